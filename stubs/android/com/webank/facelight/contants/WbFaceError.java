// Stand-in for the WeBank cloud face verification SDK (camera liveness capture on a device plus an outside comparison service): only the members this app calls.
package com.webank.facelight.contants;

public class WbFaceError {
    public static final String WBFaceErrorDomainParams = "WBFaceErrorDomainParams";
    public static final String WBFaceErrorDomainLoginServer = "WBFaceErrorDomainLoginServer";
    public static final String WBFaceErrorDomainNativeProcess = "WBFaceErrorDomainNativeProcess";

    private String domain;
    private String code;
    private String desc;
    private String reason;

    public WbFaceError() {
    }

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getDomain() {
        return domain;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "WbFaceError{domain=" + domain + ", code=" + code + ", desc=" + desc + ", reason=" + reason + "}";
    }
}
