/*
 * Binds the layout containers and toolbar views of LiveRoomAudioActivity into the activity's
 * fields, and clears them again on unbind. The constructor looks each id up in the given source
 * view and throws if any id is missing or its view has a different type, so the layout must define
 * all of them. No listeners are attached here, so unbind has nothing to detach. Construct the
 * binding on the main thread and call unbind at most once; a second call throws.
 */
package com.cyrabex.lecturers.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.widget.textview.PushCountDownTextView;

public class LiveRoomAudioActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check in unbind uses this to reject a repeat call.
     */
    private LiveRoomAudioActivity target;

    @UiThread
    public LiveRoomAudioActivity_ViewBinding(LiveRoomAudioActivity target, View source) {
        this.target = target;

        // All lookups run against source. Ids such as iv_back_close, which the other live room
        // bindings also use, therefore resolve only within this activity's own hierarchy.
        target.videoArea = Utils.findRequiredViewAsType(source, R.id.video_area, "field 'videoArea'", ConstraintLayout.class);
        target.messageArea = Utils.findRequiredViewAsType(source, R.id.message_area, "field 'messageArea'", ConstraintLayout.class);
        // The field type is the custom PushCountDownTextView. If the layout declares a plain
        // TextView under this id, the type check throws.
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
        target.layoutAudioInfo = Utils.findRequiredViewAsType(source, R.id.layout_audio_info, "field 'layoutAudioInfo'", ConstraintLayout.class);
        target.layoutToolbarInfo = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_info, "field 'layoutToolbarInfo'", ConstraintLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBackClose = Utils.findRequiredViewAsType(source, R.id.iv_back_close, "field 'ivBackClose'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.ivCourseCard = Utils.findRequiredViewAsType(source, R.id.iv_course_card, "field 'ivCourseCard'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking a local copy and nulling this.target before clearing means the activity's fields
        // are released exactly once.
        LiveRoomAudioActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // From here on, activity code must not touch these fields, because they read as null until
        // the activity is bound again.
        target.videoArea = null;
        target.messageArea = null;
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
        target.layoutAudioInfo = null;
        target.layoutToolbarInfo = null;
        target.tvTitle = null;
        target.ivBackClose = null;
        target.ivShare = null;
        target.ivCourseCard = null;
    }
}
