/*
 * Shows the panel for an audio live whose start time has come but which has not started. A
 * creation argument decides whether the invite button is visible. Clicks on the invite and start
 * buttons go to one InTimeListener set by the host. Each time the panel is shown again, a "ready"
 * event is logged.
 */
package com.cyrabex.lecturers.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.QLFragment;
import com.cyrabex.lecturers.log.EventLogger;

/**
 * 开播前插入页片段
 */
public class LiveAudioAreaNotPushInTimeFragment extends QLFragment implements View.OnClickListener {
    /**
     * Stays false if no arguments were set, so the invite button is hidden by default.
     */
    private boolean canInvite = false;
    @BindView(R.id.tv_live_count_down_invite)
    TextView tvLiveCountDownInvite;
    @BindView(R.id.tv_live_count_down_live)
    TextView tvLiveCountDownLive;

    /**
     * 开播前信息
     */
    public static LiveAudioAreaNotPushInTimeFragment newInstance(boolean canInvite) {
        Bundle args = new Bundle();
        args.putBoolean("isCanInvite", canInvite);
        LiveAudioAreaNotPushInTimeFragment fragment = new LiveAudioAreaNotPushInTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read in onAttach so the value is already known when initView runs.
        if (getArguments() != null) {
            canInvite = getArguments().getBoolean("isCanInvite");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The "ready" label tells this panel's show events apart from the countdown and end
        // panels, which log under the same page and section.
        if (!hidden) {
            EventLogger.logEvent("liveRoomPageAudio", "audioHeader", "", "", "ready", "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_audio_info_not_push_in_time;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        // Only the invite button depends on canInvite; the start button always stays as the layout
        // defines it.
        if (canInvite) {
            tvLiveCountDownInvite.setVisibility(View.VISIBLE);
        } else {
            tvLiveCountDownInvite.setVisibility(View.GONE);
        }
        tvLiveCountDownInvite.setOnClickListener(this);
        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        tvLiveCountDownLive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_live_count_down_invite: // 邀请
                // Without a registered listener, both clicks are ignored.
                if (listener != null) {
                    listener.onInviteClick();
                }
                break;
            case R.id.tv_live_count_down_live: // 开播
                if (listener != null) {
                    listener.onLiveClick();
                }
                break;
            default:
        }
    }

    public interface InTimeListener {
        void onInviteClick();

        void onLiveClick();
    }

    /**
     * One listener takes both callbacks, so it must implement the invite click and the live click.
     */
    private InTimeListener listener;

    public void setListener(InTimeListener listener) {
        this.listener = listener;
    }
}
