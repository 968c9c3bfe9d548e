/*
 * Connects ValidateCodeLoginFragment's two input fields, get-code and login texts, and two clear
 * icons to views found by id under the given root, following ButterKnife's Unbinder contract. The
 * constructor throws if a view is missing or has the wrong type. The icons are kept as plain Views
 * and the others are cast to their widget types.
 */
package com.cyrabex.lecturers.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class ValidateCodeLoginFragment_ViewBinding implements Unbinder {
  private ValidateCodeLoginFragment target;

  @UiThread
  public ValidateCodeLoginFragment_ViewBinding(ValidateCodeLoginFragment target, View source) {
    this.target = target;

    target.mPhoneNumberEdit = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'mPhoneNumberEdit'", EditText.class);
    target.mValidateCodeEdit = Utils.findRequiredViewAsType(source, R.id.validate_code_et, "field 'mValidateCodeEdit'", EditText.class);
    target.mGetValidateCode = Utils.findRequiredViewAsType(source, R.id.get_validate_code_tv, "field 'mGetValidateCode'", TextView.class);
    target.login_tv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'login_tv'", TextView.class);
    target.iv_delete_mobile = Utils.findRequiredView(source, R.id.delete_mobile_iv, "field 'iv_delete_mobile'");
    target.iv_delete_code = Utils.findRequiredView(source, R.id.delete_code_iv, "field 'iv_delete_code'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidateCodeLoginFragment target = this.target;
    // A second unbind throws because target is already null. Clearing the reference first means
    // all six fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumberEdit = null;
    target.mValidateCodeEdit = null;
    target.mGetValidateCode = null;
    target.login_tv = null;
    target.iv_delete_mobile = null;
    target.iv_delete_code = null;
  }
}
