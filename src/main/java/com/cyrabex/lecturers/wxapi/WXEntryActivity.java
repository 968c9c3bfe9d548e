/*
 * Receives the SDK's callbacks for login, share and message subscription, turns each response into
 * an EventBus event and closes itself. Both onCreate and onNewIntent pass the incoming intent to
 * handleIntent, which calls back onReq or onResp on this activity. onResp picks a handler by
 * response type and then finishes, so the activity does not stay on screen.
 */
package com.cyrabex.lecturers.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录等回调
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private String TAG = "WXEntryActivity";
	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxApi = MyApplication.getWXApi();
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Keeps getIntent pointing at the newest callback intent rather than the one the activity
		// was created with.
		setIntent(intent);

		wxApi = MyApplication.getWXApi();
		wxApi.handleIntent(intent, this);

		finish();
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d(TAG, "----onReq: " + req);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "----onResp: " + resp);
		// Other response types fall through to finish with no event posted.
		if (ConstantsAPI.COMMAND_SENDAUTH == resp.getType()) {
			// 登录返回接口
			handleAuthResp(resp);

		} else if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.getType()) {
			// 分享返回接口
			handleShareResp(resp);

		} else if (ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE == resp.getType()) {
			// 订阅微信消息
			handleSubscribeResp(resp);
		}

		finish();
	}

	private void handleAuthResp(BaseResp resp) {
		String authCode = ((SendAuth.Resp) resp).code;
		// Denied, cancelled, and OK with an empty code all show the same retry toast, and other
		// codes show none. The event below is posted in every case, so subscribers must check the
		// code themselves.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			ToastUtil.show("微信登录失败,请重试");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			ToastUtil.show("微信登录失败,请重试");
			break;
		case BaseResp.ErrCode.ERR_OK:
			if (TextUtils.isEmpty(authCode)) {
				ToastUtil.show("微信登录失败,请重试");
			}
			break;
		}
		com.cyrabex.lecturers.model.event.WXAuthEvent wxAuthEvent = new com.cyrabex.lecturers.model.event.WXAuthEvent();
		wxAuthEvent.setCode(authCode);
		EventBus.getDefault().post(wxAuthEvent);
	}

	private void handleShareResp(BaseResp resp) {
		int errCode = ((SendMessageToWX.Resp) resp).errCode;
		// The error code goes out twice: as the int extra "key" on a broadcast limited to this
		// app's package, and inside the whole response on the EventBus event below.
		Intent intent = new Intent("js.msg.receiver.interprocess");
		intent.setPackage("com.cyrabex.lecturers");
		intent.putExtra("key", errCode);
		sendBroadcast(intent);

		com.cyrabex.lecturers.model.event.WXShareEvent shareEvent = new com.cyrabex.lecturers.model.event.WXShareEvent();
		shareEvent.setResp(resp);
		EventBus.getDefault().post(shareEvent);
	}

	private void handleSubscribeResp(BaseResp resp) {
		com.cyrabex.lecturers.model.event.WeiXinSubscribeEvent subscribeEvent = new com.cyrabex.lecturers.model.event.WeiXinSubscribeEvent();
		subscribeEvent.setResp(resp);
		EventBus.getDefault().post(subscribeEvent);
	}

}
