/*
 * Stand-in for the Paytm PG SDK (com.paytm.pgsdk), which the registry does not serve (and a real
 * gateway would need a billing server that can't be had). No money moves: the transaction is
 * answered by `outcome`, asynchronously on the main looper as the gateway would. By default it
 * answers UNPAID, with the gateway's failed-transaction response. Tests may set another Outcome.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class PaytmPGService {

    /** Decides how a started transaction ends; it is called on the main looper. */
    public interface Outcome {
        void answer(Map<String, String> order, PaytmPaymentTransactionCallback callback);
    }

    /** The default: the payment fails, reported through onTransactionResponse. */
    public static final Outcome UNPAID = new Outcome() {
        @Override
        public void answer(Map<String, String> order, PaytmPaymentTransactionCallback callback) {
            Bundle response = new Bundle();
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("ORDERID", order.get("ORDER_ID"));
            response.putString("MID", order.get("MID"));
            response.putString("TXNAMOUNT", order.get("TXN_AMOUNT"));
            response.putString("RESPCODE", "227");
            response.putString("RESPMSG", "Payment failed: no payment was made");
            callback.onTransactionResponse(response);
        }
    };

    public static Outcome outcome = UNPAID;

    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final PaytmOrder started = order;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started == null) {
                    callback.someUIErrorOccurred("Transaction started without an order");
                } else {
                    outcome.answer(started.params, callback);
                }
            }
        });
    }
}
