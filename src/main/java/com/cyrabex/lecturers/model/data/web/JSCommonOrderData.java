/*
 * Mutable holder of order parameters for payment: three strings plus an orderData value of any
 * type, each set and read through plain accessors.
 */
package com.cyrabex.lecturers.model.data.web;

/**
 * 订单参数
 */
public class JSCommonOrderData {
    /**
     * 支付方式
     */
    private String type;
    /**
     * 订单信息
     */
    private String aos;
    /**
     * 渠道
     */
    private String channel;
    /**
     * 订单参数
     */
    private Object orderData;

    public String getType() {
        return type;
    }

    public String getAos() {
        return aos;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Typed as Object, so callers must cast or convert it themselves; nothing here checks what it
     * holds.
     */
    public Object getOrderData() {
        return orderData;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAos(String aos) {
        this.aos = aos;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOrderData(Object orderData) {
        this.orderData = orderData;
    }
}
