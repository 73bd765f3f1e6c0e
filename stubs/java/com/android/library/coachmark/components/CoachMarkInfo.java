// Stand-in for the CoachMark library's info text (no registry serves the library). Its builder
// makes the text view that an overlay shows beside its target.
package com.android.library.coachmark.components;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.library.coachmark.utility.Gravity;

public final class CoachMarkInfo {

    private CoachMarkInfo() {
    }

    public static class Builder {
        private final Context context;
        private String text = "";
        private Gravity gravity;
        private int left, top, right, bottom;
        private int backgroundColorRes = android.R.color.transparent;
        private int textColor = 0xFFFFFFFF;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setInfoText(String text) {
            this.text = text;
            return this;
        }

        /** Without a gravity the margins place the text in the overlay; BOTTOM puts it under the target. */
        public Builder setInfoViewGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setMargin(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        /** A colour resource id. */
        public Builder setBackgroundColor(int colorRes) {
            backgroundColorRes = colorRes;
            return this;
        }

        /** A colour value. */
        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        Gravity getGravity() {
            return gravity;
        }

        int getTextColor() {
            return textColor;
        }

        TextView create() {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(textColor);
            view.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
            return view;
        }
    }
}
