/*
 * Exposes playback as a bound Android service. A client calls bind with its ServiceConnection,
 * receives a PlayBinder, and calls getService to reach this instance. Every PlayControl call
 * except prepare forwards straight to the PlayerManager instance fetched in onCreate. prepare
 * instead hands a PlayInfoData to the MediaLoader on a background thread.
 */
package com.cyrabex.lecturers.play.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.cyrabex.lecturers.play.MediaLoader;
import com.cyrabex.lecturers.play.PlayListener;
import com.cyrabex.lecturers.play.PlayerManager;
import com.cyrabex.lecturers.play.model.data.PlayInfoData;

/**
 * 播放service
 *
 */
public class PlayService extends Service implements PlayControl{

    public class PlayBinder extends Binder {

        public PlayService getService(){
                return PlayService.this;
        }
    }

    private final Binder binder = new PlayBinder();
    private PlayerManager playerManager;
    private MediaLoader mediaLoader;
    /**
     * Static, so it holds the result of the most recent bind call from any client; it is true only
     * when bindService reported success.
     */
    private static boolean bound = false;

    /**
     * 将service与context进行绑定
     * @param context
     * @param conn
     */
    public static void bind(Context context, ServiceConnection conn){
        Intent intent = new Intent(context, PlayService.class);
        // BIND_AUTO_CREATE creates the service if it is not running, so onCreate runs before the
        // binder is handed back.
        bound = context.bindService(intent, conn, BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        playerManager = PlayerManager.getInstance();
        mediaLoader = new MediaLoader(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed after a start request, the system does not recreate the service
        // on its own.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent){
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void play(String mediaUrl) {
        playerManager.play(mediaUrl);
    }

    @Override
    public void pause() {
        playerManager.pause();
    }

    @Override
    public void stop() {
        playerManager.stop();
    }

    @Override
    public void resume() {
        playerManager.resume();
    }

    @Override
    public boolean isPlaying() {
        return playerManager.isPlaying();
    }

    @Override
    public void seekTo(long position){
        playerManager.seekTo(position);
    }

    @Override
    public void setListener(PlayListener listener) {
        playerManager.setListener(listener);
    }

    @Override
    public void prepare(final PlayInfoData info, final int type) {
        // Each call starts its own thread, so two quick calls load at the same time with no
        // ordering; only a type of exactly 1 passes true to load.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mediaLoader.load(info, type == 1);
            }
        }).start();
    }
}
