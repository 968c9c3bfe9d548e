/*
 * Connects PasswordLoginFragment's two input fields, login text and three icons to views found by
 * id under the given root, following ButterKnife's Unbinder contract. The two clear icons are
 * looked up as plain Views, and the rest are cast to their declared widget types. The lookup
 * throws if a required view is missing or has the wrong type.
 */
package com.cyrabex.lecturers.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class PasswordLoginFragment_ViewBinding implements Unbinder {
  private PasswordLoginFragment target;

  @UiThread
  public PasswordLoginFragment_ViewBinding(PasswordLoginFragment target, View source) {
    this.target = target;

    target.phone_number_et = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phone_number_et'", EditText.class);
    target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
    target.login_tv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'login_tv'", TextView.class);
    target.delete_mobile_iv = Utils.findRequiredView(source, R.id.delete_mobile_iv, "field 'delete_mobile_iv'");
    target.delete_password_iv = Utils.findRequiredView(source, R.id.delete_password_iv, "field 'delete_password_iv'");
    target.eye_iv = Utils.findRequiredViewAsType(source, R.id.eye_iv, "field 'eye_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordLoginFragment target = this.target;
    // A second unbind throws because target is already null. Clearing it first makes the method
    // run only once, and it then nulls all six fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_number_et = null;
    target.password_et = null;
    target.login_tv = null;
    target.delete_mobile_iv = null;
    target.delete_password_iv = null;
    target.eye_iv = null;
  }
}
