package com.torriren;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torriren.customview.CustomTabView;
import com.torriren.customview.MovableButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home shell and the news screen inflate, and each view HomeActivity, BaseFragment and
 * NewsFragment look up has the type they cast it to.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLayoutsTest {

    private static void assertType(View root, int id, Class<?> type) {
        View view = root.findViewById(id);
        assertNotNull(root.getResources().getResourceEntryName(id), view);
        assertTrue(root.getResources().getResourceEntryName(id) + " is " + view.getClass().getName(), type.isInstance(view));
    }

    private static View inflate(int layoutId) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    @Test
    public void homeShellHoldsTabsDrawerAndMatchBubble() {
        View root = inflate(R.layout.act_home);
        assertType(root, R.id.activity_home_drawer_layout, DrawerLayout.class);
        assertType(root, R.id.activity_home_tabMenu, CustomTabView.class);
        assertNotNull(CustomTabView.ivExclamation);
        assertType(root, R.id.activity_home_fl_container, View.class);
        assertType(root, R.id.activity_home_fl_menu, View.class);
        assertType(root, R.id.fab, MovableButton.class);
        View fab = root.findViewById(R.id.fab);
        for (int id : new int[]{R.id.llMatch, R.id.llCountDown, R.id.llLive, R.id.llRadio}) {
            assertType(fab, id, LinearLayoutCompat.class);
        }
        for (int id : new int[]{R.id.ivHomeTeam, R.id.ivTV, R.id.ivAwayTeam, R.id.ivRadio}) {
            assertType(fab, id, AppCompatImageView.class);
        }
        for (int id : new int[]{R.id.tv_days, R.id.tv_hour, R.id.tv_minute, R.id.tv_second,
                R.id.tvPointTeam1, R.id.tvPointTeam2, R.id.tvMatchResult}) {
            assertType(fab, id, AppCompatTextView.class);
        }
        assertType(fab, R.id.progress_bar, ContentLoadingProgressBar.class);
    }

    @Test
    public void newsScreenHoldsHeaderListAndSharedViews() {
        View root = inflate(R.layout.fr_news);
        assertType(root, R.id.rvNews, RecyclerView.class);
        assertType(root, R.id.swLayout, SwipeRefreshLayout.class);
        assertType(root, R.id.header_ib_menu, AppCompatImageView.class);
        assertType(root, R.id.header_ib_refresh, AppCompatImageView.class);
        assertType(root, R.id.header_ib_notification, AppCompatImageView.class);
        assertType(root, R.id.header_ib_notification_indicator, AppCompatTextView.class);
        assertType(root, R.id.layout_pb_progress, ContentLoadingProgressBar.class);
        assertType(root, R.id.layout_empty_view_ll_main, LinearLayoutCompat.class);
        assertType(root, R.id.layout_empty_view_ivEmpty, AppCompatImageView.class);
        assertType(root, R.id.layout_empty_view_tvMessage, AppCompatTextView.class);
    }
}
