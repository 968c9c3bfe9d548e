package com.cyrabex.lecturers.utils;

/**
 * Another name of common.util.TimeUtils.
 */
public class TimeUtils {

    public static long parseTimestamp(String timestamp) {
        return com.cyrabex.lecturers.common.util.TimeUtils.parseTimestamp(timestamp);
    }
}
