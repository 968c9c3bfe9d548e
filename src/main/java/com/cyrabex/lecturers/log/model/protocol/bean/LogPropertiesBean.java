/*
 * The properties of one logged event, serialized with Gson inside LogDataBean. EventLogger fills
 * every field, with empty strings for those it was not given.
 */
package com.cyrabex.lecturers.log.model.protocol.bean;

public class LogPropertiesBean {

    private String page;
    private String region;
    private String pageId;
    private String position;
    private String businessId;
    private String extention;

    public void setPage(String page) {
        this.page = page;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setExtention(String extention) {
        this.extention = extention;
    }
}
