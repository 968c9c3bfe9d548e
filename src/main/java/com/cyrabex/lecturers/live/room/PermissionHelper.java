/*
 * Chooses which runtime permissions a live session requests: audio-only sessions leave out CAMERA,
 * and all other sessions ask for the full set. Both methods hand the chosen array to
 * PermissionUtil, one reporting through a callback and the other through a request code, returning
 * PermissionUtil's boolean.
 */
package com.cyrabex.lecturers.live.room;

import android.Manifest;
import android.app.Activity;

import com.cyrabex.lecturers.common.util.PermissionUtil;

public class PermissionHelper {

    private static String[] allPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * This is the same as allPermissions minus CAMERA.
     */
    private static String[] noCameraPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    public static void requestPermissions(Activity activity, boolean audioOnly, PermissionUtil.PermissionCallback callback) {
        PermissionUtil.requestPermissionsWithCallback(audioOnly ? noCameraPermissions : allPermissions, activity, callback);
    }

    public static boolean checkPermissions(Activity activity, boolean audioOnly, int requestCode) {
        return PermissionUtil.requestPermissionsWithCode(audioOnly ? noCameraPermissions : allPermissions, activity, requestCode);
    }
}
