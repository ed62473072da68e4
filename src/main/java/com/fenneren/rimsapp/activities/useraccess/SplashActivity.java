/*
 * Shows the splash layout, records an analytics visit and reports app status, then asks the server
 * for the latest version to decide where the user goes next. onCreate calls saveAppState before
 * checkUpdate. Only the UPDATE_CHECK reply or error, or a missing network, leads on to redirectApp
 * or the update screen. redirectApp waits two seconds, then reads the stored login values in
 * SharedPrefUtils and picks either the OTP login screen or a dashboard through
 * checkUsersAccountAndNavigate. The version 5.5 appears in the analytics action, the status report
 * and the update comparison.
 */
package com.fenneren.rimsapp.activities.useraccess;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen that reports app state, asks the server for the latest version, then routes to
 * update, login or a dashboard. Navigation starts from the update-check callbacks, or directly
 * when there is no network and neither request is sent.
 */
public class SplashActivity extends BaseActivity implements NetworkResponseListener {

    /**
     * Runtime simple class name, used as the log tag and inside the analytics action text.
     */
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        return false;
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void initContext() {
        currentActivity = SplashActivity.this;
        context = SplashActivity.this;
    }

    @Override
    protected final void setClickListeners() {

    }

    @Override
    protected final void initToolbar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "Starting Logistic mart application::onCreate()");

        hideStatusBar();
        setContentView(R.layout.activity_splash);
        startMyActivtiy();
        saveAppState();
        // saveAppState only reports and never routes, so checkUpdate is the step that moves the
        // user on, either at once when offline or from the network callbacks.
        checkUpdate();

    }

    private void redirectApp() {
        // postDelayed runs the session check after 2000 ms, so the splash stays on screen at least
        // that long on every path that calls redirectApp.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance(context);

                /*--check mandatory values and navigate to main page if they are set*/

                if (sharedPrefUtils.getBoolean("islogin") &&
                        CommonUtils.isValidString(sharedPrefUtils.getString("clientid")) &&
                        CommonUtils.isValidString(sharedPrefUtils.getString("user_type")) &&
                        CommonUtils.isValidString(sharedPrefUtils.getString("session_id"))) {

                    // finish removes the splash, so pressing back from the dashboard does not
                    // return here; checkUsersAccountAndNavigate itself never finishes.
                    checkUsersAccountAndNavigate(sharedPrefUtils.getString("user_type"));
                    finish();


                } else {

                    Logger.info("--else-----", "-else--");
                    // A partial session is wiped before the login screen opens, so for example a
                    // stored client id with no session id is not reused on the next launch.
                    sharedPrefUtils.clearAll();
                    startNewActivity(currentActivity, UserLoginUsingOtpActivity.class);
                    finish();

                }

            }
        }, 2000);

    }

    /**
     * Maps the stored user_type to a start screen: "0" and any other value open
     * NonPremiumUserDashboard, while "1" opens UserDashboardLatestActivity when a service_selected
     * value is stored and SelectService otherwise. For example, user_type "2" takes the default
     * branch.
     */
    private void checkUsersAccountAndNavigate(String user_type) {
        Logger.info("--user_type---", user_type);
        switch (user_type) {
            case "0":
                startNewActivity(currentActivity, NonPremiumUserDashboard.class);
                break;
            case "1":

                /*checking already selected service*/
                SharedPrefUtils shared = SharedPrefUtils.getInstance(context);
                String selected_service = shared.getString("service_selected");

                if (CommonUtils.isValidString(selected_service)) {

                    startNewActivity(currentActivity, UserDashboardLatestActivity.class);

                } else {
                    startNewActivity(currentActivity, SelectService.class);


                }
                break;
            default:
                startNewActivity(currentActivity, NonPremiumUserDashboard.class);
                break;
        }
    }

    /**
     * Records the splash visit with AppAnalyzer, then, only when online, sends client_id,
     * session_id, client_type "0" and version "5.5" to SAVE_APP_STATUS; offline nothing is sent.
     */
    private void saveAppState() {

        /*save analytics*/

        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("action", TAG + ":: SPLASH 5.5");
        new AppAnalyzer(context).saveAnalytics(infoMap);


        if (CommonUtils.isNetworkAvailable(context)) {

            HashMap<String, String> params = new HashMap<>();

            // The two branches differ only in client_id: the stored value when isValidString
            // accepts it, otherwise the literal "1".
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(context).getString("clientid"))) {
                // stored client id
                params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                params.put("client_type", "0");
                params.put("version", "5.5");
                // A success for this request is ignored in onSuccessResponse and a failure is only
                // logged, so it never affects routing.
                new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.SAVE_APP_STATUS,
                        ApiURLS.ApiId.SAVE_APP_STATUS, 1, params, null, false);


            } else {
                // no client id
                params.put("client_id", "1");
                params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                params.put("client_type", "0");
                params.put("version", "5.5");
                new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.SAVE_APP_STATUS,
                        ApiURLS.ApiId.SAVE_APP_STATUS, 1, params, null, false);

            }
        }
    }

    private void checkUpdate() {
        // Offline, no request is made and redirectApp is called directly, so the user still leaves
        // the splash after the delay.
        if (CommonUtils.isNetworkAvailable(context)) {
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.UPDATE_CHECK, ApiURLS.ApiId.UPDATE_CHECK, 0, null, null, false);
        } else {
            redirectApp();
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {

        // Only the update check routes from here. A SAVE_APP_STATUS success is ignored; an update
        // check with status other than 1 or a nonzero error routes as if the app is up to date.
        if (apiId == ApiURLS.ApiId.UPDATE_CHECK) {
            JsonParser parser = new JsonParser(response);
            int status = parser.getStatus();
            int error = parser.getError();

            if (status == 1 && error == 0) {
                JSONObject jsonObject = parser.getObjectResponse();

                try {
                    if (jsonObject.has("version")) {

                        String appVersion = jsonObject.getString("version");

                        if (CommonUtils.isValidString(appVersion)) {
                            try {
                                // The server string is parsed as a double and compared with 5.5:
                                // "5.6" opens UpdateActivity, "5.5" routes normally, and a
                                // non-number such as "abc" throws NumberFormatException, which is
                                // caught below and also routes normally.
                                if (5.5 < Double.parseDouble(appVersion)) {
                                    // redirectApp is not called on this path, so the update screen
                                    // is the only destination and the splash is finished behind
                                    // it.
                                    startNewActivity(currentActivity, UpdateActivity.class);
                                    finish();

                                } else { /*----app version is up to date------*/
                                    redirectApp();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                redirectApp();
                            }


                        } else {
                            redirectApp();


                        }

                    } else {
                        redirectApp();

                    }
                } catch (JSONException je) {
                    // A JSONException from reading the version field ends in the same redirect, so
                    // a malformed field still moves the user on.
                    redirectApp();

                    je.printStackTrace();

                }


            } else {
                redirectApp();
            }
        }

    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String error_msg, int errorno) {

        // Errors from either request are logged with their number. Only an UPDATE_CHECK error
        // redirects, because SAVE_APP_STATUS does not control navigation.
        Logger.info("-apiId---errordata--" + errorno, error_msg);
        if (apiId == ApiURLS.ApiId.UPDATE_CHECK) {
            redirectApp();
        }

    }

}
