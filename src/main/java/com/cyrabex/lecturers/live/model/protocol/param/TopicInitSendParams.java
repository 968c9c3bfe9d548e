package com.cyrabex.lecturers.live.model.protocol.param;

/**
 * Frame the client sends over the live socket.
 */
public class TopicInitSendParams {
    private String id;
    private String category;
    private String msgType;
    private Object data;
    private String sendTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
