/*
 * Carries the end of a topic's live session and turns it into one fixed chat line.
 */
package com.cyrabex.lecturers.websocket.model.protocol.bean;

import com.cyrabex.lecturers.live.model.data.MessageItemData;

public class RecvLiveEndMessageBean {

    /**
     "topicId": "9AB9BA12B2D548FC8829781D5BC6DDC0"
     */

    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    /**
     * Fills a local item whose id and time come from the clock, for example "end_live_cmd 12345"
     * with createTime "12345". The content is constant, and the LIVE_END type tells the list it is
     * an end marker.
     */
    public MessageItemData paseToMessageItemData() {
        String xTime = String.valueOf(System.currentTimeMillis());
        MessageItemData messageItemData = new MessageItemData();
        String xId = String.format("end_live_cmd %s", xTime);
        messageItemData.setId(xId);
        messageItemData.setContent("课程直播结束");
        messageItemData.setCreateBy("");
        messageItemData.setCreateTime(xTime);
        messageItemData.setCreatorRole("");
        messageItemData.setSpeakCreateByName("");
        messageItemData.setSpeakCreateByHeadImgUrl("");
        messageItemData.setType("LIVE_END");
        messageItemData.setTitle("");
        messageItemData.setRewardMoney(0);
        return messageItemData;
    }
}
