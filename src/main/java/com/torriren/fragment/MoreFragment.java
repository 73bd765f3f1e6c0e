/*
 * Builds the "More" menu screen. Each row sends tracking events and then opens an email, the
 * app-rating flow, or one of the imprint, terms and about pages. A shared click handler ignores a
 * tap that comes too soon after the last accepted one. The header shows the app's version name and
 * code.
 */
package com.torriren.fragment;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.torriren.R;
import com.torriren.util.Constants;
import com.torriren.util.Utils;
import com.torriren.webservice.WSConstants;

public class MoreFragment extends BaseFragment {
    public LinearLayoutCompat llMail, llRateApp, llImprint, llAGB, llAboutUS;
    /**
     * The elapsed-realtime timestamp of the last accepted click. Because it starts at 0, the first
     * click passes once the device has been up longer than the click interval.
     */
    public long lastClickedTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fr_more;
    }

    @Override
    public void initializeComponent(View view) {
        Utils.sendScreenTrackingAnalytics("BurgerMenu_More");
        Utils.adJustTrackingAnalytics("wz7iaq");
        hideBottomTabMenu2();
        AppCompatTextView tvVersion = view.findViewById(R.id.tvVersion);
        llMail = view.findViewById(R.id.llMail);
        llRateApp = view.findViewById(R.id.llRateApp);
        llImprint = view.findViewById(R.id.llImprint);
        llAGB = view.findViewById(R.id.llAGB);
        llAboutUS = view.findViewById(R.id.llAboutUS);
        LinearLayoutCompat llMain = view.findViewById(R.id.llMain);
        // llMain and the version row get this click listener, so they become clickable and consume
        // taps. onClick has no branch for them.
        LinearLayoutCompat ll_version = view.findViewById(R.id.llVersion);

        llMail.setOnClickListener(this);
        llRateApp.setOnClickListener(this);
        llImprint.setOnClickListener(this);
        llAGB.setOnClickListener(this);
        llAboutUS.setOnClickListener(this);
        ll_version.setOnClickListener(this);
        llMain.setOnClickListener(this);

        if (getActivity() != null) {
            // Joins two string labels with the version name and code. The text is shown only when
            // the version name is non-empty.
            String version = getString(R.string.lbl_version) + " " + Utils.getVersionName(getActivity()) + ", " + getString(R.string.lbl_build) + " " + Utils.getVersionCode(getActivity());
            if (!TextUtils.isEmpty(Utils.getVersionName(getActivity()))) {
                tvVersion.setText("" + version);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Ignore clicks within one second of the previous one
        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL)
            return;
        // Only accepted clicks update the timestamp, so the gap is measured from the last accepted
        // click. For example, with a 1000 ms interval, clicks at 5000, 5400 and 6100 ms accept the
        // first and third.
        lastClickedTime = SystemClock.elapsedRealtime();
        if (view == llMail) {
            Utils.sendScreenTrackingAnalytics("More_FeedbackMail_Button_Click");
            Utils.adJustTrackingAnalytics("i6onv4");
            Utils.sendEmail(getActivity(), "Feedback Sports News BVB 09 Edition Android V1.8(76)", WSConstants.BVB_MAIL_BODY);
        } else if (view == llRateApp) {
            Utils.sendScreenTrackingAnalytics("More_RateApp_Button_Click");
            Utils.adJustTrackingAnalytics("o70x9g");
            Utils.rateApp(getActivity());
        } else if (view == llImprint) {
            Utils.sendScreenTrackingAnalytics("More_Imprint_Button_Click");
            Utils.adJustTrackingAnalytics("ttxpie");
            BaseFragment fragment = new ImprintFragment();
            // The new page is added into the home container, with this fragment passed as the
            // source.
            addFragment(R.id.activity_home_fl_container, this, fragment, true, false);
        } else if (view == llAGB) {
            Utils.sendScreenTrackingAnalytics("More_AGB_Button_Click");
            Utils.adJustTrackingAnalytics("5x3is8");
            BaseFragment fragment = new AGBFragment();
            addFragment(R.id.activity_home_fl_container, this, fragment, true, false);
        } else if (view == llAboutUS) {
            Utils.sendScreenTrackingAnalytics("More_AboutUs_Button_Click");
            Utils.adJustTrackingAnalytics("yd86jb");
            BaseFragment fragment = new AboutUSFragment();
            addFragment(R.id.activity_home_fl_container, this, fragment, true, false);
        }
    }
}
