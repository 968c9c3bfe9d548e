/*
 * Pairs a topic id with a status string, both set by the constructor.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class RewardParams {
    private String topicId;
    private String status;

    public RewardParams(String topicId, String status) {
        this.topicId = topicId;
        this.status = status;
    }
}
