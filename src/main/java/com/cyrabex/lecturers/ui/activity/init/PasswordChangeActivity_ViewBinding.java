/*
 * Looks up the six views of PasswordChangeActivity by id in the source view and stores them in its
 * fields, then nulls all six on unbind. Every lookup is typed and required, so a missing id or
 * wrong widget type throws during binding.
 */
package com.cyrabex.lecturers.ui.activity.init;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.ui.view.topbar.TopBarView;

public class PasswordChangeActivity_ViewBinding implements Unbinder {
  private PasswordChangeActivity target;

  @UiThread
  public PasswordChangeActivity_ViewBinding(PasswordChangeActivity target, View source) {
    this.target = target;

    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", TopBarView.class);
    target.new_password_et = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'new_password_et'", EditText.class);
    target.see_first_iv = Utils.findRequiredViewAsType(source, R.id.see_first_iv, "field 'see_first_iv'", ImageView.class);
    target.password_again_et = Utils.findRequiredViewAsType(source, R.id.password_again_et, "field 'password_again_et'", EditText.class);
    target.see_second_iv = Utils.findRequiredViewAsType(source, R.id.see_second_iv, "field 'see_second_iv'", ImageView.class);
    target.login_tv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'login_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordChangeActivity target = this.target;
    // The target reference acts as a one-shot flag and is cleared before the fields. A second
    // unbind therefore throws IllegalStateException rather than touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_bar = null;
    target.new_password_et = null;
    target.see_first_iv = null;
    target.password_again_et = null;
    target.see_second_iv = null;
    target.login_tv = null;
  }
}
