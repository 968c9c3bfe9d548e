package com.cyrabex.lecturers.websocket.model.protocol.param;

/**
 * Data of the JOIN_IN_THE_TOPIC frame.
 */
public class JoinTopicSocketParams {
    private String topicId;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
