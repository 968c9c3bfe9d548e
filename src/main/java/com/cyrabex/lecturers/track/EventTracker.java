package com.cyrabex.lecturers.track;

import com.cyrabex.lecturers.log.EventLogger;

/**
 * Another name of log.EventLogger.
 */
public class EventTracker {

    public static void trackClick(String page, String region) {
        EventLogger.logClick(page, region);
    }

    public static void trackEvent(String page, String region) {
        EventLogger.logEvent(page, region);
    }

    public static void trackPage(String page) {
        EventLogger.logPageView(page);
    }
}
