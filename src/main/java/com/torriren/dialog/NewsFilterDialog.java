/*
 * Each tap logs an analytics event. For a source option, it also saves the filter key, pushes the
 * matching label and filter to two fragments, and then closes. The settings screen is reached as
 * the target fragment and the news list by its tag in the parent fragment manager. Either one may
 * be absent and is then skipped.
 */
package com.torriren.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.torriren.R;
import com.torriren.fragment.NewsFragment;
import com.torriren.fragment.SettingFragment;
import com.torriren.util.Constants;
import com.torriren.util.Preference;
import com.torriren.util.Utils;

/**
 * Picks the news sources: all, Twitter, Instagram or the regular feeds. The choice is stored with
 * Preference.setFilterNews, shown by the target SettingFragment and applied to the NewsFragment
 * that waits below it.
 */
public class NewsFilterDialog extends DialogFragment implements View.OnClickListener {

    public AppCompatTextView tvAll, tvTwitter, tvInstagram, tvRegular, tvCancel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_news_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvAll = view.findViewById(R.id.tvAll);
        tvTwitter = view.findViewById(R.id.tvTwitter);
        tvInstagram = view.findViewById(R.id.tvInstagram);
        tvRegular = view.findViewById(R.id.tvRegular);
        tvCancel = view.findViewById(R.id.tvCancel);
        // All five views share this dialog as their listener, and onClick tells them apart by
        // identity.
        for (View option : new View[]{tvAll, tvTwitter, tvInstagram, tvRegular, tvCancel}) {
            option.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel only logs and closes; the stored filter stays as it was.
        if (view == tvCancel) {
            Utils.sendScreenTrackingAnalytics(Constants.ANALYTICS_Settings_Filter_Cancel_Button_Click);
        } else if (view == tvTwitter) {
            Utils.sendScreenTrackingAnalytics(Constants.ANALYTICS_Settings_Filter_TwitterNews_Button_Click);
            applyFilter(Constants.FILTER_TWITTER, R.string.lbl_use_twitter);
        } else if (view == tvInstagram) {
            Utils.sendScreenTrackingAnalytics(Constants.ANALYTICS_Settings_Filter_InstagramNews_Button_Click);
            applyFilter(Constants.FILTER_INSTAGRAM, R.string.lbl_use_instagram);
        } else if (view == tvRegular) {
            Utils.sendScreenTrackingAnalytics(Constants.ANALYTICS_Settings_Filter_RegularNews_Button_Click);
            applyFilter(Constants.FILTER_REGULAR, R.string.lbl_use_regular);
        } else {
            // The only other view with this listener is tvAll, so it lands here and selects every
            // source.
            Utils.sendScreenTrackingAnalytics(Constants.ANALYTICS_Settings_Filter_AllNews_Button_Click);
            applyFilter(Constants.FILTER_ALL, R.string.lbl_use_all);
        }
        // Runs for every option, cancel included.
        dismiss();
    }

    /**
     * filter is the stored key and titleId is the label shown in settings. The preference is
     * written before either fragment is told.
     */
    private void applyFilter(String filter, int titleId) {
        Preference.getInstance().setFilterNews(filter);
        Fragment target = getTargetFragment();
        // instanceof is also false for null, so a dialog opened without a target just skips the
        // label update.
        if (target instanceof SettingFragment) {
            ((SettingFragment) target).setFilterNewsTitle(getString(titleId));
        }
        // HomeActivity tags each screen with its class name.
        Fragment news = getParentFragmentManager().findFragmentByTag(NewsFragment.class.getSimpleName());
        // Null or of another type when no news list is in this manager; then only the saved
        // preference carries the choice.
        if (news instanceof NewsFragment) {
            ((NewsFragment) news).applyFilter(filter);
        }
    }
}
