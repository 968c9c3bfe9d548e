/*
 * Holds an entity role and a topic role as plain strings with getters and setters; it is
 * Serializable, so it can sit inside the serializable topic view.
 */
package com.cyrabex.lecturers.model.protocol.bean.liveroom;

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
