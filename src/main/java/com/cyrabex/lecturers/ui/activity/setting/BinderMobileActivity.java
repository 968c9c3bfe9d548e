/*
 * Lets the user bind a mobile number to the account by requesting an SMS code, then submitting the
 * number, code and password together. A code request posts to the sms-send endpoint. On success it
 * stores the returned messageId and starts a one-second countdown on the handler that keeps the
 * get-code button disabled. Submit is refused until messageId is set; the inputs are then checked
 * and posted to the mobile-bind endpoint, after which the cached user info gets the new number and
 * the activity finishes with RESULT_OK. Text watchers enable the buttons as the input becomes
 * plausible.
 */
package com.cyrabex.lecturers.ui.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.util.ToastUtils;
import com.cyrabex.lecturers.manager.UserManager;
import com.cyrabex.lecturers.model.protocol.bean.login.AuthCodeBean;
import com.cyrabex.lecturers.model.protocol.bean.login.UserInfoBean;
import com.cyrabex.lecturers.model.protocol.param.AuthCodeParams;
import com.cyrabex.lecturers.model.protocol.param.BindMobileParams;
import com.cyrabex.lecturers.net.ApiException;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.activity.QLActivity;
import com.cyrabex.lecturers.ui.view.topbar.TopBarView;

public class BinderMobileActivity extends QLActivity implements View.OnClickListener {
    @BindView
    EditText mEtMobile;
    @BindView
    EditText mEtAuthCode;
    @BindView
    EditText mEtPassword;
    @BindView
    TextView mBtnGetAuthCode;
    @BindView
    TextView mBtnSubmit;
    @BindView
    TopBarView top_bar;
    @BindView
    ImageView mobile_delete_iv;
    @BindView
    ImageView password_see_iv;

    /**
     * Id returned by the last successful code request; it is null until then, and submit checks it
     * before anything is sent.
     */
    private String messageId;

    /**
     * Seconds left in the resend countdown; zero means no countdown is running.
     */
    private int countdownRemaining = 0;
    private int countdownSeconds = 60;

    /**
     * Created while the activity is constructed on the main thread, so countdownTask runs on the
     * UI thread and may touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * Each run first decrements and reschedules itself one second later, then redraws the button.
     * Started at 60 with no delay, the first run shows 59s. After 59 further runs the count
     * reaches 0 and the button is re-enabled with the retry text. The one run still pending then
     * finds zero and removes any queued callbacks.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownRemaining > 0) {
                countdownRemaining--;
                handler.postDelayed(this, 1000);
            } else {
                countdownRemaining = 0;
                handler.removeCallbacks(countdownTask);
            }
            String contentString;
            boolean enable;
            if (countdownRemaining > 0) {
                contentString = "重发" + countdownRemaining + "s";
                enable = false;
            } else {
                enable = true;
                contentString = "重新获取";
            }
            updateAuthCodeButton(enable, contentString);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binder_mobile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBtnGetAuthCode.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mobile_delete_iv.setOnClickListener(this);
        password_see_iv.setOnClickListener(this);

        // A number already known from login is filled in and its clear icon shown. This happens
        // before the watcher is attached, so prefilling does not restyle the get-code button.
        String localMobile = UserManager.getInstance().getLoginInfo().getPossibleMobile();
        if (!TextUtils.isEmpty(localMobile)) {
            mEtMobile.setText(localMobile);
            mobile_delete_iv.setVisibility(View.VISIBLE);
        }

        mEtMobile.addTextChangedListener(new MobileTextWatcher());
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            // Submit is enabled only for a trimmed password of at least 8 characters, which
            // matches validatePassword. The auth code field has no watcher, so an empty code is
            // caught only at submit time.
            @Override
            public void afterTextChanged(Editable s) {
                String password = mEtPassword.getText().toString().trim();
                if (!TextUtils.isEmpty(password) && password.length() >= 8) {
                    mBtnSubmit.setEnabled(true);
                    mBtnSubmit.setBackgroundResource(R.drawable.btn_bg_red_coner_22);
                    mBtnSubmit.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mBtnSubmit.setEnabled(false);
                    mBtnSubmit.setBackgroundResource(R.drawable.btn_bg_grey_coner_22);
                    mBtnSubmit.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }
        });
    }

    /**
     * Also hides the loading indicator, which is how the validators dismiss the spinner that
     * onClick shows before calling them.
     */
    public void showMessage(String message) {
        hideLoading();
        ToastUtils.show(message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mobile_delete_iv:
                mEtMobile.setText("");
                break;
            // Loading is shown before validation; if requestAuthCode rejects an empty number,
            // showMessage hides it again.
            case R.id.btn_get_code:
                showLoading();
                String mobile = mEtMobile.getText().toString().trim();
                requestAuthCode(mobile);
                break;
            case R.id.password_see_iv:
                // Switches between plain and masked display and swaps the eye icon to match; the
                // flag starts false, so the first tap reveals the password.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    password_see_iv.setImageResource(R.mipmap.ic_landing_see);
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    password_see_iv.setImageResource(R.mipmap.ic_landing_unsee);
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_submit:
                // messageId is set only by a successful code request, so this blocks a bind
                // attempt before any code was sent.
                if (TextUtils.isEmpty(messageId)) {
                    ToastUtils.show("请获取验证码");
                    return;
                }

                String submitMobile = mEtMobile.getText().toString().trim();
                String authCode = mEtAuthCode.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                showLoading();
                submitBindMobile(submitMobile, authCode, messageId, password);
                break;
            default:
                break;
        }
    }

    /**
     * A failing check shows its message and returns without a request. Checks run in the order
     * mobile, code, password, so only the first problem is reported.
     */
    private void submitBindMobile(final String mobile, String authCode, String messageId, String password) {
        if (!validateMobile(mobile) || !validateAuthCode(authCode) || !validatePassword(password)) {
            return;
        }

        HttpRequestClient.sendPostRequest("lecturer/user/mobile-bind",
                new BindMobileParams(authCode, messageId, mobile, password), Object.class, new HttpRequestClient.ResultHandler<Object>(this) {
                    // The response body is ignored; success writes the new mobile into the cached
                    // user in UserManager, reports RESULT_OK to the caller and closes the screen.
                    @Override
                    public void onSuccess(Object userInfoBean) {
                        UserInfoBean userInfo = UserManager.getInstance().getUserInfo();
                        userInfo.setMobile(mobile);
                        UserManager.getInstance().setUserInfo(userInfo);
                        ToastUtils.show("绑定成功");
                        setResult(RESULT_OK);
                        hideLoading();
                        finish();
                    }
                });
    }

    public void requestAuthCode(final String mobile) {
        if (!validateMobile(mobile)) {
            return;
        }
        // Requests a verify-type code; on failure an ApiException's own message is shown.
        HttpRequestClient.sendPostRequest("lecturer/user/sms-send",
                new AuthCodeParams(AuthCodeParams.GET_AUTH_CODE_FOR_VERIFY, mobile), AuthCodeBean.class, new HttpRequestClient.ResultHandler<AuthCodeBean>(this) {
                    @Override
                    public void onSuccess(AuthCodeBean authCodeBean) {
                        handleAuthCode(authCodeBean);
                    }

                    public void handleAuthCode(AuthCodeBean bean) {
                        // Restarting at countdownSeconds with zero delay makes the first tick run
                        // at once, so the button shows 59s straight away.
                        countdownRemaining = countdownSeconds;
                        handler.removeCallbacks(countdownTask);
                        handler.postDelayed(countdownTask, 0);

                        mBtnGetAuthCode.setEnabled(false);
                        hideLoading();
                        messageId = bean.getMessageId();
                        ToastUtils.show("发送验证码成功");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                        if (e instanceof ApiException) {
                            ToastUtils.show(e.getMessage());
                        } else {
                            ToastUtils.show(null);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are dropped so the countdown cannot update views after the activity is
        // destroyed.
        if (countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
        super.onDestroy();
    }

    /**
     * Only emptiness is checked here; the 11-character rule lives in MobileTextWatcher and only
     * gates the button.
     */
    private boolean validateMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            showMessage("请输入手机号码");
            return false;
        }
        return true;
    }

    private boolean validateAuthCode(String authCode) {
        if (TextUtils.isEmpty(authCode)) {
            showMessage("验证码不能为空");
            return false;
        }
        return true;
    }

    private boolean validatePassword(String password) {
        if (TextUtils.isEmpty(password)) {
            showMessage("密码不能为空");
            return false;
        }
        if (password.length() < 8) {
            showMessage("密码的最小长度为8位");
            return false;
        }

        return true;
    }

    /**
     * Called from countdownTask on every tick; the enable flag picks between the red style, where
     * a code may be requested, and the grey style.
     */
    public void updateAuthCodeButton(boolean enable, String contentString) {
        setAuthCodeButtonText(contentString);

        mBtnGetAuthCode.setEnabled(enable);
        mBtnGetAuthCode.setSelected(enable);
        if (enable) {
            mBtnGetAuthCode.setTextColor(getResources().getColor(R.color.red));
            mBtnGetAuthCode.setBackgroundResource(R.drawable.btn_light_red_normal_shape);
        } else {
            mBtnGetAuthCode.setTextColor(getResources().getColor(R.color.color_999999));
            mBtnGetAuthCode.setBackgroundResource(R.drawable.btn_gray_default_shape);
        }
    }

    /**
     * runOnUiThread means the text is always set on the UI thread; when the call already comes
     * from that thread, it runs at once.
     */
    private void setAuthCodeButtonText(final String contentString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnGetAuthCode.setText(contentString);
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) { }

    /**
     * Enables get-code only when the trimmed number has exactly 11 characters, and shows the clear
     * icon whenever the field is non-empty.
     */
    private class MobileTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            String mobile = mEtMobile.getText().toString().trim();
            if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
                mBtnGetAuthCode.setEnabled(true);
                mBtnGetAuthCode.setTextColor(getResources().getColor(R.color.red));
                mBtnGetAuthCode.setBackgroundResource(R.drawable.btn_light_red_normal_shape);
            } else {
                mBtnGetAuthCode.setEnabled(false);
                mBtnGetAuthCode.setTextColor(getResources().getColor(R.color.color_999999));
                mBtnGetAuthCode.setBackgroundResource(R.drawable.btn_gray_default_shape);
            }

            if (mobile.length() > 0) {
                mobile_delete_iv.setVisibility(View.VISIBLE);
            } else {
                mobile_delete_iv.setVisibility(View.GONE);
            }
        }
    }
    /**
     * True while the password is shown as plain text; onClick toggles it.
     */
    private boolean passwordVisible;
}
