/*
 * Assigns BinderMobileActivity's annotated fields from views found by id in source, and nulls them
 * on unbind. Several fields bind to ids whose names differ from the field, so renaming a layout id
 * means editing this mapping.
 */
package com.cyrabex.lecturers.ui.activity.setting;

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

public class BinderMobileActivity_ViewBinding implements Unbinder {
  private BinderMobileActivity target;

  @UiThread
  public BinderMobileActivity_ViewBinding(BinderMobileActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, and the quoted
    // description goes into the message. The two buttons are typed as TextView, so the layout
    // views need only be TextViews.
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'mEtMobile'", EditText.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.etAuthCode, "field 'mEtAuthCode'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'mEtPassword'", EditText.class);
    // btn_get_code and btn_submit are the ids that onClick switches on, so they must stay in step
    // with BinderMobileActivity.
    target.mBtnGetAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'mBtnGetAuthCode'", TextView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", TextView.class);
    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", TopBarView.class);
    target.mobile_delete_iv = Utils.findRequiredViewAsType(source, R.id.mobile_delete_iv, "field 'mobile_delete_iv'", ImageView.class);
    target.password_see_iv = Utils.findRequiredViewAsType(source, R.id.password_see_iv, "field 'password_see_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BinderMobileActivity target = this.target;
    // Calling unbind twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.mEtMobile = null;
    target.mEtAuthCode = null;
    target.mEtPassword = null;
    target.mBtnGetAuthCode = null;
    target.mBtnSubmit = null;
    target.top_bar = null;
    target.mobile_delete_iv = null;
    target.password_see_iv = null;
  }
}
