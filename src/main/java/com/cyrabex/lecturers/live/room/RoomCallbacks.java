/*
 * Callback contracts that the live room reports through: play and push results with error codes
 * and speed and bitrate labels, plus exit completion.
 */
package com.cyrabex.lecturers.live.room;

public interface RoomCallbacks {

    interface PlayCallback {

        void onPlayStarted();

        /**
         * The width and height reach this as int values widened to float.
         */
        void onVideoSizeChanged(float width, float height);

        void onPlayError(int errCode, String errInfo);

        void onNetStatus(String netStatus, String netWorkStatus);
    }

    interface PushCallback {

        void onPushStarted();

        void onPushError(int errCode, String errInfo);

        void onPushNetStatus(String netStatus, String netWorkStatus);
    }

    interface ExitCallback {
        void onExited();
    }
}
