/*
 * Read-only topic record whose six fields have getters but no setters or constructor, with equals
 * and hashCode over all six.
 */
package com.cyrabex.lecturers.model.protocol.bean;

import java.util.Objects;

public class TopicBean {

    private String backgroundUrl;
    private String id;
    private long startTime;
    private String status;
    private String topic;
    /**
     * Boxed, so it is null when never set, and assigning getMoney() to a plain double then throws
     * NullPointerException.
     */
    private Double money;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TopicBean topicBean = (TopicBean) o;
        // money goes through Double.equals, so NaN matches NaN and 0.0 differs from -0.0; two null
        // moneys are equal.
        return startTime == topicBean.startTime && Objects.equals(backgroundUrl, topicBean.backgroundUrl) && Objects.equals(id, topicBean.id) && Objects.equals(status, topicBean.status) && Objects.equals(topic, topicBean.topic) && Objects.equals(money, topicBean.money);
    }

    @Override
    public int hashCode() {
        return Objects.hash(backgroundUrl, id, startTime, status, topic, money);
    }
}
