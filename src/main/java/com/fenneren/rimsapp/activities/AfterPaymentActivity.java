/*
 * Shows the result of a payment passed in through intent extras, offers to record that payment in
 * the user's wallet, and then routes the user to a screen chosen from saved login data. onCreate
 * reads the extras, CheckStatus fills the result views, and AskWalletDialog opens. Either dialog
 * button posts the displayed values to the wallet endpoint, and the reply comes back through
 * onSuccessResponse. The Pay button calls redirectApp, which checks the stored session values and
 * then either moves on through checkUsersAccountAndNavigate or clears preferences and returns to
 * OTP login.
 */
package com.fenneren.rimsapp.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.new_design_package.UserDashboardLatestActivity;
import com.fenneren.rimsapp.activities.useraccess.SelectService;
import com.fenneren.rimsapp.activities.useraccess.UserLoginUsingOtpActivity;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AfterPaymentActivity extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {
    /**
     * Holds the simple name of the runtime class; it prefixes the analytics action recorded in
     * onCreate.
     */
    private final String TAG = getClass().getSimpleName();
    private ImageView ivPayStatus;
    private Button btnPay;

    /**
     * These views show the transaction id, amount, gateway message and headline.
     * sendYesPaymentdata and sendNoPaymentdata read their text back, so what is shown is exactly
     * what gets posted.
     */
    private TextView payTransactionId, paymentAmount, paymentStatus, main_status_tv;
    private TextView date_time_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_payment);

        // CheckStatus below writes to the view fields that initViews assigns, so those fields must
        // be set before the extras are processed.
        startMyActivtiy();
        Bundle extras = getIntent().getExtras();

        Map<String, String> map = new HashMap<>();
        // The Bundle's string form is appended to the action text, so the analytics entry records
        // every extra received, or "null" when there were none.
        map.put("action", TAG+":: AfterPaymentActivity OPENED:: "+ extras);
        new AppAnalyzer(context).saveAnalytics(map);

        if (extras != null) {
            String txnId = extras.getString("txnId");
            String txn_amount = extras.getString("txn_amount");
            String response_code = extras.getString("response_code");
            String resp_msg = extras.getString("resp_msg");
            String user_type = extras.getString("user_type");

            // Only the response code decides whether a result is shown. A missing or invalid code
            // ends the screen with a toast instead.
            if (CommonUtils.isValidString(response_code)) {

                CheckStatus(response_code, txnId, txn_amount, resp_msg, user_type);
            } else {
                showToast("Unable to get status", false);
                finish();
            }
        } else {
            showToast("Unable to get status", false);
            finish();
        }

        // The wallet prompt is requested after the result branch, whichever branch ran.
        AskWalletDialog();
    }

    /**
     * Maps the gateway response code onto the result views. "01" and "1" count as success, and any
     * other code, for example "0" or "02", is shown as failure. Both branches fill the same id,
     * amount, message and time fields. They differ only in headline text, colour and icon, and the
     * success branch also saves user_type.
     */
    private void CheckStatus(String responseCode, String txnId, String txn_amount, String resp_msg, String user_type) {

        switch (responseCode) {
            case "01":
            case "1":
                main_status_tv.setText(R.string.paid_success);
                main_status_tv.setTextColor(context.getResources().getColor(R.color.success));
                ivPayStatus.setImageResource(R.drawable.paysuccess);
                payTransactionId.setText(txnId);
                paymentAmount.setText(txn_amount);
                paymentStatus.setText(resp_msg);

                date_time_tv.setText(GetDate());

                if (CommonUtils.isValidString(user_type)) {

                    // redirectApp and checkUsersAccountAndNavigate later read this saved user_type
                    // to pick the next screen. An invalid value leaves the stored one unchanged.
                    SharedPrefUtils.getInstance(context).putString("user_type", user_type);
                }
                break;
            default:
                main_status_tv.setText(R.string.paid_fail);
                main_status_tv.setTextColor(context.getResources().getColor(R.color.red));
                ivPayStatus.setImageResource(R.drawable.payfail);
                payTransactionId.setText(txnId);
                paymentAmount.setText(txn_amount);
                paymentStatus.setText(resp_msg);
                date_time_tv.setText(GetDate());
                break;
        }
    }

    @Override
    protected final void initContext() {
        // Both context and currentActivity point at this activity. The other methods use context
        // for resources, preferences and network calls, and currentActivity for navigation.
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initViews() {
        ivPayStatus = findViewById(R.id.ivPayStatus);
        btnPay = findViewById(R.id.btnPay);
        payTransactionId = findViewById(R.id.payTransactionId);
        paymentAmount = findViewById(R.id.paymentAmount);
        paymentStatus = findViewById(R.id.paymentStatus);
        main_status_tv = findViewById(R.id.main_status_tv);
        date_time_tv = findViewById(R.id.date_time_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected final void setClickListeners() {
        // Tapping this button makes no payment call; it only runs redirectApp to leave the screen.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               redirectApp();
            }
        });
    }


    @Override
    protected final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, false);
        setToolbarTitle("Payment Status");


    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClickCallback(int position, int tag) {
    }



    /**
     * Formats the current time in the device locale as: two-digit day, abbreviated month name and
     * four-digit year, then a bar, then 12-hour hours and minutes with an AM/PM marker. If
     * formatting throws or yields an invalid string, the fallback text is returned instead, so
     * callers always receive printable text.
     */
    private String GetDate() {
        String date = "Date not available";
        try {
            Date c = new Date();
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy | hh:mm a", Locale.getDefault());
            String formattedDate = df.format(c);
            if (CommonUtils.isValidString(formattedDate)) {
                date = formattedDate;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Moving on requires all four stored values: islogin must be true, and clientid, user_type and
     * session_id must each pass isValidString. If any check fails, every preference is cleared and
     * the user is sent to OTP login.
     */
    private void redirectApp() {

        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance(context);
        boolean islogin = sharedPrefUtils.getBoolean("islogin");

        String user_type = sharedPrefUtils.getString("user_type");
        if (islogin && CommonUtils.isValidString(sharedPrefUtils.getString("clientid"))
                && CommonUtils.isValidString(sharedPrefUtils.getString("user_type"))
                && CommonUtils.isValidString(sharedPrefUtils.getString("session_id"))
        )
        {

            checkUsersAccountAndNavigate(user_type);
        }
        else {
            Logger.info("--else-----","-else--");
            sharedPrefUtils.clearAll();
            startNewActivity(currentActivity, UserLoginUsingOtpActivity.class);
            finish();
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String message, int type) {


    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {

        // Only the wallet-add reply is handled here; replies for other api ids are ignored.
        if (apiId == ApiURLS.ApiId.ADD_WALLET_AMOUNT) {



            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            int logout = jsonParser.getLogin();
            String msg = jsonParser.getMessage();

            // A login flag of 0 in the reply means the session has ended, so the user is told and
            // logged out. Any other value just shows the server's message, whatever the success
            // flag says.
            if (logout == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else {
                showToast(msg, false);
            }

        }

    }
    /**
     * Routes by account type. "1" goes to the dashboard if a service was already chosen, and to
     * service selection otherwise. "0" and every other value go to the non-premium dashboard.
     * finishAffinity closes this activity and the activities below it in the task, so Back does
     * not return to the payment screens.
     */
    private void checkUsersAccountAndNavigate(String user_type) {
        Logger.info("--user_type---", user_type);
        if (!user_type.equalsIgnoreCase("0")) {
            SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance(context);
            String service_selected = sharedPrefUtils.getString("service_selected");

            if (user_type.equalsIgnoreCase("1")) {

                if (CommonUtils.isValidString(service_selected)) {

                    startNewActivity(currentActivity, UserDashboardLatestActivity.class);
                    finishAffinity();
                } else {

                    startNewActivity(currentActivity, SelectService.class);
                    finishAffinity();

                }
            } else {
                startNewActivity(currentActivity, NonPremiumUserDashboard.class);
                finishAffinity();
            }
        }
        else {
            startNewActivity( currentActivity, NonPremiumUserDashboard.class);
            finishAffinity();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    /**
     * Builds a yes/no prompt from the row_calling layout with its image hidden. Both buttons post
     * the payment to the wallet endpoint and then close the dialog; the two requests differ only
     * in the flag values they send.
     */
    private void AskWalletDialog() {
        String str_msg = context.getString(R.string.add_payment_wallet);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.row_calling, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();
        ImageView image = dialogView.findViewById(R.id.image);
        TextView message = dialogView.findViewById(R.id.message);
        Button no_button = dialogView.findViewById(R.id.no_button);
        Button yes_button = dialogView.findViewById(R.id.yes_button);

        image.setVisibility(View.GONE);
        message.setText(str_msg);

        no_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendNoPaymentdata();
                alertDialog.dismiss();
            }
        });

        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendYesPaymentdata();
                alertDialog.dismiss();
            }
        });


        // The is_dialog_cancel preference decides whether Back or an outside tap can dismiss the
        // prompt without an answer.
        alertDialog.setCancelable(SharedPrefUtils.getInstance(context).getBoolean("is_dialog_cancel"));
        alertDialog.show();


    }

    private void sendYesPaymentdata() {

        // With no network, nothing is sent, but the button handler still closes the dialog.
        if (CommonUtils.isNetworkAvailable(context)) {

            Map<String, String> requestData = new HashMap<>();
            // These values come from the result views: the amount and id are the strings the
            // gateway returned, and the date is the formatted display text or its fallback.
            requestData.put("w_amount", paymentAmount.getText().toString());
            requestData.put("wpayment_mode", SharedPrefUtils.getInstance(context).getString("payment_gateway_name"));
            if (CommonUtils.isValidString(payTransactionId.getText().toString())) {
                requestData.put("wpayment_mode_no", payTransactionId.getText().toString());
            }
            requestData.put("wbank_name", " ");
            requestData.put("wpayment_mode_no", payTransactionId.getText().toString());
            requestData.put("wtransact_date", date_time_tv.getText().toString());
            requestData.put("wpayment_note", paymentStatus.getText().toString());
            // This "1" and the single-space bank name are the only values that differ from
            // sendNoPaymentdata, which sends empty strings for both.
            requestData.put("app_add_status", "1");
            requestData.put("wrelated_sales", SharedPrefUtils.getInstance(context).getString("sales_person"));
            requestData.put("wclient_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            requestData.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

            // Passing this activity as the listener delivers the reply to onSuccessResponse or
            // onErrorResponse, tagged with the ADD_WALLET_AMOUNT id.
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.ADD_WALLET_AMOUNT,
                    ApiURLS.ApiId.ADD_WALLET_AMOUNT,
                    1,
                    requestData, null, true);
        }


    }
    /**
     * Posts the same fields to the same endpoint as sendYesPaymentdata, but with app_add_status
     * and wbank_name left empty.
     */
    private void sendNoPaymentdata() {
        if (CommonUtils.isNetworkAvailable(context)) {

            Map<String, String> requestData = new HashMap<>();
            requestData.put("w_amount", paymentAmount.getText().toString());
            requestData.put("wpayment_mode", SharedPrefUtils.getInstance(context).getString("payment_gateway_name"));
            if (CommonUtils.isValidString(payTransactionId.getText().toString())) {
                requestData.put("wpayment_mode_no", payTransactionId.getText().toString());
            }
            requestData.put("wbank_name", "");
            requestData.put("wpayment_mode_no", payTransactionId.getText().toString());
            requestData.put("wtransact_date", date_time_tv.getText().toString());
            requestData.put("wpayment_note", paymentStatus.getText().toString());
            requestData.put("app_add_status", "");
            requestData.put("wrelated_sales", SharedPrefUtils.getInstance(context).getString("sales_person"));
            requestData.put("wclient_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            requestData.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.ADD_WALLET_AMOUNT,
                    ApiURLS.ApiId.ADD_WALLET_AMOUNT,
                    1,
                    requestData, null, true);
        }

    }
}
