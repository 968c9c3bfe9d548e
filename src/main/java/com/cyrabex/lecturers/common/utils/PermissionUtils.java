package com.cyrabex.lecturers.common.utils;

import android.app.Activity;

import com.cyrabex.lecturers.common.util.PermissionUtil;

/**
 * Another name of common.util.PermissionUtil.
 */
public class PermissionUtils {

    public interface PermissionCallback extends PermissionUtil.PermissionCallback {
    }

    public static boolean checkPermissions(String[] permissions, Activity activity) {
        return PermissionUtil.requestPermissions(permissions, activity);
    }

    public static boolean hasPermissions(String[] permissions, Activity activity) {
        return PermissionUtil.requestPermissions(permissions, activity);
    }

    public static void request(String[] permissions, Activity activity, PermissionCallback callback) {
        PermissionUtil.requestPermissions(permissions, activity, callback);
    }
}
