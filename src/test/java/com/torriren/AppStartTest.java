/*
 * Launches the app under Robolectric on a fixed phone-sized screen and checks its first screen
 * against the server's own answer. The test fetches page 1 of the news through the same client and
 * request map the app uses. It waits for the NewsFragment to hold that list, then checks the
 * next-match bubble, the tab menu and the first news title. Finally it saves a rendered PNG and
 * opens the drawer.
 */
package com.torriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.torriren.activity.HomeActivity;
import com.torriren.fragment.NewsFragment;
import com.torriren.model.NewsModel;
import com.torriren.model.RespNewsModel;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start, as a device starts it: BIBApplication, then HomeActivity from its launcher
 * intent, against the backend stand-in. README's start command runs this class: it also writes
 * target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Rule
    public final LaunchedApp device = new LaunchedApp();

    @Test
    public void startsOnTheServersNewsWithTabsDrawerAndNextMatch() throws Exception {
        HomeActivity home = device.launch();

        NewsFragment news = (NewsFragment) home.getSupportFragmentManager().findFragmentById(R.id.activity_home_fl_container);
        assertNotNull(news);
        // execute() fetches synchronously on the test thread, so the expected news comes from the
        // live answer rather than fixed data.
        RespNewsModel served = new Gson().fromJson(WSUtils.getResponseJSON(WSUtils.getClient()
                .getNews(WSUtils.getJsonHeaders(), WSRequest.getNewsRequestMap(1)).execute()).toString(), RespNewsModel.class);
        // At least as many entries, not exactly as many, so a list holding more than the first
        // page still passes.
        LaunchedApp.waitFor("the news", () -> news.newsList != null && news.newsList.size() >= served.getResult().size());
        NewsModel first = served.getResult().get(0);
        assertEquals(first.getUid(), news.newsList.get(0).getUid());
        // The bubble shows either the countdown or the live view, depending on whether the match
        // has started.
        LaunchedApp.waitFor("the next match in the bubble", () -> home.fab.getVisibility() == View.VISIBLE
                && (home.findViewById(R.id.llCountDown).isShown() || home.findViewById(R.id.llLive).isShown()));
        assertTrue(home.findViewById(R.id.activity_home_tabMenu).isShown());
        // findViewById returns the first view with this id in the hierarchy, which is taken to be
        // the top news row.
        assertEquals(first.getTitle(), ((TextView) home.findViewById(R.id.tvTitleNews)).getText().toString());

        File png = new File("target/screens/home.png");
        // The folder is created relative to the working directory the tests run in.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            LaunchedApp.render(home).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of the started app: " + png.getAbsolutePath());

        // The drawer is opened only after the screenshot, so the saved image shows the plain home
        // screen.
        home.openDrawer();
        DrawerLayout drawer = home.findViewById(R.id.activity_home_drawer_layout);
        LaunchedApp.waitFor("the drawer", () -> LaunchedApp.render(home) != null && drawer.isDrawerOpen(GravityCompat.START));
    }
}
