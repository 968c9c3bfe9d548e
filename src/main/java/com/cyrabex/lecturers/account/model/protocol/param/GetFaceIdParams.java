package com.cyrabex.lecturers.account.model.protocol.param;

/**
 * Body of the face-id request (sent as is, without the request envelope).
 */
public class GetFaceIdParams {

    private String appId;
    private String orderNo;
    private String name;
    private String idNo;
    private String userId;
    private String sign;

    public GetFaceIdParams(String appId, String orderNo, String name, String idNo, String userId, String sign) {
        this.appId = appId;
        this.orderNo = orderNo;
        this.name = name;
        this.idNo = idNo;
        this.userId = userId;
        this.sign = sign;
    }
}
