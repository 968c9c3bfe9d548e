package com.cyrabex.lecturers.model.protocol.bean.config;

/**
 * Licence key and URL as delivered in the lecturer config.
 */
public class LiveLicenceBean {

    private String licenceKey;
    private String licenceUrl;

    public String getLicenceKey() {
        return licenceKey;
    }

    public String getLicenceUrl() {
        return licenceUrl;
    }
}
