/*
 * Runs the audio-only live room screen for one topic. The topic id is resolved before anything
 * else and handed to a LiveRoomAudioPresenter. The presenter then drives the screen through the
 * LiveRoomContract.View2 callbacks. showTopic builds one helper per screen area: audio header,
 * barrage, shop, speak list and bulletin board. showError counts down three seconds and then
 * pushes audio to the given URL, and showToast starts playing a stream. Socket traffic arrives as
 * EventBus MessageEvents on the main thread, is parsed by msgType and routed to handle* methods
 * that update those helpers, while push state lives in the shared LiveRoom held in pushManager.
 */
package com.cyrabex.lecturers.live.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.cyrabex.lecturers.common.widget.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.common.widget.textview.PushCountDownTextView;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.event.MessageEvent;
import com.cyrabex.lecturers.event.order.OrderFinishedEvent;
import com.cyrabex.lecturers.live.contract.LiveRoomContract;
import com.cyrabex.lecturers.live.dialog.BuyLiveProfessionalVersionDialog;
import com.cyrabex.lecturers.live.dialog.CommentDialog;
import com.cyrabex.lecturers.live.dialog.LiveRoomSettingDialog;
import com.cyrabex.lecturers.live.helper.common.LiveBulletinBoardCommonHelper;
import com.cyrabex.lecturers.live.helper.half.LiveBarrageCommentHalfHelper;
import com.cyrabex.lecturers.live.helper.half.LiveBarrageSpecialHalfHelper;
import com.cyrabex.lecturers.live.helper.half.LiveMenuHalfHelper;
import com.cyrabex.lecturers.live.helper.half.LiveMessageSpeakListHelper;
import com.cyrabex.lecturers.live.helper.half.LiveShopHalfHelper;
import com.cyrabex.lecturers.live.helper.half.audio.LiveAudioInfoHelper;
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
import com.cyrabex.lecturers.live.presenter.LiveRoomAudioPresenter;
import com.cyrabex.lecturers.live.room.LiveRoom;
import com.cyrabex.lecturers.live.room.PermissionHelper;
import com.cyrabex.lecturers.live.room.RoomCallbacks;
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
import com.zhihu.matisse.Matisse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 纯音频直播间
 */
public class LiveRoomAudioActivity extends BaseMvpActivity implements View.OnClickListener, LiveRoomContract.View2 , WebViewBrowserFragment.WebFragmentCallback{
    /**
     * Log tag used by the video-size callback in showToast and by handleOnlineUser.
     */
    private static final String TAG = LiveRoomAudioActivity.class.getName();

    /**
     * Puts the id under the "topicId" extra. newPresenter reads this extra only when the launch
     * intent's data URI gives no non-empty topicId query parameter.
     */
    public static void start(Context context, String topicId) {
        Intent intent = new Intent(context, LiveRoomAudioActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    /**
     * The ConstraintLayout containers bound below are the parent views handed to the helpers built
     * in initHelpers and showTopic, so each helper draws into its own area of
     * activity_live_room_audio.
     */
    @BindView(R.id.layout_bottom_menu_area)
    ConstraintLayout layoutBottomMenuArea;
    @BindView(R.id.video_area)
    ConstraintLayout videoArea;
    @BindView(R.id.message_area)
    ConstraintLayout messageArea;
    @BindView(R.id.layout_audio_info)
    ConstraintLayout layoutAudioInfo;
    @BindView(R.id.layout_barrage_comment)
    ConstraintLayout layoutBarrageComment;
    @BindView(R.id.layout_barrage_special)
    ConstraintLayout layoutBarrageSpecial;
    @BindView(R.id.layout_barrage_special_red_packet)
    ConstraintLayout layoutBarrageSpecialRedPacket;
    @BindView(R.id.layout_shop)
    ConstraintLayout layoutShop;
    @BindView(R.id.layout_shop_topping)
    ConstraintLayout layoutShopTopping;
    @BindView(R.id.layout_message_speak_area)
    ConstraintLayout layoutMessageSpeakArea;
    @BindView(R.id.layout_bulletin_board_area)
    ConstraintLayout layoutBulletinBoardArea;
    @BindView(R.id.layout_toolbar_info)
    ConstraintLayout layoutToolbarInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back_close)
    ImageView ivBackClose;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_course_card)
    ImageView ivCourseCard;
    /**
     * Visible only while pushCountDownTextView runs the pre-push countdown started in showError.
     * It is hidden again when the countdown finishes.
     */
    @BindView(R.id.layout_push_countdown)
    FrameLayout layoutPushCountdown;
    @BindView(R.id.pushCountDownTextView)
    PushCountDownTextView pushCountDownTextView;

    /**
     * Both web sheets are kept so onWebLongPress can reach whichever one is showing. Each field is
     * overwritten every time showMessage or showNotice opens a new sheet.
     */
    private WebViewBrowserFragment shopFragment;
    private WebViewBrowserFragment bulletinFragment;

    /**
     * Becomes true once the user picks the pause option in the stop-push dialog, which lets the
     * next onBackPressed fall through to the default back handling. Nothing in this class sets it
     * back to false.
     */
    private boolean backConfirmed = false;
    /**
     * Set by onJsOrderFinishedEvent for a live-room professional order. It changes the flag sent
     * by the menu's onLiveShopClicked and is passed into LiveRoomSettingDialog.
     */
    private boolean jsOrderFinished = false;
    private LiveAudioInfoHelper audioInfoHelper;
    /**
     * Assigned in newPresenter. The socket handlers compare incoming topic ids against it,
     * and it keys the LiveRoomSettingDialog.TopicState entries.
     */
    private String topicId; //本课程的topic_id
    private LiveShopHalfHelper shopHelper;
    private LiveBarrageCommentHalfHelper barrageCommentHelper;
    private LiveBarrageSpecialHalfHelper barrageSpecialHelper;
    private LiveMenuHalfHelper menuHelper;
    private LiveMessageSpeakListHelper messageSpeakHelper;
    private LiveBulletinBoardCommonHelper bulletinBoardHelper;
    /**
     * Obtained from LiveRoom.getInstance in onCreate. isPushing() gates the back dialog, showError
     * and handleLiveStatus.
     */
    private LiveRoom pushManager;
    /**
     * Non-null only while the comment dialog from showRole is open, because its dismiss listener
     * clears it. handleComment uses this to forward live comments into the dialog.
     */
    private CommentDialog commentDialog;

    /**
     * Supplies the presenter to the base activity. The work is delegated because the topic id has
     * to be resolved before the presenter can be constructed with it.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Resolves the topic id in two steps: a topicId query parameter on the launch URI wins,
     * otherwise the "topicId" extra set by start is used. For example, a URI ending in ?topicId=42
     * yields "42" even if an extra is also present. The presenter is registered with
     * getLifecycle() before it is returned.
     */
    protected LiveRoomContract.Presenter newPresenter() {
        if (getIntent().getData() != null) {
            topicId = getIntent().getData().getQueryParameter("topicId");
        }

        // TextUtils.isEmpty is true for both null and "", so a URI without the parameter, or with
        // an empty one, falls back to the extra.
        if (TextUtils.isEmpty(topicId)){
            topicId = getIntent().getStringExtra("topicId");
        }

        LiveRoomAudioPresenter presenter = new LiveRoomAudioPresenter(this, topicId);
        //注册生命周期
        getLifecycle().addObserver(presenter);

        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room_audio;
    }

    /**
     * Draws content behind a transparent status bar on API 21 and up, using dark status-bar icons
     * from API 23. Older devices fall back to a translucent status bar. initViews pushes the
     * toolbar down by the status-bar height to make room.
     */
    @Override
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, which is why it sits
                // behind its own version check.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the setStatusBarColor call that
            // follows to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);

        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        StatusBarUtil.init(this);
    }

    /**
     * The order matters. The event bus is registered before any socket event can arrive, and views
     * are set up before helpers use them. pushManager is assigned before initHelpers and before
     * onSubmit starts the presenter flow, so later view callbacks find it set.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops the display from sleeping for as long as this window is showing, which covers a
        // long broadcast.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The matching EventBus call in onPause runs only when the activity is finishing.
        registerEventBus();
        initViews();

        pushManager = LiveRoom.getInstance(this);

        initHelpers();
        ((LiveRoomContract.Presenter) presenter).loadTopic();
    }

    private void initViews() {
        // The toolbar is pushed below the status bar, because initStatusBar lays the content out
        // fullscreen behind it.
        ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams) layoutToolbarInfo.getLayoutParams();
        lps.topMargin = ScreenUtil.getStatusBarHeight(this);

        ivBackClose.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivCourseCard.setOnClickListener(this);

        // Posted so it runs after the view is attached. It sets the comment barrage to 30% of the
        // screen height, truncated to an int; for example, a 1920 px tall screen gives (int)(1920
        // * 0.3) = 576 px. The null check covers the posted run arriving after the view field has
        // been cleared.
        layoutBarrageComment.post(new Runnable() {
            @Override
            public void run() {
                if (layoutBarrageComment != null) {
                    int height = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.3);
                    ViewGroup.LayoutParams params = layoutBarrageComment.getLayoutParams();
                    params.height = height;
                    layoutBarrageComment.setLayoutParams(params);
                    layoutBarrageComment.requestLayout();
                    layoutBarrageComment.postInvalidate();
                }
            }
        });
    }

    /**
     * Creates only the helpers that need no topic data, namely the special and red-packet barrage
     * and the bottom menu. The topic-dependent helpers wait for showTopic.
     */
    private void initHelpers() {
        barrageSpecialHelper = new LiveBarrageSpecialHalfHelper(this,
                layoutBarrageSpecialRedPacket,
                R.layout.layout_live_room_full_red_packet_view,
                layoutBarrageSpecial,
                R.layout.layout_live_room_full_special_message);

        menuHelper = new LiveMenuHalfHelper(this,
                layoutBottomMenuArea,
                R.layout.layout_live_room_half_live_menu,
                new LiveMenuHalfHelper.LiveMenuHalfListener() {
                    // Each menu callback only forwards to the presenter.
                    @Override
                    public void onBulletinBoardClicked() {
                        ((LiveRoomContract.Presenter) presenter).onSpeakClick();
                    }

                    @Override
                    public void onLiveShopClicked() {
                        // Passes false once a professional order has finished (jsOrderFinished)
                        // and true otherwise.
                        if (jsOrderFinished) {
                            ((LiveRoomContract.Presenter) presenter).onSwitchMode(false);
                        } else {
                            ((LiveRoomContract.Presenter) presenter).onSwitchMode(true);
                        }
                    }

                    @Override
                    public void onOperationClicked() {
                        ((LiveRoomContract.Presenter) presenter).openLiveInfo();
                    }

                    // Text entered through the menu is forwarded unchanged to the presenter's
                    // onCoverChanged.
                    @Override
                    public void onMessageSent(String message) {
                        ((LiveRoomContract.Presenter) presenter).sendTextMessage(message);
                    }
                });
    }

    /**
     * Requests permissions through PermissionHelper with the flag set to true. startLive runs only
     * in onGranted, so if the permissions are denied nothing is loaded. This is reached from the
     * audio header's secondary action.
     */
    private void startLive() {
        PermissionHelper.requestPermissions(this, true, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                // 开始直播
                ((LiveRoomContract.Presenter) presenter).startLive();
            }
        });
    }

    /**
     * Reuses this activity for a new launch. It drops the socket connection and exits the
     * LiveRoom, then swaps in the new intent before onSubmit, so that getIntent() returns the new
     * intent from then on.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        WebSocketManager.getInstance().disconnect();
        resetPushListener();

        setIntent(intent);
        ((LiveRoomContract.Presenter) presenter).stopCountdown();
        getLifecycle().removeObserver((LiveRoomAudioPresenter) presenter);
        topicId = null;
        presenter = newPresenter();

        ((LiveRoomContract.Presenter) presenter).loadTopic();
    }

    /**
     * Dispatches the three toolbar icons registered in initViews. Back goes through onBackPressed,
     * so the stop-push dialog also guards the close icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_close:
                onBackPressed();
                break;
            case R.id.iv_share:
                shareMedia();
                break;
            case R.id.iv_course_card:
                openCourseCard();
            default:
                break;
        }
    }

    /**
     * 分享到媒体
     */
    private void shareMedia() {
        // Shares with type 0. The chosen target's flags are forwarded to the presenter's
        // onCategorySelected.
        MediaShareDialog dialog = MediaShareDialog.newInstance(0);
        dialog.setShareListener(new MediaShareDialog.ShareTargetListener() {
            @Override
            public void onShareTarget(int flags) {
                ((LiveRoomContract.Presenter) presenter).onShareClick(flags);
            }
        });
        dialog.show(getSupportFragmentManager(), "MediaShareDialog");

        // Both the exposure and the click event are logged each time the share dialog opens,
        // before any choice is made.
        EventLogger.logExposure("liveRoomPageAudio", "toolbar", "", "share", "", "");
        EventLogger.logClick("liveRoomPageAudio", "toolbar", "", "share", "", "");
    }

    /**
     * 打开课程卡片
     */
    private void openCourseCard() {
        ((LiveRoomContract.Presenter) presenter).openTopicUrl("course_data_card");

        EventLogger.logClick("liveRoomPageAudio", "toolbar", "", "topicData", "", "");
    }

    /**
     * While pushing, the first back press shows the stop-push dialog instead of leaving. Choosing
     * pause sets backConfirmed and calls this method again, which now reaches super.onBackPressed.
     * When not pushing, back always exits at once.
     */
    @Override
    public void onBackPressed() {
        if (pushManager.isPushing() && !backConfirmed) {
            showStopPushDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showStopPushDialog() {
        // Type-2 confirmation dialog. The OK button, which continues pushing, does nothing so the
        // dialog just closes and the push goes on. The cancel button, which pauses pushing, is the
        // one that exits.
        final CommonAffirmDialog dialog = CommonAffirmDialog.newInstance(2)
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
                        backConfirmed = true;
                        LiveRoomAudioActivity.this.onBackPressed();
                    }
                });
        // setCancelable(false) makes the user pick one of the two buttons; tapping outside or
        // pressing back will not dismiss the dialog.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "back_confirm_dialog");
    }

    /**
     * Logs a page view every time the screen returns to the foreground, not only on first open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //页面打点直播间
        EventLogger.logPageView("liveRoomPageAudio");
    }

    /**
     * Teardown runs only when the activity is finishing. A temporary pause, such as a permission
     * prompt or the home button, keeps the event bus registration, socket and room alive.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            EventBus.getDefault().unregister(this);

            WebSocketManager.getInstance().disconnect();
            resetPushListener();
        }
    }

    /**
     * The shared LiveRoom is released after the room exit requested in onPause, and before the
     * base class tears down.
     */
    @Override
    protected void onDestroy() {
        LiveRoom.destroyInstance();
        super.onDestroy();
    }

    /**
     * Exits the LiveRoom with an empty callback, so nothing waits for the exit to complete. It is
     * used on finish, on a new intent, on LIVE_END and on a LIVE_STATUS change.
     */
    private void resetPushListener() {
        pushManager.exitRoom(new RoomCallbacks.ExitCallback() {
            @Override
            public void onExited() {
            }
        });
    }

    /**
     * Receives network status from both the push and the play callbacks. It relies on
     * audioInfoHelper, which exists only after showTopic.
     */
    private void showAudioAlert(String status, String tip) {
        audioInfoHelper.setNetworkInfo(status, tip);
    }

    /**
     * Hides all three barrage containers and also deactivates the special-message helper.
     */
    private void hideBarrage() {
        layoutBarrageComment.setVisibility(View.GONE);
        layoutBarrageSpecial.setVisibility(View.GONE);
        layoutBarrageSpecialRedPacket.setVisibility(View.GONE);
        barrageSpecialHelper.setActive(false);
    }

    /**
     * Shows or hides the barrage from the global LiveSettings barrage flag. It is called when the
     * barrage is first built and again when the settings dialog turns it on.
     */
    private void refreshBarrage() {
        if (!LiveSettings.getInstance().isBarrageOpen()) {
            hideBarrage();
        } else {
            layoutBarrageComment.setVisibility(View.VISIBLE);
            layoutBarrageSpecial.setVisibility(View.VISIBLE);
            layoutBarrageSpecialRedPacket.setVisibility(View.VISIBLE);
            barrageSpecialHelper.setActive(true);
        }
    }

    /**
     * Builds every topic-dependent helper, but only when the topic has a liveId; with a null
     * liveId the screen keeps just the initHelpers parts. A null topic title is shown as "".
     */
    @Override
    public void showTopic(InitTopicBean.LiveTopicView topicView, boolean isPlaying, boolean canInvite) {
        String liveId = topicView.getLiveId();

        if (liveId != null) {
            tvTitle.setText(topicView.getTopic() == null ? "" : topicView.getTopic());
            initBulletinBoard(liveId);
            initAudioInfo(isPlaying, canInvite);
            initBarrageComment(liveId);
            initShop(liveId, topicView.isProductRecommend());
            boolean isShowRedPacket = topicView.isShowRedPacket();//是否允许红包
            String noShowReason = "";
            String entityRole = "";
            // Both strings stay "" when the topic has no role entity. Note the argument order
            // below: entityRole goes in as the role and the topic role as the hint.
            if (topicView.getRoleEntity() != null) {
                noShowReason = topicView.getRoleEntity().getTopicRole();
                entityRole = topicView.getRoleEntity().getEntityRole();
            }
            initMessageList(liveId, isShowRedPacket, entityRole, noShowReason);
        }
    }

    /**
     * Keyed by topicId, liveId and the page name "liveRoomPageAudio". handlePutAwayTipsCard does
     * nothing until this helper exists.
     */
    private void initBulletinBoard(String liveId) {
        bulletinBoardHelper = new LiveBulletinBoardCommonHelper(this,
                layoutBulletinBoardArea, topicId, liveId, "liveRoomPageAudio");
    }

    /**
     * Wires the audio header's four actions. The primary action opens "guest_list" through
     * onRoomIdChanged, the secondary action calls startLive, and the two toggles mute local or
     * remote audio on pushManager.
     */
    private void initAudioInfo(boolean isPlaying, boolean canInvite) {
        audioInfoHelper = new LiveAudioInfoHelper(this, R.id.layout_audio_info, canInvite);
        audioInfoHelper.setListener(new LiveAudioInfoHelper.AudioActionListener() {
            @Override
            public void onPrimaryAction() {
                ((LiveRoomContract.Presenter) presenter).openTopicUrl("guest_list");

                EventLogger.logClick("liveRoomPageAudio", "prepareView", "", "inviteGuest", "", "");
                EventLogger.logExposure("liveRoomPageAudio", "prepareView", "", "inviteGuest", "", "");
            }

            @Override
            public void onSecondaryAction() {
                // 此处是开始直播
                startLive();

                EventLogger.logClick("liveRoomPageAudio", "prepareView", "", "toLive", "", "");
                EventLogger.logExposure("liveRoomPageAudio", "prepareView", "", "toLive", "", "");
            }

            // enabled = false mutes the local audio and logs "mute"; enabled = true unmutes it and
            // logs "cancel". Both are logged under "push".
            @Override
            public void onPushToggled(boolean enabled) {
                boolean muteLocal = !enabled;
                pushManager.muteLocalAudio(muteLocal);

                if (muteLocal) {
                    EventLogger.logClick("liveRoomPageAudio", "audioHeader", "", "audioItem", "mute", "push");
                } else {
                    EventLogger.logClick("liveRoomPageAudio", "audioHeader", "", "audioItem", "cancel", "push");
                }
            }

            // Same mapping as onPushToggled, but it acts on remote audio and logs under "pull".
            @Override
            public void onPlayToggled(boolean enabled) {
                boolean muteRemote = !enabled;
                pushManager.muteRemoteAudio(muteRemote);

                if (muteRemote) {
                    EventLogger.logClick("liveRoomPageAudio", "audioHeader", "", "audioItem", "mute", "pull");
                } else {
                    EventLogger.logClick("liveRoomPageAudio", "audioHeader", "", "audioItem", "cancel", "pull");
                }
            }
        });

        // Picks the starting header mode: playing when the presenter reports isPlaying, pushing
        // otherwise. canInvite is passed to either mode.
        if (isPlaying) {
            audioInfoHelper.switchPlaying(canInvite);
        } else {
            audioInfoHelper.switchPushing(canInvite);
        }
    }

    /**
     * Tapping a comment asks the presenter to checkRole, which leads to showRole. Comments load
     * first, then refreshBarrage hides the barrage if notifications are turned off.
     */
    private void initBarrageComment(String liveId) {
        barrageCommentHelper = new LiveBarrageCommentHalfHelper(this,
                layoutBarrageComment, R.layout.layout_live_room_half_barrage_comment, topicId, liveId);
        barrageCommentHelper.setListener(new LiveBarrageCommentHalfHelper.CommentListener() {
            @Override
            public void onCommentTapped() {
                ((LiveRoomContract.Presenter) presenter).openRoleInfo();
            }
        });
        barrageCommentHelper.loadComments();
        refreshBarrage();
    }

    /**
     * flag comes from the topic's isProductRecommend. The shop icon is updated with animation, and
     * the same value is stored in LiveRoomSettingDialog.TopicState under topicId.
     * handleProductOnSale later updates the same pair.
     */
    private void initShop(String liveId, boolean flag) {
        shopHelper = new LiveShopHalfHelper(this,
                topicId, liveId, layoutShop, layoutShopTopping,
                R.layout.layout_live_room_shop, R.layout.layout_live_room_shop_new_good);
        shopHelper.setClickListener(new LiveShopHalfHelper.OnShopClickListener() {
            @Override
            public void onShopClick() {
                ((LiveRoomContract.Presenter) presenter).onSwitchMode(true);
            }
        });
        setShopVisible(flag, true);
        LiveRoomSettingDialog.TopicState.setProductRecommend(topicId, flag);
    }

    /**
     * showEdit is the topic's red-packet setting. A later TOPIC_STATUS message that carries a
     * barrage flag resets it through handleBarrageFlag.
     */
    private void initMessageList(String liveId, boolean showEdit, String role, String hint) {
        messageSpeakHelper = new LiveMessageSpeakListHelper(this, layoutMessageSpeakArea,
                R.layout.layout_live_room_message_area_speak, topicId, liveId, role, hint);
        messageSpeakHelper.setEditMode(showEdit);
        messageSpeakHelper.refresh();
    }

    /**
     * Sets the online user list along with the live and total counts. The live and total counts
     * are also refreshed by PUSH_MSG socket messages in handleUserNum.
     */
    @Override
    public void showOnlineInfo(List<BaseUserInfoBean> users, int onLine, int totalNum) {
        audioInfoHelper.setOnlineUsers(users);
        //设置 直播间实时在线人数、直播间累计观众人数
        audioInfoHelper.setCounts(onLine,totalNum);
    }

    @Override
    public void showError() {
        ToastUtil.show("直播间加载失败，请稍后重试");
    }

    /**
     * Despite its name, this starts pushing to url, and only when nothing is pushing yet. It
     * enables pure-audio push, switches the header to live, and shows a 3-second countdown. When
     * the countdown ends, the overlay hides and startPushStream runs, so a second call during an
     * active push is ignored.
     */
    @Override
    public void startPush(String url) {
        if (!pushManager.isPushing()) {

            pushManager.enablePureAudioPush(true);
            audioInfoHelper.startLive();

            layoutPushCountdown.setVisibility(View.VISIBLE);
            pushCountDownTextView.startCountDown(3, new PushCountDownTextView.CountDownListener() {
                @Override
                public void onFinish() {
                    layoutPushCountdown.setVisibility(View.GONE);
                    startPushStream(url);
                }
            });
        }
    }

    /**
     * Push results go back to the header. Every error shows a toast, and code -5 also calls
     * ServerConfig.fetchLiveLicence. A successful start sets push type 1 in LiveSettings and
     * switches the header to pushing. Network status is shown through showAudioAlert.
     */
    private void startPushStream(String url) {
        pushManager.startPushStream(url, new RoomCallbacks.PushCallback() {
            @Override
            public void onPushError(int code, String errorMsg) {
                ToastUtil.show("推流失败:" + errorMsg);
                // the header leaves its idle state for "start live" again, so a new tap retries
                audioInfoHelper.updateNotPushTip(null);
                if (code == -5) {
                    ServerConfig.getInstance().fetchLiveLicence(getBaseContext());
                }
            }

            @Override
            public void onPushStarted() {
                LiveSettings.getInstance().setPushType(1);
                onAudioPushed();
            }

            @Override
            public void onPushNetStatus(String status, String tip) {
                showAudioAlert(status, tip);
            }
        });
    }

    /**
     * Despite its name, this starts playing url with a null second argument. A successful start
     * switches the header to playing, errors are toasted, and network status goes to
     * showAudioAlert.
     */
    @Override
    public void playVideo(String url) {
        pushManager.startPlayStream(url, null, new RoomCallbacks.PlayCallback() {
            @Override
            public void onPlayStarted() {
                onVideoPushed();
            }

            @Override
            public void onPlayError(int code, String errorMsg) {
                ToastUtil.show(errorMsg);
            }

            @Override
            public void onNetStatus(String status, String tip) {
                showAudioAlert(status, tip);
            }

            @Override
            public void onVideoSizeChanged(float width, float height) {
                // Size changes are only logged. Equal width and height fall into the first branch.
                if (width <= height) {
                    Log.e(TAG, "宽度小于高度");
                } else {
                    Log.e(TAG, "宽度大于高度");
                }
            }
        });
    }

    /**
     * Passes the message to the header as its not-pushing tip.
     */
    @Override
    public void setCountdownText(String message) {
        audioInfoHelper.updateNotPushTip(message);
    }

    private void onAudioPushed() {
        audioInfoHelper.startPushing();
    }

    private void onVideoPushed() {
        audioInfoHelper.startPlaying();
    }

    /**
     * Switches the header to its ended state. handleLiveEnd calls this directly when a LIVE_END
     * message arrives.
     */
    @Override
    public void stopPlay() {
        audioInfoHelper.endLive();
    }

    /**
     * The null check makes calls before showTopic has built the shop helper do nothing. isAni
     * controls whether the icon change is animated.
     */
    public void setShopVisible(boolean flag, boolean isAni) {
        if (shopHelper != null) {
            shopHelper.updateShopIcon(flag, isAni);
        }
    }

    /**
     * Opens the settings dialog and passes it jsOrderFinished. The barrage toggle first saves its
     * value to LiveSettings. When turned on, refreshBarrage reads that saved value back and shows
     * the barrage; when turned off, the barrage is hidden directly.
     */
    @Override
    public void showLiveInfo(String entityId, InitTopicBean initTopicBean, boolean canMody) {
        LiveRoomSettingDialog dialog = LiveRoomSettingDialog.newInstance(entityId, topicId, initTopicBean, canMody, jsOrderFinished);
        dialog.setBarrageListener(new LiveRoomSettingDialog.BarrageListener() {

            @Override
            public void onBarrageChanged(boolean b) {
                LiveSettings.getInstance().setBarrageOpen(b);
                if (b) {
                    refreshBarrage();
                } else {
                    hideBarrage();
                }
            }

        });
        dialog.show(getSupportFragmentManager(), "PortraitLiveRoomFragment");
    }

    /**
     * A new CommentDialog is made on each call. The dismiss listener clears the field, so
     * handleComment forwards comments only while the dialog is open.
     */
    @Override
    public void showRoleInfo(String liveId, RoleEntityBean bean) {
        commentDialog = CommentDialog.newInstance(topicId, liveId);
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                commentDialog = null;
            }
        });
        commentDialog.setRoleEntity(bean).show(getSupportFragmentManager(), "PortraitLiveRoomFragment");
    }

    /**
     * Formats publicityCardUrl with topicId first and liveId second. The sheet opens only when
     * both ids are non-null, but both events below are logged either way.
     */
    @Override
    public void openUserList(String liveId) {
        if (topicId != null && liveId != null) {
            bulletinFragment = WebViewBrowserFragment.newInstance(String.format(WebUrls.publicityCardUrl, topicId, liveId));
            bulletinFragment.show(getSupportFragmentManager(),"web_fragment_bulletin_board");
        }

        EventLogger.logExposure("liveRoomPageAudio", "interactiveDialog", "", "bulletinBoard", "", "");
        EventLogger.logClick("liveRoomPageAudio", "interactiveDialog", "", "bulletinBoard", "", "");
    }

    /**
     * Formats liveSaleUrl with liveId first and topicId second, which is the opposite order from
     * showNotice. Nothing opens if either id is null.
     */
    @Override
    public void stopLive(String liveId) {
        if (topicId != null && liveId != null) {
            shopFragment = WebViewBrowserFragment.newInstance(String.format(WebUrls.liveSaleUrl, liveId, topicId));
            shopFragment.show(getSupportFragmentManager(),"web_fragment_shop");
        }
    }

    /**
     * Shows the professional-version purchase dialog for the given type. A buy click opens the
     * returned link in WebViewBrowserActivity.
     */
    @Override
    public void showNoPermission(int type) {
        BuyLiveProfessionalVersionDialog dialog = BuyLiveProfessionalVersionDialog.newInstance(type,false);
        dialog.setOnClickBuyButtonListener(new BuyLiveProfessionalVersionDialog.OnClickBuyButtonListener() {
            @Override
            public void onBuyClick(String linkUrl) {
                WebViewBrowserActivity.startBrowser(getBaseContext(), linkUrl);
            }
        });
        dialog.show(getSupportFragmentManager(), "buy_live_pro_dialog");
    }

    /**
     * Triggered by a long press inside a web sheet. Once storage permissions are granted, it opens
     * the image dialog on each sheet that is visible; the two checks are independent.
     */
    @Override
    public void onWebLongPress() {
        PermissionUtil.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE },
                this, new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (shopFragment != null && shopFragment.isVisible()){
                            shopFragment.showImageDialog();
                        }
                        if (bulletinFragment != null && bulletinFragment.isVisible()){
                            bulletinFragment.showImageDialog();
                        }
                    }
                });
    }

    /**
     * Handles only request code 0 with RESULT_OK and a non-empty list from Matisse.obtainPathResult(data). The
     * first path in that list is passed to the presenter's onTitleChanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0
                && Matisse.obtainPathResult(data) != null
                && Matisse.obtainPathResult(data).size() > 0) {
            String filePath = Matisse.obtainPathResult(data).get(0);
            if (filePath != null) {
                ((LiveRoomContract.Presenter) presenter).uploadImage(filePath);
            }
        }
    }

    //region EventBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsOrderFinishedEvent(OrderFinishedEvent event) {
        // Only live-room professional orders count. Other order events leave the flag unchanged.
        if (event != null && event.isLiveRoomProfessionalOrder()) {
            jsOrderFinished = true;
        }
    }

    /**
     * Event code 1 only joins the socket to this topic and returns. Every other event is parsed
     * once, only to read msgType, and then parsed again with a TypeToken. That second, typed parse
     * is what gives getData() its concrete bean type. Unknown msgTypes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketReceiveEvent(MessageEvent event) {
        if (event.getCode() == 1) {
            WebSocketManager.getInstance().joinTopic(topicId);
            return;
        }

        String m = event.getMessage();
        SocketMessageBean bean = GsonHelper.getGson().fromJson(m, SocketMessageBean.class);

        if ("PUSH_MSG".equals(bean.getMsgType())) {
            RecvUserNumBean data = ((SocketMessageBean<RecvUserNumBean>) (GsonHelper.getGson().
                    fromJson(m, new TypeToken<SocketMessageBean<RecvUserNumBean>>() {
                    }.getType())))
                    .getData();

            // 处理人数
            handleUserNum(data);

        } else if ("SPEAK".equals(bean.getMsgType())) {
            RecvTopicMessageBean data = ((SocketMessageBean<RecvTopicMessageBean>) (GsonHelper.getGson().
                    fromJson(m, new TypeToken<SocketMessageBean<RecvTopicMessageBean>>() {
                    }.getType())))
                    .getData();

            // 处理专题页的消息
            handleTopicMessage(data);

        } else if ("SPEAK_LIKES".equals(bean.getMsgType())) {
            RecvLikeMsgBean data = ((SocketMessageBean<RecvLikeMsgBean>) (GsonHelper.getGson().
                    fromJson(m, new TypeToken<SocketMessageBean<RecvLikeMsgBean>>() {
                    }.getType())))
                    .getData();

            // 处理点赞
            handleLike(data);

        } else if ("DELETE_SPEAK".equals(bean.getMsgType())) {
            RecvDeleteMsgBean data = ((SocketMessageBean<RecvDeleteMsgBean>) (GsonHelper.getGson().
                    fromJson(m, new TypeToken<SocketMessageBean<RecvDeleteMsgBean>>() {
                    }.getType())))
                    .getData();

            // 删除消息
            handleDeleteMessage(data);

        } else if ("COMMENT".equals(bean.getMsgType())) {
            CommentBean data = ((SocketMessageBean<CommentBean>) (GsonHelper.getGson().
                    fromJson(m, new TypeToken<SocketMessageBean<CommentBean>>() {
                    }.getType())))
                    .getData();

            // 弹幕相关
            handleComment(data);

        } else if ("DELETE_COMMENT".equals(bean.getMsgType())) {
            RecvDeleteCommentMsgBean data = ((SocketMessageBean<RecvDeleteCommentMsgBean>) (GsonHelper.getGson().
                    fromJson(m, new TypeToken<SocketMessageBean<RecvDeleteCommentMsgBean>>() {
                    }.getType())))
                    .getData();

            // 删除用户评论
            handleDeleteComment(data);

        } else if ("LIVE_END".equals(bean.getMsgType())) {
            RecvLiveEndMessageBean data = ((SocketMessageBean<RecvLiveEndMessageBean>) (GsonHelper.getGson().
                    fromJson(m, new TypeToken<SocketMessageBean<RecvLiveEndMessageBean>>() {
                    }.getType())))
                    .getData();

            // 结束直播
            handleLiveEnd(data);

        } else if (TextUtils.equals("TOPIC_STATUS", bean.getMsgType())) {
            // TOPIC_STATUS carries two kinds of payload. Without a barrage flag it is a ban
            // change: the ban message is added and "Y" in isBanned is stored as banned. With a
            // flag, the speak list's edit mode and the stored red-packet state follow
            // isShowRedPacket.
            RecvBanSpeakBean data = ((SocketMessageBean<RecvBanSpeakBean>) (GsonHelper.getGson().
                    fromJson(m, new TypeToken<SocketMessageBean<RecvBanSpeakBean>>() {
                    }.getType())))
                    .getData();

            // 老师禁言
            if (data != null) {
                if (data.getBarrageFlag() == null) {
                    handleBanSpeak(data);
                    LiveRoomSettingDialog.TopicState.setBanned(data.getTopicId(), TextUtils.equals("Y", data.getIsBanned()));
                } else {
                    handleBarrageFlag(data);
                    LiveRoomSettingDialog.TopicState.setShowRedPacket(data.getTopicId(), data.isShowRedPacket());
                }
            }

        } else if (TextUtils.equals("ONLINE_USER", bean.getMsgType())) {
            RecvOnlineUserBean data = ((SocketMessageBean<RecvOnlineUserBean>) (GsonHelper.getGson().
                    fromJson(m, new TypeToken<SocketMessageBean<RecvOnlineUserBean>>() {
                    }.getType())))
                    .getData();

            //用户进入直播间
            handleOnlineUser(data);

        } else if (TextUtils.equals("LIVE_STATUS", bean.getMsgType())) {
            RecvLiveStatusBean data = ((SocketMessageBean<RecvLiveStatusBean>) (GsonHelper.getGson().
                    fromJson(m, new TypeToken<SocketMessageBean<RecvLiveStatusBean>>() {
                    }.getType())))
                    .getData();

            //系统更新直播状态
            handleLiveStatus(data);

        } else if (TextUtils.equals("PRODUCT_ONSALE", bean.getMsgType())) {
            RecvProductOnSaleBean data = ((SocketMessageBean<RecvProductOnSaleBean>) (GsonHelper.getGson().
                    fromJson(m, new TypeToken<SocketMessageBean<RecvProductOnSaleBean>>() {
                    }.getType())))
                    .getData();

            //老师控制小实惠显示
            handleProductOnSale(data);

        } else if (TextUtils.equals("ENTER_PRODUCT", bean.getMsgType())) {
            RecvEnterProductBean data = ((SocketMessageBean<RecvEnterProductBean>) (GsonHelper.getGson().
                    fromJson(m, new TypeToken<SocketMessageBean<RecvEnterProductBean>>() {
                    }.getType())))
                    .getData();

            //用户进入产品购买页面
            handleEnterProduct(data);

        } else if (TextUtils.equals("PUTAWAY_PRODUCT", bean.getMsgType())) {
            // The full bean is kept, not just its data, because the send time is needed for
            // time-limited goods. sendTime must be a numeric string, or Long.parseLong throws.
            SocketMessageBean<RecvPutAwayProductBean> fullBean = GsonHelper.getGson().fromJson(m,
                    new TypeToken<SocketMessageBean<RecvPutAwayProductBean>>() {
                    }.getType());
            RecvPutAwayProductBean data = fullBean.getData();

            //商品上下架
            handlePutAwayProduct(data, Long.parseLong(fullBean.getSendTime()));

        } else if (TextUtils.equals("PUTAWAY_TIPS_CARD", bean.getMsgType())) {
            RecvPutAwayTipsCardBean data = ((SocketMessageBean<RecvPutAwayTipsCardBean>) (GsonHelper.getGson().
                    fromJson(m, new TypeToken<SocketMessageBean<RecvPutAwayTipsCardBean>>() {
                    }.getType())))
                    .getData();

            //老师上架公告
            handlePutAwayTipsCard(data);
        }

    }

    /**
     * Applies only to messages for this topic. It updates the shop icon and the stored
     * product-recommend state the same way initShop does.
     */
    private void handleProductOnSale(RecvProductOnSaleBean data) {
        if (data != null && data.getTopicId().equals(topicId)) {
            setShopVisible(data.isShowShop(), true);
            //更新 小实惠 是否开启状态
            LiveRoomSettingDialog.TopicState.setProductRecommend(topicId, data.isShowShop());
        }
    }

    /**
     * Adds a special barrage line made of the user's name followed by "：已进入购买". Messages without a
     * name are dropped.
     */
    private void handleEnterProduct(RecvEnterProductBean data) {
        if (data != null && data.getName() != null) {
            String messageTxt = data.getName() + "：已进入购买";
            LiveBarrageSpecialData message = new LiveBarrageSpecialData().obtainSpecialMessage(messageTxt);
            barrageSpecialHelper.addSpecialMessage(message);
        }
    }

    /**
     * Nothing happens before showTopic has created the shop helper. On sale and top with
     * expireTime <= 0 sets a plain top good. On sale and top with a positive expireTime sets a
     * time-limited good timed from sendTime. On sale but not top passes the new good to
     * removeGood. Off sale calls removeGood with null.
     */
    private void handlePutAwayProduct(RecvPutAwayProductBean data, long sendTime) {
        if (data != null && shopHelper != null) {
            if (data.isOnSale()) {
                if (data.isTop()) {
                    //是否限时
                    if (data.getExpireTime() <= 0) {
                        shopHelper.setTopGood(new LiveShopGoodData().obtainTopGoodInfo(data));
                    } else {
                        shopHelper.setTopGood(new LiveShopGoodData().obtainTimeLimitedGoodInfo(data, sendTime));
                    }
                } else {
                    LiveShopGoodData message = new LiveShopGoodData().obtainNewGoodInfo(data);
                    shopHelper.removeGood(data.getBusinessId(), message);
                }
            } else {
                shopHelper.removeGood(data.getBusinessId(), null);
            }
        }
    }

    private void handlePutAwayTipsCard(RecvPutAwayTipsCardBean data) {
        // Calling equals on the local topicId means a tips card with a null topic id simply fails
        // the match. The board is shown or hidden according to isShowThisBoard.
        if (data != null && topicId.equals(data.getTopicId()) && bulletinBoardHelper != null) {
            LiveBulletinBoardData liveBulletinBoardData =
                    new LiveBulletinBoardData().obtainData(data, data.isShowThisBoard());
            bulletinBoardHelper.showBoard(liveBulletinBoardData);
        }
    }

    /**
     * Every SPEAK message is added to the speak list. A "redpacket" message also adds a red-packet
     * barrage whose amount is rewardMoney / 100.0 as text; for example, 250 gives "2.5" and 100
     * gives "1.0".
     */
    private void handleTopicMessage(RecvTopicMessageBean data) {
        MessageItemData message = data.paseToMessageItemData();
        messageSpeakHelper.addItem(message);

        if (TextUtils.equals("redpacket", data.getType())) {
            String sum = String.valueOf(message.getRewardMoney() / 100.0);
            LiveBarrageSpecialData liveSpecialData =
                    new LiveBarrageSpecialData().obtainRedPacketMessage(message.getSpeakCreateByName(),
                            message.getCommentCreatorName(), sum);
            barrageSpecialHelper.addRedPacket(liveSpecialData);
        }
    }

    /**
     * Adds the ban or unban notice to the speak list as a regular message item.
     */
    private void handleBanSpeak(RecvBanSpeakBean data) {
        if (data != null) {
            MessageItemData message = data.paseToMessageItemData();
            messageSpeakHelper.addItem(message);
        }
    }

    /**
     * Sets the speak list's edit mode from isShowRedPacket, the same value showTopic uses when it
     * builds the list.
     */
    private void handleBarrageFlag(RecvBanSpeakBean data) {
        if (data != null) {
            messageSpeakHelper.setEditMode(data.isShowRedPacket());
        }
    }

    /**
     * Each comment goes to the barrage. If the comment dialog is open it is also inserted there.
     */
    private void handleComment(CommentBean data) {
        if (data != null) {
            LiveBarrageCommentData barrageData =
                    new LiveBarrageCommentData().obtainNormalMessage(data.getId(),
                            data.getContent(), data.getCreateByName(), data.getIsQuestion());
            barrageCommentHelper.addComment(barrageData);
            if (commentDialog != null) {
                commentDialog.insertComment(data);
            }
        }
    }

    /**
     * The deleted comment's id is passed to the barrage's removeBarrage.
     */
    private void handleDeleteComment(RecvDeleteCommentMsgBean data) {
        if (data != null) {
            String commentId = data.getCommentId();
            barrageCommentHelper.removeBarrage(commentId);
        }
    }

    /**
     * Removes the speak item with the matching speak id from the list.
     */
    private void handleDeleteMessage(RecvDeleteMsgBean data) {
        if (data != null) {
            messageSpeakHelper.removeItem(data.getSpeakId());
        }
    }

    /**
     * Replaces the like count of the matching speak item with the count from the message.
     */
    private void handleLike(RecvLikeMsgBean data) {
        if (data != null) {
            messageSpeakHelper.updateLikes(data.getSpeakId(), data.getLikesNum());
        }
    }

    /**
     * The live count comes from getOnLineNum and the total count from getTopicOnLineNum. This is
     * the same setCounts pair that showUsers sets.
     */
    private void handleUserNum(RecvUserNumBean data) {
        if (data != null) {
            int onLine = data.getOnLineNum();
            int totalNum = data.getTopicOnLineNum();
            audioInfoHelper.setCounts(onLine, totalNum);
        }
    }

    /**
     * The end message is added only if present, but the rest always runs. The rest exits the room,
     * ends the header, shows the data dialog, and tells the presenter stopLive.
     */
    private void handleLiveEnd(RecvLiveEndMessageBean data) {
        if (data != null) {
            MessageItemData message = data.paseToMessageItemData();
            messageSpeakHelper.addItem(message);
        }

        resetPushListener();
        stopPlay();
        showLiveDataDialog();
        ((LiveRoomContract.Presenter) presenter).stopCountdown();
    }

    /**
     * Type-1 dialog with a close button that cannot be dismissed by tapping outside. Confirm opens
     * "course_data_card_tab2" through onRoomIdChanged; cancel does nothing.
     */
    private void showLiveDataDialog() {
        CommonAffirmDialog dialog = CommonAffirmDialog.newInstance(1).setCloseButtonVisible(true);
        dialog.setTitleText("直播结束，你的直播数据已生成").setOkText("查看详情")
                .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        ((LiveRoomContract.Presenter) presenter).openTopicUrl("course_data_card_tab2");
                    }
                    @Override
                    public void onCancel() {
                    }
                });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "live-data");
    }

    private void handleOnlineUser(RecvOnlineUserBean data) {
        if (data != null) {
            // "Y" means the user entered: they are set on the header and an entry line ending in
            // "进入了直播间" is added to the barrage. "N" means the user left: only their userId is
            // passed to the header's removeOnlineUser. Any other value is ignored.
            if (TextUtils.equals(data.getEnter(), "Y")) {
                Log.d(TAG, "socket ===== " + data.getName() + " 进入直播间");
                BaseUserInfoBean user =
                        new BaseUserInfoBean(data.getName(), data.getHeadImgUrl(), data.getUserId());
                audioInfoHelper.setUserInfo(user);
                //在 barrage_messages 展示 xxx 进入了直播间
                LiveBarrageCommentData barrageData =
                        new LiveBarrageCommentData().obtainOnlineUserChangeMessage(user.getName(), "进入了直播间");
                barrageCommentHelper.addComment(barrageData);
            } else if (TextUtils.equals(data.getEnter(), "N")) {
                Log.d(TAG, "socket ===== " + data.getUserId() + " 离开直播间");
                BaseUserInfoBean user =
                        new BaseUserInfoBean(data.getName(), data.getHeadImgUrl(), data.getUserId());
                audioInfoHelper.removeOnlineUser(user.getUserId());
            }
        }
    }

    private void handleLiveStatus(RecvLiveStatusBean data) {
        // Acts only when this device is not pushing. It exits the room and passes the new push
        // status to the presenter's onTopicSelected.
        if (data != null && !pushManager.isPushing()) {
            resetPushListener();
            ((LiveRoomContract.Presenter) presenter).onLiveStatusChanged(data.getPushStatus());
        }
    }

    //endregion
}
