package com.cyrabex.lecturers.live.contract;

import android.graphics.Bitmap;

import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.BasePresenter;
import com.cyrabex.lecturers.common.base.BaseView;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;
import com.cyrabex.lecturers.live.model.protocol.bean.RoleEntityBean;

import java.util.List;

/**
 * Contract of the half-screen video room: LiveRoomHalfPresenter and LiveRoomHalfActivity.
 */
public class Contract {

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void loadTopic();

        public abstract void drawWatermark();

        public abstract void loadChargeInfo(ChargeCallback callback);

        public abstract void startLive(boolean cameraOn);

        public abstract void openH5Page(String labelTag);

        public abstract void onStreamStatusChanged(int status);

        public abstract boolean isLiveStarted();

        public abstract void openLiveRoomPage();

        public abstract void openLiveSetting();

        public abstract void openRoleSetting();

        public abstract void onToolsClick();

        public abstract void onSpeakToggle(boolean speakOn);

        public abstract void shareTopic(int sharePlatform);

        public abstract void uploadImage(String filePath);

        public abstract void sendTextMessage(String text);

        public abstract void cancelCountdown();
    }

    public interface View extends BaseView {
        void showLoading();

        void showError();

        void showTopic(InitTopicBean.LiveTopicView topicView, boolean started, boolean performer, long onLineNum);

        void drawWatermarkBitmap(Bitmap bitmap, float x, float y, float scale);

        void showCountdown(String text);

        void showChargeInfo(boolean charged, int freeBrowseNum);

        void showChargeDenied();

        void showOnlineUsers(List<BaseUserInfoBean> users, int browseNum, int topicOnlineNum);

        void pushStream(String rtmpUrl, boolean direct);

        void playVideo(String playUrl);

        void onLiveStopped();

        void openLiveSetting(String liveId, InitTopicBean topicInfo, boolean productOnSaleWhite);

        void openRoleSetting(String liveId, RoleEntityBean roleEntity);

        void openLiveManage(String liveId);

        void openSpeakManage(String liveId);

        void showToolsPanel(int type);
    }

    public interface ChargeCallback {
        void onAllowed();
    }
}
