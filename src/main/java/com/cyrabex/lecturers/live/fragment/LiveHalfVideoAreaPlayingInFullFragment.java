/*
 * Shows the full-mode overlay while video is live: room info and live status through two helpers,
 * plus callbacks for back or zoom-out, share and live data. The host supplies data through
 * setters. Only the topic is stored and bound again when the fragment is shown; user and status
 * updates go straight to the helpers and are dropped if they arrive before initView. Clicks are
 * wired through the @OnClick annotation rather than in initView.
 */
package com.cyrabex.lecturers.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.QLFragment;
import com.cyrabex.lecturers.live.helper.common.LiveRoomInfoHelper;
import com.cyrabex.lecturers.live.helper.half.video.LiveStatusHalfHelper;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;

import java.util.List;

/**
 * 直播间 全屏模式，视频区域半屏 视频直播中
 */
public class LiveHalfVideoAreaPlayingInFullFragment extends QLFragment {

    /**
     * Creates the fragment with an empty argument bundle; the topic and listener must be set
     * through their setters.
     */
    public static LiveHalfVideoAreaPlayingInFullFragment newInstance() {

        Bundle args = new Bundle();
        LiveHalfVideoAreaPlayingInFullFragment fragment = new LiveHalfVideoAreaPlayingInFullFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 直播间信息
     */
    @BindView(R.id.layout_live_room_info)
    ConstraintLayout layoutLiveRoomInfo;
    /**
     * 直播状态信息
     */
    @BindView(R.id.layout_live_status)
    ConstraintLayout layoutLiveStatus;

    /**
     * Stored by setLiveTopic and bound in initView and on each show. It is null at the first bind
     * if setLiveTopic had not been called yet.
     */
    private InitTopicBean.LiveTopicView liveTopic;
    /**
     * 直播间信息帮助类
     */
    private LiveRoomInfoHelper roomInfoHelper;
    /**
     * 直播相关信息帮助类，网速，码率，等信息
     */
    private LiveStatusHalfHelper liveStatusHelper;
    /**
     * 监听
     */
    private PlayingFullListener listener;

    /**
     * Set in onAttach by casting the context, so the host must be a FragmentActivity. It serves as
     * the context for both helpers.
     */
    private FragmentActivity activity;

    /**
     * 获取宿主Activity的引用
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    /**
     * 界面显示时重新绑定话题信息
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the topic is refreshed here. The status text keeps 直播中, and counts keep the last
        // values passed in.
        if (!hidden) {
            // 重新绑定直播间话题信息
            if (roomInfoHelper != null) {
                roomInfoHelper.bindTopic(liveTopic);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_half_video_area_playing_in_full;
    }

    /**
     * 组件初始化
     */
    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        // The helpers are created after the base class has inflated the layout, because they need
        // the bound container views.
        super.initView(savedInstanceState, view);
        // 直播间信息布局
        roomInfoHelper = new LiveRoomInfoHelper(activity, layoutLiveRoomInfo, R.layout.layout_live_room_full_live_info);
        roomInfoHelper.bindTopic(liveTopic);
        // 直播状态布局
        liveStatusHelper = new LiveStatusHalfHelper(activity, layoutLiveStatus, R.layout.layout_live_room_live_status);
        // No setter for the status text exists here, so it stays 直播中 for this fragment's life.
        liveStatusHelper.setStatus("直播中");
    }

    @OnClick({R.id.iv_back_close, R.id.iv_share, R.id.iv_live_data,R.id.layout_menu_zoom_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 关闭和缩小共用同一回调
            case R.id.iv_back_close:
            // No view or id is passed to onBackCloseClicked, so the listener cannot tell a close
            // tap from a zoom-out tap.
            case R.id.layout_menu_zoom_out:
                if (listener != null) {
                    listener.onBackCloseClicked();
                }
                break;
            case R.id.iv_share:
                if (listener != null) {
                    listener.onShareClicked();
                }
                break;
            case R.id.iv_live_data:
                if (listener != null) {
                    listener.onLiveDataClicked();
                }
                break;
            // Only the four ids in @OnClick reach this method, so the default case does nothing.
            default:
        }
    }

    /**
     * 设置直播间话题信息
     */
    public void setLiveTopic(InitTopicBean.LiveTopicView liveTopic) {
        // Only stores the topic. It is shown at the next initView or the next time the fragment is
        // shown.
        this.liveTopic = liveTopic;
    }

    /**
     * 设置直播间在线用户列表
     */
    public void setUserInfoList(List<BaseUserInfoBean> userInfoList) {
        // Dropped, not queued, when called before initView has created roomInfoHelper.
        if (roomInfoHelper != null) {
            roomInfoHelper.setOnlineUsers(userInfoList);
        }
    }

    /**
     * 添加在线用户
     */
    public void addOnlineUser(BaseUserInfoBean user) {
        if (roomInfoHelper != null) {
            roomInfoHelper.addOnlineUser(user);
        }
    }

    /**
     * 移除在线用户
     */
    public void removeOnlineUser(String userId) {
        if (roomInfoHelper != null) {
            roomInfoHelper.removeOnlineUser(userId);
        }
    }


    /**
     * 设置直播人数信息
     */
    public void setLiveStatus(int watchCount, int onliveCount) {
        // Both counts go to the helper unchanged. Calls made before initView are dropped.
        if (liveStatusHelper != null) {
            liveStatusHelper.setCounts(watchCount, onliveCount);
        }
    }

    /**
     * 设置网速、码率信息
     *
     * @param speed   网速
     * @param bitrate 码率
     */
    public void setLiveStatusInfo(String speed, String bitrate) {
        if (liveStatusHelper != null) {
            liveStatusHelper.setSpeedAndBitrate(speed, bitrate);
        }
    }

    /**
     * Replaces any earlier listener; null makes all four click targets do nothing.
     */
    public void setListener(PlayingFullListener listener) {
        this.listener = listener;
    }

    /**
     * 点击回调
     */
    public interface PlayingFullListener {
        /**
         * The close and zoom-out taps both arrive here.
         */
        void onBackCloseClicked();

        void onShareClicked();

        void onLiveDataClicked();
    }
}
