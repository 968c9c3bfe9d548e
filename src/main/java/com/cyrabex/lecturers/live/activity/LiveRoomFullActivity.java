/*
 * Runs a full-screen live room for one topic, where the host can push camera or screen-capture
 * video, or watch playback, into a single TXCloudVideoView driven by the LiveRoom manager.
 * Presenter results arrive through the LiveRoomContract2.View2 callbacks, and most of them end in
 * setLiveStatus(int), which maps a numeric state code to the status text, the screenSharing flag,
 * barrage visibility, the prepare panel and the menu layout. Socket traffic arrives as EventBus
 * MessageEvents on the main thread; it is parsed with Gson by msgType and routed to the handle*
 * methods, which feed the barrage, shop, bulletin-board and online-user helpers. When the activity
 * stops during screen capture, a floating overlay appears, and it is hidden again on resume.
 * onCreate must build the floating views and helpers before anything calls showGiftCount or the
 * lifecycle methods read floatingView.
 */
package com.cyrabex.lecturers.live.activity;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.ServerConfig;
import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.BaseMvpActivity;
import com.cyrabex.lecturers.common.base.BasePresenter;
import com.cyrabex.lecturers.common.util.GsonHelper;
import com.cyrabex.lecturers.common.util.PermissionUtil;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.common.util.StatusBarUtil;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.common.view.SoftKeyboardListener;
import com.cyrabex.lecturers.common.widget.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.common.widget.textview.PushCountDownTextView;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.event.MessageEvent;
import com.cyrabex.lecturers.event.order.OrderFinishedEvent;
import com.cyrabex.lecturers.live.contract.LiveRoomContract2;
import com.cyrabex.lecturers.live.dialog.BuyLiveProfessionalVersionDialog;
import com.cyrabex.lecturers.live.dialog.LiveMenuChangePushTypeDialog;
import com.cyrabex.lecturers.live.dialog.LiveMenuInteractiveDialog;
import com.cyrabex.lecturers.live.dialog.LiveRoomSettingDialog;
import com.cyrabex.lecturers.live.helper.TextInputViewHelper;
import com.cyrabex.lecturers.live.helper.common.LiveBulletinBoardCommonHelper;
import com.cyrabex.lecturers.live.helper.common.LiveRoomInfoHelper;
import com.cyrabex.lecturers.live.helper.full.LiveBarrageCommentHelper;
import com.cyrabex.lecturers.live.helper.full.LiveBarrageSpecialHelper;
import com.cyrabex.lecturers.live.helper.full.LiveBarrageSystemHelper;
import com.cyrabex.lecturers.live.helper.full.LiveMenuFullHelper;
import com.cyrabex.lecturers.live.helper.full.LivePrepareHelper;
import com.cyrabex.lecturers.live.helper.full.LiveShopHelper;
import com.cyrabex.lecturers.live.helper.full.LiveStatusHelper;
import com.cyrabex.lecturers.live.manager.LiveSettings;
import com.cyrabex.lecturers.live.manager.WebSocketManager;
import com.cyrabex.lecturers.live.model.data.LiveBarrageCommentData;
import com.cyrabex.lecturers.live.model.data.LiveBarrageSpecialData;
import com.cyrabex.lecturers.live.model.data.LiveBarrageSystemData;
import com.cyrabex.lecturers.live.model.data.LiveBulletinBoardData;
import com.cyrabex.lecturers.live.model.data.LiveShopGoodData;
import com.cyrabex.lecturers.live.model.data.MessageItemData;
import com.cyrabex.lecturers.live.model.protocol.bean.CommentBean;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;
import com.cyrabex.lecturers.live.presenter.LiveRoomFullPresenter;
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
import com.cyrabex.lecturers.websocket.model.protocol.bean.RecvEnterProductBean;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomFullActivity extends BaseMvpActivity implements View.OnClickListener, LiveRoomContract2.View2,
        WebViewBrowserFragment.WebFragmentCallback {

    /**
     * Used both as the Log tag and as the fragment tag of the debug-start dialog in showEnded.
     */
    private static final String LOG_TAG = LiveRoomFullActivity.class.getName();
    /**
     * Request code for the system overlay-permission screen, matched in onActivityResult; it is a
     * mutable static, so every instance shares it.
     */
    public static int overlayPermissionRequestCode = 1235;
    /**
     * Floating camera window created with the application context in initFloatingViews; onResume
     * stops it, and onDestroy stops and releases it.
     */
    private FloatingCameraView cameraView;
    /**
     * Camera button inside the floating popup; its icon is swapped between on and off by
     * toggleCamera and reset to off by onResume.
     */
    private ImageView cameraButtonIcon;

    /**
     * Read in newPresenter from the deep-link query first, then from the "topicId" extra; it is
     * used to reject socket messages that belong to other topics and as the key for cached topic
     * settings.
     */
    private String topicId;
    @BindView(R.id.layout_live_status)
    ConstraintLayout layoutLiveStatus;
    @BindView(R.id.layout_live_room_info)
    ConstraintLayout layoutLiveRoomInfo;
    /**
     * Each helper below inflates its own layout into the container bound next to it and is created
     * in initHelpers, apart from the shop and bulletin-board helpers, which wait for
     * showLiveTopic.
     */
    private LiveRoomInfoHelper liveRoomInfoHelper;
    private LiveStatusHelper liveStatusHelper;
    private LiveMenuFullHelper liveMenuHelper;
    private LivePrepareHelper livePrepareHelper;
    @BindView(R.id.iv_back_close)
    ImageView ivBackClose;
    @BindView(R.id.iv_live_data)
    ImageView ivLiveData;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    private LiveBarrageCommentHelper barrageCommentHelper;
    private LiveBarrageSystemHelper barrageSystemHelper;
    private LiveBarrageSpecialHelper barrageSpecialHelper;
    @BindView(R.id.layout_barrage_comment)
    ConstraintLayout layoutBarrageComment;
    @BindView(R.id.layout_barrage_system)
    ConstraintLayout layoutBarrageSystem;
    @BindView(R.id.layout_barrage_special)
    ConstraintLayout layoutBarrageSpecial;
    @BindView(R.id.layout_barrage_special_red_packet)
    ConstraintLayout layoutBarrageSpecialRedPacket;
    @BindView(R.id.layout_bulletin_board_area)
    ConstraintLayout layoutBulletinBoardArea;
    @BindView(R.id.layout_count_down_push)
    FrameLayout layoutCountDownPush;
    @BindView(R.id.layout_guide)
    FrameLayout layoutGuide;
    @BindView(R.id.layout_live_menu)
    ConstraintLayout layoutLiveMenu;
    @BindView(R.id.layout_live_menu_content)
    FrameLayout layoutLiveMenuContent;
    @BindView(R.id.layout_live_prepare)
    ConstraintLayout layoutLivePrepare;
    @BindView(R.id.layout_toolbar_info)
    ConstraintLayout layoutToolbarInfo;
    @BindView(R.id.layout_shop_icon)
    ConstraintLayout layoutShopIcon;
    @BindView(R.id.layout_shop_new_view)
    ConstraintLayout layoutShopNewView;
    @BindView(R.id.layout_shop_top_view)
    ConstraintLayout layoutShopTopView;
    /**
     * Null until showLiveTopic runs, so setMenuState and handlePutAwayProduct check it before use.
     */
    private LiveShopHelper shopHelper;
    private TextInputViewHelper chatInputHelper;
    private SoftKeyboardListener softKeyboardHelper;
    /**
     * Kept in a field so onDestroy can detach it from softKeyboardHelper; otherwise the helper
     * would keep calling into a destroyed activity.
     */
    private SoftKeyboardListener.SoftKeyboardStateListener softKeyboardListener;
    /**
     * Null until showLiveTopic supplies a liveId; handlePutAwayTipsCard skips board updates until
     * then.
     */
    private LiveBulletinBoardCommonHelper bulletinBoardHelper;
    private CommonAffirmDialog startTipDialog;
    /**
     * Shown only in the screen-share pushing states 13 and 14 of showGiftCount and hidden in every
     * other state and by adjustVideoLayout.
     */
    @BindView(R.id.layout_screen_view)
    LinearLayout screenViewLayout;
    @BindView(R.id.tv_button_back_desktop)
    TextView tvButtonBackDesktop;
    @BindView(R.id.tv_count_down_push)
    PushCountDownTextView tvCountDownPush;
    /**
     * The one video surface used for camera preview, screen-share preview and playback;
     * adjustVideoLayout and resetPreviewLayout move it in and out of txCloudVideoViewLayout.
     */
    @BindView(R.id.tx_cloud_video_view)
    TXCloudVideoView txCloudVideoView;
    @BindView(R.id.layout_tx_cloud_video_view)
    FrameLayout txCloudVideoViewLayout;
    /**
     * Web fragments are kept in fields so onWebLongPress can find whichever one is visible and
     * open its image dialog.
     */
    private WebViewBrowserFragment shopWebFragment;
    private WebViewBrowserFragment bulletinBoardWebFragment;

    /**
     * Shared LiveRoom instance taken in onCreate and handed back with LiveRoom.destroyInstance() in
     * onDestroy; every push, play, preview and exit call goes through it.
     */
    private LiveRoom livePushManager;

    /**
     * Written only by showGiftCount; it then decides whether switchCamera flips the lens or leaves
     * screen share, which state startPush and showDialog pick, and what the prepare panel shows.
     */
    private boolean screenSharing;

    private FloatingView floatingView;
    /**
     * Set by the "暂停推流" (pause push) button of the back dialog so the repeated onBackPressed call
     * passes through instead of showing the dialog again.
     */
    private boolean exitConfirmed = false;
    /**
     * Makes onVideoViewReady start the local preview and call enterRoom once; later calls only
     * reset the view size.
     */
    private boolean videoViewReady = false;

    /**
     * Set once a professional-version order event arrives and not cleared afterwards; it is passed
     * to the settings dialog and chooses the openProductOnSale argument in the interactive dialog.
     */
    private boolean orderFinished = false;
    /**
     * Tracks the floating camera window; it changes only after the camera actually opens or
     * closes.
     */
    private boolean cameraOn = false;

    /**
     * Supplies the presenter to the base class by delegating to newPresenter, which reads the
     * topic id and builds LiveRoomFullPresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Puts the topic id under the "topicId" key, which newPresenter reads when the intent
     * carries no data Uri or the Uri lacks the parameter.
     */
    public static void launch(Context context, String topicId) {
        Intent intent = new Intent(context, LiveRoomFullActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room_full;
    }

    /**
     * Lets content draw behind a transparent status bar; initLayoutSizes then pushes the toolbar
     * down by the status bar height so it is not covered.
     */
    @Override
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // From API 23 the light-status-bar flag is added so the status bar draws dark icons
            // over a light background; older releases only get the full-screen layout flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 设置StatusBar文字颜色
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            // 设置状态栏背景透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // 沉浸式状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        StatusBarUtil.applyStatusBar(this);
    }

    /**
     * The data Uri wins over the extra: a Uri carrying ?topicId=abc gives "abc" even if the extra
     * holds another id, and the extra is used only when the Uri value is null or empty.
     */
    protected LiveRoomContract2.Presenter newPresenter() {
        if (getIntent().getData() != null) {
            topicId = getIntent().getData().getQueryParameter("topicId");
        }
        if (TextUtils.isEmpty(topicId)) topicId = getIntent().getStringExtra("topicId");

        LiveRoomFullPresenter presenter = new LiveRoomFullPresenter(this, topicId);
        // Registering the presenter as a lifecycle observer lets it follow this activity's
        // lifecycle events without explicit calls from here.
        getLifecycle().addObserver(presenter);
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for the whole session, because a screen timeout during a push
        // would interrupt capture.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        livePushManager = LiveRoom.getInstance(this);

        // Must come before initHelpers and before onResume, because onResume and onDestroy call
        // floatingView.isShown() without a null check.
        initFloatingViews();

        // Builds every helper and ends in setLiveStatus(0), so the room opens in the default idle
        // state before the presenter has loaded anything.
        initHelpers();

        // Paired with the unregister in onPause, which happens only when the activity is
        // finishing.
        registerEventBus();

        ((LiveRoomContract2.Presenter) this.presenter).initTopic();
    }

    /**
     * Returning to the activity hides the floating entrance and shuts the floating camera, setting
     * cameraOn to false and the icon to off so the next press of btn_camera opens it again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        EventLogger.logPageView("liveRoomPageFullScreen");

        if (floatingView.isShown()) {
            floatingView.hide();
        }

        if (cameraView != null && cameraView.isShown()) {
            cameraView.hideCamera();
            cameraButtonIcon.setImageResource(R.mipmap.ic_floating_view_camera_off);
            cameraOn = false;
        }
    }

    /**
     * An "END_LIVE" action ends an active push: it releases the video view, switches to the ended
     * state 31 and asks the presenter to stop the countdown; with no push running, the action does
     * nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if ("END_LIVE".equals(intent.getAction())) {
            if (livePushManager.isPushing()) {
                releaseCloudView();
                setLiveStatus(31);
                ((LiveRoomContract2.Presenter) this.presenter).cancelCountdown();
            }
        } else {
            // Any other new intent reloads the room only when the manager is neither pushing nor
            // playing; during an active session the intent is ignored.
            if (!livePushManager.isPushing() && !livePushManager.isPlaying()) {
                WebSocketManager.getInstance().disconnect();

                releaseCloudView();

                // Replacing the stored intent makes later getIntent() calls return the new intent
                // before loadRoom runs.
                this.setIntent(intent);
                ((LiveRoomContract2.Presenter) this.presenter).cancelCountdown();
                getLifecycle().removeObserver((LiveRoomFullPresenter) this.presenter);
                topicId = null;
                this.presenter = newPresenter();

                ((LiveRoomContract2.Presenter) this.presenter).initTopic();
            }
        }
    }

    /**
     * onPause also runs when the host goes to the desktop during a push, so teardown waits until
     * the activity is really finishing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.isFinishing()) {
            EventBus.getDefault().unregister(this);
            WebSocketManager.getInstance().disconnect();

            releaseCloudView();
        }
    }

    /**
     * Leaving the activity while the screen is being captured shows the floating entrance; on API
     * 23 and above it needs the overlay permission, and without it the user only gets a toast
     * pointing to settings.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (livePushManager.isScreenCapturing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    ToastUtil.show("请在设置-权限设置里打开悬浮窗权限");
                } else {
                    showFloatingViewIfNeeded();
                }
            } else {
                showFloatingViewIfNeeded();
            }
        }
    }

    /**
     * Teardown order: keyboard listener, floating entrance, floating camera, video view, then the
     * shared LiveRoom, all before super.onDestroy().
     */
    @Override
    protected void onDestroy() {

        if (softKeyboardHelper != null && softKeyboardListener != null) {
            softKeyboardHelper.removeSoftKeyboardStateListener(softKeyboardListener);
            softKeyboardListener = null;
            softKeyboardHelper = null;
        }

        if (floatingView.isShown()) {
            floatingView.hide();
        }

        if (cameraView != null) {
            if (cameraView.isShown()) {
                cameraView.hideCamera();
            }
            cameraView.release();
        }

        // May run a second time after onPause already released the view when finishing; it removes
        // views and asks the manager to exit again.
        releaseCloudView();

        LiveRoom.destroyInstance();

        super.onDestroy();
    }

    /**
     * Shows the entrance only while pushing and only if it is not already on screen, then sets
     * this activity again as its popup click listener.
     */
    private void showFloatingViewIfNeeded() {
        if (livePushManager.isPushing()) {
            if (!floatingView.isShown()) {
                floatingView.show();
                floatingView.setOnPopupItemClickListener(this);
            }
        }
    }

    /**
     * Both floating views use the application context rather than the activity. Popup clicks go to
     * onClick, where btn_return and btn_camera are handled.
     */
    private void initFloatingViews() {
        floatingView = new FloatingView(getApplicationContext(), R.layout.view_live_screen_floating_entrance);
        floatingView.setPopupWindow(R.layout.view_live_screen_floating_popup_layout);

        cameraView = new FloatingCameraView(getApplicationContext());

        cameraButtonIcon = floatingView.getPopupView().findViewById(R.id.btn_camera);

        floatingView.setOnPopupItemClickListener(this);
    }

    /**
     * The menu listener maps each menu callback to an action here; onLiveFunctionRequested opens
     * the live functions and onLiveManageRequested the live management, both through the presenter.
     */
    private void initHelpers() {
        liveRoomInfoHelper = new LiveRoomInfoHelper(this, layoutLiveRoomInfo, R.layout.layout_live_room_full_live_info);

        liveStatusHelper = new LiveStatusHelper(this, layoutLiveStatus, R.layout.layout_live_room_full_live_status);

        liveMenuHelper = new LiveMenuFullHelper(this, layoutLiveMenu);
        liveMenuHelper.setListener(new LiveMenuFullHelper.FullMenuListener() {
            @Override
            public void onStartLive() {
                showChangePushTypeDialog();

                EventLogger.logClick("liveRoomPageFullScreen", "liveFunction", "", "cameraButton", "", "");
            }

            @Override
            public void onCameraSwitched() {
                switchCamera();
            }

            @Override
            public void onScreenShareRequested() {
                showScreenShareDialog();
            }

            @Override
            public void onMuteChanged(boolean muted) {
                muteMic(muted);

                EventLogger.logClick("liveRoomPageFullScreen", "liveFunction", "", "mic", "", "");
            }

            @Override
            public void onBarrageToggled(boolean barrageOpen) {
                // Barrage toggles are ignored unless something is pushing or playing, so the
                // prepare and idle states keep the barrages hidden as showGiftCount left them.
                if (livePushManager.isPushing() || livePushManager.isPlaying()) {
                    if (barrageOpen) {
                        showBarrages();
                        EventLogger.logClick("liveRoomPageFullScreen", "liveFunction", "", "showBarrage", "show", "");
                    } else {
                        hideBarrages();
                        EventLogger.logClick("liveRoomPageFullScreen", "liveFunction", "", "showBarrage", "hide", "");
                    }
                }
            }

            @Override
            public void onBeautyValueChanged(int beautyValue) {
                setBeautyLevel(beautyValue);

                EventLogger.logClick("liveRoomPageFullScreen", "liveFunction", "", "beauty", "", "");
            }

            @Override
            public void onLiveFunctionRequested() {
                ((LiveRoomContract2.Presenter) presenter).showLiveFunction();
            }

            @Override
            public void onChatInputToggled() {
                // Opens or closes the chat input panel, which is shown inside
                // layoutLiveMenuContent, the same view the soft keyboard listener watches.
                if (chatInputHelper.isShowing()) {
                    chatInputHelper.hide();
                } else {
                    chatInputHelper.show(layoutLiveMenuContent);
                }
            }

            @Override
            public void onLiveManageRequested() {
                ((LiveRoomContract2.Presenter) presenter).openLiveManage();
            }
        });

        livePrepareHelper = new LivePrepareHelper(this, layoutLivePrepare);
        // Buttons of the prepare panel: invite sends "guest_list" through presenter.sendBarrage,
        // and the debug/start button calls presenter.startPlay.
        livePrepareHelper.setOnClickCountDownViewListener(new LivePrepareHelper.PrepareCountDownListener() {

            @Override
            public void onInviteClick() {
                ((LiveRoomContract2.Presenter) presenter).openH5Page("guest_list");
            }

            @Override
            public void onDebugOrStartClick() {
                ((LiveRoomContract2.Presenter) presenter).onMoreClick();
            }
        });

        barrageCommentHelper = new LiveBarrageCommentHelper(this, layoutBarrageComment, R.layout.layout_live_room_full_barrage_comment);

        barrageSystemHelper = new LiveBarrageSystemHelper(this, layoutBarrageSystem, R.layout.layout_live_room_full_barrage_system);

        barrageSpecialHelper = new LiveBarrageSpecialHelper(this, layoutBarrageSpecialRedPacket, layoutBarrageSpecial,
                R.layout.layout_live_room_full_red_packet_view, R.layout.layout_live_room_full_special_message);

        // initSoftKeyboard and the barrage helpers must exist before initLayoutSizes, because its
        // setLiveStatus(0) touches the status, menu, prepare and barrage helpers.
        initSoftKeyboard();

        initLayoutSizes();

        ivBackClose.setOnClickListener(this);
        ivLiveData.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvButtonBackDesktop.setOnClickListener(this);
    }

    /**
     * The dialog gets !screenSharing as its first flag, so its options reflect whether the camera
     * or the screen is the current source.
     */
    private void showChangePushTypeDialog() {
        LiveMenuChangePushTypeDialog changePushTypeDialog = LiveMenuChangePushTypeDialog.newInstance(!screenSharing, true);
        changePushTypeDialog.setListener(new LiveMenuChangePushTypeDialog.PushTypeListener() {
            @Override
            public void onChangeCamera() {
                switchCamera();
            }

            @Override
            public void onScreenShare() {
                showScreenShareDialog();
            }
        });
        changePushTypeDialog.show(getSupportFragmentManager(), "change_push_type_dialog");
    }

    /**
     * With the camera as source it flips the lens through the manager; while screen sharing it
     * calls toggleLivePush, which switches the source back to the camera.
     */
    private void switchCamera() {
        EventLogger.logClick("liveRoomPageFullScreen", "liveFunction", "", "switchCamera", "", "");
        EventLogger.logExposure("liveRoomPageFullScreen", "liveFunction", "", "switchCamera", "", "");

        if (!screenSharing) {
            livePushManager.switchCamera();
        } else {
            toggleLivePush();
        }
    }

    /**
     * Not capturing: starts the camera preview into the video view and goes to state 11 (unmuted)
     * or 12 (muted). Capturing: starts screen capture and goes to 13 or 14. Either way push then
     * resumes, so it follows the pause in toggleLivePush.
     */
    private void toggleScreenShare() {
        if (!livePushManager.isScreenCapturing()) {
            livePushManager.startLocalPreview(txCloudVideoView);
            txCloudVideoView.onResume();
            txCloudVideoView.setVisibility(View.VISIBLE);

            if (!((LiveRoomContract2.Presenter) presenter).hasStarted()) {
                setLiveStatus(11);
            } else {
                setLiveStatus(12);
            }
        } else {
            livePushManager.startScreenCapture();

            if (!((LiveRoomContract2.Presenter) presenter).hasStarted()) {
                setLiveStatus(13);
            } else {
                setLiveStatus(14);
            }
        }

        livePushManager.resumePush();
    }

    /**
     * Swaps the source between camera and screen: push is paused first so no mixed frames are
     * sent, the status text becomes "暂停中" (paused), and the preview is rebuilt for the new source.
     */
    private void toggleLivePush() {
        if (livePushManager.isPushing()) {
            livePushManager.pausePush();

            setStatusText("暂停中");
        }

        // Camera to screen: the camera preview stops and the video view is removed, and the
        // prepare state becomes 4 if the start time has passed, otherwise 3; both set
        // screenSharing to true.
        if (!livePushManager.isScreenCapturing()) {
            livePushManager.stopLocalPreview();
            txCloudVideoView.onPause();
            txCloudVideoView.setVisibility(View.GONE);

            if (((LiveRoomContract2.Presenter) presenter).hasStarted()) {
                resetPreviewLayout(true);
                setLiveStatus(4);
            } else {
                // not started
                resetPreviewLayout(true);
                setLiveStatus(3);
            }
        } else {
            // Screen to camera: the preview restarts, and if beauty is enabled in LiveSettings the
            // manager's switchCamera is also called. The prepare state becomes 2 when started,
            // otherwise 1; both set screenSharing to false.
            livePushManager.startLocalPreview(txCloudVideoView);
            if (LiveSettings.getInstance().isBackCamera())
                livePushManager.switchCamera();
            txCloudVideoView.onResume();
            txCloudVideoView.setVisibility(View.VISIBLE);

            if (((LiveRoomContract2.Presenter) presenter).hasStarted()) {
                resetPreviewLayout(false);
                setLiveStatus(2);
            } else {
                resetPreviewLayout(false);
                setLiveStatus(1);
            }
        }

        // If the manager still reports pushing after the pause, toggleScreenShare chooses the
        // pushing state and resumes the push.
        if (livePushManager.isPushing()) {
            toggleScreenShare();
        }
    }

    /**
     * clear=true detaches the video view from its container. clear=false puts it back full size
     * through adjustVideoLayout(true, 0); the portrait branch never reads the ratio, so 0 is
     * harmless.
     */
    public void resetPreviewLayout(boolean clear) {
        if (clear) {
            // Remove video view
            txCloudVideoViewLayout.removeAllViews();
        } else {
            adjustVideoLayout(true, 0);
        }
    }

    /**
     * Confirmation dialog before screen sharing: a red privacy warning, a tappable tutorial link
     * drawn in blue without underline that opens an in-app web page, then two numbered steps. It
     * is not cancelable, so the user must pick a button, and "立即切换" (switch now) continues to
     * ensureOverlayPermission.
     */
    private void showScreenShareDialog() {
        EventLogger.logClick("liveRoomPageFullScreen", "liveFunction", "", "screenLiveButton", "", "");
        EventLogger.logExposure("liveRoomPageFullScreen", "liveFunction", "", "screenLiveButton", "", "");

        Spannable hintSpannable = new SpannableString("注意：屏幕共享直播开始，截取手机屏幕上显示的所有内容，请注意隐私保护和文明直播\n");
        // The colour span covers the whole warning, including its trailing newline;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from taking the colour.
        hintSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F73657")), 0, hintSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable introSpannable = new SpannableString(">>点击查看视频教程<<\n");
        introSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebViewBrowserActivity.startBrowser(LiveRoomFullActivity.this.getBaseContext(),
                        "https://m.lecture-live.example/wechat/page/channel-intro?channelId=2000011099180692");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);

                ds.setColor(Color.parseColor("#3279DD"));
                ds.setUnderlineText(false);
            }
        }, 0, introSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // SpannableStringBuilder keeps the spans of appended Spannables, so the red colour and the
        // click target survive; the plain strings appended between them carry no style.
        SpannableStringBuilder contentSpannable = new SpannableStringBuilder();
        contentSpannable.append(hintSpannable)
                .append("\n" + "屏幕共享教程：").append(introSpannable).append("" +
                "\n" +
                "1、点击下方【立即切换】，使用屏幕共享，设备会自动检测系统并提示打开相应的权限，请注意授权弹窗并开启\n" +
                "\n" +
                "2、开始直播后，观众将看到你的手机画面，也能听到你的声音，主播只需回到手机桌面，观众能看与你一致的手机画面\n");

        CommonAffirmDialog affirmDialog = CommonAffirmDialog.newInstance(2)
                .setTitleText("确认切换屏幕共享吗？")
                .setContentText(contentSpannable)
                .setCancelText("取消")
                .setOkText("立即切换")
                .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        EventLogger.logClick("liveRoomPageFullScreen", "screenLiveWarningAlert", "", "switchScreenLiveButton", "", "");
                        EventLogger.logExposure("liveRoomPageFullScreen", "screenLiveWarningAlert", "", "switchScreenLiveButton", "", "");

                        ensureOverlayPermission();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        affirmDialog.setCancelable(false);
        affirmDialog.show(getSupportFragmentManager(), "confirm_screen_share_dialog");
    }

    /**
     * Screen sharing needs the system overlay permission from API 23. If it is missing, a dialog
     * sends the user to the overlay settings page with overlayPermissionRequestCode, and
     * onActivityResult handles the return; if it is granted, or the API is older, the switch
     * happens at once through toggleLivePush.
     */
    private void ensureOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Spannable hintSpannable = new SpannableString("注意：不开启该权限，无法屏幕共享直播");
                hintSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F73657")), 0, hintSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableStringBuilder contentSpannable = new SpannableStringBuilder();
                contentSpannable.append("屏幕共享直播时需要开启系统悬浮窗权限\n").append(hintSpannable);

                CommonAffirmDialog affirmDialog = CommonAffirmDialog.newInstance(2)
                        .setTitleText("悬浮窗权限未开启")
                        .setContentText(contentSpannable)
                        .setCancelText("取消")
                        .setOkText("去设置")
                        .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                            @Override
                            public void onConfirm() {
                                EventLogger.logClick("liveRoomPageFullScreen", "floatingViewPermissionAlert", "", "toSetAuthorizationButton", "", "");
                                EventLogger.logExposure("liveRoomPageFullScreen", "floatingViewPermissionAlert", "", "toSetAuthorizationButton", "", "");

                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                startActivityForResult(intent, overlayPermissionRequestCode);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                affirmDialog.setCancelable(false);
                affirmDialog.show(getSupportFragmentManager(), "confirm_screen_share_dialog_and_get_permission");
            } else {
                toggleLivePush();
            }
        } else {
            toggleLivePush();
        }
    }

    /**
     * Wires the chat input: empty or null text is dropped before presenter.onComment. The keyboard
     * listener closes the input panel when the keyboard hides, so the panel does not stay open
     * without a keyboard.
     */
    private void initSoftKeyboard() {

        chatInputHelper = new TextInputViewHelper(this);

        chatInputHelper.setOnSendListener(new TextInputViewHelper.TextSendListener() {
            @Override
            public void onSend(String text) {
                if (!TextUtils.isEmpty(text)) {
                    ((LiveRoomContract2.Presenter) presenter).sendText(text);
                }
            }
        });

        softKeyboardListener = new SoftKeyboardListener.SoftKeyboardStateListener() {
            @Override
            public void onKeyboardShown(int height) {
            }

            @Override
            public void onKeyboardHidden() {
                if (chatInputHelper.isShowing()) {
                    chatInputHelper.hide();
                }
            }
        };

        // 监听键盘弹起收起
        softKeyboardHelper = new SoftKeyboardListener(this.layoutLiveMenuContent);
        softKeyboardHelper.addSoftKeyboardStateListener(softKeyboardListener);
    }

    /**
     * Sizes are applied in posted runnables so they run after the first layout pass; each runnable
     * checks its view again because it runs later than the post call.
     */
    private void initLayoutSizes() {

        if (layoutToolbarInfo != null) {
            layoutToolbarInfo.post(new Runnable() {
                @Override
                public void run() {
                    if (layoutToolbarInfo != null) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutToolbarInfo.getLayoutParams();
                        // The top margin equals the status bar height because initStatusBar lets
                        // content draw under the status bar; without it the toolbar icons would
                        // sit behind the system icons.
                        params.topMargin = ScreenUtil.getStatusBarHeight(getBaseContext());
                        layoutToolbarInfo.setLayoutParams(params);
                    }
                }
            });
        }

        layoutBarrageComment.post(new Runnable() {
            @Override
            public void run() {
                // 调整动态弹幕区域高度
                if (layoutBarrageComment != null) {
                    // The comment barrage area gets 30% of the screen height; on a 2340 px tall
                    // screen that is (int)(2340 × 0.3) = 702 px.
                    int commentHeight = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.3);
                    ViewGroup.LayoutParams layoutParams = layoutBarrageComment.getLayoutParams();
                    layoutParams.height = commentHeight;
                    layoutBarrageComment.setLayoutParams(layoutParams);
                    layoutBarrageComment.requestLayout();
                    layoutBarrageComment.postInvalidate();
                }
            }
        });

        // Code 0 matches no case, so the default branch sets the idle state: "未开始" (not started),
        // barrages and prepare panel hidden, and a null menu.
        setLiveStatus(0);

        initGuideView();
    }

    /**
     * The screen-live hint flag works once: the first time it is found set, it is cleared and a
     * full-screen guide overlay is shown; tapping the overlay hides it (see onClick), and later
     * entries skip it until the flag is set again elsewhere.
     */
    private void initGuideView() {
        boolean showScreenLiveHint = LiveSettings.getInstance().isShowScreenLiveHint();
        if (showScreenLiveHint) {
            LiveSettings.getInstance().setShowScreenLiveHint(false);

            layoutGuide.setVisibility(View.VISIBLE);
            layoutGuide.setOnClickListener(this);
        } else {
            layoutGuide.setVisibility(View.GONE);
            layoutGuide.setOnClickListener(null);
        }
    }

    /**
     * Portrait fills the container. Landscape keeps the video's aspect ratio at full width with a
     * 95 dp top offset: for a 1080 px wide screen and ratio 1.78 the height is (int)(1080 / 1.78)
     * = 606 px. The screen-share overlay is hidden either way.
     */
    private void adjustVideoLayout(final boolean portrait, final float ratio) {

        screenViewLayout.setVisibility(View.GONE);

        // adjust video view layout
        if (txCloudVideoViewLayout != null) {
            txCloudVideoViewLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (txCloudVideoViewLayout != null) {
                        // Removing all children first detaches the video view if it is already in
                        // this container; addView on a view that still has a parent throws
                        // IllegalStateException.
                        txCloudVideoViewLayout.removeAllViews();
                        if (portrait) {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT);
                            txCloudVideoViewLayout.addView(txCloudVideoView, layoutParams);

                            txCloudVideoView.setVisibility(View.VISIBLE);
                        } else {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    (int) (ScreenUtil.getScreenWidth(getContext()) / ratio));
                            layoutParams.topMargin = ScreenUtil.dpToPx(95.0F);
                            txCloudVideoViewLayout.addView(txCloudVideoView, layoutParams);

                            txCloudVideoView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Called after the permission grants in preparePush and showStartedOptions. It posts to the
     * video view so the size change waits for layout, forces the view to match its parent, and on
     * the first call also starts the camera preview and enters the room through the presenter.
     */
    private void onVideoViewReady() {
        txCloudVideoView.post(new Runnable() {
            @Override
            public void run() {
                if (txCloudVideoView != null) {
                    txCloudVideoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    txCloudVideoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    txCloudVideoView.setVisibility(View.VISIBLE);

                    // Start the preview only once
                    if (!videoViewReady) {
                        livePushManager.startLocalPreview(txCloudVideoView);

                        // When the saved camera choice is the back camera, the manager's
                        // switchCamera is called straight after the first preview starts.
                        if (liveMenuHelper.isBackCamera())
                            livePushManager.switchCamera();

                        videoViewReady = true;

                        ((LiveRoomContract2.Presenter) presenter).applyWatermark();
                    }
                }
            }
        });
    }

    /**
     * Detaches the video view and hides the screen-share overlay at once, but destroys and hides
     * the video view only in the exit callback, after the manager has left the room. It is called
     * from several teardown paths and can run more than once per session.
     */
    private void releaseCloudView() {
        // 释放播放控件
        txCloudVideoViewLayout.removeAllViews();
        screenViewLayout.setVisibility(View.GONE);
        livePushManager.exitRoom(new RoomCallbacks.ExitCallback() {
            @Override
            public void onExited() {
                txCloudVideoView.onDestroy();
                txCloudVideoView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Style 1 is set before the level, so a level change is always applied under that style; the
     * level comes from the menu mode unchanged.
     */
    private void setBeautyLevel(int beautyLevel) {
        livePushManager.getBeautyManager().setBeautyStyle(1);
        livePushManager.getBeautyManager().setBeautyLevel(beautyLevel);
    }

    private void muteMic(boolean muted) {
        livePushManager.muteLocalAudio(muted);
    }

    /**
     * The topic's liveId is the first point where the bulletin-board and shop helpers can be
     * built, so they stay null until this callback; the product-recommend flag is also cached
     * under topicId for the settings dialog.
     */
    @Override
    public void showTopicInfo(@NonNull InitTopicBean.LiveTopicView topic) {
        String liveId = topic.getLiveId();
        initBulletinBoard(liveId);
        initShop(liveId, topic);
        liveRoomInfoHelper.bindTopic(topic);
        // Save product recommend icon visibility
        LiveRoomSettingDialog.TopicState.setProductRecommend(topicId, topic.isProductRecommend());
    }

    private void initBulletinBoard(String liveId) {
        // Bulletin board
        bulletinBoardHelper = new LiveBulletinBoardCommonHelper(this, layoutBulletinBoardArea, topicId, liveId, "liveRoomPageFullScreen");
    }

    /**
     * Tapping a shop item mutes through the presenter; the shop icon then starts visible or hidden
     * as the topic's product-recommend flag says, with animation.
     */
    private void initShop(String liveId, @NonNull InitTopicBean.LiveTopicView topic) {
        // Shop
        shopHelper = new LiveShopHelper(this, topicId, liveId,
                layoutShopIcon, R.layout.layout_live_room_full_shop,
                layoutShopNewView, R.layout.layout_live_room_shop_new_good_full,
                layoutShopTopView);

        shopHelper.setOnShopClickListener(new LiveShopHelper.OnShopClickListener() {
            @Override
            public void onShopClick(String goodId, String pageType) {

                ((LiveRoomContract2.Presenter) presenter).openProductOnSale(true);
            }
        });

        // Init state
        setMenuState(topic.isProductRecommend(), true);
    }


    /**
     * Passes the background bitmap and its source size and scale to the manager as a watermark.
     */
    @Override
    public void setWatermark(Bitmap background, float srcWidth, float srcHeight, float scaleRatio) {
        livePushManager.setWatermark(background, srcWidth, srcHeight, scaleRatio);
    }

    /**
     * Once the requested permissions are granted, onVideoViewReady sets up the preview; if they
     * are refused, nothing further happens here.
     */
    @Override
    public void preparePush() {
        PermissionHelper.requestPermissions(this, false, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                onVideoViewReady();
            }
        });
    }

    /**
     * Acts only when no push is running. Screen sharing starts capture and pushes at once with the
     * reserved flag. With the camera, a reserved topic pushes at once with follow=true; otherwise
     * the 3-second countdown from showDialog runs first and then pushes with follow=false.
     */
    @Override
    public void startPush(final String topicId, final boolean hasReserved) {
        if (!livePushManager.isPushing()) {
            hidePrepare();
            if (screenSharing) {
                livePushManager.startScreenCapture();
                startLivePush(topicId, hasReserved);
            } else {
                if (hasReserved) {
                    startLivePush(topicId, true);
                } else {
                    startLive(new LiveRoomContract2.PlayerCallback() {
                        @Override
                        public void onDismissed() {
                            startLivePush(topicId, false);
                        }
                    });
                }
            }
        }
    }

    /**
     * Stores the follow flag on the presenter and blocks the UI with a loading dialog until the
     * push either starts or fails; both callbacks hide the loading dialog.
     */
    private void startLivePush(String topicId, final boolean follow) {
        ((LiveRoomContract2.Presenter) presenter).setLiveScreenVisible(follow);

        showLoadingDialog();

        livePushManager.startPushStream(topicId, new RoomCallbacks.PushCallback() {
            @Override
            public void onPushError(int code, String message) {
                hideLoadingDialog();

                ToastUtil.show(message);
                // Error -5 makes ServerConfig fetch the live licence again; error -1308 puts the
                // prepare state back (4 when started, 3 otherwise) and leaves the room with no exit
                // callback. Every error shows its message as a toast.
                if (code == -5) {
                    ServerConfig.getInstance().fetchLiveLicence(getBaseContext());
                } else if (code == -1308) {
                    if (((LiveRoomContract2.Presenter) presenter).hasStarted()) {
                        resetPreviewLayout(true);
                        setLiveStatus(4);
                    } else {
                        resetPreviewLayout(true);
                        setLiveStatus(3);
                    }

                    livePushManager.exitRoom(null);
                }
            }

            // Once pushing, the push type is stored as 3 and the state is picked from follow and
            // screenSharing: follow gives the debugging states 13 (screen) or 11 (camera), and no
            // follow gives the live states 14 or 12. The beauty and mic settings are then
            // reapplied from the menu to the new stream.
            @Override
            public void onPushStarted() {
                LiveSettings.getInstance().setPushType(3);

                hideLoadingDialog();

                if (follow) {
                    if (screenSharing) {
                        setLiveStatus(13);
                    } else {
                        setLiveStatus(11);
                    }
                } else {
                    if (screenSharing) {
                        setLiveStatus(14);
                    } else {
                        setLiveStatus(12);
                    }
                }

                setBeautyLevel(liveMenuHelper.getBeautyValue());
                muteMic(liveMenuHelper.isMuted());
            }

            @Override
            public void onPushNetStatus(String level, String strStatus) {
                liveStatusHelper.setNetworkInfo(level, strStatus);
            }
        });
    }

    /**
     * Plays the stream into the same video view used for the camera preview and switches to state
     * 21 once playback starts; play errors only show a toast.
     */
    @Override
    public void startPlay(String url, boolean autoPlay) {
        livePushManager.startPlayStream(url, txCloudVideoView, new RoomCallbacks.PlayCallback() {
            @Override
            public void onPlayError(int code, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onPlayStarted() {
                setLiveStatus(21);
            }

            @Override
            public void onVideoSizeChanged(float width, float height) {
                // The ratio decides the layout: a 720×1280 video (ratio 0.5625) has width ≤ height
                // and fills the screen; a 1280×720 video (ratio 1.78) takes the landscape branch
                // with a height of screen width / 1.78.
                float ratio = width / height;
                if (width <= height) {
                    // 宽度小于高度，视频竖放
                    Log.e(LOG_TAG, "宽度小于高度");
                    adjustVideoLayout(true, ratio);
                } else {
                    // 宽度大于高度，视频横放
                    Log.e(LOG_TAG, "宽度大于高度");
                    adjustVideoLayout(false, ratio);
                }
            }

            @Override
            public void onNetStatus(String level, String strStatus) {
                liveStatusHelper.setNetworkInfo(level, strStatus);
            }
        });
    }

    /**
     * Reached from the debug-start dialog in showEnded. After the permissions are granted, it
     * prepares the video view and binds a charge callback that starts the push when the presenter
     * reports the charge as checked; the "toLive" events are logged whether or not permission is
     * granted.
     */
    @Override
    public void showStartedOptions() {

        PermissionHelper.requestPermissions(this, false, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                onVideoViewReady();

                ((LiveRoomContract2.Presenter) presenter).loadChargeInfo(new LiveRoomContract2.ChargeCallback() {
                    @Override
                    public void onChargeChecked() {
                        ((LiveRoomContract2.Presenter) presenter).startPush();
                    }
                });
            }
        });

        EventLogger.logExposure("liveRoomPageFullScreen", "toLive");
        EventLogger.logClick("liveRoomPageFullScreen", "toLive");
    }

    @Override
    public void showOnlineInfo(List<BaseUserInfoBean> users, int userTotal, int online) {
        // Avatars go to the room-info helper and both counts go to the status helper;
        // handleUserNum later updates the same counts from socket pushes.
        liveRoomInfoHelper.setOnlineUsers(users);
        //设置直播信息
        liveStatusHelper.setViewerCounts(userTotal, online);
    }

    @Override
    public void showComments(List<LiveBarrageCommentData> barrageList) {
        barrageCommentHelper.addComments(barrageList);
    }

    /**
     * The same text is shown as the countdown text in both the prepare panel and the status bar.
     */
    @Override
    public void showCountdown(String name) {
        livePrepareHelper.setCountDownText(name);
        liveStatusHelper.setCountDownText(name);
    }

    /**
     * Shows the push countdown overlay for 3 and hides it when it finishes. With a callback (as in
     * showFollowState) the callback decides what follows; without one, the live state 14 or 12 is
     * set from screenSharing.
     */
    @Override
    public void startLive(final LiveRoomContract2.PlayerCallback callback) {
        layoutCountDownPush.setVisibility(View.VISIBLE);
        tvCountDownPush.startCountDown(3, new PushCountDownTextView.CountDownListener() {
            @Override
            public void onFinish() {
                layoutCountDownPush.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onDismissed();
                } else {
                    if (screenSharing) {
                        setLiveStatus(14);
                    } else {
                        setLiveStatus(12);
                    }
                }
            }
        });
    }

    /**
     * The null check covers calls that come before initHelpers has created liveStatusHelper.
     */
    @Override
    public void setCountdownVisible(boolean debugging) {
        if (liveStatusHelper != null) {
            liveStatusHelper.setDebugVisible(debugging);
        }
    }

    /**
     * Does nothing until showLiveTopic has built shopHelper, so socket updates arriving earlier
     * are dropped.
     */
    public void setMenuState(boolean visible, boolean animate) {
        if (shopHelper != null) {
            shopHelper.setShopIconVisible(visible, animate);
        }
    }

    /**
     * Offers debug mode before the scheduled start; the text says only the creator, admins and
     * guests see the stream. Confirming goes through hideKeyboard, which requests permissions and
     * enters the room.
     */
    @Override
    public void showNotStartedOptions() {
        CommonAffirmDialog affirmDialog = CommonAffirmDialog.newInstance(2)
                .setTitleText("开播时间未到，可进入调试状态")
                .setContentText("若现在开始直播，只有直播间创建者，管理员，直播嘉宾能看到。观众不会看到该画面，回放也不会展示该片段")
                .setIntroText("*到达直播时间，将自动开始直播，观众就能看到直播画面，请遵守直播规范")
                .setOkText("开始调试")
                .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        showStartedOptions();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        affirmDialog.show(getSupportFragmentManager(), LOG_TAG);
    }

    /**
     * Arrears dialog: with has=true a third item is added that includes str as the number of
     * people in the sentence. Its only button, "立即充值" (top up now), calls presenter.openFlowPool. Back
     * cannot dismiss it; only the close button or the button can.
     */
    @Override
    public void showChargeInfo(boolean has, int str) {
        String content = "";
        if (has) {
            content = "欠费状态下\n1、所有视频课程（录播、直播、回放）将被隐藏，未报名的用户不可见，补缴后自动恢复显示 \n2、无法发起直播 \n3、次日无法获得"
                    + str + "人赠送流量";
        } else {
            content = "欠费状态下\n1、所有视频课程（录播、直播、回放）将被隐藏，未报名的用户不可见，补缴后自动恢复显示 \n2、无法发起直播";
        }
        // Type 5 is combined with a visible close button here, while showPause uses type 6 with
        // only a cancel text, and both share the "live-charge-issue" tag.
        CommonAffirmDialog affirmDialog = CommonAffirmDialog.newInstance(5)
                .setCloseButtonVisible(true);
        affirmDialog.setTitleText("你的流量账号欠费了，补缴后才能进行直播")
                .setContentText(content)
                .setSingleText("立即充值")
                .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        ((LiveRoomContract2.Presenter) presenter).openFlowPool();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        affirmDialog.setCancelable(false);

        affirmDialog.show(getSupportFragmentManager(), "live-charge-issue");
    }

    @Override
    public void showBrowseLimitTip() {

        CommonAffirmDialog affirmDialog = CommonAffirmDialog.newInstance(6)
                .setContentText("该直播间的流量账号欠费了，暂无法进行直播，请联系管理员补缴")
                .setCancelText("我知道了");
        affirmDialog.setCancelable(false);

        affirmDialog.show(getSupportFragmentManager(), "live-charge-issue");
    }

    /**
     * One-minute warning before the start time. The highlight runs from the first "距" through the
     * first "钟": in "1、距离开播时间还有1分钟…" those sit at indexes 2 and 12, so the span is [2, 13),
     * because setSpan's end is exclusive. The dialog is kept in startTipDialog.
     */
    @Override
    public void showStartRemind() {
        String msg = "1、距离开播时间还有1分钟，请提醒主播做好开播准备哦！\n2、到达开播时间，将自动开始直播，观众就能看到主播画面，请主播遵守直播规范";
        int start = msg.indexOf("距");
        int end = msg.indexOf("钟");
        Spannable spannable = new SpannableString(msg);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F73657")), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        startTipDialog = CommonAffirmDialog.newInstance(1);
        startTipDialog.setCancelable(false);
        startTipDialog.setTitleText("温馨提示")
                .setContentText(spannable)
                .setOkText("我知道了")
                .setOkTextColor(Color.parseColor("#333333"))
                .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        EventLogger.logClick("liveRoomPageFullScreen", "oneMinuteCountdownView");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        startTipDialog.setCancelable(false);

        startTipDialog.show(getSupportFragmentManager(), "live-start-tip");
    }

    /**
     * Opens the full-screen settings dialog with the current orderFinished value. Its barrage
     * listener ignores the enabled value and flips the menu's speaker toggle instead.
     */
    @Override
    public void showLiveFunction(String topic, InitTopicBean data, boolean isAutPlay) {
        LiveRoomSettingDialog dialog = LiveRoomSettingDialog.newInstance(topic, topicId, data, isAutPlay, orderFinished);
        dialog.setFullScreen(true);
        dialog.setBarrageListener(new LiveRoomSettingDialog.BarrageListener() {
            @Override
            public void onBarrageChanged(boolean enabled) {
                liveMenuHelper.toggleBarrage();
            }
        });
        dialog.show(getSupportFragmentManager(), "PortraitLiveRoomFragment");

        EventLogger.logClick("liveRoomPageFullScreen", "navigationBar", "", "operation", "", "");
    }

    /**
     * Opens the interactive menu: quality switching goes to the presenter, and the interactive
     * toggle unmutes only after a professional order has finished; otherwise it mutes.
     */
    @Override
    public void openLiveManage(String toString) {

        LiveMenuInteractiveDialog dialog = LiveMenuInteractiveDialog.newInstance();
        dialog.setListener(new LiveMenuInteractiveDialog.InteractiveListener() {
            @Override
            public void onSwitchQuality() {
                ((LiveRoomContract2.Presenter) presenter).openTipsCard();
            }

            @Override
            public void onToggleInteractive() {
                if (orderFinished) {
                    ((LiveRoomContract2.Presenter) presenter).openProductOnSale(false);
                } else {
                    ((LiveRoomContract2.Presenter) presenter).openProductOnSale(true);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "interactiveDialog");
    }

    /**
     * Builds the publicity-card page from WebUrls.publicityCardUrl with topicId then noticeId and
     * opens it in a web fragment; the page is skipped if either id is null, but the exposure and
     * click events are logged anyway.
     */
    @Override
    public void openTipsCard(String noticeId) {

        if (topicId != null && noticeId != null) {
            String flShowConfUrl = String.format(WebUrls.publicityCardUrl, topicId, noticeId);
            bulletinBoardWebFragment = WebViewBrowserFragment.newInstance(flShowConfUrl);
            bulletinBoardWebFragment.show(getSupportFragmentManager(), "web_fragment_bulletin_board");
        }

        EventLogger.logExposure("liveRoomPageFullScreen", "interactiveDialog", "", "bulletinBoard", "", "");
        EventLogger.logClick("liveRoomPageFullScreen", "interactiveDialog", "", "bulletinBoard", "", "");

    }

    /**
     * The format arguments are lectureId then topicId, the reverse of showTips, matching the
     * placeholder order that liveSaleUrl expects.
     */
    @Override
    public void openProductOnSale(String lectureId) {

        if (topicId != null && lectureId != null) {
            String flShowConfUrl = String.format(WebUrls.liveSaleUrl, lectureId, topicId);
            shopWebFragment = WebViewBrowserFragment.newInstance(flShowConfUrl);
            shopWebFragment.show(getSupportFragmentManager(), "web_fragment_shop");
        }

    }

    /**
     * The buy button opens the given URL in the in-app browser; the click is logged only for
     * problemType 0.
     */
    @Override
    public void showFunctionLockedTip(final int problemType) {

        BuyLiveProfessionalVersionDialog dialog = BuyLiveProfessionalVersionDialog.newInstance(problemType, false);
        dialog.setOnClickBuyButtonListener(new BuyLiveProfessionalVersionDialog.OnClickBuyButtonListener() {
            @Override
            public void onBuyClick(String url) {
                WebViewBrowserActivity.startBrowser(LiveRoomFullActivity.this.getBaseContext(),
                        url);

                if (problemType == 0)
                    EventLogger.logClick("liveRoomPageFullScreen", "upgradeProfessionalVersionAlert", "", "confirm", "", "");
            }
        });

        dialog.show(getSupportFragmentManager(), "buy_live_pro_dialog");
    }

    /**
     * Central state switch. 1 to 4 are the not-started states (1 and 2 camera, 3 and 4 screen
     * share, with the prepare panel in recording mode for 1 and 3). 11 and 13 are debugging and 12
     * and 14 are live (camera, screen). 21 is playback, 31 is ended, and every other code, 0
     * included, is idle. screenSharing is set first in each case so that showPrepare reads the new
     * value.
     */
    @Override
    public void setLiveStatus(int status) {

        switch (status) {

            // Camera not started: barrages hidden, prepare panel shown in recording mode, camera
            // menu for the not-pushing state.
            case 1: {
                screenSharing = false;

                setStatusText("未开始");

                screenViewLayout.setVisibility(View.GONE);

                hideBarrages();

                showPrepare(true, ((LiveRoomContract2.Presenter) presenter).isRoleAllowed());

                updateMenu("menu_not_push", true);

                setCountdownVisible(false);
                break;
            }

            // Same as state 1 except the prepare panel is told it is not recording; set after a
            // failed camera push or a toggle while muted.
            case 2: {
                screenSharing = false;

                setStatusText("未开始");

                screenViewLayout.setVisibility(View.GONE);

                hideBarrages();

                showPrepare(false, ((LiveRoomContract2.Presenter) presenter).isRoleAllowed());

                updateMenu("menu_not_push", true);

                setCountdownVisible(false);
                break;
            }

            // Screen-share not started: screenSharing becomes true and the screen-share variant of
            // the not-pushing menu is shown.
            case 3: {
                screenSharing = true;

                setStatusText("未开始");

                screenViewLayout.setVisibility(View.GONE);

                hideBarrages();

                showPrepare(true, ((LiveRoomContract2.Presenter) presenter).isRoleAllowed());

                updateMenu("menu_not_push_screen", true);

                setCountdownVisible(false);
                break;
            }

            case 4: {
                screenSharing = true;

                setStatusText("未开始");

                screenViewLayout.setVisibility(View.GONE);

                hideBarrages();

                showPrepare(false, ((LiveRoomContract2.Presenter) presenter).isRoleAllowed());

                updateMenu("menu_not_push_screen", true);

                setCountdownVisible(false);
                break;
            }

            // Camera debugging: "调试中" (debugging), barrages shown if enabled, prepare panel
            // removed, and the debug marker shown through setCountdownVisible(true).
            case 11: {
                screenSharing = false;

                setStatusText("调试中");

                screenViewLayout.setVisibility(View.GONE);

                showBarrages();

                hidePrepare();

                updateMenu("menu_pushing", true);

                setCountdownVisible(true);
                break;
            }

            // Camera live: "直播中" (live), same view set-up as 11 but without the debug marker.
            case 12: {
                screenSharing = false;

                setStatusText("直播中");

                screenViewLayout.setVisibility(View.GONE);

                showBarrages();

                hidePrepare();

                updateMenu("menu_pushing", true);

                setCountdownVisible(false);
                break;
            }

            // Screen-share debugging: the only states that show screenViewLayout are this one and
            // 14.
            case 13: {
                screenSharing = true;

                setStatusText("调试中");

                screenViewLayout.setVisibility(View.VISIBLE);

                showBarrages();

                hidePrepare();

                updateMenu("menu_pushing_screen", true);

                setCountdownVisible(true);
                break;
            }

            case 14: {
                screenSharing = true;

                setStatusText("直播中");

                screenViewLayout.setVisibility(View.VISIBLE);

                showBarrages();

                hidePrepare();

                updateMenu("menu_pushing_screen", true);

                setCountdownVisible(false);
                break;
            }
            // Watching playback: the menu is switched with isPush=false and the source is treated
            // as the camera.
            case 21: {
                screenSharing = false;

                setStatusText("直播中");

                screenViewLayout.setVisibility(View.GONE);

                showBarrages();

                hidePrepare();

                updateMenu("menu_playing", false);

                setCountdownVisible(false);
                break;
            }
            // Ended: "直播结束" (live ended). Barrage visibility is left as it was and the "menu_end"
            // menu is shown without push mode.
            case 31: {
                screenSharing = false;

                setStatusText("直播结束");

                screenViewLayout.setVisibility(View.GONE);

                hidePrepare();

                updateMenu("menu_end", false);

                setCountdownVisible(false);
                break;
            }

            default: {
                screenSharing = false;

                setStatusText("未开始");

                screenViewLayout.setVisibility(View.GONE);

                hideBarrages();

                hidePrepare();

                updateMenu(null, false);

                setCountdownVisible(false);
                break;
            }

        }
    }

    /**
     * Hides all four barrage containers and deactivates the special and system helpers; the
     * comment helper keeps receiving comments while hidden.
     */
    private void hideBarrages() {
        layoutBarrageComment.setVisibility(View.GONE);
        layoutBarrageSystem.setVisibility(View.GONE);
        layoutBarrageSpecial.setVisibility(View.GONE);
        layoutBarrageSpecialRedPacket.setVisibility(View.GONE);
        barrageSpecialHelper.setActive(false);
        barrageSystemHelper.setActive(false);
    }

    /**
     * Barrages appear only when the barrage setting is on; with it off, this behaves like
     * hideBarrages, so enabling barrages from the menu cannot override the setting.
     */
    private void showBarrages() {
        boolean barrageOpen = LiveSettings.getInstance().isBarrageOpen();
        if (!barrageOpen) {
            hideBarrages();
        } else {
            layoutBarrageComment.setVisibility(View.VISIBLE);
            layoutBarrageSystem.setVisibility(View.VISIBLE);
            layoutBarrageSpecial.setVisibility(View.VISIBLE);
            layoutBarrageSpecialRedPacket.setVisibility(View.VISIBLE);
            barrageSpecialHelper.setActive(true);
            barrageSystemHelper.setActive(true);
        }
    }

    /**
     * Hiding also clears the helper's container, so the next showPrepare rebuilds its views.
     */
    private void hidePrepare() {
        layoutLivePrepare.setVisibility(View.GONE);

        livePrepareHelper.clearContainer();
    }

    /**
     * Passes the current screenSharing flag, which is why showGiftCount sets the flag before
     * calling this.
     */
    private void showPrepare(boolean isRecording, boolean isLive) {
        layoutLivePrepare.setVisibility(View.VISIBLE);
        livePrepareHelper.showViews(isRecording, isLive, screenSharing);
    }

    private void updateMenu(String menuStatus, boolean isPush) {
        liveMenuHelper.switchMenu(menuStatus, isPush);
    }

    private void setStatusText(String statusString) {
        liveStatusHelper.setLiveStatus(statusString);
    }

    @Override
    public void showLoadError() {
        ToastUtil.show("直播间加载失败，请稍后重试");
    }

    @Override
    public void setPushEnabled(boolean enabled) {
        layoutLivePrepare.setEnabled(enabled);
    }

    /**
     * The countdown ended while the live screen was hidden: back to the not-recording prepare
     * state, 4 for screen share and 2 for camera.
     */
    @Override
    public void onCountdownFinish() {
        if (screenSharing) {
            setLiveStatus(4);
        } else {
            setLiveStatus(2);
        }
    }

    /**
     * Receives clicks from the activity's own views and from the floating popup, since both set
     * this as their listener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back_close:
                onBackPressed();
                break;

            case R.id.iv_share:
                showShareDialog();
                break;
            // Sends the user to the launcher while the push keeps running; onStop then shows the
            // floating entrance if the screen is being captured.
            case R.id.tv_button_back_desktop:
                EventLogger.logClick("liveRoomPageFullScreen", "pushPage", "", "backDesktopButton", "", "");

                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
                break;
            case R.id.iv_live_data:
                showLiveDataDialog();
                break;
            case R.id.layout_guide:
                layoutGuide.setVisibility(View.GONE);
                layoutGuide.setOnClickListener(null);
                break;
            // Popup "return" button: shows a long toast with the system path for allowing pop-ups
            // from the background, then brings this activity forward through a PendingIntent; any
            // failure is only printed.
            case R.id.btn_return:
                ToastUtil.showLong("返回主界面  Tips:如果返回不了，请依据以下路径打开授权【设置-应用设置-授权管理-应用授权管理-示例应用-后台弹出界面-允许】即可");
                Intent intent = new Intent(getApplicationContext(), LiveRoomFullActivity.class);
                PendingIntent pending = null;
                try {
                    pending = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
                    pending.send();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            case R.id.btn_camera:
                toggleCamera();
                break;
            default:
                break;
        }
    }

    /**
     * Turning on can fail when openCamera returns false; that path shows a permission toast and
     * returns before cameraOn flips, so the state stays off.
     */
    private void toggleCamera() {

        if (cameraOn) {
            ToastUtil.show("关闭摄像头");
            cameraButtonIcon.setImageResource(R.mipmap.ic_floating_view_camera_off);
            cameraView.hideCamera();
        } else {
            if (!cameraView.showCamera()) {
                ToastUtil.show("打开摄像头权限失败,请在系统设置打开摄像头权限");
                return;
            }
            ToastUtil.show("打开摄像头");
            cameraButtonIcon.setImageResource(R.mipmap.ic_floating_view_camera_on);
        }

        cameraOn = !cameraOn;
    }

    /**
     * While pushing, the first back press asks for confirmation. The dialog's cancel button
     * ("暂停推流", pause push) sets exitConfirmed and calls back into this method, which then exits;
     * its OK button ("继续推流", keep pushing) does nothing.
     */
    @Override
    public void onBackPressed() {
        if (!livePushManager.isPushing() || exitConfirmed) {
            super.onBackPressed();
        } else {
            showPauseConfirmDialog();
        }
    }

    /**
     * Not cancelable, so the only ways out are the two buttons.
     */
    private void showPauseConfirmDialog() {
        CommonAffirmDialog affirmDialog = CommonAffirmDialog.newInstance(2)
                .setTitleText("是否暂停推流")
                .setContentText("退出后，将暂停推流，再次进入可继续推流")
                .setIntroText("（如需结束课程，请前往页面底部“操作”-“结束课程”）")
                .setCancelText("暂停推流")
                .setOkText("继续推流")
                .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        exitConfirmed = true;
                        onBackPressed();
                    }
                });
        affirmDialog.setCancelable(false);
        affirmDialog.show(getSupportFragmentManager(), "back_confirm_dialog");
    }

    /**
     * The chosen share target is passed to the presenter as given.
     */
    private void showShareDialog() {
        MediaShareDialog shareDialog = MediaShareDialog.newInstance(0);
        shareDialog.setShareListener(new MediaShareDialog.ShareTargetListener() {
            @Override
            public void onShareTarget(int target) {
                ((LiveRoomContract2.Presenter) presenter).share(target);
            }
        });
        shareDialog.show(getSupportFragmentManager(), "MediaShareDialog");

        EventLogger.logExposure("liveRoomPageFullScreen", "toolbar", "", "share", "", "");
        EventLogger.logClick("liveRoomPageFullScreen", "toolbar", "", "share", "", "");
    }

    /**
     * Asks the presenter to show the "course_data_card" card through sendBarrage.
     */
    private void showLiveDataDialog() {
        ((LiveRoomContract2.Presenter) presenter).openH5Page("course_data_card");
        EventLogger.logClick("liveRoomPageFullScreen", "toolbar", "", "topicData", "", "");
    }

    /**
     * Only professional-version orders count; other order events and null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsOrderFinishedEvent(OrderFinishedEvent event) {
        if (event != null) {
            if (event.isLiveRoomProfessionalOrder()) {
                orderFinished = true;
            }
        }
    }

    /**
     * Code 1 makes the socket manager join this topic; every other event carries JSON. The message
     * is parsed once to read msgType, then parsed again with a TypeToken for the typed payload,
     * and unknown types are ignored. ThreadMode.MAIN lets the handlers touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketReceiveEvent(MessageEvent message) {
        if (message.getCode() == 1) {
            // 加入课程房间
            WebSocketManager.getInstance().joinTopic(topicId);
        } else {
            String jsonStr = message.getMessage();
            SocketMessageBean socketMessage = GsonHelper.getGson().fromJson(jsonStr, SocketMessageBean.class);
            if ("PUSH_MSG".equals(socketMessage.getMsgType())) {
                SocketMessageBean<RecvUserNumBean> recvUserNumSocketMessage = GsonHelper.getGson().fromJson(jsonStr,
                        new TypeToken<SocketMessageBean<RecvUserNumBean>>() {
                        }.getType());
                RecvUserNumBean recvUserNum = recvUserNumSocketMessage.getData();
                handleUserNum(recvUserNum);
            } else if ("SPEAK".equals(socketMessage.getMsgType())) {
                SocketMessageBean<RecvTopicMessageBean> sendMessageSocketMessage = GsonHelper.getGson().fromJson(jsonStr,
                        new TypeToken<SocketMessageBean<RecvTopicMessageBean>>() {
                        }.getType());
                RecvTopicMessageBean sendMessage = sendMessageSocketMessage.getData();
                handleTopicMessage(sendMessage);
            } else if ("COMMENT".equals(socketMessage.getMsgType())) {
                SocketMessageBean<CommentBean> commentBeanSocketMessage = GsonHelper.getGson().fromJson(jsonStr,
                        new TypeToken<SocketMessageBean<CommentBean>>() {
                        }.getType());
                CommentBean commentBean = commentBeanSocketMessage.getData();
                handleComment(commentBean);
            } else if ("DELETE_COMMENT".equals(socketMessage.getMsgType())) {
                SocketMessageBean<RecvDeleteCommentMsgBean> deleteCommentMsgSocketMessage = GsonHelper.getGson().fromJson(jsonStr,
                        new TypeToken<SocketMessageBean<RecvDeleteCommentMsgBean>>() {
                        }.getType());
                RecvDeleteCommentMsgBean deleteCommentMsgBean = deleteCommentMsgSocketMessage.getData();
                handleDeleteComment(deleteCommentMsgBean);
            } else if ("LIVE_END".equals(socketMessage.getMsgType())) {
                SocketMessageBean<RecvLiveEndMessageBean> liveEndMessage = GsonHelper.getGson().fromJson(jsonStr,
                        new TypeToken<SocketMessageBean<RecvLiveEndMessageBean>>() {
                        }.getType());
                RecvLiveEndMessageBean liveEndMessageBean = liveEndMessage.getData();
                handleLiveEnd(liveEndMessageBean);
            } else if (TextUtils.equals("TOPIC_STATUS", socketMessage.getMsgType())) {
                SocketMessageBean<RecvBanSpeakBean> messageBean = GsonHelper.getGson().fromJson(jsonStr,
                        new TypeToken<SocketMessageBean<RecvBanSpeakBean>>() {
                        }.getType());
                RecvBanSpeakBean banSpeakBean = messageBean.getData();
                if (banSpeakBean != null) {
                    // A TOPIC_STATUS payload with no barrage flag is a ban-speak change (banned
                    // when isBanned is "Y"); with a flag it is a red-packet display change. Either
                    // result is cached per topic id for the settings dialog.
                    if (banSpeakBean.getBarrageFlag() == null) {
                        handleBanSpeak(banSpeakBean);
                        LiveRoomSettingDialog.TopicState.setBanned(banSpeakBean.getTopicId(),
                                TextUtils.equals("Y", banSpeakBean.getIsBanned()));
                    } else {
                        handleRedPacketFlag(banSpeakBean);
                        LiveRoomSettingDialog.TopicState.setShowRedPacket(banSpeakBean.getTopicId(), banSpeakBean.isShowRedPacket());
                    }
                }
            } else if (TextUtils.equals("ONLINE_USER", socketMessage.getMsgType())) {
                SocketMessageBean<RecvOnlineUserBean> messageBean = GsonHelper.getGson().fromJson(jsonStr,
                        new TypeToken<SocketMessageBean<RecvOnlineUserBean>>() {
                        }.getType());
                RecvOnlineUserBean onlineUserBean = messageBean.getData();
                handleOnlineUser(onlineUserBean);
            } else if (TextUtils.equals("LIVE_STATUS", socketMessage.getMsgType())) {
                SocketMessageBean<RecvLiveStatusBean> messageBean = GsonHelper.getGson().fromJson(jsonStr,
                        new TypeToken<SocketMessageBean<RecvLiveStatusBean>>() {
                        }.getType());
                RecvLiveStatusBean liveStatusBean = messageBean.getData();
                handleLiveStatus(liveStatusBean);
            } else if (TextUtils.equals("PRODUCT_ONSALE", socketMessage.getMsgType())) {
                SocketMessageBean<RecvProductOnSaleBean> messageBean = GsonHelper.getGson().fromJson(jsonStr,
                        new TypeToken<SocketMessageBean<RecvProductOnSaleBean>>() {
                        }.getType());
                RecvProductOnSaleBean productOnSaleBean = messageBean.getData();
                handleProductOnSale(productOnSaleBean);
            } else if (TextUtils.equals("ENTER_PRODUCT", socketMessage.getMsgType())) {
                SocketMessageBean<RecvEnterProductBean> messageBean = GsonHelper.getGson().fromJson(jsonStr,
                        new TypeToken<SocketMessageBean<RecvEnterProductBean>>() {
                        }.getType());
                RecvEnterProductBean enterProductBean = messageBean.getData();
                handleEnterProduct(enterProductBean);
            } else if (TextUtils.equals("PUTAWAY_PRODUCT", socketMessage.getMsgType())) {
                SocketMessageBean<RecvPutAwayProductBean> messageBean = GsonHelper.getGson().fromJson(jsonStr,
                        new TypeToken<SocketMessageBean<RecvPutAwayProductBean>>() {
                        }.getType());
                RecvPutAwayProductBean putAwayProductBean = messageBean.getData();
                // The envelope's sendTime is parsed as a long and passed on as the reference time
                // for time-limited goods.
                handlePutAwayProduct(putAwayProductBean, Long.parseLong(messageBean.getSendTime()));
            } else if (TextUtils.equals("PUTAWAY_TIPS_CARD", socketMessage.getMsgType())) {
                SocketMessageBean<RecvPutAwayTipsCardBean> messageBean = GsonHelper.getGson().fromJson(jsonStr,
                        new TypeToken<SocketMessageBean<RecvPutAwayTipsCardBean>>() {
                        }.getType());
                RecvPutAwayTipsCardBean putAwayTipsCardBean = messageBean.getData();
                handlePutAwayTipsCard(putAwayTipsCardBean);
            }
        }
    }

    /**
     * Updates for other topics are dropped; otherwise the shop icon follows isShowShop with
     * animation, and the value is cached for the settings dialog.
     */
    private void handleProductOnSale(RecvProductOnSaleBean recvProductOnSaleBean) {
        if (recvProductOnSaleBean != null) {
            if (!recvProductOnSaleBean.getTopicId().equals(topicId))
                return;
            setMenuState(recvProductOnSaleBean.isShowShop(), true);
            // Save product recommend for setting dialog
            LiveRoomSettingDialog.TopicState.setProductRecommend(topicId, recvProductOnSaleBean.isShowShop());
        }
    }

    /**
     * A buyer with a null name is skipped; otherwise "<name>：已进入购买" (has entered purchase) is
     * queued as a special barrage.
     */
    private void handleEnterProduct(RecvEnterProductBean recvEnterProductBean) {
        if (recvEnterProductBean != null && recvEnterProductBean.getName() != null) {
            String behavior = recvEnterProductBean.getName() + "：已进入购买";
            barrageSpecialHelper.addSpecialMessage(new LiveBarrageSpecialData().obtainSpecialMessage(behavior));
        }
    }

    /**
     * Decision tree: on sale and pinned with expireTime ≤ 0 pins without a time limit; on sale and
     * pinned with expireTime > 0 pins with a time limit counted from sendTime; on sale but not
     * pinned unpins by businessId and passes the item as new-goods data; off sale unpins with no
     * data. Nothing happens before shopHelper exists.
     */
    private void handlePutAwayProduct(RecvPutAwayProductBean recvPutAwayProductBean, long sendTime) {
        if (recvPutAwayProductBean != null && shopHelper != null) {
            if (recvPutAwayProductBean.isOnSale()) {
                if (recvPutAwayProductBean.isTop()) {
                    if (recvPutAwayProductBean.getExpireTime() <= 0) {
                        //商品状态为顶置，且未限时
                        shopHelper.setTopGood(new LiveShopGoodData().obtainTopGoodInfo(recvPutAwayProductBean));
                    } else {
                        //商品状态为顶置，且限时
                        shopHelper.setTopGood(new LiveShopGoodData().obtainTimeLimitedGoodInfo(recvPutAwayProductBean, sendTime));
                    }
                } else {
                    //商品状态为上架，但没有顶置
                    LiveShopGoodData data = new LiveShopGoodData().obtainNewGoodInfo(recvPutAwayProductBean);
                    shopHelper.removeTopGood(recvPutAwayProductBean.getBusinessId(), data);
                }
            } else {
                //商品状态为下架
                shopHelper.removeTopGood(recvPutAwayProductBean.getBusinessId(), (LiveShopGoodData) null);
            }
        }
    }

    /**
     * Shows or hides the card only for this topic and only once the bulletin-board helper exists;
     * isShowThisBoard decides which.
     */
    private void handlePutAwayTipsCard(RecvPutAwayTipsCardBean recvPutAwayTipsCardBean) {
        if (recvPutAwayTipsCardBean != null && topicId.equals(recvPutAwayTipsCardBean.getTopicId()) && bulletinBoardHelper != null) {
            LiveBulletinBoardData data = new LiveBulletinBoardData().obtainData(recvPutAwayTipsCardBean, recvPutAwayTipsCardBean.isShowThisBoard());
            bulletinBoardHelper.showBoard(data);
        }
    }

    /**
     * Only "redpacket" messages are shown. The reward is divided by 100.00 and printed as a
     * double, so 1250 becomes "12.5" and 100 becomes "1.0".
     */
    private void handleTopicMessage(RecvTopicMessageBean recvTopicMessageBean) {
        if (TextUtils.equals("redpacket", recvTopicMessageBean.getType())) {
            MessageItemData messageItemData = recvTopicMessageBean.paseToMessageItemData();
            String money = String.valueOf(messageItemData.getRewardMoney() / 100.00);
            barrageSpecialHelper.addRedPacket(new LiveBarrageSpecialData().obtainRedPacketMessage(messageItemData.getSpeakCreateByName(),
                    messageItemData.getCommentCreatorName(), money));
        }
    }

    /**
     * Ban-speak changes are only logged here; the cached state is set by the caller.
     */
    private void handleBanSpeak(RecvBanSpeakBean recvBanSpeakBean) {
        if (recvBanSpeakBean != null) {
            Log.e(LOG_TAG, "socket === 禁言：" + recvBanSpeakBean.getIsBanned());
        }
    }

    private void handleRedPacketFlag(RecvBanSpeakBean recvBanSpeakBean) {
        if (recvBanSpeakBean != null) {
            Log.e(LOG_TAG, "socket === 红包：" + recvBanSpeakBean.getBarrageFlag());
        }
    }

    /**
     * Each comment becomes a normal barrage carrying its id, content, author name and question
     * flag.
     */
    private void handleComment(CommentBean commentBean) {
        if (commentBean != null) {
            barrageCommentHelper.addComment(new LiveBarrageCommentData().obtainNormalMessage(commentBean.getId(),
                    commentBean.getContent(), commentBean.getCreateByName(), commentBean.getIsQuestion()));
        }
    }

    /**
     * Passes the deleted comment's id to barrageCommentHelper.addText.
     */
    private void handleDeleteComment(RecvDeleteCommentMsgBean deleteCommentMsgBean) {
        if (deleteCommentMsgBean != null) {
            barrageCommentHelper.removeBarrage(deleteCommentMsgBean.getCommentId());
        }
    }

    /**
     * onLineNum becomes the first count and topicOnLineNum the second, the same order
     * showOnlineUsers uses.
     */
    private void handleUserNum(RecvUserNumBean liveUserNumBean) {
        if (liveUserNumBean != null) {
            int userNum = liveUserNumBean.getOnLineNum();
            int online = liveUserNumBean.getTopicOnLineNum();
            liveStatusHelper.setViewerCounts(userNum, online);
        }
    }

    /**
     * A LIVE_END socket message tears down the video, switches to state 31, opens the data dialog
     * and asks the presenter to stop the countdown, whether or not this device was pushing.
     */
    private void handleLiveEnd(RecvLiveEndMessageBean liveEndMessageBean) {
        releaseCloudView();
        setLiveStatus(31);
        showLiveEndDialog();
        ((LiveRoomContract2.Presenter) presenter).cancelCountdown();
    }

    // Show live data dialog after live ended
    private void showLiveEndDialog() {
        // Not cancelable; "查看详情" (view details) asks the presenter for the "course_data_card_tab2"
        // card.
        CommonAffirmDialog affirmDialog = CommonAffirmDialog.newInstance(1)
                .setCloseButtonVisible(true);
        affirmDialog.setTitleText("直播结束，你的直播数据已生成")
                .setOkText("查看详情")
                .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        ((LiveRoomContract2.Presenter) presenter).openH5Page("course_data_card_tab2");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        affirmDialog.setCancelable(false);

        affirmDialog.show(getSupportFragmentManager(), "live-data");
    }

    /**
     * "Y" adds the user to the avatar list and posts "<name>：进入了直播间" (entered the room) as a
     * system barrage; "N" removes the user by id; any other value is ignored.
     */
    private void handleOnlineUser(RecvOnlineUserBean userBean) {
        if (userBean != null) {

            if (TextUtils.equals(userBean.getEnter(), "Y")) {
                Log.d(LOG_TAG, "socket ===== " + userBean.getName() + " 进入直播间");
                BaseUserInfoBean onlineUser = new BaseUserInfoBean(userBean.getName(), userBean.getHeadImgUrl(), userBean.getUserId());
                liveRoomInfoHelper.addOnlineUser(onlineUser);

                barrageSystemHelper.addBarrage(new LiveBarrageSystemData().obtainMessage(onlineUser.getName() + "：进入了直播间"));

            } else if (TextUtils.equals(userBean.getEnter(), "N")) {
                Log.d(LOG_TAG, "socket ===== " + userBean.getUserId() + " 离开直播间");
                BaseUserInfoBean onlineUser = new BaseUserInfoBean(userBean.getName(), userBean.getHeadImgUrl(), userBean.getUserId());
                liveRoomInfoHelper.removeOnlineUser(onlineUser.getUserId());
            }
        }
    }

    /**
     * Another device's push status matters only when this one is not pushing: the local view is
     * released and the push status goes to the presenter's onPlayStatusChanged.
     */
    private void handleLiveStatus(RecvLiveStatusBean liveStatusBean) {
        if (liveStatusBean != null) {
            if (!livePushManager.isPushing()) {
                releaseCloudView();
                ((LiveRoomContract2.Presenter) this.presenter).onPlayStatusChanged(liveStatusBean.getPushStatus());
            }
        }
    }

    /**
     * Storage permission is requested first; after it is granted, each web fragment that is
     * currently visible opens its image dialog.
     */
    @Override
    public void onWebLongPress() {
        PermissionUtil.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, this, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                if (shopWebFragment != null && shopWebFragment.isVisible()) {
                    shopWebFragment.showImageDialog();
                }

                if (bulletinBoardWebFragment != null && bulletinBoardWebFragment.isVisible()) {
                    bulletinBoardWebFragment.showImageDialog();
                }
            }
        });
    }

    /**
     * Handles the return from the overlay settings page. The permission is checked again from
     * API level M; on lower levels the floating entrance is tried directly, and it appears
     * only while pushing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == overlayPermissionRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                // SYSTEM_ALERT_WINDOW permission not granted
                ToastUtil.show("请在设置-权限设置里打开悬浮窗权限");
            } else {
                showFloatingViewIfNeeded();
            }
        }
    }
}
