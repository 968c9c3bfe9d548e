package com.cyrabex.lecturers.helper.live;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrabex.lecturers.utils.DateFormatter;
import com.cyrabex.lecturers.utils.NumberUtils;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.InitTopicBean;
import com.cyrabex.lecturers.ui.activity.liveroom.LiveRoomActivity;

import java.util.List;

public class LiveCountDownHelper implements GenericLifecycleObserver {

    private LiveRoomActivity activity;

    // 倒计时父容器
    private ViewGroup countDownContainer;
    // 距离开播时间提示
    private TextView tipsView;
    // 规则 eg: 10天22时51分20秒
    private TextView countDownView;
    // 去往预播页
    private TextView goToPreLiveView;
    // 浏览人数
    private TextView browseNumView;

    private CountDownTimer countDownTimer;

    public LiveCountDownHelper(LiveRoomActivity activity) {
        this.activity = activity;

        // The views come from fields on the activity, so they must already be bound before this is
        // built.
        countDownContainer = activity.mCountDownRl;
        tipsView = activity.mCountDownTipsTv;
        countDownView = activity.mCountDownTv;
        goToPreLiveView = activity.mGotoPreLiveTv;
        browseNumView = activity.mBrowseNumTv;

        this.activity.getLifecycle().addObserver(this);
    }

    public void showCountDown(InitTopicBean initTopicBean) {
        // startTime is treated as epoch milliseconds and compared with the device clock, so a
        // skewed clock shifts the countdown.
        long startTime = NumberUtils.parseLong(initTopicBean.getLiveTopicView().getStartTime());
        long curTime = System.currentTimeMillis();
        if (startTime <= curTime) {
            tipsView.setVisibility(View.GONE);
            countDownView.setText("开播时间到了，马上开播");
        } else {
            tipsView.setVisibility(View.VISIBLE);
            // Ticks once per second for the time left. For example, a start 90061000 ms away first
            // shows 1天 1时 1分1秒.
            countDownTimer = new CountDownTimer(startTime - curTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The guard only covers a null view; a timer that was never cancelled keeps
                    // ticking.
                    if (countDownView != null) {
                        List<String> dateList = DateFormatter.getCountDownParts(millisUntilFinished);
                        String countDownStr = dateList.get(0) + "天 " + dateList.get(1) + "时 " + dateList.get(2) + "分" + dateList.get(3) + "秒";
                        countDownView.setText(countDownStr);
                    }
                }

                @Override
                public void onFinish() {
                    tipsView.setVisibility(View.GONE);
                    countDownView.setText("开播时间到了，马上开播");
                }
            };

            // A second call makes a new timer without cancelling the previous one, and only the
            // newest is cancelled on destroy.
            countDownTimer.start();
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }
}
