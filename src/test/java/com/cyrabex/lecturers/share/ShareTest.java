package com.cyrabex.lecturers.share;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.config.AppConstants;
import com.cyrabex.lecturers.live.activity.LiveRoomHalfActivity;
import com.cyrabex.lecturers.share.dialog.MediaShareDialog;
import com.cyrabex.lecturers.web.WebTestSupport;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;
import com.cyrabex.lecturers.web.webview.QlWebView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import static com.cyrabex.lecturers.web.WebTestSupport.click;
import static com.cyrabex.lecturers.web.WebTestSupport.finishLoading;
import static com.cyrabex.lecturers.web.WebTestSupport.login;
import static com.cyrabex.lecturers.web.WebTestSupport.longPress;
import static com.cyrabex.lecturers.web.WebTestSupport.openBrowser;
import static com.cyrabex.lecturers.web.WebTestSupport.pageCalls;
import static com.cyrabex.lecturers.web.WebTestSupport.systemOf;
import static com.cyrabex.lecturers.web.WebTestSupport.waitFor;
import static com.cyrabex.lecturers.web.WebTestSupport.webViewOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing from a room and from the browser: the room's topic and the page's share data to WeChat
 * friends or moments through ShareHelper and WeChat, the copy-link target, and a long-pressed
 * image shared through the system chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static final String SHARED_LINK = AppConstants.h5BaseUrl + "topic?topicId=30001";

    private static final String SHARE_DATA = "{\"type\":\"link\",\"title\":\"半屏视频直播课\",\"desc\":\"这个课不错\","
            + "\"thumbImage\":\"\",\"content\":\"" + SHARED_LINK + "\"}";

    private ActivityController<LiveRoomHalfActivity> room;

    /** WeChat's answer to a share, as it reaches the app's WXEntryActivity. */
    private static void assertWeChatSharedAPage() {
        Intent answer = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(answer);
        assertEquals("com.cyrabex.lecturers.wxapi.WXEntryActivity", answer.getComponent().getClassName());
        assertEquals(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, answer.getIntExtra(BaseResp.KEY_COMMAND, -1));
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.fromBundle(answer.getExtras());
        assertEquals(BaseResp.ErrCode.ERR_OK, resp.errCode);
        assertTrue(resp.transaction.startsWith("webpage"));
    }

    @Test
    public void roomShareGoesToWeChatFriendsAndCopiesTheTopicLink() {
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        login();
        room = Robolectric.buildActivity(LiveRoomHalfActivity.class,
                new Intent(app, LiveRoomHalfActivity.class).putExtra("topicId", "30001")).setup();
        final LiveRoomHalfActivity activity = room.get();
        final String areaTag = "TAG_NOT_PUSH_IN_TIME_IN_HALF_FRAGMENT";
        waitFor("the room's video area", new WebTestSupport.Condition() {
            @Override
            public boolean holds() {
                android.support.v4.app.Fragment area = activity.getSupportFragmentManager().findFragmentByTag(areaTag);
                return area != null && area.isVisible();
            }
        });

        click(activity.getSupportFragmentManager().findFragmentByTag(areaTag).getView().findViewById(R.id.iv_share));
        MediaShareDialog dialog = (MediaShareDialog) activity.getSupportFragmentManager().findFragmentByTag("MediaShareDialog");
        assertNotNull(dialog);
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.mediaShareInviteCard).getVisibility());
        click(dialog.getView().findViewById(R.id.mediaShareWX));
        assertWeChatSharedAPage();

        click(activity.getSupportFragmentManager().findFragmentByTag(areaTag).getView().findViewById(R.id.iv_share));
        dialog = (MediaShareDialog) activity.getSupportFragmentManager().findFragmentByTag("MediaShareDialog");
        click(dialog.getView().findViewById(R.id.mediaShareCopyLink));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("30001"));
    }

    private static MediaShareDialog openMore(WebViewBrowserActivity activity) {
        click(activity.findViewById(R.id.more_iv));
        MediaShareDialog dialog = (MediaShareDialog) activity.getSupportFragmentManager().findFragmentByTag("js share");
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void pageShareDataGoesToWeChatMoments() {
        ActivityController<WebViewBrowserActivity> controller = openBrowser(AppConstants.h5BaseUrl + "invite-card");
        WebViewBrowserActivity activity = controller.get();
        QlWebView webView = webViewOf(activity);
        finishLoading(webView);
        pageCalls(webView, "onMenuShareWeChatTimeline", SHARE_DATA, null);

        View sheet = openMore(activity).getView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.mediaShareWX).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.mediaShareWXCircle).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.mediaShareInviteCard).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.mediaShareCopyLink).getVisibility());

        click(sheet.findViewById(R.id.mediaShareWXCircle));
        assertWeChatSharedAPage();
    }

    @Test
    public void copyLinkCopiesTheSharedLinkUntilTheNextPageIsReady() {
        ActivityController<WebViewBrowserActivity> controller = openBrowser(AppConstants.h5BaseUrl + "invite-card");
        WebViewBrowserActivity activity = controller.get();
        QlWebView webView = webViewOf(activity);
        finishLoading(webView);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        pageCalls(webView, "onMenuShareWeChatFriends", SHARE_DATA, null);
        click(openMore(activity).getView().findViewById(R.id.mediaShareCopyLink));
        assertEquals(SHARED_LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a page that calls ready drops the earlier page's share data: the page's own address is copied
        pageCalls(webView, "ready", "{}", "cb_1");
        View sheet = openMore(activity).getView();
        assertEquals(View.GONE, sheet.findViewById(R.id.mediaShareWX).getVisibility());
        click(sheet.findViewById(R.id.mediaShareCopyLink));
        assertEquals(AppConstants.h5BaseUrl + "invite-card", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void longPressedImageIsSharedThroughTheSystemChooser() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        // an app on the device takes shared images
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "org.example.gallery";
        target.activityInfo.name = "org.example.gallery.ShareActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), target);

        ActivityController<WebViewBrowserActivity> controller = openBrowser(AppConstants.h5BaseUrl + "invite-card");
        QlWebView webView = webViewOf(controller.get());
        finishLoading(webView);
        String image = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
        systemOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, image));
        longPress(webView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);

        click(dialog.findViewById(R.id.btn_share));
        final Intent[] chooser = new Intent[1];
        final Application application = app;
        waitFor("the share chooser", new WebTestSupport.Condition() {
            @Override
            public boolean holds() {
                if (chooser[0] == null) {
                    chooser[0] = shadowOf(application).getNextStartedActivity();
                }
                return chooser[0] != null;
            }
        });
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.cyrabex.lecturers.fileProvider", stream.getAuthority());
    }
}
