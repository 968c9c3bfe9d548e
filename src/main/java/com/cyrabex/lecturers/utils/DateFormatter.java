package com.cyrabex.lecturers.utils;

import com.cyrabex.lecturers.common.util.TimeUtils;

import java.util.List;

/**
 * Another name of common.util.TimeUtils.splitDuration.
 */
public class DateFormatter {

    public static List<String> getCountDownParts(long millis) {
        return TimeUtils.splitDuration(millis);
    }
}
