/*
 * Carries periodic audience and comment counts for a topic, typed as numbers though the sample
 * sends strings. status and idx are passed through with no meaning assigned here.
 */
package com.cyrabex.lecturers.websocket.model.protocol.bean;

public class RecvUserNumBean {

    /**
     "commentNum": "100",
     "currentTimeMillis": "1523859348668",
     "idx": "0",
     "onLineNum": "5888",
     "status": "2",
     "topicId": "9AB9BA12B2D548FC8829781D5BC6DDC0",
     "topicOnLineNum": "100"
     */

    private int commentNum;
    /**
     * Server time in milliseconds, held as long because the sample value is too large for an int.
     */
    private long currentTimeMillis;
    private int idx;
    private int onLineNum;
    private int status;
    private int topicOnLineNum;
    private String topicId;

    public int getCommentNum() {
        return commentNum;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public int getIdx() {
        return idx;
    }

    public int getOnLineNum() {
        return onLineNum;
    }

    public int getStatus() {
        return status;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getTopicOnLineNum() {
        return topicOnLineNum;
    }
}
