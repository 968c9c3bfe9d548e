/*
 * Connects PasswordChangeActivity's six view fields to their layout views and releases them later.
 * The constructor finds each id under the source view and casts it to the field's type; a missing
 * or mismatched view makes ButterKnife throw an exception naming the field. unbind sets every
 * field to null and may be called only once.
 */
package com.cyrabex.lecturers.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.widget.topbar.TopBarView;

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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind throws at the check above instead of
    // silently nulling the fields again.
    this.target = null;

    target.top_bar = null;
    target.new_password_et = null;
    target.see_first_iv = null;
    target.password_again_et = null;
    target.see_second_iv = null;
    target.login_tv = null;
  }
}
