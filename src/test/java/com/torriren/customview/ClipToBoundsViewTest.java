/*
 * Draws a ClipToBoundsView holding a red child into a 100x100 bitmap through a FrameLayout parent,
 * the way a window would draw it. The centre must be red and the top-left corner transparent,
 * showing the view cut its rounded corners. Native graphics mode makes Robolectric rasterise real
 * pixels, and the plain Application keeps the app's own start-up out of the test.
 */
package com.torriren.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rounded clip, drawn as a parent draws the layout: without a background of its own, with a
 * child that fills it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipToBoundsViewTest {

    @Test
    public void theLayoutRoundsTheCornersOfWhatItHolds() {
        // The activity is only a Context for building the views; the views are never attached to
        // its window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ClipToBoundsView clip = new ClipToBoundsView(activity);
        View child = new View(activity);
        child.setBackgroundColor(Color.RED);
        clip.addView(child, new ClipToBoundsView.LayoutParams(100, 100));
        parent.addView(clip, new FrameLayout.LayoutParams(100, 100));
        // Exact measure and layout at 100 pixels give the clip and its child a real size; without
        // them the views would draw nothing.
        parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 100, 100);

        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(drawn));

        // The middle pixel shows the child's red through the clip, while (0, 0) falls in the
        // rounded-off corner, where nothing is drawn over the transparent bitmap.
        assertEquals(Color.RED, drawn.getPixel(50, 50));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(0, 0));
    }
}
