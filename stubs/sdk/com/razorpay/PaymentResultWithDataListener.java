/*
 * Stand-in for Razorpay Checkout (com.razorpay). The served SDK only talks to a billing server
 * that can't be had, so the app builds against this stand-in instead.
 * The listener the paying activity implements.
 */
package com.razorpay;

public interface PaymentResultWithDataListener {

    void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData);

    void onPaymentError(int code, String description, PaymentData paymentData);
}
