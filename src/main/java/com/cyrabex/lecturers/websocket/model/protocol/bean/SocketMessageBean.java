package com.cyrabex.lecturers.websocket.model.protocol.bean;

/**
 * Envelope of every socket frame; data is parsed again per msgType.
 */
public class SocketMessageBean<T> {
    private String id;
    private String category;
    private String msgType;
    private T data;
    private String sendTime;

    public String getMsgType() {
        return msgType;
    }

    public T getData() {
        return data;
    }

    public String getSendTime() {
        return sendTime;
    }
}
