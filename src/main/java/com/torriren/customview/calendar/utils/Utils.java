package com.torriren.customview.calendar.utils;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Day and month arithmetic of the horizontal calendar. Both methods compare calendar fields only,
 * so the time of day and daylight saving changes do not change the result.
 */
public class Utils {

    /**
     * Number of calendar days from startDate to endDate, negative when endDate comes first.
     */
    public static int daysBetween(Calendar startDate, Calendar endDate) {
        return (int) (epochDay(endDate) - epochDay(startDate));
    }

    /**
     * Number of calendar months from startDate to endDate, negative when endDate comes first.
     */
    public static int monthsBetween(Calendar startDate, Calendar endDate) {
        return (endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR)) * 12
                + endDate.get(Calendar.MONTH) - startDate.get(Calendar.MONTH);
    }

    // The date's own year, month and day counted in UTC, where every day has 24 hours.
    private static long epochDay(Calendar date) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        return TimeUnit.MILLISECONDS.toDays(utc.getTimeInMillis());
    }
}
