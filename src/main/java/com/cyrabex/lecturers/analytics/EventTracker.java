package com.cyrabex.lecturers.analytics;

import com.cyrabex.lecturers.log.EventLogger;

/**
 * Another name of log.EventLogger.
 */
public class EventTracker {

    public static void track(String page, String region) {
        EventLogger.logEvent(page, region);
    }
}
