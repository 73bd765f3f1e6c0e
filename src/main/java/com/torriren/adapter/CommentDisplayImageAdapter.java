/*
 * Supplies a ViewPager with one zoomable image page per CommentMediaModel in imageList.
 * instantiateItem inflates a page, loads that entry's image URL into its TouchImageView, adds the
 * page to the container and returns the page itself as the page's key. isViewFromObject matches
 * pages to keys by identity, and destroyItem removes that same view when the pager drops the page.
 */
package com.torriren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.torriren.R;
import com.torriren.customview.TouchImageView;
import com.torriren.model.CommentMediaModel;
import com.torriren.util.imageloader.ImageLoader;

import java.util.ArrayList;

public class CommentDisplayImageAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<CommentMediaModel> imageList;

    public CommentDisplayImageAdapter(Context context, ArrayList<CommentMediaModel> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view returned by instantiateItem, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so an empty list yields no pages.
        return imageList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final View view = LayoutInflater.from(context).inflate(R.layout.row_comment_display_image, container, false);
        TouchImageView ivZoom = view.findViewById(R.id.ivZoom);

        if (imageList.size() != 0) {
            // A null or empty URL skips loading, leaving ivZoom with whatever the inflated layout
            // gives it.
            if (!TextUtils.isEmpty(imageList.get(position).getImageURL())) {
                ImageLoader.loadImage(context, ivZoom, imageList.get(position).getImageURL(), R.drawable.bvb_placeholder);
            }
        }

        // The PagerAdapter contract expects instantiateItem to attach the page to the container
        // itself.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because the key returned by instantiateItem is the page view
        // itself.
        return view == object;
    }

}
