/*
 * Login screen where an agreement toggle must be on before either WeChat login or phone-number
 * login can start. The first time the screen appears it opens a dialog with links to the service
 * agreement and the privacy policy; declining exits the app, and accepting stores a preference so
 * the dialog is not shown again. WeChat login comes back as a WXAuthEvent carrying a code, which
 * is posted to the server. A separate "login_success" EventMessage closes the screen, may open
 * MainActivity, and fetches the user's topic info. The screen registers with EventBus in onCreate
 * so that both subscriber methods receive events.
 */
package com.cyrabex.lecturers.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.account.model.protocol.bean.TopicUserInfoBean;
import com.cyrabex.lecturers.account.model.protocol.param.TopicUserInfoParams;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.stack.ActivityStack;
import com.cyrabex.lecturers.common.util.PreferenceStore;
import com.cyrabex.lecturers.common.util.SpanUtils;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.common.widget.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.event.EventMessage;
import com.cyrabex.lecturers.event.wechat.WXAuthEvent;
import com.cyrabex.lecturers.home.activity.MainActivity;
import com.cyrabex.lecturers.log.EventLogger;
import com.cyrabex.lecturers.login.model.protocol.bean.LoginBean;
import com.cyrabex.lecturers.login.model.protocol.param.WeixinLoginParams;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;
import com.cyrabex.lecturers.wxapi.WeChatLauncher;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends QLActivity implements View.OnClickListener {

    /**
     * True only when the screen was opened through start(); any other Intent without the extra
     * gives false, and then no MainActivity is opened on login_success.
     */
    private boolean startedFromApp;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an Activity, such as the application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("is_start_app", true);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @BindView(R.id.login_for_weixin)
    View login_for_weixin;
    @BindView(R.id.spread_tv)
    TextView spread_tv;
    @BindView(R.id.protocol_tip_tv_user)
    TextView protocol_tip_tv_user;
    @BindView(R.id.protocol_tip_tv_server)
    TextView protocol_tip_tv_server;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;

    /**
     * Reset to false in every onCreate and never saved, so the user has to tick the box again each
     * time the screen is created.
     */
    private boolean agreed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        startedFromApp = getIntent().getBooleanExtra("is_start_app", false);
        agreed = false;
        // ivAgree must already be non-null here, because initListeners below only attaches click
        // listeners and does not look up views.
        updateAgreeIcon();
        initListeners();

        // The preference defaults to true, so the dialog keeps appearing until onConfirm writes
        // false.
        if (PreferenceStore.getInstance(this).getBoolean("isFirstPrivacy", true)) {

            String firstPrivacy = getResources().getString(R.string.first_privacy);
            Spannable text = new SpannableString(firstPrivacy);
            // The string resource must contain this exact bracketed title; otherwise indexOf
            // returns -1 and setSpan gets invalid bounds. The span runs from index to index + 6,
            // the length of the six-character title.
            int index = firstPrivacy.indexOf("《服务协议》");
            text.setSpan(new SpanUtils.ClickableLinkSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebViewBrowserActivity.startBrowser(widget.getContext(), WebUrls.liveProtocolUrl);
                }
            }, index, index + "《服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The second link is found the same way, and its span points to the privacy policy
            // URL.
            index = firstPrivacy.indexOf("《隐私政策》");
            text.setSpan(new SpanUtils.ClickableLinkSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebViewBrowserActivity.startBrowser(widget.getContext(), WebUrls.privacyUrl);
                }
            }, index, index + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            CommonAffirmDialog.newInstance(2)
                    .setTitleText("服务协议和隐私政策")
                    .setContentText(text)
                    .setCancelText("不同意")
                    .setOkText("同意")
                    .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                        @Override
                        public void onConfirm() {
                            PreferenceStore.getInstance(LoginActivity.this).putBoolean("isFirstPrivacy", false);
                        }

                        @Override
                        public void onCancel() {
                            // Declining the dialog closes the whole app, not just this screen.
                            ActivityStack.getInstance().exitApp();
                        }
                    }).show(getSupportFragmentManager(), "privacy");
        }
    }

    private void initListeners() {
        login_for_weixin.setOnClickListener(this);
        spread_tv.setOnClickListener(this);
        ivAgree.setOnClickListener(this);
        protocol_tip_tv_user.setOnClickListener(this);
        protocol_tip_tv_server.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.logPageView("loginPage");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Both login buttons are gated by checkAgreed. Their exposure and click events are
     * logged only when the login actually starts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_for_weixin:
                if (checkAgreed()) {
                    WeChatLauncher.requestLogin(this);
                    EventLogger.logExposure("loginPage", "weChatLogin");
                    EventLogger.logClick("loginPage", "weChatLogin");
                }
                break;
            case R.id.spread_tv:
                if (checkAgreed()) {
                    LoginForPhoneNumberActivity.start(this);
                    EventLogger.logExposure("loginPage", "otherLogin");
                    EventLogger.logClick("loginPage", "otherLogin");
                }
                break;
            case R.id.iv_agree:
                agreed = !agreed;
                updateAgreeIcon();
                break;
            // The "user" tip opens the privacy policy and the "server" tip opens the service
            // agreement, the same pairing as the links in the first-run dialog.
            case R.id.protocol_tip_tv_user:
                WebViewBrowserActivity.startBrowser(v.getContext(), WebUrls.privacyUrl);
                break;
            case R.id.protocol_tip_tv_server:
                WebViewBrowserActivity.startBrowser(v.getContext(), WebUrls.liveProtocolUrl);
                break;
        }
    }

    /**
     * Shows a toast when the box is unticked and returns the flag, so callers need a single if.
     */
    private boolean checkAgreed() {
        if (!agreed) {
            ToastUtil.show("请先点击同意");
        }
        return agreed;
    }

    private void updateAgreeIcon() {
        if (agreed) {
            ivAgree.setImageResource(R.drawable.ic_protocol_check_selected);
        } else {
            ivAgree.setImageResource(R.drawable.ic_protocol_check_normal);
        }
    }

    /**
     * Delivered on the main thread. A null or empty code counts as failure and shows a toast
     * instead of calling the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weiXinAuthEvent(WXAuthEvent authEvent) {
        String code = authEvent.getText();
        if (!TextUtils.isEmpty(code)) {
            loginWithWeixin(code);
        } else {
            ToastUtil.show("微信登录失败");
        }
    }

    /**
     * Only "login_success" is handled; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventMessage messageEvent) {
        switch (messageEvent.getValue()) {
            case "login_success":
                Log.d("LoginMainActivity", "onLoginSuccess");
                // Tags later crash reports with the logged-in user's id.
                CrashReport.putUserData(MyApplication.getInstance().context, "userID", AccountManager.getInstance().getUserInfo().getUserId());
                if (startedFromApp) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                // finish() only schedules the activity's destruction; loadUserInfo still runs
                // afterwards, with the application as the handler's context.
                finish();
                loadUserInfo();
                break;
        }
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // Sends the request only when AccountManager reports a logged-in user; the user id from
        // the stored user info identifies the user.
        if (AccountManager.getInstance().isLogin()) {
            HttpRequestClient.sendPostRequest("lecturer/user/get", new TopicUserInfoParams(AccountManager.getInstance().getUserInfo().getUserId()),
                    TopicUserInfoBean.class, new HttpRequestClient.ResultHandler(getApplicationContext()) {
                        @Override
                        public void onSuccess(Object data) {
                            handleTopicUserInfo((TopicUserInfoBean) data);
                        }

                        void handleTopicUserInfo(TopicUserInfoBean topicUserInfoBean) {
                            if (topicUserInfoBean != null) {
                                AccountManager.getInstance().saveTopicUserInfo(topicUserInfoBean);
                            }
                        }
                    });
        }
    }

    /**
     * The loading dialog is hidden on failure and on an empty response. On a non-null response, the user and the liveId
     * (saved as the token) are stored and the topic user info is fetched before MainActivity
     * opens and this screen finishes.
     */
    private void loginWithWeixin(final String mCode) {
        showLoadingDialog();
        HttpRequestClient.sendPostRequest("lecturer/user/wechat-login", new WeixinLoginParams(mCode), LoginBean.class,
                new HttpRequestClient.ResultHandler(this) {
                    @Override
                    public void onSuccess(Object data) {
                        handleLoginBean((LoginBean) data);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        hideLoadingDialog();
                    }

                    void handleLoginBean(LoginBean loginBean) {
                        if (loginBean != null) {
                            AccountManager.getInstance().saveUserInfo(loginBean.getUser());
                            AccountManager.getInstance().saveToken(loginBean.getLiveId());
                            loadUserInfo();
                            MainActivity.start(LoginActivity.this);
                            finish();
                        } else {
                            hideLoadingDialog();
                        }
                    }
                });
    }
}
