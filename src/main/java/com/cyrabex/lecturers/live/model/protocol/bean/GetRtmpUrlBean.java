/*
 * Holds the RTMP push address with its stream code and the live-room status returned alongside
 * them.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

public class GetRtmpUrlBean {
    // rtmp推流地址
    private String rtmpUrl;
    private String streamCode;
    //直播间状态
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
