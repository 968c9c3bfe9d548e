package com.cyrabex.lecturers.common.util;

import android.app.Activity;

/**
 * Another name of common.util.PermissionUtil.
 */
public class PermissionUtils {

    public static boolean checkPermissions(String[] permissions, Activity activity) {
        return PermissionUtil.requestPermissions(permissions, activity);
    }
}
