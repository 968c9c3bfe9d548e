/*
 * Holds a live id and its total browse count, both read-only with no setters.
 */
package com.cyrabex.lecturers.model.protocol.bean.liveroom;

public class LiveChargeBean {

    private String liveId;
    private int totalBrowseNum;

    public String getLiveId() {
        return liveId;
    }

    public int getTotalBrowseNum() {
        return totalBrowseNum;
    }

}
