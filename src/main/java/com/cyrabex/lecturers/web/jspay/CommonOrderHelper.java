/*
 * Places a pay order requested by the web page and then starts WeChat payment for it. start()
 * parses the page's JSON into a JSCommonOrderData and posts it to "v2/pay/commonOrder" while a
 * loading dialog is shown. On success the returned JsCommonOrderBean goes to a new JsPayHelper.
 * Its result is reported to the page's callback as "true" or "false", and on completion the page's
 * "onSuccess" handler is also called. release() must be called before the helper is dropped so the
 * pay helper leaves the EventBus.
 */
package com.cyrabex.lecturers.web.jspay;

import com.cyrabex.jsbridge.JsCallback;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.util.GsonHelper;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.web.model.data.JSCommonOrderData;
import com.cyrabex.lecturers.web.model.protocol.bean.JsCommonOrderBean;
import com.cyrabex.lecturers.web.webview.QlWebView;

/**
 * js支付下单
 */

public class CommonOrderHelper {
    private QLActivity activity;

    private QlWebView webView;

    private JsCallback callback;

    /**
     * Created only once the order request succeeds, so it stays null if the request fails or has
     * not returned yet.
     */
    private JsPayHelper payHelper;

    public void start(QLActivity activity, QlWebView webView, String data, JsCallback callback) {
        this.activity = activity;
        this.webView = webView;
        // A null callback is replaced by a no-op so the pay callbacks below can call it without
        // null checks.
        if (callback == null) {
            this.callback = new JsCallback() {
                @Override
                public void onCallBack(String s) {
                    //do nothing
                }
            };
        } else {
            this.callback = callback;
        }

        // The dialog is hidden in both the failure path and the start of startPay, so it stays up
        // for the whole network request.
        activity.showLoadingDialog(false);

        JSCommonOrderData orderData = GsonHelper.getInstance().fromJson(data, JSCommonOrderData.class);

        HttpRequestClient.sendPostRequest("v2/pay/commonOrder", orderData, JsCommonOrderBean.class, new HttpRequestClient.ResultHandler(activity) {
            @Override
            public void onSuccess(Object result) {
                // The cast holds because JsCommonOrderBean.class is the response type passed to
                // sendPostRequest.
                startPay((JsCommonOrderBean) result);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                CommonOrderHelper.this.activity.hideLoadingDialog();
            }

            /**
             * 调起微信支付
             */
            public void startPay(JsCommonOrderBean response) {
                CommonOrderHelper.this.activity.hideLoadingDialog();
                payHelper = new JsPayHelper(new JsPayHelper.PayCallback() {
                    @Override
                    public void onPayComplete() {
                        // The callback reports "true" whenever JsPayHelper calls onPayComplete,
                        // which includes its pay_fail case. Only a cancel reports "false".
                        CommonOrderHelper.this.callback.onCallBack("true");
                        CommonOrderHelper.this.webView.callHandler("onSuccess", "{}", new JsCallback() {
                            @Override
                            public void onCallBack(String s) {
                                // nothing todo
                            }
                        });
                    }

                    @Override
                    public void onPayCancel() {
                        CommonOrderHelper.this.callback.onCallBack("false");
                    }
                });
                payHelper.startWeChatPay(response);
            }
        });
    }

    /**
     * 释放资源
     */
    public void release() {
        if (payHelper != null) {
            // Unregistering stops this helper's JsPayHelper from reacting to any later pay event.
            payHelper.unregister();
        }
    }
}
