/*
 * Holds the user's role on the entity and on the topic as raw strings. Unlike most beans here it
 * has setters, so roles can be changed after creation.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

import java.io.Serializable;

public class RoleEntityBean implements Serializable {

    private String entityRole;
    private String topicRole;

    public String getEntityRole() {
        return entityRole;
    }

    public String getTopicRole() {
        return topicRole;
    }

    public void setEntityRole(String entityRole) {
        this.entityRole = entityRole;
    }

    public void setTopicRole(String topicRole) {
        this.topicRole = topicRole;
    }
}
