/*
 * Pairs the liked speak's id with its topic id, both set once by the constructor.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class ClickSpeakLikeParams {
    private String speakId;
    private String topicId;

    public ClickSpeakLikeParams(String speakId, String topicId) {
        this.speakId = speakId;
        this.topicId = topicId;
    }
}
