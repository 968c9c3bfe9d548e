/*
 * Three role flags held as strings, not booleans, and readable only through getters, so callers
 * must interpret the text themselves.
 */
package com.cyrabex.lecturers.home.model.protocol.bean;

public class UserRoleBean {
    private String isTopicCreater;
    private String isGuest;
    private String isCompere;

    public String getIsTopicCreater() {
        return isTopicCreater;
    }

    public String getIsGuest() {
        return isGuest;
    }

    public String getIsCompere() {
        return isCompere;
    }
}
