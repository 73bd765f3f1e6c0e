package com.torriren.chat;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torriren.util.imageloader.ImageLoader;
import com.torriren.webservice.WSUtils;

/**
 * Chat avatars.
 */
public class ImageUtils {

    /**
     * The image at url cut to a circle, always fetched afresh: a user may change his picture
     * under the same URL.
     */
    public static void displayRoundImageFromUrlWithoutCache(Context context, String url, ImageView target) {
        RequestManager glide = ImageLoader.glide(context, target);
        if (glide != null) {
            glide.load(WSUtils.mapUrl(url))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .circleCrop()
                    .into(target);
        }
    }
}
