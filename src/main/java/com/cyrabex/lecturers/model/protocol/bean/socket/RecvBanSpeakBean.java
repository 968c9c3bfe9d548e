/*
 * Push payload for a course's discussion ban or open state, with a flag for red packets; it can be
 * turned into a synthetic TOPIC_STATUS chat item.
 */
package com.cyrabex.lecturers.model.protocol.bean.socket;

import android.text.TextUtils;

import com.cyrabex.lecturers.model.data.MessageItemData;

/**
 * 课程禁言、开播推送bean
 *
 */
public class RecvBanSpeakBean{
    private String id;
    private String isBanned;
    private String topicId;
    //是否显示红包
    private String barrageFlag;

    public String getId() {
        return id;
    }

    public String getIsBanned() {
        return isBanned;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getBarrageFlag() {
        return barrageFlag;
    }

    //是否显示红包
    public boolean isShowRedPacket(){
        // Only an exact "N" shows red packets; null, "Y" or any other value returns false.
        return TextUtils.equals("N", barrageFlag);
    }

    //转换成MessageItemData
    public MessageItemData paseToMessageItemData(){
        // One timestamp feeds both the id and createTime, so the id reads "ban_speak_cmd " plus
        // that same millisecond string.
        String createTime = String.valueOf(System.currentTimeMillis());
        MessageItemData messageItemData = new MessageItemData();
        messageItemData.setId(String.format("ban_speak_cmd %s",createTime));
        // Only an exact "Y" counts as banned; null or any other value yields the opened message.
        if (TextUtils.equals("Y", getIsBanned())){
            messageItemData.setContent("讨论区已禁言");
        }else {
            messageItemData.setContent("讨论区已开放发言");
        }
        messageItemData.setCreateBy("");
        messageItemData.setCreateTime(createTime);
        messageItemData.setCreatorRole("");
        messageItemData.setSpeakCreateByName("");
        messageItemData.setSpeakCreateByHeadImgUrl("");
        messageItemData.setType("TOPIC_STATUS");
        messageItemData.setTitle("");

        messageItemData.setRewardMoney(0);
        return messageItemData;
    }
}
