package com.torriren.customview.calendar.model;

/**
 * An event of a calendar date, shown as a dot in its colour.
 */
public class CalendarEvent {

    private final int color;
    private final String description;

    public CalendarEvent(int color, String description) {
        this.color = color;
        this.description = description;
    }

    public int getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }
}
