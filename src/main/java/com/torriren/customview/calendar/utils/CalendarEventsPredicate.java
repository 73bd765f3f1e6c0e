package com.torriren.customview.calendar.utils;

import com.torriren.customview.calendar.model.CalendarEvent;

import java.util.Calendar;
import java.util.List;

/**
 * Gives the events of a date; each one shows as a dot under the date.
 */
public interface CalendarEventsPredicate {

    List<CalendarEvent> events(Calendar date);
}
