/*
 * Holds a mobile and password pair set only by the constructor; no getter exposes either field.
 */
package com.cyrabex.lecturers.login.model.protocol.param;

public class PasswordLoginParams {

    private String mobile;
    private String password;

    public PasswordLoginParams(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

}
