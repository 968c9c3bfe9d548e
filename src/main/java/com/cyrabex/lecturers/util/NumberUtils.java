package com.cyrabex.lecturers.util;

import com.cyrabex.lecturers.common.util.NumberUtil;

/**
 * Another name of common.util.NumberUtil.
 */
public class NumberUtils {

    public static long parseLong(String text) {
        return NumberUtil.parseLong(text);
    }

    public static int parseInt(String text) {
        return NumberUtil.parseInt(text);
    }

    public static String formatMoney(double value) {
        return NumberUtil.formatDouble(value);
    }
}
