/*
 * Stand-in for Razorpay Checkout (com.razorpay). The served SDK only talks to a billing server
 * that can't be had, so the app builds against this stand-in instead. No money moves and no
 * checkout screen shows: open() hands the payment to `outcome`, on the main looper as the real
 * checkout would answer, with the activity as the listener. By default it answers UNPAID, through
 * onPaymentError. Tests may set another Outcome.
 */
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Checkout {

    /** Decides how an opened checkout ends; it is called on the main looper. */
    public interface Outcome {
        void answer(JSONObject options, PaymentResultWithDataListener listener);
    }

    /** The default: the payment is not made, reported through onPaymentError. */
    public static final Outcome UNPAID = new Outcome() {
        @Override
        public void answer(JSONObject options, PaymentResultWithDataListener listener) {
            String description = "Payment failed: no payment was made";
            JSONObject error = new JSONObject();
            try {
                error.put("description", description);
                error.put("order_id", options.optString("order_id"));
                listener.onPaymentError(0, description, new PaymentData(new JSONObject().put("error", error)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    };

    public static Outcome outcome = UNPAID;

    /** The real SDK fetches its checkout page ahead; the stand-in has nothing to fetch. */
    public static void preload(Context context) {
    }

    /** The real SDK shows the image on its checkout page; the stand-in shows no page. */
    public void setImage(int drawable) {
    }

    public void open(final Activity activity, final JSONObject options) {
        if (!(activity instanceof PaymentResultWithDataListener)) {
            throw new IllegalArgumentException("The activity must implement PaymentResultWithDataListener");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                outcome.answer(options, (PaymentResultWithDataListener) activity);
            }
        });
    }
}
