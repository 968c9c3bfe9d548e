/*
 * Wires LoginActivity's three view fields by id from the source view and nulls them on unbind. The
 * target is cleared first, so a second unbind throws IllegalStateException instead of running
 * again.
 */
package com.cyrabex.lecturers.ui.activity.init;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // login_for_weixin is looked up without a type check because the field is a plain View. The
    // other two must be TextViews, or the lookup throws.
    target.login_for_weixin = Utils.findRequiredView(source, R.id.login_for_weixin, "field 'login_for_weixin'");
    target.spread_tv = Utils.findRequiredViewAsType(source, R.id.spread_tv, "field 'spread_tv'", TextView.class);
    target.protocol_tip_tv = Utils.findRequiredViewAsType(source, R.id.protocol_tip_tv, "field 'protocol_tip_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_for_weixin = null;
    target.spread_tv = null;
    target.protocol_tip_tv = null;
  }
}
