/*
 * Serializable value holder for a user's name, avatar URL and id, filled through the
 * three-argument constructor; the no-argument constructor leaves all three fields null.
 */
package com.cyrabex.lecturers.account.model.protocol.bean;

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

    public BaseUserInfoBean() {
    }

    public BaseUserInfoBean(String name, String headImgUrl, String userId) {
        this.name = name;
        this.headImgUrl = headImgUrl;
        this.userId = userId;
    }

    /**
     * Equality compares all three fields null-safely, and the getClass() check means a subclass
     * instance never equals a base instance. hashCode uses the same three fields, so the two stay
     * consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseUserInfoBean that = (BaseUserInfoBean) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(headImgUrl, that.headImgUrl) &&
                Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, headImgUrl, userId);
    }
}
