/*
 * Loads a URL from the fragment arguments into a WebView with JavaScript enabled. Links followed
 * inside the page open in the same view, and the base progress bar shows from the start to the end
 * of each page load.
 */
package com.torriren.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torriren.R;

import java.util.Objects;

public class DialogWebViewLoadFragment extends BaseFragment {
    public WebView webView;
    public WebSettings webSettings;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fr_common_webview;
    }

    @Override
    public void initializeComponent(View view) {
        webView = view.findViewById(R.id.webview);
        loadFile();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadFile() {
        // Without the URL argument nothing is loaded, but the settings and client are still
        // applied.
        if (getArguments() != null && getArguments().containsKey("BUNDLE_LOAD_URL")) {
            Log.e("-->", "url->" + getArguments().getString("BUNDLE_LOAD_URL"));
            webView.loadUrl(Objects.requireNonNull(requireArguments().getString("BUNDLE_LOAD_URL")));
        }
        webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new Callback());
    }

    public class Callback extends WebViewClient {

        private Callback() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.e("-->", url);
            webView.loadUrl(url.toString());
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Hides the progress that onPageStarted showed for this load.
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);

        }
    }
}
