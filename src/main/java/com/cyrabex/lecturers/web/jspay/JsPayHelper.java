/*
 * Starts a WeChat payment and turns the result event into a PayCallback call. The constructor
 * registers the instance on the default EventBus. startWeChatPay() sends the request, and
 * onJsPlayEvent() receives the outcome on the main thread. The owner must call unregister() when
 * done, or the instance keeps receiving events.
 */
package com.cyrabex.lecturers.web.jspay;

import android.util.Log;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.event.wechat.JsPlayEvent;
import com.cyrabex.lecturers.web.model.protocol.bean.JsCommonOrderBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 调起支付，根据支付结果回调
 */

public class JsPayHelper {

    private PayCallback callback;


    public JsPayHelper(PayCallback callback) {
        this.callback = callback;
        EventBus.getDefault().register(this);
    }

    /**
     * 调起微信支付
     */
    public void startWeChatPay(JsCommonOrderBean response) {
        Log.d("JsPayHelper", "callWeChatPlay: " + response);
        // The seven PayReq fields are copied one-to-one from the order result before the request
        // goes to the shared WeChat API object.
        IWXAPI api = MyApplication.getWXApi();
        PayReq request = new PayReq();
        request.appId = response.getResult().getAppid();
        request.partnerId = response.getResult().getPartnerid();
        request.prepayId = response.getResult().getPrepayid();
        request.packageValue = response.getResult().getPackageValue();
        request.nonceStr = response.getResult().getNoncestr();
        request.timeStamp = response.getResult().getTimestamp();
        request.sign = response.getResult().getSign();
        api.sendReq(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsPlayEvent(JsPlayEvent playEvent) {
        // "pay_fail" is reported through onPayComplete like success, and commands not listed here
        // are ignored.
        switch (playEvent.getCommand()) {
            case "command_pay_by_wx":
                Log.d("JsPayHelper", "支付成功：" + playEvent.getMessage());
                callback.onPayComplete();
                break;
            case "cancel_pay":
                Log.d("JsPayHelper", "支付取消：" + playEvent.getMessage());
                callback.onPayCancel();
                break;
            case "pay_fail":
                Log.d("JsPayHelper", "支付失败：" + playEvent.getMessage());
                callback.onPayComplete();//失败后也调用成功
                break;
        }
    }

    /**
     * 解除注册
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public interface PayCallback {
        /**
         * 支付完成（成功或失败）
         */
        void onPayComplete();

        /**
         * 支付取消
         */
        void onPayCancel();
    }
}
