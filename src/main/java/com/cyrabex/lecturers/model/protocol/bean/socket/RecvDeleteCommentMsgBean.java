/*
 * Getter-only payload naming a comment removed from a topic, with a date string and pushExp passed
 * through as raw strings.
 */
package com.cyrabex.lecturers.model.protocol.bean.socket;

public class RecvDeleteCommentMsgBean {
    private String commentId;
    private String topicId;
    private String dateStr;
    private String pushExp;

    public String getDateStr() {
        return dateStr;
    }

    public String getPushExp() {
        return pushExp;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getTopicId() {
        return topicId;
    }
}
