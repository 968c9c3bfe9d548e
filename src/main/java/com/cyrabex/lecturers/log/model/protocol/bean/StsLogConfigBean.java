/*
 * Upload settings from lecturer/common/stsLogConfig: temporary credentials, the log service
 * endpoint, project, log store, topic and source, and how many seconds the credentials last.
 */
package com.cyrabex.lecturers.log.model.protocol.bean;

public class StsLogConfigBean {

    private String accessKeyID;
    private String accessKeySecret;
    private String securityToken;
    private String endPoint;
    private String projectName;
    private String logStore;
    private String topic;
    private String source;
    private Long expiration;

    public String getAccessKeyID() {
        return accessKeyID;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getLogStore() {
        return logStore;
    }

    public String getTopic() {
        return topic;
    }

    public String getSource() {
        return source;
    }

    public Long getExpiration() {
        return expiration;
    }
}
