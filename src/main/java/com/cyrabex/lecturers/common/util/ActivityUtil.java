/*
 * Static checks for whether an activity, fragment or context can still be used for UI work.
 */
package com.cyrabex.lecturers.common.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;

public class ActivityUtil {

    /**
     * check activity status if alive
     */
    public static boolean isActivityAlive(Activity activity) {
        // From API 17 on, an activity counts as alive while it is neither destroyed nor finishing;
        // older devices fall back to whether its window is active.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed() && !activity.isFinishing();
        } else {
            return activity.getWindow().isActive();
        }
    }

    /**
     * A fragment counts as alive until it is detached; being removed or not yet added is not
     * checked.
     */
    public static boolean isFragmentAlive(Fragment fragment) {
        return !fragment.isDetached();
    }

    public static boolean isFragmentAlive(android.support.v4.app.Fragment fragment) {
        return !fragment.isDetached();
    }

    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            return isActivityAlive((Activity) context);
        }
        // Contexts that are not activities, such as the application context, are always treated as
        // alive.
        return true;
    }
}
