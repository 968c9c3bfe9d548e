/*
 * Holds a topic's browse count, its current online count and a list of basic user info entries,
 * Serializable so it can be passed as one object.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;

import java.io.Serializable;
import java.util.List;

public class TopicOnlineInfoBean implements Serializable {
    private int browseNum;
    private int topicOnlineNum;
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
