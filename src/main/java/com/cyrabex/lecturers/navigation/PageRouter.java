/*
 * Routes a link string to the in-app web browser or, for app-scheme links, to whichever activity
 * handles an ACTION_VIEW intent, and reports whether it did so.
 */
package com.cyrabex.lecturers.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.cyrabex.lecturers.web.WebViewBrowserActivity;

/**
 * 页面路由
 *
 */

public class PageRouter {

    public static String lastUrl = null;

    /**
     * 跳转至指定链接
     *
     * @param myUrl      : 可能为网址, 也可能是qllecturers://cyrabex.com/开头的固定路由地址
     * @return 是否已处理
     */
    public static boolean openUrl(final Context context, String myUrl) {
        boolean isHandled = false;
        if (!TextUtils.isEmpty(myUrl)) {
            try {
                // URLUtil.isNetworkUrl accepts only http and https links, and these open in
                // WebViewBrowserActivity.
                if (URLUtil.isNetworkUrl(myUrl)) {
                    // 判断为网址
                    WebViewBrowserActivity.startBrowser(context, myUrl);
                    isHandled = true;
                } else {
                    final Uri uri = Uri.parse(myUrl);
                    String scheme = uri.getScheme(); // qllecturers
                    String host = uri.getHost(); // cyrabex.com
                    String path = uri.getPath();
                    if ("qllecturers".equals(scheme) && "cyrabex.com".equals(host) && !TextUtils.isEmpty(path)) {
                        // 跳转指定页面
                        launchUri(context, uri);
                        // Set only after launchUri returns, so a launch that throws is caught
                        // below and reported as unhandled.
                        isHandled = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isHandled;
    }

    private static void launchUri(Context context, Uri uri) {
        Intent intent = new Intent();
        intent.setData(uri);
        intent.setAction("android.intent.action.VIEW");
        // Needed because the context may not be an Activity, and starting an activity from any
        // other kind of context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
