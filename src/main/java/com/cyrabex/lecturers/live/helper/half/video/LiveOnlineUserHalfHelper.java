/*
 * Inflates a layout that fills a ConstraintLayout and shows a browse count, an online count and a
 * horizontal row of user avatars capped at six. setUsers trims the front of the given list before
 * handing it to the adapter, and addUser trims the front of the adapter after adding. The
 * lifecycle observer only logs destroy.
 */
package com.cyrabex.lecturers.live.helper.half.video;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.live.adapter.LiveOnlineUserImageInfoAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LiveOnlineUserHalfHelper implements GenericLifecycleObserver {

    private FragmentActivity activity;

    private TextView browseNumView;
    private TextView onlineNumView;
    private RecyclerView userRecyclerView;

    private LiveOnlineUserImageInfoAdapter onlineUserAdapter;

    public LiveOnlineUserHalfHelper(FragmentActivity context, ConstraintLayout parentView, int layoutId) {
        this.activity = context;

        // The layout is inflated with a null root, so addView's params decide its size; -1 is
        // MATCH_PARENT in both directions.
        View layoutView = LayoutInflater.from(context).inflate(layoutId, null);
        parentView.addView(layoutView, new ConstraintLayout.LayoutParams(-1, -1));

        context.getLifecycle().addObserver(this);

        browseNumView = layoutView.findViewById(R.id.tv_course_browse_num);
        onlineNumView = layoutView.findViewById(R.id.tv_online_num);
        userRecyclerView = layoutView.findViewById(R.id.recycler_online_user_head);

        setupRecycler();
    }

    private void setupRecycler() {
        userRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        onlineUserAdapter = new LiveOnlineUserImageInfoAdapter(new ArrayList<>());
        userRecyclerView.setAdapter(onlineUserAdapter);
    }

    public void setCounts(int pv, int currentUser) {
        // These null checks let a layout without these two text ids still work; the recycler id is
        // not checked the same way.
        if (browseNumView != null) {
            // Locale.CHINA fixes how the digits are written; for example, pv 120 becomes the label
            // followed by 120.
            browseNumView.setText(String.format(Locale.CHINA, "听课人次：%d", pv));
        }
        if (onlineNumView != null) {
            onlineNumView.setText(String.format(Locale.CHINA, "在线人数：%d", currentUser));
        }
    }

    public void setUsers(List<BaseUserInfoBean> users) {
        if (users == null) {
            users = new ArrayList<>();
        }

        // keep only the last 6 users
        if (users.size() > 6) {
            // Clears the head of the caller's own list, so the caller sees it shortened. For
            // example, with 10 users subList(0, 4) is cleared and indices 4 to 9 stay.
            users.subList(0, users.size() - 6).clear();
        }

        onlineUserAdapter.setUsers(users);
    }

    /**
     * Despite its name, the parameter is a user id string that is passed to the adapter.
     */
    public void removeUser(String baseUserInfoBean) {
        onlineUserAdapter.removeUser(baseUserInfoBean);
    }

    public void addUser(BaseUserInfoBean baseUserInfoBean) {
        onlineUserAdapter.addUser(baseUserInfoBean);

        keepSizeUnderLimitSize();
    }

    /**
     * The same cap of six is written as a literal in setUsers; change both together.
     */
    private static final int LIMIT_SIZE = 6;

    /**
     * Drops items from the front while the adapter holds more than six. For example, six items
     * plus one added makes seven, and one removeFirstUser call brings it back to six.
     */
    private void keepSizeUnderLimitSize() {
        while (onlineUserAdapter.getItemCount() > LIMIT_SIZE) {
            Log.e("live_online_user_half", "keepSizeUnderLimitSize = " + onlineUserAdapter.getItemCount());
            onlineUserAdapter.removeFirstUser();
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            Log.e("live_online_user_half", "destroy === ");
        }
    }
}
