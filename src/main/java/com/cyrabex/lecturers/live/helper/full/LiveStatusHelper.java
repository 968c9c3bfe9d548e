/*
 * Inflates a live-room status layout into a given container and exposes setters for its texts: the
 * live status with a background picked by its text, watch and online counts, network speed and
 * bitrate, and a countdown in a debug panel that can be shown or hidden. Every setter writes
 * straight to views looked up once in the constructor. It observes the activity lifecycle but only
 * logs on destroy.
 */
package com.cyrabex.lecturers.live.helper.full;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.util.ImageLoader;
import com.cyrabex.lecturers.common.util.ScreenUtil;

import java.util.Locale;

/**
 * live room status view
 * */
public class LiveStatusHelper implements GenericLifecycleObserver {

    private FragmentActivity activity;

    private LinearLayout statusTextLayout;
    private TextView liveStatusText;
    private TextView watchCountText;
    private TextView onlineCountText;

    private ConstraintLayout debugLayout;
    private TextView speedText;
    private TextView bitrateText;
    private TextView countDownText;

    /**
     * Inflates layoutId into the container at wrap-content size; the layout must hold every id
     * looked up below, and the speed and bitrate texts start at zero values.
     */
    public LiveStatusHelper(FragmentActivity activity, ConstraintLayout container, int layoutId) {
        this.activity = activity;
        View statusView = LayoutInflater.from(activity).inflate(layoutId, null);
        container.addView(statusView, new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));
        activity.getLifecycle().addObserver(this);

        statusTextLayout = (LinearLayout) statusView.findViewById(R.id.layout_live_status_text);
        liveStatusText = (TextView) statusView.findViewById(R.id.tv_live_status);
        watchCountText = (TextView) statusView.findViewById(R.id.tv_live_watch_count);
        onlineCountText = (TextView) statusView.findViewById(R.id.tv_live_online_count);

        speedText = (TextView) statusView.findViewById(R.id.tv_spd);
        bitrateText = (TextView) statusView.findViewById(R.id.tv_vra);
        setNetworkInfo("网速：0kb/s", "码率：0kb/s");

        debugLayout = (ConstraintLayout) statusView.findViewById(R.id.layout_live_debug_view);
        ImageView debugBackground = (ImageView) statusView.findViewById(R.id.iv_live_debug_bg);
        countDownText = (TextView) statusView.findViewById(R.id.tv_live_debug_count_down);
        ImageLoader.loadRoundedCorners(debugBackground, R.drawable.bg_rect_b3ffffff, 25, 25);
        ImageLoader.loadRoundedResource(debugBackground, R.drawable.bg_rect_b3ffffff, ScreenUtil.dpToPx(100.0F));
    }

    /**
     * Adds a fixed label in front of the given text, e.g. "05:00" gives 直播倒计时 05:00.
     */
    public void setCountDownText(String time) {
        countDownText.setText(String.format("直播倒计时 %s", time));
    }

    public void setDebugVisible(boolean visible) {
        if (visible) {
            showDebugView();
        } else {
            hideDebugView();
        }
    }

    private void hideDebugView() {
        debugLayout.setVisibility(View.GONE);
    }

    private void showDebugView() {
        debugLayout.setVisibility(View.VISIBLE);
    }

    public void setViewerCounts(int watchCounts, int onlineCounts) {
        // Locale.CHINA fixes how %d renders the counts whatever the device locale is.
        watchCountText.setText(String.format(Locale.CHINA, "观看人次 %d", watchCounts));
        onlineCountText.setText(String.format(Locale.CHINA, "在线人数 %d", onlineCounts));
    }

    public void setLiveStatus(String status) {
        liveStatusText.setText(status);
        // Each of the two literal status strings gets its own background drawable and any other
        // text gets a third; status must not be null, since equals is called on it.
        if (status.equals("直播中")) {
            statusTextLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_rect_fff73657_r100));
        } else if (status.equals("调试中")) {
            statusTextLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_rect_ffff9f02_r100));
        } else {
            statusTextLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_rect_80000000_r100));
        }
    }

    public void setNetworkInfo(String speed, String bitRate) {
        speedText.setText(speed);
        bitrateText.setText(bitRate);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only logs; this helper starts no timers or animations that would need stopping.
        if (event == Lifecycle.Event.ON_DESTROY) {
            Log.e("live_status", "destroy === ");
        }
    }
}
