package com.cyrabex.lecturers.login.model.protocol.bean;

import com.cyrabex.lecturers.account.model.protocol.bean.UserInfoBean;

/**
 * Answer of every login: the user and the id of their live room.
 */
public class LoginBean {

    private UserInfoBean user;
    private String liveId;

    public UserInfoBean getUser() {
        return user;
    }

    public String getLiveId() {
        return liveId;
    }

    @Override
    public String toString() {
        return "LoginBean{user=" + (user == null ? null : user.getUserId()) + ", liveId=" + liveId + "}";
    }
}
