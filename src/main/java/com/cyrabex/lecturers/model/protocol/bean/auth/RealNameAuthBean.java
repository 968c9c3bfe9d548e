/*
 * Holds a real-name verification status and the reasons it was rejected; a status of "pass" reads
 * as passed, "reject" or "sys_reject" as rejected, and any other value, null included, as neither.
 */
package com.cyrabex.lecturers.model.protocol.bean.auth;

import android.text.TextUtils;

public class RealNameAuthBean {

    private String status;
    private String rejectReasons;

    public String getStatus() {
        return status;
    }

    public boolean isPass() {
        return TextUtils.equals("pass", status);
    }

    public boolean isReject() {
        return TextUtils.equals("reject", status) || TextUtils.equals("sys_reject", status);
    }

    public String getRejectReasons() {
        return rejectReasons;
    }
}
