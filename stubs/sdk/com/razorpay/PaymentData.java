/*
 * Stand-in for Razorpay Checkout (com.razorpay). The served SDK only talks to a billing server
 * that can't be had, so the app builds against this stand-in instead.
 * What a payment attempt returned: the JSON data, and the ids read out of it.
 */
package com.razorpay;

import org.json.JSONObject;

public class PaymentData {

    private final JSONObject data;

    public PaymentData(JSONObject data) {
        this.data = data;
    }

    public String getPaymentId() {
        return data.optString("razorpay_payment_id", null);
    }

    public String getOrderId() {
        return data.optString("razorpay_order_id", null);
    }

    public String getSignature() {
        return data.optString("razorpay_signature", null);
    }

    public JSONObject getData() {
        return data;
    }
}
