/*
 * Binds the root, video and message areas of LiveRoomHalfActivity, along with its overlay
 * containers, into the activity's fields, and nulls them on unbind. Each lookup searches the
 * source view and throws if the id is missing or the view is of another type. No listeners are
 * set, so unbind only clears references. Build the binding on the main thread and unbind once; a
 * repeated unbind throws.
 */
package com.cyrabex.lecturers.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.widget.textview.PushCountDownTextView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveRoomHalfActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is what makes a second unbind detectable.
     */
    private LiveRoomHalfActivity target;

    @UiThread
    public LiveRoomHalfActivity_ViewBinding(LiveRoomHalfActivity target, View source) {
        this.target = target;

        // rootArea, videoArea and messageArea are separate required lookups, so the layout must
        // provide all three ids as ConstraintLayout.
        target.rootArea = Utils.findRequiredViewAsType(source, R.id.root_area, "field 'rootArea'", ConstraintLayout.class);
        target.videoArea = Utils.findRequiredViewAsType(source, R.id.video_area, "field 'videoArea'", ConstraintLayout.class);
        target.messageArea = Utils.findRequiredViewAsType(source, R.id.message_area, "field 'messageArea'", ConstraintLayout.class);
        target.ivLiveBg = Utils.findRequiredViewAsType(source, R.id.iv_live_bg, "field 'ivLiveBg'", ImageView.class);
        target.txCloudVideoViewLayout = Utils.findRequiredViewAsType(source, R.id.layout_tx_cloud_video_view, "field 'txCloudVideoViewLayout'", FrameLayout.class);
        // The view must be declared as a TXCloudVideoView in the layout for the type check to
        // pass.
        target.txCloudVideoView = Utils.findRequiredViewAsType(source, R.id.tx_cloud_video_view, "field 'txCloudVideoView'", TXCloudVideoView.class);
        target.layoutVideoInfo = Utils.findRequiredViewAsType(source, R.id.layout_video_info, "field 'layoutVideoInfo'", ConstraintLayout.class);
        target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
        // These two ids match the audio room binding, but they are looked up only in this
        // activity's own source view.
        target.pushCountDownTextView = Utils.findRequiredViewAsType(source, R.id.pushCountDownTextView, "field 'pushCountDownTextView'", PushCountDownTextView.class);
        target.layoutPushCountdown = Utils.findRequiredViewAsType(source, R.id.layout_push_countdown, "field 'layoutPushCountdown'", FrameLayout.class);
        target.layoutShop = Utils.findRequiredViewAsType(source, R.id.layout_shop, "field 'layoutShop'", ConstraintLayout.class);
        target.layoutShopTopping = Utils.findRequiredViewAsType(source, R.id.layout_shop_topping, "field 'layoutShopTopping'", ConstraintLayout.class);
        target.layoutBarrageComment = Utils.findRequiredViewAsType(source, R.id.layout_barrage_comment, "field 'layoutBarrageComment'", ConstraintLayout.class);
        target.layoutBarrageSpecial = Utils.findRequiredViewAsType(source, R.id.layout_barrage_special, "field 'layoutBarrageSpecial'", ConstraintLayout.class);
        target.layoutBarrageSpecialRedPacket = Utils.findRequiredViewAsType(source, R.id.layout_barrage_special_red_packet, "field 'layoutBarrageSpecialRedPacket'", ConstraintLayout.class);
        target.layoutMessageSpeakArea = Utils.findRequiredViewAsType(source, R.id.layout_message_speak_area, "field 'layoutMessageSpeakArea'", ConstraintLayout.class);
        target.layoutBottomMenuArea = Utils.findRequiredViewAsType(source, R.id.layout_bottom_menu_area, "field 'layoutBottomMenuArea'", ConstraintLayout.class);
        target.layoutBulletinBoardArea = Utils.findRequiredViewAsType(source, R.id.layout_bulletin_board_area, "field 'layoutBulletinBoardArea'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the activity at hand for the clearing below once the binding itself
        // is marked cleared.
        LiveRoomHalfActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // This list mirrors the constructor's assignments one for one; keep both lists in step
        // when adding a view.
        target.rootArea = null;
        target.videoArea = null;
        target.messageArea = null;
        target.ivLiveBg = null;
        target.txCloudVideoViewLayout = null;
        target.txCloudVideoView = null;
        target.layoutVideoInfo = null;
        target.ivGuide = null;
        target.pushCountDownTextView = null;
        target.layoutPushCountdown = null;
        target.layoutShop = null;
        target.layoutShopTopping = null;
        target.layoutBarrageComment = null;
        target.layoutBarrageSpecial = null;
        target.layoutBarrageSpecialRedPacket = null;
        target.layoutMessageSpeakArea = null;
        target.layoutBottomMenuArea = null;
        target.layoutBulletinBoardArea = null;
    }
}
