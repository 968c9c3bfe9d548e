/*
 * Holds a business id and a type string for a collect request.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class CollectTopicParams {
    private String businessId;
    private String type;

    /**
     * Delegates with the type "topic", so new CollectTopicParams("42") sets the same fields as new
     * CollectTopicParams("42", "topic").
     */
    public CollectTopicParams(String businessId) {
        this(businessId, "topic");
    }

    public CollectTopicParams(String businessId, String type) {
        this.businessId = businessId;
        this.type = type;
    }
}
