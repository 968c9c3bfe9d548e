/*
 * Lets a lecturer set a new password by typing it twice, then sends it to the server together with
 * the mobile number read at creation. onCreate stores the mobile number and then registers all
 * listeners. Each eye icon flips its own boolean and switches its field between masked and plain
 * text. One shared TextWatcher enables the submit view only while both fields hold at least 8
 * characters. The submit click first checks the network, then checks that the two entries match,
 * and only then calls updatePassword, which closes the screen after the server reports success.
 */
package com.cyrabex.lecturers.setting.activity;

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
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.util.NetworkUtil;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.common.widget.topbar.TopBarView;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.setting.model.protocol.param.UpdatePasswordParams;

public class PasswordChangeActivity extends QLActivity {

  @BindView(R.id.top_bar)
  TopBarView top_bar;
  @BindView(R.id.new_password_et)
  EditText new_password_et;
  @BindView(R.id.password_again_et)
  EditText password_again_et;
  @BindView(R.id.see_first_iv)
  ImageView see_first_iv;
  @BindView(R.id.see_second_iv)
  ImageView see_second_iv;
  @BindView(R.id.login_tv)
  TextView login_tv;
  /**
   * Both flags start false, which matches masked fields. Each click inverts one flag, and the flag
   * then picks both the icon and the transformation method.
   */
  private boolean passwordVisible;
  private boolean againPasswordVisible;
  private String mobile;

  public static void start(Context context) {
    Intent intent = new Intent(context, PasswordChangeActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_change_password;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The mobile number is read once here and reused unchanged by updatePassword. Changes to the
    // account after this point are not picked up while the screen is open.
    mobile = AccountManager.getInstance().getTopicUserInfo().getMobile();
    initViews();
    initListeners();
  }

  private void initViews() {

  }

  private void initListeners() {
    see_first_iv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
          see_first_iv.setImageResource(R.mipmap.ic_landing_see);
          // HideReturnsTransformationMethod shows the characters as typed.
          // PasswordTransformationMethod in the else branch masks them again.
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
        if (!NetworkUtil.isNetworkAvailable(PasswordChangeActivity.this)) {
          ToastUtil.show("网络异常，请检查网络");
          return;
        }
        // TextUtils.equals compares the two Editables by their characters, not by identity. For
        // example, "abcd1234" and "abcd1235" differ, so the toast is shown and no request is sent.
        if (!TextUtils.equals(new_password_et.getText(), password_again_et.getText())) {
          ToastUtil.show("两次输入的密码不一致");
          return;
        }
        updatePassword(new_password_et.getText().toString());
      }
    });
    login_tv.setClickable(false);
    password_again_et.addTextChangedListener(inputWatcher);
    new_password_et.addTextChangedListener(inputWatcher);
  }

  /**
   * The same watcher is attached to both fields, so a change in either one rechecks both lengths
   * together.
   */
  TextWatcher inputWatcher = new TextWatcher() {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // Both fields must reach 8 characters. For example, lengths 8 and 7 keep the button grey and
      // not clickable, while 8 and 8 turn it white and clickable. The minimum is enforced only by
      // disabling the click.
      if (new_password_et.getText().length() < 8 || password_again_et.getText()
          .length() < 8) {
        login_tv.setTextColor(getResources().getColor(R.color.color_999999));
        login_tv.setClickable(false);
        login_tv.setBackgroundResource(R.drawable.bg_weixin_unlogin);
      } else {
        login_tv.setTextColor(getResources().getColor(R.color.white));
        login_tv.setClickable(true);
        login_tv.setBackgroundResource(R.drawable.bg_weixin_login);
      }
    }
  };

  private void updatePassword(String password) {
    // Sends the mobile number stored in onCreate along with the new password. The success callback
    // shows a toast and finishes the activity, which returns the user to the previous screen.
    UpdatePasswordParams params = new UpdatePasswordParams(mobile, password);
    HttpRequestClient
        .sendPostRequest("lecturer/user/updatePassword", params, Object.class, new HttpRequestClient.ResultHandler<Object>(this) {

          @Override
          public void onSuccess(Object response) {
            ToastUtil.show("修改密码成功");
            finish();
          }
        });
  }
}
