/*
 * Request parameters for creating a topic (course): its look, price, start time, access rules and
 * an optional password or auto-share split. Values come either from one of three constructors,
 * each filling a different subset, or from the empty constructor plus chained setters, which all
 * return this. Fields that a path does not set stay null, or 0 for the ints, so the request
 * carries them unset.
 */
package com.cyrabex.lecturers.model.protocol.param;

public class CreateTopicParams{
    private String backgroundUrl;
    private String isNeedAuth;
    private String liveId;
    /**
     * money and autoSharePercent are plain ints with no range check anywhere in this class.
     */
    private int money;
    private String startTime;
    private String style;
    private String topic;

    private String type;
    //课程密码
    private String password;

    /**
     * topicId is set by no constructor and has no getter; setTopicId is its only writer.
     */
    private String topicId;

    private String isAutoShareOpen;
    private int autoSharePercent;

    /**
     * Leaves every field null or 0, for building with chained setters, e.g. new
     * CreateTopicParams().setTopic(t).setMoney(10).
     */
    public CreateTopicParams(){

    }

    public CreateTopicParams(String backgroundUrl, String isNeedAuth, String liveId, int money,
                             String startTime, String style, String topic,String type) {
        // Basic eight-value form; password, topicId and the auto-share pair stay unset.
        this.backgroundUrl = backgroundUrl;
        this.isNeedAuth = isNeedAuth;
        this.liveId = liveId;
        this.money = money;
        this.startTime = startTime;
        this.style = style;
        this.topic = topic;
        this.type = type;
    }

    public CreateTopicParams(String backgroundUrl, String isNeedAuth, String liveId, int money,
                             String startTime, String style, String topic,String type, String password) {
        this.backgroundUrl = backgroundUrl;
        this.isNeedAuth = isNeedAuth;
        this.liveId = liveId;
        this.money = money;
        this.startTime = startTime;
        this.style = style;
        this.topic = topic;
        this.type = type;
        // Same as the eight-value form plus the course password; auto-share stays off, with
        // isAutoShareOpen null and percent 0.
        this.password = password;
    }

    /**
     * 创建课程参数，带自动转发分成参数
     */
    public CreateTopicParams(String backgroundUrl, String isNeedAuth, String liveId, int money,
                             String startTime, String style, String topic,String type,
                             String isAutoShareOpen, int autoSharePercent) {
        // Auto-share form leaves password null; a course needing both a password and auto-share
        // must add the password through its setter, e.g. setPassword(p) after this constructor.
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
     * Each setter returns this so calls can be chained; setting a value replaces whatever a
     * constructor stored.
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

    public CreateTopicParams setAutoSharePercent(int autoSharePercent) {
        this.autoSharePercent = autoSharePercent;
        return this;
    }

    public CreateTopicParams setTopicId(String topicId) {
        this.topicId = topicId;
        return this;
    }
}
