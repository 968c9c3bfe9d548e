/*
 * Carries a like-count update for one speak message in one topic.
 */
package com.cyrabex.lecturers.websocket.model.protocol.bean;

public class RecvLikeMsgBean {

    /**
     "speakId": "9AB9BA12B2D548FC8829781D5BC6DDC0",
     "topicId": "9AB9BA12B2D548FC8829781D5BC6DDC0",
     "likesNum": "15"
     */

    private String speakId;
    private String topicId;
    /**
     * Holds the new total as text, for example "15"; callers parse it themselves.
     */
    private String likesNum;

    public String getSpeakId() {
        return speakId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getLikesNum() {
        return likesNum;
    }
}
