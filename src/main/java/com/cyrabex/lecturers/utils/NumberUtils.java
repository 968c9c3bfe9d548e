package com.cyrabex.lecturers.utils;

import com.cyrabex.lecturers.common.util.NumberUtil;

/**
 * Another name of common.util.NumberUtil.
 */
public class NumberUtils {

    public static long parseLong(String text) {
        return NumberUtil.parseLong(text);
    }
}
