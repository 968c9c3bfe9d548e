package com.cyrabex.lecturers.util;

import com.cyrabex.lecturers.common.util.DateFormatter;
import com.cyrabex.lecturers.common.util.TimeUtils;

/**
 * Other names of common.util.DateFormatter and TimeUtils.
 */
public class DateUtils {

    public static String format(long timestamp, String pattern) {
        return DateFormatter.formatTimestamp(timestamp, pattern);
    }

    public static String formatDateTime(long timestamp) {
        return TimeUtils.formatDateTime(timestamp);
    }
}
