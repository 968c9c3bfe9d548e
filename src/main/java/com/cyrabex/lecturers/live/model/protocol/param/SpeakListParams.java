/*
 * Holds the paging values for a speak-list request, all set by the constructor.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

import com.cyrabex.lecturers.model.protocol.param.PageParams;

public class SpeakListParams {
    private String beforeOrAfter;
    private PageParams page;
    /**
     * Kept as a String here, whereas CommentListParams holds its time as a long.
     */
    private String time;
    private String topicId;
    private String liveId;

    public SpeakListParams(String beforeOrAfter, PageParams page, String time, String topicId, String liveId) {
        this.beforeOrAfter = beforeOrAfter;
        this.page = page;
        this.time = time;
        this.topicId = topicId;
        this.liveId = liveId;
    }
}
