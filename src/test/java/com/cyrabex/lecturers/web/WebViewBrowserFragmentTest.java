package com.cyrabex.lecturers.web;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.live.activity.LiveRoomHalfActivity;
import com.cyrabex.lecturers.web.webview.QlWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static com.cyrabex.lecturers.web.WebTestSupport.click;
import static com.cyrabex.lecturers.web.WebTestSupport.finishLoading;
import static com.cyrabex.lecturers.web.WebTestSupport.idle;
import static com.cyrabex.lecturers.web.WebTestSupport.lastMessageToPage;
import static com.cyrabex.lecturers.web.WebTestSupport.login;
import static com.cyrabex.lecturers.web.WebTestSupport.longPress;
import static com.cyrabex.lecturers.web.WebTestSupport.pageCalls;
import static com.cyrabex.lecturers.web.WebTestSupport.systemOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web sheet over a live room: the room opens its shop page in it, the page reaches the app's
 * bridge, a long-pressed image goes through the room (storage permission) to the save dialog, and
 * the close button takes the sheet away.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewBrowserFragmentTest {

    private ActivityController<LiveRoomHalfActivity> controller;

    @Test
    public void shopSheetOpensOverTheRoomAndHandsImagesToTheRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        login();
        Intent intent = new Intent(app, LiveRoomHalfActivity.class).putExtra("topicId", "30001");
        controller = Robolectric.buildActivity(LiveRoomHalfActivity.class, intent).setup();
        LiveRoomHalfActivity room = controller.get();
        idle();

        // the room's shop entry (its presenter tells the view which live's goods to show)
        room.openSpeakManage("20001");
        idle();
        WebViewBrowserFragment sheet = (WebViewBrowserFragment) room.getSupportFragmentManager().findFragmentByTag("web_fragment_shop");
        assertNotNull(sheet);
        assertTrue(sheet.isVisible());
        QlWebView webView = (QlWebView) sheet.layoutWeb.getChildAt(0);
        assertEquals(String.format(WebUrls.liveSaleUrl, "20001", "30001"), systemOf(webView).getLastLoadedUrl());

        finishLoading(webView);
        pageCalls(webView, "ready", "{}", "cb_1");
        JSONObject answer = lastMessageToPage(webView);
        assertEquals("cb_1", answer.getString("responseId"));

        String image = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
        systemOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        longPress(webView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        click(sheet.ivClose);
        assertFalse(sheet.isVisible());
        assertFalse(room.isFinishing());
    }
}
