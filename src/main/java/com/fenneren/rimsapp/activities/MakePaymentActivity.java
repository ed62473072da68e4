/*
 * Hands a payment request received through intent extras to the PayUmoney SDK checkout flow, then
 * reports the outcome to the app's server and routes the user onward. onCreate reads the extras
 * and calls initiatePayment, which builds a PaymentParam and starts the SDK flow. The SDK returns
 * to onActivityResult, which turns the transaction response into POST parameters and sends them to
 * one of two payment-response endpoints, picked by the type extra. The server's reply arrives in
 * onSuccessResponse, which either opens AfterPaymentActivity with the reply fields or shows a
 * message, then closes this screen. Every request made here reports back through this activity's
 * NetworkResponseListener callbacks, told apart by ApiURLS.ApiId.
 */
package com.fenneren.rimsapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakePaymentActivity extends BaseActivity implements NetworkResponseListener{
    /**
     * The simple class name serves as the log tag and as the prefix of every analytics "action"
     * string sent from this screen.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Assigned only in setClickListeners, so every saveAnalytics call in onCreate and
     * onActivityResult depends on that method having run first.
     */
    AppAnalyzer analyzer;
    /**
     * Holds the most recently built parameters; it is overwritten by each call to initiatePayment
     * or initiateOtherPayment.
     */
    PayUmoneySdkInitializer.PaymentParam paymentParam;

    private String packageId;

    private static final int PAYMENT_CODE = 123;

    /**
     * Copied from the "type" extra in onCreate. In onActivityResult the value "1" sends the result
     * to ApiURLS.PAYU_RESPONSE_OTHER instead of ApiURLS.PAYU_RESPONSE.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_payment);

        startMyActivtiy();

        // saveAction reads the context field, which initContext assigns, so that assignment has to
        // have happened before this call.
        saveAction("Make payment opened", "0");

        if (getIntent().getExtras() != null) {

            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                type = bundle.getString("type");
                String merchantId = bundle.getString("merchant_id");
                String merchantKey = bundle.getString("merchant_key");
                String orderId = bundle.getString("order_id");
                String clientId = bundle.getString("client_id");
                String amount = bundle.getString("amount");
                String txnId = bundle.getString("txnid");
                String phone = bundle.getString("phone");
                String productName = bundle.getString("productName");
                String fname = bundle.getString("firstName");
                String eMail = bundle.getString("email");
                // The values from the "surl" and "furl" extras go into salt and procId, which
                // initiatePayment passes to setsUrl and setfUrl respectively.
                String salt = bundle.getString("surl");
                String procId = bundle.getString("furl");
                boolean isDebug = bundle.getBoolean("isdebug", false);
                // The hash arrives ready-made in the extras and is attached to the parameters as
                // is; no hash is computed on this path.
                String hash = bundle.getString("hash_key");
                String sessionId = bundle.getString("session_id");

                // An empty or missing email is replaced with a fixed fallback address before the
                // payment parameters are built.
                if (!CommonUtils.isValidString(eMail))
                    eMail = "payments@app.example";

                // The SDK flow launched here reports back through onActivityResult, which is where
                // the rest of the payment handling continues.
                initiatePayment(amount, txnId, phone, eMail, fname, productName, isDebug, merchantKey, merchantId, salt, procId, hash, orderId, clientId, sessionId);

            } else {

                Map<String, String> analyticsMap = new HashMap<>();
                analyticsMap.put("action", TAG + "::bundle == null in makepayment");
                analyzer.saveAnalytics(analyticsMap);

                showToast("Unable to create package", false);

                finish();
            }

        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected final void initContext() {

        context = this;
        currentActivity = this;

    }

    /**
     * Sends a POST that logs a user action with the client and session ids stored in shared
     * preferences. It is skipped silently when offline. Its success reply, tagged SAVE_ACTION,
     * matches no branch in onSuccessResponse and is ignored. An error reply, however, reaches
     * onErrorResponse, which closes the screen.
     */
    private void saveAction(String action, String enqId) {

        if (!CommonUtils.isNetworkAvailable(context))
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
        params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
        params.put("action", action);
        params.put("enq_id", enqId);

        NetworkRequestHandler requestHandler = new NetworkRequestHandler(context, this);

        requestHandler.getStringResponse(ApiURLS.SAVE_ACTION,
                ApiURLS.ApiId.SAVE_ACTION, Request.Method.POST, params, null,
                false);
    }

    @Override
    protected final void setClickListeners() {

        // The analyzer is created here rather than in initViews or onCreate. Anything that logs
        // analytics needs this method to have run first.
        analyzer = new AppAnalyzer(context);

    }

    @Override
    protected final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);

        setToolBar(toolbar, true);

        setToolbarTitle("Make Payment");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any SDK user session is logged out on every result, whatever the request or result code,
        // so the next payment starts without a logged-in SDK user.
        if (PayUmoneyFlowManager.isUserLoggedIn(getApplicationContext())) {
            PayUmoneyFlowManager.logoutUser(getApplicationContext());
        }

        // Only a successful return from the SDK payment request with data attached is parsed. Any
        // other combination, such as the user backing out with RESULT_CANCELED, falls to the final
        // else, which logs the two codes and closes the screen.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {

            // The SDK can return either a TransactionResponse or a ResultModel carrying an error.
            // The branches below test them in that order.
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
            ResultModel resultModel = data.getParcelableExtra("result");

            // Check which object is non-null
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {

                String payuResponse = transactionResponse.getPayuResponse();
                String merchantResponse = transactionResponse.getTransactionDetails();

                TransactionResponse.TransactionStatus status = transactionResponse.getTransactionStatus();

                Logger.info(TAG, "-----------STATUS------------" + status);
                Logger.info(TAG, "-----------MERCHANT------------" + merchantResponse);
                Logger.info(TAG, "-----------PAYU------------" + payuResponse);

                // Collects everything posted to the server. It still receives the status and the
                // client and session ids even when payuResponse is blank or fails to parse.
                HashMap<String, String> params = new HashMap<>();
                String mihPayId, payuMoneyId, paymentStatus, txnid, paymentId, paymentType, amount, payuHash, bankCode,
                        mode, addedOn, errorMsg, bankReferenceNo, cardNo, cardName, paymentSource, orderId, productInfo,
                        firstName, email, key;

                // The detailed gateway fields are parsed only when the raw response string is
                // valid. They come from its nested "result" object, and each is copied under the
                // key the server expects; for example mode becomes "payu_mode" and payuMoneyId
                // becomes "payu_paymentId".
                if (CommonUtils.isValidString(payuResponse)) {

                    Map<String, String> analyticsMap = new HashMap<>();
                    analyticsMap.put("action", TAG + "::MakePayuGatewayActivity payuResponse " + payuResponse);
                    analyzer.saveAnalytics(analyticsMap);

                    try {
                        JSONObject response = new JSONObject(payuResponse).getJSONObject("result");

                        mihPayId = CommonUtils.getString(response, "mihpayid");
                        payuMoneyId = CommonUtils.getString(response, "payuMoneyId");
                        paymentStatus = CommonUtils.getString(response, "status");
                        txnid = CommonUtils.getString(response, "txnid");
                        paymentId = CommonUtils.getString(response, "paymentId");
                        paymentType = CommonUtils.getString(response, "pg_TYPE");
                        amount = CommonUtils.getString(response, "amount");
                        payuHash = CommonUtils.getString(response, "hash");
                        bankCode = CommonUtils.getString(response, "bankcode");
                        mode = CommonUtils.getString(response, "mode");
                        addedOn = CommonUtils.getString(response, "addedon");
                        errorMsg = CommonUtils.getString(response, "error_Message");
                        bankReferenceNo = CommonUtils.getString(response, "bank_ref_num");
                        cardNo = CommonUtils.getString(response, "cardnum");
                        cardName = CommonUtils.getString(response, "name_on_card");
                        paymentSource = CommonUtils.getString(response, "payment_source");
                        // udf3 carries back the orderId that initiatePayment placed in setUdf3, so
                        // it is posted here as order_id.
                        orderId = CommonUtils.getString(response, "udf3");
                        productInfo = CommonUtils.getString(response, "productinfo");
                        firstName = CommonUtils.getString(response, "firstname");
                        email = CommonUtils.getString(response, "email");
                        key = CommonUtils.getString(response, "key");

                        params.put("productinfo", productInfo);
                        params.put("email", email);
                        params.put("firstname", firstName);
                        params.put("order_id", orderId);
                        params.put("payment_source", paymentSource);
                        params.put("key", key);
                        params.put("cardnum", cardNo);
                        params.put("name_on_card", cardName);
                        params.put("hash", payuHash);
                        params.put("bankcode", bankCode);
                        params.put("txnid", txnid);
                        params.put("mihpayid", mihPayId);
                        params.put("payu_paymentId", payuMoneyId);
                        params.put("amount", amount);
                        params.put("status", paymentStatus);
                        params.put("paymentId", paymentId);
                        params.put("pg_TYPE", paymentType);
                        params.put("bank_ref_num", bankReferenceNo);
                        params.put("payu_mode", mode);
                        params.put("payu_addedon", addedOn);
                        params.put("error_Message", errorMsg);

                        // The four package-related values from shared preferences are added only
                        // when present. This keeps absent keys out of the request instead of
                        // sending them empty.
                        if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("package_group_id")))
                            params.put("pkg_grp_id", SharedPrefUtils.getInstance(currentActivity).getString("package_group_id"));
                        if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("package_locality_id")))
                            params.put("pkg_locality_id", SharedPrefUtils.getInstance(currentActivity).getString("package_locality_id"));
                        if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("due_lead")))
                            params.put("pkg_due_lead", SharedPrefUtils.getInstance(currentActivity).getString("due_lead"));
                        if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("due_date")))
                            params.put("pkg_due_date", SharedPrefUtils.getInstance(currentActivity).getString("due_date"));

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }

                // This is the enum constant's name, for example "CANCELLED", and it is sent as
                // payment_status alongside the gateway's own "status" field.
                String finalStatus = String.valueOf(status);

                if (CommonUtils.isValidString(finalStatus))
                    params.put("payment_status", finalStatus);

                params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

                if (CommonUtils.isNetworkAvailable(context) && !params.isEmpty()) {

                    String URL = ApiURLS.PAYU_RESPONSE;

                    // Both endpoints use the same ApiId.PAYU_RESPONSE tag, so onSuccessResponse
                    // handles their replies identically.
                    if (type.equals("1"))
                        URL = ApiURLS.PAYU_RESPONSE_OTHER;

                    NetworkRequestHandler requestHandler = new NetworkRequestHandler(context, this);

                    requestHandler.getStringResponse(URL,
                            ApiURLS.ApiId.PAYU_RESPONSE, Request.Method.POST, params, null,
                            true);

                } else {

                    // The activity closes without reporting the payment to the server when there
                    // is no network.
                    showToast(context.getResources().getString(R.string.no_internet), false);

                    finish();

                }

            } else if (resultModel != null && resultModel.getError() != null) {

                Map<String, String> analyticsMap = new HashMap<>();
                analyticsMap.put("action", TAG + "::MakePayuGatewayActivity Error response " + resultModel.getError().getTransactionResponse());
                analyzer.saveAnalytics(analyticsMap);

                // A cancelled transaction gets its own message, and every other error gets the
                // generic one. Either way the activity then closes.
                if (transactionResponse != null && transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.CANCELLED)) {

                    showToast("Payment Cancelled", false);

                } else {

                    showToast("Error in tracing payment", false);

                }

                finish();

            } else {

                // Reached when the SDK returned OK but neither a usable TransactionResponse nor a
                // ResultModel error. The event is logged to analytics before closing.
                Map<String, String> analyticsMap = new HashMap<>();
                analyticsMap.put("action", TAG + "::MakePayuGatewayActivity Both objects are null from payu!");
                analyzer.saveAnalytics(analyticsMap);

                showToast("Error in tracing payment", false);

                finish();

            }

        } else {

            Map<String, String> analyticsMap = new HashMap<>();
            analyticsMap.put("action", TAG + "::MakePayuGatewayActivity on activity result  issue. --RequestCode--" + requestCode + " --Resultcode-" + resultCode);
            analyzer.saveAnalytics(analyticsMap);

            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiTag, String response) {

        if (apiTag == ApiURLS.ApiId.USER_PROFILE) {
            JsonParser jsonParser = new JsonParser(response);

            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            String message = jsonParser.getMessage();

            // A reply counts as good only when success is 1 and error is 0. Any other pair just
            // shows the server's message through testingToast.
            if (success == 1 && error == 0) {

                JSONObject object = jsonParser.getObjectResponse();
                JSONArray array = null;
                try {
                    array = object.getJSONArray("data");
                    Logger.info(TAG, "==========DATA::" + array);
                    // The "data" array is stored through setProfileData. A JSONException here
                    // skips storing but still shows the toast below.
                    setProfileData(array);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                testingToast(message, false);

            } else {

                testingToast(message, false);

            }

        } else if (apiTag == ApiURLS.ApiId.PAYU_RESPONSE) {

            JsonParser jsonParser = new JsonParser(response);

            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();

            if (success == 1 && error == 0) {

                // When data is null, nothing further happens and the activity stays open.
                JSONObject data = jsonParser.getObjectData();

                if (data != null) {

                    String responseCode = null;
                    String amount = null;
                    String respMsg = null;
                    String txnId = null;
                    String userType = null;

                    // Each key is read only if present, so an absent key leaves its bundle entry
                    // null. This makes the isValidString check below fail for absent values.
                    if (data.has("RESPCODE"))
                        responseCode = data.optString("RESPCODE");

                    if (data.has("TXNAMOUNT"))
                        amount = data.optString("TXNAMOUNT");

                    if (data.has("RESPMSG"))
                        respMsg = data.optString("RESPMSG");

                    if (data.has("TXNID"))
                        txnId = data.optString("TXNID");

                    if (data.has("user_type"))
                        userType = data.optString("user_type");

                    Bundle bundle = new Bundle();
                    bundle.putString("response_code", responseCode);
                    bundle.putString("resp_msg", respMsg);
                    bundle.putString("txn_amount", amount);
                    bundle.putString("txnId", txnId);
                    bundle.putString("user_type", userType);

                    // AfterPaymentActivity opens only when the response message, response code and
                    // amount are all valid; txnId and user_type may be missing. For example, a
                    // reply with RESPCODE and RESPMSG but no TXNAMOUNT shows the server message or
                    // the fallback toast instead.
                    if (CommonUtils.isValidString(respMsg) && CommonUtils.isValidString(responseCode) &&
                            CommonUtils.isValidString(amount)) {

                        startNewActivity(currentActivity, AfterPaymentActivity.class, bundle);

                    } else {

                        String message = jsonParser.getMessage();

                        if (CommonUtils.isValidString(message))
                            showToast(message, false);
                        else
                            showToast("Unable to get response", false);

                    }

                    // The screen closes whether or not AfterPaymentActivity was started, once a
                    // data object was present.
                    finish();

                }

            } else {

                String message = jsonParser.getMessage();

                testingToast(message, false);

            }

        }
    }

    /**
     * Writes each element's cl_phone1 to the "mobilenumber" preference. Every iteration writes the
     * same key, so with two elements the second one's phone is what remains. An element missing
     * cl_phone1 is printed and skipped.
     */
    private void setProfileData(JSONArray profileData) {

        for (int i = 0; i < profileData.length(); i++) {

            try {
                JSONObject object = profileData.getJSONObject(i);

                SharedPrefUtils.getInstance(context).putString("mobilenumber", object.getString("cl_phone1"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiTag, String message, int errorType) {

        // Any failed request ends this screen, including the SAVE_ACTION logging call made from
        // onCreate, with the numeric error type shown in the message.
        showToast(MessageFormat.format("Server responded with {0} Error.", errorType), false);

        finish();
    }

    /**
     * Requests the client's profile with a GET whose clientid query parameter comes from shared
     * preferences. The reply is handled by the USER_PROFILE branch of onSuccessResponse, which
     * passes the "data" array to setProfileData.
     */
    private void getProfile() {

        if (!CommonUtils.isNetworkAvailable(context))
            return;


        String UrlProfile = ApiURLS.USER_PROFILE + "?clientid=" + SharedPrefUtils.getInstance(context).getString("clientid");

        NetworkRequestHandler requestHandler = new NetworkRequestHandler(context, this);

        // request GET type
        requestHandler.getStringResponse(UrlProfile,
                ApiURLS.ApiId.USER_PROFILE, Request.Method.GET, null, null,
                false);


    }

    /**
     * Posts the client id, transaction id, status and amount to ApiURLS.PAYMENT under the
     * SAVE_PAYMENT tag, but only when the network is available. onSuccessResponse has no branch
     * for that tag.
     */
    private void savePayment(String status, String txnId, String amount) {

        Logger.info(TAG, "saving payment");

        if (CommonUtils.isNetworkAvailable(context)) {

            HashMap<String, String> params = new HashMap<>();
            params.put("clientid", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("txn_id", txnId);
            params.put("payment_status", status);
            params.put("amount", amount);

            NetworkRequestHandler requestHandler = new NetworkRequestHandler(context, this);

            // request POST type
            requestHandler.getStringResponse(ApiURLS.PAYMENT,
                    ApiURLS.ApiId.SAVE_PAYMENT, Request.Method.POST, params, null,
                    true);
        }
    }

    private void initiatePayment(String amount, String txnId, String phone, String eMail,
                                 String fname, String productName, boolean isDebug, String merchantKey,
                                 String merchantId, String salt, String procId, String hash,
                                 String orderId, String clientId, String sessionId) {
        // udf1 to udf3 carry the client id, session id and order id through the gateway. udf3 is
        // what comes back as order_id in onActivityResult, and udf4 to udf10 are set empty.
        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
        builder.setAmount(amount)
                .setTxnId(txnId)
                .setPhone(phone)
                .setProductName(productName)
                .setFirstName(fname)
                .setEmail(eMail)
                .setsUrl(salt)
                .setfUrl(procId)
                .setUdf1(clientId)
                .setUdf2(sessionId)
                .setUdf3(orderId)
                .setUdf4("")
                .setUdf5("")
                .setUdf6("")
                .setUdf7("")
                .setUdf8("")
                .setUdf9("")
                .setUdf10("")
                .setIsDebug(isDebug)
                .setKey(merchantKey)
                .setMerchantId(merchantId);

        try {
            // build() and the SDK launch share one try block. A failure in either is shown as a
            // long toast with the exception message, and the activity stays open with no payment
            // started.
            paymentParam = builder.build();
            paymentParam.setMerchantHash(hash);

            // The SDK starts its own screen and delivers the outcome to this activity's
            // onActivityResult under PayUmoneyFlowManager.REQUEST_CODE_PAYMENT.
            PayUmoneyFlowManager.startPayUMoneyFlow(paymentParam, this, R.style.AppTheme_default, false);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds and launches exactly the same parameters as initiatePayment, field for field,
     * including the udf slots and the supplied merchant hash.
     */
    private void initiateOtherPayment(String amount, String txnId, String phone, String eMail,
                                      String fname, String productName, boolean isDebug, String merchantKey,
                                      String merchantId, String salt, String procId, String hash,
                                      String orderId, String clientId, String sessionId) {
        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
        builder.setAmount(amount)
                .setTxnId(txnId)
                .setPhone(phone)
                .setProductName(productName)
                .setFirstName(fname)
                .setEmail(eMail)
                .setsUrl(salt)
                .setfUrl(procId)
                .setUdf1(clientId)
                .setUdf2(sessionId)
                .setUdf3(orderId)
                .setUdf4("")
                .setUdf5("")
                .setUdf6("")
                .setUdf7("")
                .setUdf8("")
                .setUdf9("")
                .setUdf10("")
                .setIsDebug(isDebug)
                .setKey(merchantKey)
                .setMerchantId(merchantId);

        try {
            paymentParam = builder.build();
            paymentParam.setMerchantHash(hash);

            PayUmoneyFlowManager.startPayUMoneyFlow(paymentParam, this, R.style.AppTheme_default, false);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Computes the SHA-512 merchant hash locally from the payment params
    private PayUmoneySdkInitializer.PaymentParam calculateServerSideHashAndInitiatePayment1(final PayUmoneySdkInitializer.PaymentParam paymentParam) {

        // The keys are read from the map that the built PaymentParam exposes, so the parameters
        // must already have been built before this method is called.
        HashMap<String, String> params = paymentParam.getParams();

        // The joined string is eleven values separated by "|": key, txnid, amount, productInfo,
        // firstName, email, then udf1 to udf5. It ends with six more "|" characters, so empty udf
        // fields still hold their positions.
        String hash_string = params.get("key") + "|" +
                params.get("txnid") + "|" +
                params.get("amount") + "|" +
                params.get("productInfo") + "|" +
                params.get("firstName") + "|" +
                params.get("email") + "|" +
                params.get("udf1") + "|" +
                params.get("udf2") + "|" +
                params.get("udf3") + "|" +
                params.get("udf4") + "|" +
                params.get("udf5") + "||||||";

        String hash = hashCal(hash_string);

        // The computed hash replaces any merchant hash already set on the passed object, and that
        // same object is returned.
        paymentParam.setMerchantHash(hash);
        Logger.info(TAG, "-------------HASH--------" + hash);

        return paymentParam;
    }

    /**
     * Returns the SHA-512 digest of the string's bytes in the default charset as lowercase hex.
     * That is 64 digest bytes, giving 128 hex characters.
     */
    public static String hashCal(String str) {

        // A static method cannot reach the instance field TAG, so the literal "TAG" is used as the
        // log tag here.
        Logger.info("TAG", "-------------HASH STRING--------" + str);

        byte[] hashseq = str.getBytes();
        StringBuilder hexString = new StringBuilder();

        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();

            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a signed byte into 0 to 255; for example, byte -1
                // becomes 255 and gives "ff" rather than "ffffffff".
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                // Single-digit values are zero-padded so each byte takes exactly two characters;
                // for example, 0x07 yields "7" and is written as "07".
                if (hex.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(hex);
            }

        } catch (NoSuchAlgorithmException nsae) {

        }

        return hexString.toString();

    }

}
