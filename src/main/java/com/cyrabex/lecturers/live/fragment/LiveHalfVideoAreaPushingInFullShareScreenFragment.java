/*
 * Drives the lecturer's live-room overlay shown during screen sharing. It is a two-page swipeable
 * pager, an empty page plus a page with camera, mic, barrage, zoom-out and back-to-desktop
 * controls, layered over room info, live status and barrage areas. newInstance stores the topic
 * and live ids, which onAttach reads back. initViews then builds the pager pages and four helpers
 * that own the room info, status, comment and special-message areas. Camera, mic, barrage and
 * guide state live in the LiveSettings singleton, copied into fields by loadLiveStates and written
 * back on each toggle. User actions go out through the host's OnFragmentActionListener, and the
 * host pushes data in through the public update methods, which ignore calls made before initViews
 * creates the helpers.
 */
package com.cyrabex.lecturers.live.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.QLFragment;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.common.widget.viewpager.ClearScreenViewPager;
import com.cyrabex.lecturers.live.adapter.CommonViewPagerAdapter;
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
import java.util.List;

/**
 * 直播间分享屏幕视图
 */
@SuppressLint("ClickableViewAccessibility")
public class LiveHalfVideoAreaPushingInFullShareScreenFragment extends QLFragment implements View.OnClickListener {

    /**
     * Class name, used as the log tag when the no-touch rectangle is recomputed.
     */
    public static final String TAG = LiveHalfVideoAreaPushingInFullShareScreenFragment.class.getName();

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

    @BindView(R.id.layout_screen_share_text)
    LinearLayout layoutScreenShareText;

    // pagerView viewHolder
    private ConstraintLayout layoutMenu;
    /**
     * These views belong to the inflated pager pages, not the bound layout, so bindViewsAndPager
     * looks them up by hand. They stay null until initViews runs.
     */
    private ImageView cameraIcon;
    private ImageView micIcon;
    private ImageView barrageIcon;
    /**
     * Both pages carry a guide view with the same id, so each is looked up in its own page and the
     * two are shown or hidden together.
     */
    private ConstraintLayout layoutGuideEmpty;
    private ConstraintLayout layoutGuideShare;

    private FragmentActivity activity;
    private LiveRoomInfoHelper roomInfoHelper;
    private LiveStatusHalfHelper statusHelper;
    private LiveBarrageCommentHalfHelper barrageCommentHelper;
    private LiveBarrageSpecialHalfHelper barrageSpecialHelper;
    /**
     * Stored by setTopicView and only handed to roomInfoHelper.bindTopic in initViews and when the
     * fragment is shown again, so a new topic appears after the next of those calls.
     */
    private InitTopicBean.LiveTopicView topicView;

    private String topicId;
    private String liveId;
    /**
     * cameraOn is read from and written to the back-camera flag in LiveSettings, micMuted to the
     * muted flag.
     */
    private boolean cameraOn;
    private boolean micMuted;
    private boolean showGuide;

    /**
     * The ids go through the arguments Bundle so they are restored if the system recreates the
     * fragment. onAttach reads them back under the same two keys.
     */
    public static LiveHalfVideoAreaPushingInFullShareScreenFragment newInstance(String topicId, String liveId) {
        Bundle args = new Bundle();
        args.putString("topicId", topicId);
        args.putString("liveId", liveId);
        LiveHalfVideoAreaPushingInFullShareScreenFragment fragment = new LiveHalfVideoAreaPushingInFullShareScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is a FragmentActivity. It is used to inflate pages, build the helpers
        // and read the requested orientation.
        activity = (FragmentActivity) context;
        // Without arguments both ids stay null and are passed that way to the comment helper.
        if (getArguments() != null) {
            topicId = getArguments().getString("topicId");
            liveId = getArguments().getString("liveId");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers work; hiding leaves the views as they are.
        if (!hidden) {
            // 重新显示后需要重新加载状态并更新视图
            loadLiveStates();
            // Orientation comes from the requested orientation, not the current configuration. Any
            // value other than SCREEN_ORIENTATION_PORTRAIT, such as unspecified or sensor, takes
            // the landscape margins.
            boolean isPortrait = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            updateMenuMargins(isPortrait);
            updateScreenShareTextMargins(isPortrait);
            updateMicIcon();
            updateBarrageIcon();
            updateBarrageVisibility();
            updateGuideVisibility();
            refreshBarrageComment();
            // Rebinds whatever topic setTopicView stored while the fragment was hidden.
            if (roomInfoHelper != null) {
                roomInfoHelper.bindTopic(topicView);
            }
        }
    }

    private void refreshBarrageComment() {
        // Posted so the scroll happens after layout settles following the visibility changes made
        // just before. The null check skips the work if the views were unbound in the meantime.
        layoutBarrageComment.post(new Runnable() {
            @Override
            public void run() {
                if (layoutBarrageComment != null) {
                    barrageCommentHelper.scrollToBottom();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_half_video_area_pushing_in_full_share_screen;
    }

    /**
     * Three LiveSettings flags are reused as local state. The guide is shown while the guide-scrolled
     * flag is false. The page-change listener sets that flag true once the guide has been seen, so it
     * persists.
     */
    private void loadLiveStates() {
        cameraOn = LiveSettings.getInstance().isBackCamera();
        micMuted = LiveSettings.getInstance().isMuted();
        showGuide = !LiveSettings.getInstance().isGuideScrolled();
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View view) {
        super.initViews(savedInstanceState, view);
        // This runs before bindViewsAndPager assigns layoutMenu. That works because the rectangle
        // calculation is posted and reads layoutMenu later on the UI thread, after initViews has
        // finished.
        resetViewPagerTouchArea(true);
        // Both pages are inflated without a parent; the adapter attaches them to the pager.
        View viewPageShareScreen = LayoutInflater.from(activity).inflate(R.layout.layout_live_room_video_area_full_pushing_pager_share_screen, null);
        View viewEmpty = LayoutInflater.from(activity).inflate(R.layout.layout_live_room_video_area_full_pushing_pager_empty, null);
        bindViewsAndPager(viewPageShareScreen, viewEmpty);
        roomInfoHelper = new LiveRoomInfoHelper(activity, layoutLiveRoomInfo, R.layout.layout_live_room_full_live_info);
        // topicView is still null here if the host has not yet called setTopicView.
        roomInfoHelper.bindTopic(topicView);
        statusHelper = new LiveStatusHalfHelper(activity, layoutLiveStatus, R.layout.layout_live_room_live_status);
        // The status text is set once here; later host updates change only counts, speed and
        // bitrate.
        statusHelper.setStatus("直播中");
        barrageCommentHelper = new LiveBarrageCommentHalfHelper(activity, layoutBarrageComment, R.layout.layout_live_room_half_barrage_comment, topicId, liveId);
        // The listener field is read at tap time, so a listener set after initViews still receives
        // comment taps.
        barrageCommentHelper.setListener(new LiveBarrageCommentHalfHelper.CommentListener() {
            @Override
            public void onCommentTapped() {
                if (listener != null) {
                    listener.onCommentClicked();
                }
            }
        });
        barrageCommentHelper.loadComments();
        // The special helper gets the red-packet container with the red-packet layout, and the
        // special-message container with its own layout.
        barrageSpecialHelper = new LiveBarrageSpecialHalfHelper(activity, layoutBarrageSpecialRedPacket, R.layout.layout_live_room_full_red_packet_view, layoutBarrageSpecial, R.layout.layout_live_room_full_special_message);
    }

    /**
     * 重置viewPager的触摸屏反应区域
     */
    private void resetViewPagerTouchArea(final boolean resize) {
        // Posted so positions are read after layout. The rectangle runs horizontally from the
        // comment area's screen x to x plus its width. Vertically it runs from the area's top in
        // its parent down to the menu's top. For example, x 0, width 600, top 900 and menu top
        // 1500 give (0, 600, 900, 1500).
        layoutBarrageComment.post(new Runnable() {
            @Override
            public void run() {
                if (layoutBarrageComment != null) {
                    // Only initViews passes true, fixing the height at 100dp. Each finished page
                    // animation recomputes with false, keeping the height and taking the new
                    // position.
                    if (resize) {
                        ViewGroup.LayoutParams params = layoutBarrageComment.getLayoutParams();
                        params.height = ScreenUtil.dpToPx(100.0F);
                        layoutBarrageComment.setLayoutParams(params);
                        layoutBarrageComment.requestLayout();
                        layoutBarrageComment.postInvalidate();
                    }
                    int[] location = new int[2];
                    layoutBarrageComment.getLocationOnScreen(location);
                    Log.e(TAG, "resetViewPagerNoTouchArea >>> x1 = " +
                            location[0] +
                            " x2 = " +
                            (location[0] + layoutBarrageComment.getWidth()) +
                            " y1 = " +
                            location[1] +
                            " y2 = " +
                            (layoutMenu.getTop()) +
                            " top = " +
                            layoutBarrageComment.getTop() +
                            " bottom = " +
                            layoutBarrageComment.getBottom()
                    );
                    viewPager.setNoTouchArea(location[0],
                            location[0] + layoutBarrageComment.getWidth(),
                            layoutBarrageComment.getTop(),
                            layoutMenu.getTop());
                }
            }
        });
    }

    /**
     * 适配竖屏和横屏
     */
    private void updateMenuMargins(final boolean isPortrait) {
        // Does nothing before bindViewsAndPager sets layoutMenu. Portrait insets the menu 20dp on
        // each side; landscape uses 170dp on each side.
        if (layoutMenu != null) {
            final int margin;
            if (isPortrait) {
                margin = ScreenUtil.dpToPx(20.0F);
            } else {
                margin = ScreenUtil.dpToPx(170.0F);
            }
            // The params are changed in place, so requestLayout is what makes the new margins take
            // effect.
            layoutMenu.post(new Runnable() {
                @Override
                public void run() {
                    if (layoutMenu != null) {
                        ((ConstraintLayout.LayoutParams) layoutMenu.getLayoutParams()).leftMargin = margin;
                        ((ConstraintLayout.LayoutParams) layoutMenu.getLayoutParams()).rightMargin = margin;
                        layoutMenu.requestLayout();
                        layoutMenu.postInvalidate();
                    }
                }
            });
        }
    }

    private void updateScreenShareTextMargins(final boolean isPortrait) {
        if (layoutScreenShareText != null) {
            final int margin;
            final int bottomMargin;
            // Portrait uses 30dp sides and no bottom margin; landscape uses 200dp sides and an
            // 80dp bottom margin.
            if (isPortrait) {
                margin = ScreenUtil.dpToPx(30.0F);
                bottomMargin = ScreenUtil.dpToPx(0.0F);
            } else {
                margin = ScreenUtil.dpToPx(200.0F);
                bottomMargin = ScreenUtil.dpToPx(80.0F);
            }
            layoutScreenShareText.post(new Runnable() {
                @Override
                public void run() {
                    if (layoutScreenShareText != null) {
                        ((ConstraintLayout.LayoutParams) layoutScreenShareText.getLayoutParams()).leftMargin = margin;
                        ((ConstraintLayout.LayoutParams) layoutScreenShareText.getLayoutParams()).rightMargin = margin;
                        ((ConstraintLayout.LayoutParams) layoutScreenShareText.getLayoutParams()).bottomMargin = bottomMargin;
                        layoutScreenShareText.requestLayout();
                        layoutScreenShareText.postInvalidate();
                    }
                }
            });
        }
    }

    /**
     * 绑定view并且配置adapter
     */
    private void bindViewsAndPager(View viewPagerTypeShareScreen, View viewPagerTypeEmpty) {
        // The five menu controls route to this fragment's onClick, apart from the annotated
        // onViewClicked, which serves views in the fragment's own layout.
        viewPagerTypeShareScreen.findViewById(R.id.tv_button_back_desktop).setOnClickListener(this);
        cameraIcon = viewPagerTypeShareScreen.findViewById(R.id.iv_menu_camera);
        viewPagerTypeShareScreen.findViewById(R.id.layout_menu_camera).setOnClickListener(this);
        micIcon = viewPagerTypeShareScreen.findViewById(R.id.iv_menu_mic);
        viewPagerTypeShareScreen.findViewById(R.id.layout_menu_mic).setOnClickListener(this);
        barrageIcon = viewPagerTypeShareScreen.findViewById(R.id.iv_menu_barrage);
        viewPagerTypeShareScreen.findViewById(R.id.layout_menu_barrage).setOnClickListener(this);
        viewPagerTypeShareScreen.findViewById(R.id.layout_menu_zoom_out).setOnClickListener(this);
        layoutMenu = viewPagerTypeShareScreen.findViewById(R.id.layout_menu);
        layoutGuideEmpty = viewPagerTypeEmpty.findViewById(R.id.layout_guide_view);
        layoutGuideShare = viewPagerTypeShareScreen.findViewById(R.id.layout_guide_view);
        // Page order matters: index 0 is the empty page and index 1 the menu page.
        // setCurrentItem(1) opens on the menu, and onPageSelected relies on 0 meaning the empty
        // page.
        List<View> viewList = new ArrayList<>();
        viewList.add(viewPagerTypeEmpty);
        viewList.add(viewPagerTypeShareScreen);
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(viewList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
        // Touches go to the host first. Returning true from onPagerTouch consumes the event so the
        // pager does not act on it; with no listener the pager handles it normally.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener != null) {
                    return listener.onPagerTouch(v, event);
                }
                return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting the empty page animates the comment area's bottom margin from 170dp to
                // 40dp. Selecting the menu page animates it from 40dp back to 170dp.
                if (position == 0) {
                    animateBarrageBottomMargin(ScreenUtil.dpToPx(170.0F), ScreenUtil.dpToPx(40.0F));
                    updateGuideVisibility();
                } else {
                    animateBarrageBottomMargin(ScreenUtil.dpToPx(40.0F), ScreenUtil.dpToPx(170.0F));
                    // Swiping to the empty page alone keeps the guide visible; it is cleared the
                    // first time the menu page is selected again. The saved flag then keeps
                    // showGuide false on later loads.
                    if (showGuide) {
                        showGuide = false;
                        LiveSettings.getInstance().setGuideScrolled(true);
                    }
                    updateGuideVisibility();
                }
            }
        });
    }

    private void animateBarrageBottomMargin(int from, int to) {
        // Runs for 500ms, rewriting bottomMargin and relaying out on every frame. At the end the
        // no-touch rectangle is recomputed without resizing, because the comment area has moved.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ((ConstraintLayout.LayoutParams) layoutBarrageComment.getLayoutParams()).bottomMargin = value;
                layoutBarrageComment.requestLayout();
                layoutBarrageComment.postInvalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                resetViewPagerTouchArea(false);
            }
        });
        valueAnimator.start();
    }

    @OnClick({R.id.iv_back_close, R.id.iv_share, R.id.iv_live_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_close:
                if (listener != null) {
                    listener.onCloseClicked();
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
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_button_back_desktop:
                // Logs the tap, then starts the home-screen activity, moving the user out of the
                // app.
                EventLogger.logEvent("liveRoomPage", "pushPage", "", "backDesktopButton", "", "");
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                break;
            case R.id.layout_menu_camera:
                // The new value is saved before the listener is told, so a host reading
                // LiveSettings in onCameraToggled sees it. onCameraToggled passes no value, unlike
                // onMicToggled.
                cameraOn = !cameraOn;
                LiveSettings.getInstance().setBackCamera(cameraOn);
                if (listener != null) {
                    listener.onCameraToggled();
                }
                rotateCameraIcon();
                break;
            case R.id.layout_menu_mic:
                micMuted = !micMuted;
                LiveSettings.getInstance().setMuted(micMuted);
                if (listener != null) {
                    listener.onMicToggled(micMuted);
                }
                updateMicIcon();
                break;
            case R.id.layout_menu_barrage:
                // Barrage has no local field: the saved flag is flipped directly, then
                // toggleBarrage notifies the listener and redraws from it.
                boolean active = !LiveSettings.getInstance().isBarrageOpen();
                LiveSettings.getInstance().setBarrageOpen(active);
                toggleBarrage();
                break;
            case R.id.layout_menu_zoom_out:
                // Zoom-out reports the same onCloseClicked as the close button.
                if (listener != null) {
                    listener.onCloseClicked();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 摄像头旋转
     */
    private void rotateCameraIcon() {
        // The icon's current angle is kept in a view tag, and a missing tag counts as 0. The first
        // tap animates to 180, the next back to 0, so the angle follows the number of taps.
        float rotation = cameraIcon.getTag(R.id.key_switch_cam_iv) != null ? (float) cameraIcon.getTag(R.id.key_switch_cam_iv) : 0;
        rotation = (rotation == 180 ? 0 : 180);
        cameraIcon.animate().rotation(rotation).start();
        cameraIcon.setTag(R.id.key_switch_cam_iv, rotation);
    }

    /**
     * 修改图标
     */
    private void updateMicIcon() {
        // Shows the "off" icon while muted, the "on" icon otherwise.
        if (!micMuted)
            micIcon.setImageResource(R.mipmap.ic_menu_microphone_on_black);
        else
            micIcon.setImageResource(R.mipmap.ic_menu_microphone_off_black);
    }

    /**
     * Public so the host can call it after changing the barrage setting itself. It tells the
     * listener, then redraws from the saved flag.
     */
    public void toggleBarrage() {
        if (listener != null) {
            listener.onBarrageToggled();
        }
        updateBarrageIcon();
        updateBarrageVisibility();
    }

    private void updateBarrageIcon() {
        // The two drawables distinguish open from closed; the flag is read fresh from LiveSettings
        // each time.
        if (LiveSettings.getInstance().isBarrageOpen()) {
            barrageIcon.setImageResource(R.drawable.btn_barrage_black);
        } else {
            barrageIcon.setImageResource(R.drawable.btn_barrage_pre_black);
        }
    }

    private void updateBarrageVisibility() {
        // All three barrage containers and the special helper follow the one barrage flag together.
        boolean active = LiveSettings.getInstance().isBarrageOpen();
        barrageSpecialHelper.setActive(active);
        layoutBarrageComment.setVisibility(active ? View.VISIBLE : View.GONE);
        layoutBarrageSpecial.setVisibility(active ? View.VISIBLE : View.GONE);
        layoutBarrageSpecialRedPacket.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    private void updateGuideVisibility() {
        // Both guide copies always share one visibility, driven by showGuide.
        layoutGuideShare.setVisibility(showGuide ? View.VISIBLE : View.GONE);
        layoutGuideEmpty.setVisibility(showGuide ? View.VISIBLE : View.GONE);
    }

    /*
     * 所有view更新的接口
     */

    public void setTopicView(InitTopicBean.LiveTopicView topicView) {
        // Only stores the topic; nothing on screen changes until the next bindTopic call.
        this.topicView = topicView;
    }

    public void setUserInfoList(List<BaseUserInfoBean> onlineStudies) {
        // This method and those below return silently while their helper is still null before
        // initViews.
        if (roomInfoHelper != null) {
            roomInfoHelper.setOnlineUsers(onlineStudies);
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
     * Both numbers are passed unchanged to the status helper's counts.
     */
    public void setLiveStatus(int floatVal1, int floatVal2) {
        if (statusHelper != null) {
            statusHelper.setCounts(floatVal1, floatVal2);
        }
    }

    public void updateLiveStatus(String status, String desc) {
        if (statusHelper != null) {
            statusHelper.setSpeedAndBitrate(status, desc);
        }
    }

    public void addBarrageComment(LiveBarrageCommentData comment) {
        if (barrageCommentHelper != null) {
            barrageCommentHelper.addComment(comment);
        }
    }

    public void removeBarrage(String commentId) {
        if (barrageCommentHelper != null) {
            barrageCommentHelper.removeBarrage(commentId);
        }
    }

    public void showSpecialBarrage(@NonNull LiveBarrageSpecialData message) {
        if (barrageSpecialHelper != null) {
            barrageSpecialHelper.addSpecialMessage(message);
        }
    }

    public void showRedPacketBarrage(@NonNull LiveBarrageSpecialData message) {
        if (barrageSpecialHelper != null) {
            barrageSpecialHelper.addRedPacket(message);
        }
    }

    /**
     * Null until the host calls setActionListener. Every use checks for null, so actions taken
     * earlier still update LiveSettings and the icons but are not reported.
     */
    private OnFragmentActionListener listener;

    public void setActionListener(OnFragmentActionListener listener) {
        this.listener = listener;
    }

    /**
     * onPagerTouch is the only callback with a result, and that result decides whether the pager
     * gets the touch.
     */
    public interface OnFragmentActionListener {
        void onMicToggled(boolean mute);

        void onCameraToggled();

        void onShareClicked();

        void onLiveDataClicked();

        void onBarrageToggled();

        void onCommentClicked();

        void onCloseClicked();

        boolean onPagerTouch(View view, MotionEvent event);
    }

}
