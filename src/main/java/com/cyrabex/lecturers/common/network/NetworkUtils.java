package com.cyrabex.lecturers.common.network;

import android.content.Context;

import com.cyrabex.lecturers.common.util.NetworkUtil;

/**
 * Another name of common.util.NetworkUtil.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtil.isConnected(context);
    }

    public static String getNetworkType(Context context) {
        return NetworkUtil.getNetworkType(context);
    }
}
