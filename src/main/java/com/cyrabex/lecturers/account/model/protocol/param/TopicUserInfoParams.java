/*
 * Request parameters carrying a single user id, set once at construction.
 */
package com.cyrabex.lecturers.account.model.protocol.param;

public class TopicUserInfoParams {

    private String userId;

    public TopicUserInfoParams(String userId) {
        this.userId = userId;
    }
}
