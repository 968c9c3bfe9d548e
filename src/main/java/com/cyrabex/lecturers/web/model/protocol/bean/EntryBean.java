/*
 * Parsed from the "entry" string of the bridge's "pushNativePage" call and handed to
 * PageRouter.jumpByEntryBean.
 */
package com.cyrabex.lecturers.web.model.protocol.bean;

/**
 * 入口解析数据
 */

public class EntryBean {

    /**
     * Values that target can hold.
     */
    public static final String WEBPAGE = "webpage";
    public static final String FACEIDENTIFY = "faceIdentify";

    /**
     * target : webpage
     * params : {}
     * webUrl : https://www.baidu.com/
     */

    private String target;
    /**
     * Typed as Object so any JSON structure for params can be parsed.
     */
    private Object params;
    private String webUrl;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
