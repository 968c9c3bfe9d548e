/*
 * Binds the activity's ViewPager and SlidingTabLayout fields to views found by id under the given
 * root view, following ButterKnife's Unbinder contract.
 */
package com.cyrabex.lecturers.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.widget.tablayout.SlidingTabLayout;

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
    // Only the first unbind call gets here; a second call throws because target was cleared, e.g.
    // an activity that unbinds twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tabLayout = null;
  }
}
