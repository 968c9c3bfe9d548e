/*
 * Carries a product put on display in a live topic, with prices, expiry and optional channel
 * charge plans. The Y/N flags stay as strings and are read through helpers that accept only exact
 * "Y". Numeric fields are typed even though the sample writes them as strings.
 */
package com.cyrabex.lecturers.websocket.model.protocol.bean;

import java.util.List;

public class RecvPutAwayProductBean {

    /**
     "topicId": "6E2E9BCBE4ABFFB116FA6E639563F072",
     "businessId": "C0FE14880F5AE5B4B43E514B15EDF11B",
     "productType": "LIVE",
     "title": "哈哈哈",
     "backgroundUrl": "",
     "url": "qlqm://topicdetails?topicId=C0FE14880F5AE5B4B43E514B15EDF11B",
     "price": "210",
     "promotion": "88",
     "expireTime": "280",
     "channelChargeConfigs": [
     {
     "status": "Y",
     "months": "3",
     "amount": "300",

     "discount": "10",
     "groupNum": "3"
     }
     ],
     "onSale": "Y",
     "top": "Y"
     */
    private String topicId;
    private String businessId;
    private String productType;
    private String title;
    private String backgroundUrl;
    private String url;
    /**
     * Price and promotion are doubles, so "210" in the payload reads as 210.0.
     */
    private double price;
    private double promotion;
    private String onSale;
    private String top;
    /**
     * Held as a number; the sample shows 280, and no unit is applied here.
     */
    private long expireTime;
    private String type;
    /**
     * Null when the payload has no such array; the getter returns this list itself.
     */
    private List<ChannelChargeConfig> channelChargeConfigs;

    public String getTopicId() {
        return topicId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getUrl() {
        return url;
    }

    public double getPrice() {
        return price;
    }

    public double getPromotion() {
        return promotion;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isOnSale() {
        // Null or any value other than exact "Y" counts as not on sale.
        return onSale != null && onSale.equals("Y");
    }

    public boolean isTop() {
        // Same rule as isOnSale: only "Y" gives true.
        return top != null && top.equals("Y");
    }

    public List<ChannelChargeConfig> getChannelChargeConfigs() {
        return channelChargeConfigs;
    }

    public String getType() {
        return type;
    }

    /**
     * One charge plan inside channelChargeConfigs, with amount, discount, group size and the flags
     * as raw strings.
     */
    public static class ChannelChargeConfig {
        /**
         "status": "Y",
         "months": "3",
         "amount": "300",
         "channelId": "7711",
         "discount": "10",
         "discountStatus": "N",
         "groupNum": "3"
         */
        private String status;
        /**
         * Stays 0 when the payload has no value for this field.
         */
        private int chargeMonths;
        private double amount;
        private double discount;
        private int groupNum;
        private String discountStatus;
        private String channelId;

        public double getAmount() {
            return amount;
        }

        public double getDiscount() {
            return discount;
        }

        public int getGroupNum() {
            return groupNum;
        }

        public int getChargeMonths() {
            return chargeMonths;
        }

        public String getDiscountStatus() {
            return discountStatus;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getStatus() {
            return status;
        }
    }
}
