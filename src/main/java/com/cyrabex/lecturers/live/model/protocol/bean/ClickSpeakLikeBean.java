/*
 * Holds the like count returned for a speak item, kept as a string.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

public class ClickSpeakLikeBean {

    private String likesNum;

    public String getLikesNum() {
        return likesNum;
    }
}
