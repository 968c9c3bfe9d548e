package com.cyrabex.lecturers.common.scheme;

import android.content.Context;

import com.cyrabex.lecturers.navigation.PageRouter;

/**
 * Old name of navigation.PageRouter.
 */
public class SchemeHelper {

    public static boolean open(Context context, String url) {
        return PageRouter.openUrl(context, url);
    }

    public static void handle(Context context, String url) {
        PageRouter.openUrl(context, url);
    }

    public static void handleScheme(Context context, String url) {
        PageRouter.openUrl(context, url);
    }
}
