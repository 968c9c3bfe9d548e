/*
 * Request body that pairs a code and its messageId with a mobile number and a password; the fields
 * are set only by the constructor.
 */
package com.cyrabex.lecturers.setting.model.protocol.param;

/**
 * 绑定手机号表单
 */
public class BindMobileParams {

    private String code;

    private String messageId;

    private String mobile;

    private String password;

    public BindMobileParams(String code, String messageId, String mobile, String password) {
        this.code = code;
        this.messageId = messageId;
        this.mobile = mobile;
        this.password = password;
    }
}
