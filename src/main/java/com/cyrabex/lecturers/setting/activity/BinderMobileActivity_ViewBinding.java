/*
 * Connects BinderMobileActivity's eight view fields to their layout views and later releases them.
 * The constructor finds each id under the given source view and casts it to the field's declared
 * type. ButterKnife's lookup throws an exception naming the field if the view is missing or has
 * another type. unbind sets the same fields back to null so the activity no longer holds the
 * views, and it may run only once.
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

public class BinderMobileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value here means the bindings were
   * already released.
   */
  private BinderMobileActivity target;

  @UiThread
  public BinderMobileActivity_ViewBinding(BinderMobileActivity target, View source) {
    this.target = target;

    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'mEtMobile'", EditText.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.etAuthCode, "field 'mEtAuthCode'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'mEtPassword'", EditText.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so a second call to unbind hits the null
    // check above and throws.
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
