/*
 * The constructor assigns CreateLiveActivity's mViewPager using the source view and
 * R.id.viewPager, and unbind clears that field again.
 */
package com.cyrabex.lecturers.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.widget.viewpager.NoScrollViewPager;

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
        // A second unbind finds target already null and throws; nulling target before the field
        // keeps the release one-shot.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
