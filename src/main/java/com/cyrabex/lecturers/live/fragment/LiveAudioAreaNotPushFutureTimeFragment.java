/*
 * Shows the countdown panel for an audio live whose start time has not yet come. A creation
 * argument decides whether the invite button is visible. The host sets the countdown text through
 * setCountDownText, and invite clicks go to the InviteListener it registers. Each time the panel
 * is shown again, a "countdown" event is logged.
 */
package com.cyrabex.lecturers.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.QLFragment;
import com.cyrabex.lecturers.log.EventLogger;

/**
 * 语音直播开播前倒计时插入页
 */
public class LiveAudioAreaNotPushFutureTimeFragment extends QLFragment implements View.OnClickListener {

    /**
     * Stays false if no arguments were set, so the invite button is hidden by default.
     */
    private boolean canInvite = false;
    @BindView(R.id.tv_live_count_down)
    TextView tvLiveCountDown;
    @BindView(R.id.tv_live_count_down_invite)
    TextView tvLiveCountDownInvite;

    /**
     * 直播时间未到
     */
    public static LiveAudioAreaNotPushFutureTimeFragment newInstance(boolean canInvite) {
        Bundle args = new Bundle();
        args.putBoolean("isCanInvite", canInvite);
        LiveAudioAreaNotPushFutureTimeFragment fragment = new LiveAudioAreaNotPushFutureTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the view is created, so initView already sees the value read from
        // the arguments.
        if (getArguments() != null) {
            canInvite = getArguments().getBoolean("isCanInvite");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            EventLogger.logEvent("liveRoomPageAudio", "audioHeader", "", "", "countdown", "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_audio_info_not_push_future_time;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        // GONE, unlike INVISIBLE, also frees the space the button would take.
        if (canInvite) {
            tvLiveCountDownInvite.setVisibility(View.VISIBLE);
        } else {
            tvLiveCountDownInvite.setVisibility(View.GONE);
        }
        // The click listener is attached even while the button is hidden; a hidden button gets no
        // clicks.
        tvLiveCountDownInvite.setOnClickListener(this);
    }

    /**
     * 设置提示文字
     */
    public void setCountDownText(String countdownText) {
        // Null or empty text is ignored, so the last text stays. The view check covers calls made
        // before the view is bound.
        if (!TextUtils.isEmpty(countdownText) && tvLiveCountDown != null) {
            tvLiveCountDown.setText(countdownText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_live_count_down_invite: // 邀请
                // Without a registered listener the click is ignored.
                if (inviteListener != null){
                    inviteListener.onInviteClick();
                }
                break;
            default:
        }
    }

    public interface InviteListener {
        void onInviteClick();
    }

    /**
     * Can be set at any time, because it is read only when a click arrives.
     */
    private InviteListener inviteListener;

    public void setInviteListener(InviteListener inviteListener) {
        this.inviteListener = inviteListener;
    }
}
