package com.cyrabex.lecturers.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.model.db.LogsRealmObject;
import com.cyrabex.stubserver.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Event logging: EventLogger hands each event to LogManager, which sends it to the log service
 * named by lecturer/common/stsLogConfig (the backend replacement's /sls/), or keeps it in the
 * event-log store while it cannot, and sends the kept ones once the next settings arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class EventLoggingTest {

    private static boolean uploaded(String marker) {
        for (String body : Backend.shared().uploadedLogs()) {
            if (body.contains(marker)) {
                return true;
            }
        }
        return false;
    }

    private static int storedWith(String marker) {
        int n = 0;
        for (LogsRealmObject row : MyApplication.getRealm().where(LogsRealmObject.class).findAll()) {
            if (row.getJson().contains(marker)) {
                n++;
            }
        }
        return n;
    }

    /** Runs the main looper (where replies and LogManager's work land) until the condition holds or time runs out. */
    private static boolean idleUntil(long millis, Condition condition) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return condition.holds();
    }

    private interface Condition {
        boolean holds();
    }

    @Test
    public void loggedClickReachesTheLogService() {
        final String marker = "region-" + UUID.randomUUID();

        EventLogger.logClick("settingPage", marker);

        assertTrue("the click never reached the log service", idleUntil(10000, () -> uploaded(marker)));
    }

    @Test
    public void eventsLoggedOfflineAreKeptAndSentWithTheNextSettings() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(cm);
        NetworkInfo online = cm.getActiveNetworkInfo();
        final String marker = "offline-" + UUID.randomUUID();

        network.setActiveNetworkInfo(null);
        EventLogger.logExposure("home", marker);

        assertTrue("the offline event was not kept", idleUntil(5000, () -> storedWith(marker) == 1));
        idleUntil(500, () -> false);
        assertFalse(uploaded(marker));
        assertEquals(1, storedWith(marker));

        // Back online, the next start (as at the next launch) fetches the settings and sends what was kept.
        network.setActiveNetworkInfo(online);
        LogManager.getInstance().start();

        assertTrue("the kept event was not sent", idleUntil(10000, () -> uploaded(marker)));
        assertTrue("the sent event was not cleared from the store", idleUntil(5000, () -> storedWith(marker) == 0));
    }
}
