/*
 * Connects VerificationCodeActivity's view fields to the views in its inflated layout by id, and
 * releases them again. The constructor looks each view up in the given source view and assigns it
 * to the matching field. unbind clears the same fields and may run only once.
 */
package com.cyrabex.lecturers.ui.activity.init;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.ui.view.topbar.TopBarView;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  @UiThread
  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and have the stated type; the quoted field name is
    // used in the error reported when it does not.
    target.tv_first = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    target.tv_third = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tv_third'", TextView.class);
    target.tv_fourth = Utils.findRequiredViewAsType(source, R.id.tv_fourth, "field 'tv_fourth'", TextView.class);
    target.tv_fifth = Utils.findRequiredViewAsType(source, R.id.tv_fifth, "field 'tv_fifth'", TextView.class);
    target.tv_sixth = Utils.findRequiredViewAsType(source, R.id.tv_sixth, "field 'tv_sixth'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.verification_tip_tv = Utils.findRequiredViewAsType(source, R.id.verification_tip_tv, "field 'verification_tip_tv'", TextView.class);
    target.get_code_tv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", TopBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read into a local before the field is cleared, so the views can still be nulled; a
    // second unbind finds null and throws.
    VerificationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these references lets the views be collected while the activity object itself may
    // still be reachable.
    target.tv_first = null;
    target.tv_second = null;
    target.tv_third = null;
    target.tv_fourth = null;
    target.tv_fifth = null;
    target.tv_sixth = null;
    target.et_code = null;
    target.verification_tip_tv = null;
    target.get_code_tv = null;
    target.top_bar = null;
  }
}
