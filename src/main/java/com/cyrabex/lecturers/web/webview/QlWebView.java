/*
 * Sets up the progress web view for the app's pages and loads URLs, adding account headers when
 * the host is one the server marked as needing login. Each constructor applies the settings once,
 * after ProgressWebView has added its progress bar. loadUrlWithParams matches the URL's host
 * against the domain list in ServerConfig. On a match it sends the current user's ids and client
 * details as request headers; otherwise the URL loads with an empty header map.
 */
package com.cyrabex.lecturers.web.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;

import com.cyrabex.lecturers.ServerConfig;
import com.cyrabex.lecturers.account.AccountManager;
import com.tencent.smtt.sdk.WebSettings;

import java.util.HashMap;
import java.util.Map;

public class QlWebView extends ProgressWebView {
    public QlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QlWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public QlWebView(Context context) {
        super(context);
        initView();
    }

    /**
     * Runs after the superclass constructor has already built the progress bar, so only the
     * settings are applied here.
     */
    private void initView() {
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Wide viewport together with overview mode starts the page zoomed out to fit the screen
        // width, and user zoom is switched off just above.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBlockNetworkImage(false);
        // App cache is off, so pages are not served from that cache.
        settings.setAppCacheEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets audio and video start without a tap on API 17 and above. Older versions keep
            // their default.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 2: compatibility mode, passive mixed content such as images and media is allowed, scripts are blocked
            settings.setMixedContentMode(2);
        }
        // Appends a fixed marker to whatever agent string the engine reports, so pages can tell
        // they run inside this app.
        settings.setUserAgentString(settings.getUserAgentString() + " CyraBex/125/lecturer_app");
    }

    /**
     * A null url is ignored and nothing loads. Any exception thrown while building headers or
     * loading is printed and swallowed, so in that case the page is not loaded and the caller is
     * not told.
     */
    public void loadUrlWithParams(String url) {
        if (url != null) {
            try {
                Map<String, String> headParams = new HashMap<>();
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String[] hostNames = ServerConfig.getInstance().checkLoginDomains;
                // Exact host match only, so a subdomain of a listed domain gets no account
                // headers. The first match stops the loop. Until the server's list has arrived
                // no host gets them.
                for (String domain : hostNames != null ? hostNames : new String[0]) {
                    if (domain != null && domain.equals(host)) {
                        // The account values are read from AccountManager at load time, so a later
                        // login change only affects later loads.
                        headParams.put("userId",AccountManager.getInstance().getUserInfo().getUserId());
                        headParams.put("sid", AccountManager.getInstance().getUserInfo().getSid());
                        headParams.put("ver", String.valueOf(125));
                        headParams.put("os", String.valueOf(Build.VERSION.SDK_INT));
                        headParams.put("platform", "android");
                        headParams.put("caller","lecturer_app");
                        break;
                    }
                }
                // Runs whether or not a domain matched; an unmatched host simply gets no extra
                // headers.
                super.loadUrl(url, headParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
