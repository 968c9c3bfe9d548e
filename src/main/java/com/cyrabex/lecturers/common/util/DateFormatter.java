/*
 * Formats a millisecond timestamp with a SimpleDateFormat pattern and returns an empty string if
 * the pattern is invalid.
 */
package com.cyrabex.lecturers.common.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * 日期格式化
 */
public class DateFormatter {

    public static String formatTimestamp(long timestamp, String pattern) {
        String time = "";

        try {
            Date date = new Date(timestamp);
            // Uses the default locale and time zone; an invalid pattern throws here and is only
            // logged.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            time = format.format(date);
        } catch (Exception e) {
            Log.d("ss", "stampToDate: ");
        }
        return time;
    }
}
