/*
 * Forwards both send methods unchanged to net.HttpRequestClient and offers a ResultHandler with
 * the same three constructors, so callers in this package get identical behavior.
 */
package com.cyrabex.lecturers.net.request;

import android.app.Fragment;
import android.content.Context;

import java.lang.reflect.Type;

/**
 * Old name of net.HttpRequestClient (the class moved there).
 */
public class HttpRequestClient {

    public static <T> void sendPostRequest(String url, Object params, Type clazz,
                                           com.cyrabex.lecturers.net.HttpRequestClient.ResultHandler<T> resultHandler) {
        com.cyrabex.lecturers.net.HttpRequestClient.sendPostRequest(url, params, clazz, resultHandler);
    }

    public static <T> void sendGetRequest(String url, Class<T> clazz,
                                          com.cyrabex.lecturers.net.HttpRequestClient.ResultHandler<T> resultHandler) {
        com.cyrabex.lecturers.net.HttpRequestClient.sendGetRequest(url, clazz, resultHandler);
    }

    /**
     * Adds nothing of its own. Since it extends the net handler, an instance can be passed
     * straight to the forwarded methods.
     */
    public abstract static class ResultHandler<T> extends com.cyrabex.lecturers.net.HttpRequestClient.ResultHandler<T> {

        public ResultHandler(Context context) {
            super(context);
        }

        public ResultHandler(Fragment fragment) {
            super(fragment);
        }

        public ResultHandler(android.support.v4.app.Fragment fragment) {
            super(fragment);
        }
    }
}
