/*
 * Holds a topic id, a live id, a function name and a flag for saving a course setting.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class SaveCourseConfigParams {
    /**
     * Public, so code outside the class can pass it as the function argument.
     */
    public static final String PRODUCT_RECOMMEND = "product_recommend";

    private String topicId;
    private String liveId;
    private String function;
    private String flag;

    public SaveCourseConfigParams(String topicId, String liveId, String function, String flag) {
        this.topicId = topicId;
        this.liveId = liveId;
        this.function = function;
        this.flag = flag;
    }
}
