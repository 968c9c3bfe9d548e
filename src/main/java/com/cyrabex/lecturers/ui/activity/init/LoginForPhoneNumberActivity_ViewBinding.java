/*
 * Wires LoginForPhoneNumberActivity's ViewPager and SlidingTabLayout fields by id from the source
 * view. Each lookup is typed and required, so a missing id or wrong widget type throws at bind
 * time. unbind nulls both fields once; the target reference is cleared first, so a repeated call
 * throws IllegalStateException.
 */
package com.cyrabex.lecturers.ui.activity.init;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.ui.view.tablayout.SlidingTabLayout;

public class LoginForPhoneNumberActivity_ViewBinding implements Unbinder {
  private LoginForPhoneNumberActivity target;

  @UiThread
  public LoginForPhoneNumberActivity_ViewBinding(LoginForPhoneNumberActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginForPhoneNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tabLayout = null;
  }
}
