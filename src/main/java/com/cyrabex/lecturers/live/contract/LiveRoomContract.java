/*
 * Pairs a presenter and a view for choosing and starting a live topic: the abstract Presenter
 * takes user actions such as selections, text edits, the public toggle and submit, and reports
 * back through the View2 it holds via BasePresenter. Implementations subclass Presenter and hand
 * the view to its constructor.
 */
package com.cyrabex.lecturers.live.contract;

import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.BasePresenter;
import com.cyrabex.lecturers.common.base.BaseView;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;
import com.cyrabex.lecturers.live.model.protocol.bean.RoleEntityBean;

import java.util.List;

public class LiveRoomContract {

    public static abstract class Presenter extends BasePresenter<View2> {

        public Presenter(View2 view) {
            super(view);
        }

        public abstract void startLive();

        public abstract void openRoleInfo();

        public abstract void onSpeakClick();

        public abstract void stopCountdown();

        public abstract void openLiveInfo();

        public abstract void onLiveStatusChanged(int status);

        public abstract void onShareClick(int type);

        public abstract void openTopicUrl(String type);

        public abstract void uploadImage(String filePath);

        public abstract void sendTextMessage(String content);

        public abstract void onSwitchMode(boolean liveMode);

        public abstract void loadTopic();
    }

    /**
     * Separate from LiveRoomContract2.View2 despite the same simple name; import or qualify the
     * right one.
     */
    public interface View2 extends BaseView {
        void showTopic(InitTopicBean.LiveTopicView topic, boolean started, boolean canInvite);

        void showRoleInfo(String liveId, RoleEntityBean roleEntity);

        void showLiveInfo(String liveId, InitTopicBean roomInfo, boolean productOnSaleWhite);

        void showNoPermission(int type);

        /**
         * Takes the browse count before the topic online count.
         */
        void showOnlineInfo(List<BaseUserInfoBean> users, int browseNum, int topicOnlineNum);

        void stopPlay();

        void openUserList(String liveId);

        void setCountdownText(String text);

        void playVideo(String playUrl);

        void stopLive(String liveId);

        void startPush(String rtmpUrl);

        void showLoading();

        void showError();
    }
}
