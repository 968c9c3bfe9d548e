/*
 * Holds a single template id, read through its getter; nothing here assigns it.
 */
package com.cyrabex.lecturers.model.protocol.bean.js;

public class WeChatTemplateBean {

    private String templateId;

    public String getTemplateId() {
        return templateId;
    }
}
