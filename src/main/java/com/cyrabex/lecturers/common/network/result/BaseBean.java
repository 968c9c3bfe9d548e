package com.cyrabex.lecturers.common.network.result;

/**
 * Envelope of every answer: {state:{code,msg}, data}.
 */
public class BaseBean<T> {

    private StateBean state;
    private T data;

    public StateBean getState() {
        return state;
    }

    public T getData() {
        return data;
    }
}
