package com.torriren.customview.calendar.utils;

import java.util.Calendar;

/**
 * Reports the date chosen in the horizontal calendar.
 */
public interface HorizontalCalendarListener {

    /**
     * A scroll of the calendar came to rest on another date, which is now the selected one.
     */
    void onDateSelected(Calendar date, int position);

    /**
     * A date was tapped, also the one already selected. It becomes the selected date.
     */
    void onDateClick(Calendar date, int position);
}
