/*
 * Shows the panel for an audio live that has ended: the listener count, the online count and a
 * horizontal row of at most six avatars. initView creates the adapter, and the public update
 * methods do nothing before it exists. Each time the panel is shown again, an "end" event is
 * logged.
 */
package com.cyrabex.lecturers.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.QLFragment;
import com.cyrabex.lecturers.live.adapter.LiveOnlineUserImageInfoAdapter;
import com.cyrabex.lecturers.log.EventLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语音直播结束插入页片段
 */
public class LiveAudioAreaLiveEndFragment extends QLFragment {
    @BindView(R.id.tv_course_browse_num)
    TextView tvBrowseNum;
    @BindView(R.id.tv_online_num)
    TextView tvOnlineNum;
    @BindView(R.id.recycler_online_user_head)
    RecyclerView recyclerOnlineUserHead;
    /**
     * Saved in onAttach and used to build the layout manager in initView.
     */
    private Context context;
    private LiveOnlineUserImageInfoAdapter onlineUserAdapter;

    /**
     * 直播结束信息
     */
    public static LiveAudioAreaLiveEndFragment newInstance() {
        Bundle args = new Bundle();
        LiveAudioAreaLiveEndFragment fragment = new LiveAudioAreaLiveEndFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            EventLogger.logEvent("liveRoomPageAudio", "audioHeader", "", "", "end", "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_audio_info_end;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        initRecyclerView();
    }

    /**
     * 初始化头像list
     */
    private void initRecyclerView() {
        recyclerOnlineUserHead.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Starts with an empty list; avatars arrive later through setOnlineUsers and
        // addOnlineUser.
        onlineUserAdapter = new LiveOnlineUserImageInfoAdapter(new ArrayList<BaseUserInfoBean>());
        recyclerOnlineUserHead.setAdapter(onlineUserAdapter);
    }

    /**
     * 设置用户进入的信息
     */
    public void setOnlineUsers(List<BaseUserInfoBean> onlineUsers) {
        // Before initView the adapter is null, so the update is dropped, not saved for later.
        if (onlineUserAdapter == null) {
            return;
        }
        if (onlineUsers == null) {
            onlineUsers = new ArrayList<>();
        }
        // Keeps only the last six entries by clearing the front of the caller's list in place. For
        // 10 users, subList(0, 4) is cleared and entries 4–9 remain.
        if (onlineUsers.size() > 6) {
            onlineUsers.subList(0, onlineUsers.size() - 6).clear();
        }
        onlineUserAdapter.setUsers(onlineUsers);
    }

    /**
     * 移除用户头像
     */
    public void removeOnlineUser(String user) {
        if (onlineUserAdapter == null) {
            return;
        }
        onlineUserAdapter.removeUser(user);
    }

    /**
     * 增加用户头像
     */
    public void addOnlineUser(BaseUserInfoBean onlineUser) {
        if (onlineUserAdapter == null) {
            return;
        }
        onlineUserAdapter.addUser(onlineUser);
        // Trimming after every add keeps the row at six or fewer avatars.
        trimOnlineUsers();
    }

    /**
     * 移除用户
     */
    private void trimOnlineUsers() {
        // Removes from the front one at a time until six remain; this is a loop, so it works even
        // if the count was several over.
        while (onlineUserAdapter.getItemCount() > 6) {
            onlineUserAdapter.removeFirstUser();
        }
    }

    /**
     * 更新文字
     */
    public void updateCounts(int browseNum, int online) {
        // Each view is checked for null, because this may be called before the view is bound.
        // Locale.CHINA fixes how the digits are formatted.
        if (tvBrowseNum != null) {
            tvBrowseNum.setText(String.format(Locale.CHINA, "听课人次：%d", browseNum));
        }
        if (tvOnlineNum != null) {
            tvOnlineNum.setText(String.format(Locale.CHINA, "在线人数：%d", online));
        }
    }
}
