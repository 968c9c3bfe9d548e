/*
 * Holds a live id and a function name chosen by one of two builder methods.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class FunctionWhiteParams {
    private static final String PRODUCT_ON_SALE = "product_on_sale";
    private static final String TIPS_CARD = "tips_card";

    private String liveId;
    private String function;

    /**
     * Overwrites both fields on this same instance and returns it, so calling the other builder
     * afterwards replaces the function.
     */
    public FunctionWhiteParams buildProductOnSaleParams(String liveId){
        this.liveId = liveId;
        this.function = PRODUCT_ON_SALE;
        return this;
    }

    public FunctionWhiteParams buildTipsCardParams(String liveId){
        this.liveId = liveId;
        this.function = TIPS_CARD;
        return this;
    }
}
