/*
 * Takes payment parameters from the launching intent's extras, builds a Paytm order from them and
 * starts a transaction against Paytm's production service, with this activity receiving the SDK
 * callbacks. When the SDK reports a result, the fields of its response bundle are copied into
 * strings and posted, together with stored client, session and package values, to one of two
 * server endpoints chosen by the "type" extra. The server's reply comes back through
 * onSuccessResponse, which passes the response code, message, amount, transaction id, user type
 * and type on to AfterPaymentActivity. The SDK's error and cancel callbacks show a toast, record
 * an analytics entry and close the screen.
 */
package com.fenneren.rimsapp.payment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.AfterPaymentActivity;
import com.fenneren.rimsapp.activities.BaseActivity;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaytmGatewayActivity extends BaseActivity implements PaytmPaymentTransactionCallback, NetworkResponseListener {
    /**
     * Simple class name, put in front of every analytics action string so the entries show which
     * screen recorded them.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Holds the "type" extra from onCreate. It picks the endpoint for the SDK result and is passed
     * on unchanged to AfterPaymentActivity. It becomes null if the extra is missing, and null is
     * then treated like any value other than "1".
     */
    private String type = "";

    /**
     * Assigned only in setClickListeners. The transaction, authentication, UI and web-page
     * callbacks use this field; the two cancel callbacks create their own AppAnalyzer.
     */
    AppAnalyzer analyzer;

    @Override
    protected final void initContext() {
        // Both point at this activity. The network handler, the preference lookups and the
        // navigation to the next screen take them from here.
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void setClickListeners() {
        /*--------------Initialize Analytics------------*/
        analyzer = new AppAnalyzer(context);
    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Make Payment");
        // Toolbar back navigation only closes the screen; nothing is sent to the server.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_gateway);
        startMyActivtiy();
        // A missing extras bundle takes the same toast-and-finish path as the inner check, so no
        // payment is started.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                type = extras.getString("type");
                String checksum = extras.getString("checksum");
                String order_id = extras.getString("order_id");
                String pay_status = extras.getString("pay_status");
                String mid = extras.getString("mid");
                String customer_id = extras.getString("customer_id");
                String it_id = extras.getString("it_id");
                String channel_id = extras.getString("channel_id");
                String txnAmount = extras.getString("txn_amount");
                String email = extras.getString("email");
                String mobile = extras.getString("mobile");
                String callbackURL = extras.getString("callback");
                String websiteC = extras.getString("website");
                Logger.info("--checksum--", checksum);
                // The values go in exactly as read. Any missing extra arrives as null and is
                // stored under its key in the order map, except the email, which gets a fallback.
                initializePaytmPayment(checksum, order_id, pay_status, mid, customer_id, it_id, channel_id, txnAmount, email, mobile, callbackURL, websiteC);
            } else {
                showToast("Unable to create package", false);
                finish();
            }
        } else {
            showToast("Unable to create package", false);
            finish();
        }
    }


    /**
     * Maps the incoming values onto the upper-case parameter keys of a PaytmOrder and starts the
     * SDK flow. The checksum from the extras goes in as CHECKSUMHASH beside the other values
     * without being recomputed here.
     */
    private void initializePaytmPayment(String checksumHash, String order_id, String paymentStatus, String mID, String custId, String industryTypID, String channelId, String txnAmount, String email, String mobile, String callbackURL, String websiteC) {
        //getting paytm service
        PaytmPGService Service = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("MID", mID);
        paramMap.put("ORDER_ID", order_id);
        paramMap.put("CUST_ID", custId);
        paramMap.put("MOBILE_NO", mobile);
        // An email that fails isValidString is replaced by a fixed placeholder address, so the
        // EMAIL key is always present in the order.
        if(CommonUtils.isValidString(email)){
            paramMap.put("EMAIL", email);
        }else{
            paramMap.put("EMAIL", "customer@example.com");
        }

        paramMap.put("CHANNEL_ID", channelId);
        paramMap.put("TXN_AMOUNT", txnAmount);
        paramMap.put("WEBSITE", websiteC);
        paramMap.put("INDUSTRY_TYPE_ID", industryTypID);
        paramMap.put("CALLBACK_URL", callbackURL);
        paramMap.put("CHECKSUMHASH", checksumHash);

        PaytmOrder Order = new PaytmOrder(paramMap);
        //initializing the paytm service
        Service.initialize(Order, null);
        //finally starting the payment transaction
        Service.startPaymentTransaction(PaytmGatewayActivity.this, true, false, PaytmGatewayActivity.this);

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false reports the menu item as not handled.
        return false;
    }


    /**
     * Handles the server's reply to the posted gateway result. Only PAYTM_RESPONSE is processed,
     * and both endpoints use that id. The reply continues only when the parser reports success 1
     * and error 0; for example, success 1 with error 1 goes to the else branch.
     */
    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        if (apiId == ApiURLS.ApiId.PAYTM_RESPONSE) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            if (success == 1 && error == 0) {
                JSONObject responseObj = jsonParser.getObjectData();
                if (responseObj != null) {
                    // A key missing from the data object leaves its variable null, and that null
                    // is put into the bundle as it is.
                    String response_code = null, txnamount = null, resp_msg = null, txnId = null, user_type = null;

                    if (responseObj.has("RESPCODE")) {
                        response_code = responseObj.optString("RESPCODE");
                    }
                    if (responseObj.has("TXNAMOUNT")) {
                        txnamount = responseObj.optString("TXNAMOUNT");
                    }
                    if (responseObj.has("RESPMSG")) {
                        resp_msg = responseObj.optString("RESPMSG");
                    }
                    if (responseObj.has("TXNID")) {
                        txnId = responseObj.optString("TXNID");
                    }
                    if (responseObj.has("user_type")) {
                        user_type = responseObj.optString("user_type");
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("response_code", response_code);
                    bundle.putString("resp_msg", resp_msg);
                    bundle.putString("txn_amount", txnamount);
                    bundle.putString("txnId", txnId);
                    bundle.putString("user_type", user_type);
                    bundle.putString("type", type);

                    // Moving on needs a valid message, response code and amount; txnId and
                    // user_type may be null. Either way this activity finishes, so it does not
                    // stay under the next screen.
                    if (CommonUtils.isValidString(resp_msg) && CommonUtils.isValidString(response_code) && CommonUtils.isValidString(txnamount)) {
                        startNewActivity(currentActivity, AfterPaymentActivity.class, bundle);
                        finish();
                    } else {
                        showToast("Unable to get response", false);
                        finish();
                    }

                }
            } else {
                // On this branch the toast shows the parser's message and the activity stays open.
                // A null data object above also leaves it open, without a toast.
                showToast(jsonParser.getMessage(), false);
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String message, int code) {
        // MessageFormat formats the int code with grouping, so 500 shows as "500" and 1000 would
        // show as "1,000".
        showToast(MessageFormat.format("Server responded with {0} Error.", code), false);
        finish();
    }

    @Override
    public void onTransactionResponse(Bundle inResponse) {
        // A non-null bundle is logged, recorded in analytics with its full string form and handed
        // to SetDataFromPaytmResponse. A null bundle ends the flow without reaching the server.
        if (inResponse != null) {
            Logger.info("--onTransactionResponse--", inResponse.toString());
            Map<String, Object> map = new HashMap<>();
            map.put("action", TAG + "::onTransactionResponse from Paytm" + inResponse);
            analyzer.saveAnalytics(map);
            SetDataFromPaytmResponse(inResponse);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("action", TAG + "::onTransactionResponse from Paytm is null");
            analyzer.saveAnalytics(map);
            showToast("Unable to get response from Paytm", false);
            finish();
        }
    }

    /**
     * Posts the gateway result to the PAYTM_RESPONSE endpoint together with the client id and
     * session id read from shared preferences. Because this activity is the listener, the reply
     * lands in onSuccessResponse or onErrorResponse.
     */
    private void SendPaytmData(String status, String checksumHash, String bankName, String orderId, String txnAmount, String txnDate, String mID, String txnID, String respCode, String paymentMode, String banktxnID, String currency, String gatewayName, String resMsg) {
        if (CommonUtils.isNetworkAvailable(context)) {

            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));
            params.put("STATUS", status);
            params.put("CHECKSUMHASH", checksumHash);
            params.put("BANKNAME", bankName);
            params.put("ORDERID", orderId);
            params.put("TXNAMOUNT", txnAmount);
            params.put("TXNDATE", txnDate);
            params.put("MID", mID);
            params.put("TXNID", txnID);
            params.put("RESPCODE", respCode);
            params.put("PAYMENTMODE", paymentMode);
            params.put("BANKTXNID", banktxnID);
            params.put("CURRENCY", currency);
            params.put("GATEWAYNAME", gatewayName);
            params.put("RESPMSG", resMsg);

            // Each optional package value is sent only when its stored preference passes
            // isValidString, so the server gets no key at all rather than an empty one.
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("package_group_id"))) {
                params.put("pkg_grp_id", SharedPrefUtils.getInstance(currentActivity).getString("package_group_id"));
            }

            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("package_locality_id"))) {
                params.put("pkg_locality_id", SharedPrefUtils.getInstance(currentActivity).getString("package_locality_id"));
            }

            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("due_lead"))) {
                params.put("pkg_due_lead", SharedPrefUtils.getInstance(currentActivity).getString("due_lead"));
            }
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("due_date"))) {
                params.put("pkg_due_date", SharedPrefUtils.getInstance(currentActivity).getString("due_date"));
            }

            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, PaytmGatewayActivity.this);
            // The reply is tagged with ApiId.PAYTM_RESPONSE, which is the id onSuccessResponse
            // checks for.
            networkRequestHandler.getStringResponse(ApiURLS.PAYTM_RESPONSE, ApiURLS.ApiId.PAYTM_RESPONSE, 1, params, null, true);
        } else {
            // With no network the SDK result is not posted anywhere; the screen just closes after
            // the toast.
            showToast("No Internet Available", false);
            finish();
        }
    }

    /**
     * Builds the same parameter set as SendPaytmData and sends it to PAYTM_RESPONSE_OTHER instead.
     * Any change to the parameters has to be made in both methods to keep the two endpoints in
     * step.
     */
    private void SendPaytmDataOtherPayment(String status, String checksumHash, String bankName, String orderId, String txnAmount, String txnDate, String mID, String txnID, String respCode, String paymentMode, String banktxnID, String currency, String gatewayName, String resMsg) {
        if (CommonUtils.isNetworkAvailable(context)) {

            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));
            params.put("STATUS", status);
            params.put("CHECKSUMHASH", checksumHash);
            params.put("BANKNAME", bankName);
            params.put("ORDERID", orderId);
            params.put("TXNAMOUNT", txnAmount);
            params.put("TXNDATE", txnDate);
            params.put("MID", mID);
            params.put("TXNID", txnID);
            params.put("RESPCODE", respCode);
            params.put("PAYMENTMODE", paymentMode);
            params.put("BANKTXNID", banktxnID);
            params.put("CURRENCY", currency);
            params.put("GATEWAYNAME", gatewayName);
            params.put("RESPMSG", resMsg);

            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("package_group_id"))) {
                params.put("pkg_grp_id", SharedPrefUtils.getInstance(currentActivity).getString("package_group_id"));
            }

            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("package_locality_id"))) {
                params.put("pkg_locality_id", SharedPrefUtils.getInstance(currentActivity).getString("package_locality_id"));
            }

            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("due_lead"))) {
                params.put("pkg_due_lead", SharedPrefUtils.getInstance(currentActivity).getString("due_lead"));
            }
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("due_date"))) {
                params.put("pkg_due_date", SharedPrefUtils.getInstance(currentActivity).getString("due_date"));
            }

            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, PaytmGatewayActivity.this);
            // Uses the same ApiId as the default endpoint, so both replies go through the same
            // handling in onSuccessResponse.
            networkRequestHandler.getStringResponse(ApiURLS.PAYTM_RESPONSE_OTHER, ApiURLS.ApiId.PAYTM_RESPONSE, 1, params, null, true);
        } else {
            showToast("No Internet Available", false);
            finish();
        }
    }


    private void SetDataFromPaytmResponse(Bundle inResponse) {
        // Every field starts as an empty string, so a key missing from the SDK bundle is sent as
        // "". The server reply parsing above uses null instead.
        String checksumHash = "", status = "", bankName = "", orderId = "", txnAmount = "", txnDate = "", mID = "", txnID = "", respCode = "", paymentMode = "", banktxnID = "", currency = "", gatewayName = "", resMsg = "";

        if (inResponse.containsKey("CHECKSUMHASH")) {
            checksumHash = inResponse.getString("CHECKSUMHASH");
        }
        if (inResponse.containsKey("STATUS")) {
            status = inResponse.getString("STATUS");
        }
        if (inResponse.containsKey("BANKNAME")) {
            bankName = inResponse.getString("BANKNAME");
        }
        if (inResponse.containsKey("ORDERID")) {
            orderId = inResponse.getString("ORDERID");
        }
        if (inResponse.containsKey("TXNAMOUNT")) {
            txnAmount = inResponse.getString("TXNAMOUNT");
        }
        if (inResponse.containsKey("TXNDATE")) {
            txnDate = inResponse.getString("TXNDATE");
        }
        if (inResponse.containsKey("MID")) {
            mID = inResponse.getString("MID");
        }
        if (inResponse.containsKey("TXNID")) {
            txnID = inResponse.getString("TXNID");
        }
        if (inResponse.containsKey("RESPCODE")) {
            respCode = inResponse.getString("RESPCODE");
        }
        if (inResponse.containsKey("PAYMENTMODE")) {
            paymentMode = inResponse.getString("PAYMENTMODE");
        }
        if (inResponse.containsKey("BANKTXNID")) {
            banktxnID = inResponse.getString("BANKTXNID");
        }
        if (inResponse.containsKey("CURRENCY")) {
            currency = inResponse.getString("CURRENCY");
        }
        if (inResponse.containsKey("GATEWAYNAME")) {
            gatewayName = inResponse.getString("GATEWAYNAME");
        }
        if (inResponse.containsKey("RESPMSG")) {
            resMsg = inResponse.getString("RESPMSG");
        }
        // A type of "1" sends the result to the other-payment endpoint. Any other value, such as
        // "2", an empty string or null, uses the default endpoint.
        if ("1".equals(type)) {
            SendPaytmDataOtherPayment(status, checksumHash, bankName, orderId, txnAmount, txnDate, mID, txnID, respCode, paymentMode, banktxnID, currency, gatewayName, resMsg);
        } else {
            SendPaytmData(status, checksumHash, bankName, orderId, txnAmount, txnDate, mID, txnID, respCode, paymentMode, banktxnID, currency, gatewayName, resMsg);
        }

    }

    @Override
    public void networkNotAvailable() {
        // This is an SDK callback. Unlike onErrorResponse, it closes the screen without recording
        // analytics.
        showToast("Oops Internet Connection lost. kindly try again later.", false);
        finish();
    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        // The SDK's message is shown to the user and also added to the analytics action string.
        showToast(inErrorMessage, false);
        Map<String, Object> map = new HashMap<>();
        map.put("action", TAG + "::clientAuthenticationFailed from Paytm" + inErrorMessage);
        analyzer.saveAnalytics(map);
        finish();
    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) {
        showToast(inErrorMessage, false);
        Map<String, Object> map = new HashMap<>();
        map.put("action", TAG + "::someUIErrorOccurred from Paytm" + inErrorMessage);
        analyzer.saveAnalytics(map);
        finish();
    }

    @Override
    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
        Map<String, Object> map = new HashMap<>();
        // One action string holds the failing URL, the message and the numeric error code, so a
        // single analytics entry describes the failure.
        map.put("action", TAG + "::onErrorLoadingWebPage from Paytm--inFailingUrl " + inFailingUrl + "-inErrorMessage-" + inErrorMessage + "--iniErrorCode--" + iniErrorCode);
        analyzer.saveAnalytics(map);
        showToast(inErrorMessage, false);
        finish();
    }

    @Override
    public void onBackPressedCancelTransaction() {
        showToast("Transaction Cancelled ", false);
        Map<String, Object> map = new HashMap<>();
        map.put("action", TAG + "::onBackPressedCancelTransaction User canceled Paytm");
        // A new AppAnalyzer is built from context here instead of using the analyzer field.
        new AppAnalyzer(context).saveAnalytics(map);
        finish();
    }

    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
        showToast(inErrorMessage, false);
        Map<String, Object> map = new HashMap<>();
        // The cancel message and the string form of the SDK's response bundle, which may be null,
        // are both recorded.
        map.put("action", TAG + "::onTransactionCancel Paytm" + inErrorMessage + "--response-" + inResponse);
        new AppAnalyzer(context).saveAnalytics(map);
        finish();
    }
}
