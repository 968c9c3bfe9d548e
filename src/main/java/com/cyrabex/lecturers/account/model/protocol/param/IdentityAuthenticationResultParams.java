/*
 * Request parameters holding an order number and a nonce, fixed at construction, with no getters.
 */
package com.cyrabex.lecturers.account.model.protocol.param;

public class IdentityAuthenticationResultParams {

    private String orderNo;
    private String nonce;

    public IdentityAuthenticationResultParams(String orderNo, String nonce) {
        this.orderNo = orderNo;
        this.nonce = nonce;
    }
}
