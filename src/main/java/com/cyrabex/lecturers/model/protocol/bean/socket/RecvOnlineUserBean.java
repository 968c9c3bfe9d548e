/*
 * Getter-only payload for a user entering or leaving a topic: id, name and avatar url, with the
 * raw enter string telling which; this class checks no values of enter.
 */
package com.cyrabex.lecturers.model.protocol.bean.socket;

/**
 * 用户进出
 *
 */

public class RecvOnlineUserBean{

    private String headImgUrl;
    private String name;
    private String userId;
    private String topicId;
    //进出标识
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

    public String getEnter() {
        return enter;
    }
}
