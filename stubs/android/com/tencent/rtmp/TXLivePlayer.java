// Stand-in for Tencent LiteAV (camera/screen push and stream play: a device and a renderer that need native code): only the members this app calls.
// The player reaches the stream server (TCP for rtmp://, HTTP for .flv) and reports the SDK's
// events to its listener on the main looper: connected, stream begin, play begin, or
// PLAY_ERR_NET_DISCONNECT when the server cannot be reached. No frames are decoded.
package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private final Context context;
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private int renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    private boolean playing;
    private boolean mute;
    /** Bumped by every start and stop, so an answer from an earlier start is dropped. */
    private int session;

    public TXLivePlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    /** 0 when playback starts (events follow), -1 for an empty address, -2 for an address that does not fit the type. */
    public int startPlay(final String url, int playType) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        boolean fits = playType == PLAY_TYPE_LIVE_RTMP ? StreamLink.isRtmp(url)
                : playType == PLAY_TYPE_LIVE_FLV && StreamLink.isHttpFlv(url);
        if (!fits) {
            return -2;
        }
        final int current = ++session;
        playing = true;
        StreamLink.reach(url, new StreamLink.Result() {
            @Override
            public void onReached(boolean reached, String detail) {
                if (current != session) {
                    return;
                }
                if (!reached) {
                    playing = false;
                    if (listener != null) {
                        listener.onPlayEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, StreamLink.event("stream server unreachable: " + detail));
                    }
                    return;
                }
                if (listener != null) {
                    listener.onPlayEvent(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, StreamLink.event(detail));
                    listener.onPlayEvent(TXLiveConstants.PLAY_EVT_RTMP_STREAM_BEGIN, StreamLink.event("stream begin"));
                    listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, StreamLink.event("play begin"));
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        session++;
        playing = false;
        if (playerView != null) {
            playerView.clearLastFrame(clearLastFrame);
        }
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
