/*
 * Connects OldMainActivity's six button fields to views found under a source view, and clears them
 * again. The constructor looks up each id with findRequiredView, which throws naming the quoted
 * field if the id is absent. unbind nulls every field once.
 */
package com.cyrabex.lecturers.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class OldMainActivity_ViewBinding implements Unbinder {
    private OldMainActivity activity;

    @UiThread
    public OldMainActivity_ViewBinding(OldMainActivity target, View source) {
        activity = target;
        target.login_btn = Utils.findRequiredView(source, R.id.login_btn, "field 'login_btn'");
        target.open_web_btn = Utils.findRequiredView(source, R.id.open_web_btn, "field 'open_web_btn'");
        target.play_btn = Utils.findRequiredView(source, R.id.play_btn, "field 'play_btn'");
        target.wx_login_btn = Utils.findRequiredView(source, R.id.wx_login_btn, "field 'wx_login_btn'");
        target.wx_login_share = Utils.findRequiredView(source, R.id.wx_login_share, "field 'wx_login_share'");
        target.ktv_btn = Utils.findRequiredView(source, R.id.ktv_btn, "field 'ktv_btn'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OldMainActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a second unbind hits the check above and
        // throws.
        activity = null;

        target.login_btn = null;
        target.open_web_btn = null;
        target.play_btn = null;
        target.wx_login_btn = null;
        target.wx_login_share = null;
        target.ktv_btn = null;
    }
}
