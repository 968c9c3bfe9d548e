// Stand-in for the Aliyun log service Android SDK (com.aliyun.sls.android.sdk, the LOGClient API): only the members this app calls.
package com.aliyun.sls.android.sdk.core.auth;

public class StsTokenCredentialProvider extends CredentialProvider {
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;

    public StsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    @Override
    public String getAccessKeyId() {
        return accessKeyId;
    }

    @Override
    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    @Override
    public String getSecurityToken() {
        return securityToken;
    }
}
