/*
 * Keeps three role flags as strings exposed only through getters; no code here parses them or sets
 * them.
 */
package com.cyrabex.lecturers.model.protocol.bean;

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
