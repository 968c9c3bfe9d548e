/*
 * Request body asking for a verification code sent to a mobile number; type names the purpose, one
 * of the four constant strings below.
 */
package com.cyrabex.lecturers.model.protocol.param;

public class AuthCodeParams {
    public static String GET_AUTH_CODE_FOR_VERIFY = "bind";
    public static String GET_AUTH_CODE_FOR_LOGIN = "login";
    public static String GET_AUTH_CODE_FOR_LIVE = "auth";
    public static String GET_AUTH_CODE_FOR_UPDATE_PASSWORD = "updatePassword";
    private String type;
    private String mobile;

    public AuthCodeParams(String codeType, String mobile) {
        this.type = codeType;
        this.mobile = mobile;
    }
}
