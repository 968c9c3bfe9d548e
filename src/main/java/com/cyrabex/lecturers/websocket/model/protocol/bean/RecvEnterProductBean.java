/*
 * Carries the user id, display name and avatar URL of a user entering a topic. All values stay as
 * raw strings, and the sample shows each may be empty.
 */
package com.cyrabex.lecturers.websocket.model.protocol.bean;

public class RecvEnterProductBean {

    /**
     "userId": "",
     "topicId": "C0FE14880F5AE5B4B43E514B15EDF11B",
     "name": "",
     "headImgUrl": ""
     */

    private String userId;
    private String topicId;
    private String name;
    private String headImgUrl;

    public String getTopicId() {
        return topicId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
