/*
 * The media list and source travel in the arguments bundle, which the framework restores when it
 * recreates the fragment. initializeComponent reads them back, titles the screen by source and
 * pages through the pictures with a position counter.
 */
package com.torriren.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.torriren.R;
import com.torriren.adapter.CommentDisplayImageAdapter;
import com.torriren.model.CommentMediaModel;

import java.util.ArrayList;

/**
 * The pictures of a comment ("comment") or of a reply ("reply"), one zoomable page each.
 */
public class CommentImageViewFragment extends BaseFragment {

    public ArrayList<CommentMediaModel> mediaList;
    public String source;

    /**
     * Used by the framework to recreate the fragment; its state then comes from the restored
     * arguments.
     */
    public CommentImageViewFragment() {
    }

    public CommentImageViewFragment(ArrayList<CommentMediaModel> mediaList, String source) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BUNDLE_MEDIA_LIST", mediaList);
        bundle.putString("BUNDLE_SOURCE", source);
        setArguments(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_comment_image_view;
    }

    @Override
    public void initializeComponent(View view) {
        hideBottomTabMenu2();
        // Arguments are read without a null check, so the fragment expects to be built through the
        // two-argument constructor.
        mediaList = getArguments().getParcelableArrayList("BUNDLE_MEDIA_LIST");
        source = getArguments().getString("BUNDLE_SOURCE");
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        AppCompatTextView tvTitle = view.findViewById(R.id.tvTitle);
        AppCompatTextView tvCount = view.findViewById(R.id.tvCount);
        // Any source other than reply gets the comment title.
        tvTitle.setText("reply".equals(source) ? R.string.lbl_reply : R.string.lbl_comment);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        viewPager.setAdapter(new CommentDisplayImageAdapter(getActivity(), mediaList));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: the third page of five shows 3/5.
                tvCount.setText((position + 1) + "/" + mediaList.size());
            }
        });
        // The listener fires only on page changes, so the first page's count is set here; an empty
        // list shows no counter.
        tvCount.setText(mediaList.isEmpty() ? "" : "1/" + mediaList.size());
    }
}
