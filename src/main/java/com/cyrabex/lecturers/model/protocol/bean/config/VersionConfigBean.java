package com.cyrabex.lecturers.model.protocol.bean.config;

/**
 * Field names mirror the server JSON keys, so renaming them breaks deserialization.
 */
public class VersionConfigBean {

    private String h5_url;
    private String[] app_check_login_domains;

    public String getH5_url() {
        return h5_url;
    }

    public String[] getApp_check_login_domains() {
        return app_check_login_domains;
    }

}
