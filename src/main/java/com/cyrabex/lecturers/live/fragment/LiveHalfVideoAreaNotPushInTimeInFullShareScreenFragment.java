/*
 * Renders the screen-share overlay that is shown before pushing starts, and passes the host's data
 * and the user's taps between the host and this screen. The host hands in topic, audience and
 * status data through public setters, and the fragment displays them through LiveRoomInfoHelper
 * and LiveStatusHalfHelper. Taps are forwarded to a FullShareListener. The camera, mic and
 * orientation toggles flip local flags, write them to the LiveSettings singleton, and then update
 * icons and margins. refreshLiveState reads those three flags back from LiveSettings each time the
 * fragment is shown again. The helpers exist only after initView, so setters called earlier lose
 * their data, except setLiveTopic, which stores the topic.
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

/**
 * 直播间 全屏模式，视频区域半屏，共享屏幕时未推流
 */
public class LiveHalfVideoAreaNotPushInTimeInFullShareScreenFragment extends QLFragment implements View.OnClickListener {

    /**
     * Creates the fragment with an empty argument bundle. All data arrives later through the
     * setters, so callers must call setLiveTopic and setListener themselves.
     */
    public static LiveHalfVideoAreaNotPushInTimeInFullShareScreenFragment newInstance() {

        Bundle args = new Bundle();

        LiveHalfVideoAreaNotPushInTimeInFullShareScreenFragment fragment = new LiveHalfVideoAreaNotPushInTimeInFullShareScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 直播间信息
     */
    @BindView(R.id.layout_live_room_info)
    ConstraintLayout layoutLiveRoomInfo;
    /**
     * 直播状态信息
     */
    @BindView(R.id.layout_live_status)
    ConstraintLayout layoutLiveStatus;
    /**
     * 摄像头
     */
    @BindView(R.id.iv_menu_camera)
    ImageView ivMenuCamera;
    /**
     * 麦克风
     */
    @BindView(R.id.iv_menu_mic)
    ImageView ivMenuMic;
    /**
     * 旋转屏幕
     */
    @BindView(R.id.iv_menu_orientation)
    ImageView ivMenuOrientation;
    /**
     * 旋转屏幕文本
     */
    @BindView(R.id.tv_menu_orientation)
    TextView tvMenuOrientation;
    /**
     * 底部菜单
     */
    @BindView(R.id.layout_menu)
    ConstraintLayout layoutMenu;
    /**
     * 中部提示分享屏幕文字说明
     */
    @BindView(R.id.layout_screen_share_text)
    LinearLayout layoutScreenShareText;
    /**
     * 关闭直播间
     */
    @BindView(R.id.iv_back_close)
    ImageView ivBackClose;
    /**
     * 分享
     */
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * 直播数据
     */
    @BindView(R.id.iv_live_data)
    ImageView ivLiveData;
    /**
     * Start-push button. Its tap only calls listener.onStartPushClicked; the fragment changes no
     * state of its own.
     */
    @BindView(R.id.tv_start_push)
    TextView tvStartPush;
    /**
     * 摄像头
     */
    @BindView(R.id.layout_menu_camera)
    LinearLayout layoutMenuCamera;
    /**
     * 麦克风
     */
    @BindView(R.id.layout_menu_mic)
    LinearLayout layoutMenuMic;
    /**
     * 旋转屏幕
     */
    @BindView(R.id.layout_menu_orientation)
    LinearLayout layoutMenuOrientation;

    /**
     * Holds the topic between setLiveTopic and the binds in initView and onHiddenChanged. It is
     * still null at the first bind if setLiveTopic was not called before the view was created.
     */
    private InitTopicBean.LiveTopicView liveTopic;
    /**
     * 直播间信息帮助类
     */
    private LiveRoomInfoHelper roomInfoHelper;
    /**
     * 直播相关信息帮助类，网速，码率，等信息
     */
    private LiveStatusHalfHelper liveStatusHelper;

    /**
     * 点击监听
     */
    private FullShareListener listener;

    /**
     * Set in onAttach by casting the context, so the host must be a FragmentActivity or attaching
     * throws ClassCastException. It serves as the context for both helpers and as the source of
     * the requested orientation.
     */
    private FragmentActivity activity;

    // 摄像头状态
    private boolean cameraOn;
    // 麦克风静音
    private boolean micMuted;
    // 横屏
    private boolean portrait;

    /**
     * 获取宿主Activity的引用
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    /**
     * 界面显示时刷新状态
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // refreshLiveState runs only here, when the fragment goes from hidden to shown. Until then
        // the three flags keep their default false and the menu icons keep their layout defaults.
        if (!hidden) {
            // 刷新麦克风和旋转屏幕菜单状态
            refreshLiveState();
            // 按当前屏幕方向调整边距
            boolean isPortrait = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // These margins follow the activity's requested orientation, not the portrait field.
            // Any value other than SCREEN_ORIENTATION_PORTRAIT, including unspecified or sensor
            // modes, gets the landscape margins.
            updateScreenShareTextMargins(isPortrait);
            updateMenuMargins(isPortrait);
            // 重新绑定直播间话题信息
            if (roomInfoHelper != null) {
                // The topic set through setLiveTopic while the fragment was hidden reaches the
                // view here.
                roomInfoHelper.bindTopic(liveTopic);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_half_video_area_not_push_in_time_in_full_share_screen;
    }

    /**
     * 组件初始化
     */
    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        // The helpers are built here because their container views are bound only after the base
        // class has inflated getLayoutId(). This is why every public setter checks the helpers for
        // null.
        super.initView(savedInstanceState, view);
        // 直播间信息布局
        roomInfoHelper = new LiveRoomInfoHelper(activity, layoutLiveRoomInfo, R.layout.layout_live_room_full_live_info);
        roomInfoHelper.bindTopic(liveTopic);
        // 直播状态布局
        liveStatusHelper = new LiveStatusHalfHelper(activity, layoutLiveStatus, R.layout.layout_live_room_live_status);
        // Starts with the not-started status text; setLiveStatusText replaces it later.
        liveStatusHelper.setStatus("未开始");

        // 监听
        ivBackClose.setOnClickListener(this);
        // All seven clickable views share this fragment as their listener, and onClick tells them
        // apart by view id.
        ivShare.setOnClickListener(this);
        ivLiveData.setOnClickListener(this);
        tvStartPush.setOnClickListener(this);
        layoutMenuCamera.setOnClickListener(this);
        layoutMenuMic.setOnClickListener(this);
        layoutMenuOrientation.setOnClickListener(this);
    }

    /**
     * 读取摄像头、麦克风、横竖屏状态并刷新菜单
     */
    private void refreshLiveState() {
        // 是否后置摄像头
        cameraOn = LiveSettings.getInstance().isBackCamera();
        // 麦克风状态
        micMuted = LiveSettings.getInstance().isMuted();
        // 横竖屏
        portrait = LiveSettings.getInstance().isPortrait();
        // 更新麦克风图标
        updateMicIcon();
        // 更新旋转屏幕图标
        updateOrientationMenu();
    }

    @Override
    public void onClick(View v) {
        // Back, share, live-data and start-push only forward to the listener. Camera, mic and
        // orientation first update the local flag, and for camera and mic also LiveSettings, then
        // notify the listener and update the UI. A null listener skips only the callback, never
        // the state change.
        switch (v.getId()) {
            case R.id.iv_back_close:
                if (listener != null) {
                    listener.onBackCloseClicked();
                }
                break;
            case R.id.iv_share:
                if (listener != null) {
                    listener.onShareClicked();
                }
                break;
            case R.id.iv_live_data:
                if (listener != null) {
                    listener.onLiveDataClicked();
                }
                break;
            case R.id.layout_menu_camera:
                // 切换摄像头状态
                cameraOn = !cameraOn;
                // cameraOn is written to setBackCamera, so each tap stores the opposite of the
                // current back-camera flag. The new value is already in LiveSettings when
                // onCameraClicked is called.
                LiveSettings.getInstance().setBackCamera(cameraOn);
                if (listener != null) {
                    listener.onCameraClicked();
                }
                // 更新图标旋转
                rotateCameraIcon();
                break;
            case R.id.layout_menu_mic:
                // 切换麦克风静音状态
                micMuted = !micMuted;
                // LiveSettings keeps the muted flag under setMuted, so true there means
                // muted, matching refreshLiveState.
                LiveSettings.getInstance().setMuted(micMuted);
                if (listener != null) {
                    listener.onMicMuteChanged(micMuted);
                }
                updateMicIcon();
                break;
            case R.id.tv_start_push:
                if (listener != null) {
                    listener.onStartPushClicked();
                }
                break;
            case R.id.layout_menu_orientation:
                // 切换横竖屏
                portrait = !portrait;
                // The margins use the new value. For example, a tap from landscape (false) to
                // portrait (true) gives the menu 45dp side margins and the share text 30dp sides
                // with no bottom margin.
                updateMenuMargins(portrait);
                updateScreenShareTextMargins(portrait);
                if (listener != null) {
                    listener.onOrientationChanged(portrait);
                }
                // 更新旋转屏幕菜单
                updateOrientationMenu();
                break;
            default:
                break;
        }
    }

    /**
     * 旋转摄像头图标
     */
    private void rotateCameraIcon() {
        // The view tag under key_switch_cam_iv stores the last target angle as a Float, and a
        // missing tag counts as 0. Example: the first tap reads 0 and targets 180; the next reads
        // 180 and targets 0, so the icon alternates between the two.
        float rotate = ivMenuCamera.getTag(R.id.key_switch_cam_iv) != null ? (Float) ivMenuCamera.getTag(R.id.key_switch_cam_iv) : 0.0f;
        float toRotate = 180.0f;

        if (rotate == toRotate) {
            toRotate = 0;
        }

        // The target is saved in the tag right away. A tap during the animation therefore flips
        // relative to the last target, not the current mid-animation angle.
        ivMenuCamera.animate().rotation(toRotate).start();
        ivMenuCamera.setTag(R.id.key_switch_cam_iv, toRotate);
    }

    /**
     * 更新麦克风图标
     */
    private void updateMicIcon() {
        // The icon follows micMuted only, so callers must set the flag before calling this.
        if (!micMuted) {
            ivMenuMic.setImageResource(R.mipmap.ic_menu_microphone_on_black);
        } else {
            ivMenuMic.setImageResource(R.mipmap.ic_menu_microphone_off_black);
        }
    }

    /**
     * 底部菜单左右外边距
     */
    private void updateMenuMargins(boolean portrait) {
        // Portrait gives 45dp on each side of the bottom menu and landscape gives 170dp.
        int margin = portrait ? ScreenUtil.dpToPx(45.0F) : ScreenUtil.dpToPx(170.0F);
        // The margin change is queued on the view, and the Runnable checks layoutMenu again
        // because it can run after unbind has set the field to null. The cast requires the menu's
        // parent to be a ConstraintLayout.
        layoutMenu.post(new Runnable() {
            @Override
            public void run() {
                if (layoutMenu != null) {
                    ((ConstraintLayout.LayoutParams) layoutMenu.getLayoutParams()).leftMargin = margin;
                    ((ConstraintLayout.LayoutParams) layoutMenu.getLayoutParams()).rightMargin = margin;
                    // Changing LayoutParams in place does not trigger a layout pass by itself,
                    // hence requestLayout. postInvalidate also queues a redraw.
                    layoutMenu.requestLayout();
                    layoutMenu.postInvalidate();
                }
            }
        });
    }

    /**
     * 分享屏幕文字说明的左右及底部外边距
     */
    private void updateScreenShareTextMargins(boolean portrait) {
        // Portrait gives 30dp on the sides with no bottom margin; landscape gives 200dp on the
        // sides and 100dp at the bottom.
        int margin = portrait ? ScreenUtil.dpToPx(30.0F) : ScreenUtil.dpToPx(200.0F);
        int marginBottom = portrait ? ScreenUtil.dpToPx(0.0F) : ScreenUtil.dpToPx(100.0F);
        layoutScreenShareText.post(new Runnable() {
            @Override
            public void run() {
                // Same null check as the menu Runnable, because the posted work may run after
                // unbind.
                if (layoutScreenShareText != null) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutScreenShareText.getLayoutParams();
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    params.bottomMargin = marginBottom;
                    layoutScreenShareText.requestLayout();
                    layoutScreenShareText.postInvalidate();
                }
            }
        });
    }

    /**
     * 更新旋转屏幕图标
     */
    private void updateOrientationMenu() {
        // The label offers the other orientation: portrait shows 横屏 and landscape shows 竖屏, each
        // with its own icon.
        if (portrait) {
            ivMenuOrientation.setImageResource(R.mipmap.ic_switch_orientation_black);
            tvMenuOrientation.setText("横屏");
        } else {
            ivMenuOrientation.setImageResource(R.mipmap.ic_switch_orientation_v_black);
            tvMenuOrientation.setText("竖屏");
        }
    }

    /**
     * 设置直播间话题信息
     */
    public void setLiveTopic(InitTopicBean.LiveTopicView liveTopic) {
        // Only stores the topic. It appears at the next initView or the next time the fragment
        // becomes visible, not immediately.
        this.liveTopic = liveTopic;
    }

    /**
     * 设置直播间在线用户列表
     */
    public void setUserInfoList(List<BaseUserInfoBean> userInfoList) {
        // Calls made before initView has created the helper are dropped, not queued.
        if (roomInfoHelper != null) {
            roomInfoHelper.setOnlineUsers(userInfoList);
        }
    }

    /**
     * 添加在线用户
     */
    public void addOnlineUser(BaseUserInfoBean user) {
        if (roomInfoHelper != null) {
            roomInfoHelper.addOnlineUser(user);
        }
    }

    /**
     * 移除在线用户
     */
    public void removeOnlineUser(String userId) {
        if (roomInfoHelper != null) {
            roomInfoHelper.removeOnlineUser(userId);
        }
    }

    /**
     * 设置直播人数信息
     */
    public void setLiveStatus(int watchCount, int onliveCount) {
        if (liveStatusHelper != null) {
            // Both counts go to the helper unchanged.
            liveStatusHelper.setCounts(watchCount, onliveCount);
        }
    }

    /**
     * 设置网速、码率信息
     *
     * @param speed   网速
     * @param bitrate 码率
     */
    public void setLiveStatusInfo(String speed, String bitrate) {
        if (liveStatusHelper != null) {
            liveStatusHelper.setSpeedAndBitrate(speed, bitrate);
        }
    }

    /**
     * 推流状态文本提示
     */
    public void setLiveStatusText(String text) {
        // Overwrites the 未开始 text set in initView.
        if (liveStatusHelper != null) {
            liveStatusHelper.setStatus(text);
        }
    }

    /**
     * Replaces any earlier listener. With null, taps skip every callback, but the toggles still
     * flip their flags, update LiveSettings for camera and mic, and refresh the icons and margins.
     */
    public void setListener(FullShareListener listener) {
        this.listener = listener;
    }

    /**
     * 点击回调
     */
    public interface FullShareListener {
        /**
         * onMicMuteChanged and onOrientationChanged receive the new flag value. onCameraClicked
         * receives nothing, because the new camera flag is already stored in LiveSettings.
         */
        void onBackCloseClicked();

        void onMicMuteChanged(boolean micMuted);

        void onShareClicked();

        void onOrientationChanged(boolean portrait);

        void onLiveDataClicked();

        void onStartPushClicked();

        void onCameraClicked();
    }

}
