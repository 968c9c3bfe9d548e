// Stand-in for Tencent LiteAV (camera/screen push and stream play: a device and a renderer that need native code): only the members this app calls.
// A push needs a licence (TXLiveBase), which is never valid here, so startPusher answers -5 after
// checking the address; past that it would reach the stream server and report its events.
package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Context context;
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private boolean previewing;
    private boolean capturingScreen;
    private boolean pushing;
    private boolean paused;
    private boolean mute;
    private boolean frontCamera = true;
    private int videoQuality = 1;
    /** Bumped by every start and stop, so an answer from an earlier start is dropped. */
    private int session;

    public TXLivePusher(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config == null ? new TXLivePushConfig() : config;
    }

    public TXLivePushConfig getConfig() {
        return config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
    }

    /**
     * 0 when the push has started (its events follow), -1 for an empty address, -5 when the
     * licence check fails.
     */
    public int startPusher(final String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        if (!TXLiveBase.getInstance().isLicenceValid()) {
            return -5;
        }
        final int current = ++session;
        pushing = true;
        if (!StreamLink.isRtmp(url)) {
            StreamLink.later(new Runnable() {
                @Override
                public void run() {
                    failIfCurrent(current, TXLiveConstants.PUSH_ERR_INVALID_ADDRESS, "invalid push address: " + url);
                }
            });
            return 0;
        }
        StreamLink.reach(url, new StreamLink.Result() {
            @Override
            public void onReached(boolean reached, String detail) {
                if (!reached) {
                    failIfCurrent(current, TXLiveConstants.PUSH_ERR_NET_DISCONNECT, "push server unreachable: " + detail);
                    return;
                }
                if (current == session && listener != null) {
                    listener.onPushEvent(TXLiveConstants.PUSH_EVT_CONNECT_SUCC, StreamLink.event(detail));
                    listener.onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, StreamLink.event("push begin"));
                }
            }
        });
        return 0;
    }

    private void failIfCurrent(int current, int event, String message) {
        if (current != session) {
            return;
        }
        pushing = false;
        if (listener != null) {
            listener.onPushEvent(event, StreamLink.event(message));
        }
    }

    public void stopPusher() {
        session++;
        pushing = false;
        paused = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        previewing = true;
        capturingScreen = false;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        if (previewView != null) {
            previewView.clearLastFrame(clearLastFrame);
        }
        previewView = null;
        previewing = false;
    }

    public void startScreenCapture() {
        capturingScreen = true;
        previewing = false;
    }

    public void stopScreenCapture() {
        capturingScreen = false;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean switchCamera() {
        if (!previewing) {
            return false;
        }
        frontCamera = !frontCamera;
        return true;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }
}
