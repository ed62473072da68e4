/*
 * Lets a user confirm a one-time password sent to their mobile and then signs them in. The screen
 * gets insert_id and login_mobile as intent extras. It sends the typed code with insert_id to the
 * verify endpoint, or both extras to the resend endpoint, and handles the replies in
 * onSuccessResponse by ApiId. A successful verification checks account status and user type,
 * writes the session into SharedPrefUtils, registers the Firebase device token and opens the next
 * screen, finishing this one.
 */
package com.fenneren.rimsapp.activities.useraccess;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.BaseActivity;
import com.fenneren.rimsapp.activities.NonPremiumUserDashboard;
import com.fenneren.rimsapp.activities.new_design_package.UserDashboardLatestActivity;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerificationActivity extends BaseActivity implements NetworkResponseListener {

    @BindView(R.id.editOtp)
    EditText editOtp;
    @BindView(R.id.btnVerify)
    TextView btnVerify;
    @BindView(R.id.tvResend)
    TextView tvResend;
    /**
     * Both come from the launching intent's extras and stay null when the intent has none; resend
     * is skipped unless login_mobile is a valid string.
     */
    private String insert_id, login_mobile;
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_otp);
        ButterKnife.bind(this);
        hideKeyboard();
        startMyActivtiy();
        // Extras are read after ButterKnife.bind and startMyActivtiy, so insert_id and
        // login_mobile are still null while those calls run.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            insert_id = bundle.getString("insert_id");
            login_mobile = bundle.getString("login_mobile");
        }
    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;

    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void setClickListeners() {
        btnVerify.setOnClickListener(this);
        tvResend.setOnClickListener(this);
    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, false);
        setToolbarTitle("OTP");
    }

    @Override
    public void onClick(View view) {
        // Verify and the login button ids share one path; resend needs a known mobile number,
        // otherwise the tap does nothing.
        switch (view.getId()) {
            case R.id.btnVerify:
                validateOtp();
                break;
            case R.id.tvResend:
                if (CommonUtils.isValidString(login_mobile)) {
                    resendOtp();
                }
                break;
            case R.id.ivBtnLogin:
                validateOtp();
                break;
        }
    }

    private void validateOtp() {
        // Only the length after trimming is checked: "123" is rejected with a toast, while "1234"
        // or any longer text, digits or not, goes to the server.
        if (editOtp.getText().toString().trim().length() < 4) {
            showToast("Invalid OTP", false);
        } else {
            verifyOtp();
        }
    }

    private void resendOtp() {
        // With no network the resend does nothing and no toast is shown here.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("mobile", login_mobile);
            map.put("id", insert_id);
            NetworkRequestHandler networkRequestHander = new NetworkRequestHandler(context, this);
            networkRequestHander.getStringResponse(ApiURLS.OTP_RESEND, ApiURLS.ApiId.RESEND_OTP, 1, map, null, true);
        }
    }

    private void verifyOtp() {
        // No network means no request and no message, so the user gets no feedback on a tap.
        if (CommonUtils.isNetworkAvailable(context)) {
            if (CommonUtils.isValidString(editOtp.getText().toString().trim())) {
                HashMap<String, String> map = new HashMap<>();
                map.put("otp", editOtp.getText().toString().trim());
                map.put("id", insert_id);
                map.put("fill_type", "1");
                NetworkRequestHandler networkRequestHander = new NetworkRequestHandler(context, this);
                networkRequestHander.getStringResponse(ApiURLS.VERIFY_OTP, ApiURLS.ApiId.VERIFY_OTP, 1, map, null, true);
            }
        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String successResponse) {
        // Replies are told apart by ApiId; the SAVE_TOKEN reply from saveToken matches neither
        // branch and is ignored.
        if (apiId == ApiURLS.ApiId.VERIFY_OTP) {
            JsonParser jsonParser = new JsonParser(successResponse);
            int status = jsonParser.getStatus();
            int error = jsonParser.getError();
            // Success needs both status 1 and error 0; any other pair shows the server's message
            // and stays on this screen.
            if (status == 1 && error == 0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    JSONObject DataObj = jsonObject.getJSONObject("data");
                    Logger.info(TAG, "------RECEIVED OBJECT-------" + DataObj);
                    // getString throws JSONException when a key is absent, so a reply missing any
                    // of these five fields ends in the catch below with only a stack trace, no
                    // toast and no navigation.
                    String session_id = DataObj.getString("session_id");
                    String client_id = DataObj.getString("client_id");
                    String active_status = DataObj.getString("active_status");
                    String user_type = DataObj.getString("user_type");
                    String sales_person = DataObj.getString("sales_person");
                    JSONArray getGroupJsonArray = DataObj.optJSONArray("client_group");
                    List<String> li = new ArrayList<>();
                    // A missing client_group gives an empty list; each entry is read as a string,
                    // so [3, 7] builds the list "3", "7".
                    for (int i = 0; getGroupJsonArray != null && i < getGroupJsonArray.length(); i++) {
                        li.add(getGroupJsonArray.getString(i));
                    }
                    // The list is stored in List.toString form, so groups 3 and 7 are saved as
                    // "[3, 7]" and an empty list as "[]".
                    if (CommonUtils.isValidString(String.valueOf(li))) {
                        SharedPrefUtils.getInstance(context).putString("group_selected", String.valueOf(li));
                    }

                    // An active_status of "0" blocks sign-in: the toast shows, nothing is saved
                    // and the user stays here.
                    if (active_status.equalsIgnoreCase("0")) {
                        showToast("You are blocked by admin.", false);
                    } else {
                        if (CommonUtils.isValidString(session_id) && CommonUtils.isValidString(client_id)) {
                            // User type "0" must have both a cl_city and a service_id; lacking
                            // either, the user is sent to guest login and the method returns
                            // before any login details are saved. The service_id is stored before
                            // that check, so it can be written even when the user is then turned
                            // away.
                            if (user_type.equalsIgnoreCase("0")) {
                                String getServiceId = DataObj.optString("service_id");
                                if (CommonUtils.isValidString(getServiceId)) {
                                    SharedPrefUtils.getInstance(context).putString("service_selected", getServiceId);
                                }
                                if (CommonUtils.isValidString(DataObj.optString("cl_city"))) {
                                    if (CommonUtils.isValidString(getServiceId)) {
                                    } else {
                                        showToast("You are not a registered user.Kindly login as guest.", false);
                                        startNewActivity(currentActivity, GuestLoginActivity.class);
                                        finish();
                                        return;
                                    }
                                } else {
                                    showToast("You are not a registered user.Kindly login as guest.", false);
                                    startNewActivity(currentActivity, GuestLoginActivity.class);
                                    finish();
                                    return;
                                }
                            }

                            // Reached only for an active account with both ids, and for type "0"
                            // only when city and service are present; details are saved before the
                            // navigation that finishes this screen.
                            saveLoginDetailsInSF(client_id, session_id, user_type, sales_person);
                            CheckUserAndNavigate(user_type);
                        } else {
                            showToast("Unable to verify OTP.", false);
                            // Besides the toast, a reply without session or client id is recorded
                            // through AppAnalyzer with a fixed action text.
                            AppAnalyzer analyzer = new AppAnalyzer(context);
                            Map<String, String> actions = new HashMap<>();
                            actions.put("action", " Session or client id missing");
                            analyzer.saveAnalytics(actions);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(jsonParser.getMessage(), false);
            }
        } else if (apiId == ApiURLS.ApiId.RESEND_OTP) {
            JsonParser jsonParser = new JsonParser(successResponse);
            int status = jsonParser.getStatus();
            int error = jsonParser.getError();
            // The resend reply's message is shown whatever its status or error values.
            showToast(jsonParser.getMessage(), false);
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String errorResponse, int responseCode) {
        // MessageFormat puts the code into the text, so 500 gives "Server responded with 500
        // Error."; the same toast serves every ApiId.
        String message = MessageFormat.format("Server responded with {0} Error.", responseCode);
        showToast(message, false);
    }

    /**
     * Writes the keys that SelectService and SelectPackage read back (clientid, session_id,
     * user_type) plus sales_person, sets islogin to true, then registers the device token with the
     * same ids.
     */
    private void saveLoginDetailsInSF(String clientId, String sessionId, String user_type, String sales_person) {
        Logger.info(TAG, "-------------SAVING DATA IS SF-----------" + clientId + " " + sessionId);
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance(context);
        sharedPrefUtils.putString("clientid", clientId);
        sharedPrefUtils.putString("session_id", sessionId);
        sharedPrefUtils.putString("user_type", user_type);
        sharedPrefUtils.putString("sales_person", sales_person);
        sharedPrefUtils.putBoolean("islogin", true);
        saveToken(clientId,sessionId);
    }

    private void saveToken(String clientId, String sessionId) {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> map = new HashMap<>();
            // The current Firebase registration token is sent with the ids; with no network the
            // token is not sent and nothing here tries again.
            map.put("device_token", FirebaseInstanceId.getInstance().getToken());
            map.put("client_id", clientId);
            map.put("session_id", sessionId);
            NetworkRequestHandler networkRequestHander = new NetworkRequestHandler(context, this);
            networkRequestHander.getStringResponse(ApiURLS.SAVE_TOKEN, ApiURLS.ApiId.SAVE_TOKEN, 1, map, null, false);
        }
    }

    private void CheckUserAndNavigate(String user_type) {
        // Type "0" and any unknown type go to the non-premium dashboard. Type "1" goes to the
        // latest dashboard when a service_selected value is already stored, otherwise to
        // SelectService to choose one. Every branch finishes this screen.
        if (user_type.equalsIgnoreCase("0")) {
            startNewActivity(currentActivity, NonPremiumUserDashboard.class);
            finish();
        } else if (user_type.equalsIgnoreCase("1")) {
            String getServiceId = SharedPrefUtils.getInstance(context).getString("service_selected");
            if (CommonUtils.isValidString(getServiceId)) {
                startNewActivity(currentActivity, UserDashboardLatestActivity.class);
                finish();
            } else {
                startNewActivity(currentActivity, SelectService.class);
                finish();
            }
        } else {
            startNewActivity(currentActivity, NonPremiumUserDashboard.class);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }
}
