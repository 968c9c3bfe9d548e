/*
 * Pairs a topic id with an online count held as a primitive int, so the count is never null.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class GetTopicOnlineInfoParams {
    private String topicId;
    private int onlineNum;

    public GetTopicOnlineInfoParams(String topicId, int onlineNum) {
        this.topicId = topicId;
        this.onlineNum = onlineNum;
    }
}
