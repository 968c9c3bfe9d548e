/*
 * Bundles the state loaded when a topic opens. It holds the server's current time as a string, an
 * online count, a collected flag and a LiveTopicView with the topic's settings, owner entity and
 * the viewer's roles. LiveTopicView is mostly getters, plus one setter for the banned flag and two
 * boolean helpers that read string flags.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class InitTopicBean implements Serializable {

    private String currentTimeMillis;
    private LiveTopicView liveTopicView;
    private long onLineNum;
    private String isCollected;

    public String getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public LiveTopicView getLiveTopicView() {
        return liveTopicView;
    }

    public long getOnLineNum() {
        return onLineNum;
    }

    public String getIsCollected() {
        return isCollected;
    }

    /**
     * Inner class, not static, so each view keeps a reference to its InitTopicBean. Serializing a
     * view also serializes that outer bean, which is Serializable too.
     */
    public class LiveTopicView implements Serializable{
        private String backgroundUrl;
        /**
         * 直播间是否开通打赏功能【Y:开通，N：未开通】
         */
        private String isOpenReward;
        private String browseNum;
        private String liveId;
        private String remark;
        private String startTime;
        private String status;
        private String style;
        private String title;
        private String topic;
        private String type;
        private String isNeedAuth;
        /**
         * isBanned is the only field here with a setter, so it can be changed locally after
         * loading.
         */
        private String isBanned;
        private int money;
        /**
         * Entity and role objects are Serializable, which this Serializable view needs for its own
         * serialization.
         */
        private EntityViewBean entityView;
        private RoleEntityBean roleEntity;
        private String url;

        private String barrageFlag;
        /**
         * 是否有推荐的商品列表
         */
        private String productRecommend;

        public String getRemark() {
            return remark;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getStyle() {
            return style;
        }

        public String getTitle() {
            return title;
        }

        public String getTopic() {
            return topic;
        }

        public String getType() {
            return type;
        }

        public String getIsOpenReward() {
            return isOpenReward;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public RoleEntityBean getRoleEntity() {
            return roleEntity;
        }

        public EntityViewBean getEntityView() {
            return entityView;
        }

        public String getUrl() {
            return url;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public void setIsBanned(String isBanned) {
            this.isBanned = isBanned;
        }
        public String getIsBanned() {
            return isBanned;
        }

        public String getIsNeedAuth() {
            return isNeedAuth;
        }

        public int getMoney() {
            return money;
        }

        // barrageFlag 为 N 时显示红包
        public boolean isShowRedPacket(){
            return TextUtils.equals("N",barrageFlag);
        }

        /**
         * True only for exactly "Y"; null means no recommended products.
         */
        public boolean isProductRecommend() {
            return productRecommend != null && productRecommend.equals("Y");
        }
    }
}
