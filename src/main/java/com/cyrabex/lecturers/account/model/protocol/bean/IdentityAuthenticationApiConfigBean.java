/*
 * Signing config returned by the config request. The presenter requires a non-empty openApiSign
 * and passes appId, nonce and license on unchecked to the faceId and SDK steps.
 */
package com.cyrabex.lecturers.account.model.protocol.bean;

/**
 * 获取实名认证配置参数，后台返回数据
 */
public class IdentityAuthenticationApiConfigBean {
    private String openApiSign;
    private String nonce;
    private String appId;
    private String license;

    public String getOpenApiSign() {
        return openApiSign;
    }

    public String getNonce() {
        return nonce;
    }

    public String getAppId() {
        return appId;
    }

    public String getLicense() {
        return license;
    }
}
