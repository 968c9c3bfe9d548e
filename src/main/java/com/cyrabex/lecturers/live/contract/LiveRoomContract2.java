/*
 * Contract for the live room screen: the abstract Presenter, built with a View2, owns the room
 * session, playback and audience actions, and drives that view to show room state, users, barrages
 * and playback phases. Two small callback interfaces carry completion back across the pair,
 * PlayerCallback to the view through showDialog and ChargeCallback to the presenter through
 * bindCallback.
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

        public abstract void loadRoom();

        public abstract void bindCallback(ChargeCallback callback);

        public abstract void enterRoom();

        public abstract void leaveRoom();

        public abstract void startPlay();

        public abstract void stopPlay();

        /**
         * isPlaying and isMuted are the only queries; every other presenter method returns void
         * and answers through View2.
         */
        public abstract boolean isPlaying();

        public abstract void toggleMic();

        public abstract void toggleCamera();

        public abstract void setMute(boolean mute);

        public abstract boolean isMuted();

        public abstract void sendBarrage(String content);

        public abstract void onComment(String time);

        public abstract void onGiftSelected(int position);

        public abstract void setFollow(boolean follow);

        public abstract void onLikeCount(int likeCnt);

        public abstract void shareRoom();

        public abstract void switchQuality();
    }

    /**
     * Same simple name as LiveRoomContract.View2 but a different type; the two are not
     * interchangeable.
     */
    public interface View2 extends BaseView {
        void showDialog(PlayerCallback callback);

        void showRoomInfo(String currentRoomId, InitTopicBean roomInfo, boolean isInTime);

        void showNickname(String nickname);

        void showMuteState(boolean isMicEnable, int multiple);

        void showFollowState(String userId, boolean isFollow);

        void showLiveStatus(int status);

        void showGiftCount(int giftCnt);

        void showRoomName(String roomName);

        void showLiveTopic(InitTopicBean.LiveTopicView video);

        /**
         * Takes total before timestamp, the reverse of LiveRoomContract.View2.showUsers.
         */
        void showOnlineUsers(List<BaseUserInfoBean> users, int total, int timestamp);

        void showLikeState(String martinSign, boolean isLike);

        void showDetectSuccess();

        void showTips(String msg);

        void showAnnouncement(String msg);

        void hideKeyboard();

        void showBlurBackground(Bitmap bgBitmap, float radius, float alpha, float alphaValue);

        void appendBarrages(List<LiveBarrageCommentData> comments);

        void showRecording(boolean isRecord);

        void showReconnecting();

        void showPause();

        void showResume();

        void showEnded();
    }

    /**
     * Handed to the view with showDialog; onDismissed is its only notification.
     */
    public interface PlayerCallback {
        void onDismissed();
    }

    /**
     * Registered on the presenter through bindCallback; onFinished is its only notification.
     */
    public interface ChargeCallback {
        void onFinished();
    }

}
