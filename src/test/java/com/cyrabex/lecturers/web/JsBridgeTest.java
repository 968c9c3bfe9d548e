package com.cyrabex.lecturers.web;

import android.app.Application;
import android.content.Intent;

import com.cyrabex.lecturers.config.AppConstants;
import com.cyrabex.lecturers.event.order.OrderFinishedEvent;
import com.cyrabex.lecturers.web.webview.QlWebView;
import com.cyrabex.lecturers.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.cyrabex.lecturers.web.WebTestSupport.finishLoading;
import static com.cyrabex.lecturers.web.WebTestSupport.idle;
import static com.cyrabex.lecturers.web.WebTestSupport.lastMessageToPage;
import static com.cyrabex.lecturers.web.WebTestSupport.login;
import static com.cyrabex.lecturers.web.WebTestSupport.openBrowser;
import static com.cyrabex.lecturers.web.WebTestSupport.pageCalls;
import static com.cyrabex.lecturers.web.WebTestSupport.waitFor;
import static com.cyrabex.lecturers.web.WebTestSupport.webViewOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The JS bridge as a page uses it in the browser: the page's script calls the app's handlers
 * through the bridge object, and the app answers by evaluating script in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private static String page(String name) {
        return AppConstants.h5BaseUrl + name;
    }

    private static QlWebView loadedPage(ActivityController<WebViewBrowserActivity> controller) {
        QlWebView webView = webViewOf(controller.get());
        finishLoading(webView);
        return webView;
    }

    @Test
    public void readyIsAnsweredAndUnknownHandlersAreNot() throws Exception {
        QlWebView webView = loadedPage(openBrowser(page("shop")));

        pageCalls(webView, "ready", "{}", "cb_1");
        JSONObject answer = lastMessageToPage(webView);
        assertEquals("cb_1", answer.getString("responseId"));
        assertEquals("{}", answer.getString("responseData"));

        pageCalls(webView, "noSuchHandler", "{}", "cb_2");
        assertEquals("cb_1", lastMessageToPage(webView).getString("responseId"));
    }

    @Test
    public void commonOrderIsPaidThroughWeChatWhichAnswersUnpaid() throws Exception {
        login();
        ActivityController<WebViewBrowserActivity> controller = openBrowser(page("shop"));
        QlWebView webView = loadedPage(controller);

        pageCalls(webView, "commonOrder",
                "{\"type\":\"liveRoomProfessionalOrder\",\"aos\":\"android\",\"channel\":\"app\",\"orderData\":{\"liveId\":\"20001\"}}",
                "cb_order");

        // the order is placed on the server, then WeChat's cashier answers the app's pay screen
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] payAnswer = new Intent[1];
        waitFor("WeChat's answer", new WebTestSupport.Condition() {
            @Override
            public boolean holds() {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && WXPayEntryActivity.class.getName().equals(next.getComponent().getClassName())) {
                    payAnswer[0] = next;
                }
                return payAnswer[0] != null;
            }
        });
        Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer[0]).setup();
        idle();

        JSONObject answer = lastMessageToPage(webView);
        assertEquals("cb_order", answer.getString("responseId"));
        assertEquals("false", answer.getString("responseData"));
    }

    @Test
    public void popPageClosesTheBrowser() {
        ActivityController<WebViewBrowserActivity> controller = openBrowser(page("shop"));
        QlWebView webView = loadedPage(controller);
        pageCalls(webView, "popPage", "{}", "cb_1");
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void pushNativePageOpensTheEntryTarget() {
        ActivityController<WebViewBrowserActivity> controller = openBrowser(page("shop"));
        QlWebView webView = loadedPage(controller);
        Application app = RuntimeEnvironment.getApplication();

        pageCalls(webView, "pushNativePage",
                "{\"entry\":{\"target\":\"webpage\",\"params\":{},\"webUrl\":\"" + page("product?businessId=40001") + "\"}}", null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page("product?businessId=40001"), next.getStringExtra("url"));

        pageCalls(webView, "pushNativePage", "{\"entry\":{\"target\":\"faceIdentify\"}}", null);
        next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.cyrabex.lecturers.account.activity.IdentityAuthenticationActivity",
                next.getComponent().getClassName());

        // no entry: nothing opens
        pageCalls(webView, "pushNativePage", "{}", null);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());
    }

    public static class OrderListener {
        final List<OrderFinishedEvent> events = new ArrayList<>();

        @Subscribe
        public void onOrderFinished(OrderFinishedEvent event) {
            events.add(event);
        }
    }

    @Test
    public void orderFinishedIsPostedToTheRooms() {
        QlWebView webView = loadedPage(openBrowser(page("shop")));
        OrderListener listener = new OrderListener();
        EventBus.getDefault().register(listener);
        try {
            pageCalls(webView, "orderFinished", "{\"type\":\"liveRoomProfessionalOrder\"}", null);
            assertEquals(1, listener.events.size());
            assertTrue(listener.events.get(0).isLiveRoomProfessionalOrder());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void nativeCallsWaitForTheBridgeOfTheNextPage() throws Exception {
        ActivityController<WebViewBrowserActivity> controller = openBrowser(page("shop"));
        QlWebView webView = loadedPage(controller);

        // a new page starts loading: its bridge is not there yet
        webView.loadUrl(page("bulletin"));
        WebTestSupport.systemOf(webView).getWebViewClient()
                .onPageStarted((android.webkit.WebView) webView.getView(), page("bulletin"), null);
        webView.callHandler("onSuccess", "{}", null);
        assertNull(lastMessageToPage(webView));

        finishLoading(webView);
        JSONObject message = lastMessageToPage(webView);
        assertNotNull(message);
        assertEquals("onSuccess", message.getString("handlerName"));
        assertEquals("{}", message.getString("data"));
    }
}
