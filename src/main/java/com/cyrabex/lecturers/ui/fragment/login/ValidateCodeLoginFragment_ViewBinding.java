/*
 * Binds the six views of ValidateCodeLoginFragment to its fields by id and later releases them.
 * The constructor fills the fields from the views found in source. unbind nulls the fields and the
 * target so the fragment holds no view references, and it refuses to run twice.
 */
package com.cyrabex.lecturers.ui.fragment.login;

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

    target.mPhoneNumberEdit = Utils.a(source, R.id.phone_number_et, "field 'mPhoneNumberEdit'", EditText.class);
    target.mValidateCodeEdit = Utils.a(source, R.id.validate_code_et, "field 'mValidateCodeEdit'", EditText.class);
    target.mGetValidateCode = Utils.a(source, R.id.get_validate_code_tv, "field 'mGetValidateCode'", TextView.class);
    target.login_tv = Utils.a(source, R.id.login_tv, "field 'login_tv'", TextView.class);
    // The two clear icons are plain View fields, so they are found with findRequiredView and no
    // type argument.
    target.iv_delete_mobile = Utils.findRequiredView(source, R.id.delete_mobile_iv, "field 'iv_delete_mobile'");
    target.iv_delete_code = Utils.findRequiredView(source, R.id.delete_code_iv, "field 'iv_delete_code'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidateCodeLoginFragment target = this.target;
    // unbind works once; a repeat call throws because target was already nulled.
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
