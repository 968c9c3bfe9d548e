package com.cyrabex.lecturers.stats;

import com.cyrabex.lecturers.log.EventLogger;

/**
 * Another name of log.EventLogger.
 */
public class EventTracker {

    public static void logClick(String page, String region) {
        EventLogger.logClick(page, region);
    }

    public static void track(String page, String region, String pageId, String position,
                            String businessId, String extention) {
        EventLogger.log(page, region, pageId, position, businessId, extention);
    }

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
