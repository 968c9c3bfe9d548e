/*
 * Publishes camera or screen video through one TXLivePusher and plays one remote stream through
 * one TXLivePlayer, behind a process-wide singleton. The player is built once in the constructor.
 * The pusher is built lazily by configurePusher (from startLocalPreview, startScreenCapture and
 * enablePureAudioPush) or by getBeautyManager, and exitRoom tears it down. startPushStream needs
 * both a pusher and a push listener, so startLocalPreview or startScreenCapture must run first.
 * The nested listeners turn SDK events into RoomCallbacks calls, and the watermark settings are
 * cached so every reconfigured pusher gets them back.
 */
package com.cyrabex.lecturers.live.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cyrabex.lecturers.live.manager.LiveSettings;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.security.InvalidParameterException;
import java.util.Locale;

/**
 * 直播间
 */

public class LiveRoomImpl extends LiveRoom {
    /**
     * Also used by the static nested listeners for logging.
     */
    protected static final String TAG = LiveRoomImpl.class.getName();

    /**
     * The application context supplies the main looper for posting work and is used to create each
     * new pusher.
     */
    private Context appContext;

    /**
     * Null until configurePusher or getBeautyManager runs, and null again after exitRoom; the
     * player, by contrast, lives as long as the instance.
     */
    private TXLivePusher pusher;
    private TXLivePlayer player;

    private PlayListener playListener;
    /**
     * Replaced on every configurePusher call and nulled by teardownPusher; startPushStream refuses
     * to push while it is null.
     */
    private PushListener pushListener;
    /**
     * Read and written only under the LiveRoomImpl.class lock.
     */
    private static LiveRoomImpl instance;

    /**
     * Kept so that a configurePusher call made after startPushStream attaches the same callback to
     * the new listener; teardownPusher clears it.
     */
    private RoomCallbacks.PushCallback pushCallback;

    /**
     * Cached only when a pusher existed at setWatermark time, because configurePusher builds a
     * fresh config each time and reapplies these values from here.
     */
    private Bitmap watermark;
    private float watermarkX;
    private float watermarkY;
    private float watermarkScale;

    /**
     * Written by the preview and screen-capture start and stop methods, reset by exitRoom, and
     * read by teardownPusher to choose which source to stop.
     */
    private int captureMode = 0;

    // 0: 摄像头， 1:屏幕录像

    private LiveRoomImpl(Context context) {
        if (context == null) {
            throw new InvalidParameterException("MLVBLiveRoom初始化错误：context不能为空！");
        }
        appContext = context.getApplicationContext();

        player = new TXLivePlayer(context);
        player.setRenderMode(1);

        playListener = new PlayListener();
        // Registered once; each startPlayStream only swaps the callback that this listener
        // forwards to.
        player.setPlayListener(playListener);
    }

    @Override
    public boolean isScreenCapturing() {
        return captureMode == 1;
    }

    /**
     * The lock makes concurrent first calls create a single instance; once it exists, the context
     * passed by later calls is ignored.
     */
    public static LiveRoomImpl getOrCreate(Context context) {
        synchronized (LiveRoomImpl.class) {
            if (null == instance) {
                instance = new LiveRoomImpl(context);
            }
            return instance;
        }
    }

    /**
     * Drops only the static reference and does not stop the player or pusher; the next getOrCreate
     * builds a new instance with a new player.
     */
    public static void destroyInstance() {
        synchronized (LiveRoomImpl.class) {
            if (null != instance) {
                instance = null;
            }
        }
    }

    @Override
    public void exitRoom(final RoomCallbacks.ExitCallback callback) {
        // Resets the shared push type setting to 0 at once, before the teardown runs.
        LiveSettings.getInstance().setPushType(0);
        Log.d(TAG, "API -> exitRoom");

        // 停止预览、推流和拉流
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // teardownPusher stops the camera preview or the screen capture by captureMode.
                teardownPusher();
                // Reset so the next session starts in camera mode.
                captureMode = 0;
                if (player != null) {
                    player.stopPlay(true);
                    // Detaches the view so the player no longer renders into it.
                    player.setPlayerView(null);
                }
            }
        };

        // Pusher and player work runs on the main thread: from another thread it is posted, and on
        // the main thread it runs at once.
        if (Looper.myLooper() != appContext.getMainLooper()) {
            new Handler(appContext.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }

        // Fires immediately, so when called off the main thread it can arrive before the posted
        // teardown has run.
        if (callback != null) {
            callback.onExited();
        }
    }

    @Override
    public void pausePush() {
        // Does nothing when no pusher exists: before startLocalPreview, startScreenCapture or
        // getBeautyManager, or after exitRoom.
        if (pusher != null) {
            pusher.pausePusher();
        }
    }

    @Override
    public void resumePush() {
        // Like pausePush, this does nothing while no pusher exists.
        if (pusher != null) {
            pusher.resumePusher();
        }
    }

    @Override
    public void enablePureAudioPush(boolean isPureAudioPush) {
        Log.d(TAG, "API -> enablePureAudioPush");
        // configurePusher installs a fresh default config carrying only the cached watermark, so
        // an orientation set earlier is not carried over before the audio-only flag is applied.
        configurePusher();
        if (pusher != null) {
            TXLivePushConfig config = pusher.getConfig();
            config.enablePureAudioPush(isPureAudioPush);
            pusher.setConfig(config);
        }
    }

    @Override
    public void startPushStream(final String pushParams, final RoomCallbacks.PushCallback callback) {
        Log.d(TAG, "API -> startPushStream");

        // Stored before posting so that a configurePusher call made in between also attaches it.
        pushCallback = callback;
        Handler mainHandler = new Handler(appContext.getMainLooper());
        // Always posted, even from the main thread, so the push starts later and any error is
        // reported later.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // pushListener is still null when the pusher came only from getBeautyManager, so
                // that path also reports the -1 error.
                if (pusher != null && pushListener != null) {
                    pushListener.setPushCallback(pushCallback);
                    TXLivePushConfig config = pusher.getConfig();
                    config.setVideoEncodeGop(2);
                    pusher.setConfig(config);

                    pusher.setVideoQuality(2, false, false);
                    int ret = pusher.startPusher(pushParams);
                    // Only a -5 return is reported, as a license failure; success is reported
                    // later by PushListener as onPushStarted.
                    if (ret == -5) {
                        Log.d(TAG, "[LiveRoom] [license 校验失败]");
                        if (callback != null) {
                            callback.onPushError(ret, "[LiveRoom] [license 校验失败]");
                        }
                    }
                } else {
                    Log.d(TAG, "[LiveRoom] [TXLivePusher未初始化，请确保已经调用startLocalPreview]");
                    if (callback != null) {
                        callback.onPushError(-1, "[LiveRoom] [TXLivePusher未初始化，请确保已经调用startLocalPreview]");
                    }
                }
            }
        });
    }

    @Override
    public void startPlayStream(final String playUrl, final TXCloudVideoView videoView, final RoomCallbacks.PlayCallback callback) {
        Log.d(TAG, "API -> startPlayStream:" + playUrl);

        final Handler mainHandler = new Handler(appContext.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The view is cleared and shown before the URL is checked, so it stays visible
                // even when an empty URL aborts the play.
                if (videoView != null) {
                    videoView.clearLastFrame(false);
                    videoView.setVisibility(View.VISIBLE);
                }

                // A null or empty URL reports -1 and leaves the player untouched.
                if (TextUtils.isEmpty(playUrl)) {
                    if (callback != null) {
                        callback.onPlayError(-1, "拉流地址为空");
                    }
                    return;
                }
                // Swapped before startPlay so the player's events go to this caller rather than an
                // earlier one.
                playListener.setPlayCallback(callback);
                int playType = getPlayType(playUrl);
                if (videoView != null) {
                    player.setPlayerView(videoView);
                }
                player.startPlay(playUrl, playType);

                // Fires as soon as startPlay has been called, not on the first frame; failures
                // arrive later through onPlayError.
                if (callback != null) {
                    callback.onPlayStarted();
                }
            }
        });
    }

    private int getPlayType(String playUrl) {
        int playType = -1;
        if (playUrl.startsWith("rtmp://")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://"))
                && playUrl.contains(".flv")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        }
        if (playType != -1) {
            return playType;
        }
        return TXLivePlayer.PLAY_TYPE_LIVE_FLV;
    }

    @Override
    public void startLocalPreview(TXCloudVideoView previewView) {
        Log.d(TAG, "API -> startLocalPreview");
        // Creates the pusher if needed and resets its config and listener before the camera
        // starts.
        configurePusher();

        if (pusher != null) {
            if (previewView != null) {
                previewView.setVisibility(View.VISIBLE);
            }
            // Called even when previewView is null, so only the visibility change is skipped.
            pusher.startCameraPreview(previewView);
        }
        captureMode = 0;
    }

    @Override
    public void stopLocalPreview() {
        Log.d(TAG, "API -> stopLocalPreview");
        if (pusher != null) {
            pusher.stopCameraPreview(false);
        }
        // Flips to 1 even without starting screen capture: the rooms switch from the camera to
        // screen sharing through this call.
        captureMode = 1;
    }

    @Override
    public void startScreenCapture() {
        Log.d(TAG, "API -> startScreenCapture");
        configurePusher();

        if (pusher != null) {
            pusher.startScreenCapture();
        }
        captureMode = 1;
    }

    /**
     * Declared only on LiveRoomImpl, which getInstance returns, and it puts the mode back to
     * camera.
     */
    public void stopScreenCapture() {
        Log.d(TAG, "API -> stopScreenCapture");
        if (pusher != null) {
            pusher.stopScreenCapture();
        }
        captureMode = 0;
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        Log.d(TAG, "API -> muteLocalAudio:" + mute);
        if (pusher != null) {
            pusher.setMute(mute);
        }
    }

    @Override
    public void muteRemoteAudio(boolean mute) {
        Log.d(TAG, "API -> muteRemoteAudio:" + mute);
        // A mute request made while nothing is playing is dropped, not remembered.
        if (player != null && player.isPlaying()) {
            player.setMute(mute);
        }
    }

    @Override
    public void switchCamera() {
        Log.d(TAG, "API -> switchCamera");
        if (pusher != null) {
            pusher.switchCamera();
        }
    }

    @Override
    public TXBeautyManager getBeautyManager() {
        Log.d(TAG, "API -> getBeautyManager");
        // This creates a pusher without a config or push listener, so startLocalPreview or
        // startScreenCapture must still run before startPushStream.
        if (pusher == null) {
            pusher = new TXLivePusher(appContext);
        }
        return pusher.getBeautyManager();
    }

    @Override
    public void setWatermark(Bitmap bmp, float x, float y, float width) {
        Log.d(TAG, "API -> setWatermark");
        if (pusher != null) {
            TXLivePushConfig config = pusher.getConfig();
            config.setWatermark(bmp, x, y, width);
            pusher.setConfig(config);
            watermark = bmp;
            watermarkX = x;
            watermarkY = y;
            watermarkScale = width;
        }
    }

    @Override
    public void setHomeOrientation(final int rotation) {
        Log.d(TAG, "API -> setHomeOrientation:" + rotation);
        // Not cached, so the next configurePusher call replaces this config with a fresh one.
        if (pusher != null) {
            TXLivePushConfig config = pusher.getConfig();
            config.setHomeOrientation(rotation);
            pusher.setConfig(config);
        }
    }

    @Override
    public boolean isPushing() {
        return (pusher != null) && pusher.isPushing();
    }

    @Override
    public boolean isPlaying() {
        // The player is set in the constructor and never cleared, so no null check is needed.
        return player.isPlaying();
    }

    /**
     * Reuses an existing pusher, but gives it a new config and a new listener on every call,
     * carrying over only the watermark and the stored pushCallback.
     */
    private void configurePusher() {
        if (pusher == null) {
            pusher = new TXLivePusher(appContext);
        }
        TXLivePushConfig config = new TXLivePushConfig();
        if (watermark != null) {
            config.setWatermark(watermark, watermarkX, watermarkY, watermarkScale);
        }
        config.enableScreenCaptureAutoRotate(true);
        // Both flags are ORed together so that pausePusher pauses video and audio alike.
        config.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO | TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);
        pusher.setConfig(config);

        pushListener = new PushListener();
        if (pushCallback != null) {
            pushListener.setPushCallback(pushCallback);
        }

        pusher.setPushListener(pushListener);
    }

    private void teardownPusher() {
        if (pusher != null) {
            // The listeners and callback are dropped before stopping, so no push events are
            // delivered while capture and pushing shut down.
            pushListener = null;
            pushCallback = null;
            pusher.setPushListener(null);
            if (captureMode == 0) {
                pusher.stopCameraPreview(true);
            } else {
                pusher.stopScreenCapture();
            }
            // The capture source is stopped before the push itself, and then the pusher is dropped
            // so the next configurePusher creates a new one.
            pusher.stopPusher();
            pusher = null;
        }
    }

    // 播放回调
    private static class PlayListener implements ITXLivePlayListener {

        /**
         * Null until setPlayCallback runs; every event checks it before forwarding.
         */
        private RoomCallbacks.PlayCallback callback;

        public void setPlayCallback(RoomCallbacks.PlayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onPlayEvent(int event, Bundle param) {
            // Network loss is reported with code -1 and the SDK's EVT_MSG text inside the message.
            if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                String msg = "[LivePlayer] 拉流失败[" + param.getString("EVT_MSG") + "]";
                Log.d(TAG, msg);

                if (callback != null) {
                    callback.onPlayError(-1, msg);
                }
            } else if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
                // Missing values default to 0, which skips the callback; for 1280x720 the ratio
                // 1.78 is logged under the width-greater branch.
                int width = param.getInt(TXLiveConstants.EVT_PARAM1, 0);
                int height = param.getInt(TXLiveConstants.EVT_PARAM2, 0);
                if (width > 0 && height > 0) {
                    float x = (float) width / height;
                    if (width <= height) {
                        Log.d(TAG, "宽度小于高度:" + x);
                    } else {
                        Log.d(TAG, "宽度大于高度:" + x);
                    }
                    if (callback != null) {
                        callback.onVideoSizeChanged(width, height);
                    }
                }
            }

        }

        @Override
        public void onNetStatus(Bundle bundle) {
            if (bundle != null) {
                String speedLabel = String.format("网速：%skb/s", bundle.get(TXLiveConstants.NET_STATUS_NET_SPEED));
                // The casts unbox these values, so the bundle must hold both bitrates as integers.
                int videoBitrate = (int) bundle.get(TXLiveConstants.NET_STATUS_VIDEO_BITRATE);
                int audioBitrate = (int) bundle.get(TXLiveConstants.NET_STATUS_AUDIO_BITRATE);
                // The label shows the sum of both bitrates: video 800 plus audio 64 gives
                // "码率：864kb/s".
                String cbyteLabel = String.format(Locale.CHINA, "码率：%dkb/s", videoBitrate + audioBitrate);
                Log.d(TAG, String.format(Locale.CHINA, "%s %s", speedLabel, cbyteLabel));

                if (callback != null) {
                    callback.onNetStatus(speedLabel, cbyteLabel);
                }
            }
        }
    }

    private static class PushListener implements ITXLivePushListener {

        private RoomCallbacks.PushCallback callback = null;

        public void setPushCallback(RoomCallbacks.PushCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onPushEvent(int event, Bundle bundle) {
            // Each error passes the SDK event code through as errCode; network loss and an invalid
            // address share one message.
            if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
                Log.d(TAG, "推流成功");
                if (callback != null) {
                    callback.onPushStarted();
                }
            } else if (event == TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL) {
                Log.d(TAG, "[LivePusher] [打开摄像头失败]");
                if (callback != null) {
                    callback.onPushError(event, "[LivePusher] [打开摄像头失败]");
                }
            } else if (event == TXLiveConstants.PUSH_ERR_OPEN_MIC_FAIL) {
                Log.d(TAG, "[LivePusher] [打开麦克风失败]");
                if (callback != null) {
                    callback.onPushError(event, "[LivePusher] [打开麦克风失败]");
                }
            } else if (event == TXLiveConstants.PUSH_ERR_NET_DISCONNECT ||
                    event == TXLiveConstants.PUSH_ERR_INVALID_ADDRESS) {
                Log.d(TAG, "[LivePusher] [网络断开]");
                if (callback != null) {
                    callback.onPushError(event, "[LivePusher] [网络断开]");
                }
            } else if (event == TXLiveConstants.PUSH_ERR_SCREEN_CAPTURE_START_FAILED) {
                Log.d(TAG, "[LivePusher] [录屏启动失败]");
                if (callback != null) {
                    callback.onPushError(event, "屏幕共享服务请求被拒绝");
                }
            } else if (event == TXLiveConstants.PUSH_WARNING_NET_BUSY) {
                Log.d(TAG, "您当前的网络环境不佳，请尽快更换网络保证正常直播");
                if (callback != null) {
                    callback.onPushError(event, "您当前的网络环境不佳，请尽快更换网络保证正常直播");
                }
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
            if (bundle != null) {
                // The labels are built the same way as in PlayListener but are sent to
                // onPushNetStatus.
                String speedLabel = String.format("网速：%skb/s", bundle.get(TXLiveConstants.NET_STATUS_NET_SPEED));
                int videoBitrate = (int) bundle.get(TXLiveConstants.NET_STATUS_VIDEO_BITRATE);
                int audioBitrate = (int) bundle.get(TXLiveConstants.NET_STATUS_AUDIO_BITRATE);
                String cbyteLabel = String.format(Locale.CHINA, "码率：%dkb/s", videoBitrate + audioBitrate);
                Log.d(TAG, String.format(Locale.CHINA, "%s %s", speedLabel, cbyteLabel));

                if (callback != null) {
                    callback.onPushNetStatus(speedLabel, cbyteLabel);
                }
            }
        }
    }
}
