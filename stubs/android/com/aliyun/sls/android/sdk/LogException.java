// Stand-in for the Aliyun log service Android SDK (com.aliyun.sls.android.sdk, the LOGClient API): only the members this app calls.
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {
    private final String errorCode;
    private final String requestId;

    public LogException(String errorCode, String message, Throwable cause, String requestId) {
        super(message, cause);
        this.errorCode = errorCode;
        this.requestId = requestId;
    }

    public LogException(String errorCode, String message, String requestId) {
        this(errorCode, message, null, requestId);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getRequestId() {
        return requestId;
    }
}
