// Stand-in for the CoachMark library's overlay (no registry serves the library): a full-window
// view that paints the overlay colour around the target view, rings the target, and shows the
// info text and the skip button. It follows the target as it is laid out and takes all touches.
package com.android.library.coachmark.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.library.coachmark.utility.Gravity;

@SuppressLint("ViewConstructor")
public class CoachMarkOverlay extends FrameLayout {

    private final View target;
    private final int overlayColor;
    private final TextView info;
    private final Gravity infoGravity;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect targetRect = new Rect();
    private final ViewTreeObserver.OnGlobalLayoutListener follower = this::followTarget;

    private CoachMarkOverlay(Builder builder) {
        super(builder.context);
        target = builder.target;
        overlayColor = ContextCompat.getColor(builder.context, builder.overlayColorRes);
        setWillNotDraw(false);
        setClickable(true);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        if (builder.info != null) {
            info = builder.info.create();
            infoGravity = builder.info.getGravity();
            ring.setColor(builder.info.getTextColor());
            addView(info);
        } else {
            info = null;
            infoGravity = null;
            ring.setColor(0xFFFFFFFF);
        }
        if (builder.skipButton != null) {
            addView(builder.skipButton.create());
        }
    }

    public static class Builder {
        private final Context context;
        private View target;
        private int overlayColorRes = android.R.color.transparent;
        private CoachMarkInfo.Builder info;
        private CoachMarkSkipButton.Builder skipButton;

        public Builder(Context context) {
            this.context = context;
        }

        public void setOverlayTargetView(View target) {
            this.target = target;
        }

        /** A colour resource id. */
        public void setOverlayColor(int colorRes) {
            overlayColorRes = colorRes;
        }

        public void setInfoViewBuilder(CoachMarkInfo.Builder info) {
            this.info = info;
        }

        public void setSkipButtonBuilder(CoachMarkSkipButton.Builder skipButton) {
            this.skipButton = skipButton;
        }

        public CoachMarkOverlay build() {
            return new CoachMarkOverlay(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(follower);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(follower);
        super.onDetachedFromWindow();
    }

    /** The target's place in this overlay; empty while the target is not laid out. */
    private Rect findTarget() {
        Rect rect = new Rect();
        if (target != null && target.isAttachedToWindow() && target.getWidth() > 0) {
            int[] at = new int[2];
            int[] own = new int[2];
            target.getLocationInWindow(at);
            getLocationInWindow(own);
            rect.set(at[0] - own[0], at[1] - own[1], at[0] - own[0] + target.getWidth(), at[1] - own[1] + target.getHeight());
        }
        return rect;
    }

    private void followTarget() {
        Rect rect = findTarget();
        if (!rect.equals(targetRect)) {
            targetRect.set(rect);
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        targetRect.set(findTarget());
        if (info != null && infoGravity == Gravity.BOTTOM && !targetRect.isEmpty()) {
            int y = targetRect.bottom + ((LayoutParams) info.getLayoutParams()).topMargin;
            info.layout(info.getLeft(), y, info.getRight(), y + info.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (!targetRect.isEmpty()) {
            canvas.clipRect(targetRect, Region.Op.DIFFERENCE);
        }
        canvas.drawColor(overlayColor);
        canvas.restore();
        if (!targetRect.isEmpty()) {
            float inset = ring.getStrokeWidth();
            canvas.drawRoundRect(targetRect.left - inset, targetRect.top - inset, targetRect.right + inset,
                    targetRect.bottom + inset, 4 * inset, 4 * inset, ring);
        }
    }
}
