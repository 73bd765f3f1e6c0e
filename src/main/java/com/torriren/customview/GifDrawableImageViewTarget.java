/*
 * Glide target that shows a loaded drawable in an ImageView, first setting the loop count on GIFs
 * so the animation repeats the chosen number of times.
 */
package com.torriren.customview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

public class GifDrawableImageViewTarget extends ImageViewTarget<Drawable> {

    /**
     * The only constructor overwrites this default.
     */
    public int mLoopCount = GifDrawable.LOOP_FOREVER;

    public GifDrawableImageViewTarget(ImageView view, int loopCount) {
        super(view);
        mLoopCount = loopCount;
    }

    @Override
    public void setResource(@Nullable Drawable resource) {
        // Other drawables are shown unchanged.
        if (resource instanceof GifDrawable) {
            ((GifDrawable) resource).setLoopCount(mLoopCount);
        }
        view.setImageDrawable(resource);
    }

}
