package com.cyrabex.lecturers.live.model.protocol.bean;

/**
 * Reply of lecturer/topic/save: the id of the saved course.
 */
public class TopicIdBean {
    private String id;

    public String getId() {
        return id;
    }
}
