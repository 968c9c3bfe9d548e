/*
 * Read-only data for one topic: seven fields exposed through getters, with value equality over all
 * of them.
 */
package com.cyrabex.lecturers.home.model.protocol.bean;

import java.util.Objects;

public class TopicBean {
    /**
     * Known values for the style field; nothing in this bean checks that style matches one of
     * them.
     */
    public static final String STYLE_AUDIO_LIVE = "audioLive";
    public static final String STYLE_VIDEO_LIVE_ALL_SCREEN = "videoLiveAllScreen";

    private String backgroundUrl;
    private String id;
    private long startTime;
    private String status;
    private String topic;
    private Double money;
    private String style;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTopic() {
        return topic;
    }

    public Double getMoney() {
        return money;
    }

    public String getStyle() {
        return style;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TopicBean topicBean = (TopicBean) o;
        // Field-by-field equality: startTime is compared with ==, the rest with Objects.equals, so
        // a null field matches only null, and money as a boxed Double counts 0.0 and -0.0 as
        // different.
        return startTime == topicBean.startTime &&
                Objects.equals(backgroundUrl, topicBean.backgroundUrl) &&
                Objects.equals(id, topicBean.id) &&
                Objects.equals(status, topicBean.status) &&
                Objects.equals(topic, topicBean.topic) &&
                Objects.equals(style, topicBean.style) &&
                Objects.equals(money, topicBean.money);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal beans get equal hashes; keep both
        // lists in step when a field is added.
        return Objects.hash(backgroundUrl, id, startTime, status, topic, money, style);
    }

}
