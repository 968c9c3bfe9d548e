/*
 * Real-name verification status from the backend. The three checks compare status with
 * TextUtils.equals against fixed strings, so a null or unrecognized status makes all three false.
 */
package com.cyrabex.lecturers.account.model.protocol.bean;

import android.text.TextUtils;

/**
 * APP实名认证
 */

public class RealNameAuthBean {
    /**
     * 认证申请结果，pass通过，sys_reject 系统驳回,reject 驳回,awaiting 等待审核
     */
    private String status;

    /**
     * 驳回原因
     */
    private String rejectReasons;
    private String liveNameCheck;
    private String userNameCheck;
    /**
     * 活体识别次数
     */
    private int livenessRecognitionCount;

    public String getStatus() {
        return status;
    }

    public boolean isPass() {
        return TextUtils.equals("pass", status);
    }

    /**
     * Both reject and sys_reject count as rejected, so telling them apart needs getStatus().
     */
    public boolean isReject() {
        return TextUtils.equals("reject", status) || TextUtils.equals("sys_reject", status);
    }

    public boolean isAwaiting() {
        return TextUtils.equals("awaiting", status);
    }

    public String getUserNameCheck() {
        return userNameCheck;
    }

    public String getLiveNameCheck() {
        return liveNameCheck;
    }

    public String getRejectReasons() {
        return rejectReasons;
    }

    public int getLivenessRecognitionCount() {
        return livenessRecognitionCount;
    }
}
