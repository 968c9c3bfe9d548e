/*
 * Fills OldMainActivity's six view fields from the given root view by id, and clears them again on
 * unbind. findRequiredView throws when an id is not found, so each of the six ids must exist in
 * the inflated layout. The target reference is held only from construction until unbind.
 */
package com.cyrabex.lecturers.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class OldMainActivity_ViewBinding implements Unbinder {
  private OldMainActivity target;

  @UiThread
  public OldMainActivity_ViewBinding(OldMainActivity target, View source) {
    this.target = target;

    target.login_btn = Utils.findRequiredView(source, R.id.login_btn, "field 'login_btn'");
    target.open_web_btn = Utils.findRequiredView(source, R.id.open_web_btn, "field 'open_web_btn'");
    target.play_btn = Utils.findRequiredView(source, R.id.play_btn, "field 'play_btn'");
    target.wx_login_btn = Utils.findRequiredView(source, R.id.wx_login_btn, "field 'wx_login_btn'");
    target.wx_login_share = Utils.findRequiredView(source, R.id.wx_login_share, "field 'wx_login_share'");
    target.ktv_btn = Utils.findRequiredView(source, R.id.ktv_btn, "field 'ktv_btn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OldMainActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.login_btn = null;
    target.open_web_btn = null;
    target.play_btn = null;
    target.wx_login_btn = null;
    target.wx_login_share = null;
    target.ktv_btn = null;
  }
}
