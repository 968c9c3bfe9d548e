/*
 * Links SettingActivity's annotated fields to views in a layout: the constructor looks up each of
 * the nine ids in the source view and assigns it to the matching field, checking the type where
 * one is given, and unbind nulls every field again. The target reference is the state shared by
 * both methods; it must be bound before the fields are used and can be unbound only once.
 */
package com.cyrabex.lecturers.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.ui.view.SettingItemView;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw when the id is missing from the source
        // view, so a layout without any of these ids fails here instead of later with a null
        // field.
        target.phone_item = Utils.findRequiredViewAsType(source, R.id.phone_item, "field 'phone_item'", SettingItemView.class);
        target.change_password_item = Utils.findRequiredViewAsType(source, R.id.change_password_item, "field 'change_password_item'", SettingItemView.class);
        target.cancellation_item = Utils.findRequiredViewAsType(source, R.id.cancellation_item, "field 'cancellation_item'", SettingItemView.class);
        target.clear_cache_item = Utils.findRequiredViewAsType(source, R.id.clear_cache_item, "field 'clear_cache_item'", SettingItemView.class);
        target.about_item = Utils.findRequiredViewAsType(source, R.id.about_item, "field 'about_item'", SettingItemView.class);
        target.update_item = Utils.findRequiredViewAsType(source, R.id.update_item, "field 'update_item'", SettingItemView.class);
        target.exit_rl = Utils.findRequiredView(source, R.id.exit_rl, "field 'exit_rl'");
        target.web_et = Utils.findRequiredViewAsType(source, R.id.web_et, "field 'web_et'", EditText.class);
        target.jump_btn = Utils.findRequiredViewAsType(source, R.id.jump_btn, "field 'jump_btn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second call throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phone_item = null;
        target.change_password_item = null;
        target.cancellation_item = null;
        target.clear_cache_item = null;
        target.about_item = null;
        target.update_item = null;
        target.exit_rl = null;
        target.web_et = null;
        target.jump_btn = null;
    }
}
