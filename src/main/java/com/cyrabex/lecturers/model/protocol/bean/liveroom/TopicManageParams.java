/*
 * Bundles a status and a topic id, fixed at construction and exposing no getters.
 */
package com.cyrabex.lecturers.model.protocol.bean.liveroom;

public class TopicManageParams {

  private String status;
  private String topicId;

  public TopicManageParams(String status, String topicId) {
    this.status = status;
    this.topicId = topicId;
  }
}
