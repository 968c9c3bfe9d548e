/*
 * Holds a list of speak ids; the constructor keeps the caller's list reference.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

import java.util.List;

public class SpeakLikesParams {
    private List<String> speakIds;

    public SpeakLikesParams(List<String> speakIds) {
        this.speakIds = speakIds;
    }
}
