package com.torriren.chat;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Chat avatars.
 */
public class ImageUtils {

    /**
     * The image at url cut to a circle, always fetched afresh: a user may change his picture
     * under the same URL.
     */
    public static void displayRoundImageFromUrlWithoutCache(Context context, String url, ImageView target) {
        if (context == null || target == null
                || (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))) {
            return;
        }
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .circleCrop()
                .into(target);
    }
}
