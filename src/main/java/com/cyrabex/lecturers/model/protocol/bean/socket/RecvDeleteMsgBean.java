/*
 * Getter-only payload naming a speak message removed from a topic, with a date string and pushExp
 * passed through as raw strings.
 */
package com.cyrabex.lecturers.model.protocol.bean.socket;

public class RecvDeleteMsgBean {
    private String speakId;
    private String topicId;
    private String dateStr;
    private String pushExp;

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
