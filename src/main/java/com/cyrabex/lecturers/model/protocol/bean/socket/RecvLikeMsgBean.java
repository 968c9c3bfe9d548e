/*
 * Getter-only payload with a speak's new like count in a topic; likesNum is a string, so callers
 * must parse it.
 */
package com.cyrabex.lecturers.model.protocol.bean.socket;

public class RecvLikeMsgBean {
    private String speakId;
    private String topicId;
    private String likesNum;

    public String getSpeakId() {
        return speakId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getLikesNum() {
        return likesNum;
    }
}
