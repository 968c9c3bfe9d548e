/*
 * Identifies a comment to delete by its comment id together with its topic and live ids, all fixed
 * at construction.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class DeleteCommentParams {
    private String commentId;
    private String topicId;
    private String liveId;

    public DeleteCommentParams(String commentId, String topicId, String liveId) {
        this.commentId = commentId;
        this.topicId = topicId;
        this.liveId = liveId;
    }
}
