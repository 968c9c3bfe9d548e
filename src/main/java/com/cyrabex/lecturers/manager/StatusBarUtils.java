package com.cyrabex.lecturers.manager;

import android.app.Activity;

import com.cyrabex.lecturers.common.util.StatusBarUtil;

/**
 * Another name of common.util.StatusBarUtil.
 */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color, boolean darkText) {
        StatusBarUtil.setStatusBarColor(activity, color, darkText);
    }
}
