/*
 * Shows a real-name authentication banner in the main screen's header slot, driven by a POST to
 * the identity check endpoint. refresh queries through checkUser, which stops sending requests
 * once it holds a passing result. A pass result shows a congratulation banner once per user,
 * remembered in PreferenceStore. A reject result shows a banner with a retry button, and any other
 * status hides it. Retry forces a fresh query, then sends the user to either a web page or the
 * native identity screen.
 */
package com.cyrabex.lecturers.home.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.account.activity.IdentityAuthenticationActivity;
import com.cyrabex.lecturers.account.model.protocol.bean.RealNameAuthBean;
import com.cyrabex.lecturers.common.util.PreferenceStore;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.home.activity.MainActivity;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;

/**
 * banner, 蒙层认证
 */
public class RealNameAuthBanner {

    /**
     * onPass fires after any successful response has been handled, whatever its status, so
     * receivers must read authBean themselves to decide what to do.
     */
    public interface AuthCallback {
        // 查询完成
        void onPass();

        // 查询失败
        void onFail();
    }

    /**
     * Latest response from the check endpoint, null until the first success; checkUser writes it
     * and retryAuth's callback reads it.
     */
    private RealNameAuthBean authBean;
    private MainActivity activity;
    private View flagView;
    private TextView titleView;
    private View checkButton;
    private View closeButton;
    private PreferenceStore prefs;
    /**
     * True from the moment a request is sent until its success or failure handler runs.
     */
    private boolean authPending;

    /**
     * The banner is inflated into the list header's real-name slot and starts hidden, so nothing shows
     * until a check result arrives.
     */
    public RealNameAuthBanner(MainActivity activity) {
        this.activity = activity;
        // The activity's realNameAuthLayout must already exist when this constructor runs.
        FrameLayout baseLayout = activity.realNameAuthLayout;
        // Inflated without attaching so the parent supplies layout params, then added by hand once
        // the view is hidden.
        flagView = LayoutInflater.from(baseLayout.getContext()).inflate(R.layout.view_main_real_name_auth_flag, baseLayout, false);
        titleView = (TextView) flagView.findViewById(R.id.auth_title_tv);
        checkButton = flagView.findViewById(R.id.auth_check_btn);
        closeButton = flagView.findViewById(R.id.auth_close_btn);
        flagView.setVisibility(View.GONE);
        baseLayout.addView(flagView);
        prefs = PreferenceStore.getInstance(activity);
    }

    // 检查用户实名认证
    public void refresh(final boolean refreshing) {
        checkUser(refreshing, true, null);
    }

    // 检查
    private void checkUser(final boolean refreshing, boolean useCache, AuthCallback callback) {
        // Only a pass result short-circuits; a reject or pending result queries again on every
        // refresh, and retryAuth passes useCache false to always query.
        if (useCache && authBean != null && authBean.isPass()) {
            return;
        }
        authPending = true;
        // The loading indicator is shown only for refreshing calls, and both handlers hide it
        // under the same flag so it is always paired.
        if (refreshing) {
            activity.showLoading();
        }
        HttpRequestClient.sendPostRequest("lecturer/identity/checkUser", null, RealNameAuthBean.class,
                new HttpRequestClient.ResultHandler(activity) {
                    @Override
                    public void onSuccess(Object o) {
                        handleAuth((RealNameAuthBean) o);
                    }

                    public void handleAuth(RealNameAuthBean responseBean) {
                        authBean = responseBean;
                        authPending = false;
                        if (refreshing) {
                            activity.hideLoading();
                        }
                        if (responseBean.isPass()) {
                            // The key joins the pass constant with the user id, so each user on
                            // the device sees the pass banner once; later passes for the same user
                            // hide it.
                            String key = PreferenceStore.mainRealNameAuthPassName + "-"
                                    + AccountManager.getInstance().getUserInfo().getUserId();
                            if (!prefs.getBoolean(key, false)) {
                                showPassFlag();
                                prefs.putBoolean(key, true);
                            } else {
                                hideFlag();
                            }
                        } else if (responseBean.isReject()) {
                            showRejectFlag();
                        } else {
                            hideFlag();
                        }
                        if (callback != null) {
                            callback.onPass();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        authPending = false;
                        if (refreshing) {
                            activity.hideLoading();
                        }
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                });
    }

    // 隐藏banner
    private void hideFlag() {
        flagView.setVisibility(View.GONE);
    }

    // 认证通过banner
    private void showPassFlag() {
        flagView.setVisibility(View.VISIBLE);
        titleView.setText("认证通过啦，快去创建课程体验一下哦！");
        checkButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        // Closing only hides the view; the preference is already stored, so the banner does not
        // come back for this user.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagView.setVisibility(View.GONE);
            }
        });
    }

    // 认证失败banner
    private void showRejectFlag() {
        flagView.setVisibility(View.VISIBLE);
        titleView.setText("认证失败，请重新认证");
        checkButton.setVisibility(View.VISIBLE);
        // The listener is set each time the reject banner shows, replacing any earlier one on the
        // button.
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryAuth();
            }
        });
        closeButton.setVisibility(View.GONE);
    }

    // 重试认证
    private void retryAuth() {
        checkUser(true, false, new AuthCallback() {
            @Override
            public void onPass() {
                if (authBean == null) {
                    WebViewBrowserActivity.open(activity, WebUrls.realNameUrl);
                } else if (authBean.isAwaiting() || authBean.isReject() || authBean.getLivenessRecognitionCount() >= 3) {
                    WebViewBrowserActivity.open(activity, WebUrls.realNameUrl);
                } else {
                    IdentityAuthenticationActivity.launchForResult(activity, 123);
                }
            }

            @Override
            public void onFail() {
                // A failed query also falls back to the web page, so tapping retry always leads
                // somewhere.
                WebViewBrowserActivity.open(activity, WebUrls.realNameUrl);
            }
        });
    }
}
