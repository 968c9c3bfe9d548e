/*
 * Pairs a callback id with a result holding a success flag and a message; both levels are set only
 * through their constructors and expose no getters.
 */
package com.cyrabex.lecturers.model.protocol.bean.js;

public class JsWeChatPlayCallBackBean {

    private String callbackId;
    private Data data;

    public JsWeChatPlayCallBackBean(String callbackId, Data data) {
        this.callbackId = callbackId;
        this.data = data;
    }

    public static class Data {

        private boolean status;
        private String msg;

        public Data(boolean status, String msg) {
            this.status = status;
            this.msg = msg;
        }
    }
}
