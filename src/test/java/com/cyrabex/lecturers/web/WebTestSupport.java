package com.cyrabex.lecturers.web;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrabex.jsbridge.BridgeWebView;
import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.login.model.protocol.bean.LoginBean;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.web.webview.QlWebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the web tests share: the click and idle helpers, a login through the app's network code,
 * the browser started the way callers start it, and the page's end of the JS bridge (what the
 * injected script would send and what the app evaluates in the page).
 */
public final class WebTestSupport {

    private static final String FROM_NATIVE = "WebViewJavascriptBridge._handleMessageFromNative(";

    private WebTestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ButterKnife's debounce waits for the main looper; idle after each click. */
    public static void click(View v) {
        v.performClick();
        idle();
    }

    /** Idles the main looper (network answers arrive there) until the condition holds, at most 10 s. */
    public static void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.holds());
    }

    public interface Condition {
        boolean holds();
    }

    /** Logs the seeded lecturer in through the app's request client and keeps the session. */
    public static void login() {
        final LoginBean[] result = new LoginBean[1];
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13800000001");
        params.put("password", "wang123456");
        Application app = RuntimeEnvironment.getApplication();
        HttpRequestClient.sendPostRequest("lecturer/user/mobile-login", params, LoginBean.class,
                new HttpRequestClient.ResultHandler<LoginBean>(app) {
                    @Override
                    public void onSuccess(LoginBean data) {
                        result[0] = data;
                    }
                });
        waitFor("login", new Condition() {
            @Override
            public boolean holds() {
                return result[0] != null;
            }
        });
        AccountManager.getInstance().saveUserInfo(result[0].getUser());
    }

    /** Starts the browser the way the app's callers do and builds the activity from that intent. */
    public static ActivityController<WebViewBrowserActivity> openBrowser(String url) {
        Application app = RuntimeEnvironment.getApplication();
        WebViewBrowserActivity.startBrowser(app, url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<WebViewBrowserActivity> controller =
                Robolectric.buildActivity(WebViewBrowserActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static QlWebView webViewOf(WebViewBrowserActivity activity) {
        LinearLayout root = activity.findViewById(R.id.parent_view);
        return (QlWebView) root.getChildAt(0);
    }

    /** The system web view the X5 view hands on to, with Robolectric's record of it. */
    public static ShadowWebView systemOf(QlWebView webView) {
        return shadowOf((android.webkit.WebView) webView.getView());
    }

    /** The page's script calls a native handler (WebViewJavascriptBridge.callHandler). */
    public static void pageCalls(QlWebView webView, String handlerName, String data, String callbackId) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            message.put("callbackId", callbackId);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        BridgeWebView.BridgeInterface bridge = (BridgeWebView.BridgeInterface)
                systemOf(webView).getJavascriptInterface(BridgeWebView.JS_INTERFACE_NAME);
        assertNotNull("the bridge object is not in the page", bridge);
        bridge.send(message.toString());
        idle();
    }

    /** The last message the app sent into the page, or null when the last script was no message. */
    public static JSONObject lastMessageToPage(QlWebView webView) {
        String script = systemOf(webView).getLastEvaluatedJavascript();
        if (script == null || !script.startsWith(FROM_NATIVE)) {
            return null;
        }
        try {
            String literal = script.substring(FROM_NATIVE.length(), script.lastIndexOf(')'));
            return new JSONObject((String) new JSONTokener(literal).nextValue());
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The web engine loads the last requested page: the system web view's page callbacks run. */
    public static void finishLoading(QlWebView webView) {
        ShadowWebView system = systemOf(webView);
        android.webkit.WebView view = (android.webkit.WebView) webView.getView();
        String url = system.getLastLoadedUrl();
        system.getWebViewClient().onPageStarted(view, url, null);
        system.getWebChromeClient().onProgressChanged(view, 100);
        system.getWebViewClient().onPageFinished(view, url);
        idle();
    }

    /** A long press on the page (Robolectric's web view has no engine to detect one). */
    public static void longPress(QlWebView webView) {
        View view = webView.getView();
        shadowOf(view).getOnLongClickListener().onLongClick(view);
        idle();
    }
}
