package com.cyrabex.lecturers.event;

/**
 * A live-room socket event (type 1 = connected, 0 = a frame with its text); MessageEvent is the
 * one posted.
 */
public abstract class SocketEvent {

    public abstract int getCode();

    public abstract String getMessage();

    public int getType() {
        return getCode();
    }

    public String getContent() {
        return getMessage();
    }
}
