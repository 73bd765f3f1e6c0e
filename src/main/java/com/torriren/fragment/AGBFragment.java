/*
 * Fragment screen whose layout comes from getLayoutId; when it initializes, it reports the "AGB"
 * screen view and a fixed token to Utils.adJustTrackingAnalytics.
 */
package com.torriren.fragment;

import android.view.View;

import com.torriren.R;
import com.torriren.util.Utils;

public class AGBFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fr_agb;
    }

    @Override
    public void initializeComponent(View view) {

        /**  Screen Tracking Analytics*/
        Utils.sendScreenTrackingAnalytics("AGB");

        /**  Adjust Tracking Analytics*/
        Utils.adJustTrackingAnalytics("3jqs5i");
    }

}
