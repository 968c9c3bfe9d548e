/*
 * Login screen with a weixin login button, a route to phone-number login and a privacy link, plus
 * a consent dialog on first run whose refusal exits the app. The weixin button only requests auth
 * through WeChatSubscribeHelper. The resulting WeixinAuthEvent arrives on the event bus with a
 * code, which is posted to the wechat-login endpoint. Its response stores the user and live id and
 * opens MainActivity. A LoginEvent with action login_success finishes the screen and fetches the
 * topic user info. isStartApp, read from the intent, decides whether MainActivity is also started
 * on that event.
 */
package com.cyrabex.lecturers.ui.activity.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.config.AppUrls;
import com.cyrabex.lecturers.event.LoginEvent;
import com.cyrabex.lecturers.event.WeixinAuthEvent;
import com.cyrabex.lecturers.stats.EventTracker;
import com.cyrabex.lecturers.util.PreferenceStore;
import com.cyrabex.lecturers.util.SpanUtils;
import com.cyrabex.lecturers.util.ToastUtils;
import com.cyrabex.lecturers.helper.WeChatSubscribeHelper;
import com.cyrabex.lecturers.manager.ActivityStack;
import com.cyrabex.lecturers.manager.UserManager;
import com.cyrabex.lecturers.model.protocol.bean.login.LoginBean;
import com.cyrabex.lecturers.model.protocol.bean.login.TopicUserInfoBean;
import com.cyrabex.lecturers.model.protocol.param.TopicUserInfoParams;
import com.cyrabex.lecturers.model.protocol.param.login.WeixinLoginParams;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.activity.MainActivity;
import com.cyrabex.lecturers.ui.activity.QLActivity;
import com.cyrabex.lecturers.ui.activity.web.WebViewBrowserActivity;
import com.cyrabex.lecturers.ui.dialog.CommonAffirmDialog;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginActivity extends QLActivity implements View.OnClickListener {

    /**
     * Assigned by LoginActivity_ViewBinding; it is typed as a plain View because only its click
     * listener is used.
     */
    @BindView(R.id.login_for_weixin)
    View login_for_weixin;

    @BindView(R.id.spread_tv)
    TextView spread_tv;

    @BindView(R.id.protocol_tip_tv)
    TextView protocol_tip_tv;

    /**
     * True when the screen is opened through start(), which always sets is_start_app. An intent
     * without the extra leaves it false, so login_success then finishes without opening
     * MainActivity.
     */
    private boolean isStartApp;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("is_start_app",true);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first, so WeixinAuthEvent and LoginEvent posted while this screen is alive
        // reach the @Subscribe methods below.
        registerEventBus();
        isStartApp = getIntent().getBooleanExtra("is_start_app", false);
        initLayout();

        /*
        * 检测第一次需要弹出隐私协议
        * */
        if (PreferenceStore.getInstance(this).getBoolean("isFirstPrivacy", true)) {
            // This block runs only while isFirstPrivacy still has its default true. onConfirm
            // writes false, so agreeing once suppresses the dialog on later launches. Refusing
            // leaves it true and exits the app.
            String privacy = getResources().getString(R.string.first_privacy);
            Spannable spannablePrivacy = new SpannableString(privacy);
            // Each link span covers the title with its book-title marks. 《服务协议》 is 6 characters,
            // so a match at index 10 spans 10 to 16.
            final int startXieYi = privacy.indexOf("《服务协议》");
            spannablePrivacy.setSpan(new SpanUtils.ClickableLinkSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebViewBrowserActivity.open(widget.getContext(), AppUrls.SERVICE_AGREEMENT_URL);
                }
            }, startXieYi, startXieYi + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            final int startYingSi = privacy.indexOf("《隐私政策》");
            spannablePrivacy.setSpan(new SpanUtils.ClickableLinkSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebViewBrowserActivity.open(widget.getContext(), AppUrls.PRIVACY_POLICY_URL);
                }
            }, startYingSi, startYingSi + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The dialog acts as a consent gate: 同意 records consent, and 不同意 calls exitApp on
            // ActivityStack.
            CommonAffirmDialog.newInstance(2)
                    .setTitle("服务协议和隐私政策")
                    .setContent(spannablePrivacy)
                    .setCancelText("不同意")
                    .setOkText("同意")
                    .setListener(new CommonAffirmDialog.ActionCallback() {
                        @Override
                        public void onConfirm() {
                            PreferenceStore.getInstance(LoginActivity.this).putBoolean("isFirstPrivacy", false);
                        }

                        @Override
                        public void onCancel() {
                            ActivityStack.getInstance().exitApp();
                        }
                    }).show(getSupportFragmentManager(), "privacy");
        }
    }

    private void initLayout() {
        login_for_weixin.setOnClickListener(this);
        spread_tv.setOnClickListener(this);
        protocol_tip_tv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so returning from phone login or a web page
        // counts as another page view.
        EventTracker.trackPage("loginPage");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_for_weixin://微信登录
                // This only starts the auth request; login continues in weiXinAuthEvent once the
                // auth result is posted on the event bus.
                WeChatSubscribeHelper.requestAuth(this);
                EventTracker.logClick("loginPage", "weChatLogin");
                EventTracker.trackClick("loginPage", "weChatLogin");
                break;
            case R.id.spread_tv://手机号登录
                LoginForPhoneNumberActivity.start(this);
                EventTracker.logClick("loginPage", "otherLogin");
                EventTracker.trackClick("loginPage", "otherLogin");
                break;
            case R.id.protocol_tip_tv:
                WebViewBrowserActivity.open(v.getContext(), AppUrls.PRIVACY_POLICY_URL);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weiXinAuthEvent(WeixinAuthEvent event) {
        String code = event.getCode();
        if (!TextUtils.isEmpty(code)) {
            weixinLogin(code);
        } else {
            ToastUtils.show("微信登录失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        // Only login_success is handled; any other action string falls through the switch and is
        // ignored.
        switch (event.getAction()) {
            case "login_success"://登录
                Log.d("LoginMainActivity", "onLoginSuccess");
                // Tags crash reports with the user id read from UserManager at the moment of
                // login.
                CrashReport.putUserData(MyApplication.getInstance().context, "userID", UserManager.getInstance().getUser().getUserId());
                if (isStartApp) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                // finish() only schedules teardown, so initActivity still runs after it and builds
                // its request handler with this activity.
                finish();
                initActivity();
                break;
        }

    }

    private void initActivity() {
        // Skipped when not logged in. Otherwise it fetches the lecturer user info for the current
        // user id and stores it only when the response is non-null.
        if (UserManager.getInstance().isLogin()) {
            HttpRequestClient.sendPostRequest("lecturer/user/get",
                    new TopicUserInfoParams(UserManager.getInstance().getUser().getUserId()),
                    TopicUserInfoBean.class,
                    new HttpRequestClient.ResultHandler<TopicUserInfoBean>(this) {
                @Override
                public void onSuccess(TopicUserInfoBean bean) {
                    saveUserInfo(bean);
                }

                public void saveUserInfo(TopicUserInfoBean bean) {
                    if (bean != null) {
                        UserManager.getInstance().setTopicUserInfo(bean);
                    }
                }
            });
        }
    }

    /**
     * 微信登录
     */
    private void weixinLogin(String wechatCode) {
        // Shown before the request. onFailure hides it; on a non-null success the screen finishes
        // instead.
        showLoading();
        HttpRequestClient.sendPostRequest("lecturer/user/wechat-login",
                new WeixinLoginParams(wechatCode),
                LoginBean.class,
                new HttpRequestClient.ResultHandler<LoginBean>(this) {
                    @Override
                    public void onSuccess(LoginBean bean) {
                        saveLogin(bean);
                    }

                    public void saveLogin(LoginBean bean) {
                        // A null bean leaves user state untouched and the screen open.
                        if (bean != null) {
                            UserManager.getInstance().setUser(bean.getUser());
                            UserManager.getInstance().setLiveId(bean.getLiveId());
                            // This path always starts MainActivity regardless of isStartApp,
                            // unlike the login_success handler.
                            MainActivity.start(LoginActivity.this);
                            LoginActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // The handler's default failure behaviour runs before the loading
                        // indicator is hidden.
                        super.onFailure(error);
                        LoginActivity.this.hideLoading();
                    }
                });
    }


}
