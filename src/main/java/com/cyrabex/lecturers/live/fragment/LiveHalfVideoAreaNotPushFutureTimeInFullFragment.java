/*
 * Drives the full-screen push controls shown before a live session starts. A menu toggles camera,
 * mic and orientation and opens a beauty panel whose slider sets a strength value. Each action
 * flips a local field, saves it to the LiveSettings singleton (orientation excepted), redraws an
 * icon and reports to the host through ActionListener. In the other direction, the host pushes in
 * the topic, online users, counts, speed and time text through public setters; most forward to
 * helper objects built in initView. An AutoHiddenHelper, added to the activity lifecycle in
 * initView and removed in onDestroyView, hides the beauty panel after a delay.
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

public class LiveHalfVideoAreaNotPushFutureTimeInFullFragment extends QLFragment implements View.OnClickListener {
    /**
     * Set in onAttach by casting the context, so the host must be a FragmentActivity. initView and
     * onDestroyView use it without a null check.
     */
    private FragmentActivity activity;

    private ActionListener actionListener;

    private AutoHiddenHelper autoHiddenHelper;
    private LiveRoomInfoHelper roomInfoHelper;
    private LiveStatusHalfHelper statusHelper;

    @BindView(R.id.layout_live_room_info)
    ConstraintLayout layoutLiveRoomInfo;
    @BindView(R.id.layout_live_status)
    ConstraintLayout layoutLiveStatus;
    @BindView(R.id.tv_time_tips)
    TextView tvTimeTips;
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
    @BindView(R.id.sb_beauty_value)
    SeekBar sbBeautyValue;
    @BindView(R.id.tv_beauty_value)
    TextView tvBeautyValue;
    @BindView(R.id.layout_menu_beauty_panel)
    LinearLayout layoutMenuBeautyPanel;
    @BindView(R.id.layout_menu)
    ConstraintLayout layoutMenu;
    @BindView(R.id.iv_back_close)
    ImageView ivBackClose;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_live_data)
    ImageView ivLiveData;
    @BindView(R.id.layout_menu_camera)
    LinearLayout layoutMenuCamera;
    @BindView(R.id.layout_menu_beauty)
    LinearLayout layoutMenuBeauty;
    @BindView(R.id.layout_menu_mic)
    LinearLayout layoutMenuMic;
    @BindView(R.id.layout_menu_orientation)
    LinearLayout layoutMenuOrientation;

    /**
     * These fields mirror LiveSettings. refreshLiveSettings is the only place that reloads them,
     * and it runs only when the fragment is shown again, so until then they hold Java defaults
     * (false, 0). cameraOn is loaded from isBackCamera.
     */
    private boolean cameraOn;
    private int beautyValue;
    private boolean micMuted;
    private boolean portrait;
    /**
     * Stored by setLiveTopic and applied to roomInfoHelper in initView and on each show. Setting
     * it later does not update the helper until the next show.
     */
    private InitTopicBean.LiveTopicView liveTopic;

    public static LiveHalfVideoAreaNotPushFutureTimeInFullFragment newInstance() {
        Bundle args = new Bundle();

        LiveHalfVideoAreaNotPushFutureTimeInFullFragment fragment = new LiveHalfVideoAreaNotPushFutureTimeInFullFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (FragmentActivity) context;
    }

    @Override
    public void onDestroyView() {
        // The helper is null if the view was never initialised. activity is already set, because
        // onAttach runs before any view is created.
        if (autoHiddenHelper != null) {
            activity.getLifecycle().removeObserver(autoHiddenHelper);
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Settings are reloaded first, so the mic and orientation icons reflect values saved
            // to LiveSettings while the fragment was hidden.
            refreshLiveSettings();

            // Margins follow the activity's requested orientation, not the portrait field.
            updateMenuMargins(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (roomInfoHelper != null) {
                // Re-applies the topic, which may have been replaced through setLiveTopic while
                // the fragment was hidden.
                roomInfoHelper.bindTopic(liveTopic);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_half_video_area_not_push_future_time_in_full;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {
        super.initView(savedInstanceState, v);

        //autoHiddenHelper
        autoHiddenHelper = new AutoHiddenHelper(activity, Collections.singletonList(layoutMenuBeautyPanel));
        autoHiddenHelper.setInvisibleMode(true);
        autoHiddenHelper.setOnVisibilityChangedListener(new AutoHiddenHelper.VisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(boolean show) {
                // Keeps the beauty icon's selected state in step with the panel when the helper
                // shows or hides it.
                updateBeautyIcon(show);
            }
        });
        // The helper is added to the activity lifecycle and removed again when this fragment's view
        // is destroyed.
        activity.getLifecycle().addObserver(autoHiddenHelper);

        //seekbar
        sbBeautyValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and also for setProgress calls that change the value,
                // including the one made when the panel opens. Either way, the value is saved,
                // displayed and reported to the host.
                beautyValue = progress;

                LiveSettings.getInstance().setBeautyValue(beautyValue);
                tvBeautyValue.setText(String.valueOf(beautyValue));

                if (actionListener != null) {
                    actionListener.onBeautyChanged(beautyValue);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The panel is shown when a drag starts, and a 1500 ms hide is requested on
                // release, so it stays up while the user drags.
                autoHiddenHelper.show();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                autoHiddenHelper.hideDelayed(1500L);
            }
        });

        //roomInfoHelper
        roomInfoHelper = new LiveRoomInfoHelper(activity, layoutLiveRoomInfo, R.layout.layout_live_room_full_live_info);
        // liveTopic is still null here if setLiveTopic was not called before the view was created.
        roomInfoHelper.bindTopic(liveTopic);

        //statusHelper
        statusHelper = new LiveStatusHalfHelper(activity, layoutLiveStatus, R.layout.layout_live_room_live_status);
        // The status text is fixed at this point. setStatusValues and setLiveStatus fill in
        // counts, speed and bitrate later.
        statusHelper.setStatus("未开始");

        // All seven click targets share this fragment's onClick, which branches on the view id.
        ivBackClose.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivLiveData.setOnClickListener(this);
        layoutMenuCamera.setOnClickListener(this);
        layoutMenuBeauty.setOnClickListener(this);
        layoutMenuMic.setOnClickListener(this);
        layoutMenuOrientation.setOnClickListener(this);
    }

    private void refreshLiveSettings() {
        cameraOn = LiveSettings.getInstance().isBackCamera();
        beautyValue = LiveSettings.getInstance().getBeautyValue();
        micMuted = LiveSettings.getInstance().isMuted();
        portrait = LiveSettings.getInstance().isPortrait();

        // Only the mic and orientation icons are redrawn here. The camera icon keeps its tag-based
        // angle, and the beauty icon follows the panel.
        updateMicIcon();
        updateOrientationIcon();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_close:
                if (actionListener != null) {
                    actionListener.onBackClicked();
                }
                break;
            case R.id.iv_share:
                if (actionListener != null) {
                    actionListener.onShareClicked();
                }
                break;
            case R.id.iv_live_data:
                if (actionListener != null) {
                    actionListener.onLiveDataClicked();
                }
                break;
            case R.id.layout_menu_camera:
                // Flips the field, saves it with setBackCamera, notifies the host, then turns the
                // icon. The icon angle is tracked separately in a view tag and is not derived from
                // cameraOn.
                cameraOn = !cameraOn;
                LiveSettings.getInstance().setBackCamera(cameraOn);

                if (actionListener != null) {
                    actionListener.onCameraToggled();
                }

                rotateCameraIcon();
                break;
            case R.id.layout_menu_beauty:
                // isShown is also false when an ancestor is not visible, and in that case this
                // click opens the panel.
                if (layoutMenuBeautyPanel.isShown()) {
                    updateBeautyIcon(false);
                    //隐藏美颜panel
                    layoutMenuBeautyPanel.setVisibility(View.INVISIBLE);
                } else {
                    updateBeautyIcon(true);
                    //显示美颜panel
                    layoutMenuBeautyPanel.setVisibility(View.VISIBLE);
                    // The slider is synced to the stored value before the 3000 ms auto-hide is
                    // requested.
                    sbBeautyValue.setProgress(beautyValue);
                    autoHiddenHelper.hideDelayed(3000L);
                }

                // An event is logged on every beauty click, whether it opens or closes the panel.
                EventLogger.log("liveRoomPage", "pushPage", "", "beauty", "", "");
                break;
            case R.id.layout_menu_mic:
                micMuted = !micMuted;
                // The muted flag is saved through setMuted, so the stored value means muted.
                LiveSettings.getInstance().setMuted(micMuted);

                if (actionListener != null) {
                    actionListener.onMicToggled(micMuted);
                }

                updateMicIcon();
                break;
            case R.id.layout_menu_orientation:
                // Unlike the other toggles, orientation is not written to LiveSettings here. The
                // host learns of it through onOrientationToggled, and the next refreshLiveSettings
                // reloads portrait from isPortrait.
                portrait = !portrait;
                // Margins follow the new value immediately, without waiting for the activity's
                // requested orientation to change.
                updateMenuMargins(portrait);

                if (actionListener != null) {
                    actionListener.onOrientationToggled(portrait);
                }

                updateOrientationIcon();
                break;
        }
    }

    private void rotateCameraIcon() {
        // The last target angle lives in the view tag under key_switch_cam_iv. With no tag, the
        // starting angle is 0.
        float rotation = 0.f;
        if (ivMenuCamera.getTag(R.id.key_switch_cam_iv) != null) {
            rotation = (float) ivMenuCamera.getTag(R.id.key_switch_cam_iv);
        }

        // Alternates the target angle: with no tag, 0 becomes 180; on the next click, 180 becomes
        // 0. The icon therefore flips on each press.
        rotation = rotation == 180.f ? 0.f : 180.f;

        // The animation turns the icon from its current rotation to the target angle.
        ivMenuCamera.animate().rotation(rotation).start();

        ivMenuCamera.setTag(R.id.key_switch_cam_iv, rotation);
    }

    private void updateBeautyIcon(boolean enabled) {
        if (enabled) {
            ivMenuBeauty.setImageResource(R.mipmap.ic_menu_beauty_selected);
        } else {
            ivMenuBeauty.setImageResource(R.mipmap.ic_menu_beauty_black);
        }
    }

    private void updateMicIcon() {
        if (!micMuted) {
            ivMenuMic.setImageResource(R.mipmap.ic_menu_microphone_on_black);
        } else {
            ivMenuMic.setImageResource(R.mipmap.ic_menu_microphone_off_black);
        }
    }

    private void updateOrientationIcon() {
        if (portrait) {
            ivMenuOrientation.setImageResource(R.mipmap.ic_switch_orientation_black);
            tvMenuOrientation.setText("横屏");
        } else {
            ivMenuOrientation.setImageResource(R.mipmap.ic_switch_orientation_v_black);
            tvMenuOrientation.setText("竖屏");
        }
    }

    /**
     * The parameter shadows the portrait field. Callers pass either the activity's requested
     * orientation or the freshly toggled field.
     */
    private void updateMenuMargins(boolean portrait) {
        // Portrait uses 20 dp on each side; landscape uses 170 dp to narrow the menu.
        final int sideMargin = portrait ? ScreenUtil.dpToPx(20.0F) : ScreenUtil.dpToPx(170.0F);
        final int bottomMargin = ScreenUtil.dpToPx(20.0F);

        // Posting defers the change until the view's message queue runs it. By then the bound
        // fields may already be null, which is what the null checks cover.
        layoutMenu.post(new Runnable() {
            @Override
            public void run() {
                if (layoutMenu != null) {
                    ((ConstraintLayout.LayoutParams) layoutMenu.getLayoutParams()).leftMargin = sideMargin;
                    ((ConstraintLayout.LayoutParams) layoutMenu.getLayoutParams()).rightMargin = sideMargin;
                    ((ConstraintLayout.LayoutParams) layoutMenu.getLayoutParams()).bottomMargin = bottomMargin;
                    // Changing LayoutParams fields in place does not start a new layout by itself,
                    // so requestLayout is needed.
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

    public void setTimeTips(String timeTips) {
        // Null text is ignored, as are calls made while tvTimeTips is not bound.
        if (timeTips != null && tvTimeTips != null) {
            tvTimeTips.setText(timeTips);
        }
    }

    public void setLiveTopic(InitTopicBean.LiveTopicView liveTopic) {
        this.liveTopic = liveTopic;
    }

    public void setUserList(List<BaseUserInfoBean> userInfos) {
        // These setters forward to helpers that exist only after initView. Calls made earlier are
        // dropped, not queued.
        if (roomInfoHelper != null) {
            roomInfoHelper.setOnlineUsers(userInfos);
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

    public void setStatusValues(int likeCount, int enterCount) {
        if (statusHelper != null) {
            statusHelper.setCounts(likeCount, enterCount);
        }
    }

    public void setLiveStatus(String speed, String bitrate) {
        if (statusHelper != null) {
            statusHelper.setSpeedAndBitrate(speed, bitrate);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callbacks the host implements to carry out each action. onMicToggled receives the new muted
     * state, and onOrientationToggled receives the new portrait flag.
     */
    public interface ActionListener {
        void onBackClicked();

        void onMicToggled(boolean mute);

        void onBeautyChanged(int value);

        void onShareClicked();

        void onOrientationToggled(boolean portrait);

        void onLiveDataClicked();

        void onCameraToggled();

    }
}
