/*
 * Assigns AboutActivity's annotated fields from views found by id inside source, and clears them
 * again on unbind.
 */
package com.cyrabex.lecturers.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.ui.view.SettingItemView;
import com.cyrabex.lecturers.ui.view.topbar.TopBarView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, and the quoted field
    // description goes into the error message, so the layout must contain all five ids.
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.about_layout = Utils.findRequiredViewAsType(source, R.id.about_layout, "field 'about_layout'", SettingItemView.class);
    target.user_protocol = Utils.findRequiredViewAsType(source, R.id.user_protocol, "field 'user_protocol'", SettingItemView.class);
    target.service_protocol = Utils.findRequiredViewAsType(source, R.id.service_protocol, "field 'service_protocol'", SettingItemView.class);
    // The toolbar field is filled from the top_bar id, not from an id named after the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'toolbar'", TopBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_tv = null;
    target.about_layout = null;
    target.user_protocol = null;
    target.service_protocol = null;
    target.toolbar = null;
  }
}
