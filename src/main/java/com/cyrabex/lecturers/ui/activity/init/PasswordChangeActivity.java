/*
 * Screen for setting a new password for the logged-in user's mobile number. Each of the two
 * password fields has an eye icon that toggles it between plain and masked text. A shared
 * TextWatcher switches the submit view between enabled and greyed styles by field length. On
 * submit, the network is checked and the two fields must match. The new password is then posted
 * with the mobile number, and the screen closes on success.
 */
package com.cyrabex.lecturers.ui.activity.init;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.cyrabex.lecturers.common.network.NetworkUtils;
import com.cyrabex.lecturers.util.ToastUtils;
import com.cyrabex.lecturers.manager.UserManager;
import com.cyrabex.lecturers.model.protocol.param.login.UpdatePasswordParams;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.activity.QLActivity;
import com.cyrabex.lecturers.ui.view.topbar.TopBarView;

/**
 * 修改密码界面
 */
public class PasswordChangeActivity extends QLActivity {

    @BindView
    EditText new_password_et;

    @BindView
    EditText password_again_et;

    @BindView
    TopBarView top_bar;

    @BindView
    ImageView see_first_iv;

    @BindView
    ImageView see_second_iv;

    @BindView
    TextView login_tv;

    /**
     * Read once in onCreate from the user info and sent alongside the new password in
     * UpdatePasswordParams.
     */
    private String mobile;

    /**
     * Both flags start false, matching masked fields. Each click flips its own flag and applies
     * the matching icon and transformation.
     */
    private boolean newPasswordVisible, againPasswordVisible;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PasswordChangeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getUserInfo() must return non-null here, because getMobile is called on it directly.
        mobile = UserManager.getInstance().getUserInfo().getMobile();

        initLayout();
        initActivity();
    }

    private void initLayout() {
    }

    private void initActivity() {
        see_first_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPasswordVisible = !newPasswordVisible;
                if (newPasswordVisible) {
                    see_first_iv.setImageResource(R.mipmap.ic_landing_see);
                    // HideReturnsTransformationMethod shows the text as typed;
                    // PasswordTransformationMethod masks each character.
                    new_password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    see_first_iv.setImageResource(R.mipmap.ic_landing_unsee);
                    new_password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        see_second_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                againPasswordVisible = !againPasswordVisible;
                if (againPasswordVisible) {
                    see_second_iv.setImageResource(R.mipmap.ic_landing_see);
                    password_again_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    see_second_iv.setImageResource(R.mipmap.ic_landing_unsee);
                    password_again_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        login_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked first, then the two fields must match. TextUtils.equals
                // compares the text contents, so typing abc12345 into both passes.
                if (!NetworkUtils.isConnected(PasswordChangeActivity.this)) {
                    ToastUtils.show("网络异常，请检查网络");
                } else if (!TextUtils.equals(new_password_et.getText(), password_again_et.getText())) {
                    ToastUtils.show("两次输入的密码不一致");
                } else {
                    updatePassword(new_password_et.getText().toString());
                }
            }
        });

        login_tv.setClickable(false);

        // The same watcher is attached to both fields, so editing either one re-evaluates both
        // lengths.
        password_again_et.addTextChangedListener(passwordWatcher);
        new_password_et.addTextChangedListener(passwordWatcher);
    }

    private void updatePassword(String password) {
        HttpRequestClient.sendPostRequest("lecturer/user/updatePassword",
                new UpdatePasswordParams(mobile, password), Object.class,
                new HttpRequestClient.ResultHandler<Object>(this) {
                    @Override
                    public void onSuccess(Object bean) {
                        ToastUtils.show("修改密码成功");
                        // Finishes only on success; failures are left to ResultHandler's default
                        // handling and the screen stays open.
                        PasswordChangeActivity.this.finish();
                    }
                });

    }

    /**
     * Built as a field initializer, so it exists before onCreate calls initActivity. It reads the
     * view fields only inside afterTextChanged, after binding.
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields need at least 8 characters. With 8 and 9 the view gets white text and
            // the login background and is clickable. With 8 and 7 it turns grey and unclickable.
            if (new_password_et.getText().length() >= 8 && password_again_et.getText().length() >= 8) {
                login_tv.setTextColor(getResources().getColor(R.color.white));
                login_tv.setClickable(true);
                login_tv.setBackgroundResource(R.drawable.bg_weixin_login);
            } else {
                login_tv.setTextColor(getResources().getColor(R.color.color_999999));
                login_tv.setClickable(false);
                login_tv.setBackgroundResource(R.drawable.bg_weixin_unlogin);
            }
        }
    };
}
