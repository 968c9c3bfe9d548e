/*
 * Push payload for a live course ending, holding only the topic id, and able to build a LIVE_END
 * chat item to show it.
 */
package com.cyrabex.lecturers.model.protocol.bean.socket;

import com.cyrabex.lecturers.model.data.MessageItemData;

/**
 * 直播结束推送服务的bean
 *
 */

public class RecvLiveEndMessageBean {
    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    //转换成MessageItemData
    public MessageItemData paseToMessageItemData(){
        // Id is "end_live_cmd " plus the current millis, also used as createTime; topicId is not
        // copied, sender fields are blank and reward is 0.
        String createTime = String.valueOf(System.currentTimeMillis());
        MessageItemData messageItemData = new MessageItemData();
        messageItemData.setId(String.format("end_live_cmd %s",createTime));
        messageItemData.setContent("课程直播结束");
        messageItemData.setCreateBy("");
        messageItemData.setCreateTime(createTime);
        messageItemData.setCreatorRole("");
        messageItemData.setSpeakCreateByName("");
        messageItemData.setSpeakCreateByHeadImgUrl("");
        messageItemData.setType("LIVE_END");
        messageItemData.setTitle("");

        messageItemData.setRewardMoney(0);
        return messageItemData;
    }
}
