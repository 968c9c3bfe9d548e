/*
 * Holds a play type, a play address, a second address in the LDPlayUrl field and a duration, all
 * as strings with read-only getters.
 */
package com.cyrabex.lecturers.model.protocol.bean.liveroom;

public class GetLivePlayUrlBean {

    private String type;
    private String playUrl;
    private String LDPlayUrl;
    private String duration;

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
