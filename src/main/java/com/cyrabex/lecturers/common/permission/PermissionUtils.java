package com.cyrabex.lecturers.common.permission;

import android.content.Context;

import com.cyrabex.lecturers.common.util.PermissionUtil;

/**
 * Another name of common.util.PermissionUtil's result handling.
 */
public class PermissionUtils {

    public static boolean isAllGranted(Context context, String[] permissions, int[] grantResults) {
        return PermissionUtil.checkPermissionResults(context, permissions, grantResults);
    }

    public static void onGranted(int requestCode) {
        PermissionUtil.dispatchResult(requestCode);
    }
}
