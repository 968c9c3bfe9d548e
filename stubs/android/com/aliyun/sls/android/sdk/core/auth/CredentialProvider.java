// Stand-in for the Aliyun log service Android SDK (com.aliyun.sls.android.sdk, the LOGClient API): only the members this app calls.
package com.aliyun.sls.android.sdk.core.auth;

public abstract class CredentialProvider {
    public abstract String getAccessKeyId();

    public abstract String getAccessKeySecret();

    /** Null for a plain access key pair. */
    public String getSecurityToken() {
        return null;
    }
}
