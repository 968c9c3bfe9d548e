/*
 * Runs the lecturer's live room screen. It reads a topic id from the launching intent and sends
 * two independent POST requests: one returns the stream status that picks portrait or landscape
 * style, the other returns topic details that fill the header and open the socket. A set of helper
 * objects each own one part of the screen (push/player, zoom view, fullscreen view, countdown,
 * message list, barrage, send and interactive panels, online users, charge), and the activity
 * routes user clicks and socket messages to them. Socket messages arrive through EventBus on the
 * main thread and are dispatched by msgType. The socket and player are torn down when the activity
 * finishes or receives a new intent.
 */
package com.cyrabex.lecturers.ui.activity.liveroom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.event.SocketEvent;
import com.cyrabex.lecturers.statistics.EventTracker;
import com.cyrabex.lecturers.common.utils.ConstraintHelper;
import com.cyrabex.lecturers.common.utils.DensityUtils;
import com.cyrabex.lecturers.common.utils.JsonUtils;
import com.cyrabex.lecturers.common.utils.PermissionUtils;
import com.cyrabex.lecturers.utils.ImageLoader;
import com.cyrabex.lecturers.utils.StatusBarUtil;
import com.cyrabex.lecturers.utils.ToastUtils;
import com.cyrabex.lecturers.helper.live.LiveChargeHelper;
import com.cyrabex.lecturers.helper.live.LiveCountDownHelper;
import com.cyrabex.lecturers.helper.live.LiveDismissHelper;
import com.cyrabex.lecturers.helper.live.LiveInteractHelper;
import com.cyrabex.lecturers.helper.live.LiveOnlineHelper;
import com.cyrabex.lecturers.helper.live.LiveOnlineUserHelper;
import com.cyrabex.lecturers.helper.live.LivePushHelper;
import com.cyrabex.lecturers.helper.live.LiveRoomSettingHelper;
import com.cyrabex.lecturers.helper.live.LiveSendHelper;
import com.cyrabex.lecturers.helper.live.LiveShareHelper;
import com.cyrabex.lecturers.helper.live.LiveTopicActionHelper;
import com.cyrabex.lecturers.helper.live.LiveZoomHelper;
import com.cyrabex.lecturers.share.helper.ShareMedia;
import com.cyrabex.lecturers.manager.live.OrientationManager;
import com.cyrabex.lecturers.manager.live.SocketManager;
import com.cyrabex.lecturers.manager.upload.UploadManager;
import com.cyrabex.lecturers.model.data.MessageItemData;
import com.cyrabex.lecturers.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.model.protocol.bean.CommentBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.GetLivePlayUrlBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.GetRtmpUrlBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.InitTopicBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.LiveChargeBean;
import com.cyrabex.lecturers.model.protocol.bean.socket.RecvBanSpeakBean;
import com.cyrabex.lecturers.model.protocol.bean.socket.RecvDeleteCommentMsgBean;
import com.cyrabex.lecturers.model.protocol.bean.socket.RecvDeleteMsgBean;
import com.cyrabex.lecturers.model.protocol.bean.socket.RecvLikeMsgBean;
import com.cyrabex.lecturers.model.protocol.bean.socket.RecvLiveEndMessageBean;
import com.cyrabex.lecturers.model.protocol.bean.socket.RecvLiveStatusBean;
import com.cyrabex.lecturers.model.protocol.bean.socket.RecvOnlineUserBean;
import com.cyrabex.lecturers.model.protocol.bean.socket.RecvTopicMessageBean;
import com.cyrabex.lecturers.model.protocol.bean.socket.RecvUserNumBean;
import com.cyrabex.lecturers.model.protocol.bean.socket.SocketMessageBean;
import com.cyrabex.lecturers.model.protocol.param.liveroom.GetLivePlayUrlParams;
import com.cyrabex.lecturers.model.protocol.param.liveroom.GetRtmpUrlParams;
import com.cyrabex.lecturers.model.protocol.param.liveroom.InitTopicParam;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.activity.QLActivity;
import com.cyrabex.lecturers.ui.activity.web.WebViewBrowserActivity;
import com.cyrabex.lecturers.ui.dialog.LiveRoomSettingDialog;
import com.cyrabex.lecturers.ui.dialog.MediaShareDialog;
import com.cyrabex.refreshrecyclerview.QLRefreshLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhihu.matisse.Matisse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 直播间(使用约束布局实现直播间)
 */
@SuppressLint("SourceLockedOrientationActivity")
public class LiveRoomActivity extends QLActivity {

    //=============== ui ===============
    @BindView(R.id.root_area)
    ConstraintLayout mRootArea;

    /**
     * Video container; in landscape it is re-constrained so the message area can sit to its right.
     */
    @BindView(R.id.video_area)
    ConstraintLayout mVideoArea;

    /**
     * 标题
     */
    @BindView(R.id.title_tv)
    TextView mTitleTv;

    @BindView(R.id.center_line)
    Guideline mCenterLine;

    /**
     * 返回
     */
    @BindView(R.id.back_close_iv)
    ImageView mBackCloseIv;

    /**
     * 课件
     */
    @BindView(R.id.course_card_iv)
    ImageView mCourseCardIv;

    /**
     * 分享
     */
    @BindView(R.id.share_iv)
    ImageView mShareIv;

    /**
     * 全屏切换
     */
    @BindView(R.id.zoom_fullview_iv)
    ImageView mZoomFullviewIv;

    /**
     * Top bar; initActivity pushes it down by the status bar height because the window lays out
     * under a transparent status bar.
     */
    @BindView(R.id.top_bar_rl)
    RelativeLayout mTopBarRl;

    @BindView(R.id.center_line2)
    View mLineView2;

    /**
     * liveView
     */
    @BindView(R.id.tx_cloud_video_view)
    public TXCloudVideoView mTxCloudVideoView;

    //========== 封面 ============
    @BindView(R.id.live_bg_iv)
    ImageView mLiveBgIv;

    /**
     * 在线人数
     */
    @BindView(R.id.online_user_view)
    FrameLayout mOnlineUserViewContainer;

    /**
     * 全屏区域
     */
    @BindView(R.id.fullscreen_area)
    RelativeLayout mFullscreenArea;

    /**
     * 直播结束提示
     */
    @BindView(R.id.live_end_tips_tv)
    TextView mLiveEndTipsTv;

    /**
     * 去直播
     */
    @BindView(R.id.goto_pre_live_tv)
    public TextView mGotoPreLiveTv;

    /**
     * 倒计时提示
     */
    @BindView(R.id.count_down_tips_tv)
    public TextView mCountDownTipsTv;

    /**
     * 听课人次
     */
    @BindView(R.id.browse_num_tv)
    public TextView mBrowseNumTv;

    /**
     * 直播倒计时
     */
    @BindView(R.id.countdown_tv)
    public TextView mCountDownTv;

    /**
     * Countdown block; hidden once pushing or playing starts, and shown again when a LIVE_STATUS
     * message reports status 0.
     */
    @BindView(R.id.countdown_rl)
    public LinearLayout mCountDownRl;

    @BindView(R.id.center_line1)
    View mLineView;

    /**
     * 弹幕站位显示
     */
    @BindView(R.id.barrage_fy)
    public FrameLayout mBarrageFy;

    /**
     * 下部评论
     */
    @BindView(R.id.constraint_layout1)
    ConstraintLayout mMessageArea;

    //========== 留言列表 ===========
    @BindView(R.id.qlrefresh_layout)
    public QLRefreshLayout mQlRefreshLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    //=========== 操作区域 ============
    @BindView(R.id.buttom_ry)
    RelativeLayout mButtomRy;

    /**
     * 文本
     */
    @BindView(R.id.op_text_ll)
    LinearLayout mOpTextLl;

    /**
     * 文本与互动面板容器
     */
    @BindView(R.id.op_contxt_fl)
    FrameLayout mOpContenFl;

    /**
     * 互动
     */
    @BindView(R.id.op_interactive_ll)
    LinearLayout mOpInteractiveLl;

    /**
     * 操作
     */
    @BindView(R.id.operate_ll)
    LinearLayout mOpLl;

    /**
     * 操作
     */
    @BindView(R.id.operate_ll)
    LinearLayout mOperateLl;

    //=== parameter ===
    public String liveId;
    /**
     * Read in loadTopicData from the intent URI or extra; every request, the socket join and most
     * helper calls use it.
     */
    public String topicId;
    /**
     * Set only through setLivePlayUrl, so it is null until a play URL response arrives or the zoom
     * view supplies one; refreshPlayUrl and initLayout read it in landscape style.
     */
    private GetLivePlayUrlBean livePlayUrlBean;

    //========= resource ==========
    public InitTopicBean topicInfo;
    public LiveShareHelper shareHelper;

    //============ helper ========
    private ConstraintHelper constraintHelper;
    /**
     * Holds the difference between the two values returned by DensityUtils.getScreenSize; it is
     * used only as the video area's top offset in the landscape constraint set.
     */
    private int screenWidth;
    private LivePushHelper pushHelper;
    private LiveZoomHelper zoomHelper;
    private LiveDismissHelper fullscreenHelper;
    private LiveCountDownHelper countDownHelper;
    /**
     * Owns messageAdapter, which the socket handlers add to, remove from and update in place.
     */
    private LiveOnlineHelper messageHelper;
    public LiveTopicActionHelper commentHelper;
    private LiveSendHelper sendHelper;
    private LiveInteractHelper interactiveHelper;
    public LiveRoomSettingHelper settingHelper;
    private LiveOnlineUserHelper onlineUserHelper;

    /**
     * Fetches charge data; its totalBrowseNum result decides between the live or end flow and the
     * charge dialog.
     */
    private LiveChargeHelper chargeHelper;


    //=================================================================

    public static void start(Context context, String topicId) {
        // Puts the topic id in the "topicId" extra, which loadTopicData falls back to when the
        // intent has no URI query parameter.
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_liveroom_new;
    }

    @Override
    protected void setStatusBarColor() {
        // From Lollipop on, content is drawn under a transparent status bar with dark icons; older
        // versions only get a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        StatusBarUtil.setStatusBarTransparent(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initActivity creates the helpers, setAppTheme then registers listeners on
        // them, and loadTopicData starts requests whose callbacks use them.
        super.onCreate(savedInstanceState);

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        //初始化当前页面
        initActivity();
        //设置监听
        setAppTheme();
        //加载数据
        loadTopicData();

        // Requests are asynchronous, so registering after they are sent still catches every socket
        // event, because the socket is only connected in the topic init callback.
        EventBus.getDefault().register(this);

        // Forcing landscape here causes a configuration change that onConfigurationChanged answers
        // with the landscape constraint set.
        if (!OrientationManager.getInstance().isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 初始化辅助类
     */
    private void initActivity() {
        // Wraps the root layout; onConfigurationChanged uses its landscape builder and restore.
        constraintHelper = new ConstraintHelper(mRootArea);

        int[] screenSize = DensityUtils.getScreenSize();
        screenWidth = screenSize[1] - screenSize[0];

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTopBarRl.getLayoutParams();
        // The params are changed in place before the first layout pass, so no explicit relayout is
        // requested.
        layoutParams.topMargin = DensityUtils.getStatusBarHeight(this);

        // Each helper takes the activity; the zoom and dismiss helpers share mFullscreenArea as
        // their host container.
        shareHelper = new LiveShareHelper(this);
        chargeHelper = new LiveChargeHelper(this);

        pushHelper = new LivePushHelper(this);
        zoomHelper = new LiveZoomHelper(this, mFullscreenArea);
        fullscreenHelper = new LiveDismissHelper(this, mFullscreenArea);
        countDownHelper = new LiveCountDownHelper(this);
        messageHelper = new LiveOnlineHelper(this);
        commentHelper = new LiveTopicActionHelper(this);
        sendHelper = new LiveSendHelper(this);
        interactiveHelper = new LiveInteractHelper(this);
        settingHelper = new LiveRoomSettingHelper(this, mBarrageFy);
        onlineUserHelper = new LiveOnlineUserHelper(this);

    }

    private void setAppTheme() {
        // Closing either the zoom view or the fullscreen view calls refreshPlayUrl, so the inline
        // player resumes after the overlay is gone.
        zoomHelper.setOnZoomOutListener(new LiveZoomHelper.OnZoomOutListener() {
            @Override
            public void onZoomOut() {
                refreshPlayUrl();
            }
        });

        fullscreenHelper.setOnDismissListener(new LiveDismissHelper.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshPlayUrl();
            }
        });

        // Text typed in the send panel goes out through commentHelper; liveId is null until the
        // topic init response has arrived.
        sendHelper.setOnSendListener(new LiveSendHelper.OnSendListener() {
            @Override
            public void onSend(String content) {
                commentHelper.sendText(liveId, topicId, content);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The old socket and player are released first, then setIntent makes loadTopicData read
        // the new intent.
        super.onNewIntent(intent);

        //释放之前的直播
        releaseLive();

        setIntent(intent);
        loadTopicData();
    }

    /**
     * 加载topic数据
     */
    private void loadTopicData() {
        // The URI query parameter wins over the extra. The field is cleared first, so a new intent
        // never keeps a previous topicId.
        topicId = null;
        if (getIntent().getData() != null) {
            topicId = getIntent().getData().getQueryParameter("topicId");
        }
        if (TextUtils.isEmpty(topicId)) {
            topicId = getIntent().getStringExtra("topicId");
        }

        // The loading dialog is hidden only in the topic init success path; on either failure the
        // activity finishes.
        showLoadingDialog(false);

        // 1.获取topic直播类型,判断直播是横屏还是竖屏
        HttpRequestClient.sendPostRequest(
                "lecturer/topic/live/getRtmpUrl",
                new GetRtmpUrlParams(topicId),
                GetRtmpUrlBean.class,
                new HttpRequestClient.ResultHandler(this) {
                    @Override
                    public void onSuccess(Object bean) {
                        handleRtmpUrl((GetRtmpUrlBean) bean);
                    }

                    // Casts are needed because ResultHandler delivers the response as Object.
                    public void handleRtmpUrl(GetRtmpUrlBean bean) {
                        initLiveStyle(bean.getStatus());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);

                        // The room cannot work without the stream status, so any failure closes
                        // the screen.
                        LiveRoomActivity.this.finish();

                    }
                });

        // 2.获取topic详情信息
        HttpRequestClient.sendPostRequest(
                "lecturer/topic/init",
                new InitTopicParam(topicId),
                InitTopicBean.class,
                new HttpRequestClient.ResultHandler(this) {
                    @Override
                    public void onSuccess(Object bean) {
                        handleInitTopic((InitTopicBean) bean);
                    }

                    public void handleInitTopic(InitTopicBean topic) {
                        Log.d("LiveRoomNewActivity", "onSuccess: ");

                        // topicInfo must be set before bindTopicData, which reads it, and before
                        // the settings dialog and the go-live click use it.
                        topicInfo = topic;
                        liveId = topic.getLiveTopicView().getLiveId();

                        // Once connected, the socket posts a SocketEvent of type 1, and
                        // onSocketReceiveEvent answers it by joining topicId.
                        SocketManager.getInstance().connect();
                        bindTopicData();
                        hideLoading();

                        // Charge info is requested with no result handler here; the go-live and
                        // live-end paths later read it through their own handlers.
                        LiveRoomActivity.this.chargeHelper.fetchChargeInfo(liveId,null);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);

                        Log.d("LiveRoomNewActivity", "onFailure: ");

                        // Without topic details the room has nothing to show, so the screen is
                        // closed.
                        LiveRoomActivity.this.finish();
                    }
                });
    }

    /**
     * 绑定topic数据
     */
    private void bindTopicData() {
        //直播封面
        ImageLoader.load(mLiveBgIv, topicInfo.getLiveTopicView().getBackgroundUrl());

        //标题topic名称
        mTitleTv.setText(topicInfo.getLiveTopicView().getTopic());

        //显示/隐藏倒计时
        countDownHelper.showCountDown(topicInfo);

        //人气值
        mBrowseNumTv.setText(String.format("听课人次：%s", topicInfo.getOnLineNum()));

        //是否显示红包
        messageHelper.showRedPacket(topicInfo.getLiveTopicView().isShowRedPacket());

        //加载当前直播间历史消息
        messageHelper.loadMessages();

        //加载弹幕配置信息
        settingHelper.loadComments(topicId, liveId);
    }

    /**
     * 初始化直播间样式,是横屏还是竖屏
     */
    public void initLiveStyle(int status) {
        // Status 0 means portrait and nothing is played here. Any other value means landscape, and
        // the play URL is fetched and started at once.
        Log.d("LiveRoomNewActivity", "initLiveStyle: "+status);
        if (status == 0) {
            isPortraitStyle = true;
        } else {
            //1:横屏; 0:竖屏
            isPortraitStyle = false;

            // The second constructor argument is an empty string; the success handler stores the
            // bean and starts the player.
            HttpRequestClient.sendPostRequest(
                    "lecturer/topic/live/getLivePlayUrl",
                    new GetLivePlayUrlParams(topicId, ""),
                    GetLivePlayUrlBean.class,
                    new HttpRequestClient.ResultHandler(this) {
                        @Override
                        public void onSuccess(Object bean) {
                            handlePlayUrl((GetLivePlayUrlBean) bean);
                        }

                        public void handlePlayUrl(GetLivePlayUrlBean bean) {
                            setLivePlayUrl(bean);
                        }
                    });
        }
    }

    /**
     * 是否是竖屏
     */
    private boolean isPortraitStyle = true;

    //保存并播放地址
    private void setLivePlayUrl(GetLivePlayUrlBean livePlayUrlBean) {
        // The bean is stored before playing so a later refreshPlayUrl in landscape can replay it.
        this.livePlayUrlBean = livePlayUrlBean;
        playLiveUrl(livePlayUrlBean);
    }

    //刷新播放地址
    private void refreshPlayUrl() {
        // In portrait style the zoom helper supplies the current URL, which then replaces the
        // stored one; in landscape the stored bean is replayed.
        if (isPortraitStyle) {
            setLivePlayUrl(zoomHelper.currentPlayUrl());
        } else if (livePlayUrlBean != null) {
            playLiveUrl(livePlayUrlBean);
        }
    }

    /**
     * 显示直播视频通道
     */
    public void showLiveVideo(boolean isHorizontal) {
        // Only takes effect while pushHelper reports pushing; otherwise the cover image is shown
        // and the full-view button is hidden.
        if (pushHelper.isPushing()) {
            mCountDownRl.setVisibility(View.GONE);

            int width = DensityUtils.getScreenWidth(this);
            int height = DensityUtils.getScreenHeight(this);
            int realHeight = mTxCloudVideoView.getHeight();
            // Integer arithmetic: on a 1080 x 1920 screen with a 608 px tall view, 1920 * 608 /
            // 1080 = 1080 px wide, with any remainder truncated.
            int realWidth = height * realHeight / width;
            mTxCloudVideoView.getLayoutParams().width = realWidth;
            mTxCloudVideoView.setVisibility(View.VISIBLE);

            // The isHorizontal flag is handed straight to the pusher to pick push orientation.
            pushHelper.startPush(isHorizontal);

            //显示直播间在线人数
            if (!onlineUserHelper.isShowing()) {
                onlineUserHelper.show(mOnlineUserViewContainer, topicId, false);
            }

            mZoomFullviewIv.setVisibility(View.VISIBLE);
            mLiveBgIv.setVisibility(View.GONE);
        } else {
            mZoomFullviewIv.setVisibility(View.GONE);
            mLiveBgIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by both the landscape first play and refreshPlayUrl; it hides the countdown and exposes
     * the full-view button before starting the player.
     */
    public void playLiveUrl(GetLivePlayUrlBean livePlayUrlBean) {
        mCountDownRl.setVisibility(View.GONE);
        mZoomFullviewIv.setVisibility(View.VISIBLE);
        pushHelper.startPlayer(livePlayUrlBean.getPlayUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page view is logged on every resume, including returns from dialogs or other screens.
        EventTracker.trackPage("liveRoomPage");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cleanup runs only when finishing, so going to the background keeps the socket and player
        // alive; this unregister pairs with the register in onCreate.
        if (isFinishing()) {
            EventBus.getDefault().unregister(this);

            releaseLive();
        }
    }

    /**
     * Shared by onPause and onNewIntent; it disconnects the socket and then stops push and
     * playback.
     */
    private void releaseLive() {
        //断开长连接
        SocketManager.getInstance().disconnect();

        //关闭直播部分
        stopPlayer();
    }

    /**
     * 释放播放器
     */
    private void stopPlayer() {
        pushHelper.release();
    }

    /**
     * 屏幕方向变化时调整布局
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        // Landscape applies a new constraint set; portrait and any other value go back through
        // restore.
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏

                ConstraintHelper.Builder builder = constraintHelper.landscape();
                // The video area is offset from the top by screenWidth and pinned on the other
                // sides.
                builder.target(mVideoArea.getId())
                        .top(mVideoArea.getId(), screenWidth)
                        .bottom(mVideoArea.getId(), 0)
                        .start(mVideoArea.getId(), 0)
                        .end(mVideoArea.getId(), 0)
                        .left(mVideoArea.getId(), 0);

                // The message area starts at the video area's end, so the list sits to the right
                // of the video.
                builder.target(mMessageArea.getId())
                        .top(mMessageArea.getId(), 0)
                        .bottom(mMessageArea.getId(), 0)
                        .startToEnd(mMessageArea.getId(), mVideoArea.getId())
                        .end(mMessageArea.getId(), 0)
                        .right(mMessageArea.getId(), 0)
                        .left(mMessageArea.getId(), 0);

                // None of the builder calls take effect until apply.
                builder.apply();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
            default:
                constraintHelper.restore();
                break;
        }
    }

    /***
     * 初始化全屏样式
     */
    public void initLayout() {
        // Portrait style opens the zoom helper with the pusher's portrait view; landscape style
        // opens the fullscreen helper with the landscape view and the stored play bean. Each
        // prepare call comes first so the pusher is ready before the view is handed over.
        if (isPortraitStyle) {
            pushHelper.prepareZoomIn();
            zoomHelper.show(pushHelper.getPortraitView(), topicId);
        } else {
            pushHelper.prepareFullscreen();
            fullscreenHelper.show(pushHelper.getLandscapeView(), livePlayUrlBean);
        }
    }

    /**
     * The ids listed here route clicks to this single method, which switches on the view id.
     */
    @OnClick({R.id.back_close_iv,
            R.id.course_card_iv,
            R.id.share_iv,
            R.id.zoom_fullview_iv,
            R.id.goto_pre_live_tv,
            R.id.op_text_ll,
            R.id.op_interactive_ll,
            R.id.operate_ll
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zoom_fullview_iv://全屏
                //放大显示
                initLayout();
                break;

            case R.id.back_close_iv://返回关闭
                this.finish();
                break;

            case R.id.course_card_iv://卡片
                showLoading();
                // The loading dialog opened above is closed in the callback, which then opens the
                // returned URL in the web browser screen.
                commentHelper.performAction(liveId, topicId, "course_data_card", new LiveTopicActionHelper.ActionResultCallback() {
                    @Override
                    public void onActionResult(String id, String url) {
                        hideLoading();

                        WebViewBrowserActivity.open(LiveRoomActivity.this, url);
                    }
                });

                EventTracker.trackClick("liveRoomPage", "toolbar", "", "topicData", "", "");
                break;

            case R.id.share_iv://分享
                // Passes 1 when the requested orientation is landscape and 0 otherwise, so the
                // share dialog can match the screen.
                MediaShareDialog dialog = MediaShareDialog.newInstance(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? 1 : 0, new MediaShareDialog.ShareCallback() {
                    @Override
                    public void onShareClick(ShareMedia shareMedia) {
                        shareHelper.share(shareMedia);
                    }
                });
                dialog.show(getSupportFragmentManager(), "MediaShareDialog");

                EventTracker.trackExposure("liveRoomPage", "toolbar", "", "share", "", "");
                EventTracker.trackClick("liveRoomPage", "toolbar", "", "share", "", "");
                break;

            case R.id.goto_pre_live_tv://去直播
                // Permissions are only checked here, not requested; if any is missing, only the
                // tracking events below run.
                if (checkPermissions()) {
                    // This break leaves the whole switch, so when topic data has not loaded, the
                    // tracking events below are skipped as well.
                    if (topicInfo == null) break;

                    chargeHelper.getChargeInfo(new HttpRequestClient.ResultHandler(this) {
                        @Override
                        public void onSuccess(Object bean) {
                            handleCharge((LiveChargeBean) bean);
                        }

                        public void handleCharge(LiveChargeBean chargeBean) {
                            // A count of 0 or more enters the full view, while a negative count
                            // such as -1 opens the charge dialog instead.
                            if (chargeBean.getTotalBrowseNum() >= 0) {
                                initLayout();
                            } else {
                                chargeHelper.showChargeDialog();
                            }
                        }
                    });
                }

                EventTracker.trackExposure("liveRoomPage", "toLive");
                EventTracker.trackClick("liveRoomPage", "toLive");
                break;

            case R.id.op_text_ll://文本
                // The text and interactive panels share mOpContenFl, so opening one closes the
                // other; clicking an open panel's button closes it.
                if (interactiveHelper.isShowing()) {
                    interactiveHelper.hide();
                }

                if (sendHelper.isShowing()) {
                    sendHelper.hide();
                } else {
                    sendHelper.show(mOpContenFl);
                }
                EventTracker.trackClick("liveRoomPage", "navigationBar", "", "text", "", "");
                break;

            case R.id.op_interactive_ll://互动
                if (sendHelper.isShowing()) {
                    sendHelper.hide();
                }

                if (interactiveHelper.isShowing()) {
                    interactiveHelper.hide();
                } else {
                    interactiveHelper.show(mOpContenFl);
                }
                EventTracker.trackClick("liveRoomPage", "navigationBar", "", "interactive", "", "");
                break;

            case R.id.operate_ll://配置页面
                // The dialog gets the current ids and topic data; its barrage switch shows or
                // hides the barrage layer through settingHelper.
                LiveRoomSettingDialog dialog1 = LiveRoomSettingDialog.newInstance(liveId, topicId, topicInfo);
                dialog1.setBarrageListener(new LiveRoomSettingDialog.BarrageListener() {
                    @Override
                    public void onBarrageToggled(boolean status) {
                        settingHelper.setVisible(status);
                    }
                });
                dialog1.show(getSupportFragmentManager(), "PortraitLiveRoomFragment");


                // Both bottom panels are closed so they do not remain open under the settings
                // dialog.
                if (interactiveHelper.isShowing()) {
                    interactiveHelper.hide();
                }

                if (sendHelper.isShowing()) {
                    sendHelper.hide();
                }

                EventTracker.trackClick("liveRoomPage", "navigationBar", "", "operation", "", "");
                break;
        }
    }

    /**
     * 检查权限
     */
    private boolean checkPermissions() {
        // All four permissions must already be granted for this to return true.
        return PermissionUtils.hasPermissions(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        }, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 carries a Matisse picker result; only the first selected path is uploaded
        // and any others are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    List<String> imagePaths = Matisse.obtainPathResult(data);
                    uploadImage(imagePaths.get(0));
                    break;
            }
        }
    }

    /**
     * On success the uploaded path, which shadows the local one, is sent as an image message; the
     * loading dialog is closed on both outcomes.
     */
    private void uploadImage(String imagePath) {
        showLoading();

        UploadManager.getInstance().upload(imagePath, new UploadManager.UploadCallback() {
            @Override
            public void onSuccess(String imagePath) {
                commentHelper.sendImage(liveId, topicId, imagePath);
                hideLoading();
            }

            @Override
            public void onFailure() {
                ToastUtils.show("上传图片失败,请重试");
                hideLoading();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the zoom view first, then the fullscreen view. In those cases
        // super.onKeyDown is skipped, so the default back handling does not run and the activity
        // stays open.
        boolean isConsume = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (zoomHelper.isShowing()) {
                zoomHelper.hide();
            } else if (fullscreenHelper.isShowing()) {
                fullscreenHelper.hide();
            } else {
                isConsume = super.onKeyDown(keyCode, event);
            }
        } else {
            isConsume = super.onKeyDown(keyCode, event);
        }

        return isConsume;
    }

    /**
     * 监听socket事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketReceiveEvent(SocketEvent event) {
        // Type 1 is handled as the connect signal; any other type is treated as a JSON message.
        if (event.getType() == 1) {
            //加入直播间
            SocketManager.getInstance().joinTopic(topicId);

        } else {
            //收到推送消息
            String content = event.getContent();

            // Each message is parsed twice: first untyped to read msgType, then with a TypeToken
            // so getData returns the right bean.
            SocketMessageBean baseMsgBean = JsonUtils.getGson().fromJson(content, SocketMessageBean.class);
            // Carries online counts, which update both the portrait and landscape online user
            // views.
            if ("PUSH_MSG".equals(baseMsgBean.getMsgType())) {

                SocketMessageBean<RecvUserNumBean> msgBean = JsonUtils.getGson().fromJson(content, new TypeToken<SocketMessageBean<RecvUserNumBean>>() {
                }.getType());
                //当前用户人数
                handleUserNum(msgBean.getData());

            } else if ("SPEAK".equals(baseMsgBean.getMsgType())) {

                SocketMessageBean<RecvTopicMessageBean> msgBean = JsonUtils.getGson().fromJson(content, new TypeToken<SocketMessageBean<RecvTopicMessageBean>>() {
                }.getType());
                //收到讲稿/评论等信息
                handleTopicMessage(msgBean.getData());

            } else if ("COMMENT".equals(baseMsgBean.getMsgType())) {

                SocketMessageBean<CommentBean> msgBean = JsonUtils.getGson().fromJson(content, new TypeToken<SocketMessageBean<CommentBean>>() {
                }.getType());

                // Comments go only to the barrage layer, not to the message list.
                settingHelper.addComment(msgBean.getData());

            } else if ("STATE".equals(baseMsgBean.getMsgType()) || "RELOAD_TOPIC".equals(baseMsgBean.getMsgType())) {
                //无需处理

            } else if ("DELETE_SPEAK".equals(baseMsgBean.getMsgType())) {
                SocketMessageBean<RecvDeleteMsgBean> msgBean = JsonUtils.getGson().fromJson(content, new TypeToken<SocketMessageBean<RecvDeleteMsgBean>>() {
                }.getType());

                RecvDeleteMsgBean data = msgBean.getData();
                // A deleted speech is removed from the list by its speakId.
                messageHelper.messageAdapter.removeMessage(data.getSpeakId());

            } else if ("DELETE_COMMENT".equals(baseMsgBean.getMsgType())) {
                SocketMessageBean<RecvDeleteCommentMsgBean> msgBean = JsonUtils.getGson().fromJson(content, new TypeToken<SocketMessageBean<RecvDeleteCommentMsgBean>>() {
                }.getType());

                settingHelper.removeComment(msgBean.getData());

            } else if ("LIVE_END".equals(baseMsgBean.getMsgType())) {
                SocketMessageBean<RecvLiveEndMessageBean> msgBean = JsonUtils.getGson().fromJson(content, new TypeToken<SocketMessageBean<RecvLiveEndMessageBean>>() {
                }.getType());
                RecvLiveEndMessageBean data = msgBean.getData();
                handleLiveEnd(data);

            } else if ("INVITE_MODIFY".equals(baseMsgBean.getMsgType())) {
                //无需处理

            } else if ("CHANGE_SPEAKER".equals(baseMsgBean.getMsgType())) {
                //无需处理

            } else if ("INVITE_ADD".equals(baseMsgBean.getMsgType())) {
                //无需处理

            } else if ("SPEAK_LIKES".equals(baseMsgBean.getMsgType())) {
                SocketMessageBean<RecvLikeMsgBean> msgBean = JsonUtils.getGson().fromJson(content, new TypeToken<SocketMessageBean<RecvLikeMsgBean>>() {
                }.getType());

                RecvLikeMsgBean data = msgBean.getData();
                // The like count of one speech is updated in place, keyed by speakId.
                messageHelper.messageAdapter.updateLikes(data.getSpeakId(), data.getLikesNum());
            } else if ("SWITCH_STATUS".equals(baseMsgBean.getMsgType())) {
                //无需处理

            } else if (TextUtils.equals("TOPIC_STATUS", baseMsgBean.getMsgType())) {
                SocketMessageBean<RecvBanSpeakBean> msgBean = JsonUtils.getGson().fromJson(content, new TypeToken<SocketMessageBean<RecvBanSpeakBean>>() {
                }.getType());

                // A null barrageFlag marks a ban change: a system line is added and the ban state
                // is saved per topic, where only "Y" counts as banned. Otherwise the message
                // toggles the red packet and its saved reward state.
                boolean isBanned;
                RecvBanSpeakBean data = msgBean.getData();
                if (data.getBarrageFlag() == null) {
                    handleBanSpeak(data);
                    isBanned = TextUtils.equals("Y", data.getIsBanned());
                    LiveRoomSettingDialog.TopicState.setBanned(data.getTopicId(), isBanned);
                } else {
                    messageHelper.showRedPacket(data.isShowRedPacket());
                    LiveRoomSettingDialog.TopicState.setRewardOn(data.getTopicId(), data.isShowRedPacket());
                }
            } else if (TextUtils.equals("ONLINE_USER", baseMsgBean.getMsgType())) {
                // Enter and leave notices update the online user lists.
                SocketMessageBean<RecvOnlineUserBean> msgBean = JsonUtils.getGson().fromJson(content, new TypeToken<SocketMessageBean<RecvOnlineUserBean>>() {
                }.getType());
                handleOnlineUser(msgBean.getData());

            } else if (TextUtils.equals("LIVE_STATUS", baseMsgBean.getMsgType())) {
                SocketMessageBean<RecvLiveStatusBean> msgBean = JsonUtils.getGson().fromJson(content, new TypeToken<SocketMessageBean<RecvLiveStatusBean>>() {
                }.getType());
                // Push status changes are ignored while this device is pushing.
                handleLiveStatus(msgBean.getData());
            }
        }
    }

    /**
     * 收到讲稿内容
     */
    private void handleTopicMessage(RecvTopicMessageBean topicMessageBean) {
        // Every speech is added to the list; a "redpacket" type also shows a reward banner.
        MessageItemData itemData = topicMessageBean.paseToMessageItemData();
        messageHelper.messageAdapter.addMessage(itemData);

        if (TextUtils.equals("redpacket", topicMessageBean.getType())) {
            // Converts the reward amount by dividing by 100; for example 1250 becomes "12.5".
            String money = String.valueOf(itemData.getRewardMoney() / 100.00);
            settingHelper.showReward(itemData.getSpeakCreateByName(), itemData.getCommentCreatorName(), money);
        }
    }

    /**
     * 收到讲师禁言
     */
    private void handleBanSpeak(RecvBanSpeakBean bean) {
        // Ban notices appear as an ordinary line in the message list.
        MessageItemData itemData = bean.paseToMessageItemData();
        messageHelper.messageAdapter.addMessage(itemData);
    }


    /***
     * 直播结束
     */
    private void handleLiveEnd(RecvLiveEndMessageBean bean) {
        // The end notice is added to the list, then playback stops, the countdown is hidden and
        // the end tip is shown.
        MessageItemData itemData = bean.paseToMessageItemData();
        messageHelper.messageAdapter.addMessage(itemData);

        stopPlayer();

        mCountDownRl.setVisibility(View.GONE);
        mLiveEndTipsTv.setVisibility(View.VISIBLE);


        //显示直播结束
        LiveRoomActivity.this.chargeHelper.fetchChargeInfo(liveId, new HttpRequestClient.ResultHandler(this) {
            @Override
            public void onSuccess(Object bean) {
                handleCharge((LiveChargeBean) bean);
            }

            public void handleCharge(LiveChargeBean chargeBean) {
                if (chargeBean.getTotalBrowseNum() < 0) {
                    LiveRoomActivity.this.chargeHelper.showChargeDialog();
                } else {
                    LiveRoomActivity.this.chargeHelper.showLiveEndDialog();
                }
            }
        });
    }

    /**
     * 处理用户人数
     */
    private void handleUserNum(RecvUserNumBean userNumBean) {
        // The landscape online user view exists only while the zoom helper has created it, hence
        // the null check.
        onlineUserHelper.updateCount(userNumBean.getOnLineNum(), userNumBean.getTopicOnLineNum());

        if (zoomHelper.landscapeOnlineUsers != null) {
            zoomHelper.landscapeOnlineUsers.updateCount(userNumBean.getOnLineNum(), userNumBean.getTopicOnLineNum());
        }
    }

    /**
     * 处理用户进入与离开直播间
     */
    private void handleOnlineUser(RecvOnlineUserBean onlineUserBean) {
        // "Y" adds the user to both lists and posts an entry line to the barrage; "N" removes the
        // user; any other value is ignored.
        if (TextUtils.equals(onlineUserBean.getEnter(), "Y")) {
            Log.d("LiveRoomNewActivity", onlineUserBean.getName() + " 进入直播间");
            BaseUserInfoBean baseUserInfoBean = new BaseUserInfoBean(onlineUserBean.getName(), onlineUserBean.getHeadImgUrl(), onlineUserBean.getUserId());

            onlineUserHelper.addUser(baseUserInfoBean);
            if (zoomHelper.landscapeOnlineUsers != null) {
                zoomHelper.landscapeOnlineUsers.addUser(baseUserInfoBean);
            }

            CommentBean commentBean = new CommentBean().obtainUserEnter(baseUserInfoBean.getName());
            settingHelper.addComment(commentBean);

        } else if (TextUtils.equals(onlineUserBean.getEnter(), "N")) {
            Log.d("LiveRoomNewActivity", onlineUserBean.getUserId() + " 离开直播间");
            // The leave path builds the same user bean as the enter path, so removal is passed the
            // same name, avatar and id.
            BaseUserInfoBean baseUserInfoBean = new BaseUserInfoBean(onlineUserBean.getName(), onlineUserBean.getHeadImgUrl(), onlineUserBean.getUserId());
            onlineUserHelper.removeUser(baseUserInfoBean);

            if (zoomHelper.landscapeOnlineUsers != null) {
                zoomHelper.landscapeOnlineUsers.removeUser(baseUserInfoBean);
            }
        }
    }

    /**
     * 处理直播流切换通知
     */
    private void handleLiveStatus(RecvLiveStatusBean bean) {
        // Only acts when this device is not pushing, so a running push is never restyled or
        // replaced by playback.
        boolean isLive = pushHelper.isPushing();
        Log.d("LiveRoomNewActivity", String.format("handleOnLiveStatsusChange %s, isPushing=%s", bean.getPushStatus(), isLive));

        // 当前未在推流时才处理
        if (!isLive) {
            int status = bean.getPushStatus();
            // A non-zero status also fetches and starts the play URL through initLiveStyle.
            initLiveStyle(status);

            // Status 0 shows the countdown and hides the full-view button; any other status does
            // the reverse.
            if (status == 0) {
                mCountDownRl.setVisibility(View.VISIBLE);
                mZoomFullviewIv.setVisibility(View.GONE);
            } else {
                mCountDownRl.setVisibility(View.GONE);
                mZoomFullviewIv.setVisibility(View.VISIBLE);
            }
        }
    }
}
