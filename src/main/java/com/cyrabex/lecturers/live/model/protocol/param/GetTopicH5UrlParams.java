/*
 * Holds the live id, the topic id and a type string for an H5 URL request, all fixed at
 * construction.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class GetTopicH5UrlParams {
    private String liveId;
    private String topicId;
    private String type;

    public GetTopicH5UrlParams(String liveId, String topicId, String type) {
        this.liveId = liveId;
        this.topicId = topicId;
        this.type = type;
    }
}
