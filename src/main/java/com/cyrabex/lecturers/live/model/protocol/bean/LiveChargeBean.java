/*
 * Holds the charge settings for a live room: the paid ("Y") or free ("N") flag, returned raw, with
 * the total browse count and how many browses are free.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

public class LiveChargeBean {
    // 直播id
    private String liveId;
    // 总计浏览次数
    private int totalBrowseNum;
    // 是否为付费直播 Y:付费直播 N:免费直播
    private String isChargeLive;
    // 可免费浏览次数
    private int freeBrowseNum;

    public String getLiveId() {
        return liveId;
    }

    public int getTotalBrowseNum() {
        return totalBrowseNum;
    }

    public String getIsChargeLive() {
        return isChargeLive;
    }

    public int getFreeBrowseNum() {
        return freeBrowseNum;
    }
}
