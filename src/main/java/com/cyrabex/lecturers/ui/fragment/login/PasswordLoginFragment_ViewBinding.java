/*
 * Binds the views of PasswordLoginFragment to its fields and later releases them. The constructor
 * looks each view up by id in source and assigns it to the target. unbind nulls the same six
 * fields and the target so the fragment keeps no view references, and it can run only once.
 */
package com.cyrabex.lecturers.ui.fragment.login;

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

    target.phone_number_et = Utils.a(source, R.id.phone_number_et, "field 'phone_number_et'", EditText.class);
    target.password_et = Utils.a(source, R.id.password_et, "field 'password_et'", EditText.class);
    target.login_tv = Utils.a(source, R.id.login_tv, "field 'login_tv'", TextView.class);
    // The two clear icons are typed as plain View, so they are looked up with findRequiredView and
    // no type argument.
    target.delete_mobile_iv = Utils.findRequiredView(source, R.id.delete_mobile_iv, "field 'delete_mobile_iv'");
    target.delete_password_iv = Utils.findRequiredView(source, R.id.delete_password_iv, "field 'delete_password_iv'");
    target.eye_iv = Utils.a(source, R.id.eye_iv, "field 'eye_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordLoginFragment target = this.target;
    // A second unbind call throws, since target is nulled on the first.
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
