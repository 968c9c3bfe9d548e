/*
 * Chooses a destination from an EntryBean's target and webUrl: the in-app browser, the identity
 * authentication screen, or nothing. It returns whether it navigated.
 */
package com.cyrabex.lecturers.navigation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyrabex.lecturers.account.activity.IdentityAuthenticationActivity;
import com.cyrabex.lecturers.common.util.GsonHelper;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;
import com.cyrabex.lecturers.web.model.protocol.bean.EntryBean;

/**
 * 页面路由
 */

public class PageRouter2 {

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
