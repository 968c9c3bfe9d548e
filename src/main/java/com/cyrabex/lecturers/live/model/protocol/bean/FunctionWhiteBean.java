/*
 * Reports whether a feature whitelist flag is set, true only for exactly "Y".
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

public class FunctionWhiteBean {
    private String isWhite;
    public boolean isWhite(){
        return isWhite != null && isWhite.equals("Y");
    }
}
