/*
 * Wraps the single topic id of an init request, set once.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class InitTopicParam {
    private String topicId;

    public InitTopicParam(String topicId) {
        this.topicId = topicId;
    }
}
