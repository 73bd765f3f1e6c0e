// Stand-in for the CoachMark library's skip button (no registry serves the library). Its builder
// makes the button an overlay shows; a tap is handed to the app's listener.
package com.android.library.coachmark.components;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public final class CoachMarkSkipButton {

    private CoachMarkSkipButton() {
    }

    public interface ButtonClickListener {
        void onSkipButtonClick(View view);
    }

    public static class Builder {
        private final Context context;
        private String text = "";
        private int backgroundColorRes = android.R.color.transparent;
        private int textColor = 0xFF000000;
        private int left, top, right, bottom;
        private ButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** A colour resource id. */
        public Builder setButtonBackgroundColor(int colorRes) {
            backgroundColorRes = colorRes;
            return this;
        }

        /** A colour value. */
        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        /** Places the button in the overlay, in pixels. */
        public Builder setMargin(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        public Builder setButtonClickListener(ButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        Button create() {
            Button button = new Button(context);
            button.setText(text);
            button.setTextColor(textColor);
            button.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(left, top, right, bottom);
            button.setLayoutParams(params);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSkipButtonClick(v);
                }
            });
            return button;
        }
    }
}
