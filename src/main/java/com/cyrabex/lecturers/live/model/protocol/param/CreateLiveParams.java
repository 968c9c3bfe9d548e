/*
 * Holds the values for creating a live: seven come from the caller, and the constructor fixes a
 * channel tag.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class CreateLiveParams {
    private String createDuty;
    private String mobile;
    private String wechat;
    private String code;
    private String messageId;
    private String isFocusQL;
    private String tagId;
    private String ch;

    public CreateLiveParams(String createDuty, String mobile, String wechat, String code, String messageId, String isFocusQL, String tagId) {
        this.createDuty = createDuty;
        this.mobile = mobile;
        this.wechat = wechat;
        this.code = code;
        this.messageId = messageId;
        this.isFocusQL = isFocusQL;
        this.tagId = tagId;
        // ch is not a constructor argument; every instance gets the constant "android_lecturer",
        // and nothing in the class changes it later.
        this.ch = "android_lecturer";
    }
}
