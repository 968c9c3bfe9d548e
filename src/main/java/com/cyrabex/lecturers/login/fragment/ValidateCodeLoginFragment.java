/*
 * A login screen that takes a phone number and a one-time SMS code. requestValidateCode posts the
 * number to the sms-send endpoint. On success it stores the returned messageId and starts a
 * 60-second countdown that relabels the get-code button and makes it unclickable. login then posts
 * the number, the typed code and that messageId to the sms-login endpoint. A shared watcher copies
 * both trimmed fields into phoneNumber and validateCode on each edit and updates the clear icons
 * and button states. A successful login saves the user and live id in AccountManager and posts
 * login_success on EventBus.
 */
package com.cyrabex.lecturers.login.fragment;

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
import com.cyrabex.lecturers.account.model.protocol.bean.AuthCodeBean;
import com.cyrabex.lecturers.account.model.protocol.param.AuthCodeParams;
import com.cyrabex.lecturers.common.base.QLFragment;
import com.cyrabex.lecturers.common.util.NetworkUtil;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.common.widget.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.event.EventMessage;
import com.cyrabex.lecturers.login.model.protocol.bean.LoginBean;
import com.cyrabex.lecturers.login.model.protocol.param.CodeLoginParams;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.net.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

public class ValidateCodeLoginFragment extends QLFragment implements View.OnClickListener {

    /**
     * These views are assigned by ValidateCodeLoginFragment_ViewBinding, which throws if an id is
     * missing from the layout or has the wrong view type.
     */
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
     * phoneNumber and validateCode mirror the trimmed fields through the watcher. messageId is set
     * only by a successful code request, and login requires it. All three are null until then.
     */
    private String phoneNumber;
    private String validateCode;
    private String messageId;
    /**
     * Created once in initViews and reused. Each successful code request calls start on it, and
     * onDestroy cancels it and sets it to null.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initViews(Bundle savedInstanceState, View contentView) {
        mPhoneNumberEdit.addTextChangedListener(new ValidateCodeTextWatcher());
        mValidateCodeEdit.addTextChangedListener(new ValidateCodeTextWatcher());

        mGetValidateCode.setOnClickListener(this);
        iv_delete_mobile.setOnClickListener(this);
        iv_delete_code.setOnClickListener(this);
        login_tv.setOnClickListener(this);
        // The timer must exist before any code request returns, because handleAuthCode starts it
        // only when it is non-null.
        initCountDownTimer();
    }

    /**
     * Always sets grey text and padding of 10dp horizontally and 5dp vertically, converted to
     * pixels. Passing clickable as false keeps the button from requesting another code during the
     * countdown.
     */
    public void setGetCodeButtonState(String text, int backGroundId, boolean clickable) {
        mGetValidateCode.setTextColor(Color.parseColor("#999999"));
        mGetValidateCode.setText(text);
        mGetValidateCode.setPadding(ScreenUtil.dpToPx(getContext(), 10.0F), ScreenUtil.dpToPx(getContext(), 5.0F), ScreenUtil.dpToPx(getContext(), 10.0F), ScreenUtil.dpToPx(getContext(), 5.0F));
        mGetValidateCode.setClickable(clickable);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks from touching views after destroy. Nulling it means a late
        // send-code success does not start the countdown.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_validate_code_login_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_tv:
                // The network is checked before login, so no request starts and no loading
                // indicator shows while offline.
                if(!NetworkUtil.isNetworkAvailable(getContext())){
                    ToastUtil.show("网络异常，请检查网络");
                    return;
                }
                login();
                break;
            case R.id.delete_mobile_iv:
                mPhoneNumberEdit.setText("");
                break;
            case R.id.delete_code_iv:
                mValidateCodeEdit.setText("");
                break;
            case R.id.get_validate_code_tv:
                requestValidateCode();
                break;
        }
    }

    private void login() {
        // Login needs an 11-character number, a non-empty code and a messageId from an earlier
        // sms-send success. A code typed without first requesting one is rejected with the second
        // toast.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            ToastUtil.show("请输入11位的手机号码");
            return;
        }
        if (TextUtils.isEmpty(validateCode) || TextUtils.isEmpty(messageId)) {
            ToastUtil.show("请先获取验证码");
            return;
        }

        // Loading is shown before the request, and every result path below hides it again.
        showLoading();
        HttpRequestClient.sendPostRequest("lecturer/user/sms-login",
                new CodeLoginParams(phoneNumber, validateCode, messageId),
                LoginBean.class, new HttpRequestClient.ResultHandler(this.getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        handleLogin((LoginBean)data);
                    }

                    public void handleLogin(LoginBean loginBean) {
                        // Only a non-null bean is saved and announced. The loading indicator is
                        // hidden in both cases.
                        if (loginBean != null) {
                            AccountManager.getInstance().saveUser(loginBean.getUser());
                            AccountManager.getInstance().saveLiveId(loginBean.getLiveId());
                            EventBus.getDefault().post(new EventMessage("login_success"));
                        }
                        ValidateCodeLoginFragment.this.hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        // An ApiException with status 20010 gets its message in a dialog. Any
                        // other ApiException status shows its message as a toast, and any other
                        // throwable gets a generic failure toast.
                        if (exception instanceof ApiException) {
                            if(((ApiException) exception).getStatus() == 20010) {
                                showMessageDialog(exception.getMessage());
                            }else{
                                ToastUtil.show(exception.getMessage());
                            }
                        }else{
                            ToastUtil.show("登录失败");
                        }
                        ValidateCodeLoginFragment.this.hideLoading();
                    }
                });

    }

    private void requestValidateCode() {
        // This is the same 11-character check login uses, so no code is requested for a number
        // that login would reject.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            ToastUtil.show("请输入11位的手机号码");
            return;
        }

        showLoading();
        HttpRequestClient.sendPostRequest("lecturer/user/sms-send",
                new AuthCodeParams(AuthCodeParams.GET_AUTH_CODE_FOR_LOGIN, phoneNumber), AuthCodeBean.class,
                new HttpRequestClient.ResultHandler(this.getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        handleAuthCode((AuthCodeBean)data);
                    }

                    public void handleAuthCode(AuthCodeBean authCodeBean) {
                        // The countdown starts before messageId is stored. messageId is replaced
                        // on each success, so login sends the id from the latest code request.
                        if (countDownTimer != null) {
                            countDownTimer.start();
                        }
                        messageId = authCodeBean.getMessageId();
                        ValidateCodeLoginFragment.this.hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        // On failure no countdown starts and messageId keeps its previous value.
                        // An ApiException shows the server's message, and anything else shows a
                        // generic failure text.
                        ValidateCodeLoginFragment.this.hideLoading();
                        if (exception instanceof ApiException) {
                            ToastUtil.show(exception.getMessage());
                        } else {
                            ToastUtil.show("获取验证码失败");
                        }
                    }
                });

    }

    /**
     * Hides the loading indicator, then shows the given message in an affirm dialog whose confirm
     * and cancel callbacks are both empty.
     */
    public void showMessageDialog(final String message){
        hideLoading();
        CommonAffirmDialog.newInstance(1).setTitleText("温馨提示")
                .setContentText(message).setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        }).show(getFragmentManager(), "");
    }

    /**
     * The parameter order is background first, then the enabled flag. Text is white and clickable
     * when enabled, and grey and unclickable otherwise.
     */
    public void setLoginButtonState(int backGroundId, boolean enable) {
        login_tv.setTextColor(getResources().getColor(enable ? R.color.white : R.color.color_999999));
        login_tv.setClickable(enable);
        login_tv.setBackgroundResource(backGroundId);
    }

    public void initCountDownTimer() {
        // Runs 60000 ms in total with a tick every 1000 ms. Each tick shows the whole seconds left
        // after the resend label, for example 45000 ms remaining gives 45s, and keeps the button
        // unclickable. onFinish restores the plain label and makes the button clickable again.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                String text = "重新发送" + millisUntilFinished/1000L + "s";
                setGetCodeButtonState(text, R.drawable.btn_gray_default_shape, false);
            }

            @Override
            public void onFinish() {
                setGetCodeButtonState("重新发送", R.drawable.bg_btn_login, true);
            }
        };
    }

    private class ValidateCodeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are read whichever one fired. For example, typing a code also refreshes
            // phoneNumber.
            phoneNumber = mPhoneNumberEdit.getText().toString().trim();
            validateCode = mValidateCodeEdit.getText().toString().trim();


            iv_delete_mobile.setVisibility(phoneNumber.length() == 0 ? View.GONE : View.VISIBLE);
            iv_delete_code.setVisibility(validateCode.length() == 0 ? View.GONE : View.VISIBLE);
            // The get-code text turns red once the number is exactly 11 characters and grey
            // otherwise. Calls to setGetCodeButtonState set it back to grey.
            mGetValidateCode.setTextColor(phoneNumber.length() == 11 ? Color.parseColor("#f73657") : Color.parseColor("#999999"));
            // Login is enabled only with both fields non-empty and an 11-character number. The
            // code's length is not checked, and messageId is checked later in login.
            if(TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(validateCode)) {
                setLoginButtonState(R.drawable.bg_weixin_unlogin, false);
            }else if(phoneNumber.length() != 11){
                setLoginButtonState(R.drawable.bg_weixin_unlogin, false);
            }else {
                setLoginButtonState(R.drawable.bg_weixin_login,true);
            }
        }
    }

}
