/*
 * Holds the look settings that the calendar adapters read through the getters, with defaults for
 * anything the ConfigBuilder leaves unset. The ConfigBuilder writes straight into one private
 * instance and build() hands out that same instance, so every build() call returns one object, and
 * setter calls made after build() still change it. The colour setters turn a plain and a selected
 * colour into a ColorStateList that follows the selected state of the cell.
 */
package com.torriren.customview.calendar.model;

import android.content.res.ColorStateList;

import com.torriren.customview.calendar.HorizontalCalendar;

/**
 * How the cells of the horizontal calendar look: the date format, size and colours of the top,
 * middle and bottom texts. A colour pair gives the text of an unselected and of the selected cell;
 * a null colour keeps the one from the item layout.
 */
public class HorizontalCalendarConfig {

    private String formatTopText = "MMM";
    private String formatMiddleText = "dd";
    private String formatBottomText = "EEE";
    private float sizeTopText = 14;
    private float sizeMiddleText = 24;
    private float sizeBottomText = 14;
    private boolean showTopText = true;
    private boolean showBottomText = true;
    private Integer selectorColor;
    /**
     * Null until textColor, colorTextMiddle or colorTextBottom sets it; the base adapter then
     * leaves the TextView's colour untouched.
     */
    private ColorStateList colorTopText;
    private ColorStateList colorMiddleText;
    private ColorStateList colorBottomText;

    public String getFormatTopText() {
        return formatTopText;
    }

    public String getFormatMiddleText() {
        return formatMiddleText;
    }

    public String getFormatBottomText() {
        return formatBottomText;
    }

    public float getSizeTopText() {
        return sizeTopText;
    }

    public float getSizeMiddleText() {
        return sizeMiddleText;
    }

    public float getSizeBottomText() {
        return sizeBottomText;
    }

    public boolean isShowTopText() {
        return showTopText;
    }

    public boolean isShowBottomText() {
        return showBottomText;
    }

    public Integer getSelectorColor() {
        return selectorColor;
    }

    public ColorStateList getColorTopText() {
        return colorTopText;
    }

    public ColorStateList getColorMiddleText() {
        return colorMiddleText;
    }

    public ColorStateList getColorBottomText() {
        return colorBottomText;
    }

    /**
     * States are matched in order and the empty set matches any state, so the selected entry must
     * come first. For example, selectable(gray, white) gives white text in the selected cell and
     * gray text elsewhere; the cell's setSelected in bindEvents reaches its child TextViews.
     */
    private static ColorStateList selectable(int color, int selectedColor) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selectedColor, color});
    }

    /**
     * Returned by HorizontalCalendar.Builder.configure(); end() goes back to the calendar's builder.
     */
    public static class ConfigBuilder {

        /**
         * Created once per builder; build() returns this very object rather than a copy.
         */
        private final HorizontalCalendarConfig config = new HorizontalCalendarConfig();
        private final HorizontalCalendar.Builder calendarBuilder;

        public ConfigBuilder(HorizontalCalendar.Builder calendarBuilder) {
            this.calendarBuilder = calendarBuilder;
        }

        public ConfigBuilder formatTopText(String format) {
            config.formatTopText = format;
            return this;
        }

        public ConfigBuilder formatMiddleText(String format) {
            config.formatMiddleText = format;
            return this;
        }

        public ConfigBuilder formatBottomText(String format) {
            config.formatBottomText = format;
            return this;
        }

        public ConfigBuilder showTopText(boolean show) {
            config.showTopText = show;
            return this;
        }

        public ConfigBuilder showBottomText(boolean show) {
            config.showBottomText = show;
            return this;
        }

        /**
         * Colours of all three texts; colorTextMiddle and colorTextBottom set those two apart.
         */
        public ConfigBuilder textColor(int color, int selectedColor) {
            // The three fields share one ColorStateList. colorTextMiddle and colorTextBottom
            // replace their field rather than change it, so they must be called after textColor,
            // which would otherwise overwrite them.
            config.colorTopText = selectable(color, selectedColor);
            config.colorMiddleText = config.colorTopText;
            config.colorBottomText = config.colorTopText;
            return this;
        }

        public ConfigBuilder colorTextMiddle(int color, int selectedColor) {
            config.colorMiddleText = selectable(color, selectedColor);
            return this;
        }

        public ConfigBuilder colorTextBottom(int color, int selectedColor) {
            config.colorBottomText = selectable(color, selectedColor);
            return this;
        }

        public ConfigBuilder sizeTopText(float size) {
            config.sizeTopText = size;
            return this;
        }

        public ConfigBuilder sizeMiddleText(float size) {
            config.sizeMiddleText = size;
            return this;
        }

        public ConfigBuilder sizeBottomText(float size) {
            config.sizeBottomText = size;
            return this;
        }

        public HorizontalCalendarConfig build() {
            return config;
        }

        /**
         * Lets setup go on in one chain, for example configure().textColor(a, b).end().build().
         */
        public HorizontalCalendar.Builder end() {
            return calendarBuilder;
        }
    }
}
