/*
 * Holds the data for opening a topic: a nested topic view, a server time kept as a string, an
 * online count and a collected flag. The nested LiveTopicView carries the topic's settings, a role
 * entity and a barrage flag that decides whether the red packet shows. Both classes are
 * Serializable, so the whole object can be written as one stream. isBanned is the only field in
 * either class with a setter.
 */
package com.cyrabex.lecturers.model.protocol.bean.liveroom;

import android.text.TextUtils;

import java.io.Serializable;

public class InitTopicBean implements Serializable {

    private LiveTopicView liveTopicView;
    private String currentTimeMillis;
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

    public class LiveTopicView implements Serializable{

        private String topic;
        private String startTime;// 开始时间
        private String isOpenReward;// 是否打赏 Y开启
        private String remark;//备注
        private String style;
        private String title;// 话题标题
        private String type;// 话题类型
        private String liveId;
        private String status;// 状态
        private String url;
        private String backgroundUrl;// 背景图
        private String isBanned;//禁言

        /**
         * The only setter in either class here, so the banned state can change on an existing
         * instance.
         */
        public void setIsBanned(String isBanned) {
            this.isBanned = isBanned;
        }

        public String getIsBanned() {
            return isBanned;
        }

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

        //浏览数量
        private String browseNum;

        public String getBrowseNum() {
            return browseNum;
        }


        /**
         * Carries the entity and topic roles; its class is Serializable, so this view stays
         * serializable.
         */
        private RoleEntityBean roleEntity;

        public RoleEntityBean getRoleEntity() {
            return roleEntity;
        }


        public String getUrl() {
            return url;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public String getIsNeedAuth() {
            return isNeedAuth;
        }

        private String isNeedAuth;

        public int getMoney() {
            return money;
        }

        private int money;
        private String barrageFlag; //N 显示  Y 不显示

        /**
         * Returns true only for a barrageFlag of exactly "N"; "Y", null or any other value gives
         * false.
         */
        public boolean isShowRedPacket(){
           return TextUtils.equals("N", barrageFlag);
        }
    }

}
