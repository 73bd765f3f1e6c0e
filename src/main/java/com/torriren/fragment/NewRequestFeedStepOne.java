/*
 * Shows the first step of a feed request. Six option rows each open NewRequestFeedStepTwo with a
 * feed type label and a matching name label taken from string resources. The chosen values travel
 * only in the arguments Bundle, under the keys BUNDLE_REQUEST_FEED_TYPE and
 * BUNDLE_REQUEST_FEED_NAME.
 */
package com.torriren.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.torriren.R;
import com.torriren.util.Utils;

public class NewRequestFeedStepOne extends BaseFragment {

    /**
     * One clickable row per feed source type. onClick identifies each row by reference.
     */
    public AppCompatTextView tvNewsProvider, tvInstagramChannel, tvTwitterChannel, tvRadioChannel;
    public AppCompatTextView tvYoutubeChannel, tvOther;


    @Override
    public int getLayoutId() {
        return R.layout.fr_new_request_feed_one;
    }

    @Override
    public void initializeComponent(View view) {
        // Tracking is sent each time the view is initialized, before the rows are bound.
        Utils.sendScreenTrackingAnalytics("BurgerMenu_RequestFeed");
        Utils.adJustTrackingAnalytics("pw9odu");
        tvNewsProvider = view.findViewById(R.id.tvNewsProvider);
        tvInstagramChannel = view.findViewById(R.id.tvInstagramChannel);
        tvTwitterChannel = view.findViewById(R.id.tvTwitterChannel);
        tvRadioChannel = view.findViewById(R.id.tvRadioChannel);
        tvYoutubeChannel = view.findViewById(R.id.tvYoutubeChannel);
        tvOther = view.findViewById(R.id.tvOther);

        // Every row uses this fragment as its listener, so all taps go through onClick below.
        tvNewsProvider.setOnClickListener(this);
        tvInstagramChannel.setOnClickListener(this);
        tvTwitterChannel.setOnClickListener(this);
        tvRadioChannel.setOnClickListener(this);
        tvYoutubeChannel.setOnClickListener(this);
        tvOther.setOnClickListener(this);
    }

    /**
     * Each branch follows the same steps: a new Bundle gets two localized strings, and a fresh
     * step-two fragment is pushed into the home container with it. A view that matches no branch
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Declared once and assigned in each branch, so every navigation uses a new fragment and a
        // new Bundle.
        Fragment fragment;
        Bundle args;
        if (view == tvNewsProvider) {
            args = new Bundle();
            // The type is the row's own label, and the name is the label for that source's name
            // field.
            args.putString("BUNDLE_REQUEST_FEED_TYPE", getString(R.string.lbl_newsprovider));
            args.putString("BUNDLE_REQUEST_FEED_NAME", getString(R.string.lbl_newsprovider_name));
            fragment = new NewRequestFeedStepTwo();
            fragment.setArguments(args);
            // The same add call is used for every choice, so step two always opens in the home
            // container.
            addFragment(R.id.activity_home_fl_container, this, fragment, true, false);
        } else if (view == tvInstagramChannel) {
            args = new Bundle();
            args.putString("BUNDLE_REQUEST_FEED_TYPE", getString(R.string.lbl_instagram_channel));
            args.putString("BUNDLE_REQUEST_FEED_NAME", getString(R.string.lbl_instagram_name));
            fragment = new NewRequestFeedStepTwo();
            fragment.setArguments(args);
            addFragment(R.id.activity_home_fl_container, this, fragment, true, false);
        } else if (view == tvTwitterChannel) {
            args = new Bundle();
            args.putString("BUNDLE_REQUEST_FEED_TYPE", getString(R.string.lbl_twitter_channel));
            args.putString("BUNDLE_REQUEST_FEED_NAME", getString(R.string.lbl_twitter_name));
            fragment = new NewRequestFeedStepTwo();
            fragment.setArguments(args);
            addFragment(R.id.activity_home_fl_container, this, fragment, true, false);
        } else if (view == tvRadioChannel) {
            args = new Bundle();
            args.putString("BUNDLE_REQUEST_FEED_TYPE", getString(R.string.lbl_radio_channel));
            args.putString("BUNDLE_REQUEST_FEED_NAME", getString(R.string.lbl_radio_name));
            fragment = new NewRequestFeedStepTwo();
            fragment.setArguments(args);
            addFragment(R.id.activity_home_fl_container, this, fragment, true, false);
        } else if (view == tvYoutubeChannel) {
            args = new Bundle();
            args.putString("BUNDLE_REQUEST_FEED_TYPE", getString(R.string.lbl_youtube_channel));
            args.putString("BUNDLE_REQUEST_FEED_NAME", getString(R.string.lbl_youtube_name));
            fragment = new NewRequestFeedStepTwo();
            fragment.setArguments(args);
            addFragment(R.id.activity_home_fl_container, this, fragment, true, false);
        } else if (view == tvOther) {
            args = new Bundle();
            args.putString("BUNDLE_REQUEST_FEED_TYPE", getString(R.string.lbl_other));
            args.putString("BUNDLE_REQUEST_FEED_NAME", getString(R.string.lbl_source_name));
            fragment = new NewRequestFeedStepTwo();
            fragment.setArguments(args);
            addFragment(R.id.activity_home_fl_container, this, fragment, true, false);
        }

    }
}
