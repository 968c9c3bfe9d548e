/*
 * A login screen that takes a phone number and a password. Every edit in either field runs the
 * same watcher. The watcher copies both trimmed texts into phoneNumber and password, shows or
 * hides the clear icons, and sets the login button's state. Tapping login checks the network
 * first. login then checks the number's length and posts both values to the mobile-login endpoint.
 * On success it stores the user and live id in AccountManager and posts a login_success EventBus
 * event. On failure it shows a toast, or a dialog for one server status.
 */
package com.cyrabex.lecturers.login.fragment;

import android.os.Bundle;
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
import com.cyrabex.lecturers.event.EventMessage;
import com.cyrabex.lecturers.common.base.QLFragment;
import com.cyrabex.lecturers.common.util.NetworkUtil;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.common.widget.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.login.model.protocol.bean.LoginBean;
import com.cyrabex.lecturers.login.model.protocol.param.PasswordLoginParams;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.net.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

public class PasswordLoginFragment extends QLFragment implements View.OnClickListener {

    /**
     * These views are assigned by PasswordLoginFragment_ViewBinding, which throws if an id is
     * missing from the layout or has the wrong view type.
     */
    @BindView(R.id.phone_number_et)
    EditText phone_number_et;

    @BindView(R.id.password_et)
    EditText password_et;

    @BindView(R.id.login_tv)
    TextView login_tv;

    @BindView(R.id.delete_mobile_iv)
    View delete_mobile_iv;

    @BindView(R.id.delete_password_iv)
    View delete_password_iv;

    @BindView(R.id.eye_iv)
    ImageView eye_iv;

    /**
     * Trimmed copies of the two fields, refreshed by PasswordTextWatcher on each edit. They stay
     * null until the first edit, and login treats null as empty.
     */
    private String phoneNumber;
    private String password;

    /**
     * True while the password shows as plain text. It starts false to match the masking set in
     * initViews, and only the eye icon flips it.
     */
    private boolean passwordVisible = false;

    @Override
    protected void initViews(Bundle savedInstanceState, View contentView) {
        // Both fields share one watcher type because each callback re-reads both fields, so an
        // edit in either one refreshes all derived state.
        phone_number_et.addTextChangedListener(new PasswordTextWatcher());
        password_et.addTextChangedListener(new PasswordTextWatcher());

        login_tv.setOnClickListener(this);
        delete_mobile_iv.setOnClickListener(this);
        delete_password_iv.setOnClickListener(this);
        eye_iv.setOnClickListener(this);

        //默认密码隐藏
        password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_password_login_layout;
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
     * The caller picks the background drawable. Text is white and clickable when enabled, and grey
     * and unclickable otherwise.
     */
    public void setLoginButtonState(boolean enable, int backGroundId) {
        login_tv.setTextColor(getResources().getColor(enable ? R.color.white : R.color.color_999999));
        login_tv.setClickable(enable);
        login_tv.setBackgroundResource(backGroundId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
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
                phone_number_et.setText("");
                break;
            case R.id.delete_password_iv:
                password_et.setText("");
                break;
            case R.id.eye_iv:
                // Swaps between masked (PasswordTransformationMethod) and plain
                // (HideReturnsTransformationMethod) display and changes the icon to match. After
                // each swap the cursor is put back at the end of the text.
                if (passwordVisible) {
                    eye_iv.setImageResource(R.mipmap.ic_landing_unsee);
                    password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    password_et.setSelection(password_et.getText().length());
                    passwordVisible = false;
                } else {
                    password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                    password_et.setSelection(password_et.getText().length());
                    eye_iv.setImageResource(R.mipmap.ic_landing_see);
                }
                break;
        }
    }

    private void login() {
        // Only the phone number is checked here, and it must be exactly 11 characters after
        // trimming: 10 or 12 characters, or a null value, stop here. The password is gated only by
        // the watcher's button state.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            ToastUtil.show("请输入11位的手机号码");
            return;
        }

        // Loading is shown before the request, and every result path below hides it again.
        showLoading();
        HttpRequestClient.sendPostRequest("lecturer/user/mobile-login",
                new PasswordLoginParams(phoneNumber, password), LoginBean.class, new HttpRequestClient.ResultHandler(this.getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        // The cast holds because LoginBean.class was passed as the expected
                        // response type.
                        handleLogin((LoginBean)data);
                    }

                    public void handleLogin(LoginBean loginBean) {
                        // The loading indicator is hidden whether or not the bean is null.
                        if (loginBean != null) {
                            // The user and live id are saved before the event is posted, so
                            // login_success listeners can already read them from AccountManager.
                            AccountManager.getInstance().saveUser(loginBean.getUser());
                            AccountManager.getInstance().saveLiveId(loginBean.getLiveId());
                            EventBus.getDefault().post(new EventMessage("login_success"));
                            PasswordLoginFragment.this.hideLoading();
                        } else {
                            ToastUtil.show("登录失败");
                            PasswordLoginFragment.this.hideLoading();
                        }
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
                        PasswordLoginFragment.this.hideLoading();
                    }
                });
    }

    private class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are read whichever one fired. For example, typing in the password field
            // also refreshes phoneNumber.
            phoneNumber = phone_number_et.getText().toString().trim();
            password = password_et.getText().toString().trim();

            delete_mobile_iv.setVisibility(phoneNumber.length() == 0 ? View.GONE : View.VISIBLE);
            delete_password_iv.setVisibility(password.length() == 0 ? View.GONE : View.VISIBLE);
            // Login is enabled only when both fields are non-empty and the password has at least 3
            // characters. For example, "ab" disables it and "abc" enables it. The phone number's
            // length is not checked here.
            if(TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(password)) {
                setLoginButtonState(false, R.drawable.bg_weixin_unlogin);
            }else if(password.length() < 3){
                setLoginButtonState(false, R.drawable.bg_weixin_unlogin);
            }else {
                setLoginButtonState(true,R.drawable.bg_weixin_login);
            }
        }
    }

}
