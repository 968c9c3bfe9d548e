/*
 * Connects a QlWebView's JavaScript bridge to native actions. registerHandlers() must be called
 * once to install handlers for payment, closing the page, opening native pages, order-finished
 * events and share setup. The share handlers store the page's share JSON in shareData, and "ready"
 * clears it. onShareClick() then uses that JSON for a full share dialog or falls back to a
 * copy-link-only dialog. release() passes teardown on to the current order helper.
 */
package com.cyrabex.lecturers.web.jspay;

import android.text.TextUtils;
import android.util.Log;

import com.cyrabex.jsbridge.BridgeHandler;
import com.cyrabex.jsbridge.JsCallback;
import com.cyrabex.lecturers.navigation.PageRouter;
import com.cyrabex.lecturers.event.order.OrderFinishedEvent;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.util.GsonHelper;
import com.cyrabex.lecturers.common.util.TextUtil;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.share.dialog.MediaShareDialog;
import com.cyrabex.lecturers.share.helper.ShareHelper;
import com.cyrabex.lecturers.share.helper.ShareInfo;
import com.cyrabex.lecturers.web.model.data.JSOrderFinishedData;
import com.cyrabex.lecturers.web.model.data.JSShareData;
import com.cyrabex.lecturers.web.model.protocol.bean.EntryBean;
import com.cyrabex.lecturers.web.webview.QlWebView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * js接口处理
 */

public class JsInterfaceHelper {
    /**
     * Holds at most one order in progress. Each commonOrder call replaces it.
     */
    private CommonOrderHelper orderHelper;
    private QLActivity activity;
    private QlWebView webView;

    public JsInterfaceHelper(QLActivity activity, QlWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void registerHandlers() {

        webView.registerHandler("submitFromWeb", new BridgeHandler() {

            @Override
            public void handle(String data, JsCallback function) {
                Log.i("JsInterfaceHelper", "handler = submitFromWeb, data from web = " + data);
                // Replies to the page at once with a fixed string, whatever data was sent.
                function.onCallBack("我是原生数据");
            }

        });

        webView.registerHandler("ready", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                Log.i("JsInterfaceHelper", "handler = ready, data from web = " + data);
                // Clearing share data when the page reports ready means a share click falls back
                // to copy-link mode until the page sends new share data.
                shareData="";
                callback.onCallBack("{}");
            }
        });

        webView.registerHandler("onMenuShareWeChatFriends", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                Log.i("JsInterfaceHelper", "handler = onMenuShareWeChatFriends, data from web = " + data);
                // Empty data is ignored and keeps the previous value. Whichever of the two share
                // handlers ran last decides what is shared.
                if (!TextUtils.isEmpty(data)) {
                    shareData = data;
                }
            }
        });

        webView.registerHandler("onMenuShareWeChatTimeline", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                Log.i("JsInterfaceHelper", "handler = onMenuShareWeChatTimeline, data from web = " + data);
                if (!TextUtils.isEmpty(data)) {
                    shareData = data;
                }
            }
        });

        webView.registerHandler("commonOrder", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // The previous helper is released before it is replaced so its JsPayHelper
                // unregisters and cannot answer a stale order.
                if (orderHelper != null) {
                    orderHelper.release();
                }
                orderHelper = new CommonOrderHelper();
                orderHelper.start(activity, webView, data, callback);
            }
        });

        webView.registerHandler("popPage", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // Finishes the host activity without calling back to the page.
                activity.finish();
            }
        });

        webView.registerHandler("pushNativePage", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // The payload is a JSON object whose "entry" value is read as a string and parsed
                // a second time into an EntryBean. A null map or a missing "entry" key does
                // nothing.
                HashMap<String, String> map = GsonHelper.parseJsonToMap(data);
                if (map != null) {
                    String entryData = map.get("entry");
                    if (entryData != null) {
                        Log.i("JsInterfaceHelper", "handler = pushNativePage" + entryData);
                        EntryBean entryBean = GsonHelper.getInstance().fromJson(entryData, EntryBean.class);
                        PageRouter.jumpByEntryBean(webView.getContext(), entryBean);
                    }
                }
            }
        });

        webView.registerHandler("orderFinished", new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                Log.i("JsInterfaceHelper", "handler = orderFinished" +data);
                // Null data is ignored. Otherwise only the type field is forwarded, as an
                // OrderFinishedEvent on the default EventBus.
                if (data != null){
                    JSOrderFinishedData finishedData = GsonHelper.getInstance().fromJson(data,JSOrderFinishedData.class);
                    if (finishedData != null){
                        EventBus.getDefault().post(new OrderFinishedEvent(finishedData.getType()));
                    }
                }
            }
        });

    }


    /**
     * The last non-empty JSON from either share handler, or empty after "ready".
     */
    private String shareData;

    /**
     * Without share data, only target 8 is offered. In that case only the content argument (the
     * url) is used, so the "1" placeholders for thumb, title and desc never reach a ShareInfo.
     */
    public void onShareClick(String url) {
        if (!TextUtils.isEmpty(shareData)) {
            Log.d("JsInterfaceHelper", "webViewShareClick，mShareData=" + shareData);
            share(shareData, true);
        } else {
            showShareDialog(false, "1", url, "1", "1", true);
        }
    }

    private void share(String data, boolean showWeChat) {
        JSShareData jsShareData = GsonHelper.getGson().fromJson(data, JSShareData.class);
        // Data whose type is "image" opens no dialog at all.
        if (!"image".equals(jsShareData.getType())) {  //非纯图片分享
            showShareDialog(true, jsShareData.getThumbImage(), jsShareData.getContent(), jsShareData.getTitle(),
                    jsShareData.getDesc(), showWeChat);
        }
    }

    /**
     * 展示分享弹窗
     *
     * @param isGetParam    是否根据参数来判断
     */
    private void showShareDialog(boolean isGetParam, final String thumb, final String content, final String title,
                                 final String desc, boolean showWeChat) {
        MediaShareDialog mediaShareDialog = MediaShareDialog.newInstance(0);
        mediaShareDialog.setShareListener(new MediaShareDialog.ShareTargetListener() {
            @Override
            public void onShareTarget(int type) {
                // Types 1 and 2 are passed into ShareInfo unchanged, with content used as the
                // shared URL. Type 8 copies content to the clipboard. Any other type does nothing.
                switch (type) {
                    case 1:
                    case 2:
                        ShareInfo info = new ShareInfo();
                        info.setTitle(title);
                        info.setDesc(desc);
                        info.setThumb(thumb);
                        info.setUrl(content);
                        info.setType(type);
                        new ShareHelper(activity).share(info);
                        break;
                    case 8:
                        TextUtil.copyToClipboard(activity, content);
                        ToastUtil.show("已复制到剪贴板");
                        break;
                }
            }
        });
        // When isGetParam is true, types 1, 2 and 8 are offered; otherwise only 8 is.
        if (isGetParam) {
            mediaShareDialog.setShareTargets(1, 2, 8);
        } else {
            mediaShareDialog.setShareTargets(new int[]{8});
        }
        mediaShareDialog.show(activity.getSupportFragmentManager(), "js share");
    }

    /**
     * 资源释放
     */
    public void release(){
        // Only the order helper holds resources here; with no order started this does nothing.
        if (orderHelper != null){
            orderHelper.release();
        }
    }
}
