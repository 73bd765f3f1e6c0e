/*
 * Shared base for activities. It sets the app language before the layout is inflated, builds the
 * screen from the subclass's getLayoutId and initViews, and colors the status bar. It also holds
 * fragment helpers: replace swaps the fragment in a container without using the back stack, while
 * add stacks a fragment on the back stack and hides the one below it. The back button pops that
 * stack before leaving the activity. A single progress dialog is shown and dismissed here and is
 * also dismissed on destroy, and clicks hide the keyboard and record their time for debouncing.
 */
package com.torriren.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torriren.R;
import com.torriren.dialog.MyProgressDialog;
import com.torriren.util.Constants;
import com.torriren.util.FragmentAnimation;
import com.torriren.util.LangUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;

import java.util.Locale;

/**
 * BaseActivity == Parent Activity
 */

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public MyProgressDialog progressDialog;
    public final String className = this.getClass().getSimpleName();
    public long lastClickTime = 0L;

    /**
     * Static, so it can be used with any FragmentManager, including a child one. The new fragment
     * is tagged with its simple class name and is not put on the back stack, so back does not
     * bring the old fragment back. It returns false, with no transaction started, when the
     * fragment or manager is null.
     */
    public static boolean replaceFragment(int containerId, FragmentManager fragmentManager, Fragment fragment, boolean enableDefaultAnimation, boolean commitAllowingState, int typeSwipe) throws IllegalStateException {
        if (fragment == null || fragmentManager == null) {
            return false;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Types 1 and 2 are mirror images: 1 flips in from the right and pops out to the left, 2
        // the reverse. Any other value falls back to the default animation, and only when
        // enableDefaultAnimation is set.
        if (typeSwipe == 1) {
            fragmentTransaction.setCustomAnimations(
                    R.anim.anim_card_flip_right_in, R.anim.anim_card_flip_right_out,
                    R.anim.anim_card_flip_left_in, R.anim.anim_card_flip_left_out);
        } else if (typeSwipe == 2) {
            fragmentTransaction.setCustomAnimations(
                    R.anim.anim_card_flip_left_in, R.anim.anim_card_flip_left_out,
                    R.anim.anim_card_flip_right_in, R.anim.anim_card_flip_right_out);
        } else if (enableDefaultAnimation) {
            FragmentAnimation.setDefaultFragmentAnimation(fragmentTransaction);
        }

        fragmentTransaction.replace(containerId, fragment, fragment.getClass().getSimpleName());

        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved, at the cost of that change possibly not being restored.
        if (!commitAllowingState) {
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.commitAllowingStateLoss();
        }
        return true;
    }

    /**
     * Always uses the activity's own FragmentManager, whatever manager the parent belongs to.
     */
    public boolean addFragment(int containerId, Fragment parent, Fragment containerFragment, boolean enableDefaultAnimation, boolean commitAllowingState) throws IllegalStateException {
        if (parent == null || containerFragment == null) {
            return false;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (enableDefaultAnimation) {
            FragmentAnimation.setDefaultFragmentAnimation(fragmentTransaction);
        }

        fragmentTransaction.add(containerId, containerFragment, containerFragment.getClass().getSimpleName());
        // The back-stack entry is named after the added fragment's class, so onBackPressed's
        // popBackStack removes it and shows the hidden fragment again.
        fragmentTransaction.addToBackStack(containerFragment.getClass()
                .getSimpleName());

        // When the parent is nested, the outer fragment that holds it is hidden instead, so the
        // whole enclosing screen disappears beneath the new fragment.
        Fragment parentFragment = parent.getParentFragment();
        if (parentFragment == null) {
            fragmentTransaction.hide(parent);
        } else {
            fragmentTransaction.hide(parentFragment);
        }

        if (!commitAllowingState) {
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.commitAllowingStateLoss();
        }

        return true;
    }

    /**
     * @return IDLayout
     */
    public abstract int getLayoutId();

    /**
     * Init views
     */
    public abstract void initViews();

    /**
     * Xử lý nút back trang cha
     */
    @Override
    public void onBackPressed() {
        // Fragments added through addFragment are removed one by one before the activity itself
        // handles back.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog's window is not left attached to a destroyed activity.
        dismissDialog();
    }

    public void displayDialog() {
        // Any earlier dialog is closed first, so only the newest one can be showing.
        dismissDialog();
        progressDialog = new MyProgressDialog(BaseActivity.this, getString(R.string.loading), false);

        // Showing a dialog while the activity is finishing would attach a window to a dying
        // activity, so the dialog is created but not shown.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        Utils.hideSoftKeyBoard(this, v);
        // A second click within Constants.MAX_CLICK_INTERVAL returns without updating
        // lastClickTime, so the interval is measured from the last accepted click.
        if (SystemClock.elapsedRealtime() - lastClickTime < Constants.MAX_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The locale from LangUtils is applied again, and that configuration is passed to super
        // instead of newConfig, so a system change does not revert the app language.
        getResources().updateConfiguration(LangUtils.getLocal(this), getApplicationContext().getResources().getDisplayMetrics());
        super.onConfigurationChanged(LangUtils.getLocal(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only German is kept; any other non-empty device language is stored as "en", and an empty
        // one leaves the stored preference unchanged.
        String language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(language)) {
            if (language.equalsIgnoreCase("de")) {
                Preference.getInstance().setLanguage("de");
            } else {
                Preference.getInstance().setLanguage("en");
            }
        }
        // The resources must be updated before super.onCreate and setContentView, so that strings
        // in the inflated layout use the chosen locale.
        getResources().updateConfiguration(LangUtils.getLocal(this), getApplicationContext().getResources().getDisplayMetrics());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Called after setContentView, so subclasses can look up their views here.
        initViews();

        // Setting the status bar color needs API 21, and that call only takes effect when the
        // system-bar-background flag is set and the translucent flag is cleared.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }
}
