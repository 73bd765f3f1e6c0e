/*
 * Shows a web page inside a dialog. onCreateView inflates the layout, loads the URL passed under
 * "BUNDLE_LOAD_URL" if it is present, enables JavaScript and plugins, and installs Callback.
 * Callback keeps each link navigation inside the same WebView and shows or hides the shared
 * progress bar as pages start and finish. The close image dismisses the dialog.
 */
package com.torriren.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.torriren.R;

import java.util.Objects;

public class ChatDialogFragment extends DialogFragment {

    /**
     * Assigned in onCreateView and read by Callback through getProgressBar, so page events only
     * reach a view that has already been created.
     */
    public ProgressBar layout_pb_progress;

    public ChatDialogFragment() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fr_dialog_webview, container, false);
        AppCompatImageView ivClose = v.findViewById(R.id.ivClose);
        WebView webview = v.findViewById(R.id.webview);
        layout_pb_progress = v.findViewById(R.id.layout_pb_progress);
        if (getArguments() != null && getArguments().containsKey("BUNDLE_LOAD_URL")) {
            // requireNonNull throws if the key is present but maps to a null string.
            webview.loadUrl(Objects.requireNonNull(requireArguments().getString("BUNDLE_LOAD_URL")));
        }
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.setWebViewClient((new Callback()));
        ivClose.setOnClickListener(v1 -> getDialog().dismiss());
        return v;
    }

    public class Callback extends WebViewClient {

        private Callback() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return (true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The progress bar stays visible from onPageStarted until this callback hides it
            // again.
            getProgressBar().setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            getProgressBar().setVisibility(View.VISIBLE);
        }
    }

    private ProgressBar getProgressBar() {
        return layout_pb_progress;
    }
}
