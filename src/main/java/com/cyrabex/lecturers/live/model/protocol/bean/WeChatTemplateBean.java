/*
 * Holds one WeChat template id returned as a string.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

public class WeChatTemplateBean {
    private String templateId;

    public String getTemplateId() {
        return templateId;
    }
}
