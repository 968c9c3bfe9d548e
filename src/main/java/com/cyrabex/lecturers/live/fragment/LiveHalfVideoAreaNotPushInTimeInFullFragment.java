/*
 * Drives a live-room screen made of top-bar buttons (back, share, live data, start push), a
 * room-info area, a status area and a bottom menu for camera, beauty, mic and orientation. All
 * clicks go through one onClick switch. The top-bar cases only forward to the optional
 * ActionListener. The menu cases flip a local flag, write camera and mic back to the LiveSettings
 * singleton, refresh an icon and then notify the listener. The local flags are reloaded from
 * LiveSettings each time the fragment is shown again. Room and status content goes to two helpers
 * that exist only after initViews, so the public setters do nothing before then.
 */
package com.cyrabex.lecturers.live.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.QLFragment;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.live.helper.AutoHiddenHelper;
import com.cyrabex.lecturers.live.helper.common.LiveRoomInfoHelper;
import com.cyrabex.lecturers.live.helper.half.video.LiveStatusHalfHelper;
import com.cyrabex.lecturers.live.manager.LiveSettings;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;
import com.cyrabex.lecturers.log.EventLogger;

import java.util.Collections;
import java.util.List;

public class LiveHalfVideoAreaNotPushInTimeInFullFragment
        extends QLFragment
        implements View.OnClickListener {

    @BindView(R.id.layout_live_room_info)
    ConstraintLayout layoutLiveRoomInfo;
    @BindView(R.id.layout_live_status)
    ConstraintLayout layoutLiveStatus;

    @BindView(R.id.iv_menu_camera)
    ImageView ivMenuCamera;
    @BindView(R.id.iv_menu_beauty)
    ImageView ivMenuBeauty;
    @BindView(R.id.iv_menu_mic)
    ImageView ivMenuMic;
    @BindView(R.id.iv_menu_orientation)
    ImageView ivMenuOrientation;
    @BindView(R.id.tv_menu_orientation)
    TextView tvMenuOrientation;
    @BindView(R.id.layout_menu)
    ConstraintLayout layoutMenu;
    @BindView(R.id.sb_beauty_value)
    SeekBar sbBeautyValue;
    @BindView(R.id.tv_beauty_value)
    TextView tvBeautyValue;
    @BindView(R.id.layout_menu_beauty_panel)
    LinearLayout layoutMenuBeautyPanel;

    /**
     * These fields hold session copies of the LiveSettings values, and syncLiveSettings overwrites
     * all four on every show. cameraOn holds LiveSettings.isBackCamera(), so true means the back
     * camera is chosen.
     */
    private boolean cameraOn;
    private int beautyValue;
    private boolean micMuted;
    private boolean portrait;
    @BindView(R.id.iv_back_close)
    ImageView ivBackClose;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_live_data)
    ImageView ivLiveData;
    @BindView(R.id.tv_start_push)
    TextView tvStartPush;
    @BindView(R.id.layout_menu_camera)
    LinearLayout layoutMenuCamera;
    @BindView(R.id.layout_menu_beauty)
    LinearLayout layoutMenuBeauty;
    @BindView(R.id.layout_menu_mic)
    LinearLayout layoutMenuMic;
    @BindView(R.id.layout_menu_orientation)
    LinearLayout layoutMenuOrientation;


    /**
     * Set in onAttach. It serves as the lifecycle owner for autoHiddenHelper and as the context
     * for both helpers.
     */
    private FragmentActivity activity;
    /**
     * This listener may be null, and then every callback is skipped. Menu clicks still change
     * local state and LiveSettings either way.
     */
    private ActionListener listener;
    /**
     * Both helpers stay null until initViews runs. Every public setter checks for null and
     * silently drops calls made before then.
     */
    private LiveStatusHalfHelper statusHelper;
    private LiveRoomInfoHelper roomInfoHelper;

    /**
     * The host implements these callbacks. onCameraToggled carries no value, while mic and
     * orientation pass the new flag and beauty passes the seek bar progress.
     */
    public interface ActionListener {
        void onBackClick();

        void onShareClick();

        void onLiveDataClick();

        void onCameraToggled();

        void onBeautyChanged(int beauty);

        void onMicToggled(boolean muted);

        void onOrientationToggled(boolean portrait);

        void onStartPushClick();

    }

    /**
     * setLiveTopic only stores this value. It reaches the room-info view through bindTopic, either
     * in initViews or when the fragment becomes visible again.
     */
    private InitTopicBean.LiveTopicView liveTopic;
    private AutoHiddenHelper autoHiddenHelper;

    /**
     * The Bundle is empty, so all data arrives later through the setters.
     */
    public static LiveHalfVideoAreaNotPushInTimeInFullFragment newInstance() {
        Bundle args = new Bundle();
        LiveHalfVideoAreaNotPushInTimeInFullFragment fragment = new LiveHalfVideoAreaNotPushInTimeInFullFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException if the host is not a FragmentActivity.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onDestroyView() {
        // autoHiddenHelper is null if the view was never created. initViews registers a new helper
        // on the activity lifecycle every time the view is created. Without this removal, old
        // helpers would stay registered for as long as the activity lives.
        if (autoHiddenHelper != null) {
            activity.getLifecycle().removeObserver(autoHiddenHelper);
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // This runs only when the fragment becomes visible. Settings may have changed while it was
        // hidden, so the flags, mic icon and orientation label are refreshed and the stored topic
        // is bound again.
        if (!hidden) {

            syncLiveSettings();

            // The margins follow the activity's requested orientation here, but the local
            // portrait flag on orientation clicks.
            updateMenuMargins(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (roomInfoHelper != null) {
                roomInfoHelper.bindTopic(liveTopic);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_half_video_area_not_push_in_time_in_full;
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View rootView) {
        super.initViews(savedInstanceState, rootView);

        // Only the beauty panel is watched. The visibility listener keeps the beauty icon's
        // selected state in step with whether the panel is showing.
        autoHiddenHelper = new AutoHiddenHelper(activity, Collections.singletonList(layoutMenuBeautyPanel));
        autoHiddenHelper.setInvisibleMode(true);
        autoHiddenHelper.setOnVisibilityChangedListener(new AutoHiddenHelper.VisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                updateBeautyIcon(isVisible);
            }
        });
        // The helper is bound to the activity's lifecycle, not the fragment's. It is removed again
        // when the fragment's view is destroyed.
        activity.getLifecycle().addObserver(autoHiddenHelper);


        sbBeautyValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so this also runs for programmatic setProgress calls.
                // For example, with a stored value of 40 and the bar at 0, opening the beauty
                // panel calls setProgress(40), which saves 40 again, shows "40" and notifies the
                // listener.
                beautyValue = progress;
                LiveSettings.getInstance().setBeautyValue(beautyValue);
                tvBeautyValue.setText(String.valueOf(beautyValue));
                if (listener != null) {
                    listener.onBeautyChanged(beautyValue);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The panel stays shown while the user drags, then hides 1.5 s after the finger
                // lifts.
                autoHiddenHelper.show();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                autoHiddenHelper.hideDelayed(1500);
            }
        });

        roomInfoHelper = new LiveRoomInfoHelper(activity,
                layoutLiveRoomInfo, R.layout.layout_live_room_full_live_info);
        // liveTopic is still null here if setLiveTopic has not been called before the view was
        // created.
        roomInfoHelper.bindTopic(liveTopic);

        statusHelper = new LiveStatusHalfHelper(activity,
                layoutLiveStatus, R.layout.layout_live_room_live_status);
        statusHelper.setStatus("未开始");


        ivBackClose.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivLiveData.setOnClickListener(this);
        tvStartPush.setOnClickListener(this);
        layoutMenuCamera.setOnClickListener(this);
        layoutMenuBeauty.setOnClickListener(this);
        layoutMenuMic.setOnClickListener(this);
        layoutMenuOrientation.setOnClickListener(this);
    }

    /**
     * Only the mic icon and orientation label are redrawn here. The reloaded beautyValue reaches
     * the seek bar the next time the beauty panel opens.
     */
    private void syncLiveSettings() {
        cameraOn = LiveSettings.getInstance().isBackCamera();
        beautyValue = LiveSettings.getInstance().getBeautyValue();
        micMuted = LiveSettings.getInstance().isMuted();
        portrait = LiveSettings.getInstance().isPortrait();
        updateMicIcon();
        updateOrientationLabel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back_close:
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            case R.id.iv_share:
                if (listener != null) {
                    listener.onShareClick();
                }
                break;
            case R.id.iv_live_data:
                if (listener != null) {
                    listener.onLiveDataClick();
                }
                break;
            case R.id.tv_start_push:
                if (listener != null) {
                    listener.onStartPushClick();
                }
                break;

            case R.id.layout_menu_camera:
                // The flag is flipped and persisted before the callback runs, so LiveSettings
                // already holds the new camera choice when onCameraToggled fires.
                cameraOn = !cameraOn;
                LiveSettings.getInstance().setBackCamera(cameraOn);
                if (listener != null) {
                    listener.onCameraToggled();
                }
                rotateCameraIcon();
                break;
            case R.id.layout_menu_beauty:
                // isShown also needs every ancestor to be visible. A panel whose parent is hidden
                // therefore counts as hidden, and this branch opens it.
                if (layoutMenuBeautyPanel.isShown()) {
                    updateBeautyIcon(false);
                    layoutMenuBeautyPanel.setVisibility(View.INVISIBLE);
                } else {
                    updateBeautyIcon(true);
                    layoutMenuBeautyPanel.setVisibility(View.VISIBLE);
                    sbBeautyValue.setProgress(beautyValue);
                    // The panel hides itself after 3 s unless a drag starts first, which calls
                    // show.
                    autoHiddenHelper.hideDelayed(3000);
                }

                //add log
                EventLogger.log("liveRoomPage", "pushPage", "", "beauty", "", "");

                break;
            case R.id.layout_menu_mic:
                micMuted = !micMuted;
                LiveSettings.getInstance().setMuted(micMuted);
                if (listener != null) {
                    listener.onMicToggled(micMuted);
                }
                updateMicIcon();
                break;

            case R.id.layout_menu_orientation:
                // Unlike camera and mic, this flag is not written to LiveSettings here. The next
                // syncLiveSettings call replaces it with the stored value.
                portrait = !portrait;
                updateMenuMargins(portrait);
                if (listener != null) {
                    listener.onOrientationToggled(portrait);
                }
                updateOrientationLabel();
                break;
        }
    }


    /**
     * The last target angle is kept as a Float tag on the icon, so each tap alternates between two
     * angles. With no tag the start is 0 and the next angle is 180; with a tag of 180 the next
     * angle is 0. The tag is set at once, so rapid taps still alternate even while an animation is
     * running.
     */
    private void rotateCameraIcon() {
        float initAngle = ivMenuCamera.getTag(R.id.key_switch_cam_iv) != null ?
                (float) ivMenuCamera.getTag(R.id.key_switch_cam_iv) : 0;
        final float nextAngle = initAngle == 180f ? 0f : 180f;

        ivMenuCamera.animate().rotation(nextAngle).start();
        ivMenuCamera.setTag(R.id.key_switch_cam_iv, nextAngle);
    }

    /**
     * Shows the selected icon while the beauty panel is open and the black icon otherwise.
     */
    private void updateBeautyIcon(boolean selected) {
        if (selected) {
            ivMenuBeauty.setImageResource(R.mipmap.ic_menu_beauty_selected);
        } else {
            ivMenuBeauty.setImageResource(R.mipmap.ic_menu_beauty_black);
        }
    }


    /**
     * The "on" icon shows when micMuted is false.
     */
    private void updateMicIcon() {
        if (!micMuted) {
            ivMenuMic.setImageResource(R.mipmap.ic_menu_microphone_on_black);
        } else {
            ivMenuMic.setImageResource(R.mipmap.ic_menu_microphone_off_black);
        }
    }


    private void updateMenuMargins(boolean portrait) {
        // Portrait uses 20dp side margins and landscape 170dp, so the landscape menu sits in a
        // narrower centered band. The bottom margin is always 20dp.
        int margin = portrait ? ScreenUtil.dpToPx(20) : ScreenUtil.dpToPx(170);
        int margin2 = ScreenUtil.dpToPx(20);
        int sideMargin = margin;
        // The margin change is posted to the view's message queue. By the time it runs, the view
        // may have been unbound, and unbind sets layoutMenu and layoutMenuBeautyPanel to null,
        // which is why both are checked.
        layoutMenu.post(new Runnable() {
            @Override
            public void run() {
                if (layoutMenu != null) {
                    ((ConstraintLayout.LayoutParams) layoutMenu.getLayoutParams()).leftMargin = sideMargin;
                    ((ConstraintLayout.LayoutParams) layoutMenu.getLayoutParams()).rightMargin = sideMargin;
                    ((ConstraintLayout.LayoutParams) layoutMenu.getLayoutParams()).bottomMargin = margin2;
                    // Changing the params in place does not trigger a new measure, so
                    // requestLayout is needed for the new margins to take effect.
                    layoutMenu.requestLayout();
                    layoutMenu.postInvalidate();

                    if (layoutMenuBeautyPanel != null) {
                        layoutMenuBeautyPanel.requestLayout();
                        layoutMenuBeautyPanel.postInvalidate();
                    }
                }
            }
        });

    }

    /**
     * The icon and label come from the local portrait flag, not from the activity's current
     * orientation.
     */
    private void updateOrientationLabel() {
        if (portrait) {
            ivMenuOrientation.setImageResource(R.mipmap.ic_switch_orientation_black);
            tvMenuOrientation.setText("横屏");
        } else {
            ivMenuOrientation.setImageResource(R.mipmap.ic_switch_orientation_v_black);
            tvMenuOrientation.setText("竖屏");
        }
    }


    /**
     * This does not touch the view. The topic appears at the next initViews or the next time the
     * fragment becomes visible.
     */
    public void setLiveTopic(InitTopicBean.LiveTopicView liveTopic) {
        this.liveTopic = liveTopic;
    }


    /**
     * Calls made before initViews are dropped, not queued, and the same holds for the other
     * setters below.
     */
    public void setUserInfoList(List<BaseUserInfoBean> userInfoList) {
        if (roomInfoHelper != null) {
            roomInfoHelper.setOnlineUsers(userInfoList);
        }
    }

    public void addOnlineUser(BaseUserInfoBean user) {
        if (roomInfoHelper != null) {
            roomInfoHelper.addOnlineUser(user);
        }
    }

    public void removeOnlineUser(String userId) {
        if (roomInfoHelper != null) {
            roomInfoHelper.removeOnlineUser(userId);
        }
    }

    /**
     * 设置观看数和在线数
     */
    public void setStatusValue(int watchCount, int onlineCount) {
        if (statusHelper != null) {
            statusHelper.setCounts(watchCount, onlineCount);
        }
    }

    /**
     * Both strings go to the status helper unchanged.
     */
    public void setStatusText(String upSpeedResult, String bitrateResult) {

        if (statusHelper != null) {
            statusHelper.setSpeedAndBitrate(upSpeedResult, bitrateResult);
        }

    }

    /**
     * This replaces the initial status text set in initViews.
     */
    public void setStatus(String statusText) {
        if (statusHelper != null) {
            statusHelper.setStatus(statusText);
        }
    }


    /**
     * The listener may be null, and every notification checks for that.
     */
    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }
}
