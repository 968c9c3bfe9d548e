/*
 * Describes a product promoted within a topic: display text and images, price and promotion,
 * expiry, the server time, a weight and a list of per-channel charge options. It and its nested
 * config are Serializable, so the whole object graph can be passed through Java serialization.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class GetTopicTopProductBean implements Serializable {
    private String backgroundUrl;
    private String businessId;
    private String buttonText;
    private List<ChannelChargeConfig> channelChargeConfigs;
    private long expireTime;
    private double price;
    private String productType;
    private double promotion;
    /**
     * Server time delivered with the product, kept apart from the device clock.
     */
    private long sysTime;
    private String title;
    private String top;
    private String type;
    private String url;
    private long weight;

    public long getSysTime() {
        return sysTime;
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

    public String getButtonText() {
        return buttonText;
    }

    public double getPrice() {
        return price;
    }

    public double getPromotion() {
        return promotion;
    }

    /**
     * top is a string flag; only exactly "Y" counts as topped, so null or any other value yields
     * false.
     */
    public boolean isTop() {
        return top != null && top.equals("Y");
    }

    public long getWeight() {
        return weight;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getType() {
        return type;
    }

    public List<ChannelChargeConfig> getChannelChargeConfigs() {
        return channelChargeConfigs;
    }

    /**
     * Static nested, so it can be built and serialized without an outer product instance.
     */
    public static class ChannelChargeConfig implements Serializable{
        private double amount;
        private String channelId;
        private int chargeMonths;
        private double discount;
        /**
         * discountStatus is kept as a raw string with no boolean helper, unlike top.
         */
        private String discountStatus;
        private int groupNum;
        private String id;
        private String status;

        public String getId() {
            return id;
        }

        public String getChannelId() {
            return channelId;
        }

        public int getChargeMonths() {
            return chargeMonths;
        }

        public double getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public double getDiscount() {
            return discount;
        }

        public String getDiscountStatus() {
            return discountStatus;
        }

        public int getGroupNum() {
            return groupNum;
        }
    }
}
