/*
 * Holds a topic's online count, its total browse count and a list of user info entries, all
 * read-only; it is Serializable, so serializing it also serializes each listed user entry.
 */
package com.cyrabex.lecturers.model.protocol.bean.liveroom;

import com.cyrabex.lecturers.model.protocol.bean.BaseUserInfoBean;

import java.io.Serializable;
import java.util.List;

public class TopicOnlineInfoBean implements Serializable {

  private int topicOnlineNum;//直播间在线人数

  private int browseNum;//当前话题浏览总人数

  private List<BaseUserInfoBean> dataList;

  public int getBrowseNum() {
    return browseNum;
  }

  public int getTopicOnlineNum() {
    return topicOnlineNum;
  }

  public List<BaseUserInfoBean> getDataList() {
    return dataList;
  }
}
