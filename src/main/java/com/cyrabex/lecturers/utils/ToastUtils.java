package com.cyrabex.lecturers.utils;

import android.support.annotation.StringRes;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.common.util.ToastUtil;

/**
 * Another name of common.util.ToastUtil.
 */
public class ToastUtils {

    public static void show(String text) {
        ToastUtil.show(text);
    }

    public static void showToast(String text) {
        ToastUtil.show(text);
    }

    public static void showToast(@StringRes int textId) {
        ToastUtil.show(MyApplication.getInstance().context.getString(textId));
    }
}
