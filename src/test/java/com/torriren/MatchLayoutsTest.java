/*
 * Each test inflates one layout with LaunchedApp.inflate and hands assertTypes the root, one
 * expected class and one or more ids, so a single call covers every id it lists.
 */
package com.torriren;

import static com.torriren.LaunchedApp.assertTypes;
import static com.torriren.LaunchedApp.inflate;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The matches tab and the match dialog inflate, and each view MatchesFragment, BaseFragment and
 * MatchesDetailDialog look up has the type they cast it to.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchLayoutsTest {

    @Test
    public void matchesTabHoldsCalendarListAndSharedViews() {
        // Only the tab's layout is inflated here; the fragments themselves are not created.
        View root = inflate(R.layout.fr_matches);
        // The calendar view shares the RecyclerView check with the match list, so both ids are
        // held to that class.
        assertTypes(root, RecyclerView.class, R.id.calendarView, R.id.rvMatches);
        assertTypes(root, ImageView.class, R.id.header_ib_squard);
        assertTypes(root, AppCompatImageView.class, R.id.header_ib_menu);
        assertTypes(root, ContentLoadingProgressBar.class, R.id.layout_pb_progress);
        assertTypes(root, LinearLayoutCompat.class, R.id.layout_empty_view_ll_main);
    }

    @Test
    public void matchDialogHoldsHeaderTabsAndPager() {
        // The dialog layout is inflated on its own, without opening the dialog.
        View root = inflate(R.layout.dialog_matches_detail);
        assertTypes(root, TabLayout.class, R.id.dialog_tlTeam);
        assertTypes(root, ViewPager.class, R.id.dialog_vpPointTable);
        assertTypes(root, AppCompatTextView.class, R.id.tvTitle, R.id.tvDateTime);
        assertTypes(root, AppCompatImageView.class, R.id.ivClose, R.id.ivRadio);
        assertTypes(root, ProgressBar.class, R.id.progress_bar);
        // The tab row layout has no id to look up, so the inflated root itself must be the image
        // view.
        assertTrue(inflate(R.layout.row_tab_match_dialog) instanceof AppCompatImageView);
    }
}
