/*
 * Holds a push address and stream code as strings and a numeric status, all read-only; nothing
 * here assigns them.
 */
package com.cyrabex.lecturers.model.protocol.bean.liveroom;

/**
 * Describe:获取推流地址信息
 */
public class GetRtmpUrlBean {

    private String rtmpUrl;
    private String streamCode;
    private int status;

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getStreamCode() {
        return streamCode;
    }

    public int getStatus() {
        return status;
    }


}
