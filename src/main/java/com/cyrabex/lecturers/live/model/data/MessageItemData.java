/*
 * Mutable holder for one message row: its id and text, the author's name, role and avatar, like
 * count and like state, reward amount, ban flag, quoted comment fields, and several date fields.
 * equals and hashCode use the same fourteen fields. They leave out createTime, isCanDelete and the
 * date and display fields (dateStr, dateStrToShow, dateStrExcludeMinute, year, day, minTime,
 * isShowDateStr), so two items that differ only there compare equal.
 */
package com.cyrabex.lecturers.live.model.data;

import java.util.Objects;

public class MessageItemData {

    /**
     * Read through isCanDelete() and written through setCanDelete(); it is not part of equality.
     */
    private boolean isCanDelete;
    private String id;
    private String content;
    private String createBy;
    private String speakCreateByName;
    private String creatorRole;
    private String title;
    private String createTime;
    private String type;
    private String speakCreateByHeadImgUrl;
    /**
     * likesNum and isBanned are kept as strings, so equality compares their text as given, not a
     * number or boolean.
     */
    private String likesNum;
    private String isBanned;
    private String commentCreatorName;
    private String commentContent;
    /**
     * Date and display fields: they have setters but take no part in equals or hashCode.
     */
    private String dateStr;
    private String dateStrToShow;
    private int year;
    private int day;
    private String dateStrExcludeMinute;
    private long minTime;
    private boolean isShowDateStr;
    // 是否已点赞
    private boolean isLikes;
    // 打赏金额
    private double rewardMoney;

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

    public String getLikesNum() {
        return likesNum;
    }

    public void setLikesNum(String likesNum) {
        this.likesNum = likesNum;
    }

    public boolean isLikes() {
        return isLikes;
    }

    /**
     * The setter drops the "is" prefix but writes the isLikes field.
     */
    public void setLikes(boolean likes) {
        isLikes = likes;
    }

    public double getRewardMoney() {
        return rewardMoney;
    }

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

    public boolean isCanDelete() {
        return isCanDelete;
    }

    /**
     * The setter name drops the "is" prefix, matching setLikes and setShowDateStr.
     */
    public void setCanDelete(boolean canDelete) {
        isCanDelete = canDelete;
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

    @Override
    public boolean equals(Object object) {
        // getClass() rather than instanceof, so an instance of a subclass never equals a plain
        // MessageItemData.
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        MessageItemData that = (MessageItemData) object;
        // Double.compare treats two NaN rewards as equal and 0.0 and -0.0 as different, unlike ==.
        return isLikes == that.isLikes &&
                Double.compare(that.rewardMoney, rewardMoney) == 0 &&
                Objects.equals(id, that.id) &&
                Objects.equals(content, that.content) &&
                Objects.equals(createBy, that.createBy) &&
                Objects.equals(speakCreateByName, that.speakCreateByName) &&
                Objects.equals(creatorRole, that.creatorRole) &&
                Objects.equals(title, that.title) &&
                Objects.equals(type, that.type) &&
                Objects.equals(speakCreateByHeadImgUrl, that.speakCreateByHeadImgUrl) &&
                Objects.equals(likesNum, that.likesNum) &&
                Objects.equals(isBanned, that.isBanned) &&
                Objects.equals(commentCreatorName, that.commentCreatorName) &&
                Objects.equals(commentContent, that.commentContent);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal items hash alike. Each hashed field has
        // a setter, so changing one while the item sits in a hash-based collection leaves it under
        // its old hash.
        return Objects.hash(id, content, createBy, speakCreateByName,
                creatorRole, title, type, speakCreateByHeadImgUrl, likesNum,
                isLikes, rewardMoney, isBanned, commentCreatorName, commentContent);
    }
}
