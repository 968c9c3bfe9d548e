/*
 * Binds every view field of the not-started full-screen push fragment to its layout and clears
 * them again. Unlike the live-end bindings, it wires no click handlers, because the fragment
 * registers itself as the listener in initView. Each lookup throws if the id is missing or the
 * view has another type, so the layout must contain all nineteen views with matching classes.
 */
package com.cyrabex.lecturers.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class LiveHalfVideoAreaNotPushFutureTimeInFullFragment_ViewBinding implements Unbinder {
    private LiveHalfVideoAreaNotPushFutureTimeInFullFragment target;

    @UiThread
    public LiveHalfVideoAreaNotPushFutureTimeInFullFragment_ViewBinding(LiveHalfVideoAreaNotPushFutureTimeInFullFragment target, View source) {
        this.target = target;

        // Fields are assigned directly on the target, so the fragment's fields must stay
        // accessible from this package.
        target.layoutLiveRoomInfo = Utils.findRequiredViewAsType(source, R.id.layout_live_room_info, "field 'layoutLiveRoomInfo'", ConstraintLayout.class);
        target.layoutLiveStatus = Utils.findRequiredViewAsType(source, R.id.layout_live_status, "field 'layoutLiveStatus'", ConstraintLayout.class);
        target.tvTimeTips = Utils.findRequiredViewAsType(source, R.id.tv_time_tips, "field 'tvTimeTips'", TextView.class);
        target.ivMenuCamera = Utils.findRequiredViewAsType(source, R.id.iv_menu_camera, "field 'ivMenuCamera'", ImageView.class);
        target.ivMenuBeauty = Utils.findRequiredViewAsType(source, R.id.iv_menu_beauty, "field 'ivMenuBeauty'", ImageView.class);
        target.ivMenuMic = Utils.findRequiredViewAsType(source, R.id.iv_menu_mic, "field 'ivMenuMic'", ImageView.class);
        target.ivMenuOrientation = Utils.findRequiredViewAsType(source, R.id.iv_menu_orientation, "field 'ivMenuOrientation'", ImageView.class);
        target.tvMenuOrientation = Utils.findRequiredViewAsType(source, R.id.tv_menu_orientation, "field 'tvMenuOrientation'", TextView.class);
        // The SeekBar's change listener is attached by the fragment, not here, so unbind leaves it
        // in place.
        target.sbBeautyValue = Utils.findRequiredViewAsType(source, R.id.sb_beauty_value, "field 'sbBeautyValue'", SeekBar.class);
        target.tvBeautyValue = Utils.findRequiredViewAsType(source, R.id.tv_beauty_value, "field 'tvBeautyValue'", TextView.class);
        target.layoutMenuBeautyPanel = Utils.findRequiredViewAsType(source, R.id.layout_menu_beauty_panel, "field 'layoutMenuBeautyPanel'", LinearLayout.class);
        target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layout_menu, "field 'layoutMenu'", ConstraintLayout.class);
        target.ivBackClose = Utils.findRequiredViewAsType(source, R.id.iv_back_close, "field 'ivBackClose'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.ivLiveData = Utils.findRequiredViewAsType(source, R.id.iv_live_data, "field 'ivLiveData'", ImageView.class);
        target.layoutMenuCamera = Utils.findRequiredViewAsType(source, R.id.layout_menu_camera, "field 'layoutMenuCamera'", LinearLayout.class);
        target.layoutMenuBeauty = Utils.findRequiredViewAsType(source, R.id.layout_menu_beauty, "field 'layoutMenuBeauty'", LinearLayout.class);
        target.layoutMenuMic = Utils.findRequiredViewAsType(source, R.id.layout_menu_mic, "field 'layoutMenuMic'", LinearLayout.class);
        target.layoutMenuOrientation = Utils.findRequiredViewAsType(source, R.id.layout_menu_orientation, "field 'layoutMenuOrientation'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveHalfVideoAreaNotPushFutureTimeInFullFragment target = this.target;
        // A second unbind throws, so a double release fails loudly instead of silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the fragment's posted margin Runnable and setTimeTips see no
        // views, which is why both check before use.
        target.layoutLiveRoomInfo = null;
        target.layoutLiveStatus = null;
        target.tvTimeTips = null;
        target.ivMenuCamera = null;
        target.ivMenuBeauty = null;
        target.ivMenuMic = null;
        target.ivMenuOrientation = null;
        target.tvMenuOrientation = null;
        target.sbBeautyValue = null;
        target.tvBeautyValue = null;
        target.layoutMenuBeautyPanel = null;
        target.layoutMenu = null;
        target.ivBackClose = null;
        target.ivShare = null;
        target.ivLiveData = null;
        target.layoutMenuCamera = null;
        target.layoutMenuBeauty = null;
        target.layoutMenuMic = null;
        target.layoutMenuOrientation = null;
    }
}
