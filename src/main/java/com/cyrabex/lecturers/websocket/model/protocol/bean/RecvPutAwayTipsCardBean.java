/*
 * Carries a tip card for a live topic and whether it is currently up. isShowThisBoard reads only
 * refStatus, so the separate status flag does not affect it. extend is kept as the raw JSON text
 * the sample describes and is not parsed here.
 */
package com.cyrabex.lecturers.websocket.model.protocol.bean;

public class RecvPutAwayTipsCardBean {

    /**
     "topicId": "6E2E9BCBE4ABFFB116FA6E639563F072",
     "id": 37,//商品id
     "liveId": "655453E111648E09CEBCECDE72D96FD2",//专栏id
     "style":2,//商品样式；1：普通样式；2：报名卡片；活动卡片待定
     "cardUrl": "",
     "url": "",
     "status": "Y", //是否显示
     "extend":"",//扩展字段，json串{"freeTryConfig":{"status":1,"duration":20}}
     "refStatus": "down",//操作卡片在直播中的状态：up上架，down下架
     "createTime": 1536308434366,
     "createBy": "",
     "updateTime": 1536308434366,
     "updateBy": ""
     */

    private String topicId;
    private long id;
    private String liveId;
    /**
     * Kept as a string although the sample sends a number such as 2.
     */
    private String style;//商品样式；1：普通样式；2：报名卡片；活动卡片待定
    private String cardUrl;
    private String url;
    private String status;
    /**
     * Unparsed JSON text, for example the freeTryConfig object in the sample; callers decode it.
     */
    private String extend;
    private String refStatus;
    private long createTime;
    private String createBy;
    private long updateTime;
    private String updateBy;

    public boolean isShowThisBoard() {
        // Exact, case-sensitive "up" gives true; "down", null or "UP" gives false.
        return refStatus !=null && refStatus.equals("up");
    }

    public String getTopicId() {
        return topicId;
    }

    public long getId() {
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

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }
}
