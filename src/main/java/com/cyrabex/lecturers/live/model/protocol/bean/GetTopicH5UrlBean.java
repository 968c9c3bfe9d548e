/*
 * Holds one H5 page URL for a topic.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

public class GetTopicH5UrlBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
