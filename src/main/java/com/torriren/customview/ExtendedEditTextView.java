/*
 * An EditText that paints a prefix string at the start of its first line and a suffix string near
 * the right edge of its last line. One TextDrawable, set as the left compound drawable, draws
 * both. Building it also widens the view's right padding so typed text stops short of the suffix.
 * Texts and colours come from the ExtendedEditTextView styleable, with the theme's tertiary text
 * colour as fallback, so loadDefaultTextColor must run before loadAttributes; onFinishInflate
 * installs the drawable once inflation is done.
 */
package com.torriren.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.torriren.R;
import com.google.android.material.textfield.TextInputEditText;

public class ExtendedEditTextView extends TextInputEditText {

    public String prefix;
    public String suffix;
    public int prefixTextColor;
    public int suffixTextColor;
    public int DEFAULT_TEXT_COLOR;


    public ExtendedEditTextView(Context context) {
        // Chains to the two-argument constructor and then to the three-argument one, which already
        // loads the colour and attributes; the repeated calls read the same inputs.
        this(context, null);
        loadDefaultTextColor();
    }

    public ExtendedEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        loadDefaultTextColor();
        loadAttributes(context,attrs);
    }

    public ExtendedEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDefaultTextColor();
        loadAttributes(context,attrs);
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        try {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ExtendedEditTextView);
            // Reads by index: 0 prefix, 1 prefix colour, 2 suffix, 3 suffix colour. Missing text
            // becomes "" so measureText and drawText never get null.
            prefix = attributes.getString(0) == null ? "" : attributes.getString(0);
            suffix = attributes.getString(2) == null ? "" : attributes.getString(2);
            // getInt falls back to DEFAULT_TEXT_COLOR when the attribute is absent.
            prefixTextColor = attributes.getInt(1, DEFAULT_TEXT_COLOR);
            suffixTextColor = attributes.getInt(3, DEFAULT_TEXT_COLOR);
            attributes.recycle();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadDefaultTextColor() {
        int[] attrs = new int[]{android.R.attr.textColorTertiary};
        TypedArray attr = getContext().getTheme().obtainStyledAttributes(attrs);
        // Falls back to 0 when the theme lacks the attribute.
        DEFAULT_TEXT_COLOR = attr.getColor(0, 0);
        attr.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // setPrefix and setSuffix each replace the left drawable; the one built by setSuffix
        // stays, and it measures both current strings.
        setPrefix(prefix);
        setSuffix(suffix);
        // The colour setters only store fields; draw reads them on the next redraw.
        setPrefixTextColor(prefixTextColor);
        setSuffixTextColor(suffixTextColor);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
        // setCompoundDrawables uses the drawable's own bounds, which the TextDrawable constructor
        // sets.
        setCompoundDrawables(new TextDrawable(),
                null,null,null);
    }

    public void setPrefixTextColor(int prefixTextColor) {
        this.prefixTextColor = prefixTextColor;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        setCompoundDrawables(new TextDrawable(),
                null,null,null);
    }

    public void setSuffixTextColor(int suffixTextColor) {
        this.suffixTextColor = suffixTextColor;
    }

    public class TextDrawable extends Drawable {

        private TextDrawable() {
            // Width is the prefix width plus 2 and height is the text size: a 40 px prefix at 30
            // px text gives 42x30.
            setBounds(0,0,
                    (int) getPaint().measureText(prefix) + 2,
                    (int) getTextSize());
            // This is the EditText's padding, not the drawable's. Right padding is suffix width
            // plus 15: a 60 px suffix gives 75. Left, top and bottom are reset to 0.
            setPadding(0,0,
                    (int) getPaint().measureText(suffix) + 15,
                    0);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {

            // getLineBounds returns the line's baseline, so the prefix sits on the first line's
            // baseline and the suffix on the last line's.
            int topBounds = getLineBounds(0,null);


            int bottomBounds = getLineBounds(getLineCount()-1, null);
            float totalWidth = getWidth();
            float suffixWidth = getPaint().measureText(suffix);
            // The 15 matches the padding added in the constructor: a 300 px wide view with a 60 px
            // suffix starts the suffix at 225, inside the 75 px right padding.
            float suffixStart = totalWidth - suffixWidth - 15;


            Paint textPaint = getPaint();
            textPaint.setColor(prefixTextColor);

            canvas.drawText(prefix, 0,
                    canvas.getClipBounds().top + topBounds,textPaint);
            textPaint.setColor(suffixTextColor);
            canvas.drawText(suffix, suffixStart,
                    canvas.getClipBounds().top + bottomBounds, textPaint);
        }

        @Override
        public void setAlpha(int i) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

    }

}
