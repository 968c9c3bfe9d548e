package com.cyrabex.lecturers.util;

import android.content.Context;

/**
 * Another name of common.util.ApkInstaller.
 */
public class ApkInstaller {

    public static boolean install(Context context, String path) {
        return com.cyrabex.lecturers.common.util.ApkInstaller.install(context, path);
    }
}
