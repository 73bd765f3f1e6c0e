// Stand-in for the SimpleRatingBar widget library (no registry serves it): five stars, filled up
// to the rating (0 to 5). A touch sets whole stars and tells the listener.
package com.iarcuschin.simpleratingbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

    private static final int STARS = 5;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private OnRatingBarChangeListener listener;

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar bar, float rating, boolean fromUser);
    }

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * Star count, colours and star size are fixed here and attrs reach only View, unlike the
     * library, which reads them from its srb_ attributes.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(0xFFFFB300);
        border.setColor(0xFF9E9E9E);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        update(rating, false);
    }

    private void update(float value, boolean fromUser) {
        value = Math.max(0, Math.min(STARS, value));
        if (value != rating) {
            rating = value;
            invalidate();
            if (listener != null) {
                listener.onRatingChanged(this, rating, fromUser);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(true);
            float starWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS;
            update((float) Math.ceil((event.getX() - getPaddingLeft()) / starWidth), true);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(STARS * star + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) * 0.45f;
        float cy = getPaddingTop() + height / 2;
        for (int i = 0; i < STARS; i++) {
            float cx = getPaddingLeft() + width * (i + 0.5f);
            star.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.45f;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            float filled = Math.max(0, Math.min(1, rating - i));
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(cx - radius, cy - radius, cx - radius + 2 * radius * filled, cy + radius);
                canvas.drawPath(star, fill);
                canvas.restore();
            }
            canvas.drawPath(star, border);
        }
    }
}
