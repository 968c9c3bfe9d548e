package com.cyrabex.lecturers.utils;

import android.app.Activity;

/**
 * Another name of common.util.StatusBarUtil.
 */
public class StatusBarUtil {

    public static void setStatusBarTransparent(Activity activity) {
        com.cyrabex.lecturers.common.util.StatusBarUtil.setTransparent(activity);
    }

    public static void setTransparent(Activity activity) {
        com.cyrabex.lecturers.common.util.StatusBarUtil.setTransparent(activity);
    }
}
