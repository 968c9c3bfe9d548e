/*
 * Assigns LoginActivity's annotated view fields from views found by id under source, and clears
 * them again in unbind.
 */
package com.cyrabex.lecturers.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * ButterKnife's findRequired helpers throw when a view with the given id is missing or has the
   * wrong type. The quoted field name is used in that error message.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.login_for_weixin = Utils.findRequiredView(source, R.id.login_for_weixin, "field 'login_for_weixin'");
    target.spread_tv = Utils.findRequiredViewAsType(source, R.id.spread_tv, "field 'spread_tv'", TextView.class);
    target.protocol_tip_tv_user = Utils.findRequiredViewAsType(source, R.id.protocol_tip_tv_user, "field 'protocol_tip_tv_user'", TextView.class);
    target.protocol_tip_tv_server = Utils.findRequiredViewAsType(source, R.id.protocol_tip_tv_server, "field 'protocol_tip_tv_server'", TextView.class);
    target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
  }

  /**
   * target is set to null before the fields are cleared, so a second unbind throws, and the
   * activity no longer holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_for_weixin = null;
    target.spread_tv = null;
    target.protocol_tip_tv_user = null;
    target.protocol_tip_tv_server = null;
    target.ivAgree = null;
  }
}
