/*
 * Binds a phone number and password to the signed-in account in two requests. Tapping get-code
 * validates the mobile and posts an SMS request; on success it stores the returned messageId and
 * starts a 60-second resend countdown on the Handler. Submit refuses to run until messageId is
 * set, then validates mobile, code and password and posts all four. Success writes the new mobile
 * into the cached user info, sets RESULT_OK and finishes. Text watchers keep get-code enabled only
 * for an 11-character mobile, and submit enabled only for a password of at least 8 characters.
 */
package com.cyrabex.lecturers.setting.activity;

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
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.account.model.protocol.bean.AuthCodeBean;
import com.cyrabex.lecturers.account.model.protocol.bean.TopicUserInfoBean;
import com.cyrabex.lecturers.account.model.protocol.param.AuthCodeParams;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.common.widget.topbar.TopBarView;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.net.exception.ApiException;
import com.cyrabex.lecturers.setting.model.protocol.param.BindMobileParams;

/**
 * 绑定手机号
 *
 */
public class BinderMobileActivity extends QLActivity implements View.OnClickListener {

    @BindView(R.id.etMobile)
    EditText mEtMobile;
    @BindView(R.id.mobile_delete_iv)
    ImageView mobile_delete_iv;
    @BindView(R.id.etAuthCode)
    EditText mEtAuthCode;
    @BindView(R.id.btn_get_code)
    TextView mBtnGetAuthCode;
    @BindView(R.id.etPwd)
    EditText mEtPassword;
    @BindView(R.id.password_see_iv)
    ImageView password_see_iv;
    @BindView(R.id.btn_submit)
    TextView mBtnSubmit;
    @BindView(R.id.top_bar)
    TopBarView top_bar;

    /**
     * Empty until an SMS request succeeds; the submit branch of onClick checks it before anything
     * else.
     */
    private String messageId;
    /**
     * Seconds left before the code can be resent; 0 means no countdown is running.
     */
    private int countdown = 0;
    private int countdownSeconds = 60;
    /**
     * Created with the activity, so it posts to the thread that built the activity, which is the
     * main thread.
     */
    private Handler handler = new Handler();
    private Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            // Worked case: handleAuthCode sets 60 and posts with no delay, so the first run shows
            // 重发59s. The run that moves 1 to 0 already shows 重新获取 and enables the button, yet
            // still reposts once. That last run lands in the else branch and ends the loop.
            if (countdown > 0) {
                countdown--;
                handler.postDelayed(this, 1000);
            } else {
                countdown = 0;
                // Drops any copy of this runnable still queued on the handler.
                handler.removeCallbacks(countdownRunnable);
            }

            boolean isEnable = false;
            String buttonText = "";
            if (countdown > 0) {
                buttonText = "重发" + countdown + "s";
            } else {
                isEnable = true;
                buttonText = "重新获取";
            }
            updateGetCodeButton(isEnable, buttonText);
        }
    };
    /**
     * Starts false, so the first tap on password_see_iv switches to the visible state.
     */
    private boolean passwordVisible;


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

        // The prefill happens before MobileTextWatcher is added, so it shows the delete icon here
        // but does not run the watcher's get-code button update.
        String possibleMobile=AccountManager.getInstance().getTopicUserInfo().getPossibleMobile();
        if(!TextUtils.isEmpty(possibleMobile)){
            mEtMobile.setText(possibleMobile);
            mobile_delete_iv.setVisibility(View.VISIBLE);
        }
        mEtMobile.addTextChangedListener(new MobileTextWatcher());
        // Length is counted after trimming, so 7 characters with spaces around them keep submit
        // disabled, while 8 characters enable it.
        mEtPassword.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password=mEtPassword.getText().toString().trim();
                if(!TextUtils.isEmpty(password) && password.length()>=8){
                    mBtnSubmit.setEnabled(true);
                    mBtnSubmit.setBackgroundResource(R.drawable.btn_bg_red_coner_22);
                    mBtnSubmit.setTextColor(getResources().getColor(R.color.white));
                }else{
                    mBtnSubmit.setEnabled(false);
                    mBtnSubmit.setBackgroundResource(R.drawable.btn_bg_grey_coner_22);
                    mBtnSubmit.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }
        });
    }

    /**
     * Hides the loading dialog first, because every validator reports through here after onClick
     * has already shown that dialog.
     */
    public void showError(String message) {
        hideLoadingDialog();
        ToastUtil.show(message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mobile_delete_iv:
                // Setting empty text fires MobileTextWatcher, which hides this icon and disables
                // get-code.
                mEtMobile.setText("");
                break;
            case R.id.btn_get_code:
                // The dialog goes up before validation; a failing validateMobile hides it again
                // through showError.
                showLoadingDialog();
                String mobile = mEtMobile.getText().toString().trim();
                requestAuthCode(mobile);
                break;
            case R.id.password_see_iv:
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    password_see_iv.setImageResource(R.mipmap.ic_landing_see);
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                else {
                    password_see_iv.setImageResource(R.mipmap.ic_landing_unsee);
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_submit:
                // Checked before the dialog is shown, so nothing needs hiding on this early
                // return.
                if (TextUtils.isEmpty(messageId)) {
                    ToastUtil.show("请获取验证码");
                    return;
                }
                String submitMobile = mEtMobile.getText().toString().trim();
                String authCode = mEtAuthCode.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                showLoadingDialog();
                bindMobile(submitMobile, authCode, messageId, password);
                break;
            default:
        }
    }

    private void bindMobile(final String mobile,String authCode,String messageId,String password){
        // Short-circuits in this order, so only the first failing field's message appears and no
        // request is sent.
        if ( !validateMobile(mobile) || !validateAuthCode(authCode) || !validatePassword(password) ) {
            return;
        }
        BindMobileParams params=new BindMobileParams(authCode,messageId,mobile,password);
        // Only onSuccess is overridden here; failures take ResultHandler's own path.
        HttpRequestClient.sendPostRequest("lecturer/user/mobile-bind", params, Object.class, new HttpRequestClient.ResultHandler<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                //绑定成功，更新并保存用户信息
                TopicUserInfoBean userInfoBean=AccountManager.getInstance().getTopicUserInfo();
                // The captured mobile is the trimmed text read at submit time; it is written into
                // the cached user info before that info is saved.
                userInfoBean.setMobile(mobile);
                AccountManager.getInstance().saveTopicUserInfo(userInfoBean);
                ToastUtil.show("绑定成功");
                // RESULT_OK is set before finish so the launching screen receives it with the
                // result.
                setResult(RESULT_OK);
                hideLoadingDialog();
                finish();
            }
        });
    }

    public void requestAuthCode(final String mobile) {
        if ( !validateMobile(mobile) ) {
            return;
        }

        AuthCodeParams params = new AuthCodeParams(AuthCodeParams.GET_AUTH_CODE_FOR_VERIFY, mobile);
        // The raw ResultHandler type makes onSuccess receive Object, hence the cast to
        // AuthCodeBean.
        HttpRequestClient.sendPostRequest("lecturer/user/sms-send", params, AuthCodeBean.class, new HttpRequestClient.ResultHandler(this){

            @Override
            public void onSuccess(Object data) {
                handleAuthCode((AuthCodeBean)data);
            }

            @Override
            public void onFailure(Throwable t) {
                // Hides the dialog shown by onClick before reporting the error, just as
                // handleAuthCode does on success.
                hideLoadingDialog();
                if (t instanceof ApiException) {
                    ToastUtil.show(t.getMessage());
                }else {
                    ToastUtil.show(null);
                }
            }

            public void handleAuthCode(AuthCodeBean data){
                // Posting with zero delay makes the first tick run at once, which replaces the
                // label with 重发59s.
                countdown = countdownSeconds;
                handler.removeCallbacks(countdownRunnable);
                handler.postDelayed(countdownRunnable, 0);
                mBtnGetAuthCode.setEnabled(false);
                hideLoadingDialog();
                // Setting messageId is what unlocks the submit branch of onClick.
                messageId = data.getMessageId();
                ToastUtil.show("发送验证码成功");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes any queued tick so the countdown does not touch the button after the activity is
        // gone.
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        super.onDestroy();
    }

    private boolean validateMobile(String mobile) {
        boolean mobileEnable = true;
        if (TextUtils.isEmpty(mobile)) {
            showError("请输入手机号码");
            mobileEnable = false;
        }
        return mobileEnable;
    }

    private boolean validateAuthCode(String authCode) {
        boolean authCodeEnable = true;
        if (TextUtils.isEmpty(authCode)) {
            showError("验证码不能为空");
            authCodeEnable = false;
        }

        return authCodeEnable;
    }

    private boolean validatePassword(String password) {
        boolean passwordEnable = true;
        if (TextUtils.isEmpty(password)) {
            showError("密码不能为空");
            passwordEnable = false;
        } else if (password.length() < 8) {
            showError("密码的最小长度为8位");
            passwordEnable = false;
        }

        return passwordEnable;
    }

    /**
     * Called from each countdown tick. Enabled and selected both follow isEnable, with red colours
     * when enabled and grey when not.
     */
    public void updateGetCodeButton(boolean isEnable, String text) {
        setGetCodeButtonText(text);

        mBtnGetAuthCode.setEnabled(isEnable);
        mBtnGetAuthCode.setSelected(isEnable);
        if(isEnable){
            mBtnGetAuthCode.setTextColor(getResources().getColor(R.color.red));
            mBtnGetAuthCode.setBackgroundResource(R.drawable.btn_light_red_normal_shape);
        }else{
            mBtnGetAuthCode.setTextColor(getResources().getColor(R.color.color_999999));
            mBtnGetAuthCode.setBackgroundResource(R.drawable.btn_gray_default_shape);
        }
    }

    private void setGetCodeButtonText(final String text){
        // runOnUiThread runs the text change at once when already on the UI thread, as the
        // countdown ticks are, and posts it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnGetAuthCode.setText(text);
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Also runs on every edit during a countdown and enables get-code for 11 characters; the next
     * tick, within a second, resets the button to the countdown state.
     */
    private class MobileTextWatcher implements android.text.TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String mobile = mEtMobile.getText().toString().trim();
            // Needs exactly 11 characters after trimming; 10 or 12 leave get-code disabled.
            if(!TextUtils.isEmpty(mobile) && mobile.length() ==11){
                mBtnGetAuthCode.setEnabled(true);
                mBtnGetAuthCode.setTextColor(getResources().getColor(R.color.red));
                mBtnGetAuthCode.setBackgroundResource(R.drawable.btn_light_red_normal_shape);
            }else{
                mBtnGetAuthCode.setEnabled(false);
                mBtnGetAuthCode.setTextColor(getResources().getColor(R.color.color_999999));
                mBtnGetAuthCode.setBackgroundResource(R.drawable.btn_gray_default_shape);
            }
            if(mobile.length()>0){
                mobile_delete_iv.setVisibility(View.VISIBLE);
            } else {
                mobile_delete_iv.setVisibility(View.GONE);
            }
        }
    }
}
