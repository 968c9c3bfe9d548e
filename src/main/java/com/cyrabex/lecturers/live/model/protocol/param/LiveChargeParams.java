/*
 * Adds a topic id to the live id that LiveIdParams stores through its constructor.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class LiveChargeParams extends LiveIdParams {
    private String topicId;

    public LiveChargeParams(String liveId, String topicId) {
        super(liveId);
        this.topicId = topicId;
    }
}
