/*
 * Holds a play address and a second LD play address for a live stream, with its type and duration,
 * all as strings.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

public class GetLivePlayUrlBean {

    private String duration;
    private String LDPlayUrl;
    private String playUrl;
    private String type;

    public String getType() {
        return type;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getLDPlayUrl() {
        return LDPlayUrl;
    }


    public String getDuration() {
        return duration;
    }
}
