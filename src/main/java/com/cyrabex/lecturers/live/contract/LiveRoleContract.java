/*
 * Contract of the half-screen video room: LiveRolePresenter (LiveRoomHalfPresenter), built with a
 * LiveRoleView (LiveRoomHalfActivity), loads the topic, starts push or play, opens its pages and
 * sends messages; the view shows the topic, the area states and the dialogs. An
 * OnSelectedListener reaches the presenter only through loadChargeInfo.
 */
package com.cyrabex.lecturers.live.contract;

import android.graphics.Bitmap;

import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.BasePresenter;
import com.cyrabex.lecturers.common.base.BaseView;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;
import com.cyrabex.lecturers.live.model.protocol.bean.RoleEntityBean;

import java.util.List;

public class LiveRoleContract {

    public static abstract class LiveRolePresenter extends BasePresenter<LiveRoleView> {

        public LiveRolePresenter(LiveRoleView view) {
            super(view);
        }

        public abstract void loadTopic();

        public abstract void openRoleSetting();

        public abstract void onToolsClick();

        public abstract void cancelCountdown();

        public abstract void onStreamStatusChanged(int status);

        public abstract void loadChargeInfo(OnSelectedListener onSelectedListener);

        public abstract void openH5Page(String labelTag);

        public abstract void startLive(boolean cameraOn);

        public abstract void shareTopic(int sharePlatform);

        public abstract void uploadImage(String filePath);

        public abstract void onSpeakToggle(boolean speakOn);

        public abstract void sendTextMessage(String text);

        public abstract void drawWatermark();

        public abstract void openLiveSetting();

        public abstract void openLiveRoomPage();

        /**
         * The one presenter method returning a value; the rest are void and answer through
         * LiveRoleView.
         */
        public abstract boolean isLiveStarted();
    }

    /**
     * showOnlineUsers takes the browse count before the topic online count, and showTopic carries its online count as a long rather than an int.
     */
    public interface LiveRoleView extends BaseView {
        void showTopic(InitTopicBean.LiveTopicView video, boolean liveStarted, boolean hasLiveRole, long onlineCount);

        void openLiveSetting(String roomId, InitTopicBean roomInfo, boolean available);

        void openRoleSetting(String id, RoleEntityBean roleEntity);

        void pushStream(String address, boolean enabled);

        void showChargeInfo(boolean enabled, int count);

        /**
         * Same four-argument shape as LiveRoomContract2.View2.setWatermark: bitmap, radius,
         * alpha, alphaValue.
         */
        void drawWatermarkBitmap(Bitmap blurBitmap, float radius, float alpha, float alphaValue);

        void showOnlineUsers(List<BaseUserInfoBean> users, int pageNum, int total);

        void showToolsPanel(int count);

        void onLiveStopped();

        void openSpeakManage(String notice);

        void openLiveManage(String warning);

        void showChargeDenied();

        void showCountdown(String tips);

        void playVideo(String error);

        void showLoading();

        void showError();

    }

    public interface OnSelectedListener {
        void onSelected();
    }

}
