package com.cyrabex.lecturers.net;

/**
 * Name used by the request clients; the one class is net.exception.ApiException.
 */
public class ApiException extends com.cyrabex.lecturers.net.exception.ApiException {

    public ApiException(String message, int status) {
        super(message, status);
    }
}
