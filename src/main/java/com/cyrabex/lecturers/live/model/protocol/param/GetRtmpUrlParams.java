/*
 * Wraps a single topic id, set once by the constructor.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class GetRtmpUrlParams {
    private String topicId;

    public GetRtmpUrlParams(String topicId) {
        this.topicId = topicId;
    }
}
