package com.cyrabex.lecturers.util;

import com.cyrabex.lecturers.common.util.TimeUtils;

/**
 * Another name of common.util.TimeUtils.formatTime.
 */
public class DateFormatter {

    public static String format(long timestamp) {
        return TimeUtils.formatTime(timestamp);
    }
}
