/*
 * Shows the packages available for the stored client and selected service, and records the one the
 * user taps. onCreate requests the list from the multi-package endpoint using clientid, session_id
 * and service_selected from SharedPrefUtils. The reply is parsed into Package_Model objects
 * appended to the list the adapter displays. A tap stores the package name and id, then opens a
 * dashboard chosen by the stored user_type.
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
import com.fenneren.rimsapp.adapters.Select_Package_Adapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.Package_Model;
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
import org.json.JSONObject;

public class SelectPackage extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Created in initViews and shared with the adapter, so replies add to this same list before
     * notifying it; the list is never cleared, so each reply appends.
     */
    private List<Package_Model> packages;
    private Select_Package_Adapter adapter;
    private final String TAG = getClass().getSimpleName();
    private String from = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_package);
        ButterKnife.bind(this);
        startMyActivtiy();
        getMultiPackages();

    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;

    }

    @Override
    protected final void initViews() {

        packages = new ArrayList<>();
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new Select_Package_Adapter(packages, context, this);
        recycler_view.setAdapter(adapter);

    }

    @Override
    protected final void setClickListeners() {

    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, false);
        setToolbarTitle("Select Package");
    }

    private void getMultiPackages() {
        if (CommonUtils.isNetworkAvailable(context)) {
            String getClientId = SharedPrefUtils.getInstance(context).getString("clientid");
            Logger.info(TAG, "-------------CLIENT ID---------" + getClientId);
            // Without a stored client id the user is sent back to OTP login and this screen
            // finishes; without network only a toast appears and the list stays empty.
            if (CommonUtils.isValidString(getClientId)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                map.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                // service_selected is the id saved when a service was picked in SelectService or
                // stored during OTP verification.
                map.put("service_id", SharedPrefUtils.getInstance(context).getString("service_selected"));
                NetworkRequestHandler networkRequestHander = new NetworkRequestHandler(context, this);
                networkRequestHander.getStringResponse(ApiURLS.MULTI_PACKAGE, ApiURLS.ApiId.MULTI_PACKAGE, 1, map, null, true);
            } else {
                startNewActivity(currentActivity, UserLoginUsingOtpActivity.class);
                finish();
            }
        } else {
            showToast("No Internet Available", false);

        }
    }

    @Override
    public void onItemClickCallback(int pos, int type) {
        // pos indexes packages directly, so it must match the adapter position in the same list.
        Logger.info("---package_name--",packages.get(pos).getPackage_name());
        Logger.info("---package_idd--",packages.get(pos).getPackage_id());
        SharedPrefUtils.getInstance(context).putString("package_selected",packages.get(pos).getPackage_name());
        SharedPrefUtils.getInstance(context).putString("package_selected_id",packages.get(pos).getPackage_id());
        //navigate

        String user_type = SharedPrefUtils.getInstance(context).getString("user_type");
        // User type "1" opens the latest dashboard, any other non-empty type the non-premium one,
        // and no stored type sends the user to OTP verification; each path finishes this screen.
        if (CommonUtils.isValidString(user_type)) {
            if (user_type.equalsIgnoreCase("1")) {
                startNewActivity(currentActivity, UserDashboardLatestActivity.class);
                finish();
            } else {
                startNewActivity(currentActivity, NonPremiumUserDashboard.class);
                finish();
            }
        } else {
            startNewActivity(currentActivity, OtpVerificationActivity.class);
            finish();
        }

    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String successResponse) {
        if (apiId == ApiURLS.ApiId.MULTI_PACKAGE) {
            JsonParser jsonParser = new JsonParser(successResponse);
            int status = jsonParser.getStatus();
            int error = jsonParser.getError();
            // Only status 1 with error 0 is parsed; otherwise the server's message is shown.
            if (status == 1 && error == 0) {
                try {
                    JSONObject jsonObject = jsonParser.getObjectData();
                    Logger.info(TAG, "------RECEIVED OBJECT-------" + jsonObject);
                    // A reply without a data array adds nothing and shows no message.
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if(jsonArray!=null) {
                        if (jsonObject.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Package_Model model = new Package_Model();
                                try {
                                    // A failure on one entry, such as a missing id key, skips only
                                    // that entry and the others are still added. A blank name or
                                    // id leaves that field unset on the model, but the model is
                                    // still listed.
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    if (CommonUtils.isValidString(jsonObject1.getString("package_name"))) {
                                        model.setPackage_name(jsonObject1.getString("package_name"));
                                    }
                                    if (CommonUtils.isValidString(jsonObject1.getString("id"))) {
                                        model.setPackage_id(jsonObject1.getString("id"));
                                    }
                                    packages.add(model);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // One notify after the loop refreshes the whole list.
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Any exception outside the per-entry catch ends in the toast below.
                    e.printStackTrace();
                    showToast("Unable to load packages", false);
                }
            } else {
                showToast(jsonParser.getMessage(), false);
            }
        }
    }
    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String errorResponse, int responseCode) {
        // A 404, for example, reads "Server responded with 404 Error."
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
