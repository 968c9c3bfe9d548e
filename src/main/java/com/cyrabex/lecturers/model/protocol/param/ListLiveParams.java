/*
 * Paged live-list request; both numbers go into a PageParams held as page.
 */
package com.cyrabex.lecturers.model.protocol.param;

public class ListLiveParams {
    private PageParams page;

    public ListLiveParams(int pageNum, int pageSize) {
        this.page = new PageParams(pageNum, pageSize);
    }
}
