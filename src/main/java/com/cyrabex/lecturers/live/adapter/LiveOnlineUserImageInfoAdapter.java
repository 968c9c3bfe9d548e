/*
 * Shows avatars of online users in a RecyclerView, backed by the list passed in, or by a new empty
 * list when null is given. setUsers replaces the contents wholesale, while addUser,
 * removeFirstUser and removeUser change single rows and send matching item notifications. Users
 * are told apart by userId: addUser skips an id already present, and removeUser drops every entry
 * with that id.
 */
package com.cyrabex.lecturers.live.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.util.ImageLoader;
import com.cyrabex.lecturers.common.widget.viewholder.QlViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线听众列表图片适配器
 */
public class LiveOnlineUserImageInfoAdapter extends RecyclerView.Adapter {

    private List<BaseUserInfoBean> userInfos;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createUserHolder builds only UserImageViewHolder instances.
        bindUserHolder((UserImageViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createUserHolder(parent, viewType);
    }

    public LiveOnlineUserImageInfoAdapter(List<BaseUserInfoBean> userInfos) {
        if (userInfos == null) {
            userInfos = new ArrayList<>();
        }

        this.userInfos = userInfos;
    }

    @NonNull
    public UserImageViewHolder createUserHolder(@NonNull ViewGroup parent, int position) {
        return new UserImageViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_live_room_full_online_user_image, parent, false));
    }

    public void bindUserHolder(@NonNull UserImageViewHolder holder, int position) {
        BaseUserInfoBean user = userInfos.get(position);
        // A null entry is skipped, so no image load is started for that row.
        if (user != null) {
            ImageLoader.loadWithOptions(holder.avatar, user.getHeadImgUrl());
        }
    }

    @Override
    public int getItemCount() {
        return userInfos.size();
    }

    /**
     * Looks up the avatar view once per inflated row and keeps it for later binds.
     */
    static class UserImageViewHolder  extends QlViewHolder {
        ImageView avatar;

        UserImageViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) findView(R.id.iv_live_online_user_image);
        }
    }

    public void setUsers(List<BaseUserInfoBean> userList) {
        // Clears the list given to the constructor in place; a null argument leaves it empty.
        userInfos.clear();
        if (userList != null) {
            userInfos.addAll(userList);
        }
        notifyDataSetChanged();
    }

    public void addUser(BaseUserInfoBean user) {
        // A user without an id is ignored.
        if (user == null || user.getUserId() == null ) {
            return;
        }
        boolean isExist = false;
        for (int i = 0; i < userInfos.size(); i++) {
            BaseUserInfoBean existUser = userInfos.get(i);
            if (user.getUserId().equals(existUser.getUserId())) {
                isExist = true;
                break;
            }
        }
        //如果不存在，就插入
        if (!isExist) {
            userInfos.add(user);
            // A new user is appended, and the single row at the end is reported as inserted.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void removeFirstUser() {
        // Requires a non-empty list; the entry at index 0 is removed and its row reported.
        userInfos.remove(0);
        notifyItemRemoved(0);
    }

    public void removeUser(String userId) {
        for (int i = 0; i < userInfos.size(); i++) {
            BaseUserInfoBean userInfo = userInfos.get(i);
            // A null userId throws NullPointerException. After a removal the index steps back, so
            // the item that shifts into index i is checked as well.
            if (userId.equals(userInfo.getUserId())) {
                userInfos.subList(i, i + 1).clear();
                notifyItemRemoved(i);
                i--;
            }
        }
    }
}
