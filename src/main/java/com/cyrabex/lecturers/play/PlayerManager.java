/*
 * Missing from the tree: written from its callers (PlayTestActivity, VideoViewCell, PlayService,
 * MediaLoader). One MediaPlayer for the whole app: play starts a new source (at a start position
 * once it is prepared), pause/resume/stop/seekTo act on it, and setDisplay hands it the surface
 * that VideoViewCell shows. VideoViewCell and PlayService also named it PlayerManager2.
 */
package com.cyrabex.lecturers.play;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 播放管理
 */
public class PlayerManager {

    private static PlayerManager instance;

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private SurfaceHolder display;
    private PlayListener listener;

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public void play(String mediaUrl) {
        play(mediaUrl, 0);
    }

    /**
     * 播放
     * @param mediaUrl 音视频的Url
     * @param startPosition 开始播放的位置（毫秒）
     */
    public synchronized void play(String mediaUrl, final long startPosition) {
        stop();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        if (display != null) {
            player.setDisplay(display);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                synchronized (PlayerManager.this) {
                    if (mediaPlayer != mp) {
                        return;
                    }
                    prepared = true;
                    if (startPosition > 0) {
                        mp.seekTo((int) startPosition);
                    }
                    mp.start();
                }
            }
        });
        try {
            player.setDataSource(mediaUrl);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.e("PlayerManager", "play: " + mediaUrl, e);
            stop();
        }
    }

    public synchronized void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public synchronized void resume() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public synchronized void stop() {
        if (mediaPlayer != null) {
            if (prepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public synchronized boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public synchronized void seekTo(long position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    /**
     * 设置视频显示的Surface
     */
    public synchronized void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }
}
