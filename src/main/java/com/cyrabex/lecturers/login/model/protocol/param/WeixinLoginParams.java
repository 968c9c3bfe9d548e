/*
 * Wraps a single code string, set by the constructor and exposed by no getter.
 */
package com.cyrabex.lecturers.login.model.protocol.param;

public class WeixinLoginParams {

    private String code;

    public WeixinLoginParams(String code) {
        this.code = code;
    }

}
