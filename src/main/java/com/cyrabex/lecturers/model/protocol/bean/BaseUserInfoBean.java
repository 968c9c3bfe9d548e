/*
 * Serializable user identity made of a name, a head image URL and a user id. It has getters but no
 * setters, and equality and hashing use all three fields.
 */
package com.cyrabex.lecturers.model.protocol.bean;

import java.io.Serializable;
import java.util.Objects;

public class BaseUserInfoBean implements Serializable {

    private String name;
    private String headImgUrl;
    private String userId;

    public String getName() {
        return name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Leaves all three fields null, and the class itself offers no way to fill them afterwards.
     */
    public BaseUserInfoBean() {
    }

    public BaseUserInfoBean(String name, String headImgUrl, String userId) {
        this.name = name;
        this.headImgUrl = headImgUrl;
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseUserInfoBean that = (BaseUserInfoBean) o;
        // Objects.equals treats two nulls as equal, so two beans from the no-argument constructor
        // are equal.
        return Objects.equals(name, that.name) && Objects.equals(headImgUrl, that.headImgUrl) && Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, headImgUrl, userId);
    }
}
