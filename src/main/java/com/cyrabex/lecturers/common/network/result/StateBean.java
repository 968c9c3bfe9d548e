package com.cyrabex.lecturers.common.network.result;

/**
 * State of an answer: code 0 = ok, otherwise msg tells why.
 */
public class StateBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
