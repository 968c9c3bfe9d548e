/*
 * ButterKnife binder for AboutActivity. The constructor looks up the name label, the three option
 * rows and the top bar by id under source, checking each view's type. unbind nulls those fields
 * and its own activity reference.
 */
package com.cyrabex.lecturers.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.widget.optionitem.OptionItemView;
import com.cyrabex.lecturers.common.widget.topbar.TopBarView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity activity;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.activity = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name appears in that error.
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.about_layout = Utils.findRequiredViewAsType(source, R.id.about_layout, "field 'about_layout'", OptionItemView.class);
    target.user_protocol = Utils.findRequiredViewAsType(source, R.id.user_protocol, "field 'user_protocol'", OptionItemView.class);
    target.service_protocol = Utils.findRequiredViewAsType(source, R.id.service_protocol, "field 'service_protocol'", OptionItemView.class);
    // The top_bar id is stored in the field named toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'toolbar'", TopBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.activity;
    // A second unbind throws, because the first one already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.name_tv = null;
    target.about_layout = null;
    target.user_protocol = null;
    target.service_protocol = null;
    target.toolbar = null;
  }
}
