package com.cyrabex.lecturers.util;

import com.cyrabex.lecturers.common.util.MoneyFormat;

/**
 * Another name of common.util.MoneyFormat.
 */
public class MoneyUtils {

    public static String format(double money) {
        return MoneyFormat.formatYuan(money);
    }
}
