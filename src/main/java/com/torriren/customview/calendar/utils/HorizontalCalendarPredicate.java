package com.torriren.customview.calendar.utils;

import java.util.Calendar;

/**
 * Tells which dates of the calendar are disabled: a disabled date can't be selected.
 */
public interface HorizontalCalendarPredicate {

    boolean test(Calendar date);
}
