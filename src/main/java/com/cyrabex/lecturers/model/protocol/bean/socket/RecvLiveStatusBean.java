/*
 * Getter-only payload with a topic id and an int pushStatus; no meaning is attached to its values
 * here.
 */
package com.cyrabex.lecturers.model.protocol.bean.socket;

public class RecvLiveStatusBean {
    private String topicId;
    private int pushStatus;

    public String getTopicId() {
        return topicId;
    }

    public int getPushStatus() {
        return pushStatus;
    }
}
