/*
 * Request body naming the user whose topic info is asked for.
 */
package com.cyrabex.lecturers.model.protocol.param;

public class TopicUserInfoParams {
    private String userId;
    public TopicUserInfoParams(String userId){
        this.userId = userId;
    }
}
