package com.cyrabex.lecturers.account.model.protocol.bean;

import java.io.Serializable;

/**
 * The user's details from lecturer/user/get: the bound mobile and the mobile the server suggests
 * for binding.
 */
public class TopicUserInfoBean implements Serializable {

    private String mobile;
    private String possibleMobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPossibleMobile() {
        return possibleMobile;
    }
}
