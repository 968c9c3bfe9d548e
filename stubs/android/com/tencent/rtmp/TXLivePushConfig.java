// Stand-in for Tencent LiteAV (camera/screen push and stream play: a device and a renderer that need native code): only the members this app calls.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    boolean pureAudio;
    int videoEncodeGop = 3;
    Bitmap watermark;
    float watermarkX;
    float watermarkY;
    float watermarkWidth;
    int homeOrientation = 1;
    boolean screenCaptureAutoRotate;
    int pauseFlag = TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO;

    public void enablePureAudioPush(boolean enable) {
        pureAudio = enable;
    }

    /** GOP in seconds, 1 to 8 as the SDK allows. */
    public void setVideoEncodeGop(int gop) {
        videoEncodeGop = Math.max(1, Math.min(8, gop));
    }

    /** Position and width are fractions (0..1) of the video frame. */
    public void setWatermark(Bitmap bitmap, float x, float y, float width) {
        watermark = bitmap;
        watermarkX = x;
        watermarkY = y;
        watermarkWidth = width;
    }

    public void setHomeOrientation(int orientation) {
        homeOrientation = orientation;
    }

    public void enableScreenCaptureAutoRotate(boolean enable) {
        screenCaptureAutoRotate = enable;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }
}
