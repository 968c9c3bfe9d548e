package com.cyrabex.lecturers.common.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Durations and timestamps as text.
 */
public class TimeUtils {

    /**
     * A duration as [days, hours, minutes, seconds]: days unpadded ("0"), the rest two digits
     * ("00").
     */
    public static List<String> splitDuration(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long days = totalSeconds / 86400;
        long hours = totalSeconds % 86400 / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        List<String> parts = new ArrayList<>(4);
        parts.add(String.valueOf(days));
        parts.add(String.format(Locale.US, "%02d", hours));
        parts.add(String.format(Locale.US, "%02d", minutes));
        parts.add(String.format(Locale.US, "%02d", seconds));
        return parts;
    }

    public static List<String> splitTime(long millis) {
        return splitDuration(millis);
    }

    public static List<String> split(long millis) {
        return splitDuration(millis);
    }

    // "yyyy-MM-dd HH:mm"
    public static String formatTime(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timestamp));
    }

    // "yyyy-MM-dd HH:mm:ss"
    public static String formatDateTime(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timestamp));
    }

    // A millisecond timestamp given as text; 0 when it is not a number
    public static long parseTimestamp(String timestamp) {
        return NumberUtil.parseLong(timestamp);
    }
}
