/*
 * Carries a pushed deletion of one comment. pushExp holds the marker string shown in the sample,
 * commentId names the comment to remove, and dateStr keeps the millisecond time as text.
 */
package com.cyrabex.lecturers.websocket.model.protocol.bean;

public class RecvDeleteCommentMsgBean {

    /**
     "pushExp": "Server.comment.delete",----标记位:Server.comment.delete
     "dateStr": "1536318892962",
     "topicId": "9AB9BA12B2D548FC8829781D5BC6DDC0",
     "commentId": "9AB9BA12B2D548FC8829781D5BC6DDC0"
     */
    private String pushExp;
    /**
     * Kept as the string the sample shows; callers must parse it themselves.
     */
    private String dateStr;
    private String commentId;
    private String topicId;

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
