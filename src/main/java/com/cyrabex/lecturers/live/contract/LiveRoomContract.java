/*
 * Pairs a presenter and a view for choosing and starting a live topic: the abstract Presenter
 * takes user actions such as selections, text edits, the public toggle and submit, and reports
 * back through the View2 it holds via BasePresenter. Implementations subclass Presenter and hand
 * the view to its constructor.
 */
package com.cyrabex.lecturers.live.contract;

import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.BasePresenter;
import com.cyrabex.lecturers.common.base.BaseView;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;
import com.cyrabex.lecturers.live.model.protocol.bean.RoleEntityBean;

import java.util.List;

public class LiveRoomContract {

    public static abstract class Presenter extends BasePresenter<View2> {

        public Presenter(View2 view) {
            super(view);
        }

        public abstract void loadTopic();

        public abstract void checkRole();

        public abstract void startLive();

        public abstract void stopLive();

        public abstract void loadCategories();

        public abstract void onTopicSelected(int index);

        public abstract void onCategorySelected(int index);

        public abstract void onRoomIdChanged(String roomId);

        public abstract void onTitleChanged(String title);

        public abstract void onCoverChanged(String cover);

        public abstract void onPublicToggle(boolean isPublic);

        public abstract void onSubmit();
    }

    /**
     * Separate from LiveRoomContract2.View2 despite the same simple name; import or qualify the
     * right one.
     */
    public interface View2 extends BaseView {
        void showTopic(InitTopicBean.LiveTopicView topic, boolean hasChanged, boolean isCurrent);

        void showRole(String roomId, RoleEntityBean roleEntity);

        void showInitTopic(String currentRoomId, InitTopicBean roomInfo, boolean isInTime);

        void showTotal(int total);

        /**
         * Argument order is users, timestamp, total, while LiveRoomContract2.View2.showOnlineUsers
         * puts total before timestamp.
         */
        void showUsers(List<BaseUserInfoBean> users, int timestamp, int total);

        void showDetectSuccess();

        void showNotice(String msg);

        void showWarning(String msg);

        void showToast(String msg);

        void showMessage(String msg);

        void showError(String msg);
    }
}
