/*
 * Holds a mobile number, code and messageId, set only by the constructor and exposed by no getter.
 */
package com.cyrabex.lecturers.login.model.protocol.param;

public class CodeLoginParams {

    private String mobile;
    private String code;
    private String messageId;

    public CodeLoginParams(String mobile, String code, String messageId) {
        this.mobile = mobile;
        this.code = code;
        this.messageId = messageId;
    }

}
