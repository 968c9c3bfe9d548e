/*
 * Carries a topic id and the status to set for it, fixed at construction, with no getters.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

public class TopicManageParams {

    /**
     * 更新状态
     */
    private String status;
    /**
     * 直播id
     */
    private String topicId;

    public TopicManageParams(String status, String topicId) {
        this.status = status;
        this.topicId = topicId;
    }
}
