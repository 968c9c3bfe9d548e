/*
 * Runs the lecturer's audio live room. It fetches the topic once, keeps the returned ids, start
 * time, role and whitelist flags in fields, and feeds the view from them. loadTopic is the entry
 * point. Only after its response carries a live id does it start the pre-start countdown, fetch
 * the push address, connect the web socket and load the whitelists and online list, so click
 * handlers that read liveId do nothing before then. Stream state hinges on an integer status: 0
 * marks the push address free, and a non-zero status on the initial check leads to fetching and
 * playing a pull address instead. A lifecycle destroy event cancels the countdown.
 */
package com.cyrabex.lecturers.live.presenter;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.util.NumberUtil;
import com.cyrabex.lecturers.common.util.TextUtil;
import com.cyrabex.lecturers.common.util.TimeUtils;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.live.contract.LiveRoomContract;
import com.cyrabex.lecturers.live.manager.WebSocketManager;
import com.cyrabex.lecturers.live.model.protocol.bean.FunctionWhiteBean;
import com.cyrabex.lecturers.live.model.protocol.bean.GetLivePlayUrlBean;
import com.cyrabex.lecturers.live.model.protocol.bean.GetRtmpUrlBean;
import com.cyrabex.lecturers.live.model.protocol.bean.GetTopicH5UrlBean;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;
import com.cyrabex.lecturers.live.model.protocol.bean.RoleEntityBean;
import com.cyrabex.lecturers.live.model.protocol.bean.TopicOnlineInfoBean;
import com.cyrabex.lecturers.live.model.protocol.param.AddSpeakParams;
import com.cyrabex.lecturers.live.model.protocol.param.FunctionWhiteParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetLivePlayUrlParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetRtmpUrlParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetTopicH5UrlParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetTopicOnlineInfoParams;
import com.cyrabex.lecturers.live.model.protocol.param.InitTopicParam;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.net.upload.UploadManager;
import com.cyrabex.lecturers.share.helper.ShareHelper;
import com.cyrabex.lecturers.share.helper.ShareInfo;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;

import java.util.List;
import java.util.UUID;

public class LiveRoomAudioPresenter extends LiveRoomContract.Presenter implements GenericLifecycleObserver {
    private static final String TAG = "LiveRoomAudioPresenter";
    /**
     * Set once in the constructor and sent with most requests; liveId, by contrast, stays null
     * until the topic response arrives.
     */
    private String topicId;
    private String liveId;
    /**
     * Epoch milliseconds parsed from the topic's start time; it stays 0 until the topic loads, and
     * 0 makes isLiveStarted report true.
     */
    private long startTimeMillis;
    /**
     * Push base address with the stream code appended; once set, startLive reuses it without
     * asking the server again.
     */
    private String rtmpUrl;
    private String playUrl;

    private InitTopicBean initTopicBean;
    private InitTopicBean.LiveTopicView liveTopicView;

    private CountDownTimer countDownTimer;
    /**
     * Mirrors the last stream status, true only for status 0; it starts as true before any status
     * has arrived.
     */
    private boolean isRtmpAvailable = true;
    private boolean isProductOnSaleWhite = false;    //直播间商品白名单
    private boolean isTipsCardWhite = false;    //小锦囊白名单
    private boolean isLiveAdmin = false;
    private boolean speakerRole = false;    //是否可以说话

    private SparseArray<String> urlCache;   //缓存可能重复访问的地址,如邀请卡

    /**
     * Only stores the topic id and creates the cache; no request is made until loadTopic is
     * called.
     */
    public LiveRoomAudioPresenter(LiveRoomContract.View2 view, String topicId) {
        super(view);
        this.topicId = topicId;
        // The cache starts with room for 5 entries and is keyed by the int hash built in
        // openTopicUrl.
        urlCache = new SparseArray<>(5);
    }

    @Override
    public void loadTopic() {
        view.showLoading(false);
        HttpRequestClient.sendPostRequest("lecturer/topic/init",
                new InitTopicParam(topicId),
                InitTopicBean.class,
                new HttpRequestClient.ResultHandler<InitTopicBean>(view.getContext()) {
                    @Override
                    public void onSuccess(InitTopicBean obj) {
                        handleResult(obj);
                    }

                    public void handleResult(InitTopicBean obj) {
                        view.hideLoading();
                        // A response without a live id ends here after hiding the loading state,
                        // with no error shown and none of the follow-up requests sent.
                        if (obj == null
                                || obj.getLiveTopicView() == null
                                || obj.getLiveTopicView().getLiveId() == null) {
                            return;
                        }
                        // Fields are filled before the view call and the follow-up requests
                        // because showTopic uses speakerRole and the live-start check, and
                        // loadFunctionWhite builds its parameters from liveId.
                        initTopicBean = obj;
                        InitTopicBean.LiveTopicView liveTopicView = obj.getLiveTopicView();
                        LiveRoomAudioPresenter.this.liveTopicView = liveTopicView;
                        liveId = liveTopicView.getLiveId();
                        startTimeMillis = NumberUtil.parseLong(liveTopicView.getStartTime());
                        speakerRole = isSpeakerRole(liveTopicView.getRoleEntity());
                        // A missing entity view counts as not an admin, which leaves the
                        // whitelists as the only route to the speak and mode actions.
                        isLiveAdmin = liveTopicView.getEntityView() != null ? liveTopicView.getEntityView().isLiveAdmin() : false;
                        view.showTopic(liveTopicView, isLiveStarted(), speakerRole);
                        startCountdown();
                        // False marks this as the initial check: it only learns whether the push
                        // address is free and, if not, plays the existing stream; it never starts
                        // pushing.
                        requestRtmpUrl(false);
                        WebSocketManager.getInstance().connect();
                        loadFunctionWhite();
                        loadOnlineInfo();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        view.hideLoading();
                        // The error view covers the whole failed load; nothing is retried here.
                        view.showError();
                    }
                }
        );
    }

    /**
     * 判断能否讲话
     */
    private boolean isSpeakerRole(RoleEntityBean roleEntityBean) {
        if (roleEntityBean == null) {
            return false;
        }
        // The entity role wins over the topic role whenever it is non-null. For example, a null
        // entity role with topic role "compere" returns false, any other non-null role returns
        // true, and both null returns false.
        String role;
        if (roleEntityBean.getEntityRole() != null) {
            role = roleEntityBean.getEntityRole();
        } else {
            role = roleEntityBean.getTopicRole();
        }
        return role != null && !role.equals("compere") && !role.equals("guest");
    }

    private void startCountdown() {
        // Only a future start time creates a timer. Its length is start minus now, ticking every
        // second, so a start 90 seconds away gives roughly 90 ticks before onFinish runs.
        if (!isLiveStarted()) {
            countDownTimer = new CountDownTimer(startTimeMillis - System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The first four entries of the split duration are joined with day, hour,
                    // minute and second labels in that order.
                    List<String> durationList = TimeUtils.splitDuration(millisUntilFinished);
                    String duration = durationList.get(0) + "天 " + durationList.get(1) + "时 " + durationList.get(2) + "分"
                            + durationList.get(3) + "秒";
                    view.setCountdownText(duration);
                }

                @Override
                public void onFinish() {
                    // Null asks the view to clear the countdown text once the start time is
                    // reached.
                    view.setCountdownText(null);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Two independent requests go to the same endpoint, one per whitelist; each writes only its
     * own flag, and a null or failed response leaves that flag unchanged.
     */
    private void loadFunctionWhite() {
        //load product on sale white list
        HttpRequestClient.sendPostRequest("/lecturer/live/isFunctionWhite",
                new FunctionWhiteParams().buildProductOnSaleParams(liveId),
                FunctionWhiteBean.class,
                new HttpRequestClient.ResultHandler<FunctionWhiteBean>(view.getContext()) {
                    @Override
                    public void onSuccess(FunctionWhiteBean obj) {
                        handleResult(obj);
                    }

                    public void handleResult(FunctionWhiteBean functionWhiteBean) {
                        if (functionWhiteBean == null) {
                            return;
                        }
                        isProductOnSaleWhite = functionWhiteBean.isWhite();
                    }
                });
        //load tips card white list
        HttpRequestClient.sendPostRequest("/lecturer/live/isFunctionWhite",
                new FunctionWhiteParams().buildTipsCardParams(liveId),
                FunctionWhiteBean.class,
                new HttpRequestClient.ResultHandler<FunctionWhiteBean>(view.getContext()) {
                    @Override
                    public void onSuccess(FunctionWhiteBean obj) {
                        handleResult(obj);
                    }

                    public void handleResult(FunctionWhiteBean functionWhiteBean) {
                        if (functionWhiteBean == null) {
                            return;
                        }
                        isTipsCardWhite = functionWhiteBean.isWhite();
                    }
                }
        );
    }

    private void loadOnlineInfo() {
        HttpRequestClient.sendPostRequest("lecturer/topic/live/topicOnlineInfo",
                new GetTopicOnlineInfoParams(topicId, 6),
                TopicOnlineInfoBean.class,
                new HttpRequestClient.ResultHandler<TopicOnlineInfoBean>(view.getContext()) {
                    @Override
                    public void onSuccess(TopicOnlineInfoBean obj) {
                        handleResult(obj);
                    }

                    public void handleResult(TopicOnlineInfoBean topicOnlineInfoBean) {
                        // A missing list skips the view update entirely, so the browse and online
                        // counts are not shown on their own either.
                        if (topicOnlineInfoBean == null || topicOnlineInfoBean.getDataList() == null) {
                            return;
                        }
                        List<BaseUserInfoBean> userList = topicOnlineInfoBean.getDataList();
                        view.showOnlineInfo(userList,topicOnlineInfoBean.getBrowseNum(),topicOnlineInfoBean.getTopicOnlineNum());
                    }
                });
    }

    @Override
    public void startLive() {
        // With no stored push address it asks the server first, passing true so the reply either
        // starts pushing or reports the address as occupied.
        if (rtmpUrl == null || rtmpUrl.isEmpty()) {
            requestRtmpUrl(true);
        } else {
            openRtmpStream();
        }
    }

    private void requestRtmpUrl(final boolean isStartingLive) {
        view.showLoading();
        HttpRequestClient.sendPostRequest("lecturer/topic/live/getRtmpUrl",
                new GetRtmpUrlParams(topicId),
                GetRtmpUrlBean.class,
                new HttpRequestClient.ResultHandler<GetRtmpUrlBean>(view.getContext()) {
                    @Override
                    public void onSuccess(GetRtmpUrlBean obj) {
                        handleResult(obj);
                    }

                    public void handleResult(GetRtmpUrlBean getRtmpUrlBean) {
                        if (getRtmpUrlBean != null) {
                            // The full push address is the base address with the stream code
                            // appended directly, with no separator added.
                            rtmpUrl = getRtmpUrlBean.getRtmpUrl() + getRtmpUrlBean.getStreamCode();
                            handleRtmpStatus(isStartingLive, getRtmpUrlBean.getStatus());
                        } else {
                            onRtmpFailed(isStartingLive);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        onRtmpFailed(isStartingLive);
                    }
                });

    }

    /**
     * Only the initial check shows the error view; a failed start just drops the loading state.
     */
    private void onRtmpFailed(boolean isStartingLive) {
        view.hideLoading();
        if (!isStartingLive) {
            view.showError();
        }
    }

    /**
     * The loading state is hidden and the availability flag updated before branching on whether
     * the request came from startLive.
     */
    private void handleRtmpStatus(boolean isStartingLive, int status) {
        view.hideLoading();
        updateRtmpAvailable(status);
        if (!isStartingLive) {  //未开始直播
            if (!isRtmpAvailable) { //推流地址不可用,则请求拉流地址
                requestLivePlayUrl();
            }
        } else {    //开始直播
            // Status 1 blocks the push with a toast; every other status, including ones that also
            // mark the address unavailable, goes on to push.
            if (status == 1) {
                ToastUtil.show("推流地址已被占用，暂无法推流");
            } else {
                openRtmpStream();
            }
        }
    }

    /**
     * 打开推流地址
     */
    private void openRtmpStream() {
        // Returns without calling the view when no push address has been stored yet.
        if (rtmpUrl == null || rtmpUrl.isEmpty()) {
            return;
        }
        view.startPush(rtmpUrl);
    }

    private void updateRtmpAvailable(int status) {
        isRtmpAvailable = status == 0;
    }

    private void requestLivePlayUrl() {
        view.showLoading();
        HttpRequestClient.sendPostRequest("lecturer/topic/live/getLivePlayUrl",
                new GetLivePlayUrlParams(topicId, ""),
                GetLivePlayUrlBean.class,
                new HttpRequestClient.ResultHandler<GetLivePlayUrlBean>(view.getContext()) {
                    @Override
                    public void onSuccess(GetLivePlayUrlBean obj) {
                        handleResult(obj);
                    }

                    public void handleResult(GetLivePlayUrlBean getLivePlayUrlBean) {
                        view.hideLoading();
                        // A missing play address only clears the loading state; playUrl keeps any
                        // earlier value.
                        if (getLivePlayUrlBean == null || getLivePlayUrlBean.getPlayUrl() == null) {
                            return;
                        }
                        playUrl = getLivePlayUrlBean.getPlayUrl();
                        openPlayUrl();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        view.hideLoading();
                    }
                });
    }

    private void openPlayUrl() {
        if (playUrl == null || playUrl.isEmpty()) {
            return;
        }
        view.playVideo(playUrl);
    }

    private boolean isLiveStarted() {
        long curTimeMillis = System.currentTimeMillis();
        // Uses the device clock, so a start time equal to now already counts as started.
        return startTimeMillis <= curTimeMillis;
    }

    @Override
    public void openTopicUrl(String position) {
        // The key hashes liveId, topicId and the page position joined as one string, so each
        // position of this topic caches its own address; for the invite-card share the position is
        // "invite_card".
        final int key = (liveId + topicId + position).hashCode();
        String url = urlCache.get(key);
        // An empty cached value counts as a miss and triggers a new request.
        if (!TextUtils.isEmpty(url)) {
            openWebPage(url);
        } else {
            view.showLoading();
            HttpRequestClient.sendPostRequest("lecturer/topic/live/getUrl",
                    new GetTopicH5UrlParams(liveId, topicId, position),
                    GetTopicH5UrlBean.class,
                    new HttpRequestClient.ResultHandler<GetTopicH5UrlBean>(view.getContext()) {
                        @Override
                        public void onSuccess(GetTopicH5UrlBean obj) {
                            handleResult(obj);
                        }

                        public void handleResult(GetTopicH5UrlBean getTopicH5UrlBean) {
                            view.hideLoading();
                            if (getTopicH5UrlBean == null || getTopicH5UrlBean.getUrl() == null) {
                                return;
                            }
                            String url = getTopicH5UrlBean.getUrl();
                            openWebPage(url);
                            // The address is cached only after a non-null reply, so a failed fetch
                            // is requested again on the next call.
                            urlCache.put(key, url);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            super.onFailure(t);
                            view.hideLoading();
                        }
                    });
        }
    }

    private void openWebPage(String url) {
        WebViewBrowserActivity.start(view.getContext(), url);
    }

    @Override
    public void onLiveStatusChanged(int status) {
        // Availability is updated first. Status 1 switches the room to playing by fetching a play
        // address, 0 stops playback with a toast, and other values change only the flag.
        updateRtmpAvailable(status);
        if (status == 1) { //有地址推流,切换成播放
            requestLivePlayUrl();
        } else if (status == 0) {
            ToastUtil.show("拉流结束");
            view.stopPlay();
        }
    }

    @Override
    public void openLiveInfo() {
        // Passes the product whitelist flag as loaded so far; if its request has not returned yet,
        // the flag is still false.
        view.showLiveInfo(liveId, initTopicBean, isProductOnSaleWhite);
    }

    @Override
    public void openRoleInfo() {
        if (liveTopicView == null || liveTopicView.getRoleEntity() == null) {
            return;
        }
        view.showRoleInfo(liveId, liveTopicView.getRoleEntity());
    }

    @Override
    public void onSpeakClick() {
        // Before the topic loads, liveId is null and the click is ignored.
        if (liveId == null) {
            return;
        }
        // Admins or holders of the tips-card whitelist get the user list; others get permission
        // code 1.
        if (isLiveAdmin || isTipsCardWhite) {
            view.openUserList(liveId);
        } else {
            view.showNoPermission(1);
        }
    }

    @Override
    public void onSwitchMode(boolean isLiveMode) {
        if (liveId == null) {
            return;
        }
        // Leaving live mode always calls stopLive; entering it requires admin rights or the
        // product whitelist, otherwise permission code 0 is shown.
        if (!isLiveMode) {
            view.stopLive(liveId);
        } else {
            if (isLiveAdmin || isProductOnSaleWhite) {
                view.stopLive(liveId);
            } else {
                view.showNoPermission(0);
            }
        }
    }

    @Override
    public void onShareClick(int type) {
        if (liveTopicView == null) {
            ToastUtil.show("暂时无法分享");
            return;
        }
        // Types 1 and 2 go through ShareHelper with the type passed along, 8 copies the topic URL,
        // 4 opens the invite card page through the URL cache, and any other type does nothing.
        switch (type) {
            case 1:
            case 2:
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setTitle(liveTopicView.getTopic());
                shareInfo.setDescription("这个课不错，快来看看，一起成为好学之人");
                shareInfo.setImageUrl(liveTopicView.getBackgroundUrl());
                shareInfo.setUrl(liveTopicView.getUrl());
                shareInfo.setShareType(type);
                new ShareHelper(view.getContext()).share(shareInfo);
                break;
            case 8:
                String shareUrl = liveTopicView.getUrl();
                TextUtil.copyToClipboard(view.getContext(), shareUrl);
                ToastUtil.show("已复制到剪贴板");
                break;
            case 4:
                openTopicUrl("invite_card");
                break;
            default:
                break;
        }
    }

    @Override
    public void uploadImage(String filePath) {
        view.showLoading();
        // The URL returned for the uploaded file becomes the content of an image message; the
        // loading state is cleared after the message request has been issued.
        UploadManager.getInstance().uploadImageFile(filePath, new UploadManager.UploadListener() {
            @Override
            public void onSuccess(String url) {
                sendImageMessage(url);
                view.hideLoading();
            }

            @Override
            public void onFail() {
                ToastUtil.show("上传图片失败,请重试");
                view.hideLoading();
            }
        });
    }


    private void sendImageMessage(String picPath) {
        Log.d(TAG, "sendImagePic: " + picPath);
        // The second argument carries the content (here the uploaded URL), the seventh the message
        // kind, and the eighth a fresh uppercase UUID generated for each message.
        AddSpeakParams addSpeakParams = new AddSpeakParams(
                "",
                picPath,
                "N",
                "",
                topicId,
                "",
                "image",
                UUID.randomUUID().toString().toUpperCase(),
                liveId
        );
        postSpeak(addSpeakParams);
    }

    @Override
    public void sendTextMessage(String content) {
        Log.d(TAG, "sendText: " + content);
        // Same layout as the image message, with the typed text as content and "text" as the kind.
        AddSpeakParams addSpeakParams = new AddSpeakParams(
                "",
                content,
                "N",
                "",
                topicId,
                "",
                "text",
                UUID.randomUUID().toString().toUpperCase(),
                liveId
        );
        postSpeak(addSpeakParams);
    }

    private void postSpeak(AddSpeakParams addSpeakParams) {
        view.showLoading();
        // The reply body is read as a plain Object and ignored; success only clears the loading
        // state and logs.
        HttpRequestClient.sendPostRequest("lecturer/speak/add",
                addSpeakParams,
                Object.class,
                new HttpRequestClient.ResultHandler<Object>(view.getContext()) {
                    @Override
                    public void onSuccess(Object obj) {
                        view.hideLoading();
                        Log.d(TAG, "onSuccess: in sendTopicMessage");
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void stopCountdown() {
        // Does nothing when no timer was created, which happens when the live had already started
        // at load time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Resume and pause have no work; the countdown is stopped only through stopCountdown or the
     * destroy event.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Destroy is the only event handled; cancelling here stops onTick from calling into a view
        // that is gone.
        if (event == Lifecycle.Event.ON_DESTROY) {
            stopCountdown();
        }
    }
}
