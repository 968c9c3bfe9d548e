package com.cyrabex.lecturers.account.model.protocol.bean;

/**
 * The signed-in user: name, avatar and id, plus the session id (sid) and bound mobile.
 */
public class UserInfoBean extends BaseUserInfoBean {

    private String sid;
    private String mobile;

    public String getSid() {
        return sid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
