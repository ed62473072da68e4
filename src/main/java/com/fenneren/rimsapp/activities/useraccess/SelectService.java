/*
 * Lists the services of the signed-in client and stores the one the user picks, together with its
 * package count. onCreate reads an optional "from" extra, then sends two requests. One gets a
 * notification count, which is saved to SharedPrefUtils. The other gets the client services,
 * parsed into Services_Model items for the adapter and into packageCounts keyed by service id. On
 * a tap the service id and its count are saved; a caller that passed "UD" gets RESULT_OK back, and
 * every other entry routes by user type and package count to SelectPackage or a dashboard.
 */
package com.fenneren.rimsapp.activities.useraccess;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.BaseActivity;
import com.fenneren.rimsapp.activities.NonPremiumUserDashboard;
import com.fenneren.rimsapp.activities.new_design_package.UserDashboardLatestActivity;
import com.fenneren.rimsapp.adapters.Select_Service_Adapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.Services_Model;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectService extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {
    /**
     * Set from the notification count reply and also copied to notification_count in
     * SharedPrefUtils.
     */
    String notificationCount;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private List<Services_Model> services;
    /**
     * Maps each service id to the count string from the same reply entry and is read when that
     * service is tapped. Entries with a blank count are absent, so get returns null for them.
     */
    private final HashMap<String, String> packageCounts = new HashMap<>();
    private Select_Service_Adapter adapter;
    private final String TAG = getClass().getSimpleName();
    /**
     * Empty unless the launching intent has a "from" extra; the value "UD" makes a tap return a
     * result instead of navigating.
     */
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_service);
        ButterKnife.bind(this);
        //get the value of intent
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("from")) {
                    from = bundle.getString("from");
                }
            }
        }

        startMyActivtiy();
        // The two requests are independent and their replies may arrive in either order;
        // onSuccessResponse tells them apart by ApiId.
        getNotificationCount();
        getUserCategories();

    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;

    }

    @Override
    protected final void initViews() {

        services = new ArrayList<>();
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new Select_Service_Adapter(services, context, this);
        recycler_view.setAdapter(adapter);

    }

    @Override
    protected final void setClickListeners() {

    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, false);
        setToolbarTitle("Select Service");
    }

    private void getUserCategories() {
        if (CommonUtils.isNetworkAvailable(context)) {
            String getClientId = SharedPrefUtils.getInstance(context).getString("clientid");
            Logger.info(TAG, "-------------CLIENT ID---------" + getClientId);
            // The request needs a stored client id; without it the user is sent to OTP login and
            // this screen finishes. The stored user_type is sent as the type field.
            if (CommonUtils.isValidString(getClientId)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                map.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                map.put("type", SharedPrefUtils.getInstance(context).getString("user_type"));
                NetworkRequestHandler networkRequestHander = new NetworkRequestHandler(context, this);
                networkRequestHander.getStringResponse(ApiURLS.CLIENT_SERVICES, ApiURLS.ApiId.CLIENT_SERVICES, 1, map, null, true);
            } else {
                startNewActivity(currentActivity, UserLoginUsingOtpActivity.class);
                finish();
            }
        } else {
            showToast("No Internet Available", false);

        }
    }

    private void getNotificationCount() {
        // There is no client id check and no toast when offline here; a failed count leaves
        // notification_count as it was.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            map.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            NetworkRequestHandler networkRequestHander = new NetworkRequestHandler(context, this);
            networkRequestHander.getStringResponse(ApiURLS.NOTIFICATION_COUNT, ApiURLS.ApiId.NOTIFICATION_COUNT, 1, map, null, false);
        }
    }

    @Override
    public void onItemClickCallback(int pos, int type) {
        // pos indexes services, so the adapter must show the same list in the same order.
        Logger.info("---service_id--", services.get(pos).getService_id());
        SharedPrefUtils.getInstance(context).putString("service_selected", services.get(pos).getService_id());
        // Both keys are saved first, so every branch below, including the "UD" return, leaves the
        // chosen service and its count in SharedPrefUtils.
        SharedPrefUtils.getInstance(context).putString("package_count", packageCounts.get(services.get(pos).getService_id()));

        if (CommonUtils.isValidString(from)){
            // A "from" of "UD" only returns RESULT_OK to the caller and closes; any other
            // non-empty value falls through to the same routing as an empty one.
            if (CommonUtils.isStringSame("UD", from)) {
                setResult(RESULT_OK);
                finish();
            } else {

                //navigate

                String user_type = SharedPrefUtils.getInstance(context).getString("user_type");
                // "package_count" holds the chosen service's count.
                String  package_count = SharedPrefUtils.getInstance(context).getString("package_count");
                if (CommonUtils.isValidString(user_type)) {
                    if (user_type.equalsIgnoreCase("1")) {
                        // For premium users package_count must be an integer string. "3" opens
                        // SelectPackage to choose among packages, while "1" or "0" goes straight
                        // to the latest dashboard; Integer.valueOf throws NumberFormatException
                        // for anything that is not an integer string.
                        if (Integer.valueOf(package_count)>1) {
                            startNewActivity(currentActivity, SelectPackage.class);
                            finish();
                        } else {
                            startNewActivity(currentActivity, UserDashboardLatestActivity.class);
                            finish();
                        }
                    } else {
                        startNewActivity(currentActivity, NonPremiumUserDashboard.class);
                        finish();
                    }
                } else {
                    startNewActivity(currentActivity, OtpVerificationActivity.class);
                    finish();
                }

            }
        } else {

            //navigate

            String user_type = SharedPrefUtils.getInstance(context).getString("user_type");
            String  package_count = SharedPrefUtils.getInstance(context).getString("package_count");
            // Same routing as the branch above: non-premium types go to their dashboard, and no
            // stored type sends the user back to OTP verification.
            if (CommonUtils.isValidString(user_type)) {
                if (user_type.equalsIgnoreCase("1")) {
                    if (Integer.valueOf(package_count)>1) {
                        startNewActivity(currentActivity, SelectPackage.class);
                        finish();
                    } else {
                        startNewActivity(currentActivity, UserDashboardLatestActivity.class);
                        finish();
                    }
                } else {
                    startNewActivity(currentActivity, NonPremiumUserDashboard.class);
                    finish();
                }
            } else {
                startNewActivity(currentActivity, OtpVerificationActivity.class);
                finish();
            }
        }


    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String successResponse) {
        if (apiId == ApiURLS.ApiId.CLIENT_SERVICES) {
            JsonParser jsonParser = new JsonParser(successResponse);
            int status = jsonParser.getStatus();
            int error = jsonParser.getError();
            // Only status 1 with error 0 fills the list; otherwise the server's message is shown.
            if (status == 1 && error == 0) {
                try {
                    JSONObject jsonObject = jsonParser.getObjectData();
                    Logger.info(TAG, "------RECEIVED OBJECT-------" + jsonObject);
                    JSONArray jsonArray = jsonObject.optJSONArray("client_services");
                    if (jsonArray != null) {
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Services_Model model = new Services_Model();
                                try {
                                    // Each entry needs service_name, service_id and count keys;
                                    // getString throws for a missing one, so that entry is skipped
                                    // while the rest are kept.
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    if (CommonUtils.isValidString(jsonObject1.getString("service_name"))) {
                                        model.setService_name(jsonObject1.getString("service_name"));
                                    }
                                    if (CommonUtils.isValidString(jsonObject1.getString("service_id"))) {
                                        model.setService_id(jsonObject1.getString("service_id"));
                                    }

                                    String getPackageCount = jsonObject1.getString("count");
                                    if (CommonUtils.isValidString(getPackageCount)) {
                                        // Each service keeps its own count; a tap stores it as "package_count".
                                        packageCounts.put(model.getService_id(), getPackageCount);
                                    }

                                    // The model is appended after its count is recorded, so
                                    // services and packageCounts stay in step for every entry that
                                    // parsed.
                                    services.add(model);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The list is appended to and never cleared, and the adapter is
                            // notified once after the loop.
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast(jsonParser.getMessage(), false);
            }
        } else if (apiId == ApiURLS.ApiId.NOTIFICATION_COUNT) {
            JsonParser jsonParser = new JsonParser(successResponse);
            int status = jsonParser.getStatus();
            int error = jsonParser.getError();
            // Unlike the services reply, a failed count reply shows no message.
            if (status == 1 && error == 0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    // The count is read as a string from data in the full response object, so a
                    // numeric 5 is stored as "5".
                    notificationCount = jsonObject.getString("data");
                    if (CommonUtils.isValidString(notificationCount)) {
                        SharedPrefUtils.getInstance(context).putString("notification_count", notificationCount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String errorResponse, int responseCode) {
        // Every failed request, including the background notification count, produces this toast.
        String message = MessageFormat.format("Server responded with {0} Error.", responseCode);
        showToast(message, false);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }
}
