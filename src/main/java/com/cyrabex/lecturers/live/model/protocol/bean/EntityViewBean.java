/*
 * Describes a live-room entity: its profile text, logo, status, fan and topic counts, plus two
 * Y-flags.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

import java.io.Serializable;

public class EntityViewBean implements Serializable {
    private int fansNum;
    private String id;
    private String introduce;
    /**
     * 是否是机构的客户管理员 【Y: 是】
     */
    private String isLiveAdmin;
    /**
     * 是否是机构下的V认证直播间 【Y: 是】
     */
    private String isLiveV;
    private String logo;
    private String name;
    private String status;
    private int topicNum;

    public int getFansNum() {
        return fansNum;
    }

    public String getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIsLiveV() {
        return isLiveV;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public int getTopicNum() {
        return topicNum;
    }

    /**
     * True only for exactly "Y"; null, "N" or any other value, including lowercase "y", gives
     * false. The sibling isLiveV flag is returned raw instead.
     */
    public boolean isLiveAdmin() {
        return isLiveAdmin != null && isLiveAdmin.equals("Y");
    }
}
