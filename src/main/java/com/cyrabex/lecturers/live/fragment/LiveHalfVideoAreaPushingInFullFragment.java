/*
 * Drives the full-screen overlay for a live push session. It puts room info, live status and
 * barrage panels into helper objects, and adds a two-page ViewPager whose second page holds the
 * camera, beauty, mic, barrage and exit menu. Menu state is read from the LiveSettings singleton
 * and written back to it, and each change is reported to the host through ActionCallback. initView
 * builds the helpers and pages once, and onHiddenChanged reloads settings and refreshes icons and
 * panels each time the fragment is shown. The public update methods do nothing until initView has
 * created the helpers.
 */
package com.cyrabex.lecturers.live.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.QLFragment;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.common.widget.viewpager.ClearScreenViewPager;
import com.cyrabex.lecturers.live.adapter.CommonViewPagerAdapter;
import com.cyrabex.lecturers.live.helper.AutoHiddenHelper;
import com.cyrabex.lecturers.live.helper.common.LiveRoomInfoHelper;
import com.cyrabex.lecturers.live.helper.half.LiveBarrageCommentHalfHelper;
import com.cyrabex.lecturers.live.helper.half.LiveBarrageSpecialHalfHelper;
import com.cyrabex.lecturers.live.helper.half.video.LiveStatusHalfHelper;
import com.cyrabex.lecturers.live.manager.LiveSettings;
import com.cyrabex.lecturers.live.model.data.LiveBarrageCommentData;
import com.cyrabex.lecturers.live.model.data.LiveBarrageSpecialData;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;
import com.cyrabex.lecturers.log.EventLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Suppresses the accessibility lint because the pager's touch listener hands events to the
 * callback without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class LiveHalfVideoAreaPushingInFullFragment extends QLFragment implements View.OnClickListener {

    @BindView(R.id.layout_live_room_info)
    ConstraintLayout layoutLiveRoomInfo;

    @BindView(R.id.layout_live_status)
    ConstraintLayout layoutLiveStatus;

    @BindView(R.id.layout_barrage_comment)
    ConstraintLayout layoutBarrageComment;

    @BindView(R.id.layout_barrage_special)
    ConstraintLayout layoutBarrageSpecial;

    @BindView(R.id.layout_barrage_special_red_packet)
    ConstraintLayout layoutBarrageSpecialRedPacket;

    @BindView(R.id.viewPager)
    ClearScreenViewPager viewPager;

    /**
     * Argument keys shared by newInstance and onAttach; they must stay equal for the ids to come
     * back.
     */
    private static final String KEY_TOPIC_ID = "topicId";
    private static final String KEY_LIVE_ID = "liveId";
    public static final String TAG = LiveHalfVideoAreaPushingInFullFragment.class.getName();

    private String topicId;
    private String liveId;

    /**
     * Set in onAttach and used as the context for every helper, inflater and lifecycle observer
     * below.
     */
    private FragmentActivity activity;
    private ActionCallback callback;
    private LiveRoomInfoHelper roomInfoHelper;
    private LiveStatusHalfHelper liveStatusHelper;
    private LiveBarrageCommentHalfHelper barrageCommentHelper;
    private LiveBarrageSpecialHalfHelper barrageSpecialHelper;

    /**
     * Root of the menu page; its side margins depend on orientation, see updateMenuMargins.
     */
    private ConstraintLayout menuLayout;
    /**
     * The guide view exists on both pages under the same id, so each page keeps its own reference
     * and updateGuideViews sets both together.
     */
    private ConstraintLayout guideViewLayout;
    private ConstraintLayout emptyGuideViewLayout;
    private ImageView cameraIcon;
    private ImageView micIcon;
    private ImageView beautyIcon;
    private ImageView barrageIcon;
    private SeekBar beautySeekBar;
    private TextView beautyValueText;
    private LinearLayout beautyPanel;
    /**
     * Hides beautyPanel after a delay; it is registered on the activity lifecycle and must be
     * removed in onDestroyView.
     */
    private AutoHiddenHelper autoHiddenHelper;
    private InitTopicBean.LiveTopicView topicView;

    /**
     * Mirrors LiveSettings.isBackCamera and is flipped on each camera tap.
     */
    private boolean cameraOn;
    private boolean micMuted;
    private int beautyLevel;
    /**
     * Inverse of the persisted "guide scrolled" flag; once cleared by a return to the menu page it
     * stays false, because LiveSettings keeps the flag.
     */
    private boolean guideShown;

    /**
     * Passes the ids through the arguments Bundle, which Android keeps across fragment recreation,
     * instead of through constructor parameters.
     */
    public static LiveHalfVideoAreaPushingInFullFragment newInstance(String topicId, String liveId) {
        Bundle args = new Bundle();
        args.putString(KEY_TOPIC_ID, topicId);
        args.putString(KEY_LIVE_ID, liveId);
        LiveHalfVideoAreaPushingInFullFragment fragment = new LiveHalfVideoAreaPushingInFullFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        activity = (FragmentActivity) context;
        if (getArguments() != null) {
            topicId = getArguments().getString(KEY_TOPIC_ID);
            liveId = getArguments().getString(KEY_LIVE_ID);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible, the menu is resynced with LiveSettings, since
        // other screens may have changed the settings while it was hidden.
        if (!hidden) {
            loadLiveSettings();
            // Portrait gives side margins of 0 and any other requested orientation gives 130dp,
            // whatever the parameter name says.
            updateMenuMargins(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            updateMicIcon();
            updateBarrageIcon();
            updateBarrageViews();
            updateGuideViews();
            // Runs after the icons and visibility are updated, so the comment list scrolls once
            // its new visibility has been laid out.
            startBarrageCommentDelayed();
            if (roomInfoHelper != null) {
                roomInfoHelper.bindTopic(topicView);
            }
        }
    }

    /**
     * Posting defers the scroll until after the pending layout pass, so scrollToBottom measures
     * the list at its real size.
     */
    private void startBarrageCommentDelayed() {
        layoutBarrageComment.post(new Runnable() {
            @Override
            public void run() {
                // The runnable can run after the view is destroyed; unbind then sets this field to
                // null, and the check skips the scroll.
                if (layoutBarrageComment != null) {
                    barrageCommentHelper.scrollToBottom();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Without this the activity lifecycle would keep notifying a helper that holds views from
        // a destroyed hierarchy.
        if (autoHiddenHelper != null) {
            activity.getLifecycle().removeObserver(autoHiddenHelper);
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_half_video_area_pushing_in_full;
    }

    private void loadLiveSettings() {
        // All four fields are refreshed together from LiveSettings, so the toggles below start
        // from the persisted values.
        cameraOn = LiveSettings.getInstance().isBackCamera();
        beautyLevel = LiveSettings.getInstance().getBeautyValue();
        micMuted = LiveSettings.getInstance().isMuted();
        // The guide shows only while the user has not yet scrolled the pager back to the menu
        // page.
        guideShown = !LiveSettings.getInstance().isGuideScrolled();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);

        // Forces the comment area to 100dp before the pager records it as a region that does not
        // start page swipes.
        updateViewPagerNoTouchArea(true);

        // Inflated with no parent because the pager adapter adds these views as pages.
        View menuView = LayoutInflater.from(activity).inflate(R.layout.layout_live_room_video_area_full_pushing_pager, null);
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_live_room_video_area_full_pushing_pager_empty, null);

        bindMenuViews(menuView, emptyView);

        roomInfoHelper = new LiveRoomInfoHelper(activity, layoutLiveRoomInfo, R.layout.layout_live_room_full_live_info);
        // Binds whatever topic setTopicView stored before the view was created; onHiddenChanged
        // binds it again on each show.
        roomInfoHelper.bindTopic(topicView);

        liveStatusHelper = new LiveStatusHalfHelper(activity, layoutLiveStatus, R.layout.layout_live_room_live_status);
        // Fixed status label; counts and speed arrive later through setLiveStatus and
        // updateLiveStatusText.
        liveStatusHelper.setStatus("直播中");

        // Taps on a comment go to the host through callback.onBarrageCommentClick; nothing is sent
        // while no callback is set.
        barrageCommentHelper = new LiveBarrageCommentHalfHelper(activity, layoutBarrageComment, R.layout.layout_live_room_half_barrage_comment, topicId, liveId);
        barrageCommentHelper.setListener(new LiveBarrageCommentHalfHelper.CommentListener() {
            @Override
            public void onCommentTapped() {
                if (callback != null) {
                    callback.onBarrageCommentClick();
                }
            }
        });
        barrageCommentHelper.loadComments();

        // The special helper takes two container and layout pairs: the red packet view and the
        // special message view.
        barrageSpecialHelper = new LiveBarrageSpecialHalfHelper(activity,
                layoutBarrageSpecialRedPacket, R.layout.layout_live_room_full_red_packet_view,
                layoutBarrageSpecial, R.layout.layout_live_room_full_special_message);
    }

    /**
     * Tells the pager the rectangle of the comment area, so drags there scroll comments instead of
     * swiping pages. Posted so the layout has run first; forceLayout also resets the height to
     * 100dp.
     */
    private void updateViewPagerNoTouchArea(final boolean forceLayout) {
        layoutBarrageComment.post(new Runnable() {
            @Override
            public void run() {
                if (layoutBarrageComment != null) {
                    if (forceLayout) {
                        ViewGroup.LayoutParams layoutParams = layoutBarrageComment.getLayoutParams();
                        layoutParams.height = ScreenUtil.dpToPx(100.0F);
                        layoutBarrageComment.setLayoutParams(layoutParams);
                        layoutBarrageComment.requestLayout();
                        layoutBarrageComment.postInvalidate();
                    }
                    // Horizontal bounds come from screen coordinates, while vertical bounds use
                    // getTop and getBottom relative to the parent.
                    int[] location = new int[2];
                    layoutBarrageComment.getLocationOnScreen(location);
                    Log.e(TAG, "resetViewPagerNoTouchArea >>> x1 = " + location[0] + " x2 = "+ (location[0] + layoutBarrageComment.getWidth())
                            + " y1 = " + location[1] + " y2 = " + (location[1] + layoutBarrageComment.getHeight())
                            + " top = " + layoutBarrageComment.getTop() + " bottom = " + layoutBarrageComment.getBottom());
                    viewPager.setNoTouchArea(location[0], location[0] + layoutBarrageComment.getWidth(),
                            layoutBarrageComment.getTop(), layoutBarrageComment.getBottom());
                }
            }
        });
    }

    /**
     * Applies side margins on the next frame, once the menu page is attached; beautyPanel is
     * relaid too because it sits inside the menu.
     */
    private void updateMenuMargins(boolean isHorizontal) {
        if (menuLayout != null) {
            final int margin =  isHorizontal ? ScreenUtil.dpToPx(0.0F) : ScreenUtil.dpToPx(130.0F);
            menuLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (menuLayout != null) {
                        ((ConstraintLayout.LayoutParams) menuLayout.getLayoutParams()).leftMargin = margin;
                        ((ConstraintLayout.LayoutParams) menuLayout.getLayoutParams()).rightMargin = margin;
                        // The margins were changed on the existing params object, so an explicit
                        // requestLayout is needed for them to take effect.
                        menuLayout.requestLayout();
                        menuLayout.postInvalidate();

                        if (beautyPanel != null) {
                            beautyPanel.requestLayout();
                            beautyPanel.postInvalidate();
                        }
                    }
                }
            });
        }
    }

    private void bindMenuViews(View menuView, View emptyView) {
        // 翻转按钮
        cameraIcon = menuView.findViewById(R.id.iv_menu_camera);
        menuView.findViewById(R.id.layout_menu_camera).setOnClickListener(this);

        // 美颜按钮
        beautyIcon = menuView.findViewById(R.id.iv_menu_beauty);
        menuView.findViewById(R.id.layout_menu_beauty).setOnClickListener(this);

        // 话筒按钮
        micIcon = menuView.findViewById(R.id.iv_menu_mic);
        menuView.findViewById(R.id.layout_menu_mic).setOnClickListener(this);

        // 弹幕按钮
        barrageIcon = menuView.findViewById(R.id.iv_menu_barrage);
        menuView.findViewById(R.id.layout_menu_barrage).setOnClickListener(this);

        // 退出按钮
        menuView.findViewById(R.id.layout_menu_zoom_out).setOnClickListener(this);

        // 菜单区域
        menuLayout = menuView.findViewById(R.id.layout_menu);

        // 美颜滑动条和值
        beautySeekBar = menuView.findViewById(R.id.sb_beauty_value);
        beautyValueText = menuView.findViewById(R.id.tv_beauty_value);

        // 美颜区域
        beautyPanel = menuView.findViewById(R.id.layout_menu_beauty_panel);
        // Invisible mode keeps the panel's space when it hides, matching the INVISIBLE used by the
        // beauty tap in onClick.
        autoHiddenHelper = new AutoHiddenHelper(activity, Collections.singletonList(beautyPanel));
        autoHiddenHelper.setInvisibleMode(true);
        autoHiddenHelper.setOnVisibilityChangedListener(new AutoHiddenHelper.VisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                updateBeautyIcon(visible);
            }
        });
        // Observes the activity, not the fragment, so it must be removed explicitly in
        // onDestroyView.
        activity.getLifecycle().addObserver(autoHiddenHelper);
        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for setProgress in onClick when the value changes; each
                // time it persists the level, updates the label and notifies the host.
                LiveHalfVideoAreaPushingInFullFragment.this.beautyLevel = progress;
                LiveSettings.getInstance().setBeautyValue(beautyLevel);
                beautyValueText.setText(String.valueOf(beautyLevel));
                if (callback != null) {
                    callback.onBeautyChanged(beautyLevel);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Keeps the panel visible while the thumb is held down, cancelling any pending
                // hide.
                autoHiddenHelper.show();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Hides the panel 1.5 seconds after the finger lifts.
                autoHiddenHelper.hideDelayed(1500L);
            }
        });

        emptyGuideViewLayout = emptyView.findViewById(R.id.layout_guide_view);
        guideViewLayout = menuView.findViewById(R.id.layout_guide_view);

        // Page order is 0 for the empty page and 1 for the menu page, so the menu shows first.
        List<View> resViews = new ArrayList<>();
        resViews.add(emptyView);
        resViews.add(menuView);
        viewPager.setAdapter(new CommonViewPagerAdapter(resViews));
        // Set before the page listener is added, so this first selection does not start the margin
        // animation or clear the guide.
        viewPager.setCurrentItem(1);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches go to the host first; with no callback this returns false and the pager
                // handles the touch itself.
                return callback != null && callback.onPagerTouch(v, event);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Example: moving to page 0 animates the comment area's bottom margin from 130dp
                // down to 40dp, and moving to page 1 animates it from 40dp back up to 130dp.
                final int margin1 =  ScreenUtil.dpToPx(130.0F);
                if (position == 0) {
                    animateBarrageBottomMargin(margin1, ScreenUtil.dpToPx(40.0F));
                    updateGuideViews();
                } else {
                    animateBarrageBottomMargin(ScreenUtil.dpToPx(40.0F), margin1);
                    // Returning to the menu page marks the guide as used, once, and persists that
                    // so it does not show again.
                    if (guideShown) {
                        guideShown = false;
                        LiveSettings.getInstance().setGuideScrolled(true);
                    }
                    updateGuideViews();
                }
            }
        });
    }

    /**
     * Animates the comment area's bottom margin over 500 ms, applying each value to the layout
     * params as it changes.
     */
    private void animateBarrageBottomMargin(int before, int after) {
        ValueAnimator va = ValueAnimator.ofInt(before, after);
        va.setDuration(500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                ((ConstraintLayout.LayoutParams) layoutBarrageComment.getLayoutParams()).bottomMargin = currentValue;
                layoutBarrageComment.requestLayout();
                layoutBarrageComment.postInvalidate();
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The comment area has moved, so the no-touch rectangle is recomputed; false keeps
                // its current height.
                updateViewPagerNoTouchArea(false);
            }
        });
        va.start();
    }

    /**
     * These header views are bound by the ViewBinding class, which calls this through debounced
     * listeners; each case forwards only when a callback is set.
     */
    @OnClick({R.id.iv_back_close, R.id.iv_share, R.id.iv_live_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_close: {
                if (callback != null) {
                    callback.onBackClick();
                }
                break;
            }
            case R.id.iv_share: {
                if (callback != null) {
                    callback.onShareClick();
                }
                break;
            }

            case R.id.iv_live_data: {
                if (callback != null) {
                    callback.onLiveDataClick();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_menu_camera: {
                // Flips and persists the flag before notifying the host, so the host can read the
                // new LiveSettings value.
                cameraOn = !cameraOn;
                LiveSettings.getInstance().setBackCamera(cameraOn);
                if (callback != null) {
                    callback.onCameraSwitched();
                }
                rotateCameraIcon();
                break;
            }

            case R.id.layout_menu_beauty: {
                // isShown is false if the panel or any ancestor is not visible, so a hidden menu
                // page also counts as closed.
                if (beautyPanel.isShown()) {
                    updateBeautyIcon(false);
                    beautyPanel.setVisibility(View.INVISIBLE);
                } else {
                    updateBeautyIcon(true);
                    beautyPanel.setVisibility(View.VISIBLE);
                    // Puts the slider at the stored level before the auto-hide delay starts.
                    beautySeekBar.setProgress(beautyLevel);
                    // An opened panel closes itself after 3 seconds unless the user starts
                    // dragging.
                    autoHiddenHelper.hideDelayed(3000L);
                }

                // Logged on every beauty tap, whether the panel opens or closes.
                EventLogger.logEvent("liveRoomPage","pushPage","","beauty","","");
                break;
            }

            case R.id.layout_menu_mic: {
                // The new mute state is saved, sent to the host, and then shown on the icon, in
                // that order.
                micMuted = !micMuted;

                LiveSettings.getInstance().setMuted(micMuted);

                if (callback != null) {
                    callback.onMicToggled(micMuted);
                }

                updateMicIcon();

                break;
            }

            case R.id.layout_menu_barrage: {
                // Only the persisted flag is flipped here; refreshBarrageState reads it back to
                // update the host, icon and panels.
                boolean barrageOpen = LiveSettings.getInstance().isBarrageOpen();

                LiveSettings.getInstance().setBarrageOpen(!barrageOpen);

                refreshBarrageState();

                break;
            }

            case R.id.layout_menu_zoom_out: {
                if (callback != null) {
                    callback.onBackClick();
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * The icon's tag holds the last target angle; before the first tap it is null, so the angle
     * counts as 0.
     */
    private float getRotationAngle() {
        if (cameraIcon.getTag(R.id.key_switch_cam_iv) != null) {
            return (float) cameraIcon.getTag(R.id.key_switch_cam_iv);
        }
        return 0;
    }

    private void rotateCameraIcon() {
        // Alternates between two angles: a stored 0 (or none) rotates to 180, and a stored 180
        // rotates back to 0.
        final float angle = getRotationAngle() == 180.0F
                ? 0 : 180.0F;
        cameraIcon.animate().rotation(angle).start();
        // Stores the target angle rather than the animated value, so a tap during the animation
        // still alternates correctly.
        cameraIcon.setTag(R.id.key_switch_cam_iv, angle);
    }

    private void updateBeautyIcon(boolean selected) {
        if (selected) {
            beautyIcon.setImageResource(R.mipmap.ic_menu_beauty_selected);
        } else {
            beautyIcon.setImageResource(R.mipmap.ic_menu_beauty_black);
        }
    }

    private void updateMicIcon() {
        if (!micMuted) {
            micIcon.setImageResource(R.mipmap.ic_menu_microphone_on_black);
        } else {
            micIcon.setImageResource(R.mipmap.ic_menu_microphone_off_black);
        }
    }

    /**
     * Public so the host can resync the barrage UI with the LiveSettings flag; it notifies the
     * host first, then updates the icon and panels.
     */
    public void refreshBarrageState() {
        if (callback != null) {
            callback.onBarrageToggled();
        }

        updateBarrageIcon();

        updateBarrageViews();
    }

    private void updateBarrageIcon() {
        boolean barrageOpen = LiveSettings.getInstance().isBarrageOpen();

        if (barrageOpen) {
            barrageIcon.setImageResource(R.drawable.btn_barrage_black);
        } else {
            barrageIcon.setImageResource(R.drawable.btn_barrage_pre_black);
        }
    }

    /**
     * With barrage off, all three barrage containers use GONE and the special helper is
     * deactivated, so none of them take up space.
     */
    private void updateBarrageViews() {
        boolean barrageOn = LiveSettings.getInstance().isBarrageOpen();
        barrageSpecialHelper.setActive(barrageOn);
        layoutBarrageComment.setVisibility(barrageOn ? View.VISIBLE : View.GONE);
        layoutBarrageSpecial.setVisibility(barrageOn ? View.VISIBLE : View.GONE);
        layoutBarrageSpecialRedPacket.setVisibility(barrageOn ? View.VISIBLE : View.GONE);
    }

    /**
     * Both pages' guide views follow guideShown together.
     */
    private void updateGuideViews() {
        guideViewLayout.setVisibility(guideShown ? View.VISIBLE : View.GONE);
        emptyGuideViewLayout.setVisibility(guideShown ? View.VISIBLE : View.GONE);
    }

    /**
     * Only stores the topic; it reaches the view in initView or on the next show.
     */
    public void setTopicView(InitTopicBean.LiveTopicView topicView) {
        this.topicView = topicView;
    }

    /**
     * Like the other push methods below, this is dropped while the helper does not exist, that is
     * before initView.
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
     * Forwards both counts together to the status helper, once initView has created it.
     */
    public void setLiveStatus(int watchCount, int onlineCount) {
        if (liveStatusHelper != null) {
            liveStatusHelper.setCounts(watchCount, onlineCount);
        }
    }

    public void updateLiveStatusText(String speed, String bitrate) {
        if (liveStatusHelper != null) {
            liveStatusHelper.setSpeedAndBitrate(speed, bitrate);
        }
    }

    public void addBarrageComment(LiveBarrageCommentData commentData) {
        if (barrageCommentHelper != null) {
            barrageCommentHelper.addComment(commentData);
        }
    }

    public void removeBarrage(String commentId) {
        if (barrageCommentHelper != null) {
            barrageCommentHelper.removeBarrage(commentId);
        }
    }

    public void showSpecialBarrage(@NonNull LiveBarrageSpecialData data) {
        if (barrageSpecialHelper != null) {
            barrageSpecialHelper.addSpecialMessage(data);
        }
    }

    public void showRedPacketBarrage(@NonNull LiveBarrageSpecialData data) {
        if (barrageSpecialHelper != null) {
            barrageSpecialHelper.addRedPacket(data);
        }
    }

    /**
     * The callback may stay null; every call through it above checks for null first.
     */
    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Host hooks for the overlay; onPagerTouch returns true to consume a touch before the pager
     * handles it.
     */
    public interface ActionCallback {
        boolean onPagerTouch(View v, MotionEvent event);

        void onBackClick();

        void onShareClick();

        void onLiveDataClick();

        void onCameraSwitched();

        void onMicToggled(boolean muted);

        void onBarrageToggled();

        void onBeautyChanged(int progress);

        void onBarrageCommentClick();
    }
}
