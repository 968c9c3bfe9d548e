/*
 * Connects the fragment's fifteen view fields to views found by id in the inflated layout, and
 * clears them on unbind. findRequiredViewAsType fails if an id is missing or the view has another
 * class, so the layout must contain every id with the declared type. No click listeners are set
 * here; the fragment registers itself in initView. unbind works once: it drops the target and
 * nulls every field, and a second call throws IllegalStateException.
 */
package com.cyrabex.lecturers.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class LiveHalfVideoAreaNotPushInTimeInFullShareScreenFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. Null afterwards marks the bindings as cleared.
     */
    private LiveHalfVideoAreaNotPushInTimeInFullShareScreenFragment target;

    @UiThread
    public LiveHalfVideoAreaNotPushInTimeInFullShareScreenFragment_ViewBinding(LiveHalfVideoAreaNotPushInTimeInFullShareScreenFragment target, View source) {
        this.target = target;

        target.layoutLiveRoomInfo = Utils.findRequiredViewAsType(source, R.id.layout_live_room_info, "field 'layoutLiveRoomInfo'", ConstraintLayout.class);
        target.layoutLiveStatus = Utils.findRequiredViewAsType(source, R.id.layout_live_status, "field 'layoutLiveStatus'", ConstraintLayout.class);
        target.ivMenuCamera = Utils.findRequiredViewAsType(source, R.id.iv_menu_camera, "field 'ivMenuCamera'", ImageView.class);
        target.ivMenuMic = Utils.findRequiredViewAsType(source, R.id.iv_menu_mic, "field 'ivMenuMic'", ImageView.class);
        target.ivMenuOrientation = Utils.findRequiredViewAsType(source, R.id.iv_menu_orientation, "field 'ivMenuOrientation'", ImageView.class);
        target.tvMenuOrientation = Utils.findRequiredViewAsType(source, R.id.tv_menu_orientation, "field 'tvMenuOrientation'", TextView.class);
        // layoutMenu and layoutScreenShareText must sit inside a ConstraintLayout, because the
        // fragment later casts their LayoutParams to ConstraintLayout.LayoutParams.
        target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layout_menu, "field 'layoutMenu'", ConstraintLayout.class);
        target.layoutScreenShareText = Utils.findRequiredViewAsType(source, R.id.layout_screen_share_text, "field 'layoutScreenShareText'", LinearLayout.class);
        target.ivBackClose = Utils.findRequiredViewAsType(source, R.id.iv_back_close, "field 'ivBackClose'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.ivLiveData = Utils.findRequiredViewAsType(source, R.id.iv_live_data, "field 'ivLiveData'", ImageView.class);
        target.tvStartPush = Utils.findRequiredViewAsType(source, R.id.tv_start_push, "field 'tvStartPush'", TextView.class);
        target.layoutMenuCamera = Utils.findRequiredViewAsType(source, R.id.layout_menu_camera, "field 'layoutMenuCamera'", LinearLayout.class);
        target.layoutMenuMic = Utils.findRequiredViewAsType(source, R.id.layout_menu_mic, "field 'layoutMenuMic'", LinearLayout.class);
        target.layoutMenuOrientation = Utils.findRequiredViewAsType(source, R.id.layout_menu_orientation, "field 'layoutMenuOrientation'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveHalfVideoAreaNotPushInTimeInFullShareScreenFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so any later unbind call fails at
        // the check above.
        this.target = null;

        // After these fields are cleared, the margin Runnables the fragment posted find null views
        // and skip their work.
        target.layoutLiveRoomInfo = null;
        target.layoutLiveStatus = null;
        target.ivMenuCamera = null;
        target.ivMenuMic = null;
        target.ivMenuOrientation = null;
        target.tvMenuOrientation = null;
        target.layoutMenu = null;
        target.layoutScreenShareText = null;
        target.ivBackClose = null;
        target.ivShare = null;
        target.ivLiveData = null;
        target.tvStartPush = null;
        target.layoutMenuCamera = null;
        target.layoutMenuMic = null;
        target.layoutMenuOrientation = null;
    }
}
