package com.fenneren.rimsapp.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.PlanPurchaseActivityNew;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonObject;
import com.paytm.pgsdk.PaytmPGService;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** The payment tests' part: buying a plan through the app, and the gateway stand-ins switched to paid. */
public final class Pay {

    private Pay() {
    }

    /** The purchase screen as the plan list and renew button open it, with the plan's details in. */
    public static PlanPurchaseActivityNew purchase(String planId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanPurchaseActivityNew.class);
        intent.putExtra("pid", planId);
        final PlanPurchaseActivityNew screen = Host.launch(intent);
        Host.idleUntil(() -> text(screen, R.id.package_amount).length() > 0);
        return screen;
    }

    /** Types the deposit and picks online payment; waits for the wallet and due details. */
    public static void depositOnline(final Activity screen, String deposit) {
        ((EditText) screen.findViewById(R.id.amount_payable)).setText(deposit);
        RadioGroup mode = screen.findViewById(R.id.rg_pay_mode);
        mode.getChildAt(1).performClick();
        Host.idleUntil(() -> screen.findViewById(R.id.wallet_amount).getVisibility() == View.VISIBLE);
    }

    /** Buys the plan with a deposit paid online and returns the gateway list it opens, loaded. */
    public static PaymentOptionsAvailable buyOnline(String planId, String deposit) {
        PlanPurchaseActivityNew screen = purchase(planId);
        depositOnline(screen, deposit);
        screen.findViewById(R.id.btnCreatePackage).performClick();
        return gateways();
    }

    /** Fills and sends the other-payment form; returns the gateway list it opens, loaded. */
    public static PaymentOptionsAvailable payOther(String amount, int reason, String comment) {
        MakeOtherPayment screen = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MakeOtherPayment.class));
        ((EditText) screen.findViewById(R.id.editAmount)).setText(amount);
        ((Spinner) screen.findViewById(R.id.spinner_reason)).setSelection(reason);
        ((EditText) screen.findViewById(R.id.editComment)).setText(comment);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.button_pay).performClick();
        return gateways();
    }

    /** The gateway list that was just started, once its rows are in. */
    public static PaymentOptionsAvailable gateways() {
        final PaymentOptionsAvailable list = Host.next();
        Host.idleUntil(() -> ((RecyclerView) list.findViewById(R.id.recycler_gateway)).getChildCount() == 3);
        return list;
    }

    /** Taps the card of the n-th gateway (0 Paytm, 1 PayU, 2 Razorpay as the seed lists them). */
    public static void tap(PaymentOptionsAvailable list, int row) {
        RecyclerView rows = list.findViewById(R.id.recycler_gateway);
        rows.getChildAt(row).findViewById(R.id.card_gateway).performClick();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The client's latest order on the server. */
    public static JsonObject lastOrder(LocalBackend server) {
        return server.records("orders").get(server.records("orders").size() - 1).getAsJsonObject();
    }

    /** Paytm answers paid: a success response for the order it was given. */
    public static void paytmPays() {
        PaytmPGService.outcome = (order, callback) -> {
            Bundle response = new Bundle();
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("ORDERID", order.get("ORDER_ID"));
            response.putString("MID", order.get("MID"));
            response.putString("TXNAMOUNT", order.get("TXN_AMOUNT"));
            response.putString("TXNID", "PTM" + order.get("ORDER_ID"));
            response.putString("RESPCODE", "01");
            response.putString("RESPMSG", "Txn Success");
            callback.onTransactionResponse(response);
        };
    }

    /** PayU answers paid: a successful transaction for the params it was given. */
    public static void payuPays() {
        PayUmoneyFlowManager.outcome = param -> {
            try {
                JSONObject result = new JSONObject().put("status", "success").put("txnid", param.getParams().get("txnid"))
                        .put("amount", param.getParams().get("amount")).put("udf3", param.getParams().get("udf3"))
                        .put("payuMoneyId", "PU" + param.getParams().get("udf3"));
                return new TransactionResponse(TransactionResponse.TransactionStatus.SUCCESSFUL,
                        new JSONObject().put("result", result).toString(), "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    /** Razorpay answers paid: a payment id and signature for the order it was opened with. */
    public static void razorpayPays() {
        Checkout.outcome = (options, listener) -> {
            try {
                String orderId = options.getString("order_id");
                listener.onPaymentSuccess("pay_" + orderId, new PaymentData(new JSONObject()
                        .put("razorpay_payment_id", "pay_" + orderId).put("razorpay_order_id", orderId)
                        .put("razorpay_signature", "sig_" + orderId)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    /** Back to the stand-ins' default: unpaid. */
    public static void unpaid() {
        PaytmPGService.outcome = PaytmPGService.UNPAID;
        PayUmoneyFlowManager.outcome = PayUmoneyFlowManager.UNPAID;
        Checkout.outcome = Checkout.UNPAID;
    }
}
