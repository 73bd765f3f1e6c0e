package com.torriren.customview.calendar.model;

import java.util.Date;

/**
 * Match counts of one day of the calendar: the day's matches (top) and the club's own among them
 * (bottom).
 */
public class DateBarModel {

    private int topCount;
    private int bottomCount;
    private Date date;

    public int getTopCount() {
        return topCount;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public int getBottomCount() {
        return bottomCount;
    }

    public void setBottomCount(int bottomCount) {
        this.bottomCount = bottomCount;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
