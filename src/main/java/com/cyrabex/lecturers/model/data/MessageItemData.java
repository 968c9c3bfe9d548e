/*
 * Holds one message entry as plain mutable fields set one by one through setters: text, speaker
 * details, like count and state, reward amount, ban flag, the text and author of a quoted comment,
 * and a group of date fields. Nothing here derives one field from another, so only whatever code
 * calls the setters keeps the date fields, createTime and dateStr in step. Equality and hashing
 * cover fourteen fields and leave out createTime and every date field, so two entries that differ
 * only in time compare equal.
 */
package com.cyrabex.lecturers.model.data;

import java.util.Objects;

public class MessageItemData {
    /**
     * ID
     */
    private String id;
    /**
     * 内容
     */
    private String content;
    /**
     * 发言人
     */
    private String createBy;
    /**
     * 发言人name
     */
    private String speakCreateByName;
    /**
     * 身份
     */
    private String creatorRole;
    /**
     * 标题
     */
    private String title;

    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 类型
     */
    private String type;
    /**
     * 头像
     */
    private String speakCreateByHeadImgUrl;
    /**
     * 点赞数
     */
    private String likesNum;
    /**
     * 是否点赞
     */
    private boolean isLikes;
    /**
     * 打赏人民币
     */
    private double rewardMoney;
    /**
     * 是否禁言:1是
     */
    private String isBanned;
    /**
     * 评论者的用户名
     */
    private String commentCreatorName;
    /**
     * 评论的内容
     */
    private String commentContent;
    /**
     * 时间
     */
    private String dateStr;
    /**
     * These date fields, down to dateStrToShow, are plain stored values with no logic attached,
     * and none of them, nor dateStr, takes part in equals or hashCode.
     */
    private String dateStrExcludeMinute;
    private int year;
    private int day;
    /**
     * Defaults to 0 until set, as do year and day, so a zero here cannot be told apart from a
     * value that was never set.
     */
    private long minTime;
    /**
     * 是否显示日期
     */
    private boolean isShowDateStr;
    private String dateStrToShow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getSpeakCreateByName() {
        return speakCreateByName;
    }

    public void setSpeakCreateByName(String speakCreateByName) {
        this.speakCreateByName = speakCreateByName;
    }

    public String getCreatorRole() {
        return creatorRole;
    }

    public void setCreatorRole(String creatorRole) {
        this.creatorRole = creatorRole;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSpeakCreateByHeadImgUrl() {
        return speakCreateByHeadImgUrl;
    }

    public void setSpeakCreateByHeadImgUrl(String speakCreateByHeadImgUrl) {
        this.speakCreateByHeadImgUrl = speakCreateByHeadImgUrl;
    }

    /**
     * Kept as text, so any arithmetic on the count needs parsing by the caller, and equality
     * compares the strings, so "05" and "5" count as different.
     */
    public String getLikesNum() {
        return likesNum;
    }

    public void setLikesNum(String likesNum) {
        this.likesNum = likesNum;
    }

    public boolean isLikes() {
        return isLikes;
    }

    public void setLikes(boolean likes) {
        isLikes = likes;
    }

    public double getRewardMoney() {
        return rewardMoney;
    }

    /**
     * Compared in equals with Double.compare, so NaN matches NaN and 0.0 does not match -0.0,
     * unlike the == operator.
     */
    public void setRewardMoney(double rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public String getIsBanned() {
        return isBanned;
    }

    public void setIsBanned(String isBanned) {
        this.isBanned = isBanned;
    }

    public String getCommentCreatorName() {
        return commentCreatorName;
    }

    public void setCommentCreatorName(String commentCreatorName) {
        this.commentCreatorName = commentCreatorName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getDateStrExcludeMinute() {
        return dateStrExcludeMinute;
    }

    public void setDateStrExcludeMinute(String dateStrExcludeMinute) {
        this.dateStrExcludeMinute = dateStrExcludeMinute;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getMinTime() {
        return minTime;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public boolean isShowDateStr() {
        return isShowDateStr;
    }

    public void setShowDateStr(boolean showDateStr) {
        isShowDateStr = showDateStr;
    }

    public String getDateStrToShow() {
        return dateStrToShow;
    }

    public void setDateStrToShow(String dateStrToShow) {
        this.dateStrToShow = dateStrToShow;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance is never equal to a plain
     * MessageItemData even when every field matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageItemData that = (MessageItemData) o;
        // Example: two entries with the same id, content and speaker but createTime values on
        // different days, or a different dateStrToShow, return true here. Strings go through
        // Objects.equals, so two nulls count as equal.
        return isLikes == that.isLikes && Double.compare(that.rewardMoney, rewardMoney) == 0 && Objects.equals(id, that.id) && Objects.equals(content, that.content) && Objects.equals(createBy, that.createBy) && Objects.equals(speakCreateByName, that.speakCreateByName) && Objects.equals(creatorRole, that.creatorRole) && Objects.equals(title, that.title) && Objects.equals(type, that.type) && Objects.equals(speakCreateByHeadImgUrl, that.speakCreateByHeadImgUrl) && Objects.equals(likesNum, that.likesNum) && Objects.equals(isBanned, that.isBanned) && Objects.equals(commentCreatorName, that.commentCreatorName) && Objects.equals(commentContent, that.commentContent);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals compares, so equal entries hash alike. All of these
        // fields are mutable, so changing one, say likesNum, while the entry sits in a HashSet or
        // serves as a HashMap key leaves it filed under its old hash, and lookups there no longer
        // find it.
        return Objects.hash(id, content, createBy, speakCreateByName, creatorRole, title, type, speakCreateByHeadImgUrl, likesNum, isLikes, rewardMoney, isBanned, commentCreatorName, commentContent);
    }
}
