/*
 * Shows a web page from the "BUNDLE_LOAD_URL" argument in a WebView, with the bottom tab menu
 * hidden, and a button that opens a feedback email. It records screen and tracking events each
 * time the view is set up. Its client keeps link navigations inside the WebView and shows the
 * progress bar while a page loads.
 */
package com.torriren.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatButton;

import com.torriren.R;
import com.torriren.util.Utils;
import com.torriren.webservice.WSConstants;

public class WhatsNewFragment extends BaseFragment {
    public WebSettings webSettings;
    public WebView webView;
    public AppCompatButton btnLeaveFeedback;

    public WhatsNewFragment() { // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_whats_new;
    }

    @Override
    public void initializeComponent(View view) {
        // Records two screen names and two tracking events on each setup, so both dashboards count
        // this screen.
        Utils.sendScreenTrackingAnalytics("DeveloperDashboard");
        Utils.adJustTrackingAnalytics("4g3hrt");
        Utils.sendScreenTrackingAnalytics("WhatsNew");
        Utils.adJustTrackingAnalytics("43ha36");

        hideBottomTabMenu2();
        webView = view.findViewById(R.id.webview);
        btnLeaveFeedback = view.findViewById(R.id.btnLeaveFeedback);
        // The fragment itself is the click listener, so button taps reach onClick below.
        btnLeaveFeedback.setOnClickListener(this);

        loadFile();
    }

    private void loadFile() {
        // If the argument is missing, the WebView stays blank, but JavaScript, plugins and the
        // client are still set.
        if (getArguments() != null && getArguments().containsKey("BUNDLE_LOAD_URL")) { // from url
            String path = getArguments().getString("BUNDLE_LOAD_URL");
            webView.loadUrl(path);
        }
        webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new Callback());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnLeaveFeedback) {
            Utils.sendScreenTrackingAnalytics("BurgerMenu_WhatsNew_LeaveFeedback_Button_Click");
            Utils.adJustTrackingAnalytics("v288ga");
            // Opens an email with a fixed subject and the body from WSConstants.BVB_MAIL_BODY.
            Utils.sendEmail(getActivity(), "Feedback Sports News BVB 09 Edition Android V1.8(76)", WSConstants.BVB_MAIL_BODY);
        }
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
