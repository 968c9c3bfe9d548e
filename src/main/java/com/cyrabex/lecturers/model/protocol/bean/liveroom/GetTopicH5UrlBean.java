/*
 * Holds one url string, returned unchanged by its getter.
 */
package com.cyrabex.lecturers.model.protocol.bean.liveroom;

public class GetTopicH5UrlBean {

    private String url;

    public String getUrl() {
        return url;
    }

}
