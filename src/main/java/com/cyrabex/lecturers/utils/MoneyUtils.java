package com.cyrabex.lecturers.utils;

import com.cyrabex.lecturers.common.util.MoneyFormat;

/**
 * Another name of common.util.MoneyFormat.
 */
public class MoneyUtils {

    public static int toCents(double yuan) {
        return MoneyFormat.yuanToFen(yuan);
    }
}
