package com.torriren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torriren.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilsTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone); // the JVM's zone, which the other tests and the server stand-in count days in
    }

    @Test
    public void matchDaysAndCountdownFollowTheCalendarClock() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        // 2026-05-09 23:59 and 2026-05-10 00:01 Berlin time are two match days, 2 minutes apart.
        long lateEvening = 1778363940L;
        assertFalse(DateUtils.hasSameDate(lateEvening, lateEvening + 120));
        assertTrue(DateUtils.hasSameDate(lateEvening, lateEvening - 3600));
        assertEquals("01:30", DateUtils.convertTime(5_430_000L));
        assertEquals("25:00", DateUtils.convertTime(90_000_000L));
        // The app's own resources are what Robolectric loads.
        assertEquals("Torriren", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
