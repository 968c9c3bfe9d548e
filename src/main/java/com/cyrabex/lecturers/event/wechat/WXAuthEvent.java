/*
 * Mutable event holding one text value, null until setText is called.
 */
package com.cyrabex.lecturers.event.wechat;

public class WXAuthEvent {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCode() {
        return text;
    }

    public void setCode(String code) {
        this.text = code;
    }
}
