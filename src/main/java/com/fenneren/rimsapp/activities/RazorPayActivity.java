/*
 * Runs a Razorpay checkout for an order described in the launching intent's extras, then reports
 * the payment result to the app server. onCreate reads the order fields and calls startPayment,
 * which builds the checkout options and opens Checkout; the SDK then calls back onPaymentSuccess
 * or onPaymentError on this activity. On success, the payment id, order id and signature, plus any
 * stored package details, are posted to one of two capture endpoints chosen by the "type" extra.
 * The server's reply decides whether AfterPaymentActivity is opened. Analytics entries are saved
 * through analyzer at checkout start, in each payment callback and on a server error.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RazorPayActivity extends BaseActivity implements NetworkResponseListener,PaymentResultWithDataListener {

    private  final String TAG = this.getClass().getSimpleName();
    /**
     * Set from the "type" extra; the value "1" selects the alternate capture endpoint in
     * onPaymentSuccess.
     */
    private String type = "";
    /**
     * Assigned only in setClickListeners; startPayment and the payment callbacks call it, so they
     * depend on that method having run first.
     */
    AppAnalyzer analyzer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_razor_pay);
        startMyActivtiy();

        // Without extras no checkout is started, and the screen stays open showing only its
        // toolbar.
        if(getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                String orderId = bundle.getString("id");
                String merchantName = bundle.getString("merchant_name");
                String amount = bundle.getString("amount");
                String receiptId = bundle.getString("receipt");
                String currency = bundle.getString("currency");
                String phoneNo = bundle.getString("client_number");
                String email_id = bundle.getString("client_email");
                // Bundle.getString returns null for a missing key, so type can be null here
                // instead of the empty default.
                type = bundle.getString("type");
                startPayment(orderId, merchantName, amount,currency, receiptId, email_id, phoneNo);

            }
        }


    }

    @Override
    protected final void initContext() {
        this.context = this;
        this.currentActivity = this;

    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void setClickListeners() {
        analyzer = new AppAnalyzer(context);
    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Make Payment");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    public void startPayment(String order_id,String mNaame,String amount,String currency,String receiptId,String email,String contact) {
        final Checkout co = new Checkout();
        co.setImage(R.drawable.logo);

        try {
            JSONObject options = new JSONObject();
            options.put("name", mNaame);
            // The receipt id becomes the checkout description. Amount and currency are passed
            // exactly as given in the extras, with no conversion here.
            options.put("description", receiptId);
            options.put("order_id", order_id);
            options.put("currency", currency);
            options.put("amount", amount);

           JSONObject preFill = new JSONObject();
           preFill.put("email", email);
           preFill.put("contact", contact);

            options.put("prefill", preFill);
            Map<String, String> reportMap = new HashMap<String, String>();
            // The full options JSON, including the prefilled email and phone, is written to
            // analytics before the checkout opens.
            reportMap.put("action", TAG + "::Checkout Started-->" + options.toString());
            analyzer.saveAnalytics(reportMap);

            // Checkout.open hands control to Razorpay's payment screen; the outcome arrives later
            // through onPaymentSuccess or onPaymentError.
            co.open(currentActivity, options);
        } catch (Exception e) {
            // Any failure while building the options or opening the checkout is recorded and
            // logged, but the activity stays open and the user sees no message.
            Map<String, String> reportMap = new HashMap<String, String>();
            reportMap.put("action", TAG + "::Error in starting Razorpay Checkout-->" + e.getMessage());
            analyzer.saveAnalytics(reportMap);
            Logger.info(TAG, "Error in starting Razorpay Checkout" +e);
        }
    }



    @Override
    public void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData) {
        try {
            String paymentId = paymentData.getPaymentId();
            String razorpaySignature = paymentData.getSignature();
            String razorOrderId = paymentData.getOrderId();
            // Without a network nothing is sent and the activity stays open; the analytics entry
            // below is still saved.
            if (CommonUtils.isNetworkAvailable(context)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                params.put("razor_pay_id",paymentId);
                params.put("razor_order_id",razorOrderId);
                params.put("razor_pay_signature",razorpaySignature);
                // Each package value from shared preferences is sent only when present and valid,
                // so the server receives between zero and four of these optional keys.
                if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("package_group_id"))) {
                    params.put("pkg_grp_id",  SharedPrefUtils.getInstance(currentActivity).getString("package_group_id"));
                }
                if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("package_locality_id"))) {
                    params.put("pkg_locality_id",  SharedPrefUtils.getInstance(currentActivity).getString("package_locality_id"));
                }
                if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("due_lead"))) {
                    params.put("pkg_due_lead",  SharedPrefUtils.getInstance(currentActivity).getString("due_lead"));
                }
                if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("due_date"))) {
                    params.put("pkg_due_date",  SharedPrefUtils.getInstance(currentActivity).getString("due_date"));
                }
                String url = ApiURLS.PAYMENT_TO_RAZORPAY_CAPTURE;
                // Any value other than "1" keeps the default capture URL. A null type makes equals
                // throw, and the catch below turns that into a toast and finish.
                if(type.equals("1")){
                    url = ApiURLS.PAYMENT_TO_RAZORPAY_CAPTURE_OTHER;
                }

                NetworkRequestHandler requestHandler = new NetworkRequestHandler(context, this);
                // Both endpoints use the same ApiId, so onSuccessResponse handles either reply the
                // same way.
                requestHandler.getStringResponse(url, ApiURLS.ApiId.PAYMENT_TO_RAZORPAY_CAPTURE, 1, params, null, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("Unable to get response", false);
            finish();
        }

        // This runs after the try block whatever happened inside it, even after finish was called
        // in the catch.
        Map<String, String> reportMap = new HashMap<String, String>();
        reportMap.put("action", TAG + "::onPaymentSuccess-->" + paymentData.getData().toString());
        analyzer.saveAnalytics(reportMap);

    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        Map<String, String> reportMap = new HashMap<String, String>();
        reportMap.put("action", TAG + "::onPaymentError-->" + paymentData.getData().toString());
        analyzer.saveAnalytics(reportMap);
        // A payment error is only recorded before the screen closes; no message is shown and
        // nothing is sent to the server.
        finish();

    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        if (apiId == ApiURLS.ApiId.PAYMENT_TO_RAZORPAY_CAPTURE) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int errorCode = jsonParser.getError();
            // On any other success or error value, or when getObjectData returns null, nothing is
            // shown and the activity stays open.
            if (success == 1 && errorCode == 0) {
                JSONObject jsonObject = jsonParser.getObjectData();
                if (jsonObject != null) {
                    String responseCode = null;
                    String transactionAmount = null;
                    String responseMessage = null;
                    String transactionId = null;
                    String user_type = null;

                    // Each field is read only if present, so absent ones stay null in the bundle
                    // passed on.
                    if (jsonObject.has("RESPCODE")) {
                        responseCode = jsonObject.optString("RESPCODE");
                    }
                    if (jsonObject.has("TXNAMOUNT")) {
                        transactionAmount = jsonObject.optString("TXNAMOUNT");
                    }
                    if (jsonObject.has("RESPMSG")) {
                        responseMessage = jsonObject.optString("RESPMSG");
                    }
                    if (jsonObject.has("TXNID")) {
                        transactionId = jsonObject.optString("TXNID");
                    }
                    if(jsonObject.has("user_type")){
                        user_type = jsonObject.optString("user_type");
                    }


                    Bundle bundle = new Bundle();
                    bundle.putString("response_code", responseCode);
                    bundle.putString("resp_msg", responseMessage);
                    bundle.putString("txn_amount", transactionAmount);
                    bundle.putString("txnId", transactionId);
                    bundle.putString("user_type", user_type);
                    // AfterPaymentActivity opens only when the message, code and amount are all
                    // valid, while txnId and user_type may still be null. Otherwise the server's
                    // message, or a fixed fallback text, is shown as a toast.
                    if (CommonUtils.isValidString(responseMessage) && CommonUtils.isValidString(responseCode) && CommonUtils.isValidString(transactionAmount)) {
                        startNewActivity(currentActivity, AfterPaymentActivity.class, bundle);
                    } else {
                        String message = jsonParser.getMessage();
                        if (CommonUtils.isValidString(message)) {
                            showToast(message, false);
                        } else {
                            showToast("Unable to get response", false);
                        }
                    }
                    // The screen closes in both branches once a data object was returned.
                    finish();
                }


            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String errorResponse, int code) {
        // The raw error body and HTTP code are recorded before the toast, and the screen then
        // closes, so no retry is made from here.
        Map<String, String> reportMap = new HashMap<String, String>();
        reportMap.put("action", TAG + "::onErrorResponse-->" + errorResponse + "--code--" + code);
        analyzer.saveAnalytics(reportMap);
        showToast(MessageFormat.format("Server responded with {0} Error.", code), false);
        finish();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        return false;
    }
}
