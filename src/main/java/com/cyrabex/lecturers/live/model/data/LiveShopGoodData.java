/*
 * Turns a product bean, either a pushed RecvPutAwayProductBean or a queried
 * GetTopicTopProductBean, into display-ready card data: a type tag, image, title, two price
 * strings, expiry and a link. Each obtain method overwrites this instance's fields and returns
 * this, so one object can be refilled. Fields a variant does not set keep whatever an earlier call
 * left, for example timeMillis and sysTime outside the time-limited variants. Every variant passes
 * the first channel charge config through formatChannelChargeConfigData and then calls
 * formatPrice. formatPrice branches on product type to the topic or channel helpers and returns a
 * [promotion, original] pair.
 */
package com.cyrabex.lecturers.live.model.data;

import android.text.TextUtils;

import com.cyrabex.lecturers.common.util.MoneyFormat;
import com.cyrabex.lecturers.config.AppConstants;
import com.cyrabex.lecturers.live.model.protocol.bean.GetTopicTopProductBean;
import com.cyrabex.lecturers.websocket.model.protocol.bean.RecvPutAwayProductBean;

public class LiveShopGoodData {

    /**
     * Card kind tags stored in type and returned by getType; each obtain method writes exactly one
     * of them.
     */
    public static final String TYPE_NEW_GOOD = "type_new_good";
    public static final String TYPE_TOP_GOOD = "type_top_good";
    // 限时好物
    public static final String TYPE_TIME_LIMITED_GOOD = "TYPE_TIME_LIMITED_GOOD";

    /**
     * Discount status codes matched against ChannelChargeConfigData.getDiscountStatus(). Each code
     * picks the prefix label for the channel promotion price, and GP and P share the group-buy
     * label.
     */
    private static final String DISCOUNT_STATUS_K = "K";
    private static final String DISCOUNT_STATUS_N = "N";
    private static final String DISCOUNT_STATUS_Y = "Y";
    private static final String DISCOUNT_STATUS_P = "P";
    private static final String DISCOUNT_STATUS_GP = "GP";
    private static final String DISCOUNT_STATUS_UNLOCK = "UNLOCK";
    /**
     * Topic types matched against the bean's getType() in the topic branch of formatPrice.
     */
    private static final String TOPIC_TYPE_PUBLIC = "public";
    private static final String TOPIC_TYPE_CHARGE = "charge";
    private static final String TOPIC_TYPE_ENCRYPT = "encrypt";
    /**
     * Product types matched against getProductType(). A non-empty value outside these falls
     * through the switch and leaves both prices as empty strings.
     */
    private static final String PRODUCT_TYPE_TOPIC = "topic";
    private static final String PRODUCT_TYPE_CHANNEL = "channel";
    private static final String PRODUCT_TYPE_TRANING = "traning";
    private static final String PRODUCT_TYPE_LIVECAMP = "liveCamp";
    private static final String PRODUCT_TYPE_CUSTOM = "custom";

    private String type;
    private String imageUrl;
    private String title;
    private String promotionPrice;
    private String originalPrice;
    /**
     * Written only by the time-limited variants: the bean's expire time and the system time the
     * caller passes in.
     */
    private long timeMillis;
    private long sysTime;
    private String topicId;
    private String businessId;
    private String businessUrl;


    /*
    * 解析最新上架商品
    * */
    public LiveShopGoodData obtainNewGoodInfo(RecvPutAwayProductBean recvPutAwayProductBean) {
        type = TYPE_NEW_GOOD;
        imageUrl = recvPutAwayProductBean.getBackgroundUrl();
        title = recvPutAwayProductBean.getTitle();
        ChannelChargeConfigData channelChargeConfigData = null;
        // Only the first charge config is used. A null list, an empty list or a null first entry
        // leaves channelChargeConfigData null, and the channel branch of formatPrice then shows
        // the free label.
        if (recvPutAwayProductBean.getChannelChargeConfigs() != null
                && recvPutAwayProductBean.getChannelChargeConfigs().size() > 0
                && recvPutAwayProductBean.getChannelChargeConfigs().get(0) != null) {
            channelChargeConfigData = formatChannelChargeConfigData(recvPutAwayProductBean.getChannelChargeConfigs().get(0));
        }
        // priceGroup[0] is the promotion text and [1] the original. Both are null when the product
        // type is empty.
        String[] priceGroup = formatPrice(recvPutAwayProductBean.getProductType(),
                recvPutAwayProductBean.getType(), recvPutAwayProductBean.getPromotion(), recvPutAwayProductBean.getPrice(),
                channelChargeConfigData);
        promotionPrice = priceGroup[0];
        originalPrice = priceGroup[1];
        // topicId comes from the bean here, while the GetTopicTopProductBean variants store the
        // topicId the caller passes.
        topicId = recvPutAwayProductBean.getTopicId();
        businessId = recvPutAwayProductBean.getBusinessId();
        businessUrl = recvPutAwayProductBean.getUrl();
        return this;
    }

    /*
     * 解析置顶商品
     * */
    public LiveShopGoodData obtainTopGoodInfo(RecvPutAwayProductBean recvPutAwayProductBean) {
        // Same mapping as obtainNewGoodInfo; only the type tag differs.
        type = TYPE_TOP_GOOD;
        imageUrl = recvPutAwayProductBean.getBackgroundUrl();
        title = recvPutAwayProductBean.getTitle();
        ChannelChargeConfigData channelChargeConfigData = null;
        if (recvPutAwayProductBean.getChannelChargeConfigs() != null
                && recvPutAwayProductBean.getChannelChargeConfigs().size() > 0
                && recvPutAwayProductBean.getChannelChargeConfigs().get(0) != null) {
            channelChargeConfigData = formatChannelChargeConfigData(recvPutAwayProductBean.getChannelChargeConfigs().get(0));
        }
        String[] priceGroup = formatPrice(recvPutAwayProductBean.getProductType(),
                recvPutAwayProductBean.getType(), recvPutAwayProductBean.getPromotion(), recvPutAwayProductBean.getPrice(),
                channelChargeConfigData);
        promotionPrice = priceGroup[0];
        originalPrice = priceGroup[1];
        topicId = recvPutAwayProductBean.getTopicId();
        businessId = recvPutAwayProductBean.getBusinessId();
        businessUrl = recvPutAwayProductBean.getUrl();
        return this;
    }

    /*
     * 解析置顶商品
     * */
    public LiveShopGoodData obtainTopGoodInfo(String topicId, GetTopicTopProductBean getTopicTopProductBean) {
        // The query bean's own topic id is never read; the caller's topicId argument is stored
        // instead.
        type = TYPE_TOP_GOOD;
        imageUrl = getTopicTopProductBean.getBackgroundUrl();
        title = getTopicTopProductBean.getTitle();
        ChannelChargeConfigData channelChargeConfigData = null;
        if (getTopicTopProductBean.getChannelChargeConfigs() != null
                && getTopicTopProductBean.getChannelChargeConfigs().size() > 0
                && getTopicTopProductBean.getChannelChargeConfigs().get(0) != null) {
            channelChargeConfigData = formatChannelChargeConfigData(getTopicTopProductBean.getChannelChargeConfigs().get(0));
        }
        String[] priceGroup = formatPrice(getTopicTopProductBean.getProductType(),
                getTopicTopProductBean.getType(), getTopicTopProductBean.getPromotion(), getTopicTopProductBean.getPrice(),
                channelChargeConfigData);
        promotionPrice = priceGroup[0];
        originalPrice = priceGroup[1];
        this.topicId = topicId;
        businessId = getTopicTopProductBean.getBusinessId();
        businessUrl = getTopicTopProductBean.getUrl();
        return this;
    }

    /*
     * 解析限时好物
     * */
    public LiveShopGoodData obtainTimeLimitedGoodInfo(RecvPutAwayProductBean recvPutAwayProductBean, long sysTime) {
        // Same mapping as the other socket variant, plus the expiry and the caller's sysTime. Only
        // the two time-limited variants set these fields.
        type = TYPE_TIME_LIMITED_GOOD;
        imageUrl = recvPutAwayProductBean.getBackgroundUrl();
        title = recvPutAwayProductBean.getTitle();
        ChannelChargeConfigData channelChargeConfigData = null;
        if (recvPutAwayProductBean.getChannelChargeConfigs() != null
                && recvPutAwayProductBean.getChannelChargeConfigs().size() > 0
                && recvPutAwayProductBean.getChannelChargeConfigs().get(0) != null) {
            channelChargeConfigData = formatChannelChargeConfigData(recvPutAwayProductBean.getChannelChargeConfigs().get(0));
        }
        String[] priceGroup = formatPrice(recvPutAwayProductBean.getProductType(),
                recvPutAwayProductBean.getType(), recvPutAwayProductBean.getPromotion(), recvPutAwayProductBean.getPrice(),
                channelChargeConfigData);
        promotionPrice = priceGroup[0];
        originalPrice = priceGroup[1];
        timeMillis = recvPutAwayProductBean.getExpireTime();
        this.sysTime = sysTime;
        this.topicId = recvPutAwayProductBean.getTopicId();
        businessId = recvPutAwayProductBean.getBusinessId();
        businessUrl = recvPutAwayProductBean.getUrl();
        return this;
    }

    /*
     * 解析限时好物
     * */
    public LiveShopGoodData obtainTimeLimitedGoodInfo(String topicId, GetTopicTopProductBean getTopicTopProductBean, long sysTime) {
        type = TYPE_TIME_LIMITED_GOOD;
        imageUrl = getTopicTopProductBean.getBackgroundUrl();
        title = getTopicTopProductBean.getTitle();
        ChannelChargeConfigData channelChargeConfigData = null;
        if (getTopicTopProductBean.getChannelChargeConfigs() != null
                && getTopicTopProductBean.getChannelChargeConfigs().size() > 0
                && getTopicTopProductBean.getChannelChargeConfigs().get(0) != null) {
            channelChargeConfigData = formatChannelChargeConfigData(getTopicTopProductBean.getChannelChargeConfigs().get(0));
        }
        String[] priceGroup = formatPrice(getTopicTopProductBean.getProductType(),
                getTopicTopProductBean.getType(), getTopicTopProductBean.getPromotion(), getTopicTopProductBean.getPrice(),
                channelChargeConfigData);
        promotionPrice = priceGroup[0];
        originalPrice = priceGroup[1];
        // Expiry is taken from the query bean, while topicId comes from the argument, as in the
        // other query variant.
        timeMillis = getTopicTopProductBean.getExpireTime();
        this.sysTime = sysTime;
        this.topicId = topicId;
        businessId = getTopicTopProductBean.getBusinessId();
        businessUrl = getTopicTopProductBean.getUrl();
        return this;
    }

    /*
     * 获取购买价格，包括promotionPrice和originalPrice，优先返回promotionPrice
     * productType为空时两项均为null
     * */
    private String[] formatPrice(String productType, String topicType,
                                 double promotion, double price,
                                 ChannelChargeConfigData channelChargeConfigData) {
        // Array slots start as null, which is where the null pair for an empty productType comes
        // from. Examples: a public topic gives ["免费", ""] and an encrypt topic gives ["加密", ""].
        String[] priceGroup = new String[2];
        if (!TextUtils.isEmpty(productType)) {
            String promotionPrice = "";
            String originalPrice = "";
            switch (productType) {
                case PRODUCT_TYPE_TOPIC:
                    promotionPrice = formatTopicPromotionPrice(topicType, promotion);
                    originalPrice = formatTopicOriginalPrice(topicType, price);
                    break;
                case PRODUCT_TYPE_CHANNEL:
                    promotionPrice = formatChannelPromotionPrice(channelChargeConfigData);
                    originalPrice = formatChannelOriginalPrice(channelChargeConfigData);
                    break;
                case PRODUCT_TYPE_TRANING:
                    // Training products always show no price; both strings stay empty, so the swap
                    // below does not fire either.
                    promotionPrice = "";
                    originalPrice = "";
                    break;
                case PRODUCT_TYPE_LIVECAMP:
                case PRODUCT_TYPE_CUSTOM:
                    // promotion and price are formatted directly, with no topic type or charge
                    // config involved; the free fallback applies only when both formatted strings
                    // are empty.
                    promotionPrice = MoneyFormat.formatFenWithPrefix(promotion, "促销：¥");
                    originalPrice = MoneyFormat.formatFenWithPrefix(price, "¥");
                    // 都为空时，显示免费
                    if (promotionPrice.isEmpty() && originalPrice.isEmpty()) {
                        promotionPrice = "免费";
                    }
                    break;
            }
            // 排除promotionPrice为空，而originalPrice不为空的情况
            if (promotionPrice.isEmpty() && !originalPrice.isEmpty()) {
                promotionPrice = originalPrice;
                originalPrice = "";
            }
            priceGroup[0] = promotionPrice;
            priceGroup[1] = originalPrice;
        }
        return priceGroup;
    }

    /**
     * An empty, null or unknown topicType yields "".
     */
    private String formatTopicPromotionPrice(String topicType, double promotion) {
        String promotionPrice = "";
        if (!TextUtils.isEmpty(topicType)) {
            switch (topicType) {
                case TOPIC_TYPE_PUBLIC:
                    promotionPrice = "免费";
                    break;
                case TOPIC_TYPE_CHARGE:
                    promotionPrice = MoneyFormat.formatFenWithPrefix(promotion, "促销：¥");
                    break;
                case TOPIC_TYPE_ENCRYPT:
                    promotionPrice = "加密";
                    break;
            }
        }
        return promotionPrice;
    }

    /**
     * Only charge topics get an original price; every other topic type yields "".
     */
    private String formatTopicOriginalPrice(String topicType, double price) {
        String originalPrice = "";
        if (!TextUtils.isEmpty(topicType)) {
            switch (topicType) {
                case TOPIC_TYPE_PUBLIC:
                case TOPIC_TYPE_ENCRYPT:
                    originalPrice = "";
                    break;
                case TOPIC_TYPE_CHARGE:
                    originalPrice = MoneyFormat.formatFenWithPrefix(price, "¥");
                    break;
            }
        }
        return originalPrice;
    }

    /**
     * Checks run in order: a null config gives the free label, then a nonzero chargeMonths gives
     * "" so the monthly price from the original column is moved up by formatPrice, and otherwise
     * the discount status decides. An empty or unrecognised status yields "".
     */
    private String formatChannelPromotionPrice(ChannelChargeConfigData channelChargeConfigData) {
        String promotionPrice = "";
        if (channelChargeConfigData == null) {
            promotionPrice = "免费";
        } else if (channelChargeConfigData.getChargeMonths() != 0) {
            promotionPrice = "";
        } else {
            String discountStatus = channelChargeConfigData.getDiscountStatus();
            if (!TextUtils.isEmpty(discountStatus)) {
                switch (discountStatus) {
                    case DISCOUNT_STATUS_UNLOCK:
                        promotionPrice = MoneyFormat.formatFenWithPrefix(channelChargeConfigData.getDiscount(), "解锁：¥");
                        break;
                    case DISCOUNT_STATUS_GP:
                    case DISCOUNT_STATUS_P:
                        promotionPrice = MoneyFormat.formatFenWithPrefix(channelChargeConfigData.getDiscount(), "拼团：¥");
                        break;
                    case DISCOUNT_STATUS_K:
                        promotionPrice = MoneyFormat.formatFenWithPrefix(channelChargeConfigData.getDiscount(), "砍价：¥");
                        break;
                    case DISCOUNT_STATUS_N:
                        // The free label here is spelled "免费", as elsewhere in this
                        // class. Any caller comparing against the label must match this exact
                        // text.
                        promotionPrice = channelChargeConfigData.getAmount() == 0 ? "免费" : "";
                        break;
                    case DISCOUNT_STATUS_Y:
                        promotionPrice = MoneyFormat.formatFenWithPrefix(channelChargeConfigData.getDiscount(), "促销：¥");
                        break;
                }
            }
        }
        return promotionPrice;
    }

    /**
     * Uses the same precedence as formatChannelPromotionPrice: null config, then chargeMonths,
     * then discount status.
     */
    private String formatChannelOriginalPrice(ChannelChargeConfigData channelChargeConfigData) {
        String originalPrice = "";
        if (channelChargeConfigData == null) {
            originalPrice = "";
        } else if (channelChargeConfigData.getChargeMonths() != 0) {
            // The branch guarantees chargeMonths is nonzero before dividing. Example: a bean
            // amount of 36 with chargeMonths 12 becomes 3600 after scaling, and 3600 / 12 = 300 is
            // passed to formatFen, wrapped in "¥" and "月".
            originalPrice = "¥" + MoneyFormat.formatFen(channelChargeConfigData.getAmount() / channelChargeConfigData.getChargeMonths()) + "月";
        } else {
            String discountStatus = channelChargeConfigData.getDiscountStatus();
            if (!TextUtils.isEmpty(discountStatus)) {
                switch (discountStatus) {
                    case DISCOUNT_STATUS_UNLOCK:
                    case DISCOUNT_STATUS_GP:
                    case DISCOUNT_STATUS_P:
                    case DISCOUNT_STATUS_K:
                    case DISCOUNT_STATUS_Y:
                        originalPrice = MoneyFormat.formatFenWithPrefix(channelChargeConfigData.getAmount(), "¥");
                        break;
                    case DISCOUNT_STATUS_N:
                        // A zero amount gives "", pairing with the free label the promotion helper
                        // returns for the same case.
                        originalPrice = channelChargeConfigData.getAmount() == 0 ? "" : MoneyFormat.formatFenWithPrefix(channelChargeConfigData.getAmount(), "¥");
                        break;
                }
            }
        }
        return originalPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Null title is returned as "" so callers can bind it directly; topicId and businessId do the
     * same below.
     */
    public String getTitle() {
        if (title == null)
            return "";
        return title;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public long getSysTime() {
        return sysTime;
    }

    public String getType() {
        return type;
    }

    public String getTopicId() {
        if (topicId == null)
            return "";
        return topicId;
    }

    public String getBusinessId() {
        if (businessId == null)
            return "";
        return businessId;
    }

    /**
     * Null or empty yields "". A URL not starting with "http" is joined to AppConstants.h5BaseUrl
     * after one leading slash is removed, so "/a/b" becomes h5BaseUrl + "a/b". The slash is
     * removed from the stored businessUrl field itself, so the field changes on the first call.
     */
    public String getBusinessUrl() {
        String url = "";
        if (businessUrl != null && !businessUrl.isEmpty()) {
            // 没有http协议的url拼接上基础地址
            if (!businessUrl.startsWith("http") && !businessUrl.startsWith("https")) {
                // 有的url相对路径以/开头
                if (businessUrl.startsWith("/")) {
                    businessUrl = businessUrl.substring(1);
                }
                url = AppConstants.h5BaseUrl + businessUrl;
            } else {
                url = businessUrl;
            }
        }
        return url;
    }

    /**
     * Copies the bean's first charge config into the private holder, with amount and discount
     * multiplied by 100 before they reach MoneyFormat's fen-based formatters. chargeMonths and
     * discountStatus pass through unchanged. Note that the constructor takes chargeMonths second,
     * between amount and discount.
     */
    private ChannelChargeConfigData formatChannelChargeConfigData(RecvPutAwayProductBean.ChannelChargeConfig channelChargeConfig) {
        if (channelChargeConfig == null)
            return null;
        ChannelChargeConfigData channelChargeConfigData = new ChannelChargeConfigData(
                channelChargeConfig.getAmount() * 100,
                channelChargeConfig.getChargeMonths(),
                channelChargeConfig.getDiscount() * 100,
                channelChargeConfig.getDiscountStatus());
        return channelChargeConfigData;
    }

    /**
     * Overload for the query bean's own nested config type, with the same scaling and argument
     * order.
     */
    private ChannelChargeConfigData formatChannelChargeConfigData(GetTopicTopProductBean.ChannelChargeConfig channelChargeConfig) {
        if (channelChargeConfig == null)
            return null;
        ChannelChargeConfigData channelChargeConfigData = new ChannelChargeConfigData(
                channelChargeConfig.getAmount() * 100,
                channelChargeConfig.getChargeMonths(),
                channelChargeConfig.getDiscount() * 100,
                channelChargeConfig.getDiscountStatus());
        return channelChargeConfigData;
    }


    /**
     * Private holder for one charge config. Its values are set only in the constructor, and amount
     * and discount arrive already multiplied by 100.
     */
    private static class ChannelChargeConfigData {

        private double amount;
        private double discount;
        private int chargeMonths;
        private String discountStatus;

        ChannelChargeConfigData(double amount, int chargeMonths, double discount, String discountStatus) {
            this.amount = amount;
            this.discount = discount;
            this.chargeMonths = chargeMonths;
            this.discountStatus = discountStatus;
        }

        double getAmount() {
            return amount;
        }

        double getDiscount() {
            return discount;
        }

        int getChargeMonths() {
            return chargeMonths;
        }

        String getDiscountStatus() {
            return discountStatus;
        }
    }
}
