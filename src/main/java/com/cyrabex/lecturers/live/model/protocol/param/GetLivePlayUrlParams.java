/*
 * Holds a topic id and a relay topic id for a play-URL request, both set at construction.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class GetLivePlayUrlParams {
    private String topicId;
    private String relayTopicId;

    public GetLivePlayUrlParams(String topicId, String relayTopicId) {
        this.topicId = topicId;
        this.relayTopicId = relayTopicId;
    }
}
