/*
 * Carries the six string values of an add-comment request; the constructor sets every field once,
 * and the class offers no way to read or change them.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class AddCommentParams {
    private String content;
    private String isQuestion;
    private String topicId;
    private String liveId;
    private String uniqueId;
    private String parentId;

    public AddCommentParams(String content, String isQuestion, String topicId, String liveId, String uniqueId, String parentId) {
        this.content = content;
        this.isQuestion = isQuestion;
        this.topicId = topicId;
        this.liveId = liveId;
        this.uniqueId = uniqueId;
        this.parentId = parentId;
    }
}
