/*
 * Bound service that exposes audio playback control to clients through a local Binder. Clients
 * call the static bind, receive a LocalBinder and call getService to reach this instance. The
 * simple controls (source, play, pause, stop, seek, callback) forward directly to the
 * PlayerController singleton fetched in onCreate. playAudio instead hands the request to a
 * PlayManager on a new background thread.
 */
package com.cyrabex.lecturers.service.play;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.cyrabex.lecturers.common.player.PlayCallback;
import com.cyrabex.lecturers.common.player.PlayerController;
import com.cyrabex.lecturers.manager.play.PlayManager;
import com.cyrabex.lecturers.model.data.PlayInfoData;

public class PlayService extends Service implements PlayServiceApi {

    /**
     * Holds the result of the last bindService call made through bind; it is static, so every
     * instance and caller shares it.
     */
    private static boolean bound = false;
    private final Binder binder = new LocalBinder();
    private PlayerController player;
    private PlayManager playManager;

    public static void bind(Context context, ServiceConnection serviceConnection) {
        bound = context.bindService(new Intent(context, PlayService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The controller comes from getInstance, so playback state is shared with any other code
        // using that same singleton.
        player = PlayerController.getInstance();
        playManager = new PlayManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service for start requests after
        // killing it.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setSource(String url) {
        player.setSource(url);
    }

    @Override
    public void play() {
        player.play();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    @Override
    public void setPlayCallback(PlayCallback playCallback) {
        player.setPlayCallback(playCallback);
    }

    /**
     * Each call starts a new thread, so overlapping calls can run concurrently; type 1 maps to
     * true and every other value maps to false.
     */
    @Override
    public void playAudio(final PlayInfoData info, final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                playManager.playAudio(info, type == 1);
            }
        }).start();
    }

    /**
     * Only works in the same process, because getService hands back the service object itself.
     */
    public class LocalBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }
}
