/*
 * Lets a lecturer sign in with a phone number and an SMS code. Watchers copy the trimmed number
 * and code into fields on each edit and drive the clear icons, the get-code text colour and the
 * login button. Tapping get-code sends the number to the sms-send endpoint; its reply supplies
 * smsMessageId and starts a 60-second countdown that disables that button. Login needs an 11-digit
 * number, a code and that message id, posts all three to sms-login, and on success stores the user
 * and live id in UserManager. onDestroy cancels the countdown.
 */
package com.cyrabex.lecturers.ui.fragment.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.BaseFragment;
import com.cyrabex.lecturers.common.utils.DensityUtils;
import com.cyrabex.lecturers.common.utils.NetworkUtils;
import com.cyrabex.lecturers.event.LoginEvent;
import com.cyrabex.lecturers.manager.UserManager;
import com.cyrabex.lecturers.model.protocol.bean.login.AuthCodeBean;
import com.cyrabex.lecturers.model.protocol.bean.login.LoginBean;
import com.cyrabex.lecturers.model.protocol.param.AuthCodeParams;
import com.cyrabex.lecturers.model.protocol.param.login.CodeLoginParams;
import com.cyrabex.lecturers.net.ApiException;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ValidateCodeLoginFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.phone_number_et)
    EditText mPhoneNumberEdit;
    @BindView(R.id.validate_code_et)
    EditText mValidateCodeEdit;
    @BindView(R.id.get_validate_code_tv)
    TextView mGetValidateCode;
    @BindView(R.id.login_tv)
    TextView login_tv;
    @BindView(R.id.delete_mobile_iv)
    View iv_delete_mobile;
    @BindView(R.id.delete_code_iv)
    View iv_delete_code;


    /**
     * Trimmed input values written by ValidateCodeInputWatcher and read by attemptLogin and
     * requestAuthCode; null until the first edit.
     */
    private String phoneNumber;
    private String validateCode;
    /**
     * Message id from the sms-send reply; attemptLogin refuses to send until it is set, so a code
     * must be requested in this fragment before logging in, and later edits of the number leave it
     * in place.
     */
    private String smsMessageId;

    /**
     * Built once in initViews and reused for every code request; set to null in onDestroy, which
     * the null check in onAuthCodeResult relies on.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_validate_code_login_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View parentView) {
        mPhoneNumberEdit.addTextChangedListener(new ValidateCodeInputWatcher());
        mValidateCodeEdit.addTextChangedListener(new ValidateCodeInputWatcher());
        mGetValidateCode.setOnClickListener(this);
        iv_delete_mobile.setOnClickListener(this);
        iv_delete_code.setOnClickListener(this);
        login_tv.setOnClickListener(this);
        // The timer must exist before the first get-code reply arrives, otherwise that reply
        // starts no countdown.
        createCountDownTimer();
    }

    private class ValidateCodeInputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            phoneNumber = mPhoneNumberEdit.getText().toString().trim();
            validateCode = mValidateCodeEdit.getText().toString().trim();

            iv_delete_mobile.setVisibility(phoneNumber.length() == 0 ? View.GONE : View.VISIBLE);
            iv_delete_code.setVisibility(validateCode.length() == 0 ? View.GONE : View.VISIBLE);

            // The get-code text takes the accent colour at exactly 11 characters; its clickability
            // is not changed here.
            mGetValidateCode.setTextColor(phoneNumber.length() == 11 ? Color.parseColor("#f73657") : Color.parseColor("#999999"));
            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(validateCode)) {
                setLoginButtonState(R.drawable.bg_weixin_unlogin, false);
            } else {

                // Here the number's length gates the button, while the code may be any non-empty
                // length. Example: a 10-digit number with code "1234" keeps the button disabled.
                if(phoneNumber.length() == 11) {
                    setLoginButtonState(R.drawable.bg_weixin_login, true);
                } else {
                    setLoginButtonState(R.drawable.bg_weixin_unlogin, false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv:
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.show("网络异常，请检查网络");
                    return;
                }
                attemptLogin();
                break;
            case R.id.delete_mobile_iv:
                mPhoneNumberEdit.setText("");
                break;
            case R.id.delete_code_iv:
                mValidateCodeEdit.setText("");
                break;
            case R.id.get_validate_code_tv:
                // No network check runs before requesting a code, unlike the login branch.
                requestAuthCode();
                break;
        }

    }

    /**
     * Sets the countdown text and clickability, always greys the text, and reapplies 10dp
     * horizontal and 5dp vertical padding converted to pixels by DensityUtils.
     */
    public void updateGetCodeButton(String getCode, int backgroundResId, boolean clickable) {
        mGetValidateCode.setTextColor(Color.parseColor("#999999"));
        mGetValidateCode.setText(getCode);
        mGetValidateCode.setPadding(DensityUtils.dp2px(getContext(), 10.0F), DensityUtils.dp2px(getContext(), 5.0F), DensityUtils.dp2px(getContext(), 10.0F), DensityUtils.dp2px(getContext(), 5.0F));
        mGetValidateCode.setClickable(clickable);
    }

    /**
     * 登录
     */
    private void attemptLogin() {
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            ToastUtils.show("请输入11位的手机号码");
        } else if (TextUtils.isEmpty(validateCode) || TextUtils.isEmpty(smsMessageId)) {
            ToastUtils.show("请先获取验证码");
        } else {
            showLoading();
            // The stored message id is sent alongside the typed code and number.
            CodeLoginParams params = new CodeLoginParams(phoneNumber, validateCode, smsMessageId);
            HttpRequestClient.sendPostRequest("lecturer/user/sms-login", params, LoginBean.class, new HttpRequestClient.ResultHandler(getContext()) {
                @Override
                public void onSuccess(Object bean) {
                    LoginBean loginBean = (LoginBean) bean;
                    onLoginResult(loginBean);
                }

                public void onLoginResult(LoginBean bean) {
                    if (bean != null) {
                        //保存用户信息
                        UserManager.getInstance().saveUser(bean.getUser());
                        UserManager.getInstance().saveLiveId(bean.getLiveId());
                        EventBus.a().d(new LoginEvent("login_success"));
                    } else {
                        ToastUtils.show("登录失败");
                    }
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable t) {
                    if (t instanceof ApiException) {
                        // Status 20010 opens the dialog, other API errors toast their message, and
                        // any other throwable shows a generic failure toast.
                        if (((ApiException) t).getStatus() == 20010) {
                            showTipDialog(t.getMessage());
                        } else {
                            ToastUtils.show(t.getMessage());
                        }
                    } else {
                        ToastUtils.show("登录失败");
                    }
                    hideLoading();
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    private void requestAuthCode() {
        // Same 11-character check as login; the request is sent only when it passes.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            ToastUtils.show("请输入11位的手机号码");
        } else {
            showLoading();
            AuthCodeParams params = new AuthCodeParams(AuthCodeParams.GET_AUTH_CODE_FOR_LOGIN, phoneNumber);
            HttpRequestClient.sendPostRequest("lecturer/user/sms-send", params, AuthCodeBean.class, new HttpRequestClient.ResultHandler(getContext()) {
                @Override
                public void onSuccess(Object bean) {
                    AuthCodeBean authCodeBean = (AuthCodeBean) bean;
                    onAuthCodeResult(authCodeBean);
                }

                public void onAuthCodeResult(AuthCodeBean bean) {
                    // The countdown starts before the message id is stored; each successful reply
                    // replaces any earlier id.
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                    smsMessageId = bean.getMessageId();
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable t) {
                    // The loading indicator is hidden first; then an API error shows its own
                    // message and anything else a generic failure toast.
                    hideLoading();
                    if (t instanceof ApiException) {
                        ToastUtils.show(t.getMessage());
                    } else {
                        ToastUtils.show("获取验证码失败");
                    }
                }
            });
        }
    }


    /**
     * 弹出登陆异常提示框
     */
    public void showTipDialog(String errorMessage) {
        // Hides the loading indicator before the dialog appears; onFailure calls hideLoading again
        // afterwards.
        hideLoading();
        CommonAffirmDialog.newInstance(1).setTitle("温馨提示").setContent(errorMessage)
                .setListener(new CommonAffirmDialog.ActionCallback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show(getFragmentManager(), "");
    }

    /**
     * 设置登录按钮状态
     */
    public void setLoginButtonState( int backgroundResource , boolean clickable) {
        // Parameter order is background then clickable, the reverse of the password screen's
        // method of the same name.
        login_tv.setTextColor(getResources().getColor(clickable ? R.color.white : R.color.color_999999));
        login_tv.setClickable(clickable);
        login_tv.setBackgroundResource(backgroundResource);
    }

    /**
     * 验证码倒计时计时器
     */
    public void createCountDownTimer() {

        // 60000 ms in total with a tick every 1000 ms; each tick shows the whole seconds left by
        // integer division (45300 ms becomes "重新发送45s") and keeps the button unclickable.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                String getCode = "重新发送" + millisUntilFinished / 1000L + "s";
                updateGetCodeButton(getCode, R.drawable.btn_gray_default_shape, false);
            }

            @Override
            public void onFinish() {
                // At the end the button reads "重新发送" without seconds and can be tapped again.
                updateGetCodeButton("重新发送", R.drawable.bg_btn_login, true);
            }

        };
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from touching the views after destruction, and the null
        // lets onAuthCodeResult skip starting it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
