/*
 * Request body for the "v2/pay/commonOrder" call, built by Gson from the web page's JSON. Its four
 * fields are sent as the page supplied them.
 */
package com.cyrabex.lecturers.web.model.data;

/**
 * js下单数据（请求下单接口--入参）
 */

public class JSCommonOrderData {
    private String type;
    private String aos;
    private String channel;
    /**
     * Typed as Object so the nested structure of the order is not fixed by this class.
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
