/*
 * Test screen for playback. Five buttons drive PlayerManager directly: one plays a fixed audio
 * URL, and the others pause, stop and resume. The video button hands a fixed stream URL to the
 * embedded VideoViewCell, which also plays through PlayerManager. onCreate sizes the video area to
 * 16:9 and then wires the listeners. onDestroy pauses whatever is still playing, so sound does not
 * carry on after the screen closes.
 */
package com.cyrabex.lecturers.play.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.play.PlayerManager;
import com.cyrabex.lecturers.play.widget.VideoViewCell;

/**
 * 播放Test的界面
 *
 */

public class PlayTestActivity extends QLActivity{

    /**
     * Assigned by PlayTestActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.play_audio_btn)
    View play_audio_btn;
    @BindView(R.id.play_video_btn)
    View play_video_btn;
    @BindView(R.id.pause_btn)
    View pause_btn;
    @BindView(R.id.video_view)
    VideoViewCell video_view;
    @BindView(R.id.continue_play_btn)
    View continue_play_btn;
    @BindView(R.id.stop_btn)
    View stop_btn;

    public static void start(Context context) {
        Intent starter = new Intent(context, PlayTestActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_test;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVideoSize();
        initListeners();
    }

    private void initVideoSize() {
        // Changes only the height in video_view's existing layout params, giving a 16:9 box; for
        // example, a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 after integer division.
        ViewGroup.LayoutParams layoutParams = video_view.getLayoutParams();
        layoutParams.height = ScreenUtil.getScreenWidth(this) * 9 / 16;
    }

    /**
     * 播放
     */
    private void initListeners() {
        play_audio_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 10 * 1000L is 10000 as a long, passed in the same argument slot that
                // VideoViewCell fills with its start position.
                PlayerManager.getInstance().play("https://docs.lecture.example/live/document/CA1JC67E-CJIA-DRD4-1570680688695-9ZUG2VLW7PXE.mp3?auth_key=AUTH_KEY_PLACEHOLDER", 10 * 1000L);
            }
        });

        play_video_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                video_view.play("https://help.lecture.example/m3u8/test.m3u8", 0);
            }
        });

        pause_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Pause, stop and resume all go through PlayerManager.getInstance(), the same
                // entry point that both play buttons use.
                PlayerManager.getInstance().pause();
            }
        });

        stop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerManager.getInstance().stop();
            }
        });

        continue_play_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                PlayerManager.getInstance().resume();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("PlayTestActivity", "onDestroy");
        // Pauses rather than stops, and only when isPlaying reports true.
        if (PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().pause();
        }
    }
}
