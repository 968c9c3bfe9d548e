/*
 * Binds CreateLiveActivity's pager field to the view with id viewPager and clears it on unbind,
 * which may run only once.
 */
package com.cyrabex.lecturers.ui.activity.liveroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.ui.viewpager.NoScrollViewPager;

public class CreateLiveActivity_ViewBinding implements Unbinder {
  private CreateLiveActivity target;

  @UiThread
  public CreateLiveActivity_ViewBinding(CreateLiveActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateLiveActivity target = this.target;
    // Throws on a second call, because target is set to null just below after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
