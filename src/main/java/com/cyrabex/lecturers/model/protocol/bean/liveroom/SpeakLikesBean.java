/*
 * Holds a list of like records, each pairing a speak id with a long like count and a liked flag;
 * the record class has getters only.
 */
package com.cyrabex.lecturers.model.protocol.bean.liveroom;

import java.util.List;

public class SpeakLikesBean {

    private List<LikesInfoBean> dataList;

    public List<LikesInfoBean> getDataList() {
        return dataList;
    }

    public class LikesInfoBean{
        private String speakId;
        private long likesNum;

        /**
         * 是否点过赞 true:已赞过  false:未赞
         */
        private boolean isLikes;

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
