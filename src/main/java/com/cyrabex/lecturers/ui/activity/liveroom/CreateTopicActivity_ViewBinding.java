/*
 * Assigns CreateTopicActivity's bound fields for their resource ids under source, routes the
 * start-time, room and create views to onViewClicked, and routes the three mode radio buttons to
 * onCheckedChanged. It keeps its own references to every view it gave a listener to, so that
 * unbind can detach those listeners. unbind works once per binding.
 */
package com.cyrabex.lecturers.ui.activity.liveroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.ui.view.SettingItemView;

public class CreateTopicActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    private CreateTopicActivity target;

    /**
     * These references to listener-carrying views exist only so that unbind can remove the
     * listeners.
     */
    private View viewStartTimeItem;

    private View viewChoicesItem;

    private View viewCreateTv;

    private View viewFreeRb;

    private View viewFeeRb;

    private View viewEncryptRb;

    /**
     * Must run on the UI thread, and source must contain every id used below.
     */
    @UiThread
    public CreateTopicActivity_ViewBinding(final CreateTopicActivity target, View source) {
        this.target = target;

        View view;
        target.class_name_item = b_2.a(source, R.id.class_name_item, "field 'class_name_item'", SettingItemView.class);
        // One lookup serves both the field and the click listener for the same view.
        view = b_2.a(source, R.id.start_time_item, "field 'start_time_item' and method 'onViewClicked'");
        target.start_time_item = b_2.b(view, R.id.start_time_item, "field 'start_time_item'", SettingItemView.class);
        viewStartTimeItem = view;
        // Every click listener forwards to the single onViewClicked, which tells the views apart
        // by id.
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = b_2.a(source, R.id.choices_item, "field 'choices_item' and method 'onViewClicked'");
        target.choices_item = b_2.b(view, R.id.choices_item, "field 'choices_item'", SettingItemView.class);
        viewChoicesItem = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rg = b_2.a(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.viewPager = b_2.a(source, R.id.viewpager, "field 'viewPager'", FrameLayout.class);
        view = b_2.a(source, R.id.create_tv, "field 'create_tv' and method 'onViewClicked'");
        target.create_tv = b_2.b(view, R.id.create_tv, "field 'create_tv'", TextView.class);
        viewCreateTv = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mChargeTv = b_2.a(source, R.id.charge_tv, "field 'mChargeTv'", TextView.class);
        // The radio buttons get only a checked-change listener and no field on the activity; rg is
        // bound separately.
        view = b_2.a(source, R.id.free_rb, "method 'onCheckedChanged'");
        viewFreeRb = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckedChanged(button, isChecked);
            }
        });
        view = b_2.a(source, R.id.fee_rb, "method 'onCheckedChanged'");
        viewFeeRb = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckedChanged(button, isChecked);
            }
        });
        view = b_2.a(source, R.id.encrypt_rb, "method 'onCheckedChanged'");
        viewEncryptRb = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckedChanged(button, isChecked);
            }
        });
    }

    /**
     * Subclasses overriding unbind must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        CreateTopicActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields so it no longer holds views from the bound layout.
        target.class_name_item = null;
        target.start_time_item = null;
        target.choices_item = null;
        target.rg = null;
        target.viewPager = null;
        target.create_tv = null;
        target.mChargeTv = null;

        // Removes each listener so the views no longer reference the activity, then drops the
        // stored view references.
        viewStartTimeItem.setOnClickListener(null);
        viewStartTimeItem = null;
        viewChoicesItem.setOnClickListener(null);
        viewChoicesItem = null;
        viewCreateTv.setOnClickListener(null);
        viewCreateTv = null;
        ((CompoundButton) viewFreeRb).setOnCheckedChangeListener(null);
        viewFreeRb = null;
        ((CompoundButton) viewFeeRb).setOnCheckedChangeListener(null);
        viewFeeRb = null;
        ((CompoundButton) viewEncryptRb).setOnCheckedChangeListener(null);
        viewEncryptRb = null;
    }
}
