package com.torriren.util.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.torriren.webservice.WSUtils;

/**
 * Glide loads into image views, with the placeholder shown while loading and on failure. URLs go
 * where the web service's go (WSUtils.mapUrl).
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView target, String url, int placeholderRes) {
        RequestManager glide = glide(context, target);
        if (glide != null) {
            glide.load(WSUtils.mapUrl(url)).placeholder(placeholderRes).error(placeholderRes).into(target);
        }
    }

    public static void loadImage(Context context, ImageView target, Bitmap bitmap, int placeholderRes) {
        RequestManager glide = glide(context, target);
        if (glide != null) {
            glide.load(bitmap).placeholder(placeholderRes).error(placeholderRes).into(target);
        }
    }

    /**
     * The image cut to a circle.
     */
    public static void loadRoundedImage(Context context, ImageView target, String url, int placeholderRes) {
        RequestManager glide = glide(context, target);
        if (glide != null) {
            glide.load(WSUtils.mapUrl(url)).placeholder(placeholderRes).error(placeholderRes).circleCrop().into(target);
        }
    }

    /**
     * Null when there is nothing to load into, or the activity is already gone (Glide refuses
     * those).
     */
    public static RequestManager glide(Context context, ImageView target) {
        if (context == null || target == null) {
            return null;
        }
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return null;
        }
        return Glide.with(context);
    }
}
