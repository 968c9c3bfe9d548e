/*
 * Holds the settings for creating a topic, filled either through one of three field-setting
 * constructors or through the no-argument constructor and setters. The three filled constructors
 * set the same eight core fields and differ only in their extras: a password, or the auto-share
 * flag with its percent. Any field a constructor skips keeps its Java default, which is null for
 * Strings and 0 for ints.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class CreateTopicParams {
    private String backgroundUrl;
    private String isNeedAuth;
    private String liveId;
    /**
     * A primitive int, so unlike the String fields it is never null and reads as 0 when no
     * constructor or setter has set it.
     */
    private int money;
    private String startTime;
    private String style;
    private String topic;
    private String type;
    private String topicId;
    private String password;
    private String isAutoShareOpen;
    private int autoSharePercent;

    /**
     * Leaves every field at its default, so the object carries nothing until setters fill it.
     */
    public CreateTopicParams() {
    }

    /**
     * Sets the eight core fields; password, topicId and isAutoShareOpen stay null, and
     * autoSharePercent stays 0.
     */
    public CreateTopicParams(String backgroundUrl, String isNeedAuth, String liveId, int money, String startTime, String style, String topic, String type) {
        this.backgroundUrl = backgroundUrl;
        this.isNeedAuth = isNeedAuth;
        this.liveId = liveId;
        this.money = money;
        this.startTime = startTime;
        this.style = style;
        this.topic = topic;
        this.type = type;
    }

    /**
     * Sets the same eight fields plus password; the auto-share pair stays null and 0.
     */
    public CreateTopicParams(String backgroundUrl, String isNeedAuth, String liveId, int money, String startTime, String style, String topic, String type, String password) {
        this.backgroundUrl = backgroundUrl;
        this.isNeedAuth = isNeedAuth;
        this.liveId = liveId;
        this.money = money;
        this.startTime = startTime;
        this.style = style;
        this.topic = topic;
        this.type = type;
        this.password = password;
    }

    /**
     * @param isAutoShareOpen 是否开启自动分销
     * @param autoSharePercent 分销佣金百分比
     */
    public CreateTopicParams(String backgroundUrl, String isNeedAuth, String liveId,
                             int money, String startTime, String style, String topic, String type, String isAutoShareOpen, int autoSharePercent) {
        // Sets the eight core fields plus both auto-share values; password and topicId stay null.
        this.backgroundUrl = backgroundUrl;
        this.isNeedAuth = isNeedAuth;
        this.liveId = liveId;
        this.money = money;
        this.startTime = startTime;
        this.style = style;
        this.topic = topic;
        this.type = type;
        this.isAutoShareOpen = isAutoShareOpen;
        this.autoSharePercent = autoSharePercent;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    /**
     * Each setter returns this instead of void, so calls chain, e.g. new
     * CreateTopicParams().setLiveId(id).setMoney(100).setType(t).
     */
    public CreateTopicParams setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
        return this;
    }

    public String getIsNeedAuth() {
        return isNeedAuth;
    }

    public CreateTopicParams setIsNeedAuth(String isNeedAuth) {
        this.isNeedAuth = isNeedAuth;
        return this;
    }

    public String getLiveId() {
        return liveId;
    }

    public CreateTopicParams setLiveId(String liveId) {
        this.liveId = liveId;
        return this;
    }

    public int getMoney() {
        return money;
    }

    public CreateTopicParams setMoney(int money) {
        this.money = money;
        return this;
    }

    public String getStartTime() {
        return startTime;
    }

    public CreateTopicParams setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public String getStyle() {
        return style;
    }

    public CreateTopicParams setStyle(String style) {
        this.style = style;
        return this;
    }

    public String getTopic() {
        return topic;
    }

    public CreateTopicParams setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public String getType() {
        return type;
    }

    public CreateTopicParams setType(String type) {
        this.type = type;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public CreateTopicParams setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getIsAutoShareOpen() {
        return isAutoShareOpen;
    }

    public CreateTopicParams setIsAutoShareOpen(String isAutoShareOpen) {
        this.isAutoShareOpen = isAutoShareOpen;
        return this;
    }

    public int getAutoSharePercent() {
        return autoSharePercent;
    }

    /**
     * Stores any int as given; nothing in this class limits the percent to a range such as 0 to
     * 100.
     */
    public CreateTopicParams setAutoSharePercent(int autoSharePercent) {
        this.autoSharePercent = autoSharePercent;
        return this;
    }

    /**
     * No constructor sets topicId and no getter returns it, so this chained call is the only way
     * it gets a value.
     */
    public CreateTopicParams setTopicId(String topicId) {
        this.topicId = topicId;
        return this;
    }
}
