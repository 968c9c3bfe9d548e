/*
 * Connects the four views of LiveMenuChangePushTypeDialog to its fields. The constructor looks
 * each one up by id in the inflated layout, and unbind clears them again along with its own
 * reference to the dialog.
 */
package com.cyrabex.lecturers.live.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class LiveMenuChangePushTypeDialog_ViewBinding implements Unbinder {
    private LiveMenuChangePushTypeDialog target;

    @UiThread
    public LiveMenuChangePushTypeDialog_ViewBinding(LiveMenuChangePushTypeDialog target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view has another type, so both
        // layouts the dialog inflates must contain all four ids.
        target.layoutChangeCamera = Utils.findRequiredViewAsType(source, R.id.layout_change_camera, "field 'layoutChangeCamera'", LinearLayout.class);
        target.layoutScreenShare = Utils.findRequiredViewAsType(source, R.id.layout_screen_share, "field 'layoutScreenShare'", LinearLayout.class);
        target.ivLiveScreenShare = Utils.findRequiredViewAsType(source, R.id.iv_live_screen_share, "field 'ivLiveScreenShare'", ImageView.class);
        target.tvLiveScreenShare = Utils.findRequiredViewAsType(source, R.id.tv_live_screen_share, "field 'tvLiveScreenShare'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveMenuChangePushTypeDialog target = this.target;
        // A second unbind throws, because target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutChangeCamera = null;
        target.layoutScreenShare = null;
        target.ivLiveScreenShare = null;
        target.tvLiveScreenShare = null;
    }
}
