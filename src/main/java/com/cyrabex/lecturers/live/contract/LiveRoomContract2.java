/*
 * Contract for the live room screen: the abstract Presenter, built with a View2, owns the room
 * session, playback and audience actions, and drives that view to show room state, users, barrages
 * and playback phases. Two small callback interfaces carry completion back across the pair,
 * PlayerCallback to the view through startLive and ChargeCallback to the presenter through
 * loadChargeInfo.
 */
package com.cyrabex.lecturers.live.contract;

import android.graphics.Bitmap;

import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.BasePresenter;
import com.cyrabex.lecturers.common.base.BaseView;
import com.cyrabex.lecturers.live.model.data.LiveBarrageCommentData;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;

import java.util.List;

public class LiveRoomContract2 {

    public static abstract class Presenter extends BasePresenter<View2> {

        public Presenter(View2 view) {
            super(view);
        }

        public abstract void initTopic();

        public abstract void loadChargeInfo(ChargeCallback callback);

        public abstract void applyWatermark();

        public abstract void startPush();

        public abstract void onMoreClick();

        public abstract void openFlowPool();

        /**
         * isRoleAllowed and hasStarted are the only queries; every other presenter method returns void
         * and answers through View2.
         */
        public abstract boolean isRoleAllowed();

        public abstract void showLiveFunction();

        public abstract void openLiveManage();

        public abstract void openProductOnSale(boolean voiceOn);

        public abstract boolean hasStarted();

        public abstract void openH5Page(String labelTag);

        public abstract void sendText(String text);

        public abstract void share(int target);

        public abstract void setLiveScreenVisible(boolean visible);

        public abstract void onPlayStatusChanged(int status);

        public abstract void cancelCountdown();

        public abstract void openTipsCard();
    }

    /**
     * Same simple name as LiveRoomContract.View2 but a different type; the two are not
     * interchangeable.
     */
    public interface View2 extends BaseView {
        void startLive(PlayerCallback callback);

        void showLiveFunction(String liveId, InitTopicBean roomInfo, boolean productOnSaleWhite);

        void openLiveManage(String liveId);

        void showChargeInfo(boolean charged, int freeBrowseNum);

        void startPush(String rtmpUrl, boolean reserved);

        void showFunctionLockedTip(int type);

        void setLiveStatus(int status);

        void showCountdown(String text);

        void showTopicInfo(InitTopicBean.LiveTopicView video);

        /**
         * Takes the browse count before the topic online count.
         */
        void showOnlineInfo(List<BaseUserInfoBean> users, int browseNum, int topicOnlineNum);

        void startPlay(String playUrl, boolean notStarted);

        void preparePush();

        void openTipsCard(String liveId);

        void openProductOnSale(String liveId);

        void showStartedOptions();

        void setWatermark(Bitmap bitmap, float x, float y, float scale);

        void showComments(List<LiveBarrageCommentData> comments);

        void setCountdownVisible(boolean visible);

        void onCountdownFinish();

        void showBrowseLimitTip();

        void showStartRemind();

        void showNotStartedOptions();

        void showLoading();

        void showLoadError();

        void setPushEnabled(boolean enabled);
    }

    /**
     * Handed to the view with startLive; onDismissed is its only notification.
     */
    public interface PlayerCallback {
        void onDismissed();
    }

    /**
     * Registered on the presenter through loadChargeInfo; onChargeChecked is its only notification.
     */
    public interface ChargeCallback {
        void onChargeChecked();
    }

}
