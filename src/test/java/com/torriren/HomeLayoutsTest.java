/*
 * Inflates the home shell and news layouts inside an AppCompat activity themed with AppTheme, and
 * checks that each listed id resolves to a view of the class the screens cast it to.
 */
package com.torriren;

import static com.torriren.LaunchedApp.assertTypes;
import static com.torriren.LaunchedApp.inflate;
import static org.junit.Assert.assertNotNull;

import android.view.View;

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
import org.robolectric.RobolectricTestRunner;

/**
 * The home shell and the news screen inflate, and each view HomeActivity, BaseFragment and
 * NewsFragment look up has the type they cast it to.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLayoutsTest {

    @Test
    public void homeShellHoldsTabsDrawerAndMatchBubble() {
        // Inflation goes through an AppCompatActivity, whose inflater swaps plain TextView and
        // ImageView for their AppCompat classes; that is why the AppCompat types asserted here
        // hold.
        View root = inflate(R.layout.act_home);
        assertTypes(root, DrawerLayout.class, R.id.activity_home_drawer_layout);
        assertTypes(root, CustomTabView.class, R.id.activity_home_tabMenu);
        // ivExclamation is a static on CustomTabView, so a non-null value shows that inflating the
        // tab view set it.
        assertNotNull(CustomTabView.ivExclamation);
        // View.class checks only that both containers are present.
        assertTypes(root, View.class, R.id.activity_home_fl_container, R.id.activity_home_fl_menu);
        assertTypes(root, MovableButton.class, R.id.fab);
        View fab = root.findViewById(R.id.fab);
        // The bubble's inner views are searched under the fab, since they sit inside the movable
        // button.
        assertTypes(fab, LinearLayoutCompat.class, R.id.llMatch, R.id.llCountDown, R.id.llLive, R.id.llRadio);
        assertTypes(fab, AppCompatImageView.class, R.id.ivHomeTeam, R.id.ivTV, R.id.ivAwayTeam, R.id.ivRadio);
        assertTypes(fab, AppCompatTextView.class, R.id.tv_days, R.id.tv_hour, R.id.tv_minute, R.id.tv_second,
                R.id.tvPointTeam1, R.id.tvPointTeam2, R.id.tvMatchResult);
        assertTypes(fab, ContentLoadingProgressBar.class, R.id.progress_bar);
    }

    @Test
    public void newsScreenHoldsHeaderListAndSharedViews() {
        View root = inflate(R.layout.fr_news);
        assertTypes(root, RecyclerView.class, R.id.rvNews);
        assertTypes(root, SwipeRefreshLayout.class, R.id.swLayout);
        assertTypes(root, AppCompatImageView.class, R.id.header_ib_menu, R.id.header_ib_refresh, R.id.header_ib_notification);
        assertTypes(root, AppCompatTextView.class, R.id.header_ib_notification_indicator);
        assertTypes(root, ContentLoadingProgressBar.class, R.id.layout_pb_progress);
        assertTypes(root, LinearLayoutCompat.class, R.id.layout_empty_view_ll_main);
        assertTypes(root, AppCompatImageView.class, R.id.layout_empty_view_ivEmpty);
        assertTypes(root, AppCompatTextView.class, R.id.layout_empty_view_tvMessage);
    }
}
