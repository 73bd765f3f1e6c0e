package com.torriren;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The matches tab and the match dialog inflate, and each view MatchesFragment, BaseFragment and
 * MatchesDetailDialog look up has the type they cast it to.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchLayoutsTest {

    private static void assertType(View root, int id, Class<?> type) {
        View view = root.findViewById(id);
        assertNotNull(root.getResources().getResourceEntryName(id), view);
        assertTrue(root.getResources().getResourceEntryName(id) + " is " + view.getClass().getName(), type.isInstance(view));
    }

    private static LayoutInflater inflater() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        return LayoutInflater.from(activity);
    }

    @Test
    public void matchesTabHoldsCalendarListAndSharedViews() {
        View root = inflater().inflate(R.layout.fr_matches, null);
        assertType(root, R.id.calendarView, RecyclerView.class);
        assertType(root, R.id.rvMatches, RecyclerView.class);
        assertType(root, R.id.header_ib_squard, ImageView.class);
        assertType(root, R.id.header_ib_menu, AppCompatImageView.class);
        assertType(root, R.id.layout_pb_progress, ContentLoadingProgressBar.class);
        assertType(root, R.id.layout_empty_view_ll_main, LinearLayoutCompat.class);
    }

    @Test
    public void matchDialogHoldsHeaderTabsAndPager() {
        LayoutInflater inflater = inflater();
        View root = inflater.inflate(R.layout.dialog_matches_detail, null);
        assertType(root, R.id.dialog_tlTeam, TabLayout.class);
        assertType(root, R.id.dialog_vpPointTable, ViewPager.class);
        assertType(root, R.id.tvTitle, AppCompatTextView.class);
        assertType(root, R.id.tvDateTime, AppCompatTextView.class);
        assertType(root, R.id.ivClose, AppCompatImageView.class);
        assertType(root, R.id.ivRadio, AppCompatImageView.class);
        assertType(root, R.id.progress_bar, ProgressBar.class);
        assertTrue(inflater.inflate(R.layout.row_tab_match_dialog, null) instanceof AppCompatImageView);
    }
}
