/*
 * Paged topic-list request; both numbers go into a PageParams held as page.
 */
package com.cyrabex.lecturers.model.protocol.param;

public class ListTopicParams {
    private PageParams page;

    public ListTopicParams(int pageNum, int pageSize) {
        this.page = new PageParams(pageNum, pageSize);
    }
}
