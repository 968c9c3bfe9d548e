/*
 * Paging-only request parameters for topics: page number and size are wrapped in one PageParams
 * kept in page.
 */
package com.cyrabex.lecturers.home.model.protocol.param;

import com.cyrabex.lecturers.model.protocol.param.PageParams;

public class ListTopicParams {
    private PageParams page;

    public ListTopicParams(int page, int size) {
        this.page = new PageParams(page, size);
    }
}
