/*
 * Contract for managing roles in a live room: LiveRolePresenter, built with a LiveRoleView, takes
 * requests to load, select, query, assign, revoke and release roles, and the view shows the
 * resulting roles, users, counts and messages. An OnSelectedListener reaches the presenter only
 * through bindCallback.
 */
package com.cyrabex.lecturers.live.contract;

import android.graphics.Bitmap;

import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.BasePresenter;
import com.cyrabex.lecturers.common.base.BaseView;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;
import com.cyrabex.lecturers.live.model.protocol.bean.RoleEntityBean;

import java.util.List;

public class LiveRoleContract {

    public static abstract class LiveRolePresenter extends BasePresenter<LiveRoleView> {

        public LiveRolePresenter(LiveRoleView view) {
            super(view);
        }

        public abstract void loadRoles();

        public abstract void refreshRoles();

        public abstract void resetRoles();

        public abstract void saveRoles();

        public abstract void onRoleSelected(int index);

        public abstract void bindCallback(OnSelectedListener onSelectedListener);

        public abstract void onRoleQuery(String roomId);

        public abstract void setRoleVisible(boolean enabled);

        public abstract void onRoleCount(int total);

        public abstract void onRoleName(String address);

        public abstract void setRoleEnabled(boolean enabled);

        public abstract void onRoleTag(String id);

        public abstract void assignRole();

        public abstract void revokeRole();

        public abstract void releaseRole();

        /**
         * The one presenter method returning a value; the rest are void and answer through
         * LiveRoleView.
         */
        public abstract boolean isRoleValid();
    }

    /**
     * showRoleUsers takes a page number where LiveRoomContract.View2.showUsers passes a timestamp
     * in the same position, and showRoleTopic carries its timestamp as a long rather than an int.
     */
    public interface LiveRoleView extends BaseView {
        void showRoleTopic(InitTopicBean.LiveTopicView video, boolean isValid, boolean isAvailable, long timestamp);

        void showRoleInfo(String roomId, InitTopicBean roomInfo, boolean available);

        void showRoleEntity(String id, RoleEntityBean roleEntity);

        void showRoleToggle(String address, boolean enabled);

        void showRoleState(boolean enabled, int count);

        /**
         * Same four-argument shape as LiveRoomContract2.View2.showBlurBackground: bitmap, radius,
         * alpha, alphaValue.
         */
        void showRoleBackground(Bitmap blurBitmap, float radius, float alpha, float alphaValue);

        void showRoleUsers(List<BaseUserInfoBean> users, int pageNum, int total);

        void showRoleCount(int count);

        void showDetectSuccess();

        void showRoleNotice(String notice);

        void showRoleWarning(String warning);

        void showRoleDone();

        void showRoleHint(String tips);

        void showRoleError(String error);

    }

    public interface OnSelectedListener {
        void onSelected();
    }

}
