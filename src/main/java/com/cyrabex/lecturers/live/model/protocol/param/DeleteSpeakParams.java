/*
 * Identifies a speak to delete by its speak id plus its topic and live ids, set once by the
 * constructor.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class DeleteSpeakParams {
    private String speakId;
    private String topicId;
    private String liveId;

    public DeleteSpeakParams(String speakId, String topicId, String liveId) {
        this.speakId = speakId;
        this.topicId = topicId;
        this.liveId = liveId;
    }
}
