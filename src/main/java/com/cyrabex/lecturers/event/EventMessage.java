/*
 * Immutable event carrying one string value, read back through getValue.
 */
package com.cyrabex.lecturers.event;

public class EventMessage {

    private String value;

    public EventMessage(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
