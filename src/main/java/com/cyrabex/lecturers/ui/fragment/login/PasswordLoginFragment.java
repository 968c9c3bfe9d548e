/*
 * Lets a lecturer sign in with a phone number and password. Watchers on both inputs copy the
 * trimmed text into the phoneNumber and password fields on each edit. They use those values to
 * show the clear icons and to enable or grey out the login button. A login click checks the
 * network, then attemptLogin checks the number and posts it with the password to the mobile-login
 * endpoint. On success the returned user and live id go to UserManager and a LoginEvent carrying
 * "login_success" is passed to EventBus.a().d; on failure a toast or a dialog shows the message.
 * The eye icon toggles whether the password is shown.
 */
package com.cyrabex.lecturers.ui.fragment.login;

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
import com.cyrabex.lecturers.common.base.BaseFragment;
import com.cyrabex.lecturers.common.utils.NetworkUtils;
import com.cyrabex.lecturers.event.LoginEvent;
import com.cyrabex.lecturers.manager.UserManager;
import com.cyrabex.lecturers.model.protocol.bean.login.LoginBean;
import com.cyrabex.lecturers.model.protocol.param.login.PasswordLoginParams;
import com.cyrabex.lecturers.net.ApiException;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class PasswordLoginFragment extends BaseFragment implements View.OnClickListener {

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
     * Trimmed copies of the two inputs, written only by PasswordInputWatcher; both stay null until
     * the first edit, which TextUtils.isEmpty in attemptLogin treats as empty.
     */
    private String phoneNumber;
    private String password;
    /**
     * Records which transformation is on password_et so the eye click knows which way to toggle;
     * false matches the masking set in initViews.
     */
    private boolean passwordVisible = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_password_login_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View parentView) {
        // Each field gets its own watcher, but afterTextChanged rereads both fields whichever one
        // fired.
        phone_number_et.addTextChangedListener(new PasswordInputWatcher());
        password_et.addTextChangedListener(new PasswordInputWatcher());
        login_tv.setOnClickListener(this);
        delete_mobile_iv.setOnClickListener(this);
        delete_password_iv.setOnClickListener(this);
        eye_iv.setOnClickListener(this);
        // Starts the password masked, in step with passwordVisible being false.
        password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 输入事件监听
     */
    private class PasswordInputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both values are reread on every edit, so the button state always reflects the pair
            // and not just the field that changed.
            phoneNumber = phone_number_et.getText().toString().trim();
            password = password_et.getText().toString().trim();
            delete_mobile_iv.setVisibility(phoneNumber.length() == 0 ? View.GONE : View.VISIBLE);
            delete_password_iv.setVisibility(password.length() == 0 ? View.GONE : View.VISIBLE);

            // Example: a number with password "ab" fails the three-character check below and stays
            // greyed, while "abc" enables the button; the number's length is not checked here,
            // only in attemptLogin.
            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(password)) {
                setLoginButtonState(false, R.drawable.bg_weixin_unlogin);
            } else {
                if(password.length() < 3) {
                    setLoginButtonState(false, R.drawable.bg_weixin_unlogin);
                } else {
                    setLoginButtonState(true, R.drawable.bg_weixin_login);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv:
                // The network check runs before attemptLogin, so an offline click shows a toast
                // and never reaches validation or the request.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.show("网络异常，请检查网络");
                    return;
                }
                attemptLogin();
                break;
            case R.id.delete_mobile_iv:
                // Setting empty text fires the watcher, which hides this icon and disables the
                // login button.
                phone_number_et.setText("");
                break;
            case R.id.delete_password_iv:
                password_et.setText("");
                break;
            case R.id.eye_iv:
                if (passwordVisible) {
                    eye_iv.setImageResource(R.mipmap.ic_landing_unsee);
                    password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Keeps the caret after the last character when the display mode switches; the
                    // other branch does the same.
                    password_et.setSelection(password_et.getText().length());
                    passwordVisible = false;
                } else {
                    // HideReturnsTransformationMethod shows the password as plain text.
                    password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                    password_et.setSelection(password_et.getText().length());
                    eye_iv.setImageResource(R.mipmap.ic_landing_see);
                }
                break;
        }
    }

    /**
     * 登录
     */
    private void attemptLogin() {

        // Only the number's length is checked here; the password relies on the watcher's
        // three-character minimum having enabled the button. Example: a 10-digit number gives the
        // toast and nothing is sent.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            ToastUtils.show("请输入11位的手机号码");
        } else {
            // Every callback path below ends with hideLoading, including the null-bean and dialog
            // paths.
            showLoading();
            PasswordLoginParams params = new PasswordLoginParams(phoneNumber, password);
            // params carries the values captured by the watcher, not a fresh read of the fields.
            HttpRequestClient.sendPostRequest("lecturer/user/mobile-login", params, LoginBean.class, new HttpRequestClient.ResultHandler(getContext()) {
                @Override
                public void onSuccess(Object bean) {
                    LoginBean loginBean = (LoginBean) bean;
                    onLoginResult(loginBean);
                }

                // On a null bean nothing is saved, but the loading indicator is still hidden.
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
                        // Status 20010 gets a dialog with the server message instead of a toast;
                        // any other ApiException toasts its message, and any other throwable shows
                        // a generic failure toast.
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
     * 弹出登陆异常提示框
     */
    public void showTipDialog(String errorMessage) {
        // Hides the loading indicator before the dialog appears; onFailure calls hideLoading again
        // afterwards.
        hideLoading();
        // Both callbacks are empty, so neither dialog button runs any code here.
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
    public void setLoginButtonState(boolean clickable, int backgroundResource) {
        // Text colour, clickability and background are set together from one call so the button's
        // look matches whether it accepts taps.
        login_tv.setTextColor(getResources().getColor(clickable ? R.color.white : R.color.color_999999));
        login_tv.setClickable(clickable);
        login_tv.setBackgroundResource(backgroundResource);
    }
}
