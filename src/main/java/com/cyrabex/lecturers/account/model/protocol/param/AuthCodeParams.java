/*
 * Request parameters that pair a verification-code purpose with a mobile number; the static
 * strings are the purpose values a caller passes as type.
 */
package com.cyrabex.lecturers.account.model.protocol.param;

public class AuthCodeParams {
    private String type;
    private String mobile;
    public static String GET_AUTH_CODE_FOR_VERIFY = "bind";
    public static String GET_AUTH_CODE_FOR_LOGIN = "login";
    public static String GET_AUTH_CODE_FOR_LIVE = "auth";
    public static String GET_AUTH_CODE_FOR_UPDATE_PASSWORD = "updatePassword";

    public AuthCodeParams(String type, String mobile) {
        this.type = type;
        this.mobile = mobile;
    }
}
