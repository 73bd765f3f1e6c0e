/*
 * Builds a settings screen whose switches mirror stored preferences for English news, German news
 * and a countdown widget, and whose news-filter label reflects the stored filter value.
 * initializeComponent binds the views, routes every click to onClick and then calls loadData to
 * copy the stored flags into the switches. onClick writes each switch's checked state back to
 * Preference, asks HomeActivity to redraw the countdown, opens NewsFilterDialog, or asks to
 * confirm a logout. A confirmed logout clears the stored user fields, ends the sign-in sessions
 * and leaves the screen.
 */
package com.torriren.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.torriren.R;
import com.torriren.activity.HomeActivity;
import com.torriren.dialog.NewsFilterDialog;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.facebook.login.LoginManager;
import com.twitter.sdk.android.core.TwitterCore;

public class SettingFragment extends BaseFragment {

    /**
     * These views are bound in initializeComponent and are null before it runs, so loadData,
     * onClick and setFilterNewsTitle depend on it having run first.
     */
    public LinearLayoutCompat llLogout;
    public LinearLayoutCompat llEnglish, llGerman, llCountDown, llFilterNews;
    public Switch swShowEnglishNews, swShowGermanNews, swShowCountDown;
    public AppCompatTextView tvFilterNews;

    @Override
    public int getLayoutId() {
        return R.layout.fr_setting;
    }

    @Override
    public void initializeComponent(View mRootView) {

        Utils.sendScreenTrackingAnalytics("Settings");
        Utils.adJustTrackingAnalytics("c5acau");


        hideBottomTabMenu2();

        llLogout = mRootView.findViewById(R.id.llLogout);

        AppCompatTextView tvChat = mRootView.findViewById(R.id.tvChatL);

        // The logout row and chat label are shown or hidden here, from the login state at setup
        // time.
        if (Preference.getInstance().isLoggedIn()){
            llLogout.setVisibility(View.VISIBLE);
            tvChat.setVisibility(View.VISIBLE);
        }
        else{
            llLogout.setVisibility(View.GONE);
            tvChat.setVisibility(View.GONE);
        }

        llEnglish = mRootView.findViewById(R.id.llEnglish);
        llGerman =  mRootView.findViewById(R.id.llGerman);
        llCountDown =  mRootView.findViewById(R.id.llCountDown);
        llFilterNews =  mRootView.findViewById(R.id.llFilterNews);
        tvFilterNews =  mRootView.findViewById(R.id.tvFilterNews);

        swShowEnglishNews = mRootView.findViewById(R.id.swShowEnglishNews);
        swShowGermanNews = mRootView.findViewById(R.id.swShowGermanNews);
        swShowCountDown = mRootView.findViewById(R.id.swShowCountDown);


        // Every row, label and switch reports to this fragment's onClick, where each row shares a
        // branch with its own switch.
        llLogout.setOnClickListener(this);
        llEnglish.setOnClickListener(this);
        llGerman.setOnClickListener(this);
        llCountDown.setOnClickListener(this);
        llFilterNews.setOnClickListener(this);
        tvFilterNews.setOnClickListener(this);

        swShowEnglishNews.setOnClickListener(this);
        swShowGermanNews.setOnClickListener(this);
        swShowCountDown.setOnClickListener(this);

        // An empty stored filter shows the use-all label, and the three known values are matched
        // ignoring case, so a stored "twitter" shows lbl_use_twitter; any other value leaves the
        // layout's text unchanged.
        if(Preference.getInstance().getFilterNews().isEmpty()){
            tvFilterNews.setText(getResources().getString(R.string.lbl_use_all));
        }
        else{
            if(Preference.getInstance().getFilterNews().equalsIgnoreCase("REGULAR")){
                tvFilterNews.setText(getResources().getString(R.string.lbl_use_regular));
            }
            else if(Preference.getInstance().getFilterNews().equalsIgnoreCase("INSTAGRAM")){
                tvFilterNews.setText(getResources().getString(R.string.lbl_use_instagram));
            }
            else if(Preference.getInstance().getFilterNews().equalsIgnoreCase("TWITTER")){
                tvFilterNews.setText(getResources().getString(R.string.lbl_use_twitter));
            }
        }

        loadData();

        // Writes false into a static field shared with NewsDetailFragment, so code that reads it
        // later sees false once this screen has opened.
        NewsDetailFragment.isFromNewsDetail = false;
    }

    /**
     * Copies the stored flags onto the switches, each checked exactly when its preference is true;
     * nothing is written back here.
     */
    public void loadData(){
        if (Preference.getInstance().isEnglishNews())
            swShowEnglishNews.setChecked(true);

        else
            swShowEnglishNews.setChecked(false);

        if (Preference.getInstance().isGermanNews())
            swShowGermanNews.setChecked(true);
        else
            swShowGermanNews.setChecked(false);


        if (Preference.getInstance().isShowWidget())
            swShowCountDown.setChecked(true);
        else
            swShowCountDown.setChecked(false);



    }

    @Override
    public void onClick(View mV) {
        // The base class handles the click first, for every view, before the branches below.
        super.onClick(mV);

        // The tracking events fire on every tap, but the confirmation dialog opens only while a
        // user is still logged in.
        if (mV == llLogout) {

            Utils.sendScreenTrackingAnalytics("Settings_Logout_Button_Click");
            Utils.adJustTrackingAnalytics("tcao6e");

            if (Preference.getInstance().isLoggedIn())
                alertDialog();
        } else if (mV == llEnglish || mV == swShowEnglishNews) {

            Utils.sendScreenTrackingAnalytics("Settings_Show_EngNews_OnOff_Button_Click");
            Utils.adJustTrackingAnalytics("dkaco3");

            // A switch flips its own state before its click listener runs, so a tap on the switch
            // stores the new state.
            if (swShowEnglishNews.isChecked())
                Preference.getInstance().setEnglishNews(true);
            else
                Preference.getInstance().setEnglishNews(false);
        } else if (mV == llGerman || mV == swShowGermanNews) {

            Utils.sendScreenTrackingAnalytics("Settings_Show_GermanNews_OnOff_Button_Click");
            Utils.adJustTrackingAnalytics("2bxmix");

            if (swShowGermanNews.isChecked())
                Preference.getInstance().setGermanNews(true);
            else
                Preference.getInstance().setGermanNews(false);

        } else if (mV == llCountDown || mV == swShowCountDown) {

            Utils.sendScreenTrackingAnalytics("Settings_Showhide_Countdown_Button_Click");
            Utils.adJustTrackingAnalytics("qn4f6w");

            // The preference is saved before the attachment check, so a detached fragment still
            // records the choice but skips the redraw; the cast below assumes the host activity is
            // a HomeActivity.
            if (swShowCountDown.isChecked()) {
                Preference.getInstance().setShowWidget(true);
                if (getActivity() == null)
                    return;
            } else {
                Preference.getInstance().setShowWidget(false);
                if (getActivity() == null)
                    return;
            }
            ((HomeActivity) getActivity()).displayCountDown();
        }
        else  if (mV == llFilterNews || mV == tvFilterNews) {

            Utils.sendScreenTrackingAnalytics("News_Overview_Filter_Button_Click");
            Utils.adJustTrackingAnalytics("z6oll6");

            NewsFilterDialog fragment = new NewsFilterDialog();
            // Makes this fragment the dialog's target fragment, passing along this fragment's own
            // target request code.
            fragment.setTargetFragment(this,getTargetRequestCode());
            if (getActivity().getSupportFragmentManager() == null)
                return;
            fragment.show(getActivity().getSupportFragmentManager(), NewsFilterDialog.class.getSimpleName());
        }
    }

    /**
     * Builds a confirmation dialog whose positive button performs the logout and whose abort
     * button only dismisses it; it returns early if the fragment is detached or the activity is
     * finishing.
     */
    private void alertDialog() {

        if (getActivity() == null)
            return;

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle(getResources().getString(R.string.lbl_logout));
        dialog.setMessage(getResources().getString(R.string.alert_logout));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Each stored user field is blanked and the logged-in flag cleared before
                        // the sign-in sessions are ended, so the stored state reads as logged out
                        // even if a later call throws.
                        Preference.getInstance().setUserEmail("");
                        Preference.getInstance().setUserProfileUrl("");
                        Preference.getInstance().setUserId("");
                        Preference.getInstance().setUserName("");
                        Preference.getInstance().setLoggedIn(false);
                        Preference.getInstance().setFacebookId("");
                        Preference.getInstance().setLoginUserId("");
                        LoginManager.getInstance().logOut();
                        googleSignInClient.signOut();
                        TwitterCore.getInstance().getSessionManager().clearActiveSession();
                        Preference.getInstance().setData(Preference.PREFERENCE_USER_NICK_NAME,"");
                        // The snackbar is shown before onBackPressed so that it still has this
                        // fragment's view to attach to.
                        Utils.showSnackBar(getActivity(), getView(), false, getString(R.string.alert_logout_successfull));

                        getActivity().onBackPressed();

                    }
                });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.lbl_abort),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // Showing a dialog window for an activity that is finishing is skipped here, which leaves
        // the dialog built but never shown.
        if (getActivity().isFinishing()) {
            return;
        }
        dialog.show();

        // AlertDialog creates its buttons only once it is shown, so getButton is called after
        // show(); both buttons are given the same color.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.colorBlack));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.colorBlack));

    }

    /**
     * Replaces the filter label text as given, without the value matching done in
     * initializeComponent.
     */
    public void setFilterNewsTitle(String title){
        tvFilterNews.setText(title);
    }


}
