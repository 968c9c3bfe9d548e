/*
 * Runs the lecturer's live room, where one screen can publish a camera or screen-capture stream,
 * play a stream back, and show comments, messages, shop goods and bulletin boards around the
 * video. The topic id comes from the launching intent and goes into a LiveRoomHalfPresenter. The
 * presenter answers through the LiveRoleView callbacks (showTopic, pushStream,
 * playVideo and others), which build the helpers and start pushing or playing through the
 * LiveRoom instance. Socket messages arrive on the main thread through EventBus, are split by
 * message type and passed to those helpers. zoomIn and zoomOut switch between full-screen video
 * and the half layout, and the ConstraintBuilder rearranges the video and message areas. The flags
 * isFullScreen, isWidthFitHeight, jsOrderFinished and exitConfirmed are shared by these paths, so
 * every layout step reads the current value of each one.
 */
package com.cyrabex.lecturers.live.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.ServerConfig;
import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.BaseMvpActivity;
import com.cyrabex.lecturers.common.base.BasePresenter;
import com.cyrabex.lecturers.common.util.ConstraintBuilder;
import com.cyrabex.lecturers.common.util.GsonHelper;
import com.cyrabex.lecturers.common.util.ImageLoader;
import com.cyrabex.lecturers.common.util.PermissionUtil;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.common.util.StatusBarUtil;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.common.widget.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.common.widget.textview.PushCountDownTextView;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.event.MessageEvent;
import com.cyrabex.lecturers.event.order.OrderFinishedEvent;
import com.cyrabex.lecturers.live.contract.LiveRoleContract;
import com.cyrabex.lecturers.live.dialog.BuyLiveProfessionalVersionDialog;
import com.cyrabex.lecturers.live.dialog.CommentDialog;
import com.cyrabex.lecturers.live.dialog.LiveMenuChangePushTypeDialog;
import com.cyrabex.lecturers.live.dialog.LiveRoomSettingDialog;
import com.cyrabex.lecturers.live.helper.common.LiveBulletinBoardCommonHelper;
import com.cyrabex.lecturers.live.helper.half.LiveBarrageCommentHalfHelper;
import com.cyrabex.lecturers.live.helper.half.LiveBarrageSpecialHalfHelper;
import com.cyrabex.lecturers.live.helper.half.LiveMenuHalfHelper;
import com.cyrabex.lecturers.live.helper.half.LiveMessageSpeakListHelper;
import com.cyrabex.lecturers.live.helper.half.LiveShopHalfHelper;
import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;
import com.cyrabex.lecturers.live.manager.LiveSettings;
import com.cyrabex.lecturers.live.manager.WebSocketManager;
import com.cyrabex.lecturers.live.model.data.LiveBarrageCommentData;
import com.cyrabex.lecturers.live.model.data.LiveBarrageSpecialData;
import com.cyrabex.lecturers.live.model.data.LiveBulletinBoardData;
import com.cyrabex.lecturers.live.model.data.LiveShopGoodData;
import com.cyrabex.lecturers.live.model.data.MessageItemData;
import com.cyrabex.lecturers.live.model.protocol.bean.CommentBean;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;
import com.cyrabex.lecturers.live.model.protocol.bean.RoleEntityBean;
import com.cyrabex.lecturers.live.presenter.LiveRoomHalfPresenter;
import com.cyrabex.lecturers.live.room.LiveRoom;
import com.cyrabex.lecturers.live.room.PermissionHelper;
import com.cyrabex.lecturers.live.room.RoomCallbacks;
import com.cyrabex.lecturers.live.widget.FloatingCameraView;
import com.cyrabex.lecturers.live.widget.FloatingView;
import com.cyrabex.lecturers.log.EventLogger;
import com.cyrabex.lecturers.share.dialog.MediaShareDialog;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;
import com.cyrabex.lecturers.web.WebViewBrowserFragment;
import com.cyrabex.lecturers.websocket.model.protocol.bean.RecvBanSpeakBean;
import com.cyrabex.lecturers.websocket.model.protocol.bean.RecvDeleteCommentMsgBean;
import com.cyrabex.lecturers.websocket.model.protocol.bean.RecvDeleteMsgBean;
import com.cyrabex.lecturers.websocket.model.protocol.bean.RecvEnterProductBean;
import com.cyrabex.lecturers.websocket.model.protocol.bean.RecvLikeMsgBean;
import com.cyrabex.lecturers.websocket.model.protocol.bean.RecvLiveEndMessageBean;
import com.cyrabex.lecturers.websocket.model.protocol.bean.RecvLiveStatusBean;
import com.cyrabex.lecturers.websocket.model.protocol.bean.RecvOnlineUserBean;
import com.cyrabex.lecturers.websocket.model.protocol.bean.RecvProductOnSaleBean;
import com.cyrabex.lecturers.websocket.model.protocol.bean.RecvPutAwayProductBean;
import com.cyrabex.lecturers.websocket.model.protocol.bean.RecvPutAwayTipsCardBean;
import com.cyrabex.lecturers.websocket.model.protocol.bean.RecvTopicMessageBean;
import com.cyrabex.lecturers.websocket.model.protocol.bean.RecvUserNumBean;
import com.cyrabex.lecturers.websocket.model.protocol.bean.SocketMessageBean;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhihu.matisse.Matisse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 移动直播
 */
@SuppressLint("SourceLockedOrientationActivity")
public class LiveRoomHalfActivity extends BaseMvpActivity
        implements View.OnClickListener, LiveRoleContract.LiveRoleView, WebViewBrowserFragment.WebFragmentCallback {


    /**
     * Log tag built from the fully qualified class name; used only by the Log calls in the play
     * callbacks and the online-user handler.
     */
    private static final String TAG = LiveRoomHalfActivity.class.getName();

    /**
     * Request code passed to startActivityForResult when the overlay-permission settings screen is
     * opened; onActivityResult compares against it to tell that result apart from the image
     * picker's request code 0.
     */
    public static int REQUEST_OVERLAY_PERMISSION = 1234;

    /**
     * Web dialog for a bulletin board, created fresh in openLiveManage; onWebLongPress checks it
     * for null and visibility before asking it to show the image dialog.
     */
    private WebViewBrowserFragment bulletinBoardFragment;
    /**
     * Created in initBulletinBoard once the live id is known; handlePutAwayTipsCard drops board
     * messages while it is still null.
     */
    private LiveBulletinBoardCommonHelper bulletinBoardHelper;

    /**
     * Set only while a comment dialog is open and cleared by its dismiss listener, so
     * handleComment pushes incoming socket comments into the dialog only while it is actually
     * showing.
     */
    private CommentDialog commentDialog;

    @BindView(R.id.layout_video_info) ConstraintLayout layoutVideoInfo;

    @BindView(R.id.iv_guide) ImageView ivGuide;

    /**
     * Shop web dialog created in openSpeakManage; like the other web fragments it is kept so that a
     * long press can find whichever one is visible.
     */
    private WebViewBrowserFragment shopWebFragment;
    @BindView(R.id.layout_shop) ConstraintLayout layoutShop;
    @BindView(R.id.layout_shop_topping) ConstraintLayout layoutShopTopping;
    private LiveShopHalfHelper shopHelper;

    @BindView(R.id.layout_barrage_comment) ConstraintLayout layoutBarrageComment;
    private LiveBarrageCommentHalfHelper barrageCommentHelper;

    @BindView(R.id.layout_bottom_menu_area) ConstraintLayout layoutBottomMenuArea;
    private LiveMenuHalfHelper menuHelper;

    @BindView(R.id.video_area) ConstraintLayout videoArea;
    @BindView(R.id.message_area) ConstraintLayout messageArea;

    @BindView(R.id.pushCountDownTextView) PushCountDownTextView pushCountDownTextView;
    @BindView(R.id.layout_push_countdown) FrameLayout layoutPushCountdown;

    /**
     * Wraps rootArea and is built in initViews; fitVideoLayout and fullVideoLayout edit
     * constraints through it, and adjustVideoWidth applies it back to the layout.
     */
    private ConstraintBuilder constraintSetHelper;
    @BindView(R.id.root_area) ConstraintLayout rootArea;

    @BindView(R.id.iv_live_bg) ImageView ivLiveBg;
    /**
     * Taken from LiveRoom.getInstance in onCreate and used for every push, play, preview and exit
     * call; onDestroy ends its lifetime with LiveRoom.release.
     */
    private LiveRoom pushManager;
    @BindView(R.id.tx_cloud_video_view) TXCloudVideoView txCloudVideoView;
    @BindView(R.id.layout_tx_cloud_video_view) FrameLayout txCloudVideoViewLayout;

    /**
     * Set only by the pause dialog's cancel action, so that the repeated onBackPressed call skips
     * the dialog and lets the activity close while a push is running.
     */
    private boolean exitConfirmed = false;

    /**
     * Floating entrance shown over other apps while screen capturing and the activity is stopped;
     * built with the application context in initFloatingViews and hidden again in onResume and
     * onDestroy.
     */
    private FloatingView floatingView;
    /**
     * Floating camera window toggled from the entrance popup; hidden in onResume and released in
     * onDestroy.
     */
    private FloatingCameraView floatingCameraView;
    /**
     * Camera button inside the floating popup; its icon is kept in step with isCameraOn by
     * toggleCamera and onResume.
     */
    private ImageView cameraButton;
    /**
     * True while the floating camera is shown; toggleCamera flips it only after the camera opens
     * or closes, and onResume resets it when it hides the camera.
     */
    private boolean isCameraOn = false;

    /**
     * Resolved in newPresenter from the data URI or the extra; stays null when neither supplies
     * it, and the web dialogs check it before building their URLs.
     */
    private String topicId;
    private LiveMessageSpeakListHelper messageSpeakListHelper;
    @BindView(R.id.layout_message_speak_area) ConstraintLayout layoutMessageSpeakArea;
    @BindView(R.id.layout_bulletin_board_area) ConstraintLayout layoutBulletinBoardArea;
    @BindView(R.id.layout_barrage_special_red_packet) ConstraintLayout layoutBarrageSpecialRedPacket;
    @BindView(R.id.layout_barrage_special) ConstraintLayout layoutBarrageSpecial;
    private LiveBarrageSpecialHalfHelper barrageSpecialHelper;
    private LiveHalfVideoInfoHelper videoInfoHelper;
    /**
     * PC-live web dialog created in showPcLive once the presenter confirms the selection.
     */
    private WebViewBrowserFragment pcLiveFragment;

    /**
     * Shape of the played stream, set in onVideoSizeChanged: true when the width is not larger
     * than the height. zoomIn uses it to pick portrait or landscape, and adjustVideoWidth and
     * updateVideoLayout use it to size the video view. Starts true, so a stream is treated as tall
     * until its size is reported.
     */
    private boolean isWidthFitHeight = true;

    /**
     * Set once a professional-version order event arrives and never cleared in this class; it
     * opens the shop without the whitelist check when the menu panel opens, and is passed into the
     * settings dialog.
     */
    private boolean jsOrderFinished = false;

    /**
     * Difference between the second and first entries of ScreenUtil.getScreenSize, taken once in
     * initViews. For {1080, 2340} it is 1260. fitVideoLayout uses it as the landscape video width,
     * and openRoleSetting subtracts it from the screen width.
     */
    private int screenWidthOffset;

    /**
     * True between zoomIn and zoomOut; onBackPressed uses it to leave full screen before any exit
     * handling, and updateVideoLayout and openRoleSetting size views from it.
     */
    private boolean isFullScreen = false;

    /**
     * The topic id travels as the "topicId" extra; a data URI carrying a topicId query parameter
     * takes precedence when the activity is opened that way.
     */
    public static void start(Context context, String topicId) {
        Intent intent = new Intent(context, LiveRoomHalfActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected LiveRoleContract.LiveRolePresenter newPresenter() {
        // The URI query parameter is read first; the extra is only a fallback when the parameter
        // is missing or empty.
        if (getIntent().getData() != null) {
            topicId = getIntent().getData().getQueryParameter("topicId");
        }

        if (TextUtils.isEmpty(topicId)) {
            topicId = getIntent().getStringExtra("topicId");
        }

        // The presenter is built with whatever topicId was resolved, including null, and is added
        // as a lifecycle observer so it follows this activity's lifecycle events.
        LiveRoomHalfPresenter presenter = new LiveRoomHalfPresenter(this, topicId);
        getLifecycle().addObserver(presenter);

        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room;
    }

    /**
     * Lets content draw under a transparent status bar: from Lollipop the translucent flag is
     * replaced by layout-fullscreen plus system-bar background drawing, and from M dark status
     * icons are requested as well. Older releases fall back to the translucent flag. StatusBarUtil
     * then finishes the setup for every release.
     */
    @Override protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        StatusBarUtil.setupStatusBar(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The keep-screen-on flag stops the display from sleeping during a live session without
        // user input.
        super.onCreate(savedInstanceState);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Order matters: initViews needs the bound views, and pushManager must exist before
        // setOrientation at the end, because layoutVideo's posted runnables read
        // pushManager.isPlaying().
        initViews();
        pushManager = LiveRoom.getInstance(this);

        initFloatingViews();
        initHelpers();
        registerEventBus();

        ((LiveRoleContract.LiveRolePresenter) presenter).loadTopic();
        // Restores the saved portrait setting as the orientation, which also
        // lays out the video for the half-screen state.
        setOrientation(LiveSettings.getInstance().isPortrait());
    }

    /**
     * The popup's camera button is looked up once here so toggleCamera and onResume can swap its
     * icon; popup clicks go to this activity's onClick, which handles btn_camera and btn_return.
     */
    private void initFloatingViews() {
        floatingView = new FloatingView(getApplicationContext(), R.layout.view_live_screen_floating_entrance);
        floatingView.setPopupWindow(R.layout.view_live_screen_floating_popup_layout);
        floatingCameraView = new FloatingCameraView(getApplicationContext());
        cameraButton = floatingView.getPopupView().findViewById(R.id.btn_camera);
        floatingView.setOnPopupItemClickListener(this);
    }

    /**
     * Builds the helpers that do not depend on the topic: the red-packet/special-message barrage
     * and the bottom menu, whose panel and send events are forwarded to the presenter.
     */
    private void initHelpers() {
        // 红包/开通专业版
        barrageSpecialHelper = new LiveBarrageSpecialHalfHelper(this, layoutBarrageSpecialRedPacket,
                R.layout.layout_live_room_full_red_packet_view, layoutBarrageSpecial, R.layout.layout_live_room_full_special_message);

        // 底部操作菜单区域
        menuHelper = new LiveMenuHalfHelper(this, layoutBottomMenuArea, R.layout.layout_live_room_half_live_menu
                , new LiveMenuHalfHelper.LiveMenuHalfListener() {
                    @Override
                    public void onBulletinBoardClicked() {
                        ((LiveRoleContract.LiveRolePresenter) presenter).onToolsClick();
                    }

                    @Override
                    public void onLiveShopClicked() {
                        // Once a professional order has finished, opening the panel disables the
                        // role; otherwise it enables it.
                        if (jsOrderFinished)
                            ((LiveRoleContract.LiveRolePresenter) presenter).onSpeakToggle(false);
                        else
                            ((LiveRoleContract.LiveRolePresenter) presenter).onSpeakToggle(true);
                    }

                    @Override
                    public void onOperationClicked() {
                        ((LiveRoleContract.LiveRolePresenter) presenter).openLiveSetting();
                    }

                    @Override
                    public void onMessageSent(String content) {
                        ((LiveRoleContract.LiveRolePresenter) presenter).sendTextMessage(content);
                    }
                });
    }

    /**
     * After the permission helper reports a grant, the video goes full screen through zoomIn; no
     * denial callback is supplied.
     */
    private void startLiveWithPermission() {
        PermissionHelper.requestPermissions(this, false, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                zoomIn();
            }
        });
    }

    /**
     * Logs the start-live click and exposure, then, once permissions are granted, registers a
     * charge callback that starts the live, at once when the video info helper is in its
     * share-screen state.
     */
    private void startPushLive() {
        EventLogger.logClick("liveRoomPage", "pushPage", "",
                "startLive", "", "");
        EventLogger.logExposure("liveRoomPage", "pushPage", "",
                "startLive", "", "");

        PermissionHelper.requestPermissions(this, false, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                ((LiveRoleContract.LiveRolePresenter) presenter).loadChargeInfo(new LiveRoleContract.OnSelectedListener() {
                    @Override
                    public void onSelected() {
                        ((LiveRoleContract.LiveRolePresenter) presenter).startLive(videoInfoHelper.isShareScreenState());
                    }
                });
            }
        });
    }

    /**
     * Handles relaunches of the running activity, for example from the floating window's return
     * button.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The END_LIVE action only tears down when a push is running: it releases the video,
        // resets the layout and cancels the countdown. It returns in every case, so this intent never
        // replaces the current one.
        if ("END_LIVE".equals(intent.getAction())) {
            // 点击结束直播，先判断当前是否在推流
            if (pushManager.isPushing()) {
                releaseVideoView();
                onLiveStopped();
                ((LiveRoleContract.LiveRolePresenter) presenter).cancelCountdown();
            }

            return;
        }

        // A running push or playback is never interrupted by a new launch intent.
        if (pushManager.isPushing() || pushManager.isPlaying()) {
            return;
        }

        // Otherwise the socket and video are torn down, the new intent becomes the one getIntent
        // returns, and the topic is loaded again.
        WebSocketManager.getInstance().disconnect();
        releaseVideoView();
        setIntent(intent);
        ((LiveRoleContract.LiveRolePresenter) presenter).cancelCountdown();
        getLifecycle().removeObserver((LiveRoomHalfPresenter) presenter);
        topicId = null;
        presenter = newPresenter();
        ((LiveRoleContract.LiveRolePresenter) presenter).loadTopic();
    }

    private void initViews() {
        // constraint set helper
        constraintSetHelper = new ConstraintBuilder(rootArea);

        // dynamic apply width for video
        int[] size = ScreenUtil.getScreenSize();
        // Taken from the screen size at creation time and not recomputed after rotation.
        screenWidthOffset = size[1] - size[0];

        // Starts with the portrait margins: top margin equal to the status bar height and no left
        // margin.
        adjustVideoMargin(true);

        // Posted so that it runs after the first layout pass has given the view layout params; the
        // null check guards against the view being gone by then.
        layoutBarrageComment.post(new Runnable() {
            @Override
            public void run() {
                if (layoutBarrageComment != null) {
                    // The barrage comment list is fixed at 30% of the screen height, truncated to
                    // int; a 1920 px tall screen gives 576 px.
                    int height = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.3D);
                    ViewGroup.LayoutParams lp = layoutBarrageComment.getLayoutParams();

                    lp.height = height;
                    layoutBarrageComment.setLayoutParams(lp);
                    layoutBarrageComment.requestLayout();
                    layoutBarrageComment.postInvalidate();
                }
            }
        });
    }

    /**
     * Back first leaves full screen, and does nothing else on that press. In half screen a running
     * push asks for confirmation unless it was already confirmed; otherwise the normal back
     * handling closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            zoomOut();
        } else {
            if (pushManager.isPushing() && !exitConfirmed) {
                showPauseDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Confirmation shown when leaving during a push; it cannot be dismissed by tapping outside or
     * by back, so the user has to choose. The confirm button ("continue pushing") performs no
     * action.
     */
    private void showPauseDialog() {
        CommonAffirmDialog pauseDialog = CommonAffirmDialog.newInstance(2)
                .setTitleText("是否暂停推流")
                .setContentText("退出后，将暂停推流，再次进入可继续推流")
                .setIntroText("（如需结束课程，请前往页面底部“操作”-“结束课程”）")
                .setCancelText("暂停推流")
                .setOkText("继续推流")
                .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        // do nothing
                    }

                    @Override
                    public void onCancel() {
                        // 取消，暂停推流离开
                        exitConfirmed = true;
                        // Calling onBackPressed again with exitConfirmed set skips the dialog and
                        // falls through to the default back handling.
                        LiveRoomHalfActivity.this.onBackPressed();
                    }
                });
        pauseDialog.setCancelable(false);
        pauseDialog.show(getSupportFragmentManager(), "back_confirm_dialog");
    }

    /**
     * Activity被切换到横屏或者竖屏时调用并强制切换窗口为全屏或者退出全屏状态
     *
     * @param newConfig configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setCameraOrientation(false);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                setCameraOrientation(true);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back to the foreground hides both floating windows, since the full room is
        // visible again.
        EventLogger.logPageView("liveRoomPage");

        if (floatingView.isShown()) {
            floatingView.hide();
        }

        if (floatingCameraView != null) {
            // The camera button icon and isCameraOn are reset together so the next toggle opens
            // the camera rather than closing it.
            if (floatingCameraView.isShown()) {
                floatingCameraView.hideCamera();
                cameraButton.setImageResource(R.mipmap.ic_floating_view_camera_off);
                isCameraOn = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Teardown runs in onPause only when the activity is finishing, so socket events stop
        // reaching it before it is destroyed; a plain pause keeps the socket and video running.
        if (this.isFinishing()) {
            EventBus.getDefault().unregister(this);

            WebSocketManager.getInstance().disconnect();
            releaseVideoView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The floating entrance only appears while a screen capture is running; from M it also
        // needs the overlay permission, and without it a toast tells the user where to grant it.
        if (pushManager.isScreenCapturing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    ToastUtil.show("请在设置-权限设置里打开悬浮窗权限");
                } else {
                    showFloatingWindow();
                }
            } else {
                showFloatingWindow();
            }
        }
    }

    /**
     * Shown only while pushing and only once; the popup listener is attached again on each show.
     */
    private void showFloatingWindow() {
        if (pushManager.isPushing()) {
            if (!floatingView.isShown()) {
                floatingView.show();
                floatingView.setOnPopupItemClickListener(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Floating windows are hidden and the floating camera released before the video view is
        // released and the shared LiveRoom instance is torn down.
        if (floatingView.isShown()) {
            floatingView.hide();
        }

        if (floatingCameraView != null) {
            if (floatingCameraView.isShown()) {
                floatingCameraView.hideCamera();
            }
            floatingCameraView.release();
        }

        // May repeat the release already done in onPause when the activity was finishing.
        releaseVideoView();

        LiveRoom.destroyInstance();

        super.onDestroy();
    }

    /**
     * true gives the portrait placement (top margin equal to the status bar height, no left
     * margin), false the landscape one (no top margin, 10 dp left margin). The params are changed
     * in place, with no new layout request here.
     */
    private void adjustVideoMargin(boolean position) {
        if (position) {
            ((ViewGroup.MarginLayoutParams) layoutVideoInfo.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(this);
            ((ViewGroup.MarginLayoutParams) layoutVideoInfo.getLayoutParams()).leftMargin = 0;
        } else {
            ((ViewGroup.MarginLayoutParams) layoutVideoInfo.getLayoutParams()).topMargin = 0;
            ((ViewGroup.MarginLayoutParams) layoutVideoInfo.getLayoutParams()).leftMargin = ScreenUtil.dpToPx(10.0F);
        }
    }

    /**
     * Chooses the arrangement from the requested orientation, so callers must request the
     * orientation first, as setOrientation, zoomIn and zoomOut do. play=true means full screen:
     * the video fills the root. Otherwise portrait keeps the default constraints and resizes the
     * video width, and landscape splits the screen into video and message columns.
     */
    private void layoutVideo(boolean play) {
        boolean portrait = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        if (play) {
            fullVideoLayout();
        } else {
            if (portrait) {
                adjustVideoWidth();
            } else {
                fitVideoLayout();
            }
        }

        adjustVideoMargin(portrait);
    }

    private void adjustVideoWidth() {
        // Applies the builder's constraint set to the root, undoing any full-screen or split
        // constraints.
        constraintSetHelper.applyToLayout();

        // Screen size is read before posting and captured by the runnable; the view size is read
        // inside it, after layout.
        final int height = ScreenUtil.getScreenHeight(getContext());
        final int width = ScreenUtil.getScreenWidth(getContext());

        txCloudVideoView.post(new Runnable() {
            @Override
            public void run() {
                if (txCloudVideoView == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = txCloudVideoView.getLayoutParams();

                // 设置视频宽高比变化
                if (pushManager.isPlaying()) {
                    // Playing a tall stream: width = 260 dp in pixels × screen width / screen
                    // height. At 3× density (780 px) on a 1080×1920 screen that is 780 × 1080 /
                    // 1920 = 438 px. Multiplying before dividing keeps the integer result
                    // accurate. A wide stream takes the full width instead.
                    if (isWidthFitHeight) {
                        ((FrameLayout.LayoutParams)layoutParams).width = ScreenUtil.dpToPx(260.0F) * width / height;
                    } else {
                        ((FrameLayout.LayoutParams)layoutParams).width = FrameLayout.LayoutParams.MATCH_PARENT;
                    }
                } else {
                    // 当前是推流
                    ((FrameLayout.LayoutParams)layoutParams).width = txCloudVideoView.getHeight() * width / height;
                }

                ((FrameLayout.LayoutParams)layoutParams).gravity = Gravity.CENTER_HORIZONTAL;

                txCloudVideoView.requestLayout();
                txCloudVideoView.postInvalidate();
            }
        });
    }

    /**
     * Landscape split: the video area takes a fixed width of screenWidthOffset, pinned to the
     * left, top and bottom, and the message area fills the rest to its right. Sizes of 0 are
     * paired with connections to both opposite edges, so those dimensions stretch between the
     * connected edges.
     */
    private void fitVideoLayout() {
        ConstraintBuilder.Chain chain = constraintSetHelper.beginEdit();

        // video area
        int videoAreaId = videoArea.getId();
        int messageAreaId = messageArea.getId();

        chain.clearConstraints(videoAreaId)
                .setWidth(videoAreaId, screenWidthOffset)
                .setHeight(videoAreaId, 0)
                .connectLeftToLeft(videoAreaId, 0)
                .connectTopToTop(videoAreaId, 0)
                .connectBottomToBottom(videoAreaId, 0);

        chain.clearConstraints(messageAreaId)
                .setWidth(messageAreaId, 0)
                .setHeight(messageAreaId, 0)
                .connectLeftToRight(messageAreaId, videoAreaId)
                .connectTopToTop(messageAreaId, 0)
                .connectRightToRight(messageAreaId, 0)
                .connectBottomToBottom(messageAreaId, 0);

        chain.apply();

        // cloud video view
        txCloudVideoView.post(new Runnable() {
            @Override
            public void run() {
                if (txCloudVideoView == null) {
                    return;
                }

                // Screen dimensions are read as floats so the ratio below is not truncated.
                float height = ScreenUtil.getScreenHeight(getContext());
                float width = ScreenUtil.getScreenWidth(getContext());
                float parentHeight = txCloudVideoView.getHeight();

                // centerInParent
                FrameLayout.LayoutParams txCloudVideoViewParams = ((FrameLayout.LayoutParams) txCloudVideoView.getLayoutParams());
                // Height = view height / (screen width / screen height). With a 1080 px tall view
                // on a 2340×1080 screen, 1080 / 2.1667 = 498 px, and the view is then centered.
                int processHeight = (int) (parentHeight / (width / height));
                // Any exception while updating the params is only printed, leaving the previous
                // size in place.
                try {
                    txCloudVideoViewParams.height = processHeight;
                    txCloudVideoViewParams.gravity = Gravity.CENTER;
                    txCloudVideoView.requestLayout();
                    txCloudVideoView.postInvalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Full screen: the video area is pinned to all four edges of the root and the message area's
     * constraints are cleared.
     */
    private void fullVideoLayout() {
        ConstraintBuilder.Chain chain = constraintSetHelper.beginEdit();

        int videoAreaId = videoArea.getId();
        int messageAreaId = messageArea.getId();

        // clear
        chain.clearConstraints(videoAreaId)
                .setWidth(videoAreaId, 0)
                .setHeight(videoAreaId, 0)
                .connectLeftToLeft(videoAreaId, 0)
                .connectRightToRight(videoAreaId, 0)
                .connectTopToTop(videoAreaId, 0)
                .connectBottomToBottom(videoAreaId, 0);

        // reset
        chain.clearConstraints(messageAreaId);

        chain.apply();

        // cloud video view
        txCloudVideoView.post(new Runnable() {
            @Override
            public void run() {
                if (txCloudVideoView == null) {
                    return;
                }
                // The video view is made to match its parent in both directions after the new
                // constraints have been applied.
                txCloudVideoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                txCloudVideoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                txCloudVideoView.requestLayout();
                txCloudVideoView.postInvalidate();
            }
        });
    }

    @Override
    public void onWebLongPress() {
        PermissionUtil.requestPermissions(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, LiveRoomHalfActivity.this, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                if (shopWebFragment != null && shopWebFragment.isVisible()) {
                    shopWebFragment.showImageDialog();
                }
                if (bulletinBoardFragment != null && bulletinBoardFragment.isVisible()) {
                    bulletinBoardFragment.showImageDialog();
                }
                if (pcLiveFragment != null && pcLiveFragment.isVisible()) {
                    pcLiveFragment.showImageDialog();
                }
            }
        });
    }

    private void releaseVideoView() {
        // Emptying the container also detaches the video view if updateVideoLayout had placed it
        // there. The view is destroyed and hidden only after the room reports it has exited.
        txCloudVideoViewLayout.removeAllViews();

        pushManager.exitRoom(new RoomCallbacks.ExitCallback() {
            @Override
            public void onExited() {
                txCloudVideoView.onDestroy();
                txCloudVideoView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Callers always pass style 1, with the level taken from the slider or from the saved beauty
     * value setting.
     */
    private void setBeauty(int style, int value) {
        // 美颜
        pushManager.getBeautyManager().setBeautyStyle(style);
        // 美颜等级
        pushManager.getBeautyManager().setBeautyLevel(value);
    }

    private void muteMic(boolean muted) {
        pushManager.muteLocalAudio(muted);
    }

    private void setCameraOrientation(boolean screen) {
        // true (portrait) sets home orientation 1 and false sets 0, the same values
        // onConfigurationChanged uses.
        if (screen) {
            pushManager.setHomeOrientation(1);
        } else {
            pushManager.setHomeOrientation(0);
        }
    }

    /**
     * Hides the comment list and both special-message areas and stops the special helper from
     * showing more.
     */
    private void hideBarrage() {
        layoutBarrageComment.setVisibility(View.GONE);
        layoutBarrageSpecial.setVisibility(View.GONE);
        layoutBarrageSpecialRedPacket.setVisibility(View.GONE);
        barrageSpecialHelper.setActive(false);
    }

    private void showBarrage() {
        // The barrage setting decides visibility, so calling showBarrage while barrages are
        // off hides the barrage instead.
        if (!LiveSettings.getInstance().isBarrageOpen()) {
            hideBarrage();
        } else {
            layoutBarrageComment.setVisibility(View.VISIBLE);
            layoutBarrageSpecial.setVisibility(View.VISIBLE);
            layoutBarrageSpecialRedPacket.setVisibility(View.VISIBLE);
            barrageSpecialHelper.setActive(true);
        }
    }

    @Override
    public void showTopic(@NonNull InitTopicBean.LiveTopicView liveTopicView
            , final boolean liveStarted
            , final boolean hasLiveRole
            , long viewerCount) {
        final String liveId = liveTopicView.getLiveId();
        if (liveId == null) {
            return;
        }

        initBulletinBoard(liveId);
        ImageLoader.load(ivLiveBg, liveTopicView.getBackgroundUrl());
        ivLiveBg.setVisibility(View.VISIBLE);

        initVideoInfo(liveId, liveTopicView.getTopic(), liveStarted, hasLiveRole, liveTopicView, viewerCount);

        initBarrageComment(liveId);

        initShop(liveId, liveTopicView.isProductRecommend());

        // The red-packet flag is used as the message list's edit mode, as in handleBarrageFlag.
        boolean speak = liveTopicView.isShowRedPacket();
        String postRole = "";
        String listRole = "";
        // Both roles stay empty strings when the topic has no role entity.
        if (liveTopicView.getRoleEntity() != null) {
            listRole = liveTopicView.getRoleEntity().getTopicRole();
            postRole = liveTopicView.getRoleEntity().getEntityRole();
        }
        initMessageSpeakList(liveId, speak, postRole, listRole);
    }

    private void initBulletinBoard(String liveId) {
        bulletinBoardHelper = new LiveBulletinBoardCommonHelper(this, layoutBulletinBoardArea, topicId, liveId, "liveRoomPage");
    }

    private void initVideoInfo(String liveId, String topic, boolean liveStarted, boolean hasLiveRole, InitTopicBean.LiveTopicView liveTopicView, long viewerCount) {
        // The video info helper owns the toolbar and pushing controls; its callbacks below map its
        // events to zoom changes, dialogs, push settings and presenter queries.
        videoInfoHelper = new LiveHalfVideoInfoHelper(this, R.id.layout_video_info, hasLiveRole, topicId, liveId);
        videoInfoHelper.setListener(new LiveHalfVideoInfoHelper.HalfVideoListener() {
            @Override
            public void onZoomOut() {
                zoomOut();
            }

            @Override
            public void onZoomIn() {
                zoomIn();
            }

            @Override
            public void onShare() {
                // The share dialog gets 0 in portrait and 1 otherwise; the chosen share target is
                // forwarded to the presenter's shareTopic.
                MediaShareDialog mediaShareDialog = MediaShareDialog.newInstance(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ?
                        0 : 1);
                mediaShareDialog.setShareListener(new MediaShareDialog.ShareTargetListener() {
                    @Override
                    public void onShareTarget(int shareTarget) {
                        ((LiveRoleContract.LiveRolePresenter) presenter).shareTopic(shareTarget);
                    }
                });
                mediaShareDialog.show(getSupportFragmentManager(), "MediaShareDialog");

                // 日志
                EventLogger.logExposure("liveRoomPage",
                        "toolbar",
                        "",
                        "share",
                        "",
                        "");

                EventLogger.logClick("liveRoomPage",
                        "toolbar",
                        "",
                        "share",
                        "",
                        "");
            }

            @Override
            public void onCourseData() {
                ((LiveRoleContract.LiveRolePresenter) presenter).openH5Page("course_data_card");
                // log
                EventLogger.logClick("liveRoomPage",
                        "toolbar",
                        "",
                        "topicData",
                        "",
                        "");
            }

            @Override
            public void onChangePushType() {
                // log
                EventLogger.logClick("liveRoomPage",
                        "pushPage",
                        "",
                        "cameraButton",
                        "",
                        "");
                // The camera button only opens the push type dialog; switching happens in that
                // dialog's callbacks.
                showChangePushTypeDialog();
            }

            @Override
            public void onBeautyChanged(int level) {
                // Slider level changes go straight to the beauty level, with style 1.
                setBeauty(1, level);
            }

            @Override
            public void onMuteChanged(boolean mute) {
                muteMic(mute);
                // log
                EventLogger.logClick("liveRoomPage",
                        "pushPage",
                        "",
                        "mic",
                        "",
                        "");
            }

            @Override
            public void onOrientationChanged(boolean portrait) {
                // Switching screen orientation goes through setOrientation, which also saves the
                // choice for the next launch.
                setOrientation(portrait);
                // log
                EventLogger.logClick("liveRoomPage",
                        "pushPage",
                        "",
                        "switchScreen",
                        "",
                        "");
            }

            @Override
            public void onBack() {
                LiveRoomHalfActivity.this.onBackPressed();
            }

            @Override
            public void onInvite() {
                ((LiveRoleContract.LiveRolePresenter) presenter).openH5Page("guest_list");
            }

            // The PC-live button registers a selection callback; the PC-live web dialog opens only
            // once the presenter reports a selection.
            @Override
            public void onPcLive() {
                // 点击电脑开播
                EventLogger.logClick("liveRoomPage",
                        "pushPage",
                        "",
                        "pcLiveButton",
                        "",
                        "");

                ((LiveRoleContract.LiveRolePresenter) presenter).loadChargeInfo(new LiveRoleContract.OnSelectedListener() {
                    @Override
                    public void onSelected() {
                        showPcLive();
                    }
                });
            }

            @Override
            public void onMobileLive() {
                // log
                EventLogger.logExposure("liveRoomPage", "toLive");
                EventLogger.logClick("liveRoomPage", "toLive");

                // Opening the live room needs the permissions first; the grant leads to zoomIn.
                startLiveWithPermission();
            }

            // Both start-push buttons go through startPushLive.
            @Override
            public void onStartPush() {
                startPushLive();
            }

            @Override
            public void onStartPushShareScreen() {
                startPushLive();
            }

            @Override
            public void onBarrageToggled() {
                // Re-applies barrage visibility from the barrage setting after an edit; showBarrage
                // itself also checks the setting.
                if (LiveSettings.getInstance().isBarrageOpen()) {
                    showBarrage();
                } else {
                    hideBarrage();
                }
            }

            @Override
            public void onComment() {
                ((LiveRoleContract.LiveRolePresenter) presenter).openRoleSetting();
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the info overlay are forwarded to the video view, whose result
                // decides whether the event is consumed.
                return txCloudVideoView.onTouch(v, event);
            }
        });
        videoInfoHelper.setNotice(topic);
        // The viewer count from the topic load is shown as the secondary notice.
        videoInfoHelper.setSecondaryNotice(String.format("听课人次：%s", viewerCount));
        videoInfoHelper.setLiveTopicView(liveTopicView);
        // A started topic gets the in-time layout and any other the not-started one; both receive
        // the live-role flag.
        if (liveStarted) {
            videoInfoHelper.showNotPushInTimeInHalf(hasLiveRole);
        } else {
            videoInfoHelper.showNotPushFutureTimeInHalf(hasLiveRole);
        }
    }

    private void setOrientation(boolean portrait) {
        // Persists the choice, then requests portrait for true and landscape for false before
        // laying out, because layoutVideo reads the requested orientation.
        LiveSettings.getInstance().setPortrait(portrait);
        if (portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Re-lays out for the current full-screen state; from onCreate that is the half layout,
        // since isFullScreen starts false.
        layoutVideo(isFullScreen);
    }

    /**
     * 推流中恢复推流：摄像头推流时重新开启预览，屏幕共享时恢复屏幕推流
     */
    private void restorePush() {
        if (!pushManager.isScreenCapturing()) {
            pushManager.startLocalPreview(txCloudVideoView);
            setCameraOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            txCloudVideoView.onResume();
            txCloudVideoView.setVisibility(View.VISIBLE);
            videoInfoHelper.showPushingInFull();
        } else {
            pushManager.startScreenCapture();
            videoInfoHelper.showPushingInFullShareScreen();
        }
        pushManager.resumePush();
    }

    /**
     * 在摄像头推流和屏幕共享之间切换
     */
    private void togglePushState() {
        if (pushManager.isPushing()) {
            pushManager.pausePush();
            videoInfoHelper.applyUserTag("暂停中");
        }

        if (!pushManager.isScreenCapturing()) {
            pushManager.stopLocalPreview();
            txCloudVideoView.onPause();
            txCloudVideoView.setVisibility(View.GONE);

            videoInfoHelper.switchToShareScreen();
        } else {
            pushManager.startLocalPreview(txCloudVideoView);

            boolean portrait = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            setCameraOrientation(portrait);
            if (LiveSettings.getInstance().isBackCamera()) {
                // As in zoomIn, the back-camera setting decides whether the camera is switched once the
                // preview has started.
                pushManager.switchCamera();
            }

            txCloudVideoView.onResume();
            txCloudVideoView.setVisibility(View.VISIBLE);

            videoInfoHelper.exitShareScreen();
        }

        if (pushManager.isPushing()) {
            restorePush();
        }
    }

    /**
     * 缩小至半屏
     */
    private void zoomOut() {
        isFullScreen = false;

        // 切换为半屏后，未推流且未播放时显示直播背景图
        if (pushManager.isPushing() || pushManager.isPlaying()) {
            ivLiveBg.setVisibility(View.GONE);
        } else {
            ivLiveBg.setVisibility(View.VISIBLE);
        }

        // 竖屏
        if (pushManager.isPlaying()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        layoutVideo(false);

        videoInfoHelper.switchToHalf();
        // Keeps the comment list on its newest entry after the resize.
        barrageCommentHelper.scrollToBottom();

        // 如果停止了播放，销毁txCloudVideoView
        if (videoInfoHelper.isNotPushHalfState()) {
            pushManager.stopLocalPreview();
            txCloudVideoView.onDestroy();
            txCloudVideoView.setVisibility(View.GONE);
        }

        // 隐藏引导图
        ivGuide.setVisibility(View.GONE);
        ivGuide.setOnClickListener(null);

        EventLogger.logClick("liveRoomPage", "pushPage", "",
                "zoomOut", "", "");
    }

    /**
     * 放大至全屏
     */
    private void zoomIn() {
        isFullScreen = true;

        // 切换为全屏后，直播背景图需隐藏
        ivLiveBg.setVisibility(View.GONE);

        if (pushManager.isPlaying()) {
            if (isWidthFitHeight) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        // 全屏
        layoutVideo(true);

        videoInfoHelper.switchToFull();

        // 从未直播到准备直播，需重新开启预览
        if (videoInfoHelper.isNotPushFullState()) {
            pushManager.startLocalPreview(txCloudVideoView);

            boolean portrait = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            setCameraOrientation(portrait);

            if (LiveSettings.getInstance().isBackCamera()) {
                pushManager.switchCamera();
            }

            // 设置 - 磨皮数
            setBeauty(1, LiveSettings.getInstance().getBeautyValue());
            // 美颜设置 - 声音
            muteMic(LiveSettings.getInstance().isMuted());

            txCloudVideoView.setVisibility(View.VISIBLE);

            ((LiveRoleContract.LiveRolePresenter) presenter).drawWatermark();

            // The guide is shown once: the setting is cleared before the image is shown, so later
            // zooms skip it. The image matches the orientation, and tapping it hides it through
            // onClick.
            if (LiveSettings.getInstance().isShowScreenLiveHint()) {
                // 显示引导图，并告知不再引导
                LiveSettings.getInstance().setShowScreenLiveHint(false);

                if (portrait) {
                    ivGuide.setImageResource(R.drawable.bg_live_guide_screen_in_half_por);
                } else {
                    ivGuide.setImageResource(R.drawable.bg_live_guide_screen_in_half_lan);
                }
                ivGuide.setVisibility(View.VISIBLE);
                ivGuide.setOnClickListener(this);
            } else {
                ivGuide.setVisibility(View.GONE);
                ivGuide.setOnClickListener(null);
            }
        }
    }

    private void showChangePushTypeDialog() {
        // The share-screen state is captured when the dialog opens, so its callbacks act on that
        // state even if the layout changes while it is open.
        final boolean halfLayout = videoInfoHelper.isShareScreenState();

        boolean portrait = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Screen sharing is offered only when the live has started and the helper is
        // not in its share-screen state.
        boolean screenShare = ((LiveRoleContract.LiveRolePresenter) presenter).isLiveStarted() && !halfLayout;
        LiveMenuChangePushTypeDialog dialog = LiveMenuChangePushTypeDialog.newInstance(screenShare, portrait);
        dialog.setListener(new LiveMenuChangePushTypeDialog.PushTypeListener() {
            @Override
            public void onChangeCamera() {
                // log
                EventLogger.logClick("liveRoomPage", "pushPage",
                        "", "switchCamera", "", "");
                EventLogger.logExposure("liveRoomPage", "pushPage",
                        "", "switchCamera", "", "");
                // Outside the half layout the camera is simply switched; inside it, the dialog
                // toggles between camera and screen output.
                if (!halfLayout) {
                    pushManager.switchCamera();
                } else {
                    togglePushState();
                }
            }

            @Override
            public void onScreenShare() {
                // log
                EventLogger.logClick("liveRoomPage", "pushPage",
                        "", "screenLiveButton", "", "");
                EventLogger.logExposure("liveRoomPage", "pushPage",
                        "", "screenLiveButton", "", "");
                // Screen sharing always goes through the warning dialog, which leads to the
                // overlay-permission check.
                showScreenShareWarning();
            }
        });
        dialog.show(getSupportFragmentManager(), "change_push_type_dialog");
    }

    /**
     * Screen sharing from M needs the overlay permission. Without it, a dialog explains this and
     * can open the system settings screen for a result; with it, or below M, the push mode is
     * toggled at once.
     */
    private void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                String permissionText = "注意：不开启该权限，无法屏幕共享直播";

                Spannable spannable = new SpannableString(permissionText);
                // The note line is colored across its whole length.
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F73657")), 0, permissionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append("屏幕共享直播时需要开启系统悬浮窗权限").append("\n").append(spannable);

                CommonAffirmDialog dialog = CommonAffirmDialog.newInstance(2)
                        .setTitleText("悬浮窗权限未开启")
                        .setContentText((CharSequence) spannableStringBuilder)
                        .setCancelText("取消")
                        .setOkText("去设置")
                        .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                            @Override
                            public void onConfirm() {
                                EventLogger.logClick("liveRoomPage", "floatingViewPermissionAlert",
                                        "", "toSetAuthorizationButton",
                                        "", "");
                                EventLogger.logExposure("liveRoomPage", "floatingViewPermissionAlert",
                                        "", "toSetAuthorizationButton",
                                        "", "");

                                // 开启设置
                                Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                // The result comes back to onActivityResult under
                                // REQUEST_OVERLAY_PERMISSION; that handler shows the floating
                                // window and does not toggle the push mode.
                                startActivityForResult(permissionIntent, REQUEST_OVERLAY_PERMISSION);
                            }

                            @Override
                            public void onCancel() {
                                // 取消
                            }
                        });
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), "confirm_screen_share_dialog_and_get_permission");
            } else {
                togglePushState();
            }
        } else {
            togglePushState();
        }
    }

    /**
     * Builds the screen-share warning text: a colored privacy warning, a tutorial heading, a
     * clickable tutorial link that opens the in-app browser, and two usage steps. Confirming moves
     * on to the overlay-permission check; the dialog cannot be dismissed without a choice.
     */
    private void showScreenShareWarning() {
        String warning = "注意：屏幕共享直播开始，截取手机屏幕上显示的所有内容，请注意隐私保护和文明直播\n";
        Spannable warningSpannable = new SpannableString(warning);
        warningSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F73657")), 0, warning.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String videoTapTip = ">>点击查看视频教程<<\n";
        Spannable videoTapSpannable = new SpannableString(videoTapTip);
        videoTapSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewBrowserActivity.startBrowser(getBaseContext(), "https://m.liveapp.example/wechat/page/channel-intro?channelId=2000011099180692");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3279DD"));
                ds.setUnderlineText(false);
            }
        }, 0, videoTapTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String second = "\n屏幕共享教程：";
        String third = "\n1、点击下方【立即切换】，使用屏幕共享，设备会自动检测系统并提示打开相应的权限，请注意授权弹窗并开启\n";
        String fourth = "\n2、开始直播后，观众将看到你的手机画面，也能听到你的声音，主播只需回到手机桌面，观众能看与你一致的手机画面\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(warningSpannable).append(second)
                .append(videoTapSpannable).append(third)
                .append(fourth);

        CommonAffirmDialog dialog = CommonAffirmDialog.newInstance(2)
                .setTitleText("确认切换屏幕共享吗？")
                .setContentText((CharSequence) spannableStringBuilder)
                .setCancelText("取消")
                .setOkText("立即切换")
                .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        // log
                        EventLogger.logClick("liveRoomPage", "screenLiveWarningAlert",
                                "", "switchScreenLiveButton",
                                "", "");
                        EventLogger.logExposure("liveRoomPage", "screenLiveWarningAlert",
                                "", "switchScreenLiveButton",
                                "", "");
                        checkOverlayPermission();
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "confirm_screen_share_dialog");
    }

    /**
     * Opens the PC-live page for the current topic; in landscape the dialog is narrowed to the
     * message column's current width so the video stays visible.
     */
    private void showPcLive() {
        if (topicId != null) {
            pcLiveFragment = WebViewBrowserFragment.newInstance(String.format(WebUrls.computerLiveUrl, topicId));

            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                // 横屏
                int width = messageArea.getWidth();
                pcLiveFragment.setDialogWidth(width);
            }

            pcLiveFragment.show(getSupportFragmentManager(), "web_fragment_pc_live");
        }
    }

    /**
     * Builds the comment list for this live id, loads existing comments, and applies the barrage
     * setting to the barrage visibility; tapping a comment opens the comment dialog.
     */
    private void initBarrageComment(String liveId) {
        // 弹幕
        barrageCommentHelper = new LiveBarrageCommentHalfHelper(this, layoutBarrageComment
                , R.layout.layout_live_room_half_barrage_comment, topicId, liveId);
        barrageCommentHelper.setListener(new LiveBarrageCommentHalfHelper.CommentListener() {
            @Override
            public void onCommentTapped() {
                ((LiveRoleContract.LiveRolePresenter) presenter).openRoleSetting();
            }
        });
        barrageCommentHelper.loadComments();

        showBarrage();
    }

    /**
     * Builds the shop helper for this topic; a shop click opens the shop.
     */
    private void initShop(String liveId, boolean showShop) {
        shopHelper = new LiveShopHalfHelper(this, topicId, liveId, layoutShop, layoutShopTopping, R.layout.layout_live_room_shop
                , R.layout.layout_live_room_shop_new_good);
        shopHelper.setClickListener(new LiveShopHalfHelper.OnShopClickListener() {
            @Override
            public void onShopClick() {
                ((LiveRoleContract.LiveRolePresenter) presenter).onSpeakToggle(true);
            }
        });

        // 更新购物图标
        updateShopIcon(showShop, true);
        LiveRoomSettingDialog.TopicState.setProductRecommend(topicId, showShop);
    }

    /**
     * The message list gets the topic and live ids plus the post and list roles; its edit mode
     * comes from the red-packet flag before the first refresh.
     */
    private void initMessageSpeakList(String liveId, boolean speak, String postRole, String listRole) {
        messageSpeakListHelper = new LiveMessageSpeakListHelper(this, layoutMessageSpeakArea, R.layout.layout_live_room_message_area_speak
                , topicId, liveId, postRole, listRole);
        messageSpeakListHelper.setEditMode(speak);
        messageSpeakListHelper.refresh();
    }

    @Override
    public void drawWatermarkBitmap(Bitmap bitmap, float width, float height, float alpha) {
        // The presenter's bitmap and size go straight to the push watermark.
        pushManager.setWatermark(bitmap, width, height, alpha);
    }

    @Override
    public void showOnlineUsers(List<BaseUserInfoBean> users, int count, int viewerCount) {
        // 设置在线用户
        videoInfoHelper.applyUserList(users);
        videoInfoHelper.applyPosition(count, viewerCount);
    }

    @Override
    public void pushStream(final String rtmpUrl, final boolean triggerDirectly) {
        if (!pushManager.isPushing()) {
            if (triggerDirectly) {
                pushManager.startScreenCapture();
                startLivePush(rtmpUrl);
            } else {
                layoutPushCountdown.setVisibility(View.VISIBLE);
                pushCountDownTextView.startCountDown(3, new PushCountDownTextView.CountDownListener() {
                    @Override
                    public void onFinish() {
                        layoutPushCountdown.setVisibility(View.GONE);
                        startLivePush(rtmpUrl);
                    }
                });
            }
        }
    }

    /**
     * Starts the stream with a loading indicator that every callback outcome hides.
     */
    private void startLivePush(String rtmpUrl) {
        showDefaultLoading();

        pushManager.startPushStream(rtmpUrl, new RoomCallbacks.PushCallback() {
            @Override
            public void onPushError(int errCode, String errMsg) {
                hideLoading();
                ToastUtil.show(errMsg);

                // Error -5 asks the server config to fetch the live licence again, and -1308
                // resets the helper's push toggle and exits the room; other codes only show the
                // message.
                if (errCode == -5) {
                    ServerConfig.getInstance().fetchLiveLicence(getBaseContext());
                } else if (errCode == -1308) {
                    videoInfoHelper.switchToShareScreen();
                    pushManager.exitRoom(null);
                }
            }

            @Override
            public void onPushStarted() {
                // 成功直播回调
                LiveSettings.getInstance().setPushType(2);
                hideLoading();

                ivLiveBg.setVisibility(View.GONE);

                videoInfoHelper.startPushing();

                // 设置 - 磨皮数
                setBeauty(1, LiveSettings.getInstance().getBeautyValue());
                // 美颜设置 - 声音
                muteMic(LiveSettings.getInstance().isMuted());
            }

            @Override
            public void onPushNetStatus(String speedText, String qualityText) {
                videoInfoHelper.applyTwoTexts(speedText, qualityText);
            }
        });
    }

    @Override
    public void playVideo(String rtmpUrl) {
        pushManager.startPlayStream(rtmpUrl, txCloudVideoView, new RoomCallbacks.PlayCallback() {
            @Override
            public void onPlayError(int errCode, String errMsg) {
                ToastUtil.show(errMsg);
            }

            @Override
            public void onPlayStarted() {
                ivLiveBg.setVisibility(View.GONE);

                videoInfoHelper.showPlaying();
            }

            @Override
            public void onVideoSizeChanged(float horizon, float vertical) {
                // Decides the stream shape: 1920×1080 gives ratio 1.78 and is wide
                // (isWidthFitHeight false), 720×1280 is tall, and equal sides count as tall.
                float ratio = horizon / vertical;

                if (horizon <= vertical) {
                    Log.e(TAG, "宽度小于高度");
                    isWidthFitHeight = true;
                } else {
                    isWidthFitHeight = false;
                    Log.e(TAG, "宽度大于高度");
                }

                updateVideoLayout(ratio);
            }

            @Override
            public void onNetStatus(String speedText, String qualityText) {
                videoInfoHelper.applyTwoTexts(speedText, qualityText);
            }
        });
    }

    /**
     * Re-attaches the video view to its container sized for the stream shape; runs posted and
     * checks the container again inside the runnable.
     */
    private void updateVideoLayout(final float ratio) {
        if (txCloudVideoViewLayout != null) {
            txCloudVideoViewLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (txCloudVideoViewLayout != null) {
                        // The container is cleared before the view is added so it never holds the
                        // video view twice.
                        txCloudVideoViewLayout.removeAllViews();
                        if (isWidthFitHeight) {
                            txCloudVideoViewLayout.addView(txCloudVideoView,
                                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            txCloudVideoView.setVisibility(View.VISIBLE);
                        } else {
                            if (isFullScreen) {
                                txCloudVideoViewLayout.addView(txCloudVideoView,
                                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            } else {
                                // A wide stream in the half layout gets the full width and a
                                // height of screen width / ratio: 1080 px / 1.78 = 607 px.
                                txCloudVideoViewLayout.addView(txCloudVideoView,
                                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(ScreenUtil.getScreenWidth(getContext()) / ratio)));
                            }

                            txCloudVideoView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showCountdown(String timeTips) {
        videoInfoHelper.setTimeTips(timeTips);
    }

    @Override
    public void onLiveStopped() {
        ivLiveBg.setVisibility(View.GONE);

        // 播放面板
        txCloudVideoView.onDestroy();
        txCloudVideoView.setVisibility(View.GONE);

        videoInfoHelper.showLiveEnd();
    }

    /**
     * 刷新 - 购物车
     */
    public void updateShopIcon(boolean shopping, final boolean refreshData) {
        if (shopHelper != null) {
            shopHelper.updateShopIcon(shopping, refreshData);
        }
    }

    @Override
    public void showChargeInfo(boolean using, int count) {
        String dominantContent = "欠费状态下\n1、所有视频课程（录播、直播、回放）将被隐藏，未报名的用户不可见，补缴后自动恢复显示 \n2、无法发起直播";
        String selectedContent = "欠费状态下\n1、所有视频课程（录播、直播、回放）将被隐藏，未报名的用户不可见，补缴后自动恢复显示 \n2、无法发起直播 \n3、次日无法获得"
                + count + "人赠送流量";
        String content = using ? selectedContent : dominantContent;

        CommonAffirmDialog dialog = CommonAffirmDialog.newInstance(5)
                .setCloseButtonVisible(true);
        dialog.setTitleText("你的流量账号欠费了，补缴后才能进行直播")
                .setContentText((CharSequence) content)
                .setSingleText("立即充值")
                .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        ((LiveRoleContract.LiveRolePresenter) presenter).openLiveRoomPage();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "live-charge-issue");
    }

    @Override
    public void showError() {
        ToastUtil.show("直播间加载失败，请稍后重试");
    }

    @Override
    public void showChargeDenied() {
        CommonAffirmDialog dialog = CommonAffirmDialog.newInstance(6)
                .setContentText((CharSequence) "该直播间的流量账号欠费了，暂无法进行直播，请联系管理员补缴")
                .setCancelText("我知道了");
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "live-charge-issue");
    }

    /**
     * Shown after the live ends; the details button asks the presenter for the
     * "course_data_card_tab2" query.
     */
    public void showLiveDataDialog() {
        CommonAffirmDialog dialog = CommonAffirmDialog.newInstance(1)
                .setCloseButtonVisible(true);
        dialog.setTitleText("直播结束，你的直播数据已生成")
                .setOkText("查看详情")
                .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        ((LiveRoleContract.LiveRolePresenter) presenter).openH5Page("course_data_card_tab2");
                    }

                    @Override
                    public void onCancel() {
                        // ignored
                    }
                });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "live-data");
    }

    @Override
    public void openLiveSetting(String topic, InitTopicBean bean, boolean messageEnabled) {
        LiveRoomSettingDialog dialog = LiveRoomSettingDialog.newInstance(
                topic, topicId, bean, messageEnabled, jsOrderFinished);

        boolean portrait = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (!portrait) {
            dialog.setDialogWidth(messageArea.getWidth());
        }

        dialog.setBarrageListener(new LiveRoomSettingDialog.BarrageListener() {
            @Override
            public void onBarrageChanged(boolean on) {
                LiveSettings.getInstance().setBarrageOpen(on);
                videoInfoHelper.refresh(on);
            }
        });
        dialog.show(getSupportFragmentManager(), "PortraitLiveRoomFragment");
    }

    @Override
    public void openRoleSetting(String topic, RoleEntityBean roleEntityBean) {
        commentDialog = CommentDialog.newInstance(topicId, topic);

        boolean portrait = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (!portrait) {
            int width = isFullScreen ? (ScreenUtil.getScreenWidth(this) - screenWidthOffset) : messageArea.getWidth();
            commentDialog.setWindowWidth(width);
        }

        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field on dismiss stops handleComment from inserting into a closed
                // dialog.
                commentDialog = null;
            }
        });

        commentDialog.setRoleEntity(roleEntityBean)
                .show(getSupportFragmentManager(), "PortraitLiveRoomFragment");
    }

    @Override
    public void openLiveManage(String boardId) {
        if (topicId != null && boardId != null) {
            bulletinBoardFragment = WebViewBrowserFragment.newInstance(String.format(WebUrls.publicityCardUrl, topicId, boardId));

            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                // 横屏
                int width = messageArea.getWidth();
                bulletinBoardFragment.setDialogWidth(width);
            }

            bulletinBoardFragment.show(getSupportFragmentManager(), "web_fragment_bulletin_board");
        }

        boolean portrait = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // 公告牌
        EventLogger.logExposure("liveRoomPage",
                "interactiveDialog",
                "",
                "bulletinBoard",
                portrait ? "portrait" : "landscape",
                "");
        EventLogger.logClick("liveRoomPage",
                "interactiveDialog",
                "",
                "bulletinBoard",
                portrait ? "portrait" : "landscape",
                "");

    }

    @Override
    public void openSpeakManage(String notice) {
        if (topicId != null && notice != null) {
            shopWebFragment = WebViewBrowserFragment.newInstance(String.format(WebUrls.liveSaleUrl, notice, topicId));

            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                // 横屏
                int width = messageArea.getWidth();
                shopWebFragment.setDialogWidth(width);
            }

            shopWebFragment.show(getSupportFragmentManager(), "web_fragment_shop");
        }
    }

    @Override
    public void showToolsPanel(int shareTarget) {
        final int type = shareTarget;

        boolean portrait = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        BuyLiveProfessionalVersionDialog dialog =
                BuyLiveProfessionalVersionDialog.newInstance(type, !portrait);
        dialog.setOnClickBuyButtonListener(new BuyLiveProfessionalVersionDialog.OnClickBuyButtonListener() {
            @Override
            public void onBuyClick(String url) {
                WebViewBrowserActivity.startBrowser(getBaseContext(), url);
                if (type == 0) {
                    EventLogger.logClick("liveRoomPage",
                            "upgradeProfessionalVersionAlert", "", "confirm", "", "");
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "buy_live_pro_dialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsOrderFinishedEvent(OrderFinishedEvent event) {
        if (event == null || !event.isLiveRoomProfessionalOrder()) {
            return;
        }

        jsOrderFinished = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketReceiveEvent(MessageEvent socketEvent) {
        if (socketEvent.getCode() == 1) {
            // socket连接成功后join topic频道
            WebSocketManager.getInstance().joinTopic(topicId);
        } else {
            String message = socketEvent.getMessage();
            SocketMessageBean basicBean = GsonHelper.getGson().fromJson(message, SocketMessageBean.class);
            if ("PUSH_MSG".equals(basicBean.getMsgType())) {
                SocketMessageBean<RecvUserNumBean> bean = GsonHelper.getGson().fromJson(message,
                        new TypeToken<SocketMessageBean<RecvUserNumBean>>() {
                        }.getType());
                RecvUserNumBean recvUserNumBean = bean.getData();
                handleUserNum(recvUserNumBean);
            } else if ("SPEAK".equals(basicBean.getMsgType())) {
                SocketMessageBean<RecvTopicMessageBean> bean = GsonHelper.getGson().fromJson(message,
                        new TypeToken<SocketMessageBean<RecvTopicMessageBean>>() {
                        }.getType());
                RecvTopicMessageBean recvTopicMessageBean = bean.getData();
                handleTopicMessage(recvTopicMessageBean);
            } else if ("SPEAK_LIKES".equals(basicBean.getMsgType())) {
                SocketMessageBean<RecvLikeMsgBean> bean = GsonHelper.getGson().fromJson(message,
                        new TypeToken<SocketMessageBean<RecvLikeMsgBean>>() {
                        }.getType());
                RecvLikeMsgBean recvLikeMsgBean = bean.getData();
                handleLike(recvLikeMsgBean);
            } else if ("DELETE_SPEAK".equals(basicBean.getMsgType())) {
                SocketMessageBean<RecvDeleteMsgBean> bean = GsonHelper.getGson().fromJson(message,
                        new TypeToken<SocketMessageBean<RecvDeleteMsgBean>>() {
                        }.getType());
                RecvDeleteMsgBean recvDeleteMsgBean = bean.getData();
                handleDeleteMsg(recvDeleteMsgBean);
            } else if ("COMMENT".equals(basicBean.getMsgType())) {
                SocketMessageBean<CommentBean> bean = GsonHelper.getGson().fromJson(message,
                        new TypeToken<SocketMessageBean<CommentBean>>() {
                        }.getType());
                CommentBean commentBean = bean.getData();
                handleComment(commentBean);
            } else if ("DELETE_COMMENT".equals(basicBean.getMsgType())) {
                SocketMessageBean<RecvDeleteCommentMsgBean> bean = GsonHelper.getGson().fromJson(message,
                        new TypeToken<SocketMessageBean<RecvDeleteCommentMsgBean>>() {
                        }.getType());
                RecvDeleteCommentMsgBean recvDeleteMsgBean = bean.getData();
                handleDeleteComment(recvDeleteMsgBean);
            } else if ("LIVE_END".equals(basicBean.getMsgType())) {
                SocketMessageBean<RecvLiveEndMessageBean> bean = GsonHelper.getGson().fromJson(message,
                        new TypeToken<SocketMessageBean<RecvLiveEndMessageBean>>() {
                        }.getType());
                RecvLiveEndMessageBean recvLiveEndMessageBean = bean.getData();
                handleLiveEnd(recvLiveEndMessageBean);
            } else if (TextUtils.equals("TOPIC_STATUS", basicBean.getMsgType())) {
                SocketMessageBean<RecvBanSpeakBean> bean = GsonHelper.getGson().fromJson(message,
                        new TypeToken<SocketMessageBean<RecvBanSpeakBean>>() {
                        }.getType());
                RecvBanSpeakBean recvBanSpeakBean = bean.getData();
                if (recvBanSpeakBean != null) {
                    // A null barrage flag marks a whole-room ban change, stored per topic as
                    // banned when isBanned is "Y". Otherwise the message carries the red-packet
                    // flag, which sets the message list's edit mode and is stored per topic.
                    if (recvBanSpeakBean.getBarrageFlag() == null) {// 全场禁言
                        handleBanSpeak(recvBanSpeakBean);
                        LiveRoomSettingDialog.TopicState.setBanned(recvBanSpeakBean.getTopicId(),
                                TextUtils.equals("Y", recvBanSpeakBean.getIsBanned()));

                    } else { // 开通红包显示
                        handleBarrageFlag(recvBanSpeakBean);
                        LiveRoomSettingDialog.TopicState.setShowRedPacket(recvBanSpeakBean.getTopicId(),
                                recvBanSpeakBean.isShowRedPacket());

                    }
                }
            } else if (TextUtils.equals("ONLINE_USER", basicBean.getMsgType())) {
                SocketMessageBean<RecvOnlineUserBean> bean = GsonHelper.getGson().fromJson(message,
                        new TypeToken<SocketMessageBean<RecvOnlineUserBean>>() {
                        }.getType());
                RecvOnlineUserBean recvOnlineUserBean = bean.getData();
                handleOnlineUser(recvOnlineUserBean);
            } else if (TextUtils.equals("LIVE_STATUS", basicBean.getMsgType())) {
                SocketMessageBean<RecvLiveStatusBean> bean = GsonHelper.getGson().fromJson(message,
                        new TypeToken<SocketMessageBean<RecvLiveStatusBean>>() {
                        }.getType());
                RecvLiveStatusBean recvLiveStatusBean = bean.getData();
                handleLiveStatus(recvLiveStatusBean);
            } else if (TextUtils.equals("PRODUCT_ONSALE", basicBean.getMsgType())) {
                SocketMessageBean<RecvProductOnSaleBean> bean = GsonHelper.getGson().fromJson(message,
                        new TypeToken<SocketMessageBean<RecvProductOnSaleBean>>() {
                        }.getType());
                RecvProductOnSaleBean recvProductOnSaleBean = bean.getData();
                handleProductOnSale(recvProductOnSaleBean);
            } else if (TextUtils.equals("ENTER_PRODUCT", basicBean.getMsgType())) {
                SocketMessageBean<RecvEnterProductBean> bean = GsonHelper.getGson().fromJson(message,
                        new TypeToken<SocketMessageBean<RecvEnterProductBean>>() {
                        }.getType());
                RecvEnterProductBean recvEnterProductBean = bean.getData();
                handleEnterProduct(recvEnterProductBean);
            } else if (TextUtils.equals("PUTAWAY_PRODUCT", basicBean.getMsgType())) {
                SocketMessageBean<RecvPutAwayProductBean> bean = GsonHelper.getGson().fromJson(message,
                        new TypeToken<SocketMessageBean<RecvPutAwayProductBean>>() {
                        }.getType());
                RecvPutAwayProductBean recvPutAwayProductBean = bean.getData();
                // The envelope's send time is parsed as a long and passed along for goods with a
                // time limit.
                handlePutAwayProduct(recvPutAwayProductBean, Long.parseLong(bean.getSendTime()));
            } else if (TextUtils.equals("PUTAWAY_TIPS_CARD", basicBean.getMsgType())) {
                SocketMessageBean<RecvPutAwayTipsCardBean> bean = GsonHelper.getGson().fromJson(message,
                        new TypeToken<SocketMessageBean<RecvPutAwayTipsCardBean>>() {
                        }.getType());
                RecvPutAwayTipsCardBean recvPutAwayTipsCardBean = bean.getData();
                handlePutAwayTipsCard(recvPutAwayTipsCardBean);
            }
        }
    }

    private void handleProductOnSale(RecvProductOnSaleBean recvProductOnSaleBean) {
        // Updates that belong to another topic are ignored.
        if (recvProductOnSaleBean != null && recvProductOnSaleBean.getTopicId().equals(topicId)) {
            updateShopIcon(recvProductOnSaleBean.isShowShop(), true);
            LiveRoomSettingDialog.TopicState.setProductRecommend(topicId, recvProductOnSaleBean.isShowShop());
        }
    }

    private void handleEnterProduct(RecvEnterProductBean recvEnterProductBean) {
        if (recvEnterProductBean != null && recvEnterProductBean.getName() != null) {
            // The buyer's name with an "entered purchase" suffix is shown both in the special
            // barrage area and over the video.
            String text = recvEnterProductBean.getName()+ "：已进入购买";
            final LiveBarrageSpecialData specialData = new LiveBarrageSpecialData().obtainSpecialMessage(text);
            barrageSpecialHelper.addSpecialMessage(specialData);
            videoInfoHelper.showSpecialBarrage(specialData);
        }
    }

    private void handlePutAwayProduct(RecvPutAwayProductBean recvPutAwayProductBean, long sendTime) {
        if (recvPutAwayProductBean == null || shopHelper == null) {
            return;
        }

        // Goods on sale and marked top become the pinned good: with an expire time of 0 or less it
        // has no limit, otherwise its time limit is counted from the message send time. Other
        // goods on sale are passed to removeGood together with their new data, and goods taken off
        // sale are removed with null data.
        if (recvPutAwayProductBean.isOnSale()) {
            if (recvPutAwayProductBean.isTop()) {
                //add top good
                if (recvPutAwayProductBean.getExpireTime() <= 0) {
                    shopHelper.setTopGood(new LiveShopGoodData().obtainTopGoodInfo(recvPutAwayProductBean));
                } else {
                    shopHelper.setTopGood(new LiveShopGoodData().obtainTimeLimitedGoodInfo(recvPutAwayProductBean, sendTime));
                }
            } else {
                //add new good
                LiveShopGoodData newGoodData = new LiveShopGoodData().obtainNewGoodInfo(recvPutAwayProductBean);
                shopHelper.removeGood(recvPutAwayProductBean.getBusinessId(), newGoodData);
            }
        } else {
            shopHelper.removeGood(recvPutAwayProductBean.getBusinessId(), null);
        }
    }

    private void handlePutAwayTipsCard(RecvPutAwayTipsCardBean recvPutAwayTipsCardBean) {
        // Only tips cards for the current topic are shown, and only once the bulletin helper
        // exists.
        if (recvPutAwayTipsCardBean != null && topicId.equals(recvPutAwayTipsCardBean.getTopicId()) && bulletinBoardHelper != null) {
            LiveBulletinBoardData bulletinBoardData =
                    new LiveBulletinBoardData().obtainData(recvPutAwayTipsCardBean, recvPutAwayTipsCardBean.isShowThisBoard());
            bulletinBoardHelper.showBoard(bulletinBoardData);
        }
    }

    /**
     * Every spoken message joins the message list; red packets also get a special barrage.
     */
    private void handleTopicMessage(RecvTopicMessageBean recvTopicMessageBean) {
        MessageItemData messageItemData = recvTopicMessageBean.paseToMessageItemData();
        messageSpeakListHelper.addItem(messageItemData);

        // 红包消息额外显示红包弹幕
        if (TextUtils.equals("redpacket", recvTopicMessageBean.getType())) {
            // Reward money is divided by 100 and printed as a double: 1250 becomes "12.5" and 100
            // becomes "1.0".
            String money = String.valueOf(messageItemData.getRewardMoney() / 100.0D);
            final LiveBarrageSpecialData specialData =
                    new LiveBarrageSpecialData().obtainRedPacketMessage(messageItemData.getSpeakCreateByName(),
                            messageItemData.getCommentCreatorName(), money);
            barrageSpecialHelper.addRedPacket(specialData);
            videoInfoHelper.showRedPacketBarrage(specialData);
        }
    }

    private void handleBanSpeak(RecvBanSpeakBean recvBanSpeakBean) {
        if (recvBanSpeakBean != null) {
            MessageItemData messageItemData = recvBanSpeakBean.paseToMessageItemData();
            messageSpeakListHelper.addItem(messageItemData);
        }
    }

    /**
     * Only the red-packet flag is used here, as the message list's edit mode.
     */
    private void handleBarrageFlag(RecvBanSpeakBean recvBanSpeakBean) {
        if (recvBanSpeakBean != null) {
            messageSpeakListHelper.setEditMode(recvBanSpeakBean.isShowRedPacket());
        }
    }

    /**
     * A new comment goes to the barrage list, to the overlay on the video, and to the comment
     * dialog while one is open.
     */
    private void handleComment(CommentBean recvCommentMessageBean) {
        if (recvCommentMessageBean != null) {
            LiveBarrageCommentData barrageCommentData = new LiveBarrageCommentData().obtainNormalMessage(recvCommentMessageBean.getId(),
                    recvCommentMessageBean.getContent(), recvCommentMessageBean.getCreateByName(), recvCommentMessageBean.getIsQuestion());
            barrageCommentHelper.addComment(barrageCommentData);

            // add barrage text in video area..
            videoInfoHelper.applyBarrageComment(barrageCommentData);

            if (commentDialog != null) {
                commentDialog.insertComment(recvCommentMessageBean);
            }
        }
    }

    private void handleDeleteComment(RecvDeleteCommentMsgBean recvDeleteCommentMsgBean) {
        if (recvDeleteCommentMsgBean != null) {
            String commentId = recvDeleteCommentMsgBean.getCommentId();
            // A deleted comment's id is passed to the barrage list's notice message and to the
            // overlay's barrage text.
            barrageCommentHelper.removeBarrage(commentId);

            videoInfoHelper.removeBarrage(commentId);
        }
    }

    private void handleDeleteMsg(RecvDeleteMsgBean recvDeleteMsgBean) {
        if (recvDeleteMsgBean != null) {
            // Removal and like updates are matched by speak id in the message list.
            messageSpeakListHelper.removeItem(recvDeleteMsgBean.getSpeakId());
        }
    }

    private void handleLike(RecvLikeMsgBean recvLikeMsgBean) {
        if (recvLikeMsgBean != null) {
            messageSpeakListHelper.updateLikes(recvLikeMsgBean.getSpeakId(), recvLikeMsgBean.getLikesNum());
        }
    }

    private void handleUserNum(RecvUserNumBean recvUserNumBean) {
        if (recvUserNumBean != null) {
            // The room-wide online count and the topic count go to the same position display that
            // showOnlineUsers sets.
            int onlineNum = recvUserNumBean.getOnLineNum();
            int viewerNum = recvUserNumBean.getTopicOnLineNum();
            videoInfoHelper.applyPosition(onlineNum, viewerNum);
        }
    }

    /**
     * The end message joins the list when present, but teardown runs even without it: the video is
     * released, the layout reset, the data dialog shown and the countdown cancelled.
     */
    private void handleLiveEnd(RecvLiveEndMessageBean recvLiveEndMessageBean) {
        if (recvLiveEndMessageBean != null) {
            MessageItemData messageItemData = recvLiveEndMessageBean.paseToMessageItemData();
            messageSpeakListHelper.addItem(messageItemData);
        }

        releaseVideoView();
        onLiveStopped();
        showLiveDataDialog();

        ((LiveRoleContract.LiveRolePresenter) presenter).cancelCountdown();
    }

    private void handleOnlineUser(RecvOnlineUserBean recvOnlineUserBean) {
        if (recvOnlineUserBean != null) {
            // "Y" adds the user to the avatar list and posts an "entered the room" line to the
            // comment list and the video overlay. "N" passes the user id to removeOnlineUser. Any
            // other value is ignored.
            if (TextUtils.equals(recvOnlineUserBean.getEnter(), "Y")) {
                Log.d(TAG, "socket ===== " + recvOnlineUserBean.getName() + " 进入直播间");
                BaseUserInfoBean up = new BaseUserInfoBean(recvOnlineUserBean.getName(),
                        recvOnlineUserBean.getHeadImgUrl(), recvOnlineUserBean.getUserId());

                videoInfoHelper.addOnlineUser(up);

                // 统一使用用户昵称：用户进入直播间
                LiveBarrageCommentData barrageCommentData = new LiveBarrageCommentData().obtainOnlineUserChangeMessage(up.getName(), "进入了直播间");
                barrageCommentHelper.addComment(barrageCommentData);

                // add barrage text
                videoInfoHelper.applyBarrageComment(barrageCommentData);
            } else if (TextUtils.equals(recvOnlineUserBean.getEnter(), "N")){
                Log.d(TAG, "socket ===== " + recvOnlineUserBean.getUserId()+ " 离开直播间");
                BaseUserInfoBean down = new BaseUserInfoBean(recvOnlineUserBean.getName(),
                        recvOnlineUserBean.getHeadImgUrl(), recvOnlineUserBean.getUserId());

                videoInfoHelper.removeOnlineUser(down.getUserId());
            }
        }
    }

    private void handleLiveStatus(RecvLiveStatusBean recvLiveStatusBean) {
        if (recvLiveStatusBean == null) {
            return;
        }

        // A running push is never overridden by a status update.
        if (pushManager.isPushing()) {
            // 当前状态有直播，不能被覆盖
        } else {
            // Status 0 is ignored while the helper is in its share-screen state; any other update
            // releases the video and hands the status to the presenter.
            if (recvLiveStatusBean.getPushStatus() == 0 && videoInfoHelper.isShareScreenState()) {
                // do nothing
            } else {
                releaseVideoView();
                ((LiveRoleContract.LiveRolePresenter) presenter).onStreamStatusChanged(recvLiveStatusBean.getPushStatus());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_guide:
                ivGuide.setVisibility(View.GONE);
                ivGuide.setOnClickListener(null);
                break;

            case R.id.btn_return:
                // 返回主界面
                ToastUtil.showLong("返回主界面  Tips:如果返回不了，请依据以下路径打开授权【设置-应用设置-授权管理-应用授权管理-演示应用-后台弹出界面-允许】即可");

                Intent intent = new Intent(getApplicationContext(), LiveRoomHalfActivity.class);
                try {
                    // The return button rebuilds an intent for this activity and sends it as a
                    // PendingIntent to bring the room forward from the floating window; a failure
                    // to send is only printed. The toast explains the system setting needed for
                    // the app to come back from the background.
                    PendingIntent pending = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
                    pending.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_camera:
                // 开关摄像头
                toggleCamera();
                break;
        }
    }

    /**
     * isCameraOn flips only after a successful change; if the camera fails to open, a toast asks
     * for the permission and the state stays off.
     */
    private void toggleCamera() {
        if (isCameraOn) {
            // 打开状态，需关闭
            ToastUtil.show("关闭摄像头");
            cameraButton.setImageResource(R.mipmap.ic_floating_view_camera_off);
            floatingCameraView.hideCamera();
        } else {
            boolean success = floatingCameraView.showCamera();
            if (!success) {
                ToastUtil.show("打开摄像头权限失败,请在系统设置打开摄像头权限");
                return;
            }
            ToastUtil.show("打开摄像头");
            cameraButton.setImageResource(R.mipmap.ic_floating_view_camera_on);
        }
        isCameraOn = !isCameraOn;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The overlay settings result shows the floating window when allowed. The permission is
        // checked from M, and earlier releases show the window directly.
        if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    ToastUtil.show("请在设置-权限设置里打开悬浮窗权限");
                } else {
                    showFloatingWindow();
                }
            } else {
                showFloatingWindow();
            }
        } else {
            // Request code 0 with RESULT_OK is the image picker result; only the first non-null
            // path is passed to the presenter for upload.
            if (resultCode == RESULT_OK && requestCode == 0 && Matisse.obtainPathResult(data) != null
                    && Matisse.obtainPathResult(data).size() > 0) {
                String imagePath = Matisse.obtainPathResult(data).get(0);
                if (imagePath != null) {
                    ((LiveRoleContract.LiveRolePresenter) presenter).uploadImage(imagePath);
                }
            }
        }
    }
}
