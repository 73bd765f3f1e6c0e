/*
 * Shows a full-screen dialog for one match. It reads a LiveMatcheModel from its arguments, fills
 * the header, and builds a six-page ViewPager whose pages are tied to tab icons and analytics
 * events. The code relies on the page order set in setupViewPager. It registers with EventBus and
 * binds the app-wide RadioManager, so radio status strings sent through EventBus update the radio
 * button and progress bar. A static FragmentManager field holds the child manager of the most
 * recently created pager adapter. The dialog clears that field on destroy, but only while it still
 * points to this dialog's child manager.
 */
package com.torriren.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.torriren.BIBApplication;
import com.torriren.R;
import com.torriren.chat.ChatLoginFragment;
import com.torriren.chatsocket.SocketChatFragment;
import com.torriren.model.LiveMatcheModel;
import com.torriren.model.SetUserResultModel;
import com.torriren.radioplayer.RadioManager;
import com.torriren.util.Constants;
import com.torriren.util.DateUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnShowChatListener so that the chat page can ask this dialog to show a
 * ChatLoginFragment.
 */
public class MatchesDetailDialog extends DialogFragment implements DialogInterface.OnShowListener, ChatLoginFragment.OnShowChatListener {

    public TabLayout tlTeam;
    public AppCompatTextView tvTitle, tvDateTime;
    public AppCompatImageView ivClose, ivRadio;
    public ViewPagerAdapter adapter;
    public ViewPager vpPointTable;
    /**
     * The match shown by every page. It is set only in onViewCreated, from the
     * BUNDLE_MATCHES_MODEL argument.
     */
    public LiveMatcheModel matchesModel;
    /**
     * Cached in onStart so the window can be resized to full screen.
     */
    public Dialog dialog;
    public ProgressBar progress_bar;
    public int notificationType;

    /**
     * Stores the manager in the static field and returns the same instance. ViewPagerAdapter's
     * constructor calls it, so after setupViewPager the field holds this dialog's child fragment
     * manager.
     */
    public static FragmentManager setFragmentManager(FragmentManager fragmentManager) {
        MatchesDetailDialog.fragmentManager = fragmentManager;
        return MatchesDetailDialog.fragmentManager;
    }

    /**
     * Shared by every instance, so it always holds the manager from the most recently built
     * adapter. onDestroy nulls it only when it still matches this dialog's child manager, which
     * leaves a newer dialog's value in place.
     */
    public static FragmentManager fragmentManager;

    /**
     * Expects vpPointTable to be assigned already, as onViewCreated does. The page listener is
     * attached before setupViewPager, so the page jump made there also fires the tracking for that
     * page.
     */
    private void initializeComponent(View view) {
        getDialog().getWindow().setBackgroundDrawableResource(R.color.colorBgDialog);

        vpPointTable.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Indices follow the order pages are added in setupViewPager.
                switch (i) {
                    case 0:
                        Utils.sendScreenTrackingAnalytics("MatchDetail_Tab_LiveMatchTracker");
                        Utils.adJustTrackingAnalytics("6cnd18");
                        break;
                    case 1:
                        Utils.sendScreenTrackingAnalytics("MatchDetail_Tab_Lineup");
                        Utils.adJustTrackingAnalytics("ar9tgb");
                        break;
                    case 2:
                        Utils.sendScreenTrackingAnalytics("MatchDetail_Tab_PushNotification");
                        Utils.adJustTrackingAnalytics("3sk0h8");
                        break;
                    case 3:
                        Utils.sendScreenTrackingAnalytics("MatchDetail_Tab_Chat");
                        Utils.adJustTrackingAnalytics("1e249z");
                        break;
                    case 4:
                        Utils.sendScreenTrackingAnalytics("MatchDetail_Tab_Stats");
                        Utils.adJustTrackingAnalytics("9b6cx1");
                        break;
                    case 5:
                        Utils.sendScreenTrackingAnalytics("MatchDetail_Tab_Cuptree");
                        Utils.adJustTrackingAnalytics("sygc43");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Keeps one page on each side of the current page attached, so neighbouring pages keep
        // their state during a swipe. Pages further away can be torn down.
        vpPointTable.setOffscreenPageLimit(1);
        // tlTeam must be found before setupViewPager, because setupWithViewPager builds its tabs
        // on this view.
        tlTeam = view.findViewById(R.id.dialog_tlTeam);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvDateTime = view.findViewById(R.id.tvDateTime);
        ivClose = view.findViewById(R.id.ivClose);
        ivRadio = view.findViewById(R.id.ivRadio);
        progress_bar = view.findViewById(R.id.progress_bar);

        if (matchesModel != null) {
            // The title is set only when both team names are non-empty, for example "A vs B".
            // Otherwise the layout's own text remains.
            if (!TextUtils.isEmpty(matchesModel.getHometeam()) && !TextUtils.isEmpty(matchesModel.getAwayteam())) {
                tvTitle.setText(matchesModel.getHometeam() + " vs " + matchesModel.getAwayteam());
            }

            // The match date is treated as an epoch timestamp string. Long.parseLong requires it
            // to be numeric, and it is shown as day.month.year - hour:minute.
            if (!TextUtils.isEmpty(matchesModel.getMatchdate()))
                tvDateTime.setText("" + DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(matchesModel.getMatchdate())));
        }

        // Before dismissing, it reports RESULT_OK with an empty Intent and
        // Constants.REQUEST_CODE_DIALOG_DISPLAY to the target fragment, if one was set.
        ivClose.setOnClickListener(view1 -> {
            Fragment fragment = getTargetFragment();
            Intent intent = new Intent();
            if (fragment != null) {
                fragment.onActivityResult(Constants.REQUEST_CODE_DIALOG_DISPLAY, Activity.RESULT_OK, intent);
            }
            dismiss();
        });

        // Toggles the shared radio stream. The visual state changes later, when RadioManager's
        // status strings arrive in onEvent. If no stream URL is set, the tap is tracked but has no
        // other effect.
        ivRadio.setOnClickListener(view1 -> {
            Utils.sendScreenTrackingAnalytics("MatchDetail_Radio_Button_Click");
            Utils.adJustTrackingAnalytics("lz8z2h");
            if (TextUtils.isEmpty(BIBApplication.getInstance().streamURL))
                return;

            if (BIBApplication.getInstance().radioManager != null) {
                BIBApplication.getInstance().radioManager.playOrPause(BIBApplication.getInstance().streamURL);
            }
        });

        // The order matters: setupTabIcons reads the tabs that setupWithViewPager creates inside
        // setupViewPager.
        setupViewPager();
        setupTabIcons();
    }

    /**
     * Gives each of the six tabs a custom image view inflated from the same row layout. Tab
     * indices 0 to 5 match the page order in setupViewPager. Icons are set only while the fragment
     * is attached to an activity.
     */
    private void setupTabIcons() {

        AppCompatImageView dialogTab1Icon = (AppCompatImageView) LayoutInflater.from(getActivity()).inflate(R.layout.row_tab_match_dialog, null);
        AppCompatImageView dialogTab2Icon = (AppCompatImageView) LayoutInflater.from(getActivity()).inflate(R.layout.row_tab_match_dialog, null);
        AppCompatImageView dialogTab3Icon = (AppCompatImageView) LayoutInflater.from(getActivity()).inflate(R.layout.row_tab_match_dialog, null);
        AppCompatImageView dialogTab4Icon = (AppCompatImageView) LayoutInflater.from(getActivity()).inflate(R.layout.row_tab_match_dialog, null);
        AppCompatImageView dialogTab5Icon = (AppCompatImageView) LayoutInflater.from(getActivity()).inflate(R.layout.row_tab_match_dialog, null);
        AppCompatImageView dialogTab6Icon = (AppCompatImageView) LayoutInflater.from(getActivity()).inflate(R.layout.row_tab_match_dialog, null);
        if (getActivity() != null) {
            dialogTab1Icon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_played));
            dialogTab2Icon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_dialog_tab_2));
            dialogTab3Icon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_notification));
            dialogTab4Icon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_bottom_chat_black));
            dialogTab5Icon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_format_list));
            dialogTab6Icon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_tournament_tree));
        }
        // Only tab 0 is null-checked. The other five are read directly, so the adapter must have
        // produced six tabs.
        if (tlTeam.getTabAt(0) != null) {
            tlTeam.getTabAt(0).setCustomView(dialogTab1Icon);
        }
        tlTeam.getTabAt(1).setCustomView(dialogTab2Icon);
        tlTeam.getTabAt(2).setCustomView(dialogTab3Icon);
        tlTeam.getTabAt(3).setCustomView(dialogTab4Icon);
        tlTeam.getTabAt(4).setCustomView(dialogTab5Icon);
        tlTeam.getTabAt(5).setCustomView(dialogTab6Icon);
    }

    /**
     * The order of addFragment calls here sets the page indices that onPageSelected and
     * setupTabIcons both depend on: live tracker, lineup, notification settings, chat, squad list,
     * cup tree.
     */
    private void setupViewPager() {
        if (adapter == null) {
            adapter = new ViewPagerAdapter(getChildFragmentManager());
        }

        Fragment fragment = new DialogWebViewLoadFragment();
        Bundle args1 = new Bundle();
        // The first two pages are web views. Each receives a URL with the match id appended, under
        // the key BUNDLE_LOAD_URL.
        args1.putString("BUNDLE_LOAD_URL", "https://cs.betradar.com/ls/widgets/?/exampleclient/en/page/widgets_lmts#matchId=" + matchesModel.getMatchid());
        fragment.setArguments(args1);
        adapter.addFragment(fragment, "One");

        fragment = new DialogWebViewLoadFragment();
        args1 = new Bundle();
        args1.putString("BUNDLE_LOAD_URL", "https://dev.sportsapp.example/bookies/lineup.php?betradar=" + matchesModel.getMatchid());
        fragment.setArguments(args1);
        adapter.addFragment(fragment, "Two");

        fragment = new DialogSettingFragment();
        args1 = new Bundle();
        args1.putParcelable("BUNDLE_MATCHES_MODEL", matchesModel);
        fragment.setArguments(args1);
        adapter.addFragment(fragment, "Three");

        fragment = new SocketChatFragment();
        ((SocketChatFragment) fragment).setReplaceChatListener(this);
        Bundle args = new Bundle();
        args.putParcelable("BUNDLE_MATCHES_MODEL", matchesModel);
        fragment.setArguments(args);
        adapter.addFragment(fragment, "Four");

        fragment = new DialogSquardFragment();
        Bundle args2 = new Bundle();
        args2.putParcelable("BUNDLE_MATCHES_MODEL", matchesModel);
        fragment.setArguments(args2);
        adapter.addFragment(fragment, "Five");

        fragment = new CupTreeViewFragmentNew();
        Bundle args3 = new Bundle();
        args3.putParcelable("BUNDLE_MATCHES_MODEL", matchesModel);
        fragment.setArguments(args3);
        adapter.addFragment(fragment, "Six");

        // Attaching the adapter creates the pages. setupWithViewPager then makes one tab per page.
        // The tabs have no text, because getPageTitle returns null.
        vpPointTable.setAdapter(adapter);
        tlTeam.setupWithViewPager(vpPointTable);

        // This shared flag is reset each time the pager is set up.
        Constants.isFromDetailDialog = false;

        // A "50" notification opens page 1 directly, in the one dialog that it opens. The page
        // listener is already attached, so this also fires the page-1 tracking events.
        // NOTIFICATION_TYPE must be non-null.
        if (Constants.NOTIFICATION_TYPE.equals("50")) {
            Constants.NOTIFICATION_TYPE = "";
            vpPointTable.setCurrentItem(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created, which DialogFragment does after onCreate. This
        // gives the window the full-screen theme.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {
        // Lets back or outside touches dismiss the dialog.
        this.setCancelable(true);
        return inflater.inflate(R.layout.dialog_matches_detail, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compares references, so a newer dialog's manager is not cleared.
        if (fragmentManager == getChildFragmentManager()) {
            fragmentManager = null;
        }
        // The exception is caught so that destruction finishes even if unregistering fails. On the
        // dismiss path in onViewCreated, this dialog never registered.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Playback status messages from the radio. Every message other than PLAYING resets the icon to
     * "play", and PLAYING and ERROR hide the progress bar and show the radio button again.
     */
    @Subscribe
    public void onEvent(String message) {
        // Java's switch on a String needs a non-null message. With the default @Subscribe thread
        // mode, this runs on the posting thread, and it changes views directly.
        switch (message) {
            case "PlaybackStatus_LOADING":
                progress_bar.setVisibility(View.VISIBLE);
                ivRadio.setVisibility(View.GONE);
                break;
            case "PlaybackStatus_ERROR":
                Toast.makeText(getActivity(), R.string.no_stream, Toast.LENGTH_SHORT).show();
                progress_bar.setVisibility(View.GONE);
                ivRadio.setVisibility(View.VISIBLE);
                break;
        }

        // For example, LOADING shows the spinner and the play icon. A later PLAYING hides the
        // spinner and changes the icon to pause.
        if (message.equals("PlaybackStatus_PLAYING")) {
            ivRadio.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);

            ivRadio.setImageResource(R.drawable.ic_radio_pause_green);
        } else {
            ivRadio.setImageResource(R.drawable.ic_radio_play_green);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is resized to match its parent on every start, which gives full-screen width
        // and height.
        dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be assigned before initializeComponent, which attaches listeners and the adapter to
        // it.
        vpPointTable = view.findViewById(R.id.dialog_vpPointTable);
        Utils.sendScreenTrackingAnalytics("MatchDetail");
        Utils.adJustTrackingAnalytics("q9nkz5");
        // Without a match model there is nothing to show, so the dialog dismisses itself before
        // setting anything up.
        if (getArguments() != null && getArguments().containsKey("BUNDLE_MATCHES_MODEL")) {
            matchesModel = getArguments().getParcelable("BUNDLE_MATCHES_MODEL");
            initializeComponent(view);
            // The rating prompt appears on every open until the stored app-rating preference
            // becomes true. It is skipped if the activity is gone or finishing.
            if (!Preference.getInstance().isAppRating() && getActivity() != null && !getActivity().isFinishing()) {
                Utils.showRatingDialog(getActivity());
            }

            try {
                // Register with EventBus.
                EventBus.getDefault().register(this);

                // The RadioManager is created lazily and shared through the application object, so
                // other screens reuse the same instance.
                if (BIBApplication.getInstance().radioManager == null)
                    BIBApplication.getInstance().radioManager = RadioManager.with(getActivity());

                if (BIBApplication.getInstance().radioManager != null)
                    BIBApplication.getInstance().radioManager.bind();

                // After 2000 ms, it reads the player's current state to pick the pause or play
                // icon. This covers a stream that was already playing before the dialog opened.
                // The activity and ivRadio checks skip the update if the fragment has since
                // detached.
                new Handler().postDelayed(() -> {
                    if (getActivity() != null) {
                        if (BIBApplication.getInstance().radioManager != null && ivRadio != null) {
                            if (BIBApplication.getInstance().radioManager.isPlaying())
                                ivRadio.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_radio_pause_green));
                            else
                                ivRadio.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_radio_play_green));
                        }
                    }
                }, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            dismiss();
        }
    }

    /**
     * Serves pages from a list in the order they were added. Because it is a FragmentPagerAdapter,
     * the child fragment manager keeps each page's fragment instance.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Pages in display order. A page's index here is its tab and analytics index.
         */
        public List<Fragment> fragments = new ArrayList<>();
        /**
         * The page the pager currently reports as primary. It is updated in setPrimaryItem.
         */
        public Fragment mCurrentFragment;

        /**
         * The constructor publishes the manager to the dialog's static field as a side effect.
         */
        private ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            MatchesDetailDialog.setFragmentManager(fm);
            fragments.clear();
        }

        private Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        /**
         * The position argument is ignored. The page is always appended at the end.
         */
        public void addFragment(Fragment fragment, int position) {
            fragments.add(fragment);
        }

        /**
         * The title is not stored. Tab labels come from the icon views set in setupTabIcons
         * instead.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Index-based: position must be between 0 and getCount() minus 1.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // Reference comparison, so the field changes only when the pager switches to a
            // different page fragment.
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);


        }

    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

    }

    /**
     * Only a ChatLoginFragment is acted on, and other fragment types are ignored. The fragment
     * replaces whatever is in R.id.layout_login in the activity's fragment manager. commitNow
     * applies the replacement immediately rather than scheduling it.
     */
    @Override
    public void onShowChat(Fragment fragment, SetUserResultModel setUserResultModel) {
        if (fragment instanceof ChatLoginFragment) {
            if (getActivity() != null) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.layout_login, fragment);
                fragmentTransaction.commitNow();
            }
        }
    }
}
