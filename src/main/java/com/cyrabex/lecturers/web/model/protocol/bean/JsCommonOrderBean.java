package com.cyrabex.lecturers.web.model.protocol.bean;

import com.google.gson.annotations.SerializedName;

/**
 * js下单结果（v2/pay/commonOrder 返回）：微信支付参数
 */

public class JsCommonOrderBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName(value = "package", alternate = {"packageValue"})
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
