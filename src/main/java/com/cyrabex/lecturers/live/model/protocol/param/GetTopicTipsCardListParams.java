/*
 * Holds the live and topic ids plus a PageParams page for a tips-card list request; the field
 * keeps the very page object passed in.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

import com.cyrabex.lecturers.model.protocol.param.PageParams;

public class GetTopicTipsCardListParams {
    private String liveId;
    private String topicId;
    private PageParams page;

    public GetTopicTipsCardListParams(String liveId, String topicId, PageParams page) {
        this.liveId = liveId;
        this.topicId = topicId;
        this.page = page;
    }
}
