/*
 * Binds the views of LiveRoomFullActivity into the activity's fields and clears them on unbind.
 * These include the video surface, the live menu, and the barrage and shop containers. Each id is
 * looked up in the source view and must be present with a matching type, otherwise the constructor
 * throws before the remaining fields are set. Nothing here installs listeners, so unbind only
 * nulls references. The constructor must run on the main thread, and unbind may be called once; a
 * second call fails with IllegalStateException.
 */
package com.cyrabex.lecturers.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.widget.textview.PushCountDownTextView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveRoomFullActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, which sets it to null to mark the binding as cleared.
     */
    private LiveRoomFullActivity target;

    @UiThread
    public LiveRoomFullActivity_ViewBinding(LiveRoomFullActivity target, View source) {
        this.target = target;

        // Lookups run in declaration order. If an id is missing, the fields assigned before it
        // stay set and the later ones stay unassigned when the exception is thrown.
        target.layoutGuide = Utils.findRequiredViewAsType(source, R.id.layout_guide, "field 'layoutGuide'", FrameLayout.class);
        target.ivBackClose = Utils.findRequiredViewAsType(source, R.id.iv_back_close, "field 'ivBackClose'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.ivLiveData = Utils.findRequiredViewAsType(source, R.id.iv_live_data, "field 'ivLiveData'", ImageView.class);
        // The layout holding the video view and the video view itself are bound separately. Both
        // ids must exist, and the video view must be a TXCloudVideoView.
        target.txCloudVideoViewLayout = Utils.findRequiredViewAsType(source, R.id.layout_tx_cloud_video_view, "field 'txCloudVideoViewLayout'", FrameLayout.class);
        target.txCloudVideoView = Utils.findRequiredViewAsType(source, R.id.tx_cloud_video_view, "field 'txCloudVideoView'", TXCloudVideoView.class);
        target.screenViewLayout = Utils.findRequiredViewAsType(source, R.id.layout_screen_view, "field 'screenViewLayout'", LinearLayout.class);
        target.tvButtonBackDesktop = Utils.findRequiredViewAsType(source, R.id.tv_button_back_desktop, "field 'tvButtonBackDesktop'", TextView.class);
        target.layoutLiveRoomInfo = Utils.findRequiredViewAsType(source, R.id.layout_live_room_info, "field 'layoutLiveRoomInfo'", ConstraintLayout.class);
        target.layoutToolbarInfo = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_info, "field 'layoutToolbarInfo'", ConstraintLayout.class);
        target.layoutLiveStatus = Utils.findRequiredViewAsType(source, R.id.layout_live_status, "field 'layoutLiveStatus'", ConstraintLayout.class);
        target.layoutLiveMenu = Utils.findRequiredViewAsType(source, R.id.layout_live_menu, "field 'layoutLiveMenu'", ConstraintLayout.class);
        target.layoutBulletinBoardArea = Utils.findRequiredViewAsType(source, R.id.layout_bulletin_board_area, "field 'layoutBulletinBoardArea'", ConstraintLayout.class);
        target.layoutLiveMenuContent = Utils.findRequiredViewAsType(source, R.id.layout_live_menu_content, "field 'layoutLiveMenuContent'", FrameLayout.class);
        target.layoutLivePrepare = Utils.findRequiredViewAsType(source, R.id.layout_live_prepare, "field 'layoutLivePrepare'", ConstraintLayout.class);
        // Here the countdown view comes from the id tv_count_down_push, while the audio and half
        // room bindings use pushCountDownTextView. The field type is still PushCountDownTextView.
        target.tvCountDownPush = Utils.findRequiredViewAsType(source, R.id.tv_count_down_push, "field 'tvCountDownPush'", PushCountDownTextView.class);
        target.layoutCountDownPush = Utils.findRequiredViewAsType(source, R.id.layout_count_down_push, "field 'layoutCountDownPush'", FrameLayout.class);
        target.layoutBarrageComment = Utils.findRequiredViewAsType(source, R.id.layout_barrage_comment, "field 'layoutBarrageComment'", ConstraintLayout.class);
        target.layoutBarrageSystem = Utils.findRequiredViewAsType(source, R.id.layout_barrage_system, "field 'layoutBarrageSystem'", ConstraintLayout.class);
        target.layoutBarrageSpecial = Utils.findRequiredViewAsType(source, R.id.layout_barrage_special, "field 'layoutBarrageSpecial'", ConstraintLayout.class);
        target.layoutBarrageSpecialRedPacket = Utils.findRequiredViewAsType(source, R.id.layout_barrage_special_red_packet, "field 'layoutBarrageSpecialRedPacket'", ConstraintLayout.class);
        target.layoutShopIcon = Utils.findRequiredViewAsType(source, R.id.layout_shop_icon, "field 'layoutShopIcon'", ConstraintLayout.class);
        target.layoutShopTopView = Utils.findRequiredViewAsType(source, R.id.layout_shop_top_view, "field 'layoutShopTopView'", ConstraintLayout.class);
        target.layoutShopNewView = Utils.findRequiredViewAsType(source, R.id.layout_shop_new_view, "field 'layoutShopNewView'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local before nulling the field lets the clearing below run on the
        // activity while the binding already reads as cleared.
        LiveRoomFullActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is nulled here. A field added to one list must also
        // be added to the other, or the activity keeps a view reference after unbind.
        target.layoutGuide = null;
        target.ivBackClose = null;
        target.ivShare = null;
        target.ivLiveData = null;
        target.txCloudVideoViewLayout = null;
        target.txCloudVideoView = null;
        target.screenViewLayout = null;
        target.tvButtonBackDesktop = null;
        target.layoutLiveRoomInfo = null;
        target.layoutToolbarInfo = null;
        target.layoutLiveStatus = null;
        target.layoutLiveMenu = null;
        target.layoutBulletinBoardArea = null;
        target.layoutLiveMenuContent = null;
        target.layoutLivePrepare = null;
        target.tvCountDownPush = null;
        target.layoutCountDownPush = null;
        target.layoutBarrageComment = null;
        target.layoutBarrageSystem = null;
        target.layoutBarrageSpecial = null;
        target.layoutBarrageSpecialRedPacket = null;
        target.layoutShopIcon = null;
        target.layoutShopTopView = null;
        target.layoutShopNewView = null;
    }
}
