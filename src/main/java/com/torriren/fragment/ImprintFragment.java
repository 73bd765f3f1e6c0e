/*
 * Inflates a static layout and records a screen-tracking event and a second tracking event when it
 * is set up; it does nothing else.
 */
package com.torriren.fragment;

import android.view.View;

import com.torriren.R;
import com.torriren.util.Utils;

public class ImprintFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fr_imprint;
    }

    @Override
    public void initializeComponent(View view) {
        Utils.sendScreenTrackingAnalytics("Impressum");
        Utils.adJustTrackingAnalytics("bpynz6");

    }
}
