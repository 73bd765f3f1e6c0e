package com.torriren.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Floating container that the user can drag around within its parent. A touch that moves less
 * than the touch slop stays a tap: on a child with its own click listener it goes to that child,
 * elsewhere it performs this view's click.
 */
public class MovableButton extends FrameLayout {

    private final int touchSlop;
    private float downRawX, downRawY, downX, downY;
    private boolean dragging;

    public MovableButton(Context context) {
        this(context, null);
    }

    public MovableButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children get the touch until it turns into a drag; then this view takes it over.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startsDrag(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startsDrag(event)) {
                    moveTo(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startTouch(MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downX = getX();
        downY = getY();
        dragging = false;
    }

    private boolean startsDrag(MotionEvent event) {
        if (Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    // Follows the finger, kept inside the parent's bounds.
    private void moveTo(MotionEvent event) {
        View parent = (View) getParent();
        float x = downX + event.getRawX() - downRawX;
        float y = downY + event.getRawY() - downRawY;
        setX(Math.max(0, Math.min(x, parent.getWidth() - getWidth())));
        setY(Math.max(0, Math.min(y, parent.getHeight() - getHeight())));
    }
}
