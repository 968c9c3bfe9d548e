/*
 * Getter-only payload for a new discussion message pushed over the socket, covering the speak, its
 * creator, an optional reply comment and a reward amount. paseToMessageItemData copies a subset of
 * these into a MessageItemData for the message list. The remaining fields are reachable only
 * through their getters.
 */
package com.cyrabex.lecturers.model.protocol.bean.socket;

import com.cyrabex.lecturers.model.data.MessageItemData;

/**
 * 新消息推送的bean
 *
 */
public class RecvTopicMessageBean {
    private String commentContent;
    private String commentCreateBy;
    private String commentCreateByHeadImgUrl;
    private String commentCreateByName;
    private String commentId;
    private String commentType;
    private String content;
    private String createBy;
    private String createTime;
    private String createTimeView;
    private String creatorRole;
    private String dateStr;
    private String fileId;
    private String id;
    /**
     * isMicReply and isReplay are raw strings; nothing in this class maps them to booleans.
     */
    private String isMicReply;
    private String isReplay;
    private String likesNum;
    private String liveId;
    private String publishStatus;
    /**
     * responseTime, second and createTimeView are kept as strings and not parsed here.
     */
    private String responseTime;
    private String second;
    private String speakCreateByHeadImgUrl;
    private String speakCreateByName;
    private String topicId;
    //讨论区消息类型
    private String type;
    /**
     * 奖励红包金额
     */
    private double rewardMoney;
    //类型红包
    public static final String TYPE_STRING_REDPACKET = "redpacket";

    public String getCommentId() {
        return commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentCreateBy() {
        return commentCreateBy;
    }

    public String getCommentCreateByName() {
        return commentCreateByName;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getCommentCreateByHeadImgUrl() {
        return commentCreateByHeadImgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeView() {
        return createTimeView;
    }

    public String getCreatorRole() {
        return creatorRole;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getFileId() {
        return fileId;
    }

    public String getId() {
        return id;
    }

    public String getIsMicReply() {
        return isMicReply;
    }

    public String getIsReplay() {
        return isReplay;
    }

    public String getLikesNum() {
        return likesNum;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public String getSecond() {
        return second;
    }

    public String getSpeakCreateByHeadImgUrl() {
        return speakCreateByHeadImgUrl;
    }

    public String getSpeakCreateByName() {
        return speakCreateByName;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getType() {
        return type;
    }

    public double getRewardMoney() {
        return rewardMoney;
    }

    //转换成MessageItemData
    public MessageItemData paseToMessageItemData(){
        // Unlike the ban and live-end builders, id and createTime come from the payload, so
        // converting the same push twice gives items with equal ids.
        MessageItemData messageItemData = new MessageItemData();
        messageItemData.setId(getId());
        messageItemData.setContent(getContent());
        messageItemData.setCreateBy(getCreateBy());
        messageItemData.setCreateTime(getCreateTime());
        messageItemData.setCreatorRole(getCreatorRole());
        messageItemData.setSpeakCreateByName(getSpeakCreateByName());
        messageItemData.setSpeakCreateByHeadImgUrl(getSpeakCreateByHeadImgUrl());
        messageItemData.setType(getType());
        // Title is always blank; commentId, commentCreateBy, commentType, fileId, likesNum, second
        // and the other fields with no setter call here do not reach the item.
        messageItemData.setTitle("");

        messageItemData.setRewardMoney(getRewardMoney());
        // Comment name and content are copied even for messages that are not replies, so they can
        // be null on the item.
        messageItemData.setCommentCreatorName(getCommentCreateByName());
        messageItemData.setCommentContent(getCommentContent());
        return messageItemData;
    }



}
