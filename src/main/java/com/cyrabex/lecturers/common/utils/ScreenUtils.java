package com.cyrabex.lecturers.common.utils;

import android.content.Context;

import com.cyrabex.lecturers.common.util.ScreenUtil;

/**
 * Another name of common.util.ScreenUtil.
 */
public class ScreenUtils {

    public static int dp2px(float dpValue) {
        return ScreenUtil.dpToPx(dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return ScreenUtil.dpToPx(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }

    public static int[] getScreenSize() {
        return ScreenUtil.getScreenSize();
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeight(context);
    }
}
