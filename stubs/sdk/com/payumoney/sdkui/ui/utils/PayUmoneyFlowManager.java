/*
 * Stand-in for the PayUmoney SDK UI (com.payumoney.sdkui.ui.utils), which the registry does not
 * serve (and a real gateway would need a billing server that can't be had). No money moves and no
 * PayUmoney user ever signs in. The flow's end is decided by `outcome` and handed back, on the
 * main looper as the real flow's screen would, to the activity's onActivityResult with
 * REQUEST_CODE_PAYMENT and RESULT_OK. By default it answers UNPAID, with a failed transaction.
 * Tests may set another Outcome.
 */
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.PayumoneyError;
import com.payumoney.core.entity.TransactionResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class PayUmoneyFlowManager {

    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    /**
     * Decides how a started flow ends; it is called on the main looper. A response without a
     * payu response is handed back as an error (ResultModel under "result").
     */
    public interface Outcome {
        TransactionResponse answer(PayUmoneySdkInitializer.PaymentParam paymentParam);
    }

    /** The default: the payment fails, and the gateway's answer says so. */
    public static final Outcome UNPAID = new Outcome() {
        @Override
        public TransactionResponse answer(PayUmoneySdkInitializer.PaymentParam paymentParam) {
            HashMap<String, String> params = paymentParam.getParams();
            JSONObject result = new JSONObject();
            try {
                result.put("status", "failure");
                result.put("txnid", params.get("txnid"));
                result.put("amount", params.get("amount"));
                result.put("key", params.get("key"));
                result.put("productinfo", params.get("productInfo"));
                result.put("firstname", params.get("firstName"));
                result.put("email", params.get("email"));
                result.put("udf3", params.get("udf3"));
                result.put("error_Message", "Payment failed: no payment was made");
                return new TransactionResponse(TransactionResponse.TransactionStatus.FAILED,
                        new JSONObject().put("result", result).toString(), "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    };

    public static Outcome outcome = UNPAID;

    public static void startPayUMoneyFlow(final PayUmoneySdkInitializer.PaymentParam paymentParam, final Activity activity,
                                          int style, boolean overrideResultScreen) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TransactionResponse response = outcome.answer(paymentParam);
                Intent data = new Intent();
                data.putExtra(INTENT_EXTRA_TRANSACTION_RESPONSE, response);
                if (response == null || response.getPayuResponse() == null) {
                    data.putExtra("result", new ResultModel(new PayumoneyError(response)));
                }
                try {
                    // onActivityResult is protected; the real flow reaches it through its own screen.
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) {
                        throw (RuntimeException) e.getCause();
                    }
                    throw new IllegalStateException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** No PayUmoney user signs in through the stand-in. */
    public static boolean isUserLoggedIn(Context context) {
        return false;
    }

    public static void logoutUser(Context context) {
    }
}
