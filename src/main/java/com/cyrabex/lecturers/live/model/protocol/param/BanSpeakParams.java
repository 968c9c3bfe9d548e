/*
 * Holds a ban flag as a string and a topic id, both fixed at construction.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class BanSpeakParams {
    private String isBanned;
    private String topicId;

    public BanSpeakParams(String isBanned, String topicId) {
        this.isBanned = isBanned;
        this.topicId = topicId;
    }
}
