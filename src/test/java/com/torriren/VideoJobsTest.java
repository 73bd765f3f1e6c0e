/*
 * Drives the videos tab of a launched HomeActivity and checks what it shows against what the
 * backend returns for the same request made directly through the app's client. Each test first
 * calls openTab, which fills the home, videos and rows fields; search and scrollTo act on those
 * fields, so they only work after it. serverBlock supplies the expected data, so the tests hold
 * whatever videos the server holds.
 */
package com.torriren;

import static com.torriren.LaunchedApp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torriren.activity.HomeActivity;
import com.torriren.activity.YouTubeVideoPlayerActivity;
import com.torriren.dialog.RatingDialog;
import com.torriren.fragment.VideosFragment;
import com.torriren.model.RespVideoModel;
import com.torriren.model.VideoModel;
import com.torriren.util.Preference;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos tab (list, paging, search, play, share) reached from the program's start against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    @Rule
    public final LaunchedApp device = new LaunchedApp();

    private HomeActivity home;
    private VideosFragment videos;
    private RecyclerView rows;

    @Before
    public void setUp() {
        device.settled();
    }

    /**
     * Order matters here: the fragment exists only after the tab click and an idle pass, and rows
     * are read once the first block has arrived, so render runs on a filled list.
     */
    private void openTab() {
        home = device.launch();
        home.customTabView.llVideos.performClick();
        LaunchedApp.idle();
        videos = (VideosFragment) home.getcurrentFragment();
        rows = videos.getView().findViewById(R.id.rv_videos);
        LaunchedApp.waitFor("the videos", () -> !videos.videoList.isEmpty());
        LaunchedApp.render(home);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the list's one-second tap guard
    }

    /**
     * Fetches the block that starts at index start straight from the backend and turns the
     * response's JSON array into a RespVideoModel, so its items compare by id with the fragment's
     * list; start 1 is the first block, so the next one begins at 1 plus the first block's size.
     */
    private static RespVideoModel serverBlock(int start) throws Exception {
        return new Gson().fromJson(WSUtils.getResponseJSONArray(WSUtils.getClient()
                .getVideos(WSUtils.getJsonHeaders(), WSRequest.getVideoRequestMap(start)).execute()).toString(), RespVideoModel.class);
    }

    private static List<String> ids(List<VideoModel> list) {
        List<String> ids = new ArrayList<>();
        for (VideoModel v : list) {
            ids.add(v.getVideoid());
        }
        return ids;
    }

    private void search(String text) {
        ((EditText) videos.getView().findViewById(R.id.etSearch)).setText(text);
        LaunchedApp.idle();
        LaunchedApp.render(home);
    }

    private void scrollTo(int position) {
        rows.scrollToPosition(position);
        LaunchedApp.idle();
    }

    @Test
    public void theTabListsTheServersVideosNewestFirst() throws Exception {
        openTab();
        RespVideoModel first = serverBlock(1);
        // The tab is expected to show the block newest first: published is parsed as a number, and
        // comparing b to a sorts it descending, e.g. 300, 100, 200 becomes 300, 200, 100.
        first.sort((a, b) -> Long.compare(Long.parseLong(b.getPublished()), Long.parseLong(a.getPublished())));

        assertEquals(ids(first), ids(videos.videoList));
        assertEquals(first.size(), rows.getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextBlockUntilTheLastOne() throws Exception {
        openTab();
        int firstBlock = videos.videoList.size();
        // total expects the server to have exactly two blocks, the first as shown and the one
        // after it; the third request below must add nothing.
        int total = firstBlock + serverBlock(1 + firstBlock).size();

        // Scrolling to the last row of the first block is what makes the fragment ask for the next
        // block.
        scrollTo(firstBlock - 1);
        LaunchedApp.waitFor("the next block", () -> videos.videoList.size() == total);

        // The server has no further block: the rows stay, the loading row goes, paging stops.
        scrollTo(total - 1);
        // Right after the scroll past the end a load is in progress; its loadMoreModel row must
        // then vanish without adding items or showing the empty view.
        assertTrue(videos.isLoading);
        LaunchedApp.waitFor("the empty block", () -> !videos.videoList.contains(videos.loadMoreModel));
        assertEquals(total, videos.videoList.size());
        assertEquals(View.GONE, videos.llEmptyView.getVisibility());
        // Scrolling away and back to the end must not load again, so the size stays total.
        scrollTo(0);
        scrollTo(total - 1);
        assertEquals(total, videos.videoList.size());
    }

    @Test
    public void typingFiltersTheListAndClearingRestoresIt() throws Exception {
        openTab();
        int all = videos.videoList.size();
        // The word is the first word of one title, upper-cased, so the filter must ignore case;
        // the check below needs it to match some titles but not all.
        String word = videos.videoList.get(1).getTitle().split(" ")[0].toUpperCase();

        search(word);
        int shown = rows.getAdapter().getItemCount();
        assertTrue(shown > 0 && shown < all);
        // The adapter's own list holds the filtered rows, so every row shown must contain the
        // word.
        for (VideoModel v : videos.videosAdapter.videosList) {
            assertTrue(v.getTitle().toUpperCase().contains(word));
        }

        search("no such video title");
        assertEquals(0, rows.getAdapter().getItemCount());

        search("");
        assertEquals(all, rows.getAdapter().getItemCount());
    }

    @Test
    public void aTapOpensThePlayerOnThatVideoAndThePrompt() throws Exception {
        // Starts with the app-rate flag false; the tap is then expected to open the rating dialog
        // alongside the player.
        Preference.getInstance().setAppRate(false);
        openTab();
        VideoModel last = videos.videoList.get(videos.videoList.size() - 1);
        // Searching the last video's full title puts it at row 0, so the tap lands on that video.
        search(last.getTitle());

        row(rows, 0).performClick();

        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(YouTubeVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the chosen VideoModel as a parcelable extra under BUNDLE_VIDEO_MODEL,
        // compared here by video id.
        assertEquals(last.getVideoid(), ((VideoModel) play.getParcelableExtra("BUNDLE_VIDEO_MODEL")).getVideoid());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
    }

    @Test
    public void shareSendsTheVideosUrl() throws Exception {
        openTab();
        VideoModel video = videos.videoList.get(0);

        row(rows, 0).findViewById(R.id.ivMore).performClick();

        // The more button starts a chooser; the send intent itself is wrapped inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.youtube.com/watch?v=" + video.getVideoid()));
    }
}
