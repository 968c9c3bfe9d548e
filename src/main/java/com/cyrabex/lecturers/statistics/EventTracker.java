package com.cyrabex.lecturers.statistics;

import com.cyrabex.lecturers.log.EventLogger;

/**
 * Another name of log.EventLogger.
 */
public class EventTracker {

    public static void trackClick(String page, String region) {
        EventLogger.logClick(page, region);
    }

    public static void trackClick(String page, String region, String pageId, String position,
                            String businessId, String extention) {
        EventLogger.logClick(page, region, pageId, position, businessId, extention);
    }

    public static void trackExposure(String page, String region) {
        EventLogger.logExposure(page, region);
    }

    public static void trackExposure(String page, String region, String pageId, String position,
                            String businessId, String extention) {
        EventLogger.logExposure(page, region, pageId, position, businessId, extention);
    }

    public static void trackPage(String page) {
        EventLogger.logPageView(page);
    }
}
