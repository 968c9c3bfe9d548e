package com.cyrabex.lecturers.model.protocol.param;

/**
 * Paging of a list request: page number (from 1) and page size.
 */
public class PageParams {

    private int page;
    private int size;

    public PageParams(int page, int size) {
        this.page = page;
        this.size = size;
    }
}
