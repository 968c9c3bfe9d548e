/*
 * Inflates a wrap-content status overlay into a ConstraintLayout. The overlay shows a status label
 * whose background depends on the exact status text, watch and online counts, and speed and
 * bitrate texts that start at zero values. The lifecycle observer only logs destroy.
 */
package com.cyrabex.lecturers.live.helper.half.video;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrabex.lecturers.R;

import java.util.Locale;

public class LiveStatusHalfHelper implements GenericLifecycleObserver {

    private FragmentActivity activity;

    private LinearLayout statusLayout;
    private TextView statusText;
    private TextView watchCountText;
    private TextView onlineCountText;
    private TextView speedText;
    private TextView bitrateText;

    public LiveStatusHalfHelper(FragmentActivity context, ConstraintLayout parentView, int layoutId) {
        this.activity = context;

        View layoutView = LayoutInflater.from(context).inflate(layoutId, null);
        // -2 is WRAP_CONTENT, so the overlay takes only the size of its content inside the parent.
        parentView.addView(layoutView, new ConstraintLayout.LayoutParams(-2, -2));

        context.getLifecycle().addObserver(this);

        statusLayout = layoutView.findViewById(R.id.layout_live_status_text);
        statusText = layoutView.findViewById(R.id.tv_live_status);
        watchCountText = layoutView.findViewById(R.id.tv_live_watch_count);
        onlineCountText = layoutView.findViewById(R.id.tv_live_online_count);
        speedText = layoutView.findViewById(R.id.tv_spd);
        bitrateText = layoutView.findViewById(R.id.tv_vra);

        // Fills the speed and bitrate fields at once, so they are not blank before the first
        // network update arrives.
        setSpeedAndBitrate("网速：0kb/s", "码率：0kb/s");
    }

    /**
     * status must be non-null, since equals is called on it. Only an exact match of the first
     * literal or the second literal picks its own drawable, and any other text, including one with
     * extra spaces, gets the third background.
     */
    public void setStatus(String status) {
        statusText.setText(status);
        if (status.equals("直播中")) {
            statusLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_rect_fff73657_r100));
        } else if (status.equals("调试中")) {
            statusLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_rect_ffff9f02_r100));
        } else {
            statusLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_rect_80000000_r100));
        }
    }

    /**
     * Unlike the online-user helper, there is no null check here, so the layout must contain both
     * count ids.
     */
    public void setCounts(int pv, int currentUser) {
        watchCountText.setText(String.format(Locale.CHINA, "观看人次 %d", pv));
        onlineCountText.setText(String.format(Locale.CHINA, "在线人数 %d", currentUser));
    }

    /**
     * The texts are shown as given, so callers pass the full label, as the constructor does with
     * the zero values.
     */
    public void setSpeedAndBitrate(String spd, String vra) {
        speedText.setText(spd);
        bitrateText.setText(vra);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            Log.e("live_status_half", "destroy === ");
        }
    }
}
