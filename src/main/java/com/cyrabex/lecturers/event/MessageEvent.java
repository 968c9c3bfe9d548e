/*
 * Immutable event with an integer code and an optional message; the one-argument constructor
 * leaves the message null, so readers of getMessage must handle null.
 */
package com.cyrabex.lecturers.event;

public class MessageEvent extends SocketEvent {

    private int code;
    private String message;

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
