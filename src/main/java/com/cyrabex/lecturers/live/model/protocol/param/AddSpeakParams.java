/*
 * Carries the nine string values of an add-speak request, all assigned once by the constructor,
 * with no setters or getters.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class AddSpeakParams {
    private String commentId;
    private String content;
    private String isReply;
    private String second;
    private String topicId;
    private String fileId;
    private String type;
    private String uniqueId;
    private String liveId;

    /**
     * Arguments map to fields by position and all nine are Strings, so swapping two of them, such
     * as topicId and liveId, still compiles.
     */
    public AddSpeakParams(String commentId, String content, String isReply, String second, String topicId, String fileId, String type, String uniqueId, String liveId) {
        this.commentId = commentId;
        this.content = content;
        this.isReply = isReply;
        this.second = second;
        this.topicId = topicId;
        this.fileId = fileId;
        this.type = type;
        this.uniqueId = uniqueId;
        this.liveId = liveId;
    }
}
