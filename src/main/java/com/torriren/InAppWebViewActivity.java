/*
 * Shows a web page in an in-app browser whose URL and title arrive as the "URL" and "Title" intent
 * extras. onCreate binds the toolbar and views, fills the header text and then calls LoadWeb,
 * which attaches WebView callbacks that drive the progress bar, loading frame, refresh spinner and
 * window title. The back key and back button walk the WebView history before leaving the activity.
 * A popup menu shares, copies or opens the current URL externally, or reloads from the original
 * extra.
 */
package com.torriren;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

public class InAppWebViewActivity extends AppCompatActivity {

    public WebView webView;
    public FrameLayout loadingFrame;
    public Toolbar toolbar;
    public ImageView crossImage, menuImage;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public TextView titleText, subtitleText;

    /**
     * Needs progressBar, loadingFrame and swipeRefresh to be bound already, since the callbacks
     * and the last lines use them; onCreate binds them before calling this. Each call reloads the
     * URL from the intent extra, not the page currently shown.
     */
    @SuppressLint({"ResourceAsColor", "SetJavaScriptEnabled"})
    public void LoadWeb() {
        webView = findViewById(R.id.webview);
        // requireNonNull makes a missing "URL" extra fail here with NullPointerException instead
        // of loading nothing.
        webView.loadUrl(Objects.requireNonNull(getIntent().getStringExtra("URL")));
        webView.setWebViewClient(new HelpClient());
        webView.setWebChromeClient(new WebChromeClient() {
            // The loading frame is made visible on every progress update and hidden only when n
            // reaches 100; at that point the placeholder title is replaced by the "Title" extra.
            public void onProgressChanged(WebView webView, int n) {
                loadingFrame.setVisibility(View.VISIBLE);
                progressBar.setProgress(n);
                InAppWebViewActivity.this.setTitle("Loading....");
                if (n == 100) {
                    loadingFrame.setVisibility(View.GONE);
                    InAppWebViewActivity.this.setTitle(getIntent().getStringExtra("Title"));
                }
                super.onProgressChanged(webView, n);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            public void onLoadResource(final WebView view, final String url) {

            }

            public void onPageFinished(final WebView view, final String url) {
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);

                // Runs after every finished page, so the toolbar returns to the primary color each
                // time.
                toolbar.setBackgroundColor(ContextCompat.getColor(InAppWebViewActivity.this, R.color.colorPrimary));
            }

            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                // Replaces the failed page with the bundled error page in the same WebView.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });


        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        progressBar.setProgress(0);
        // The spinner stays on until onPageFinished turns it off.
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onBackPressed() {
        // With history, one step back is taken and the method returns, so the activity stays open.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        } else {
            super.onBackPressed();
        }
        // Reached only when there was no history: the slide-down transition runs after
        // super.onBackPressed, and finish ends the activity.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_down);
        InAppWebViewActivity.this.finish();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inappwebview);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setSubtitle(getIntent().getStringExtra("URL"));
        toolbar.setTitle(getIntent().getStringExtra("Title"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        swipeRefresh = findViewById(R.id.swipe);
        progressBar = findViewById(R.id.progress_bar);
        loadingFrame = findViewById(R.id.frame_loading);
        crossImage = findViewById(R.id.cross_img);
        menuImage = findViewById(R.id.menu_img);
        titleText = findViewById(R.id.title_txt);
        subtitleText = findViewById(R.id.subtitle_txt);

        titleText.setText(getIntent().getStringExtra("Title"));
        // The "URL" extra must be present here, because replace is called on it directly.
        subtitleText.setText(getIntent().getStringExtra("URL").replace("https://", ""));
        // Logs the last path segment of the URL. With "site.example/a/page", lastIndexOf gives the
        // index of the last '/' and the log shows "/page". With no '/', lastIndexOf returns -1,
        // Math.max turns it into 0 and the whole string is logged.
        Log.d("URLLLLLL--->", getIntent().getStringExtra("URL").replace("https://", "").substring(Math.max(0, getIntent().getStringExtra("URL").replace("https://", "").lastIndexOf("/"))));

        LoadWeb();

        progressBar.setMax(100);
        swipeRefresh = findViewById(R.id.swipe);
        // Pull-to-refresh reloads the page currently shown, unlike the refresh menu item, which
        // goes back to the original URL.
        swipeRefresh.setOnRefreshListener(() -> webView.reload());

        crossImage.setOnClickListener(view -> {
            finish();
            // The transition is set right after finish so that the activity's exit uses the
            // slide-down animation.
            overridePendingTransition(R.anim.no_animation, R.anim.slide_down);
        });

        menuImage.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(InAppWebViewActivity.this, menuImage);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.main, popup.getMenu());
            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.share_via_menu:
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, webView.getUrl());
                        shareIntent.setType("text/plain");
                        Intent shareChooser = Intent.createChooser(shareIntent, null);
                        startActivity(shareChooser);
                        return true;
                    case R.id.refresh_menu:
                        LoadWeb();
                        return true;
                    case R.id.copy_link_menu:
                        final String url = webView.getUrl();
                        // The snackbar is shown before the copy and is anchored to the menu button
                        // view.
                        Snackbar.make(view, R.string.copied_to_clipboard, Snackbar.LENGTH_LONG).show();
                        // Below API 11 only the older android.text ClipboardManager exists, so the
                        // URL is set as plain text; newer devices get a ClipData with a label.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            //noinspection deprecation
                            clipboard.setText(url);
                        } else {
                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("text label", url);
                            clipboard.setPrimaryClip(clip);
                        }
                        return true;
                    case R.id.open_with_menu:
                        // Hands the current URL to whatever app handles ACTION_VIEW for it.
                        Intent openWithIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl()));
                        startActivity(openWithIntent);
                        return true;
                    default:
                        // Any other item is also reported as handled.
                        return true;
                }
            });
            popup.show();
        });
    }

    @Override
    public boolean onKeyDown(final int i, final KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. Returning true consumes the key while history exists;
        // otherwise the default handling runs.
        if (i == 4 && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(i, event);
        }
    }

    /**
     * Keeps every clicked link inside this WebView and shows the loading frame for it.
     */
    public class HelpClient extends WebViewClient {
        private HelpClient() {
        }

        public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
            webView.loadUrl(url);
            loadingFrame.setVisibility(View.VISIBLE);
            // True tells the WebView the host already handled the navigation, so it does not load
            // the URL a second time.
            return true;
        }
    }
}
