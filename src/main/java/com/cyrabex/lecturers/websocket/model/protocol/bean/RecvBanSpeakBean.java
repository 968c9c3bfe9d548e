/*
 * Carries a pushed discussion-ban change for one topic and turns it into a status line for the
 * chat list. The flags stay as the raw strings from the payload, and the boolean helpers compare
 * them to exact letters.
 */
package com.cyrabex.lecturers.websocket.model.protocol.bean;

import android.text.TextUtils;

import com.cyrabex.lecturers.live.model.data.MessageItemData;

public class RecvBanSpeakBean {

    /**
     "topicId": "9AB9BA12B2D548FC8829781D5BC6DDC0",
     "isBanned": "Y", //Y禁言，N否
     "barrageFlag":"N"//红包定时任务是否开启
     */

    private String id;
    private String isBanned;
    private String topicId;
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
    //红包定时任务是否开启,N开启，Y关闭
    public boolean isShowRedPacket() {
        // True only when barrageFlag is exactly "N"; "Y", null or any other value gives false.
        return TextUtils.equals("N",barrageFlag);
    }

    /**
     * Builds a local item rather than copying a server one. Its id and time come from the clock,
     * for example "ban_speak_cmd 12345" with createTime "12345". Two calls in the same millisecond
     * get the same id.
     */
    public MessageItemData paseToMessageItemData(){
        String xTime = String.valueOf(System.currentTimeMillis());
        MessageItemData messageItemData = new MessageItemData();
        String xId = String.format("ban_speak_cmd %s", xTime);
        messageItemData.setId(xId);
        // Only exactly "Y" gives the banned text; "N", null or anything else gives the reopened
        // text.
        if (TextUtils.equals("Y",this.getIsBanned())){
            messageItemData.setContent("讨论区已禁言");
        }else {
            messageItemData.setContent("讨论区已开放发言");
        }
        messageItemData.setCreateBy("");
        messageItemData.setCreateTime(xTime);
        messageItemData.setCreatorRole("");
        messageItemData.setSpeakCreateByName("");
        messageItemData.setSpeakCreateByHeadImgUrl("");
        // The TOPIC_STATUS type, with empty author fields and a zero reward, marks the item as a
        // status line rather than a user message.
        messageItemData.setType("TOPIC_STATUS");
        messageItemData.setTitle("");
        messageItemData.setRewardMoney(0);
        return messageItemData;
    }
}
