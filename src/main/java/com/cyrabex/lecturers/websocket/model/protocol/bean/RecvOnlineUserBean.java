/*
 * Carries one user joining or leaving a topic's audience. enter holds the raw flag ("Y" in the
 * sample), and callers compare it themselves because no boolean helper is given.
 */
package com.cyrabex.lecturers.websocket.model.protocol.bean;

public class RecvOnlineUserBean {
    /**
     "userId": "10012",
     "topicId": "C0FE14880F5AE5B4B43E514B15EDF11B",
     "name": "",
     "headImgUrl": "",
     "enter": "Y"
     */

    private String userId;
    private String topicId;
    private String name;
    private String headImgUrl;
    private String enter;

    public String getUserId() {
        return userId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    /**
     * Returned as sent, including null when the payload lacks it.
     */
    public String getEnter() {
        return enter;
    }
}
