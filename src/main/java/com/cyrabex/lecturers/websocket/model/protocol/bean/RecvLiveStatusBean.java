/*
 * Carries a topic's live push status as an integer whose three values are listed on the getter.
 */
package com.cyrabex.lecturers.websocket.model.protocol.bean;

public class RecvLiveStatusBean {

    /**
     "topicId": "122323323",
     "pushStatus":1
     */
    private String topicId;
    private int pushStatus;

    public String getTopicId() {
        return topicId;
    }

    /**
     * @return 2==>未开直播,1==>正在直播；0==>直播中断
     */
    public int getPushStatus() {
        return pushStatus;
    }
}
