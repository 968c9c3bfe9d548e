/*
 * Result payload of the faceId request; the presenter reads only faceId from it and treats a null
 * value as a failure.
 */
package com.cyrabex.lecturers.account.model.protocol.bean;

public class GetFaceIdBean {

    /**
     * 以下为有效数据字段
     * faceId      人脸ID
     */
    private String bizSeqNo;
    private String orderNo;
    private String faceId;

    public String getBizSeqNo() {
        return bizSeqNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getFaceId() {
        return faceId;
    }

}
