/*
 * Connects a SettingActivity to its inflated layout. The constructor looks up each required view
 * by id under the given root and stores it in the activity's fields. unbind later nulls those same
 * fields. It must run after the layout exists, and each instance may be unbound once; the stored
 * target is what lets a second call be detected.
 */
package com.cyrabex.lecturers.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.widget.optionitem.OptionItemView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; setting it to null on unbind marks the bindings
   * as cleared.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has another type, so a
    // layout without this id fails here and never leaves a null field; the quoted text names the
    // field in that message.
    target.phone_item = Utils.findRequiredViewAsType(source, R.id.phone_item, "field 'phone_item'", OptionItemView.class);
    target.change_password_item = Utils.findRequiredViewAsType(source, R.id.change_password_item, "field 'change_password_item'", OptionItemView.class);
    target.cancellation_item = Utils.findRequiredViewAsType(source, R.id.cancellation_item, "field 'cancellation_item'", OptionItemView.class);
    target.clear_cache_item = Utils.findRequiredViewAsType(source, R.id.clear_cache_item, "field 'clear_cache_item'", OptionItemView.class);
    target.about_item = Utils.findRequiredViewAsType(source, R.id.about_item, "field 'about_item'", OptionItemView.class);
    target.feedback_item = Utils.findRequiredViewAsType(source, R.id.feedback_item, "field 'feedback_item'", OptionItemView.class);
    target.update_item = Utils.findRequiredViewAsType(source, R.id.update_item, "field 'update_item'", OptionItemView.class);
    target.consult_item = Utils.findRequiredViewAsType(source, R.id.consult_item, "field 'consult_item'", OptionItemView.class);
    // exit_rl is looked up without a type check, so any View class fits the field.
    target.exit_rl = Utils.findRequiredView(source, R.id.exit_rl, "field 'exit_rl'");
    target.web_et = Utils.findRequiredViewAsType(source, R.id.web_et, "field 'web_et'", EditText.class);
    target.jump_btn = Utils.findRequiredViewAsType(source, R.id.jump_btn, "field 'jump_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails loudly instead of clearing an already cleared activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.phone_item = null;
    target.change_password_item = null;
    target.cancellation_item = null;
    target.clear_cache_item = null;
    target.about_item = null;
    target.feedback_item = null;
    target.update_item = null;
    target.consult_item = null;
    target.exit_rl = null;
    target.web_et = null;
    target.jump_btn = null;
  }
}
