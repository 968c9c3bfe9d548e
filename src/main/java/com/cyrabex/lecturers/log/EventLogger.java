/*
 * Static helpers that turn page views, exposures and clicks into LogDataBean objects and pass them
 * to LogManager.postLog. Every overload feeds into logAction and fills the properties it was not
 * given with empty strings. All events from one process share the same launchId.
 */
package com.cyrabex.lecturers.log;

import android.util.Log;

import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.log.model.protocol.bean.LogDataBean;
import com.cyrabex.lecturers.log.model.protocol.bean.LogPropertiesBean;

import java.util.UUID;

public class EventLogger {

    /**
     * A random UUID in upper case, created once when the class is first initialized, so every
     * event from one process run carries the same value.
     */
    public final static String launchId = UUID.randomUUID().toString().toUpperCase();

    private static long lastLogTime = 0L;

    public static void logPageView(String page) {
        Log.d("LogHelper", "page: " + page);
        // A page view with no region, and every other property left as an empty string.
        logAction("pv", page, "", "", "", "", "");
    }

    public static void logPageView(String page, String event) {
        Log.d("LogHelper", "page: " + page + "   region:" + event);
        logAction("pv", page, event, "", "", "", "");
    }

    /**
     * The short form fills pageId, position, businessId and extention with empty strings.
     */
    public static void logExposure(String page, String region) {
        logExposure(page, region, "", "", "", "");
    }

    public static void logExposure(String page, String region, String pageId, String position,
                                   String businessId, String extention) {
        logAction("exposure", page, region, pageId, position, businessId, extention);
    }

    public static void logClick(String page, String region) {
        logClick(page, region, "", "", "", "");
    }

    public static void logClick(String page, String region, String pageId, String position,
                                String businessId, String extention) {
        logAction("click", page, region, pageId, position, businessId, extention);
    }

    /**
     * createTime is the epoch time in milliseconds as a string, and userId is turned into a string
     * by concatenation. LogManager decides whether the bean is sent now or stored.
     */
    public static void logAction(String action, String page, String region, String pageId,
                                 String position, String businessId, String extention) {
        LogDataBean log = new LogDataBean();
        log.setLaunchId(launchId);
        log.setCreateTime(System.currentTimeMillis() + "");
        log.setUserId(AccountManager.getInstance().getUserInfo().getUserId() + "");
        log.setAction(action);

        LogPropertiesBean property = new LogPropertiesBean();
        property.setPage(page);
        property.setRegion(region);
        property.setPageId(pageId);
        property.setPosition(position);
        property.setBusinessId(businessId);
        property.setExtention(extention);
        log.setProperties(property);

        LogManager.getInstance().postLog(log);
    }

    // Other names the callers use for the loggers above.
    public static void log(String page, String region, String pageId, String position,
                           String businessId, String extention) {
        logClick(page, region, pageId, position, businessId, extention);
    }

    public static void reportClick(String page, String region, String pageId, String position,
                                   String businessId, String extention) {
        logClick(page, region, pageId, position, businessId, extention);
    }

    public static void logShow(String page, String region) {
        logExposure(page, region);
    }

    public static void logEvent(String page, String region) {
        logEvent(page, region, "", "", "", "");
    }

    public static void logEvent(String page, String region, String pageId, String position,
                                String businessId, String extention) {
        logAction("event", page, region, pageId, position, businessId, extention);
    }

}
