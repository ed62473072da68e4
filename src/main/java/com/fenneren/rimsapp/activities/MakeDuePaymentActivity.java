/*
 * Screen that collects a payer name, email and amount and hands them to the PayUmoney checkout
 * flow. On creation it sends two GET requests, one for the client profile and one for package
 * detail; their replies arrive in onSuccessResponse and prefill the name, the email, the stored
 * mobile number, the package id and the amount. The amount can first come from the launching
 * intent's "price" extra, and a successful package detail reply can then replace it. Pressing pay
 * runs the field checks, builds a PaymentParam, signs it with a SHA-512 hash of pipe-joined fields
 * and starts the SDK flow. A SAVE_PAYMENT success reply opens the dashboard and closes this
 * screen.
 */
package com.fenneren.rimsapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.new_design_package.UserDashboardLatestActivity;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeDuePaymentActivity extends BaseActivity implements NetworkResponseListener {
    private static final int PAYMENT_CODE = 123;
    /**
     * Sent to the payment builder as the product name, and read back as "productInfo" when the
     * hash string is built.
     */
    String productName = "app_pay";
    @BindView(R.id.editAmount)
    EditText editAmount;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.editAmountDesc)
    EditText editAmountDesc;
    @BindView(R.id.btnPay)
    Button btnPay;
    /**
     * Holds the most recently built payment parameters, which are the same object that is hashed
     * and then passed to the SDK.
     */
    PayUmoneySdkInitializer.PaymentParam paymentParams;
    private final String TAG = getClass().getSimpleName();

    /**
     * Set from the intent's "pid" extra and then from "cp_id" in a successful package detail
     * reply, so the later reply wins.
     */
    private String packageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_payment);
        ButterKnife.bind(this);
        startMyActivtiy();
        // The profile reply is asynchronous, so the intent extras below are applied before any
        // profile data can arrive.
        getProfile();

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("price")) {
                String p = bundle.getString("price");
                editAmount.setText(p.trim());
            }
            if (bundle.containsKey("pid")) {
                packageId = bundle.getString("pid").trim();
            }
        }

        // Requested after the intent amount is set, so a successful reply's balance_amount
        // replaces any "price" extra.
        getPackageData();
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity = MakeDuePaymentActivity.this;
    }

    @Override
    protected final void setClickListeners() {
        // Routes pay-button presses to onClick in this class.
        btnPay.setOnClickListener(this);
    }

    @Override
    protected final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Make Payment");
        //pass the navigation click Listener
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPay) {
            // The analytics entry below is saved even when checkPayment stops at a failed check.
            checkPayment();
            Map<String, String> map = new HashMap<>();
            map.put("action", TAG + ":: MAKE PAYMENT " + editAmount.getText().toString().trim());
            final AppAnalyzer appAnalyzer = new AppAnalyzer(context);
            appAnalyzer.saveAnalytics(map);

        }
    }


    /**
     * Runs four checks in order (name, amount present, amount above zero, email), and only the
     * first failure is reported, with an error and focus on its field. For example, an amount of
     * "0" passes the second check but fails the third, which shows the less-amount toast.
     */
    private void checkPayment() {
        String eMail = editAmountDesc.getText().toString();
        String emailError = CommonUtils.isEmailValid(eMail);
        if (!CommonUtils.isValidString(editName.getText().toString())) {
            editName.setError(getString(R.string.name_error));
            editName.requestFocus();
            return;
        }

        if (!CommonUtils.isValidString(editAmount.getText().toString())) {
            editAmount.requestFocus();

            showToast(getString(R.string.less_amount_message), false);
            return;
        }
        if (CommonUtils.getInteger(editAmount.getText().toString().trim()) <= 0) {
            editAmount.requestFocus();
            showToast(getString(R.string.less_amount_message), false);
            return;
        }
        // isEmailValid returns an error message, so a non-empty result means the email failed.
        if (CommonUtils.isValidString(emailError)) {
            editAmountDesc.setError(emailError);
            editAmountDesc.requestFocus();
            return;
        }

        performActivity();

    }

    private void performActivity() {
        Map<String, String> map = new HashMap<>();
        map.put("action", TAG + ":: PAYMENT PROCESSED " + editAmount.getText().toString().trim());
        final AppAnalyzer appAnalyzer = new AppAnalyzer(context);
        appAnalyzer.saveAnalytics(map);

        long txnId = CommonUtils.generateTxnId();
        // The amount goes through Float, so a typed "500" becomes the string "500.0" when passed
        // on to initiatePayment.
        Float amount = Float.parseFloat(editAmount.getText().toString().trim());
        // Read from preferences written by setProfileData, so it holds whatever number was last
        // stored if the profile reply has not arrived.
        String mobileNumber = SharedPrefUtils.getInstance(context).getString("mobilenumber");

        String name = editName.getText().toString().trim();

        String userEmail = editAmountDesc.getText().toString().trim();
        // Keeps only the first space-separated word as the first name; for example, "Asha Traders"
        // becomes "Asha".
        if (CommonUtils.isValidString(name)) {
            String arr[] = name.split(" ");
            if (arr.length > 0)
                name = arr[0];
        }

        String emailError = CommonUtils.isEmailValid(userEmail);
        // When the email check reports an error, a fixed address is sent instead.
        if (CommonUtils.isValidString(emailError)) {
            userEmail = "payer@app.example";
        }
        initiatePayment(String.valueOf(amount), txnId, mobileNumber, userEmail, name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        // Profile data is applied only when success is 1 and error is 0; in both branches the
        // server message is shown through testingToast.
        if (apiId == ApiURLS.ApiId.USER_PROFILE) {
            JsonParser parser = new JsonParser(response);
            int suc = parser.getSuccess();
            int err;
            err = parser.getError();
            String msg = parser.getMessage();

            if (suc == 1 && err == 0) {
                JSONObject obj = parser.getObjectResponse();

                try {
                    // For the profile, "data" is an array, and setProfileData walks every element
                    // of it.
                    JSONArray array = obj.getJSONArray("data");
                    Logger.info(TAG, "==========DATA::" + array);
                    setProfileData(array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                testingToast(msg, false);
            } else {
                testingToast(msg, false);
            }
        } else if (apiId == ApiURLS.ApiId.SAVE_PAYMENT) {
            startNewActivity(currentActivity, UserDashboardLatestActivity.class);
            finish();
        } else if (apiId == ApiURLS.ApiId.PACKAGE_DETAIL) {
            // For package detail, "data" is a single object, and its fields are only read when
            // success is 1 and error is 0.
            JsonParser parser = new JsonParser(response);
            int suc = parser.getSuccess();
            int error;
            error = parser.getError();
            if (suc == 1 && error == 0) {
                JSONObject obj = parser.getObjectResponse();
                try {
                    JSONObject data = obj.getJSONObject("data");
                    processPackageData(data);
                    Logger.info(TAG, "---------" + data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void processPackageData(JSONObject data) {
        try {
            // If either key is missing, getString throws before setText runs, so the amount field
            // keeps its previous text. A missing balance_amount still leaves packageId updated.
            packageId = data.getString("cp_id");
            String balanceAmount = data.getString("balance_amount");

            editAmount.setText(balanceAmount);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failed requests are ignored, so the fields keep whatever was already in them.
     */
    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String response, int status_code) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    private void setProfileData(JSONArray array) {
        // Each element overwrites the same fields, so the last element wins. A missing key stops
        // that element part way, and fields already set from it stay.
        for (int j = 0; j < array.length(); j++) {
            try {
                JSONObject obj = array.getJSONObject(j);
                editName.setText(obj.getString("cl_business_name"));
                editAmountDesc.setText(obj.getString("cl_email1"));
                SharedPrefUtils.getInstance(context).putString("mobilenumber", obj.getString("cl_phone1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void getProfile() {
        // With no network nothing is requested, and the name and email stay as they were.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            String profileUrl = ApiURLS.USER_PROFILE + "?clientid=" + SharedPrefUtils.getInstance(context).getString("clientid");
            NetworkRequestHandler handler = new NetworkRequestHandler(context, this);
            // method 0 = GET
            handler.getStringResponse(profileUrl, ApiURLS.ApiId.USER_PROFILE, 0, params, null, true);
        }
    }

    private void getPackageData() {
        if (CommonUtils.isNetworkAvailable(context)) {
            // Sends the stored client id as the clientId query parameter, with no extra request
            // parameters.
            String packageUrl = "package_detail?clientId=" + SharedPrefUtils.getInstance(context).getString("clientid");
            NetworkRequestHandler handler = new NetworkRequestHandler(context, this);
            // method 0 = GET
            handler.getStringResponse(packageUrl, ApiURLS.ApiId.PACKAGE_DETAIL, 0, null, null, true);
        }
    }

    /*This method starts payment on payumoney.*/
    private void initiatePayment(String amount, long txnId, String phoneNumber, String userEmail, String name) {

        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
        // All ten udf values are set to empty strings, and udf1 to udf5 become the empty segments
        // inside the hash string.
        builder.setAmount(String.valueOf(amount))                          // Payment amount
                .setTxnId(String.valueOf(txnId))                                        // Transaction ID
                .setPhone(phoneNumber)                                        // User Phone number
                .setProductName(productName)                                  // Product Name or description

                .setFirstName(name)                              // User First name
                .setEmail(userEmail)                   // User Email ID

                .setsUrl("https://www.payumoney.com/mobileapp/payumoney/success.php")          // Success URL (surl)
                .setfUrl("https://www.payumoney.com/mobileapp/payumoney/failure.php")      //Failure URL (furl)
                .setUdf1("")
                .setUdf2("")
                .setUdf3("")
                .setUdf4("")
                .setUdf5("")
                .setUdf6("")
                .setUdf7("")
                .setUdf8("")
                .setUdf9("")
                .setUdf10("")
                .setIsDebug(false)                                //change this to true for Test Mode
                .setKey("YOUR_MERCHANT_KEY")                        //Merchant key
                .setMerchantId("YOUR_MERCHANT_ID");   //Merchant ID
        try {
            // build() or the steps after it may throw, in which case the exception message is
            // shown in a toast and the flow is not started.
            paymentParams = builder.build();

            // Sets the merchant hash on the same paymentParams object, and must run before
            // startPayUMoneyFlow receives it; the returned value is not used.
            calculateServerSideHashAndInitiatePayment1(paymentParams);

            PayUmoneyFlowManager.startPayUMoneyFlow(paymentParams, MakeDuePaymentActivity.this, R.style.AppTheme_default, false);


        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Joins key|txnid|amount|productInfo|firstName|email|udf1..udf5 with six trailing pipes, then
     * appends the salt. With all udf values empty, 11 pipes follow the email. A key that is
     * missing from the map is rendered as "null" by string concatenation.
     */
    private PayUmoneySdkInitializer.PaymentParam calculateServerSideHashAndInitiatePayment1(final PayUmoneySdkInitializer.PaymentParam paymentParam) {

        StringBuilder stringBuilder = new StringBuilder();
        HashMap<String, String> params = paymentParam.getParams();
        stringBuilder.append(params.get("key") + "|");
        stringBuilder.append(params.get("txnid") + "|");
        stringBuilder.append(params.get("amount") + "|");
        stringBuilder.append(params.get("productInfo") + "|");
        stringBuilder.append(params.get("firstName") + "|");
        stringBuilder.append(params.get("email") + "|");
        stringBuilder.append(params.get("udf1") + "|");
        stringBuilder.append(params.get("udf2") + "|");
        stringBuilder.append(params.get("udf3") + "|");
        stringBuilder.append(params.get("udf4") + "|");
        stringBuilder.append(params.get("udf5") + "||||||");

        String hash = hashCal(stringBuilder.toString() + "YOUR_MERCHANT_SALT");
        Logger.info(TAG, "-------------HASH--------" + hash);
        // Stores the hex digest on the parameter object itself.
        paymentParam.setMerchantHash(hash);

        return paymentParam;
    }


    /**
     * Hashes the bytes of str, using the platform default charset, with SHA-512 and returns 128
     * lowercase hex characters. It returns an empty string if SHA-512 is unavailable.
     */
    public static String hashCal(String str) {
        byte[] hashseq = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a signed byte into 0 to 255; for example, -1 becomes
                // "ff", and 10 becomes "a", which the next line pads to "0a".
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException ignored) {
        }
        return hexString.toString();
    }
}
