/*
 * Takes a mobile number, validates it for the selected country and sends it to the LOGIN API. The
 * reply sends the user to OTP verification or to GuestLoginActivity. ButterKnife.bind fills the
 * @BindView fields that initViews and setClickListeners use, so the bind comes first in onCreate.
 * onClick handles the login and guest buttons, and the request's outcome arrives in
 * onSuccessResponse or onErrorResponse.
 */
package com.fenneren.rimsapp.activities.useraccess;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hbb20.CountryCodePicker;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.BaseActivity;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class UserLoginUsingOtpActivity extends BaseActivity implements NetworkResponseListener {

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    @BindView(R.id.textGuest)
    Button textGuest;
    @BindView(R.id.ivBtnLogin)
    Button ivBtnLogin;
    @BindView(R.id.editMobile)
    EditText editMobile;
    @BindView(R.id.ccp)
    CountryCodePicker ccp;

    private final String TAG = this.getClass().getSimpleName();

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        return false;
    }

    @Override
    protected final void initViews() {
        // Limits the picker to India and Australia by ISO country code, matching the two
        // validators that checkInputs chooses between.
        ccp.setCustomMasterCountries("IN,AU");

    }

    @Override
    protected final void initContext() {
        context = UserLoginUsingOtpActivity.this;
        currentActivity = UserLoginUsingOtpActivity.this;
    }

    @Override
    protected final void setClickListeners() {
        ivBtnLogin.setOnClickListener(this);
        textGuest.setOnClickListener(this);
    }

    @Override
    protected final void initToolbar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login_otp);
        ButterKnife.bind(this);
        startMyActivtiy();
        askForPermission();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.textGuest:

                startNewActivity(currentActivity, GuestLoginActivity.class);
                finish();
                break;

            case R.id.ivBtnLogin:
                Logger.info(TAG, "-----------------ATTEMPTING LOGIN------------");
                checkInputs();
                break;
        }
    }

    public void onCountryPickerClick(View view) {

        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                ccp.getSelectedCountryCodeWithPlus();

            }
        });

    }

    private void checkInputs() {
        String mobile = editMobile.getText().toString().trim();
        String error;
        // The validator is chosen by the picker's country name: exactly "Australia" uses
        // ausvalidateNumber and any other selection uses validateNumber. A non-empty error string
        // is shown on the field and stops the login.
        if(ccp.getSelectedCountryName().equals("Australia")) {
            error = CommonUtils.ausvalidateNumber(mobile);
        }else{
            error = CommonUtils.validateNumber(mobile);
        }

        if (CommonUtils.isValidString(error)) {
            editMobile.setError(error);
            editMobile.requestFocus();

        } else {
            continueLogin();

        }

    }

    private void continueLogin() {

        if (CommonUtils.isNetworkAvailable(context)) {

            HashMap<String, String> params = new HashMap<>();
            // The request carries the device IMEI from CommonUtils, the trimmed mobile number and
            // type "1"; offline, only a toast appears and nothing is sent.
            params.put("imei", CommonUtils.getImei(context));
            params.put("mobile", editMobile.getText().toString().trim());
            params.put("type", "1");
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.LOGIN, ApiURLS.ApiId.LOGIN, 1, params, null, true);

        } else {

            showToast(getString(R.string.no_internet_connection), false);

        }
    }


    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {

        if (apiId == ApiURLS.ApiId.LOGIN) {

            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int error = jsonParser.getError();
            String message = jsonParser.getMessage();

            // Status 1 with error 0 sends the returned id as insert_id, together with
            // login_mobile, to OtpVerificationActivity. Any other status or error takes the
            // new-user branch below.
            if (status == 1 && error == 0) {
                Bundle bundle = new Bundle();

                try {

                    String insert_id = jsonParser.getKey("id");
                    if (CommonUtils.isValidString(insert_id)) {

                        bundle.putString("insert_id", insert_id);
                        bundle.putString("login_mobile", editMobile.getText().toString().trim());

                        startNewActivity(currentActivity, OtpVerificationActivity.class, bundle);
                        finish();
                    } else {
                        // Without an id the user stays on this screen, sees a toast, and the
                        // missing id is recorded through AppAnalyzer.
                        showToast("Unable to process request", false);
                        AppAnalyzer appAnalyzer = new AppAnalyzer(context);
                        Map<String, String> params = new HashMap<>();
                        params.put("action", " insert_id missing");
                        appAnalyzer.saveAnalytics(params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after the try on every accepted reply, so the server message also appears
                // after the OTP screen was started or after the "Unable to process request" toast.
                showToast(message, false);

            } else {
            /*go new user*/
                Bundle bundle = new Bundle();
                // GuestLoginActivity receives the typed number and the country name here, whereas
                // the guest button opens it with no bundle.
                bundle.putString("mobile_number", editMobile.getText().toString().trim());
                bundle.putString("country", ccp.getSelectedCountryName());
                startNewActivity(currentActivity, GuestLoginActivity.class, bundle);
                finish();

            }

        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String error_msg, int errorno) {

        // The user stays on this screen and sees only the error number; MessageFormat formats it
        // with locale grouping, so 1234 shows as "1,234" in English.
        showToast(MessageFormat.format("Server Responded with {0}", errorno), false);

    }

}
