/*
 * Wires VerificationCodeActivity's ten view fields to the inflated layout and clears them again.
 * The constructor looks up each id under source with a type check and stores the view in the
 * matching field. unbind nulls the same fields in one pass. Each instance may be unbound only
 * once, which the stored target tracks.
 */
package com.cyrabex.lecturers.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.widget.topbar.TopBarView;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind; its null state marks the bindings as cleared.
   */
  private VerificationCodeActivity target;

  @UiThread
  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target, View source) {
    this.target = target;

    // The six digit boxes are bound first. findRequiredViewAsType throws if an id is absent or has
    // another type, and the message names the field.
    target.tv_first = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    target.tv_third = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tv_third'", TextView.class);
    target.tv_fourth = Utils.findRequiredViewAsType(source, R.id.tv_fourth, "field 'tv_fourth'", TextView.class);
    target.tv_fifth = Utils.findRequiredViewAsType(source, R.id.tv_fifth, "field 'tv_fifth'", TextView.class);
    target.tv_sixth = Utils.findRequiredViewAsType(source, R.id.tv_sixth, "field 'tv_sixth'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.verification_tip_tv = Utils.findRequiredViewAsType(source, R.id.verification_tip_tv, "field 'verification_tip_tv'", TextView.class);
    target.get_code_tv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
    // Bound last, although nothing in the constructor depends on the order of these lookups.
    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", TopBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeActivity target = this.target;
    // Rejects a second unbind instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the activity's hold on the views.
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
