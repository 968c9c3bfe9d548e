/*
 * Drives a half-screen live room for one topic: loadTopic fetches the topic once and, on success,
 * stores its live id, start time and roles in fields, then fires the follow-up requests for
 * watermark, charge info, push address, function whitelists and online users, and connects the web
 * socket. Later user actions (start live, share, tools, speak, H5 pages, messages) read those
 * fields, so they do little or nothing useful until loadTopic has succeeded. Stream state flows
 * from the push-address status and onStreamStatusChanged into streamEnded, which decides whether a
 * play URL is fetched. Lifecycle ON_DESTROY cancels the start countdown.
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
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.live.contract.LiveRoleContract;
import com.cyrabex.lecturers.live.manager.WebSocketManager;
import com.cyrabex.lecturers.live.model.data.LiveWaterMaskData;
import com.cyrabex.lecturers.live.model.protocol.bean.FunctionWhiteBean;
import com.cyrabex.lecturers.live.model.protocol.bean.GetLivePlayUrlBean;
import com.cyrabex.lecturers.live.model.protocol.bean.GetRtmpUrlBean;
import com.cyrabex.lecturers.live.model.protocol.bean.GetTopicH5UrlBean;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;
import com.cyrabex.lecturers.live.model.protocol.bean.LiveChargeBean;
import com.cyrabex.lecturers.live.model.protocol.bean.LiveWaterMarkListBean;
import com.cyrabex.lecturers.live.model.protocol.bean.RoleEntityBean;
import com.cyrabex.lecturers.live.model.protocol.bean.TopicOnlineInfoBean;
import com.cyrabex.lecturers.live.model.protocol.param.AddSpeakParams;
import com.cyrabex.lecturers.live.model.protocol.param.FunctionWhiteParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetLivePlayUrlParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetRtmpUrlParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetTopicH5UrlParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetTopicOnlineInfoParams;
import com.cyrabex.lecturers.live.model.protocol.param.InitTopicParam;
import com.cyrabex.lecturers.live.model.protocol.param.LiveChargeParams;
import com.cyrabex.lecturers.live.model.protocol.param.LiveWaterMarkListParams;
import com.cyrabex.lecturers.live.room.RoleUtils;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.net.upload.UploadManager;
import com.cyrabex.lecturers.share.helper.ShareHelper;
import com.cyrabex.lecturers.share.helper.ShareInfo;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;

import java.util.List;
import java.util.UUID;

/**
 * Receives lifecycle events through onStateChanged; only ON_DESTROY has an effect, stopping the
 * countdown timer so it stops calling the view.
 */
public class LiveRoomHalfPresenter extends LiveRoleContract.LiveRolePresenter implements GenericLifecycleObserver {
    private String topicId;
    /**
     * H5 page URLs keyed by the hashCode of liveId + topicId + label; 5 is only the initial
     * capacity, entries are never removed.
     */
    private SparseArray<String> urlCache;
    private CountDownTimer countDownTimer;
    /**
     * Set while a charge-info request is in flight so that overlapping loadChargeInfo calls are
     * dropped; cleared on both success and failure.
     */
    private boolean chargeRequesting;
    /**
     * Stays 0 until the topic loads, so isLiveStarted reports true before then.
     */
    private long startTimeMillis;
    private String liveId;
    private String rtmpUrl;
    private String playUrl;
    private InitTopicBean.LiveTopicView liveTopicView;
    private InitTopicBean topicInfo;
    /**
     * Starts true and is rewritten by setStreamStatus; only status 0 makes it true again.
     */
    private boolean streamEnded = true;
    /**
     * Bitmap and position are filled by separate async requests and may arrive in either order;
     * drawWatermark copes with missing position but not missing bitmap.
     */
    private Bitmap watermarkBitmap;
    private LiveWaterMaskData watermarkData;
    private RoleEntityBean roleEntity;
    //判断角色是否是售卖商品白名单
    private boolean productOnSaleWhite = false;
    //判断角色是否包含贴纸
    private boolean tipsCardWhite = false;
    // 是否是创建者或管理员
    private boolean liveAdmin = false;
    // 是否是演讲者角色
    private boolean hasLiveRole = false;

    /**
     * Only stores the topic id and creates the cache; no request is sent until loadTopic is
     * called.
     */
    public LiveRoomHalfPresenter(LiveRoleContract.LiveRoleView view, String topicId) {
        super(view);
        this.topicId = topicId;
        watermarkBitmap = null;
        watermarkData = null;
        urlCache = new SparseArray<>(5);
    }

    @Override
    public void loadTopic() {
        view.showLoading(false);

        HttpRequestClient.sendPostRequest("lecturer/topic/init", new InitTopicParam(topicId), InitTopicBean.class,
                new HttpRequestClient.ResultHandler(view.getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        InitTopicBean initTopicBean = (InitTopicBean) result;
                        handleTopic(initTopicBean);
                    }

                    public void handleTopic(InitTopicBean initTopicBean) {
                        view.hideLoading();
                        // A missing topic view or live id ends here with loading hidden but no
                        // error shown, leaving all later fields unset.
                        if (initTopicBean == null || initTopicBean.getLiveTopicView() == null
                                || initTopicBean.getLiveTopicView().getLiveId() == null) {
                            return;
                        }
                        // Fields are set before the follow-up calls below because each of them
                        // reads liveId, roleEntity or startTimeMillis.
                        topicInfo = initTopicBean;
                        InitTopicBean.LiveTopicView topicView = initTopicBean.getLiveTopicView();
                        liveTopicView = topicView;
                        liveId = topicView.getLiveId();
                        startTimeMillis = NumberUtil.parseLong(topicView.getStartTime());
                        roleEntity = topicView.getRoleEntity();
                        hasLiveRole = isPerformerRole(topicView.getRoleEntity());
                        // A missing entity view is treated as not an admin.
                        liveAdmin = topicView.getEntityView() != null ? topicView.getEntityView().isLiveAdmin() : false;
                        // isLiveStarted here already uses the start time parsed just above.
                        view.showTopic(topicView, isLiveStarted(), hasLiveRole,initTopicBean.getOnLineNum());
                        startCountdown();
                        loadWatermark();
                        // Null callback: the non-negative browse-count branch of the charge
                        // handler then does nothing.
                        loadChargeInfo(null);
                        // Fetches the push address without pushing; the returned status then
                        // decides whether a play URL is fetched for viewing.
                        fetchRtmpUrl(false, false);
                        WebSocketManager.getInstance().connect();
                        loadFunctionWhite();
                        //获取用户在线信息
                        loadOnlineInfo();
                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        super.onFailure(exception);
                        view.hideLoading();
                        view.showError();
                    }
                });
    }

    /**
     * The entity role wins over the topic role when both exist; any non-null role other than
     * "compere" or "guest" counts, so "guest" gives false, a role such as "creator" gives true,
     * and two null roles give false.
     */
    private boolean isPerformerRole(RoleEntityBean roleEntity) {
        if (roleEntity != null) {
            String role = roleEntity.getEntityRole() != null ? roleEntity.getEntityRole() : roleEntity.getTopicRole();
            if (role != null && !role.equals("compere") && !role.equals("guest")) {
                return true;
            }
        }
        return false;
    }

    private void loadWatermark() {
        int screenWidth = ScreenUtil.getScreenWidth(view.getContext());
        // Depends on AccountManager already holding user info, since getUserId is called on its
        // result directly.
        HttpRequestClient.sendPostRequest("v2/live/liveWatermarkList", new LiveWaterMarkListParams(liveId, AccountManager.getInstance().getUserInfo().getUserId()),
                LiveWaterMarkListBean.class, new HttpRequestClient.ResultHandler(view.getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        LiveWaterMarkListBean listBean = (LiveWaterMarkListBean) result;
                        handleWatermarks(listBean);
                    }

                    public void handleWatermarks(LiveWaterMarkListBean listBean) {
                        if (listBean == null || listBean.getVedioWatermarkPo() == null) {
                            return;
                        }
                        LiveWaterMarkListBean.WatermarkInfo watermarkInfo = listBean.getVedioWatermarkPo();
                        if (watermarkInfo == null || watermarkInfo.getImgUrl() == null) {
                            return;
                        }
                        // The image load runs in parallel with the position maths below; the
                        // bitmap lands in watermarkBitmap whenever ImageLoader reports it.
                        loadWatermarkImage(watermarkInfo.getImgUrl());
                        // Worked example for a 1080 px wide screen: size = 172.8; left-top gives
                        // posX 24, right-top gives 1080 - 172.8 - 24 = 883.2, any other corner
                        // leaves posX 0; posY is 16 in every case.
                        float size = screenWidth * 0.16f;
                        float posX = 0;
                        float posY = 16;
                        if (watermarkInfo.isLeftTop()) {
                            posX = 24;
                        } else if (watermarkInfo.isRightTop()) {
                            posX = screenWidth - size - 24;
                        }
                        watermarkData = new LiveWaterMaskData(posX, posY, size);
                    }
                });

    }

    private void loadWatermarkImage(String url) {
        ImageLoader.load(view.getContext(), url, new ImageLoader.OnBitmapLoadListener() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                watermarkBitmap = bitmap;
            }
        });
    }

    @Override
    public void drawWatermark() {
        // Nothing is drawn until the bitmap has loaded; if the position never arrived a default is
        // built here and kept for later calls.
        if (watermarkBitmap != null) {
            if (watermarkData == null) {
                watermarkData = new LiveWaterMaskData(0, 16, 137);
            }
            // Pixel positions become screen fractions, e.g. x 883.2 on a 1080 px width gives about
            // 0.818 and y 16 on a 1920 px height about 0.0083; the 0.16 scale matches the size
            // factor used when the position was computed.
            float propX = watermarkData.getX() / ScreenUtil.getScreenWidth(view.getContext());
            float propY = watermarkData.getY() / ScreenUtil.getScreenHeight(view.getContext());
            view.drawWatermarkBitmap(watermarkBitmap, propX, propY, 0.16f);
        }
    }

    private void startCountdown() {
        // A timer is only created when the start time is still ahead, so its duration (start minus
        // now) is normally positive; otherwise countDownTimer stays null.
        if (!isLiveStarted()) {
            countDownTimer = new CountDownTimer(startTimeMillis - System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The four returned parts are used in order as days, hours, minutes and
                    // seconds of the remaining time.
                    List<String> times = TimeUtils.splitDuration(millisUntilFinished);
                    String formattedTime = times.get(0) + "天 " + times.get(1) + "时 " + times.get(2) + "分"
                            + times.get(3) + "秒";
                    view.showCountdown(formattedTime);
                }

                @Override
                public void onFinish() {
                    // Passing null tells the view the countdown has run out.
                    view.showCountdown(null);
                }
            };
            countDownTimer.start();
        }
    }


    /**
     * 判断当前角色是否包含贴纸和商品销售权限
     */
    private void loadFunctionWhite() {
        // Two independent requests to the same endpoint, differing only in the parameters built;
        // replies may come back in either order, and each flag stays false on failure or a null
        // reply.
        HttpRequestClient.sendPostRequest("/lecturer/live/isFunctionWhite",
                new FunctionWhiteParams().buildProductOnSaleParams(liveId),
                FunctionWhiteBean.class,
                new HttpRequestClient.ResultHandler(view.getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        FunctionWhiteBean functionWhiteBean = (FunctionWhiteBean) result;
                        handleProductWhite(functionWhiteBean);
                    }

                    public void handleProductWhite(FunctionWhiteBean functionWhiteBean) {
                        if (functionWhiteBean != null) {
                            productOnSaleWhite = functionWhiteBean.isWhite();
                        }
                    }
                }
        );
        HttpRequestClient.sendPostRequest("/lecturer/live/isFunctionWhite",
                new FunctionWhiteParams().buildTipsCardParams(liveId),
                FunctionWhiteBean.class,
                new HttpRequestClient.ResultHandler(view.getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        FunctionWhiteBean functionWhiteBean = (FunctionWhiteBean) result;
                        handleTipsWhite(functionWhiteBean);
                    }

                    public void handleTipsWhite(FunctionWhiteBean functionWhiteBean) {
                        if (functionWhiteBean != null) {
                            tipsCardWhite = functionWhiteBean.isWhite();
                        }
                    }
                }
        );
    }

    @Override
    public void loadChargeInfo(LiveRoleContract.OnSelectedListener callback) {
        // While a request is pending further calls return at once, and their callbacks are never
        // invoked.
        if (!chargeRequesting) {
            chargeRequesting = true;
            HttpRequestClient.sendPostRequest("lecturer/video/charge/info/get", new LiveChargeParams(liveId, topicId),
                    LiveChargeBean.class, new HttpRequestClient.ResultHandler(view.getContext()) {
                        @Override
                        public void onSuccess(Object result) {
                            LiveChargeBean chargeBean = (LiveChargeBean) result;
                            handleCharge(chargeBean);
                        }

                        public void handleCharge(LiveChargeBean chargeBean) {
                            // Cleared before the null check so a null reply still allows the next
                            // request.
                            chargeRequesting = false;
                            if (chargeBean != null) {
                                // A negative total browse count shows charge info to topic
                                // creators and live creators or managers (charged only when the
                                // flag is "Y"), and a denial to other roles; with no role entity
                                // nothing is shown. A zero or positive count only runs the
                                // caller's callback.
                                if (chargeBean.getTotalBrowseNum() < 0) {
                                    if (roleEntity != null) {
                                        if (RoleUtils.isTopicCreator(roleEntity.getTopicRole())
                                                || RoleUtils.isCreatorOrManager(roleEntity.getEntityRole())) {
                                            boolean isCharged = chargeBean.getIsChargeLive() != null && chargeBean.getIsChargeLive().equals("Y");
                                            view.showChargeInfo(isCharged, chargeBean.getFreeBrowseNum());
                                        } else {
                                            view.showChargeDenied();
                                        }
                                    }
                                } else if (callback != null) {
                                    callback.onSelected();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable exception) {
                            super.onFailure(exception);
                            chargeRequesting = false;
                        }
                    });
        }
    }

    /**
     * 获取在线人数
     */
    private void loadOnlineInfo() {
        // Asks for online info of this topic with a fixed argument of 6; the reply's user list,
        // browse count and online count go straight to the view.
        HttpRequestClient.sendPostRequest("lecturer/topic/live/topicOnlineInfo",
                new GetTopicOnlineInfoParams(topicId, 6),
                TopicOnlineInfoBean.class, new HttpRequestClient.ResultHandler(view.getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        TopicOnlineInfoBean topicOnlineInfoBean = (TopicOnlineInfoBean) result;
                        handleOnline(topicOnlineInfoBean);
                    }

                    public void handleOnline(TopicOnlineInfoBean topicOnlineInfoBean) {
                        if (topicOnlineInfoBean == null || topicOnlineInfoBean.getDataList() == null) {
                            return;
                        }
                        List<BaseUserInfoBean> users = topicOnlineInfoBean.getDataList();
                        view.showOnlineUsers(users, topicOnlineInfoBean.getBrowseNum(), topicOnlineInfoBean.getTopicOnlineNum());
                    }
                });
    }

    @Override
    public void startLive(boolean cameraOn) {
        // 如果没有推流地址则仍旧先获取rtmp地址才开始推流
        if (rtmpUrl == null || rtmpUrl.isEmpty()) {
            fetchRtmpUrl(true, cameraOn);
        } else {
            startPushStream(cameraOn);
        }
    }

    private void fetchRtmpUrl(boolean startPush, boolean openCamera) {
        view.showLoading();
        HttpRequestClient.sendPostRequest("lecturer/topic/live/getRtmpUrl", new GetRtmpUrlParams(topicId),
                GetRtmpUrlBean.class, new HttpRequestClient.ResultHandler(view.getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        GetRtmpUrlBean rtmpBean = (GetRtmpUrlBean) result;
                        handleRtmp(rtmpBean);
                    }

                    public void handleRtmp(GetRtmpUrlBean rtmpBean) {
                        if (rtmpBean != null) {
                            // The push address is the base URL with the stream code appended
                            // directly, with no separator added.
                            rtmpUrl = rtmpBean.getRtmpUrl() + rtmpBean.getStreamCode();
                            handleRtmpStatus(startPush, rtmpBean.getStatus(), openCamera);
                        } else {
                            handleRtmpError(startPush);
                        }
                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        super.onFailure(exception);
                        handleRtmpError(startPush);
                    }
                });
    }

    /**
     * When pushing was requested, a failure only hides loading; the error screen is shown only for
     * the fetch made while loading the topic.
     */
    private void handleRtmpError(boolean startPush) {
        view.hideLoading();
        if (!startPush) {
            view.showError();
        }
    }

    /**
     * The status is stored first so streamEnded is current; with a push request, status 1 blocks
     * pushing with a toast and any other value pushes, and without one a play URL is fetched
     * unless status was 0.
     */
    private void handleRtmpStatus(boolean startPush, int status, boolean openCamera) {
        view.hideLoading();
        setStreamStatus(status);
        if (startPush) {
            if (status == 1) {
                ToastUtil.show("推流地址已被占用，暂无法推流");
            } else {
                startPushStream(openCamera);
            }
        } else if (!streamEnded) {
            fetchPlayUrl();
        }
    }

    private void startPushStream(boolean openCamera) {
        // Guards the direct call from startLive as well as the call after fetching.
        if (rtmpUrl != null && !rtmpUrl.isEmpty()) {
            view.pushStream(rtmpUrl, openCamera);
        }
    }

    private void setStreamStatus(int status) {
        // Only 0 means ended; every other status, including unknown ones, counts as a running
        // stream.
        streamEnded = status == 0;
    }

    private void fetchPlayUrl() {
        view.showLoading();
        // The second parameter is always sent as an empty string.
        HttpRequestClient.sendPostRequest("lecturer/topic/live/getLivePlayUrl", new GetLivePlayUrlParams(topicId, ""),
                GetLivePlayUrlBean.class, new HttpRequestClient.ResultHandler(view.getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        GetLivePlayUrlBean playUrlBean = (GetLivePlayUrlBean) result;
                        handlePlayUrl(playUrlBean);
                    }

                    public void handlePlayUrl(GetLivePlayUrlBean playUrlBean) {
                        view.hideLoading();
                        // A null reply or URL hides loading and plays nothing, leaving any earlier
                        // playUrl in place.
                        if (playUrlBean != null && playUrlBean.getPlayUrl() != null) {
                            playUrl = playUrlBean.getPlayUrl();
                            startPlayback();
                        }
                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        super.onFailure(exception);
                        view.hideLoading();
                    }
                });
    }

    private void startPlayback() {
        if (playUrl != null && !playUrl.isEmpty()) {
            view.playVideo(playUrl);
        }
    }

    @Override
    public void openH5Page(String labelTag) {
        // 按直播间、话题和标签缓存H5地址
        int hash = (liveId + topicId + labelTag).hashCode();
        String cachedUrl = urlCache.get(hash);
        if (!TextUtils.isEmpty(cachedUrl)) {
            openWebPage(cachedUrl);
        } else {
            view.showLoading();
            HttpRequestClient.sendPostRequest("lecturer/topic/live/getUrl",
                    new GetTopicH5UrlParams(liveId, topicId, labelTag),
                    GetTopicH5UrlBean.class, new HttpRequestClient.ResultHandler(view.getContext()) {
                        @Override
                        public void onSuccess(Object result) {
                            GetTopicH5UrlBean urlBean = (GetTopicH5UrlBean) result;
                            handleH5(urlBean);
                        }


                        public void handleH5(GetTopicH5UrlBean urlBean) {
                            view.hideLoading();
                            if (urlBean != null && urlBean.getUrl() != null) {
                                String url = urlBean.getUrl();
                                openWebPage(url);
                                // Only a non-null URL is cached, and only after it was opened;
                                // failed requests leave no entry, so the next call asks the server
                                // again.
                                urlCache.put(hash, url);
                            }
                        }

                        @Override
                        public void onFailure(Throwable exception) {
                            super.onFailure(exception);
                            view.hideLoading();
                        }
                    });
        }
    }

    private void openWebPage(String url) {
        WebViewBrowserActivity.start(view.getContext(), url);
    }

    @Override
    public void onStreamStatusChanged(int status) {
        setStreamStatus(status);
        if (status == 1) {
            fetchPlayUrl();
        } else if (status == 0) {
            ToastUtil.show("拉流结束");
            view.onLiveStopped();
        }
    }

    @Override
    public boolean isLiveStarted() {
        long curTime = System.currentTimeMillis();
        // Inclusive comparison, so the exact start instant already counts as started.
        return startTimeMillis <= curTime;
    }

    @Override
    public void openLiveRoomPage() {
        // liveId is formatted into the URL template; before the topic loads it is null.
        WebViewBrowserActivity.start(view.getContext(), String.format(WebUrls.liveFlowPoolUrl,liveId));
    }

    @Override
    public void openLiveSetting() {
        // Passes the whitelist flag as it stands now, which is false until its request has
        // succeeded.
        view.openLiveSetting(liveId, topicInfo, productOnSaleWhite);
    }

    @Override
    public void openRoleSetting() {
        if (liveTopicView != null && liveTopicView.getRoleEntity() != null) {
            view.openRoleSetting(liveId, liveTopicView.getRoleEntity());
        }
    }

    @Override
    public void onToolsClick() {
        // Admins or tips-card whitelisted users get the manage page; everyone else gets tools
        // panel 1. Nothing happens before the live id is known.
        if (liveId != null) {
            if (liveAdmin || tipsCardWhite) {
                view.openLiveManage(liveId);
            } else {
                view.showToolsPanel(1);
            }
        }
    }

    @Override
    public void onSpeakToggle(boolean speakOn) {
        // Turning speaking off always opens speak management; turning it on needs admin rights or
        // the product-on-sale whitelist, otherwise tools panel 0 is shown.
        if (liveId != null) {
            if (!speakOn) {
                view.openSpeakManage(liveId);
            } else {
                if (liveAdmin || productOnSaleWhite) {
                    view.openSpeakManage(liveId);
                } else {
                    view.showToolsPanel(0);
                }
            }
        }
    }

    @Override
    public void shareTopic(int sharePlatform) {
        // Every platform value needs the loaded topic view, so sharing before loadTopic succeeds
        // only shows a toast.
        if (liveTopicView == null) {
            ToastUtil.show("暂时无法分享");
            return;
        }
        switch (sharePlatform) {
            // Values 1 and 2 build the same share info and differ only in the platform passed
            // through; 4 opens the cached-or-fetched "invite_card" H5 page, 8 copies the topic
            // URL, and any other value does nothing.
            case 1:
            case 2:
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setTitle(liveTopicView.getTopic());
                shareInfo.setDescription("这个课不错，快来看看，一起成为好学之人");
                shareInfo.setImageUrl(liveTopicView.getBackgroundUrl());
                shareInfo.setUrl(liveTopicView.getUrl());
                shareInfo.setPlatform(sharePlatform);
                new ShareHelper(view.getContext()).share(shareInfo);
                break;

            case 4:
                openH5Page("invite_card");
                break;

            case 8:
                String url = liveTopicView.getUrl();
                TextUtil.copyToClipboard(view.getContext(), url);
                ToastUtil.show("已复制到剪贴板");
                break;
        }
    }

    @Override
    public void uploadImage(String filePath) {
        // Loading is shown for the upload and hidden in both callbacks; on success sendSpeak shows
        // it again for the message request.
        view.showLoading();
        // 上传图片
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

    /**
     * 发送图片
     *
     * @param url 图片地址
     */
    private void sendImageMessage(String url) {
        Log.d("LiveRoomHalfPresenter", "sendImagePic: " + url);
        // Each message gets a new upper-case UUID.
        sendSpeak(new AddSpeakParams("", url, "N", "", topicId,
                "", "image", UUID.randomUUID().toString().toUpperCase(), liveId));
    }

    @Override
    public void sendTextMessage(String text) {

        Log.d("LiveRoomHalfPresenter", "sendText: " + text);
        // Content is the raw text and type "text"; every other field matches the image message.
        sendSpeak(new AddSpeakParams("", text,
                "N", "", topicId,
                "", "text", UUID.randomUUID().toString().toUpperCase(),
                liveId));
    }

    /**
     * 发表评论
     */
    private void sendSpeak(AddSpeakParams params) {
        view.showLoading();
        // The reply body is ignored; success and failure both only hide the loading view, and
        // nothing retries a failed message.
        HttpRequestClient.sendPostRequest("lecturer/speak/add"
                , params, Object.class, new HttpRequestClient.ResultHandler<Object>(view.getContext()) {
                    @Override
                    public void onSuccess(Object addSpeakBean) {
                        view.hideLoading();
                        Log.d("LiveRoomHalfPresenter", "onSuccess: in sendTopicMessage");
                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        super.onFailure(exception);
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void cancelCountdown() {
        // The timer only exists when the live had not started at load time, hence the null check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Other lifecycle events are ignored here; onResume and onPause are empty.
        if (event == Lifecycle.Event.ON_DESTROY) {
            cancelCountdown();
        }
    }
}
