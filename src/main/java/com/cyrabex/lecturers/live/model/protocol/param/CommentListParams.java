/*
 * Holds the paging, time and filter values for a comment-list request, all set by the constructor.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

import com.cyrabex.lecturers.model.protocol.param.PageParams;

public class CommentListParams {
    private String beforeOrAfter;
    private PageParams page;
    /**
     * A primitive long, so unlike the String fields it can never be null; SpeakListParams keeps
     * its time as a String instead.
     */
    private long time;
    private String topicId;
    private String liveId;
    private String filterType;

    public CommentListParams(String beforeOrAfter, PageParams page, long time, String topicId, String liveId, String filterType) {
        this.beforeOrAfter = beforeOrAfter;
        this.page = page;
        this.time = time;
        this.topicId = topicId;
        this.liveId = liveId;
        this.filterType = filterType;
    }
}
