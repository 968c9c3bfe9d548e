package com.cyrabex.lecturers.net.exception;

/**
 * A request the server answered with a state code other than 0, or a local network failure
 * (10086 no network, 10087 server unreachable, 10088 empty body).
 */
public class ApiException extends Exception {

    private int status;

    public ApiException(String message, int status) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
