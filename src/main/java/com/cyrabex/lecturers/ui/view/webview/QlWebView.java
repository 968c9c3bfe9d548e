/*
 * Web view that applies fixed settings at construction and loads URLs with extra parameters. Each
 * constructor first runs ProgressWebView's setup, which adds the progress bar, then the private
 * initProgressBar here, which only calls initSettings. loadUrlWithParams adds the user id and sid
 * only for hosts listed in ChargeConfigManager. It adds the version, OS level, platform and caller
 * for every URL.
 */
package com.cyrabex.lecturers.ui.view.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;

import com.cyrabex.lecturers.manager.UserManager;
import com.cyrabex.lecturers.manager.config.ChargeConfigManager;
import com.tencent.smtt.sdk.WebSettings;

import java.util.HashMap;
import java.util.Map;

public class QlWebView extends ProgressWebView {
    public QlWebView(Context context,
                     AttributeSet attrs) {
        super(context, attrs);
        initProgressBar();
    }

    public QlWebView(Context context,
                     AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProgressBar();
    }

    public QlWebView(Context context) {
        super(context);
        initProgressBar();
    }

    private void initProgressBar() {
        initSettings();
    }

    private void initSettings() {
        // getSettings returns the Tencent SDK's WebSettings type, so these calls go through that
        // SDK. Only the mixed-content constant comes from android.webkit.
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setAllowFileAccess(true);

        // 隐藏缩放按钮
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);

        // 设置全屏显示
        webSetting.setUseWideViewPort(true);

        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 是否阻塞加载网络图片  协议http or https
        webSetting.setBlockNetworkImage(false);
        webSetting.setAppCacheEnabled(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
        // Allow mixed http/https content in the platform's compatibility mode
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Appends to the engine's existing agent string, so pages see that string followed by the
        // app tag. The tag carries the same 102 and lecturer_app values that loadUrlWithParams
        // sends as ver and caller.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + " CyraBex/102/lecturer_app");
    }

    public void loadUrlWithParams(String url) {
        // A null url loads nothing. A URL without a host parses to a null host, which equals no
        // configured host, so only the four common entries are sent.
        if (url != null) {
            Map<String, String> params = new HashMap<>();
            String host = Uri.parse(url).getHost();
            String[] hookHosts = ChargeConfigManager.getInstance().hosts;
            // Every configured host is compared, and several matches only overwrite the same two
            // keys. For example, a listed host leaves six entries in params and an unlisted host
            // leaves four.
            for (String hookHost : hookHosts) {
                if (hookHost.equals(host)) {
                    params.put("userId", UserManager.getInstance().getUserInfo().getUserId());
                    params.put("sid", UserManager.getInstance().getUserInfo().getSid());
                }
            }
            params.put("ver", String.valueOf(102));
            params.put("os", String.valueOf(Build.VERSION.SDK_INT));
            params.put("platform", "android");
            params.put("caller", "lecturer_app");
            // The params map goes to the two-argument loadUrl together with the unchanged url
            // string.
            super.loadUrl(url, params);
        }
    }
}
