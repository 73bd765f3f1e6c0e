/*
 * Fragment screen whose layout comes from getLayoutId; when it initializes, it reports the
 * "AboutUS" screen view and a fixed token to Utils.adJustTrackingAnalytics.
 */
package com.torriren.fragment;

import android.view.View;

import com.torriren.R;
import com.torriren.util.Utils;

public class AboutUSFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fr_about_us;
    }

    @Override
    public void initializeComponent(View view) {
        /**  Screen Tracking Analytics*/
        Utils.sendScreenTrackingAnalytics("AboutUS");

        /**  Adjust Tracking Analytics*/
        Utils.adJustTrackingAnalytics("bpg3bd");
    }
}
