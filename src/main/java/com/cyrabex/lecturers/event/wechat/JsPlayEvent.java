/*
 * Mutable event with a value set through its setter, and a public other field that has a getter
 * but is assigned directly.
 */
package com.cyrabex.lecturers.event.wechat;

public class JsPlayEvent {
    public String other;
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOther() {
        return other;
    }

    public String getCommand() {
        return value;
    }

    public void setCommand(String command) {
        this.value = command;
    }

    public String getMessage() {
        return other;
    }
}
