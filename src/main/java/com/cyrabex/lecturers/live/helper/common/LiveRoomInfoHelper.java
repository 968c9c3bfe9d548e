/*
 * Fills a room header with the room name, owner avatar and fan count, plus a horizontal strip of
 * online-user avatars, inside a layout chosen by the caller. The constructor inflates and attaches
 * the layout, finds the views and prepares the strip. bindTopic fills the header later, and the
 * user methods keep the strip at no more than six entries by dropping entries from the front.
 */
package com.cyrabex.lecturers.live.helper.common;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.util.ImageLoader;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.live.adapter.LiveOnlineUserImageInfoAdapter;
import com.cyrabex.lecturers.live.model.protocol.bean.EntityViewBean;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LiveRoomInfoHelper implements GenericLifecycleObserver {

    private Context context;

    private ImageView ownerAvatarView;
    private TextView roomNameView;
    private TextView fansCountView;
    private RecyclerView onlineUserList;

    /**
     * Upper bound on avatars in the strip, enforced by both setOnlineUsers and addOnlineUser.
     */
    private static final int MAX_USER_LIST_SIZE = 6;

    private LiveOnlineUserImageInfoAdapter adapter;

    /**
     * The layout must contain the four view ids looked up below, because initOnlineUserList uses
     * the list view straight away.
     */
    public LiveRoomInfoHelper(FragmentActivity activity, ConstraintLayout parent, int layoutId) {
        this.context = activity;

        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        parent.addView(view, params);
        activity.getLifecycle().addObserver(this);

        ownerAvatarView = view.findViewById(R.id.iv_live_room_owner_avatar);
        roomNameView = view.findViewById(R.id.tv_live_room_name);
        fansCountView = view.findViewById(R.id.tv_live_room_fans_count);
        onlineUserList = view.findViewById(R.id.recycler_online_user_info);

        initOnlineUserList();
    }

    private void initOnlineUserList() {
        onlineUserList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        onlineUserList.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the first is shifted 5dp to the left so neighbouring avatars
                // overlap; with three avatars, the second and third each cover the one before by
                // 5dp.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.set(-ScreenUtil.dpToPx(5.0F), 0, 0, 0);
                }
            }
        });
        adapter = new LiveOnlineUserImageInfoAdapter(new ArrayList<BaseUserInfoBean>());
        onlineUserList.setAdapter(adapter);
    }

    /**
     * A null topic or a null entity view leaves the header untouched. The fan count is inserted
     * through %s, so the value prints in its string form.
     */
    public void bindTopic(InitTopicBean.LiveTopicView liveTopicView) {
        if (liveTopicView != null) {
            EntityViewBean entityView = liveTopicView.getEntityView();
            if (entityView != null) {
                roomNameView.setText(entityView.getName());
                ImageLoader.loadWithOptions(ownerAvatarView, entityView.getLogo());
                fansCountView.setText(String.format(Locale.CHINA, "直播间粉丝：%s", entityView.getFansNum()));
            }
        }
    }

    /**
     * Keeps the last six users: with ten users, indexes 0 to 3 are cleared and 4 to 9 remain.
     * Clearing a subList shortens the caller's own list in place, and a null list becomes an empty
     * one.
     */
    public void setOnlineUsers(List<BaseUserInfoBean> userList) {
        if (userList == null) userList = new ArrayList<>();
        if (userList.size() > MAX_USER_LIST_SIZE) {
            userList.subList(0, userList.size() - MAX_USER_LIST_SIZE).clear();
        }
        adapter.setUsers(userList);
    }

    public void addOnlineUser(BaseUserInfoBean user) {
        adapter.addUser(user);
        keepSizeUnderLimit();
    }

    public void removeOnlineUser(String userId) {
        adapter.removeUser(userId);
    }

    /**
     * Removes from the front one item at a time until the adapter holds at most six items, logging
     * each pass.
     */
    private void keepSizeUnderLimit() {
        while (adapter.getItemCount() > MAX_USER_LIST_SIZE) {
            Log.e("live_room_info", "keepSizeUnderLimitSize = " + adapter.getItemCount());
            adapter.removeFirstUser();
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            Log.e("live_room_info", "destroy === ");
        }
    }

}
