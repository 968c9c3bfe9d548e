/*
 * Carries whether a topic's shop is shown, read from the exact flag "Y".
 */
package com.cyrabex.lecturers.websocket.model.protocol.bean;

public class RecvProductOnSaleBean {

    /**
     "topicId": "6E2E9BCBE4ABFFB116FA6E639563F072",
     "flag":"Y/N" //Y显示商品，N隐藏商品
     */
    private String topicId;
    private String flag;

    public String getTopicId() {
        // Never returns null; a missing id becomes "".
        return topicId == null?"":topicId;
    }

    public boolean isShowShop() {
        return flag !=null && flag.equals("Y");
    }
}
