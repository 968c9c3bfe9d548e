/*
 * Request body to bind a mobile number, carrying the received code, its messageId and a password;
 * set once in the constructor, with no getters.
 */
package com.cyrabex.lecturers.model.protocol.param;

public class BindMobileParams {
    private String code;
    private String messageId;
    private String mobile;
    private String password;

    public BindMobileParams(String code, String messageId, String mobile, String password){
        this.code = code;
        this.messageId = messageId;
        this.mobile = mobile;
        this.password = password;
    }
}
