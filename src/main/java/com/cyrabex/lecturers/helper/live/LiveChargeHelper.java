package com.cyrabex.lecturers.helper.live;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyrabex.lecturers.constants.AppUrls;
import com.cyrabex.lecturers.utils.RoleUtils;
import com.cyrabex.lecturers.manager.config.ChargeConfigManager;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.LiveChargeBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.RoleEntityBean;
import com.cyrabex.lecturers.model.protocol.param.liveroom.LiveChargeParams;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.activity.liveroom.LiveRoomActivity;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;
import com.cyrabex.lecturers.ui.dialog.CommonAffirmDialog;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @描述: 直播页充值提示、直播间结束提示
 */
public class LiveChargeHelper implements GenericLifecycleObserver {

    private LiveRoomActivity activity;

    private LiveChargeBean chargeInfo;

    private boolean requesting;

    /**
     * Callers that asked while a request was in flight; all of them are answered by that one
     * request.
     */
    private CopyOnWriteArrayList<HttpRequestClient.ResultHandler<LiveChargeBean>> pendingHandlers = new CopyOnWriteArrayList<>();

    public LiveChargeHelper(LiveRoomActivity activity) {
        this.activity = activity;

        this.activity.getLifecycle().addObserver(this);
    }

    /**
     * The first result is cached, so later calls get it right away and never refetch it here;
     * failures are not cached, so the next call tries again.
     */
    public void getChargeInfo(@NonNull HttpRequestClient.ResultHandler<LiveChargeBean> resultHandler) {
        if (chargeInfo == null) {
            if (requesting) {
                // This handler waits for the request already running, so only one request is ever
                // sent at a time.
                pendingHandlers.add(resultHandler);
            } else {
                fetchChargeInfo(activity.liveId, resultHandler);
            }
        } else {
            resultHandler.onSuccess(chargeInfo);
        }
    }

    /**
     * When a request is already running, this call does nothing and its handler is neither queued
     * nor called. The request always uses activity.liveId, not the liveId argument.
     */
    public void fetchChargeInfo(String liveId, @Nullable HttpRequestClient.ResultHandler<LiveChargeBean> resultHandler) {
        if (!requesting) {
            requesting = true;
            if (resultHandler != null) {
                pendingHandlers.add(resultHandler);
            }

            HttpRequestClient.sendPostRequest("lecturer/video/charge/info/get", new LiveChargeParams(activity.liveId, activity.topicId), LiveChargeBean.class,
                    new HttpRequestClient.ResultHandler<LiveChargeBean>(activity) {
                        @Override
                        public void onSuccess(LiveChargeBean result) {
                            handleChargeInfo(result);
                        }

                        private void handleChargeInfo(LiveChargeBean result) {
                            // Cleared before the handlers run, so a handler may start a new fetch.
                            requesting = false;
                            chargeInfo = result;

                            // Handlers are removed before they run, so each one is answered at
                            // most once, including any added while this loop is running.
                            while (!pendingHandlers.isEmpty()) {
                                pendingHandlers.remove(0).onSuccess(result);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            super.onFailure(e);

                            // Nothing is cached on failure, so the next getChargeInfo sends a new
                            // request.
                            requesting = false;
                            while (!pendingHandlers.isEmpty()) {
                                pendingHandlers.remove(0).onFailure(e);
                            }
                        }
                    });
        }
    }

    /**
     * 直播间结束提示
     */
    public void showLiveEndDialog() {
        // Cannot be cancelled with back or outside touches; only the close button or the buttons
        // dismiss it.
        CommonAffirmDialog dialog = CommonAffirmDialog.newInstance(1).setShowClose(true);
        dialog.setTitle("直播结束，你的直播数据已生成")
                .setOkText("查看详情")
                .setListener(new CommonAffirmDialog.ActionCallback() {
                    @Override
                    public void onConfirm() {
                        // 查看直播数据详情
                        activity.commentHelper.requestUrl(activity.liveId, activity.topicId,
                                "course_data_card_tab2", new LiveTopicActionHelper.ActionResultCallback() {
                                    @Override
                                    public void onResult(String url, String tag) {
                                        // The tag returned by the callback is used as the page to
                                        // open.
                                        WebViewBrowserActivity.start(activity, tag);
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), "live-data");
    }

    /**
     * 直播间充值提示、不能开播提示
     */
    public void showChargeDialog() {
        RoleEntityBean roleEntity = activity.topicInfo.getLiveTopicView().getRoleEntity();
        // Only topic or entity admins can pay, so only they see the recharge action; other roles
        // are told to contact an admin.
        if (RoleUtils.isTopicAdmin(roleEntity.getTopicRole()) || RoleUtils.isEntityAdmin(roleEntity.getEntityRole())) {
            CommonAffirmDialog dialog = CommonAffirmDialog.newInstance(1).setShowClose(true);
            dialog.setTitle("该直播间的流量账号欠费了，补缴后才能进行直播")
                    .setContent(
                            "欠费状态下\n" +
                                    "1、所有录播视频课程将被隐藏，补缴后自动恢复显示\n" +
                                    "2、无法发起直播课程； \n" +
                                    "3、次日无法获得" + ChargeConfigManager.getInstance().freeFlowAmount + "赠送流量")
                    .setOkText("立即充值")
                    .setListener(new CommonAffirmDialog.ActionCallback() {
                        @Override
                        public void onConfirm() {
                            // LIVE_RECHARGE_URL must hold a single format slot for the live id.
                            WebViewBrowserActivity.start(activity, String.format(AppUrls.LIVE_RECHARGE_URL, activity.liveId));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            dialog.setCancelable(false);
            dialog.show(activity.getSupportFragmentManager(), "live-charge-issue");
        } else {
            CommonAffirmDialog dialog = CommonAffirmDialog.newInstance(1).setShowClose(true);
            dialog.setTitle("该直播间的流量账号欠费了，暂无法进行直播，请联系管理员补缴")
                    .setOkText("知道了");
            dialog.setCancelable(false);
            dialog.show(activity.getSupportFragmentManager(), "live-charge-issue");
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Dropping queued handlers at pause while finishing keeps a late response from calling
        // them once the activity is gone.
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (activity.isFinishing()) {
                pendingHandlers.clear();
            }
        }
    }
}
