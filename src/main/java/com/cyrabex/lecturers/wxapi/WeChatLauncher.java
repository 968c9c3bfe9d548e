/*
 * Static entry points that send login, message-subscription and mini-program launch requests
 * through the SDK. Nothing is returned to the caller; results arrive later as SDK responses. The
 * login and subscribe paths first check for a network and an installed client, and return after a
 * toast if either is missing.
 */
package com.cyrabex.lecturers.wxapi;

import android.content.Context;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.common.util.NetworkUtil;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.config.AppConstants;
import com.cyrabex.lecturers.config.MiniProgramHelper;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

/**
 * 微信启动触发器
 *
 */
public class WeChatLauncher {
	public static int SCENE_PREVIEW = 1;

	public static int SCENE_TRIAL = 2;

	/**
	 * 订阅系列消息
	 */
	public static void subscribeMessage(Context context, int scene, String templateId) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.show("网络异常，请检查网络");
			return;
		}
		IWXAPI iwxapi = MyApplication.getWXApi();
		if (!iwxapi.isWXAppInstalled()) {
			ToastUtil.show("请先安装微信应用");
			return;
		}

		SubscribeMessage.Req req = new SubscribeMessage.Req();
		req.scene = scene;
		req.templateID = templateId == null ? AppConstants.wxSignKey : templateId;
		// The one-argument URLEncoder.encode uses the platform default charset.
		req.reserved = URLEncoder.encode("cyraBex-android");
		iwxapi.sendReq(req);
	}

	/**
	 * 微信授权登录
	 */
	public static void requestLogin(Context context) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.show("网络异常，请检查网络");
			return;
		}

		IWXAPI iwxapi = MyApplication.getWXApi();

		if (!iwxapi.isWXAppInstalled()) {
			ToastUtil.show("请先安装微信应用");
			return;
		}

		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// The prefix plus the current milliseconds gives requests made in different milliseconds
		// different state values.
		req.state = "wx_" + System.currentTimeMillis();

		iwxapi.sendReq(req);

	}

	/**
	 * 拉起小程序
	 */
	public static void launchDefaultMiniProgram() {
		// Always launches the release version, with the id and page path supplied by
		// MiniProgramHelper.
		launchMiniProgram(null, MiniProgramHelper.getOriginalId(), MiniProgramHelper.buildPagePath(), false);
	}

	public static void launchMiniProgram(String appId, String userName, String path, boolean useTestVersion) {
		IWXAPI api;
		// A null appId uses the application's shared API. Any other id builds a separate API bound
		// to that id.
		if (appId == null) {
			String defaultAppId = AppConstants.wxAppId;
			api = MyApplication.getWXApi();
		} else {
			api = WXAPIFactory.createWXAPI(MyApplication.getInstance().context, appId);
		}
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = userName; // 填小程序原始id
		req.path = path;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
		req.miniprogramType = useTestVersion ? 1 : 0;// 按参数选择开发版或正式版
		api.sendReq(req);
	}

}
