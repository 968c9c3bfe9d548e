/*
 * Routes a link string to the in-app web browser or, for app-scheme links, to whichever activity
 * other than the launcher handles an ACTION_VIEW intent, and reports whether it did so. An
 * EntryBean is routed by its target and webUrl: the in-app browser, the identity authentication
 * screen, or nothing.
 */
package com.cyrabex.lecturers.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.cyrabex.lecturers.account.activity.IdentityAuthenticationActivity;
import com.cyrabex.lecturers.common.util.GsonHelper;
import com.cyrabex.lecturers.ui.activity.init.InitActivity;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;
import com.cyrabex.lecturers.web.model.protocol.bean.EntryBean;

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
                        isHandled = launchUri(context, uri);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isHandled;
    }

    // Sends the link to a screen that claims it, never back to the launcher, which only takes
    // links from outside; false when no other screen claims it.
    private static boolean launchUri(Context context, Uri uri) {
        Intent intent = new Intent();
        intent.setData(uri);
        intent.setAction("android.intent.action.VIEW");
        // Needed because the context may not be an Activity, and starting an activity from any
        // other kind of context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (!InitActivity.class.getName().equals(info.activityInfo.name)) {
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * 根据EntryBean跳转
     *
     * @return 是否已处理
     */
    public static boolean jumpByEntryBean(final Context context, final EntryBean entryBean) {
        boolean isHandled = false;
        // A null bean is never handled and returns false.
        if (entryBean != null) {
            Log.d("QLUtils","jumpByEntryBean,entryBean"+entryBean.toString());
            String target = entryBean.getTarget();

            // With no target, the bean only navigates when it has a non-empty webUrl.
            if(TextUtils.isEmpty(target)) {
                if(!TextUtils.isEmpty(entryBean.getWebUrl())) {
                    WebViewBrowserActivity.startBrowser(context, entryBean.getWebUrl());
                    isHandled = true;
                }
            }else {
                if(entryBean.getParams() != null) {
                    GsonHelper.getInstance().toJson(GsonHelper.getGson().toJson(entryBean.getParams()));
                }
                switch (target) {
                    case "webpage":
                        // Unlike the empty-target and default branches, webpage opens the browser
                        // and reports handled without checking webUrl.
                        WebViewBrowserActivity.startBrowser(context, entryBean.getWebUrl());
                        isHandled = true;
                        break;
                    case "faceIdentify":
                        // faceIdentify ignores webUrl and params entirely.
                        IdentityAuthenticationActivity.launch(context);
                        isHandled = true;
                        break;
                    default:
                        // Unknown targets fall back to webUrl, so a bean with an unrecognised
                        // target and an empty webUrl returns false.
                        if(!TextUtils.isEmpty(entryBean.getWebUrl())) {
                            WebViewBrowserActivity.startBrowser(context, entryBean.getWebUrl());
                            isHandled = true;
                        }
                        break;

                }
            }

        }
        return isHandled;
    }
}
