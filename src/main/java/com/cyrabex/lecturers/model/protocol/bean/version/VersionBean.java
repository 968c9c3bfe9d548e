/*
 * Describes an available app update and decides, through check, whether it should be offered. The
 * class and its nested UpdateConfig are both Serializable, so the whole object can be written with
 * Java serialization. UpdateConfig must keep that interface, or serializing a VersionBean that
 * holds one fails.
 */
package com.cyrabex.lecturers.model.protocol.bean.version;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.Serializable;

public class VersionBean implements Serializable {

    private String hasNewVersion; //是否有更新
    private String description; //更新描述
    private String packagePath; //安装包地址
    private String versionName; //版本名称
    private String packageMd5; //MD5
    private String forceUpdate; //是否强制更新
    private String versionCode; //版本号
    private UpdateConfig updateConfig; //更新配置

    /**
     * True only when hasNewVersion is exactly "Y", versionCode, versionName and packagePath are
     * non-empty, packagePath is an http or https URL, and versionCode exceeds 125; for example
     * "126" passes and "125" does not. A non-numeric versionCode such as "1.2" makes parseInt
     * throw NumberFormatException.
     */
    public boolean check() {
        if ("Y".equals(hasNewVersion)) {
            if (!TextUtils.isEmpty(versionCode) && !TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(packagePath) && URLUtil.isNetworkUrl(packagePath)) {
                if (125 < Integer.parseInt(versionCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getDescription() {
        return description;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getHasNewVersion() {
        return hasNewVersion;
    }

    public String getPackageMd5() {
        return packageMd5;
    }

    public String getPackagePath() {
        return packagePath;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public UpdateConfig getUpdateConfig() {
        return updateConfig;
    }

    public static class UpdateConfig implements Serializable {
        private int rule;
        private int alertHour;

        public int getRule() {
            return rule;
        }

        public int getAlertHour() {
            return alertHour;
        }
    }

}
