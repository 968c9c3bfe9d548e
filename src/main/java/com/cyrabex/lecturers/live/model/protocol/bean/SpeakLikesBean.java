/*
 * Lists, for each speak id, its like total and whether the current user liked it.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

import java.util.List;

public class SpeakLikesBean {


    // 内容列表（只列出speakId、点赞数、当前用户是否点过赞）
    private List<LikesInfoBean> dataList;

    public List<LikesInfoBean> getDataList() {
        return dataList;
    }

    /**
     * Non-static inner class, so each entry refers to its enclosing SpeakLikesBean.
     */
    public class LikesInfoBean {
        // 是否点赞了
        private boolean isLikes;
        // 观点ID
        private String speakId;
        // 点赞总数
        private long likesNum;

        public boolean isLikes() {
            return isLikes;
        }

        public String getSpeakId() {
            return speakId;
        }

        public long getLikesNum() {
            return likesNum;
        }


    }
}
