/*
 * Holds one like count, kept as a string and returned by its getter.
 */
package com.cyrabex.lecturers.model.protocol.bean.liveroom;

public class ClickSpeakLikeBean {
    private String likesNum;

    public String getLikesNum() {
        return likesNum;
    }
}
