package com.cyrabex.lecturers.common.util;

import java.math.BigDecimal;

/**
 * Numbers from text (0 when the text is no number) and numbers as text.
 */
public class NumberUtil {

    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // Plain decimal text without trailing zeros, e.g. 12.5 -> "12.5", 12.0 -> "12"
    public static String formatDouble(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
