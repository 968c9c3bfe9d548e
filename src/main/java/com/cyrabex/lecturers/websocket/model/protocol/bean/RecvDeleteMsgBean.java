/*
 * Carries a pushed deletion of one speak message. speakId names the message to remove, pushExp
 * holds the marker from the sample, and dateStr keeps the time as text.
 */
package com.cyrabex.lecturers.websocket.model.protocol.bean;

public class RecvDeleteMsgBean {
    /**
     "pushExp": "Server.speak.delete",----标记位:Server.speak.delete
     "dateStr": "1536318892962",
     "topicId": "9AB9BA12B2D548FC8829781D5BC6DDC0",
     "speakId": "9AB9BA12B2D548FC8829781D5BC6DDC0"
     */

    private String pushExp;
    private String topicId;
    /**
     * Identifies the speak message to remove; topicId names the topic it belongs to.
     */
    private String speakId;
    private String dateStr;

    public String getDateStr() {
        return dateStr;
    }

    public String getPushExp() {
        return pushExp;
    }

    public String getSpeakId() {
        return speakId;
    }

    public String getTopicId() {
        return topicId;
    }
}
