/*
 * Black frame that shows video. The first play call adds a SurfaceView and waits for that surface
 * to report surfaceChanged before starting; later calls reuse the surface and start at once.
 * Playback starts through PlayerManager with the stored URL and start position. The surface holder
 * is then given to the same PlayerManager as the display.
 */
package com.cyrabex.lecturers.play.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.cyrabex.lecturers.play.PlayerManager;

/**
 * 视频显示控件
 *
 */

public class VideoViewCell extends FrameLayout {
    private Context context;

    private String logTag = "VideoViewCell";

    private long startPosition;
    /**
     * An empty string marks that no surface has been added yet; play uses it to pick the
     * first-time branch.
     */
    private String mediaUrl = "";
    private SurfaceView surfaceView;

    public VideoViewCell(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VideoViewCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoViewCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoViewCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setBackgroundColor(Color.BLACK);
    }

    public void play(String mediaUrl, long startPosition) {
        this.startPosition = startPosition;
        // Calling with an empty URL keeps the field empty, so the next call takes this branch
        // again and adds another SurfaceView.
        if(TextUtils.equals("", this.mediaUrl)){
            //以前没有播放，第一次播放这个视频，等待SurfaceView就绪后再播放
            this.mediaUrl = mediaUrl;
            addSurfaceView();
        }else {
            //以前播放过，直接播放
            this.mediaUrl = mediaUrl;
            startPlayback();
        }
    }

    /**
     * 添加SurfaceView视图控件
     */
    private void addSurfaceView(){
        // Uses the context kept by init; the callback registered here starts playback once the new
        // surface is ready.
        surfaceView = new SurfaceView(context);
        (surfaceView.getHolder()).addCallback(new SurfaceCallback());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
        surfaceView.setLayoutParams(layoutParams);
        addView(surfaceView);
    }

    private void startPlayback(){
        PlayerManager.getInstance().play(mediaUrl, startPosition);
        // Reads surfaceView, so it must run only after addSurfaceView has created it.
        PlayerManager.getInstance().setDisplay(surfaceView.getHolder());
    }

    private class SurfaceCallback implements SurfaceHolder.Callback{
        private boolean started = false;

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Runs each time the surface format or size changes, not only the first time; only the
            // first change starts playback, later ones just hand the surface to the player again.
            if (!started) {
                started = true;
                startPlayback();
            } else {
                PlayerManager.getInstance().setDisplay(holder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }
}
