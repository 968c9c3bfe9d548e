/*
 * Holds a list of tip cards. Each card has ids linking it to a live room and a topic, a style,
 * card image and target URLs, status fields, and creator and updater ids, all as raw strings.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

import java.util.List;

public class TopicTipsCardListBean {


    private List<TopicTipsCardListItemBean> dataList;

    public List<TopicTipsCardListItemBean> getDataList() {
        return dataList;
    }

    /**
     * Static nested, so entries exist without an outer list bean; no field has a setter.
     */
    public static class TopicTipsCardListItemBean{

        private String id;
        private String liveId;
        private String style;
        private String cardUrl;
        private String url;
        private String status;
        /**
         * extend and refStatus are passed through as opaque strings and are not parsed here.
         */
        private String extend;
        private String refStatus;
        private String topicId;
        private String createBy;
        private String updateBy;

        public String getId() {
            return id;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getStyle() {
            return style;
        }

        public String getCardUrl() {
            return cardUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getStatus() {
            return status;
        }

        public String getExtend() {
            return extend;
        }

        public String getRefStatus() {
            return refStatus;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getUpdateBy() {
            return updateBy;
        }
    }
}
