/*
 * Drives a lecturer's full-screen live room: it loads the topic from the server, then uses the
 * returned live ID to request the watermark, feature whitelist flags, recent comments, charge
 * info, online viewers and the push address, and passes each result to the view. The reply to the
 * push-address request picks the mode: status 0 prepares to push a stream, and any other status
 * switches to pulling the playback URL. A CountDownTimer counts down to the topic's start time;
 * while the live screen is visible it reminds once near 65 seconds and starts the live at 3
 * seconds. Fields filled by these callbacks, such as liveId, rtmpUrl, the whitelist flags and the
 * watermark, are read later by the user-action methods, so those methods expect initTopic's reply
 * to have arrived. As a lifecycle observer, it cancels the timer when its owner is destroyed.
 */
package com.cyrabex.lecturers.live.presenter;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.util.ImageLoader;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.common.util.TextUtil;
import com.cyrabex.lecturers.common.util.TimeUtils;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.common.util.NumberUtil;
import com.cyrabex.lecturers.common.jsonadapter.ParameterizedTypeImpl;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.live.contract.LiveRoomContract2;
import com.cyrabex.lecturers.live.manager.WebSocketManager;
import com.cyrabex.lecturers.live.room.RoleUtils;
import com.cyrabex.lecturers.live.model.data.LiveBarrageCommentData;
import com.cyrabex.lecturers.live.model.data.LiveWaterMaskData;
import com.cyrabex.lecturers.live.model.protocol.bean.CommentBean;
import com.cyrabex.lecturers.live.model.protocol.bean.FunctionWhiteBean;
import com.cyrabex.lecturers.live.model.protocol.bean.GetLivePlayUrlBean;
import com.cyrabex.lecturers.live.model.protocol.bean.GetRtmpUrlBean;
import com.cyrabex.lecturers.live.model.protocol.bean.GetTopicH5UrlBean;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;
import com.cyrabex.lecturers.live.model.protocol.bean.LiveChargeBean;
import com.cyrabex.lecturers.live.model.protocol.bean.LiveWaterMarkListBean;
import com.cyrabex.lecturers.live.model.protocol.bean.RoleEntityBean;
import com.cyrabex.lecturers.live.model.protocol.bean.TopicOnlineInfoBean;
import com.cyrabex.lecturers.live.model.protocol.param.AddCommentParams;
import com.cyrabex.lecturers.live.model.protocol.param.FunctionWhiteParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetLivePlayUrlParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetRtmpUrlParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetTopicH5UrlParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetTopicOnlineInfoParams;
import com.cyrabex.lecturers.live.model.protocol.param.InitTopicParam;
import com.cyrabex.lecturers.live.model.protocol.param.LiveChargeParams;
import com.cyrabex.lecturers.live.model.protocol.param.LiveWaterMarkListParams;
import com.cyrabex.lecturers.live.model.protocol.param.SpeakListParams;
import com.cyrabex.lecturers.log.EventLogger;
import com.cyrabex.lecturers.model.protocol.bean.BaseListBean;
import com.cyrabex.lecturers.model.protocol.param.PageParams;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.share.helper.ShareHelper;
import com.cyrabex.lecturers.share.helper.ShareInfo;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomFullPresenter extends LiveRoomContract2.Presenter implements GenericLifecycleObserver {
    private String topicId;

    /**
     * Scheduled start in epoch milliseconds, parsed from the topic reply. It stays 0 until that
     * reply arrives, so hasStarted reports true before then.
     */
    private long startTime;
    private InitTopicBean topicInit;
    private InitTopicBean.LiveTopicView liveTopicView;

    private String liveId;
    private String rtmpUrl;
    private String playUrl;

    private RoleEntityBean roleEntity;
    /**
     * False for a null role and for the "compere" and "guest" roles; see checkRole.
     */
    private boolean roleAllowed;
    /**
     * Whitelist flags filled asynchronously by loadFunctionWhite. Until their replies arrive they
     * stay false, so non-admins get the locked-function tip.
     */
    private boolean productOnSaleWhite;
    private boolean tipsCardWhite;
    private boolean liveAdmin;

    /**
     * Set once the 65-second reminder window has been handled, so the reminder fires at most once
     * per countdown.
     */
    private boolean countdownWarned;
    /**
     * Recomputed by startPush: true only if pushing began more than 65 seconds before the start
     * time.
     */
    private boolean autoRemind;
    private boolean liveScreenVisible;

    /**
     * Stays null until the image download finishes, and applyWatermark does nothing while it is
     * null.
     */
    private Bitmap watermarkBitmap;
    private LiveWaterMaskData watermarkData;
    /**
     * Caches H5 page URLs, keyed by the hash of live ID, topic ID and page type; entries are added
     * only after a successful fetch.
     */
    private SparseArray<String> urlCache;

    private CountDownTimer countDownTimer;
    /**
     * Guards loadChargeInfo against overlapping requests. It is cleared on both success and
     * failure.
     */
    private boolean chargeLoading;

    public LiveRoomFullPresenter(LiveRoomContract2.View2 view, String id) {
        super(view);

        this.productOnSaleWhite = false;
        this.tipsCardWhite = false;
        this.liveAdmin = false;

        this.countdownWarned = false;
        this.autoRemind = true;
        this.liveScreenVisible = false;
        this.roleAllowed = false;

        this.watermarkBitmap = null;
        this.watermarkData = null;

        this.topicId = id;
        // Initial capacity only; the SparseArray grows as more page URLs are cached.
        this.urlCache = new SparseArray<>(5);
    }

    @Override
    public void initTopic() {
        // Every later load depends on liveId, so they are started only from this reply and not
        // from the caller.
        HttpRequestClient.sendPostRequest("lecturer/topic/init", new InitTopicParam(topicId),
                InitTopicBean.class,
                new HttpRequestClient.ResultHandler(view.getContext()) {
                    @Override
                    public void onSuccess(Object body) {
                        InitTopicBean bean = (InitTopicBean) body;
                        handleResponse(bean);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        // Hides the loading indicator and shows the load error state, the same two
                        // calls loadFailed makes for a failed push-address request.
                        view.hideLoading();
                        view.showLoadError();
                    }

                    public void handleResponse(InitTopicBean bean) {
                        // A reply without a topic view or live ID is dropped silently: no fields
                        // are set, no error is shown, and none of the follow-up requests start.
                        if (bean != null && bean.getLiveTopicView() != null
                                && bean.getLiveTopicView().getLiveId() != null) {
                            topicInit = bean;
                            InitTopicBean.LiveTopicView info = bean.getLiveTopicView();
                            liveTopicView = info;
                            liveId = info.getLiveId();
                            // The state fields are assigned before showTopicInfo and
                            // startCountdown run, because the countdown reads startTime and
                            // hasStarted.
                            startTime = NumberUtil.parseLong(info.getStartTime());

                            roleEntity = info.getRoleEntity();
                            roleAllowed = checkRole(info.getRoleEntity());
                            liveAdmin = info.getEntityView() != null && info.getEntityView().isLiveAdmin();

                            view.showTopicInfo(info);
                            startCountdown();

                            // These requests run in parallel and may finish in any order. Each
                            // callback writes only its own fields, apart from the charge check,
                            // which reads roleEntity set just above.
                            loadWatermark();
                            loadFunctionWhite();
                            loadComments();
                            loadChargeInfo(null);
                            loadOnlineInfo();
                            WebSocketManager.getInstance().connect();

                            // Requested last because its reply decides between pushing and
                            // playing, and may cancel the countdown through loadPlayUrl.
                            loadRtmpUrl();
                        }
                    }
                });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void startPush() {
        // rtmpUrl is set only by a successful getRtmpUrl reply. Before that, the user gets a toast
        // and no push starts.
        if (rtmpUrl == null || rtmpUrl.isEmpty()) {
            ToastUtil.show("推流地址为空，请重新进入课程");
            return;
        }
        // The second argument is true while the start time is still ahead.
        view.startPush(rtmpUrl, !hasStarted());

        long now = System.currentTimeMillis();
        // Example: with the start 120 s away, 120000 > 65000, so autoRemind is true and the
        // countdown shows its reminder near 65 s. With 40 s left it is false, so the reminder is
        // skipped.
        autoRemind = (startTime - now) > 65 * 1000;
    }

    @Override
    public void applyWatermark() {
        // This only takes effect once loadWatermarkImage has delivered the bitmap. If the position
        // reply never arrived, a default of x 0, y 16, size 137 is used.
        if (watermarkBitmap != null) {
            if (watermarkData == null) {
                watermarkData = new LiveWaterMaskData(0, 16, 137);
            }
            int width = ScreenUtil.getScreenWidth(view.getContext());
            int height = ScreenUtil.getScreenHeight(view.getContext());

            // position is passed as a fraction of the screen size
            float x = watermarkData.getX() / width;
            float y = watermarkData.getY() / height;
            // 0.16 is the same fraction of screen width that loadWatermark uses for the watermark
            // size.
            float z = 0.16f;
            view.setWatermark(watermarkBitmap, x, y, z);
        }
    }

    @Override
    public void onMoreClick() {
        // Uses the scheduled start time, not the stream status, to pick which option set to show.
        if (hasStarted()) {
            view.showStartedOptions();
        } else {
            view.showNotStartedOptions();
        }
    }

    @Override
    public void openFlowPool() {
        // The live ID is inserted into the URL template, so this expects initTopic to have set
        // liveId.
        String url = String.format(WebUrls.liveFlowPoolUrl, liveId);
        WebViewBrowserActivity.start(view.getContext(), url);
    }

    @Override
    public void showLiveFunction() {
        EventLogger.log("liveRoomPageFullScreen", "liveFunction", "", "operation", "", "");
        view.showLiveFunction(liveId, topicInit, productOnSaleWhite);
    }

    @Override
    public void openLiveManage() {
        view.openLiveManage(liveId);
    }

    @Override
    public void openTipsCard() {
        if (liveId == null) {
            return;
        }
        // Admins bypass the tips-card whitelist. Everyone else needs the flag from
        // loadFunctionWhite, and otherwise sees locked tip type 1.
        if (liveAdmin || tipsCardWhite) {
            view.openTipsCard(liveId);
        } else {
            view.showFunctionLockedTip(1);
        }
    }

    @Override
    public boolean hasStarted() {
        long now = System.currentTimeMillis();
        // Inclusive: a start time equal to now already counts as started.
        return startTime <= now;
    }

    @Override
    public void openProductOnSale(boolean isVoiceOn) {
        if (liveId == null) {
            return;
        }
        // With voice off, the product page opens with no whitelist check. The admin or whitelist
        // rule applies only when voice is on, and failing it shows locked tip type 0.
        if (!isVoiceOn) {
            view.openProductOnSale(liveId);
            return;
        }

        if (liveAdmin || productOnSaleWhite) {
            view.openProductOnSale(liveId);
        } else {
            view.showFunctionLockedTip(0);
        }
    }

    @Override
    public boolean isRoleAllowed() {
        return roleAllowed;
    }

    @Override
    public void share(int prop) {
        // liveTopicView exists only after a successful initTopic reply, so sharing before that
        // shows a toast instead.
        if (liveTopicView == null) {
            ToastUtil.show("暂时无法分享");
            return;
        }
        InitTopicBean.LiveTopicView liveTopic = liveTopicView;
        switch (prop) {
            // Values 1 and 2 share the same card and pass the value through as the share type. 4
            // opens the invite-card H5 page, 8 copies the topic URL, and any other value does
            // nothing.
            case 1:
            case 2:
                ShareInfo info = new ShareInfo();
                info.setTitle(liveTopic.getTopic());
                info.setContent("这个课不错，快来看看，一起成为好学之人");
                info.setImageUrl(liveTopic.getBackgroundUrl());
                info.setUrl(liveTopic.getUrl());
                info.setShareType(prop);
                new ShareHelper(view.getContext()).share(info);
                return;

            case 4:
                // Goes through the cached H5 URL lookup, so a second invite-card request for the
                // same topic opens without a network call.
                openH5Page("invite_card");
                return;

            case 8:
                String url = liveTopic.getUrl();
                TextUtil.copyToClipboard(view.getContext(), url);
                ToastUtil.show("已复制到剪贴板");
                return;

            default:
                return;
        }
    }

    @Override
    public void sendText(String text) {
        Log.d("LiveRoomFullPresenter", "sendText: " + text);

        view.showLoading();
        // The comment is sent with the current time in milliseconds as a string. Nothing is added
        // to the local comment list on success.
        HttpRequestClient.sendPostRequest("lecturer/comment/add",
                new AddCommentParams(text, "N", topicId, liveId, String.valueOf(System.currentTimeMillis()), ""),
                Object.class,
                new HttpRequestClient.ResultHandler<Object>(view.getContext()) {
                    @Override
                    public void onSuccess(Object body) {
                        view.hideLoading();
                        Log.d("LiveRoomFullPresenter", "onSuccess: in sendTopicMessage");
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void onPlayStatusChanged(int i) {
        // 0 marks the pull as ended with status 31 and a toast. 1 switches to playback status 21
        // and fetches the play URL. Any other value is ignored.
        if (i == 0) {
            view.setLiveStatus(31);
            ToastUtil.show("拉流结束");
        } else if (i == 1) {
            view.setLiveStatus(21);
            loadPlayUrl();
        }
    }

    @Override
    public void setLiveScreenVisible(boolean visible) {
        liveScreenVisible = visible;
    }

    @Override
    public void cancelCountdown() {
        // Cancel only stops the timer; countDownTimer keeps its reference, and a cancelled timer
        // does not call onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Stops the timer on destroy so its ticks stop updating and starting the live through a
        // destroyed view.
        if (event == Lifecycle.Event.ON_DESTROY) {
            cancelCountdown();
        }
    }

    private boolean checkRole(RoleEntityBean roleType) {
        if (roleType == null) {
            return false;
        }
        // The entity role takes priority, and the topic role is only a fallback when the entity
        // role is null.
        String role = roleType.getEntityRole() != null
                ? roleType.getEntityRole() : roleType.getTopicRole();
        if (role == null) {
            return false;
        }
        return !role.equals("compere") && !role.equals("guest");
    }

    private void startCountdown() {
        // Reset on every call, so a new countdown can remind again.
        countdownWarned = false;
        // No timer is created when the start time has passed; countDownTimer then stays null and
        // cancelCountdown skips it.
        if (!hasStarted()) {
            long now = System.currentTimeMillis();
            countDownTimer = new CountDownTimer(startTime - now, 1000) {
                @Override
                public void onTick(long mills) {
                    // Indexes 0 to 3 are used as days, hours, minutes and seconds in the hint.
                    List<String> timeList = TimeUtils.splitDuration(mills);
                    String hint = timeList.get(0) + "天 " + timeList.get(1) + "时 " + timeList.get(2)
                            + "分" + timeList.get(3) + "秒";
                    view.showCountdown(hint);

                    if (liveScreenVisible) {
                        // remind once when 65 seconds are left, start the live when 3 seconds are left
                        if (mills > 65 * 1000 || countdownWarned) {
                            // Example: with about 2 s left at the first tick, that tick only sets
                            // countdownWarned. The next tick, near 1 s, hides the countdown,
                            // cancels the timer and calls startLive.
                            if (mills <= 3 * 1000) {
                                view.setCountdownVisible(false);
                                // Cancelling inside onTick means onFinish will not run, so
                                // startLive here and onCountdownFinish are never both reached
                                // through the 3-second path.
                                cancel();

                                view.startLive(null);
                            }
                            return;
                        }
                        if (autoRemind) {
                            view.showStartRemind();
                        }
                        countdownWarned = true;
                    }
                }

                @Override
                public void onFinish() {
                    // onFinish runs only if the 3-second path did not cancel the timer. It
                    // notifies the view only when the live screen is hidden.
                    if (!liveScreenVisible) {
                        view.onCountdownFinish();
                    }
                }
            };
            countDownTimer.start();
        }
    }

    private void loadWatermark() {
        // The screen width is read once, before the request, and the reply uses this captured
        // value.
        int screenWidth = ScreenUtil.getScreenWidth(view.getContext());
        HttpRequestClient.sendPostRequest("v2/live/liveWatermarkList",
                new LiveWaterMarkListParams(liveId, AccountManager.getInstance().getUserInfo().getUserId()),
                LiveWaterMarkListBean.class,
                new HttpRequestClient.ResultHandler(view.getContext()) {

                    @Override
                    public void onSuccess(Object body) {
                        LiveWaterMarkListBean bean = (LiveWaterMarkListBean) body;
                        handleResponse(bean);
                    }

                    public void handleResponse(LiveWaterMarkListBean bean) {
                        if (bean == null || bean.getVedioWatermarkPo() == null) {
                            return;
                        }
                        LiveWaterMarkListBean.WatermarkInfo watermarkInfo = bean.getVedioWatermarkPo();
                        if (watermarkInfo == null || watermarkInfo.getImgUrl() == null) {
                            return;
                        }
                        // The image download starts before the position is computed.
                        // applyWatermark needs both, and whichever is missing delays or defaults
                        // the result.
                        loadWatermarkImage(watermarkInfo.getImgUrl());

                        // Example: with a screen width of 1080, size is 172.8. Left-top gives x =
                        // 24, right-top gives x = 1080 - 172.8 - 24 = 883.2, and any other
                        // position keeps x = 0. y is always 16.
                        float size = screenWidth * 0.16f;
                        float bias = 24;
                        float x = 0;
                        if (watermarkInfo.isLeftTop()) {
                            x = bias;
                        } else if (watermarkInfo.isRightTop()) {
                            x = screenWidth - size - bias;
                        }
                        LiveWaterMaskData waterMaskData = new LiveWaterMaskData(x, 16, size);
                        watermarkData = waterMaskData;
                    }
                });
    }

    private void loadWatermarkImage(String imageUrl) {
        ImageLoader.loadBitmap(view.getContext(), imageUrl, new ImageLoader.OnBitmapLoadListener() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // This only stores the bitmap; the watermark appears on screen only when
                // applyWatermark is called after this.
                watermarkBitmap = bitmap;
            }
        });
    }

    private void loadFunctionWhite() {
        // Two independent checks share one endpoint and differ only in the parameters built. Each
        // reply sets only its own flag.
        HttpRequestClient.sendPostRequest("/lecturer/live/isFunctionWhite",
                new FunctionWhiteParams().buildProductOnSaleParams(liveId),
                FunctionWhiteBean.class,
                new HttpRequestClient.ResultHandler(view.getContext()) {
                    @Override
                    public void onSuccess(Object body) {
                        FunctionWhiteBean entity = (FunctionWhiteBean) body;
                        handleResponse(entity);
                    }

                    public void handleResponse(FunctionWhiteBean bean) {
                        if (bean != null) {
                            productOnSaleWhite = bean.isWhite();
                        }
                    }
                });

        HttpRequestClient.sendPostRequest("/lecturer/live/isFunctionWhite",
                new FunctionWhiteParams().buildTipsCardParams(liveId),
                FunctionWhiteBean.class,
                new HttpRequestClient.ResultHandler(view.getContext()) {
                    @Override
                    public void onSuccess(Object body) {
                        FunctionWhiteBean entity = (FunctionWhiteBean) body;
                        handleResponse(entity);
                    }

                    public void handleResponse(FunctionWhiteBean bean) {
                        if (bean != null) {
                            tipsCardWhite = bean.isWhite();
                        }
                    }
                });
    }

    private void loadComments() {
        // Requests the first page of 30 comments with the "before" direction and "0" argument as
        // given; there is no paging beyond this page.
        SpeakListParams listParams = new SpeakListParams("before", new PageParams(1, 30), "0", topicId, liveId);
        HttpRequestClient.sendPostRequest("lecturer/comment/list",
                listParams,
                new ParameterizedTypeImpl(BaseListBean.class, new Type[]{CommentBean.class}, BaseListBean.class),
                new HttpRequestClient.ResultHandler(view.getContext()) {
                    @Override
                    public void onSuccess(Object body) {
                        BaseListBean bean = (BaseListBean) body;
                        handleResponse(bean);
                    }

                    public void handleResponse(BaseListBean<CommentBean> bean) {
                        // The loading indicator is hidden whether or not the list is usable.
                        view.hideLoading();
                        if (bean == null || bean.getDataList() == null) {
                            return;
                        }
                        List<CommentBean> data = bean.getDataList();
                        view.showComments(toBarrageComments(data));
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        view.hideLoading();
                    }
                });
    }

    private List<LiveBarrageCommentData> toBarrageComments(List<CommentBean> comments) {
        // Keeps the server order and copies id, content, author name and question flag into each
        // barrage item.
        List<LiveBarrageCommentData> list = new ArrayList<>();
        for (CommentBean bean : comments) {
            list.add(new LiveBarrageCommentData().obtainNormalMessage(bean.getId(), bean.getContent(),
                    bean.getCreateByName(), bean.getIsQuestion()));
        }
        return list;
    }

    @Override
    public void loadChargeInfo(final LiveRoomContract2.ChargeCallback callback) {
        // A second call made while one is in flight returns at once, and its callback is never
        // invoked.
        if (chargeLoading) {
            return;
        }
        chargeLoading = true;
        HttpRequestClient.sendPostRequest("lecturer/video/charge/info/get",
                new LiveChargeParams(liveId, topicId), LiveChargeBean.class,
                new HttpRequestClient.ResultHandler(view.getContext()) {
                    @Override
                    public void onSuccess(Object body) {
                        LiveChargeBean bean = (LiveChargeBean) body;
                        handleResponse(bean);
                    }

                    public void handleResponse(LiveChargeBean bean) {
                        chargeLoading = false;
                        if (bean == null) {
                            return;
                        }
                        // A negative total browse count triggers the limit handling. If roleEntity
                        // is null, nothing happens. Topic creators and entity creators or managers
                        // see the charge info, built from the "Y" flag and the free browse count.
                        // Other roles see the browse-limit tip. Either way, the callback is not
                        // called.
                        if (bean.getTotalBrowseNum() < 0) {
                            if (roleEntity != null) {
                                String topicRole = roleEntity.getTopicRole();
                                boolean isCompere = RoleUtils.isTopicCreator(topicRole)
                                        || RoleUtils.isCreatorOrManager(roleEntity.getEntityRole());
                                if (!isCompere) {
                                    view.showBrowseLimitTip();
                                    return;
                                }
                                boolean charged = bean.getIsChargeLive() != null && bean.getIsChargeLive().equals("Y");
                                view.showChargeInfo(charged, bean.getFreeBrowseNum());
                            }
                        } else if (callback != null) {
                            callback.onChargeChecked();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        chargeLoading = false;
                    }
                });
    }

    private void loadOnlineInfo() {
        // Requests online info for the topic with the argument 6, then passes the user list,
        // browse count and online count to the view.
        HttpRequestClient.sendPostRequest("lecturer/topic/live/topicOnlineInfo", new GetTopicOnlineInfoParams(topicId, 6),
                TopicOnlineInfoBean.class,
                new HttpRequestClient.ResultHandler(view.getContext()) {

                    @Override
                    public void onSuccess(Object body) {
                        TopicOnlineInfoBean bean = (TopicOnlineInfoBean) body;
                        handleResponse(bean);
                    }

                    public void handleResponse(TopicOnlineInfoBean bean) {
                        if (bean == null || bean.getDataList() == null) {
                            return;
                        }
                        List<BaseUserInfoBean> data = bean.getDataList();
                        view.showOnlineInfo(data, bean.getBrowseNum(), bean.getTopicOnlineNum());
                    }
                });
    }

    private void loadRtmpUrl() {
        // Pushing stays disabled until the reply arrives; preparePush in handleLiveStatus is the
        // only next step shown here.
        view.setPushEnabled(false);
        HttpRequestClient.sendPostRequest("lecturer/topic/live/getRtmpUrl",
                new GetRtmpUrlParams(topicId), GetRtmpUrlBean.class,
                new HttpRequestClient.ResultHandler(view.getContext()) {
                    @Override
                    public void onSuccess(Object body) {
                        GetRtmpUrlBean bean = (GetRtmpUrlBean) body;
                        handleResponse(bean);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        loadFailed();
                    }

                    public void handleResponse(GetRtmpUrlBean bean) {
                        if (bean != null) {
                            // The push address is the base URL with the stream code appended
                            // directly, with no separator added.
                            rtmpUrl = bean.getRtmpUrl() + bean.getStreamCode();
                            int status = bean.getStatus();
                            handleLiveStatus(status);
                        } else {
                            loadFailed();
                        }
                    }
                });
    }

    private void loadFailed() {
        view.hideLoading();
        view.showLoadError();
    }

    private void handleLiveStatus(int status) {
        // Status 0 means pushing: the view gets status 2 if the start time has passed, otherwise
        // 1. Any other status switches to playback with status 21.
        if (status == 0) {
            if (hasStarted()) {
                view.setLiveStatus(2);
            } else {
                view.setLiveStatus(1);
            }
            view.preparePush();
        } else {
            view.setLiveStatus(21);
            loadPlayUrl();
        }
    }

    private void loadPlayUrl() {
        // The countdown is cancelled first, so a running timer cannot call startLive after the
        // room has switched to playback.
        cancelCountdown();

        HttpRequestClient.sendPostRequest("lecturer/topic/live/getLivePlayUrl", new GetLivePlayUrlParams(topicId, ""),
                GetLivePlayUrlBean.class,
                new HttpRequestClient.ResultHandler(view.getContext()) {
                    @Override
                    public void onSuccess(Object body) {
                        GetLivePlayUrlBean bean = (GetLivePlayUrlBean) body;
                        handleResponse(bean);
                    }

                    public void handleResponse(GetLivePlayUrlBean bean) {
                        if (bean == null || bean.getPlayUrl() == null) {
                            return;
                        }
                        playUrl = bean.getPlayUrl();
                        if (playUrl == null || playUrl.isEmpty()) {
                            return;
                        }
                        // Playback starts only with a non-empty URL. The flag tells the view
                        // whether the start time is still ahead.
                        view.startPlay(playUrl, !hasStarted());
                    }
                });
    }

    @Override
    public void openH5Page(String watermarkId) {
        // fetched page urls are cached per live, topic and page type
        int id = (liveId + topicId + watermarkId).hashCode();
        String cacheUrl = urlCache.get(id);
        // A cache hit opens the page at once, skipping the loading indicator and the request.
        if (!TextUtils.isEmpty(cacheUrl)) {
            openWebPage(cacheUrl);
            return;
        }
        view.showLoading();
        HttpRequestClient.sendPostRequest("lecturer/topic/live/getUrl",
                new GetTopicH5UrlParams(liveId, topicId, watermarkId),
                GetTopicH5UrlBean.class,
                new HttpRequestClient.ResultHandler(view.getContext()) {
                    @Override
                    public void onSuccess(Object body) {
                        GetTopicH5UrlBean bean = (GetTopicH5UrlBean) body;
                        handleResponse(bean);
                    }

                    public void handleResponse(GetTopicH5UrlBean bean) {
                        view.hideLoading();
                        if (bean == null || bean.getUrl() == null) {
                            return;
                        }
                        String url = bean.getUrl();
                        // The page opens first and is then cached, so failed or URL-less replies
                        // are never cached and the next call retries.
                        openWebPage(url);
                        urlCache.put(id, url);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        view.hideLoading();
                    }
                });
    }

    private void openWebPage(String url) {
        WebViewBrowserActivity.start(view.getContext(), url);
    }
}
