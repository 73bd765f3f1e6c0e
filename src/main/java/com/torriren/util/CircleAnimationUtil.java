/*
 * Animates a bitmap copy of one view flying onto another, for example an item dropping into a
 * basket icon. The fluent setters only store the activity, both views, the duration and an
 * optional listener; startAnimation reads them all, so every setter must run before it.
 * startAnimation snapshots the target through roundCopy, adds the copy to the activity's content
 * view, and runs translation and scale animators together. When a view or the activity is missing,
 * or the target has no size yet, nothing is drawn, but the listener still gets its start and end
 * callbacks.
 */
package com.torriren.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Flies a round copy of a view onto another view: the copy leaves the target view's place,
 * shrinks or grows to the destination's size on the way, and disappears on arrival, after which
 * the listener hears the end. Set up fluently, then startAnimation().
 */
public class CircleAnimationUtil {

    private Activity activity;
    private View targetView;
    private View destView;
    /**
     * Length of the flight in milliseconds.
     */
    private int moveDuration = 600;
    private Animator.AnimatorListener animationListener;

    public CircleAnimationUtil attachActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public CircleAnimationUtil setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public CircleAnimationUtil setDestView(View destView) {
        this.destView = destView;
        return this;
    }

    public CircleAnimationUtil setMoveDuration(int moveDuration) {
        this.moveDuration = moveDuration;
        return this;
    }

    public CircleAnimationUtil setAnimationListener(Animator.AnimatorListener animationListener) {
        this.animationListener = animationListener;
        return this;
    }

    public void startAnimation() {
        ViewGroup root = activity == null ? null : activity.findViewById(android.R.id.content);
        // A view with zero width or height cannot be copied into a bitmap, and the end scale
        // divides by the target's width and height.
        if (root == null || targetView == null || destView == null
                || targetView.getWidth() == 0 || targetView.getHeight() == 0) {
            // Nothing to fly: the listener still learns that the animation is over.
            if (animationListener != null) {
                // A zero-length animator drives the same AnimatorListener callbacks that a real
                // flight would.
                ValueAnimator none = ValueAnimator.ofFloat(0f, 1f).setDuration(0);
                none.addListener(animationListener);
                none.start();
            }
            return;
        }
        int width = targetView.getWidth();
        int height = targetView.getHeight();

        ImageView copy = new ImageView(activity);
        copy.setImageBitmap(roundCopy(targetView));
        // The copy starts at the root's top-left corner at the target's size; the translations
        // below move it into place.
        root.addView(copy, new FrameLayout.LayoutParams(width, height));

        int[] rootPos = new int[2];
        int[] targetPos = new int[2];
        int[] destPos = new int[2];
        root.getLocationInWindow(rootPos);
        targetView.getLocationInWindow(targetPos);
        destView.getLocationInWindow(destPos);
        // Window coordinates minus the root's own offset give positions inside the root; a target
        // at (100, 300) in a root at (0, 80) starts at (100, 220).
        float startX = targetPos[0] - rootPos[0];
        float startY = targetPos[1] - rootPos[1];
        // Centre on centre: the copy scales about its own centre.
        float endX = destPos[0] - rootPos[0] + (destView.getWidth() - width) / 2f;
        float endY = destPos[1] - rootPos[1] + (destView.getHeight() - height) / 2f;
        // For a 100 px wide copy and a 40 px wide destination the end scale is 0.4, and endX is
        // the destination's x minus 30; shrinking about the centre takes 30 px off each side, so
        // the visible left edge lands exactly on the destination.
        float endScaleX = destView.getWidth() / (float) width;
        float endScaleY = destView.getHeight() / (float) height;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(copy, View.TRANSLATION_X, startX, endX),
                ObjectAnimator.ofFloat(copy, View.TRANSLATION_Y, startY, endY),
                ObjectAnimator.ofFloat(copy, View.SCALE_X, 1f, endScaleX),
                ObjectAnimator.ofFloat(copy, View.SCALE_Y, 1f, endScaleY));
        set.setDuration(moveDuration);
        // Removes the copy when the flight ends; a cancelled animation also ends, so the copy is
        // removed then too.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(copy);
            }
        });
        if (animationListener != null) {
            set.addListener(animationListener);
        }
        set.start();
    }

    /**
     * The view as drawn now, cut to the circle (ellipse) that fits it.
     */
    private static Bitmap roundCopy(View view) {
        Bitmap square = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Captures the view as it is drawn at this moment, not as it will look later.
        view.draw(new Canvas(square));
        Bitmap round = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP shading, combined with an oval as large as the bitmap, paints only the pixels
        // inside the oval and leaves the corners transparent; a square view gives a circle.
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawOval(0, 0, view.getWidth(), view.getHeight(), paint);
        return round;
    }
}
