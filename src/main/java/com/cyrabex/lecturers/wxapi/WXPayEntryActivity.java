/*
 * Receives the SDK's payment result, posts a JsPlayEvent whose command marks success, cancel or
 * failure, shows a matching toast and closes. onCreate and onNewIntent both pass the intent to
 * handleIntent, which calls onResp here. Responses that are not payments post nothing but still
 * finish the activity.
 */
package com.cyrabex.lecturers.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.model.event.JsPlayEvent;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置一个空的占位视图
		setContentView(new View(this), new ViewGroup.LayoutParams(0, 0));

		wxApi = MyApplication.getWXApi();
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		setIntent(intent);
		// Reuses the wxApi field set in onCreate, since onNewIntent is only delivered to an
		// instance that has already been created.
		wxApi.handleIntent(intent, this);

		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			JsPlayEvent event = new JsPlayEvent();
			// A code of 0 maps to "command_pay_by_wx" and -2 to "cancel_pay". Every other code,
			// such as -1, maps to "pay_fail".
			switch (resp.errCode) {
			case 0:// 成功
				String command = "command_pay_by_wx";
				event.setCommand(command);
				EventBus.getDefault().post(event);
				ToastUtil.show("支付成功");
				handlePayCommand(command);
				break;
			case -2:// 用户取消支付
				event.setCommand("cancel_pay");
				EventBus.getDefault().post(event);
				ToastUtil.show("支付取消");
				break;
			default:// 失败
				event.setCommand("pay_fail");
				EventBus.getDefault().post(event);
				ToastUtil.show("支付失败");
				break;
			}

		}
		finish();
	}

	// 支付成功后的处理，暂无实现
	private void handlePayCommand(String command) {

	}
}
