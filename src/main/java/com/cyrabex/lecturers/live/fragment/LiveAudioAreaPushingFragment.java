/*
 * Shows the audio area of a live room while the lecturer's audio is being pushed: view and online
 * counts, online-user avatars, two status texts and a pause/resume-recording button with a pulsing
 * shadow and a text label. initView registers the fragment as its own lifecycle observer, wires
 * the button, sets up a horizontal avatar list and starts in the recording state. Each tap flips
 * audioPlaying, redraws the button and label through updateAudioStatus and then reports the new
 * state to the AudioStatusListener. The pulse animators are released both in onDestroyView and on
 * ON_DESTROY, and the public setters skip their work while views or adapter are absent.
 */
package com.cyrabex.lecturers.live.fragment;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.QLFragment;
import com.cyrabex.lecturers.live.adapter.LiveOnlineUserImageInfoAdapter;
import com.cyrabex.lecturers.log.EventLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 用途：直播间音频区域（推流中）fragment
 */

public class LiveAudioAreaPushingFragment extends QLFragment implements GenericLifecycleObserver, View.OnClickListener {

    @BindView(R.id.tv_course_browse_num)
    TextView tvBrowseNum;
    @BindView(R.id.tv_online_num)
    TextView tvOnlineNum;
    @BindView(R.id.tv_live_status)
    TextView tvLiveStatus;
    @BindView(R.id.layout_live_status_text)
    LinearLayout layoutLiveStatus;
    @BindView(R.id.recycler_online_user_head)
    RecyclerView recyclerOnlineUserHead;
    @BindView(R.id.tv_spd)
    TextView tvSpd;
    @BindView(R.id.tv_vra)
    TextView tvVra;
    @BindView(R.id.shadow_audio_status)
    View shadowAudioStatus;
    @BindView(R.id.iv_audio_status)
    ImageView ivAudioStatus;
    @BindView(R.id.layout_audio_status)
    ConstraintLayout layoutAudioStatus;
    @BindView(R.id.tv_audio_pushing_status)
    TextView tvAudioPushingStatus;

    /**
     * Set in onAttach and used by initView for the layout manager and the status background, so
     * initView relies on the fragment being attached first.
     */
    private Context context;

    /**
     * Null until initView builds it; every avatar setter checks it, so calls made earlier are
     * dropped.
     */
    private LiveOnlineUserImageInfoAdapter onlineUserAdapter;

    private AudioStatusListener audioStatusListener;

    /**
     * True shows the pause icon, the label "录音中" and the pulsing shadow; false shows the
     * resume-record icon and "继续录音" with the shadow gone.
     */
    private boolean audioPlaying;

    public static LiveAudioAreaPushingFragment newInstance() {
        Bundle args = new Bundle();
        LiveAudioAreaPushingFragment fragment = new LiveAudioAreaPushingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 显示时上报埋点
            EventLogger.logEvent("liveRoomPageAudio", "audioHeader", "", "", "push", "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_audio_info_pushing;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // releases the pulse animators on ON_DESTROY (onStateChanged)
        getLifecycle().addObserver(this);
        bindListeners();
        initOnlineUserList();
        // Starting as recording makes this first updateAudioStatus build and start the three pulse
        // animators.
        audioPlaying = true;
        updateAudioStatus();

        tvLiveStatus.setText("直播中");
        layoutLiveStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rect_fff73657_r100));
    }

    private void bindListeners() {
        layoutAudioStatus.setOnClickListener(this);
    }

    private void initOnlineUserList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerOnlineUserHead.setLayoutManager(layoutManager);
        onlineUserAdapter = new LiveOnlineUserImageInfoAdapter(new ArrayList<>());
        recyclerOnlineUserHead.setAdapter(onlineUserAdapter);

    }

    @Override
    public void onClick(View v) {
        // Only layout_audio_status is given this listener in bindListeners, so other ids fall to
        // default.
        switch (v.getId()) {
            case R.id.layout_audio_status:
                // The view is redrawn before the listener runs, so the listener receives the state
                // already on screen; false means recording was just paused.
                audioPlaying = !audioPlaying;
                updateAudioStatus();

                if (audioStatusListener != null) {
                    audioStatusListener.onAudioStatusChanged(audioPlaying);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Built lazily the first time the recording state is drawn and reused across taps, so each
     * toggle restarts the same three animators.
     */
    private ObjectAnimator alphaAnimator;
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;

    /**
     * Drives the button and label from audioPlaying. When recording, three 1500 ms animators
     * repeat from the start without end: alpha goes from 0.2 to 0 and both scales go from 1 to 2.
     * At 750 ms the shadow is drawn at alpha 0.1 and 1.5 times its size, so it fades as it grows.
     */
    private void updateAudioStatus() {
        if (audioPlaying) {
            shadowAudioStatus.setVisibility(View.VISIBLE);
            ivAudioStatus.setImageResource(R.drawable.ic_audio_pause);
            tvAudioPushingStatus.setText("录音中");

            if (alphaAnimator == null) {
                alphaAnimator = ObjectAnimator.ofFloat(shadowAudioStatus, "alpha", 0.2f, 0)
                        .setDuration(1500);
                alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
                alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            }
            alphaAnimator.start();

            if (scaleXAnimator == null) {
                scaleXAnimator = ObjectAnimator.ofFloat(shadowAudioStatus, "scaleX", 1f, 2f)
                        .setDuration(1500);
                scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
                scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            }
            scaleXAnimator.start();

            if (scaleYAnimator == null) {
                scaleYAnimator = ObjectAnimator.ofFloat(shadowAudioStatus, "scaleY", 1f, 2f)
                        .setDuration(1500);
                scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
                scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            }
            scaleYAnimator.start();
        } else {
            shadowAudioStatus.setVisibility(View.GONE);
            ivAudioStatus.setImageResource(R.drawable.ic_audio_resume_record);
            tvAudioPushingStatus.setText("继续录音");
            // clearAnimation stops only view Animations, so the property animators are cancelled
            // separately below; cancel leaves the shadow at its current alpha and scale, hidden by
            // GONE.
            shadowAudioStatus.clearAnimation();

            if (alphaAnimator != null) {
                alphaAnimator.cancel();
            }
            if (scaleXAnimator != null) {
                scaleXAnimator.cancel();
            }
            if (scaleYAnimator != null) {
                scaleYAnimator.cancel();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The animators hold the shadow view, so they go with it and are rebuilt in initView.
        releasePulseAnimators();
        super.onDestroyView();
    }

    /**
     * Each field is checked before use, so a call after the animators are already gone does
     * nothing; cancelling before nulling stops the infinite repeat.
     */
    private void releasePulseAnimators() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        if (scaleXAnimator != null) {
            scaleXAnimator.cancel();
            scaleXAnimator = null;
        }
        if (scaleYAnimator != null) {
            scaleYAnimator.cancel();
            scaleYAnimator = null;
        }
    }

    /**
     * 设置 spd 和 vra 文本
     */
    public void setSpdAndVraText(String spd, String vra) {
        // The view fields are null before binding and after unbind, so these checks drop calls
        // outside that window; a null text is shown as an empty string.
        if (tvSpd != null) {
            tvSpd.setText(spd == null ? "" : spd);
        }
        if (tvVra != null) {
            tvVra.setText(vra == null ? "" : vra);
        }
    }

    /**
     * 设置直播的在线用户信息
     */
    public void setOnlineUsers(List<BaseUserInfoBean> users) {
        if (onlineUserAdapter != null) {
            // A null list is treated as empty, which clears the avatars.
            if (users == null) {
                users = new ArrayList<>();
            }
            // Caps the list at six by clearing the tail of the caller's own list: with 9 users,
            // entries 6 to 8 are removed and entries 0 to 5 are shown.
            if (users.size() > 6) {
                users.subList(6, users.size()).clear();
            }
            onlineUserAdapter.setUsers(users);
        }
    }

    /**
     * 删除一个用户信息
     */
    public void removeOnlineUser(String userAvatarUrl) {
        if (onlineUserAdapter != null) {
            onlineUserAdapter.removeUser(userAvatarUrl);
        }
    }

    /**
     * 增加一个用户信息
     */
    public void addOnlineUser(BaseUserInfoBean user) {
        if (onlineUserAdapter != null) {
            onlineUserAdapter.addUser(user);

            // Restores the cap of six after the add.
            trimOnlineUsers();
        }
    }

    private void trimOnlineUsers() {
        // Removes the adapter's first entry until six or fewer remain; with six shown, one add
        // gives 7 and one removal brings it back to 6.
        while (onlineUserAdapter.getItemCount() > 6) {
            onlineUserAdapter.removeFirstUser();
        }
    }

    /**
     * 设置听课人次和在线人数
     */
    public void setCounts(int browseCourseNum, int onlineNum) {
        if (tvBrowseNum != null) {
            // Locale.CHINA fixes how the number is formatted; 1234 gives "听课人次：1234".
            tvBrowseNum.setText(String.format(Locale.CHINA, "听课人次：%d", browseCourseNum));
        }
        if (tvOnlineNum != null) {
            tvOnlineNum.setText(String.format(Locale.CHINA, "在线人数：%d", onlineNum));
        }
    }

    /**
     * 定义 暂停/继续 录音的监听器
     */
    public interface AudioStatusListener {
        /**
         * playing is the state after the tap; true means recording is running.
         */
        void onAudioStatusChanged(boolean playing);
    }

    /**
     * 设置 暂停/继续 录音的监听器
     */
    public void setAudioStatusListener(AudioStatusListener audioStatusListener) {
        // Only one listener is kept; a later call replaces it and null stops the notifications.
        this.audioStatusListener = audioStatusListener;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Animators are released on ON_DESTROY and in onDestroyView, and they are nulled so they
        // are rebuilt on the next start.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
                alphaAnimator = null;
            }
            if (scaleXAnimator != null) {
                scaleXAnimator.cancel();
                scaleXAnimator = null;
            }
            if (scaleYAnimator != null) {
                scaleYAnimator.cancel();
                scaleYAnimator = null;
            }
        }
    }
}
