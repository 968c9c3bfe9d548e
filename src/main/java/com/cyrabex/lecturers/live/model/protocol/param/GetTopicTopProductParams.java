/*
 * Holds the live and topic ids for a top-product request, both set at construction.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class GetTopicTopProductParams {
    private String liveId;
    private String topicId;

    public GetTopicTopProductParams(String liveId, String topicId) {
        this.liveId = liveId;
        this.topicId = topicId;
    }
}
