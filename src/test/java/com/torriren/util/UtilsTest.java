package com.torriren.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After a report, no further report can be sent until the cooldown has run out; each report
 * starts it afresh.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void reportCooldownBlocksUntilItRunsOut() {
        Utils.isStartReporting = false;
        Utils.countDownTimeForReporting();
        assertTrue(Utils.isStartReporting);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(Utils.isStartReporting);
        Utils.countDownTimeForReporting();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(Utils.isStartReporting);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(Utils.isStartReporting);
    }
}
