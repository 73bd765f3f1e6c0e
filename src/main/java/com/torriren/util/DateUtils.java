/*
 * Static helpers that convert between date strings in different patterns and turn epoch-second
 * timestamps into dates and text. Each call builds its own SimpleDateFormat. Timestamp methods use
 * the device's default locale and time zone.
 */
package com.torriren.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {
   public static final String DATE_FORMAT_DD_MMMM_HH_MM_A = "dd MMMM , hh:mm a";
    public static final String DATE_FORMAT_DD_MMMM = "dd MMMM ";
    public static final String DATE_FORMAT_DD_MM_YYYY = "dd.MM.yyyy";
    public static final String DATE_FORMAT_HH_MM_DD_MMMM= "HH:mm a, dd MMMM";
    public static final String DATE_FORMAT_MMMM_DD_YYYY= "MMMM dd, yyyy";
    public static final String DATE_FORMAT_DD_MMM_HH_MM = "dd MMMM HH:mm";
    public static final String DATE_FORMAT_DD_MM_YYYY_HH_MM = "dd.MM.yyyy - HH:mm";
    public static final String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String DATE_FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_DD_MMM_YYYY = "dd MMM, yyyy";
    public static final String DATE_FORMAT_YYYY_MM_DD_HH_MM_SS_A = "yyyy-MM-dd hh:mm:ss a";
    public static final String DATE_FORMAT_HH_MM_SS = "HH:mm:ss";
    public static final String FORMAT = "%02d:%02d";



    /**
     * Parses timeToFormat with inputFormat and reprints it with outputFormat. If parsing fails,
     * the error is printed and an empty string is returned.
     */
    public static String changeDateTimeFormat(String timeToFormat, String inputFormat, String outputFormat) {
        String finalDateTime = "";
        Date date = new Date();

        SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat);
        SimpleDateFormat outputDateFormat = new SimpleDateFormat(outputFormat);

        try {
            date = inputDateFormat.parse(timeToFormat);
            finalDateTime = outputDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDateTime;
    }

    /**
     * Does the same conversion with the arguments ordered input pattern, output pattern, value. It
     * also returns an empty string on a parse failure.
     */
    public static String convertDate(String oldDate, String newDate, String sendDate) {
        SimpleDateFormat fmt = new SimpleDateFormat(oldDate);
        SimpleDateFormat fmtOut = new SimpleDateFormat(newDate);
        String convertedDate = "";
        try {
            convertedDate = fmtOut.format(fmt.parse(sendDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * timeStamp is in seconds and is scaled to milliseconds for Date.
     */
    public static String formatTimeStamp(String dateFormat, long timeStamp) {
        SimpleDateFormat sfd = new SimpleDateFormat(dateFormat, Locale.getDefault());
        Date date = new Date(timeStamp * 1000L);
        return sfd.format(date);
    }

    /**
     * Returns the instant for a timestamp given in seconds. The pattern has no effect on the
     * result.
     */
    public static Date timeStampToDate(String dateFormat, long timeStamp) {
        SimpleDateFormat sfd = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return new Date(timeStamp * 1000L);
    }


    /**
     * Formats a duration as hours and leftover minutes, dropping seconds. For 5,400,000 ms, hours
     * = 1 and minutes = 90 − 60 = 30, giving "01:30". Hours do not wrap at 24, so 90,000,000 ms
     * gives "25:00".
     */
    public static String convertTime(long milliseconds){
        return String.format(FORMAT,
                TimeUnit.MILLISECONDS.toHours(milliseconds),
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)));
    }

    /**
     * Current epoch time in whole seconds, as text.
     */
    public static String currentDateTime() {
        return (Calendar.getInstance().getTimeInMillis() / 1000L) + "";
    }

    /**
     * Both arguments are epoch seconds. They count as the same day when their yyyyMMdd renderings
     * match in the device's time zone.
     */
    public static boolean hasSameDate(final long d1, final long d2) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return dateFormat.format(d1 * 1000L).equals(dateFormat.format(d2 * 1000L));
    }
    /**
     * Takes epoch seconds, like formatTime below.
     */
    public static String formatDate(long timestamp) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault());
        return dateFormat.format(timestamp * 1000L);
    }

    public static String formatTime(long timestamp) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return dateFormat.format(timestamp * 1000L);
    }

}
