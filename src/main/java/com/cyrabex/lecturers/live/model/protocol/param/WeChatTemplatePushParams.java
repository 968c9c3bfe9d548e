/*
 * Holds the type, recipient and template values for a template push; the constructor sets every
 * field once, and nothing changes them afterwards.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class WeChatTemplatePushParams {
    private String type;
    private String openId;            //公众号OpenId
    private String templateId;        //模板ID
    private String scene;             //场景

    public WeChatTemplatePushParams(String type, String openId, String templateId, String scene) {
        this.type = type;
        this.openId = openId;
        this.templateId = templateId;
        this.scene = scene;
    }
}
