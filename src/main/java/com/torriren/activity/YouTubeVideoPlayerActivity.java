/*
 * Plays a video from the intent's VideoModel by loading the YouTube embed address for its id into
 * a WebView, with JavaScript on and autoplay allowed without a tap. The WebView is paused, resumed
 * and destroyed together with the activity.
 */
package com.torriren.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torriren.R;
import com.torriren.model.VideoModel;
import com.torriren.util.Constants;
import com.torriren.util.Utils;

/**
 * Plays the BUNDLE_VIDEO_MODEL video on its YouTube embed page in a WebView. Without a video id
 * it closes at once.
 */
public class YouTubeVideoPlayerActivity extends BaseActivity {

    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.act_youtube_player;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        Utils.sendScreenTrackingAnalytics(Constants.ANALYTICS_VideoPlayer);
        // Looked up before the id check, so onPause and onDestroy still have a WebView to call
        // after the early finish().
        webView = findViewById(R.id.webView);
        VideoModel videoModel = getIntent().getParcelableExtra("BUNDLE_VIDEO_MODEL");
        if (videoModel == null || TextUtils.isEmpty(videoModel.getVideoid())) {
            finish();
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Without this the autoplay=1 of the URL would wait for a tap on the player.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps page loads inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.youtube.com/embed/" + videoModel.getVideoid() + "?autoplay=1");
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        // Destroyed before super.onDestroy(), while the activity is still alive.
        webView.destroy();
        super.onDestroy();
    }
}
