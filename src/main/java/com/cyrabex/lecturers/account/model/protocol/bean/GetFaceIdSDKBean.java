package com.cyrabex.lecturers.account.model.protocol.bean;

/**
 * Answer of the face-id service: code "0" = ok, msg, and the result.
 */
public class GetFaceIdSDKBean<T> {

    private String code;
    private String msg;
    private T result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
