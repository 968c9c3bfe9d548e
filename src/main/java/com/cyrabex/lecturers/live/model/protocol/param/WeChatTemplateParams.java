/*
 * Wraps a single type string, set once by the constructor.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class WeChatTemplateParams {
    private String type;

    public WeChatTemplateParams(String type) {
        this.type = type;
    }
}
