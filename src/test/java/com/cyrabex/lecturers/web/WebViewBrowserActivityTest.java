package com.cyrabex.lecturers.web;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.ServerConfig;
import com.cyrabex.lecturers.config.AppConstants;
import com.cyrabex.lecturers.share.dialog.MediaShareDialog;
import com.cyrabex.lecturers.web.webview.QlWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import static com.cyrabex.lecturers.web.WebTestSupport.click;
import static com.cyrabex.lecturers.web.WebTestSupport.finishLoading;
import static com.cyrabex.lecturers.web.WebTestSupport.idle;
import static com.cyrabex.lecturers.web.WebTestSupport.login;
import static com.cyrabex.lecturers.web.WebTestSupport.longPress;
import static com.cyrabex.lecturers.web.WebTestSupport.openBrowser;
import static com.cyrabex.lecturers.web.WebTestSupport.systemOf;
import static com.cyrabex.lecturers.web.WebTestSupport.waitFor;
import static com.cyrabex.lecturers.web.WebTestSupport.webViewOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser as callers start it: page load with the login headers, title, back, the more
 * button, links routed out of the page, long-press on an image and the page's file chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewBrowserActivityTest {

    private static String page(String name) {
        return AppConstants.h5BaseUrl + name;
    }

    @Test
    public void opensPageWithLoginHeadersShowsTitleAndGoesBack() {
        login();
        ServerConfig.getInstance().fetchConfig();
        waitFor("the login domains", new WebTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ServerConfig.getInstance().checkLoginDomains != null;
            }
        });

        String url = page("about");
        ActivityController<WebViewBrowserActivity> controller = openBrowser(url);
        WebViewBrowserActivity activity = controller.get();
        QlWebView webView = webViewOf(activity);
        ShadowWebView system = systemOf(webView);

        assertEquals(url, system.getLastLoadedUrl());
        Map<String, String> headers = system.getLastAdditionalHttpHeaders();
        assertEquals("10001", headers.get("userId"));
        assertNotNull(headers.get("sid"));
        assertEquals("lecturer_app", headers.get("caller"));
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" CyraBex/125/lecturer_app"));

        finishLoading(webView);
        // Robolectric's web view reports the page's address as its title
        assertEquals(url, ((TextView) activity.findViewById(R.id.titile_tv)).getText().toString());
        assertTrue(system.getLastEvaluatedJavascript().contains("WebViewJavascriptBridge"));

        click(activity.findViewById(R.id.back_close_iv));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageOfAnotherHostGetsNoAccountHeaders() {
        login();
        ServerConfig.getInstance().checkLoginDomains = new String[]{"h5.example.org"};
        ActivityController<WebViewBrowserActivity> controller = openBrowser(page("about"));
        ShadowWebView system = systemOf(webViewOf(controller.get()));
        assertEquals(page("about"), system.getLastLoadedUrl());
        assertNull(system.getLastAdditionalHttpHeaders().get("userId"));
    }

    @Test
    public void moreWithoutShareDataOffersCopyLinkOfThePage() {
        String url = page("about");
        ActivityController<WebViewBrowserActivity> controller = openBrowser(url);
        WebViewBrowserActivity activity = controller.get();
        View more = activity.findViewById(R.id.more_iv);
        assertEquals(View.VISIBLE, more.getVisibility());

        click(more);
        MediaShareDialog dialog = (MediaShareDialog) activity.getSupportFragmentManager().findFragmentByTag("js share");
        assertNotNull(dialog);
        View sheet = dialog.getView();
        assertEquals(View.GONE, sheet.findViewById(R.id.mediaShareWX).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.mediaShareWXCircle).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.mediaShareCopyLink).getVisibility());

        click(sheet.findViewById(R.id.mediaShareCopyLink));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void moreButtonFollowsTheShowMoreFlag() {
        Application app = RuntimeEnvironment.getApplication();
        WebViewBrowserActivity.startBrowserWithMore(app, page("logout-rule"), false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ActivityController<WebViewBrowserActivity> controller =
                org.robolectric.Robolectric.buildActivity(WebViewBrowserActivity.class, intent).setup();
        assertEquals(View.GONE, controller.get().findViewById(R.id.more_iv).getVisibility());
    }

    @Test
    public void linksAreRoutedBySchemeOrLoadedInPlace() {
        ActivityController<WebViewBrowserActivity> controller = openBrowser(page("about"));
        WebViewBrowserActivity activity = controller.get();
        QlWebView webView = webViewOf(activity);
        ShadowWebView system = systemOf(webView);
        WebView view = (WebView) webView.getView();
        WebViewClient client = system.getWebViewClient();
        Application app = RuntimeEnvironment.getApplication();

        // the app's own scheme goes out as a VIEW intent
        assertTrue(client.shouldOverrideUrlLoading(view, "cyrabex://live/topic?topicId=30001"));
        Intent out = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("cyrabex://live/topic?topicId=30001", out.getDataString());
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // http(s) loads in place
        assertTrue(client.shouldOverrideUrlLoading(view, page("privacy")));
        assertEquals(page("privacy"), system.getLastLoadedUrl());
        assertNull(shadowOf(app).getNextStartedActivity());

        // a route link goes through the page router, which sends it to no screen but the launcher's
        assertFalse(client.shouldOverrideUrlLoading(view, "qllecturers://cyrabex.com/live/create"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // anything else is left to the web view
        assertFalse(client.shouldOverrideUrlLoading(view, "tel:10086"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void longPressOnImageOffersSaveAndSavesIt() throws Exception {
        ActivityController<WebViewBrowserActivity> controller = openBrowser(page("about"));
        WebViewBrowserActivity activity = controller.get();
        QlWebView webView = webViewOf(activity);
        finishLoading(webView);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // a long press on text offers nothing
        systemOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.ANCHOR_TYPE, page("privacy")));
        longPress(webView);
        assertNull(ShadowDialog.getLatestDialog());

        String image = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
        systemOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        longPress(webView);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        final java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(),
                "DCIM/Camera/card" + image.hashCode() + ".jpeg");
        saved.getParentFile().mkdirs();
        click(dialog.findViewById(R.id.btn_save));
        assertFalse(dialog.isShowing());
        waitFor("the saved image", new WebTestSupport.Condition() {
            @Override
            public boolean holds() {
                return saved.length() > 0;
            }
        });
    }

    @Test
    public void fileChooserHandsThePickedImageToThePage() {
        ActivityController<WebViewBrowserActivity> controller = openBrowser(page("about"));
        WebViewBrowserActivity activity = controller.get();
        QlWebView webView = webViewOf(activity);
        final Uri[][] received = new Uri[1][];
        android.webkit.ValueCallback<Uri[]> callback = new android.webkit.ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                received[0] = value;
            }
        };

        assertTrue(systemOf(webView).getWebChromeClient().onShowFileChooser((WebView) webView.getView(), callback, null));
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, received[0].length);
        assertEquals(picked, received[0][0]);

        // a cancelled pick still releases the page's chooser, with no file
        received[0] = null;
        systemOf(webView).getWebChromeClient().onShowFileChooser((WebView) webView.getView(), callback, null);
        request = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, received[0].length);
        assertNull(received[0][0]);
    }
}
