/*
 * ButterKnife binding for LiveAudioAreaPlayingFragment: the constructor looks up ten views in the
 * inflated layout and writes them into the fragment's package-visible fields, and unbind sets them
 * back to null. Once unbound, the fragment's setters that null-check these fields skip their
 * updates.
 */
package com.cyrabex.lecturers.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

/**
 * 用途：直播间音频区域（播放中）fragment 的ButterKnife的view绑定类
 */

public class LiveAudioAreaPlayingFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind; null marks the bindings as cleared.
     */
    private LiveAudioAreaPlayingFragment target;

    @UiThread
    public LiveAudioAreaPlayingFragment_ViewBinding(LiveAudioAreaPlayingFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is absent or the view
        // has another type, so the layout must hold all ten ids.
        target.tvBrowseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_browse_num, "field 'tvBrowseNum'", TextView.class);
        target.tvOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tvOnlineNum'", TextView.class);
        target.tvLiveStatus = Utils.findRequiredViewAsType(source, R.id.tv_live_status, "field 'tvLiveStatus'", TextView.class);
        target.layoutLiveStatus = Utils.findRequiredViewAsType(source, R.id.layout_live_status_text, "field 'layoutLiveStatus'", LinearLayout.class);
        target.recyclerOnlineUserHead = Utils.findRequiredViewAsType(source, R.id.recycler_online_user_head, "field 'recyclerOnlineUserHead'", RecyclerView.class);
        target.tvSpd = Utils.findRequiredViewAsType(source, R.id.tv_spd, "field 'tvSpd'", TextView.class);
        target.tvVra = Utils.findRequiredViewAsType(source, R.id.tv_vra, "field 'tvVra'", TextView.class);
        // The field is a plain View, so no type check is needed.
        target.shadowAudioStatus = Utils.findRequiredView(source, R.id.shadow_audio_status, "field 'shadowAudioStatus'");
        target.ivAudioStatus = Utils.findRequiredViewAsType(source, R.id.iv_audio_status, "field 'ivAudioStatus'", ImageView.class);
        target.layoutAudioStatus = Utils.findRequiredViewAsType(source, R.id.layout_audio_status, "field 'layoutAudioStatus'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveAudioAreaPlayingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind throws instead of running again.
        this.target = null;

        target.tvBrowseNum = null;
        target.tvOnlineNum = null;
        target.tvLiveStatus = null;
        target.layoutLiveStatus = null;
        target.recyclerOnlineUserHead = null;
        target.tvSpd = null;
        target.tvVra = null;
        target.shadowAudioStatus = null;
        target.ivAudioStatus = null;
        target.layoutAudioStatus = null;
    }
}
