package com.cyrabex.lecturers.common.utils;

import android.app.Fragment;
import android.content.Context;

import com.cyrabex.lecturers.common.util.ActivityUtil;

/**
 * Other names of common.util.ActivityUtil's liveness checks.
 */
public class LifeCycleUtils {

    public static boolean isActive(Context context) {
        return ActivityUtil.isContextAlive(context);
    }

    public static boolean isActive(Fragment fragment) {
        return ActivityUtil.isFragmentAlive(fragment);
    }

    public static boolean isActive(android.support.v4.app.Fragment fragment) {
        return ActivityUtil.isFragmentAlive(fragment);
    }
}
