/*
 * Binds the fragment's @BindView fields to the views in its layout, and clears them again, the way
 * ButterKnife's Unbinder expects. The constructor finds each of the 19 views by id in source and
 * assigns it to the matching fragment field. unbind sets those same fields to null and drops the
 * target, after which the instance cannot be used again. Binding must happen on the UI thread,
 * before fragment code reads any of these fields.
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

public class LiveHalfVideoAreaNotPushInTimeInFullFragment_ViewBinding implements Unbinder {
    /**
     * This stays non-null from construction until the first unbind. It also marks that the
     * bindings are still live.
     */
    private LiveHalfVideoAreaNotPushInTimeInFullFragment target;

    @UiThread
    public LiveHalfVideoAreaNotPushInTimeInFullFragment_ViewBinding(LiveHalfVideoAreaNotPushInTimeInFullFragment target,
                                                          View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // source or the view is not of the given class. The layout must therefore contain all 19
        // ids with these types.
        target.layoutLiveRoomInfo = Utils.findRequiredViewAsType(source, R.id.layout_live_room_info, "field 'layoutLiveRoomInfo'", ConstraintLayout.class);
        target.layoutLiveStatus = Utils.findRequiredViewAsType(source, R.id.layout_live_status, "field 'layoutLiveStatus'", ConstraintLayout.class);
        target.ivMenuCamera = Utils.findRequiredViewAsType(source, R.id.iv_menu_camera, "field 'ivMenuCamera'", ImageView.class);
        target.ivMenuBeauty = Utils.findRequiredViewAsType(source, R.id.iv_menu_beauty, "field 'ivMenuBeauty'", ImageView.class);
        target.ivMenuMic = Utils.findRequiredViewAsType(source, R.id.iv_menu_mic, "field 'ivMenuMic'", ImageView.class);
        target.ivMenuOrientation = Utils.findRequiredViewAsType(source, R.id.iv_menu_orientation, "field 'ivMenuOrientation'", ImageView.class);
        target.tvMenuOrientation = Utils.findRequiredViewAsType(source, R.id.tv_menu_orientation, "field 'tvMenuOrientation'", TextView.class);
        target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layout_menu, "field 'layoutMenu'", ConstraintLayout.class);
        target.sbBeautyValue = Utils.findRequiredViewAsType(source, R.id.sb_beauty_value, "field 'sbBeautyValue'", SeekBar.class);
        target.tvBeautyValue = Utils.findRequiredViewAsType(source, R.id.tv_beauty_value, "field 'tvBeautyValue'", TextView.class);
        target.layoutMenuBeautyPanel = Utils.findRequiredViewAsType(source, R.id.layout_menu_beauty_panel, "field 'layoutMenuBeautyPanel'", LinearLayout.class);
        target.ivBackClose = Utils.findRequiredViewAsType(source, R.id.iv_back_close, "field 'ivBackClose'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.ivLiveData = Utils.findRequiredViewAsType(source, R.id.iv_live_data, "field 'ivLiveData'", ImageView.class);
        target.tvStartPush = Utils.findRequiredViewAsType(source, R.id.tv_start_push, "field 'tvStartPush'", TextView.class);
        target.layoutMenuCamera = Utils.findRequiredViewAsType(source, R.id.layout_menu_camera, "field 'layoutMenuCamera'", LinearLayout.class);
        target.layoutMenuBeauty = Utils.findRequiredViewAsType(source, R.id.layout_menu_beauty, "field 'layoutMenuBeauty'", LinearLayout.class);
        target.layoutMenuMic = Utils.findRequiredViewAsType(source, R.id.layout_menu_mic, "field 'layoutMenuMic'", LinearLayout.class);
        target.layoutMenuOrientation = Utils.findRequiredViewAsType(source, R.id.layout_menu_orientation, "field 'layoutMenuOrientation'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is copied to a local so the field can be cleared before the views are. A second
        // unbind sees null and throws.
        LiveHalfVideoAreaNotPushInTimeInFullFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this point, fragment code that runs later, such as a posted Runnable, sees null
        // views. updateMenuMargins checks for that case.
        target.layoutLiveRoomInfo = null;
        target.layoutLiveStatus = null;
        target.ivMenuCamera = null;
        target.ivMenuBeauty = null;
        target.ivMenuMic = null;
        target.ivMenuOrientation = null;
        target.tvMenuOrientation = null;
        target.layoutMenu = null;
        target.sbBeautyValue = null;
        target.tvBeautyValue = null;
        target.layoutMenuBeautyPanel = null;
        target.ivBackClose = null;
        target.ivShare = null;
        target.ivLiveData = null;
        target.tvStartPush = null;
        target.layoutMenuCamera = null;
        target.layoutMenuBeauty = null;
        target.layoutMenuMic = null;
        target.layoutMenuOrientation = null;
    }
}
