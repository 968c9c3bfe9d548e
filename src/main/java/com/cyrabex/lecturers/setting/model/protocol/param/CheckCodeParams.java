/*
 * Request body for the code check: the mobile number, the typed code and the messageId from the
 * earlier send.
 */
package com.cyrabex.lecturers.setting.model.protocol.param;

public class CheckCodeParams {
    private String mobile;
    private String code;
    private String messageId;

    public CheckCodeParams(String mobile, String code, String messageId) {
        this.mobile = mobile;
        this.code = code;
        this.messageId = messageId;
    }
}
