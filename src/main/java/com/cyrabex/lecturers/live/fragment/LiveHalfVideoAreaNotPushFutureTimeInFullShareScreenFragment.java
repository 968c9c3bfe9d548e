/*
 * Draws the overlay shown over a full-screen share screen before the stream starts: a room info
 * bar, a status bar, a time tip and a menu for camera, microphone and orientation. The host feeds
 * it through public setters and gets user actions back through ShareScreenActionListener. Setters
 * that forward to the two helpers do nothing until initViews has created them. Camera and mute
 * toggles are written to LiveSettings. Each time the fragment is shown again, the three menu flags
 * are reloaded from LiveSettings and the margins are reapplied for the activity's requested
 * orientation.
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
import android.widget.TextView;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.QLFragment;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.live.helper.common.LiveRoomInfoHelper;
import com.cyrabex.lecturers.live.helper.half.video.LiveStatusHalfHelper;
import com.cyrabex.lecturers.live.manager.LiveSettings;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;

import java.util.List;

public class LiveHalfVideoAreaNotPushFutureTimeInFullShareScreenFragment extends QLFragment implements View.OnClickListener {

    @BindView(R.id.layout_live_room_info)
    ConstraintLayout layoutLiveRoomInfo;
    @BindView(R.id.layout_live_status)
    ConstraintLayout layoutLiveStatus;
    @BindView(R.id.tv_time_tips)
    TextView tvTimeTips;
    @BindView(R.id.iv_menu_camera)
    ImageView ivMenuCamera;
    @BindView(R.id.iv_menu_mic)
    ImageView ivMenuMic;
    @BindView(R.id.iv_menu_orientation)
    ImageView ivMenuOrientation;
    @BindView(R.id.tv_menu_orientation)
    TextView tvMenuOrientation;
    @BindView(R.id.layout_menu)
    ConstraintLayout layoutMenu;
    @BindView(R.id.layout_screen_share_text)
    LinearLayout layoutScreenShareText;
    @BindView(R.id.iv_back_close)
    ImageView ivBackClose;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_live_data)
    ImageView ivLiveData;
    @BindView(R.id.layout_menu_camera)
    LinearLayout layoutMenuCamera;
    @BindView(R.id.layout_menu_mic)
    LinearLayout layoutMenuMic;
    @BindView(R.id.layout_menu_orientation)
    LinearLayout layoutMenuOrientation;

    /**
     * Optional; every click path checks it for null, so clicks before setActionListener only
     * update local state and icons.
     */
    private ShareScreenActionListener actionListener;

    /**
     * Set in onAttach by casting the context, so a host that is not a FragmentActivity fails there
     * with a ClassCastException.
     */
    private FragmentActivity activity;
    /**
     * Both helpers are null until initViews runs, which is why every forwarding setter below
     * guards on null.
     */
    private LiveRoomInfoHelper roomInfoHelper;
    private LiveStatusHalfHelper liveStatusHelper;
    /**
     * Mirrors LiveSettings' back-camera value; reloaded in refreshMenuState and flipped on each
     * camera click.
     */
    private boolean cameraOn;
    private boolean micMuted;
    private boolean portrait;
    /**
     * Held here rather than bound at once, so it reaches the room info bar only at the next
     * initViews or the next time the fragment is shown.
     */
    private InitTopicBean.LiveTopicView liveTopic;

    /**
     * Arguments stay empty; all state arrives later through the setters.
     */
    public static LiveHalfVideoAreaNotPushFutureTimeInFullShareScreenFragment newInstance() {
        Bundle args = new Bundle();

        LiveHalfVideoAreaNotPushFutureTimeInFullShareScreenFragment fragment = new LiveHalfVideoAreaNotPushFutureTimeInFullShareScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            refreshMenuState();
            // Margins follow the activity's real requested orientation, not the portrait flag just
            // loaded, so any value other than SCREEN_ORIENTATION_PORTRAIT, such as sensor or
            // landscape, gets the landscape margins.
            boolean isPortrait = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            applyMenuMargins(isPortrait);
            applyScreenShareTextMargins(isPortrait);
            // onHiddenChanged can run before initViews, when the helper does not yet exist.
            if (null != roomInfoHelper) {
                roomInfoHelper.bindTopic(liveTopic);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_half_video_area_not_push_future_time_in_full_share_screen;
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View view) {
        super.initViews(savedInstanceState, view);
        //直播间信息栏
        roomInfoHelper = new LiveRoomInfoHelper(activity, layoutLiveRoomInfo, R.layout.layout_live_room_full_live_info);
        // liveTopic may still be null here if setLiveTopic has not been called yet.
        roomInfoHelper.bindTopic(liveTopic);
        //直播状态栏
        liveStatusHelper = new LiveStatusHalfHelper(activity, layoutLiveStatus, R.layout.layout_live_room_live_status);
        // Initial status text; the time and counts are filled later through setLiveStatusText and
        // setLiveStatus.
        liveStatusHelper.setStatus("未开始");

        // Click handling is wired by hand here; the binding class only looks the views up.
        ivBackClose.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivLiveData.setOnClickListener(this);
        layoutMenuCamera.setOnClickListener(this);
        layoutMenuMic.setOnClickListener(this);
        layoutMenuOrientation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_close:
                if (null != actionListener) {
                    actionListener.onBackClicked();
                }
                break;
            case R.id.iv_share:
                if (null != actionListener) {
                    actionListener.onShareClicked();
                }
                break;
            case R.id.iv_live_data:
                if (null != actionListener) {
                    actionListener.onLiveDataClicked();
                }
                break;
            case R.id.layout_menu_camera:
                // The flag is toggled before it is saved to LiveSettings, so the stored value and
                // the flag stay equal. This button writes the back-camera setting and then asks the
                // listener to switch cameras.
                cameraOn = !cameraOn;
                LiveSettings.getInstance().setBackCamera(cameraOn);
                if (null != actionListener) {
                    actionListener.onCameraToggled();
                }
                // The icon flips even with no listener, so it tracks clicks rather than the actual
                // camera.
                rotateCameraIcon();
                break;
            case R.id.layout_menu_mic:
                // Unlike the camera case, the new muted value is handed to the listener directly.
                micMuted = !micMuted;
                LiveSettings.getInstance().setMuted(micMuted);
                if (null != actionListener) {
                    actionListener.onMicToggled(micMuted);
                }
                updateMicIcon();
                break;
            case R.id.layout_menu_orientation:
                // Margins are applied with the new value before the listener hears of it. Example:
                // portrait true becomes false, so the menu gets 170dp side margins and the share
                // text 200dp sides and 120dp bottom.
                portrait = !portrait;
                applyMenuMargins(portrait);
                applyScreenShareTextMargins(portrait);
                if (null != actionListener) {
                    actionListener.onOrientationToggled(portrait);
                }
                updateOrientationMenu();
                break;
        }

    }

    /**
     * Does not touch the camera icon; its rotation lives in the view tag and is not derived from
     * cameraOn.
     */
    private void refreshMenuState() {
        cameraOn = LiveSettings.getInstance().isBackCamera();
        micMuted = LiveSettings.getInstance().isMuted();
        // The orientation flag is restored from the portrait setting, and this button never writes
        // that setting back. A toggle is therefore lost the next time the fragment is shown.
        portrait = LiveSettings.getInstance().isPortrait();
        updateMicIcon();
        updateOrientationMenu();
    }

    private void rotateCameraIcon() {
        // The tag holds the last target angle as a boxed Float. With no tag yet it counts as 0, so
        // the first click animates to 180, the next back to 0, and so on.
        Float f = (Float) ivMenuCamera.getTag(R.id.key_switch_cam_iv);
        float rotation = f == null ? 0f : f;
        float end;
        if (rotation == 180f) {
            end = 0f;
        } else {
            end = 180f;
        }
        ivMenuCamera.animate().rotation(end).start();
        // The target is stored, not the live angle, so a click during a running animation still
        // flips relative to where that animation ends.
        ivMenuCamera.setTag(R.id.key_switch_cam_iv, end);
    }

    private void updateMicIcon() {
        if (!micMuted) {
            ivMenuMic.setImageResource(R.mipmap.ic_menu_microphone_on_black);
        } else {
            ivMenuMic.setImageResource(R.mipmap.ic_menu_microphone_off_black);
        }
    }

    /**
     * Only the icon and label change here; the margins are set by the callers.
     */
    private void updateOrientationMenu() {
        if (portrait) {
            ivMenuOrientation.setImageResource(R.mipmap.ic_switch_orientation_black);
            tvMenuOrientation.setText("横屏");
        } else {
            ivMenuOrientation.setImageResource(R.mipmap.ic_switch_orientation_v_black);
            tvMenuOrientation.setText("竖屏");
        }
    }

    /**
     * Portrait uses 45dp on both sides and landscape 170dp. The change is posted to the view's
     * queue, so it runs after any layout already under way.
     */
    private void applyMenuMargins(boolean isPortrait) {
        int leftRightMargin;
        if (isPortrait) {
            leftRightMargin = ScreenUtil.dpToPx(45f);
        } else {
            leftRightMargin = ScreenUtil.dpToPx(170f);
        }
        layoutMenu.post(new Runnable() {
            @Override
            public void run() {
                // The binding may have been unbound between posting and running, which nulls this
                // field.
                if (null == layoutMenu) {
                    return;
                }
                ((ConstraintLayout.LayoutParams) layoutMenu.getLayoutParams()).leftMargin = leftRightMargin;
                ((ConstraintLayout.LayoutParams) layoutMenu.getLayoutParams()).rightMargin = leftRightMargin;
                // Writing into the existing LayoutParams does not trigger a layout by itself, so
                // it must be requested.
                layoutMenu.requestLayout();
                layoutMenu.postInvalidate();
            }
        });
    }

    /**
     * Portrait uses 30dp sides and no bottom margin; landscape uses 200dp sides and 120dp bottom.
     * It follows the same posted pattern as applyMenuMargins.
     */
    private void applyScreenShareTextMargins(boolean isPortrait) {
        int leftRightMargin;
        int bottomMargin;
        if (isPortrait) {
            leftRightMargin = ScreenUtil.dpToPx(30f);
            bottomMargin = ScreenUtil.dpToPx(0f);
        } else {
            leftRightMargin = ScreenUtil.dpToPx(200f);
            bottomMargin = ScreenUtil.dpToPx(120f);
        }
        layoutScreenShareText.post(new Runnable() {
            @Override
            public void run() {
                if (null == layoutScreenShareText) {
                    return;
                }
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layoutScreenShareText.getLayoutParams();
                layoutParams.leftMargin = leftRightMargin;
                layoutParams.rightMargin = leftRightMargin;
                layoutParams.bottomMargin = bottomMargin;
                layoutScreenShareText.requestLayout();
                layoutScreenShareText.postInvalidate();
            }
        });
    }

    /**
     * Not cached: text passed before the view is bound, or null text, is dropped and the old tip
     * stays.
     */
    public void setTimeTips(String timeTips) {
        if (null == timeTips || null == tvTimeTips) {
            return;
        }
        tvTimeTips.setText(timeTips);
    }

    /**
     * Only stores the bean; see liveTopic for when it is shown.
     */
    public void setLiveTopic(InitTopicBean.LiveTopicView bean) {
        liveTopic = bean;
    }

    /**
     * Like the other forwarders below, the call is silently ignored before initViews.
     */
    public void setUserInfoList(List<BaseUserInfoBean> list) {
        if (null != roomInfoHelper) {
            roomInfoHelper.setOnlineUsers(list);
        }
    }

    public void addOnlineUser(BaseUserInfoBean user) {
        if (null != roomInfoHelper) {
            roomInfoHelper.addOnlineUser(user);
        }
    }

    public void removeOnlineUser(String userId) {
        if (null != roomInfoHelper) {
            roomInfoHelper.removeOnlineUser(userId);
        }
    }

    public void setLiveStatus(int micCount, int cameraCount) {
        if (null != liveStatusHelper) {
            liveStatusHelper.setCounts(micCount, cameraCount);
        }
    }

    public void setLiveStatusText(String time, String quality) {
        if (null != liveStatusHelper) {
            liveStatusHelper.setSpeedAndBitrate(time, quality);
        }
    }

    /**
     * Each callback runs on the UI thread from onClick; the host decides what the camera, mic and
     * orientation toggles actually do.
     */
    public interface ShareScreenActionListener {
        void onBackClicked();

        void onMicToggled(boolean muted);

        void onShareClicked();

        void onOrientationToggled(boolean isPortrait);

        void onLiveDataClicked();

        void onCameraToggled(); //切换摄像头
    }

    public void setActionListener(ShareScreenActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
