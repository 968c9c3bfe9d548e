/*
 * Carries one chat message pushed into a topic, together with the comment it may quote. Nearly
 * every field is kept as the raw string from the payload. Only rewardMoney is a number: a price in
 * yuan for reward messages. paseToMessageItemData copies a subset of fields into the list model
 * that the chat view uses.
 */
package com.cyrabex.lecturers.websocket.model.protocol.bean;

import com.cyrabex.lecturers.live.model.data.MessageItemData;

/**
 "commentId": "9AB9BA12B2D548FC8829781D5BC6DDC0",//留言id
 "commentContent": "这篇课程写的非常好",//留言内容
 "commentCreateBy": "",//留言人id
 "commentCreateByName": "",//留言人名称
 "commentType":"TOPIC_TEXT",//评论内容类型：TOPIC_TEXT文案，TOPIC_IMG图片，TOPIC_AUDIO语音
 "commentCreateByHeadImgUrl": "",//留言人头像
 "content": "知识的深处是黄金",//
 "createBy": "",
 "createTime": "2018-08-24 10:42:33",
 "createTimeView": "2018-08-24 10:42:33",
 "creatorRole": "专栏",
 "dateStr": "1536137434436",
 "fileId": "9AB9BA12B2D548FC8829781D5BC6DDCB",//语音id
 "id": "9AB9BA12B2D548FC8829781D5BC6DDC0",//发言id
 "isMicReply": "N",
 "isReplay": "N",
 "speakType":"TOPIC_TEXT",//发言类型：TOPIC_VOICE语音,TOPIC_TEXT文本 TOPIC_IMG图片,
 "likesNum": "15",
 "liveId": "2f59be0f244309c50dff89540664ed7c",
 "publishStatus": "Y",
 "quotes": [留言引用列表,
 "responseTime": "2018-08-24 10:42:10",
 "second": "8",//语音时长
 "speakCreateByHeadImgUrl": "",//发言人头像
 "speakCreateByName": "",//发言人名称
 "topicId": "9AB9BA12B2D548FC8829781D5BC6DDC0",
 "type": "LIVING",////类型地推类型，UNBLOCK解锁信息，LIVING普通信息，FREE_CHAT免费咨询
 "rewardMoney": 15.00,//属于打赏消息时，消息价格（单位：元，保留两位有效数字）
 "title": "课程改变世界"
 */
public class RecvTopicMessageBean {


    /**
     * The message body; the sample shows it alongside a separate commentContent for the quoted
     * comment.
     */
    private String content;
    private String commentId;
    private String commentContent;
    private String commentCreateBy;
    private String commentCreateByName;
    private String commentCreateByHeadImgUrl;
    private String commentType;//评论内容类型：TOPIC_TEXT文案，TOPIC_IMG图片，TOPIC_AUDIO语音
    private String createBy;
    /**
     * Kept as the formatted text from the server, for example "2018-08-24 10:42:33", and not
     * parsed here.
     */
    private String createTime;
    private String createTimeView;
    private String creatorRole;
    private String dateStr;
    private String fileId;
    private String id;
    private String isMicReply;
    private String isReplay;
    private String likesNum;
    private String liveId;
    private String publishStatus;
    private String responseTime;
    /**
     * Audio length as text, for example "8"; it only applies to voice messages and is not copied
     * into the list item.
     */
    private String second;
    private String speakCreateByHeadImgUrl;
    private String speakCreateByName;
    private String topicId;
    private String type;
    /**
     * Zero when the payload has no value for it, so a non-reward message carries 0.0.
     */
    private double rewardMoney;
    private String title;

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

    public String getTitle() {
        return title;
    }

    /**
     * Unlike the synthetic ban and live-end items, the id comes from the server, so it stays
     * stable across calls. Twelve fields are copied. Others such as commentId, fileId, second,
     * likesNum and speakType are not carried into the item. Values are passed through as they are,
     * nulls included.
     */
    public MessageItemData paseToMessageItemData() {
        MessageItemData messageItemData = new MessageItemData();
        messageItemData.setId(this.getId());
        messageItemData.setContent(this.getContent());
        messageItemData.setCreateBy(this.getCreateBy());
        messageItemData.setCreateTime(this.getCreateTime());
        messageItemData.setCreatorRole(this.getCreatorRole());
        messageItemData.setSpeakCreateByName(this.getSpeakCreateByName());
        messageItemData.setSpeakCreateByHeadImgUrl(this.getSpeakCreateByHeadImgUrl());
        messageItemData.setType(this.getType());
        messageItemData.setTitle(this.getTitle());
        messageItemData.setRewardMoney(this.getRewardMoney());
        // The quoted comment's author name and text go with the message, so the item can show the
        // quote without a lookup.
        messageItemData.setCommentCreatorName(this.getCommentCreateByName());
        messageItemData.setCommentContent(this.getCommentContent());
        return messageItemData;
    }


}
