package com.cyrabex.lecturers.util;

import com.cyrabex.lecturers.common.util.ToastUtil;

/**
 * Another name of common.util.ToastUtil.
 */
public class ToastUtils {

    public static void show(String text) {
        ToastUtil.show(text);
    }
}
