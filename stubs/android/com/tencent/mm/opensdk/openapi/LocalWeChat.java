// Stand-in for the WeChat OpenSDK: these machines lack the WeChat app, so this class plays it:
// it takes each request and answers it the way WeChat does, by starting the app's
// <package>.wxapi.WXEntryActivity (payments: .wxapi.WXPayEntryActivity) with the response.
// Sign-in answers with a code, share, subscribe and mini programs answer OK, a payment is never
// made (the user backs out), because no money can move here.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicInteger;

class LocalWeChat implements IWXAPI {
    private static final String TAG = "WeChat";
    /** Each sign-in gets a fresh code, as WeChat's codes are single-use. */
    private static final AtomicInteger AUTH_COUNTER = new AtomicInteger();

    private final Context context;
    private String appId;

    LocalWeChat(Context context, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        this.appId = appId;
        return true;
    }

    @Override
    public void unregisterApp() {
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || !req.checkArgs()) {
            Log.w(TAG, "sendReq: request refused, arguments incomplete: " + req);
            return false;
        }
        BaseResp resp = answer(req);
        if (resp == null) {
            Log.w(TAG, "sendReq: unsupported request type " + req.getType());
            return false;
        }
        resp.transaction = req.transaction;
        deliver(resp);
        return true;
    }

    private BaseResp answer(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH: {
                SendAuth.Req auth = (SendAuth.Req) req;
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.state = auth.state;
                int n = AUTH_COUNTER.incrementAndGet();
                resp.code = "wxcode" + n + "_" + md5(appId + ":" + auth.scope + ":" + auth.state + ":" + n).substring(0, 16);
                return resp;
            }
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: {
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                return resp;
            }
            case ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE: {
                SubscribeMessage.Req sub = (SubscribeMessage.Req) req;
                SubscribeMessage.Resp resp = new SubscribeMessage.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.templateID = sub.templateID;
                resp.scene = sub.scene;
                resp.reserved = sub.reserved;
                resp.action = "confirm";
                resp.openId = openIdForApp();
                return resp;
            }
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM: {
                WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                return resp;
            }
            case ConstantsAPI.COMMAND_PAY_BY_WX: {
                PayReq pay = (PayReq) req;
                PayResp resp = new PayResp();
                // No payment can be made here: the user leaves the cashier without paying.
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                resp.prepayId = pay.prepayId;
                resp.extData = pay.extData;
                return resp;
            }
            default:
                return null;
        }
    }

    /** WeChat's openId is fixed per user and app; the one user of this machine gets one per app id. */
    private String openIdForApp() {
        return "o" + md5("local-user:" + appId).substring(0, 27);
    }

    private void deliver(BaseResp resp) {
        String pkg = context.getPackageName();
        String target = resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        final Intent intent = new Intent();
        intent.setClassName(pkg, pkg + target);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // WeChat answers after the request returns, from its own process.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras == null || !extras.containsKey(BaseResp.KEY_COMMAND)) {
            return false;
        }
        BaseResp resp = newResp(extras.getInt(BaseResp.KEY_COMMAND));
        if (resp == null) {
            return false;
        }
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }

    private static BaseResp newResp(int type) {
        switch (type) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                return new SendAuth.Resp();
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                return new SendMessageToWX.Resp();
            case ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE:
                return new SubscribeMessage.Resp();
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                return new WXLaunchMiniProgram.Resp();
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                return new PayResp();
            default:
                return null;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
