/*
 * Shows a web page in a WebView, loading the URL passed under the "BUNDLE_LOAD_URL" argument, with
 * the bottom tab menu hidden. Its client keeps every link navigation inside the same WebView and
 * shows the fragment's progress bar from page start until page finish.
 */
package com.torriren.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torriren.R;

public class WebViewLoadFragment extends BaseFragment {
    public WebSettings webSettings;
    public WebView webView;

    public WebViewLoadFragment() { // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_common_webview;
    }

    @Override
    public void initializeComponent(View view) {
        hideBottomTabMenu2();
        webView = view.findViewById(R.id.webview);
        loadFile();
    }

    /**
     * With no "BUNDLE_LOAD_URL" argument nothing is loaded, but the settings and client are still
     * applied.
     */
    private void loadFile() {
        if (getArguments() != null && getArguments().containsKey("BUNDLE_LOAD_URL")) { // from url
            String path = getArguments().getString("BUNDLE_LOAD_URL");
            webView.loadUrl(path);
        }
        webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new Callback());
    }

    /**
     * As an inner class it can reach the fragment's progressBar; the private constructor lets only
     * the fragment create it.
     */
    public class Callback extends WebViewClient {
        private Callback() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url.toString());
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
