/*
 * Shows the details of one lead package, identified by a "planId" or "id" extra, and opens that
 * package's lead list from a button. onCreate binds the annotated views with ButterKnife and makes
 * the read-only fields non-editable. It then posts the package id together with the session,
 * client and service ids taken from shared preferences. The success callback either logs out on an
 * expired session or fills the text views from the response, computing the remaining leads and
 * choosing which approved count to show. The planId field is set once in onCreate and reused by
 * the click handler and the analytics entries.
 */
package com.fenneren.rimsapp.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.LeadsHistoryAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageHistoryActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, CustomItemClickListener, NetworkResponseListener {

    /**
     * These fields are assigned by ButterKnife.bind in onCreate, so they are null before that
     * call; they are not private because the binding class writes them directly.
     */
    @BindView(R.id.tvCUrrentPackageStatus)
    TextView tvCUrrentPackageStatus;
    @BindView(R.id.tvCUrrentPackageLeads)
    TextView tvCUrrentPackageLeads;
    @BindView(R.id.tvCUrrentPackagePrice)
    TextView tvCUrrentPackagePrice;
    @BindView(R.id.tvCUrrentPackagePurchaseDate)
    TextView tvCUrrentPackagePurchaseDate;
    @BindView(R.id.tvCUrrentPackageTotalLeads)
    TextView tvCUrrentPackageTotalLeads;
    @BindView(R.id.tvCUrrentPackageFakeApproved)
    TextView tvCUrrentPackageFakeApproved;
    @BindView(R.id.tvCUrrentPackageRemainingLeads)
    TextView tvCUrrentPackageRemainingLeads;
    @BindView(R.id.tvCUrrentPackageDeliveredLeads)
    TextView tvCUrrentPackageDeliveredLeads;
    @BindView(R.id.tvCUrrentPackageFakeSubmitted)
    TextView tvCUrrentPackageFakeSubmitted;
    @BindView(R.id.tvCUrrentPackageName)
    TextView tvCUrrentPackageName;
    @BindView(R.id.btnPackageLeads)
    Button btnPackageLeads;
    @BindView(R.id.ll_package_fake_submit)
    TextInputLayout ll_package_fake_submit;
    @BindView(R.id.ll_package_fake_approve)
    TextInputLayout ll_package_fake_approve;

    //variable data
    private String TAG = getClass().getSimpleName();
    //leads data
    private List<LeadsData> leadsData;
    private LeadsHistoryAdapter leadsAdapter;
    private String planId;
    /**
     * Second object read from the same response through getObjectDatas; when it is non-null it
     * decides how the approved count is shown in setPackageData, so it has to be assigned before
     * that call.
     */
    JSONObject packageDetails=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_history_new);
        // Must come after setContentView so the bound ids exist in the layout, and before init,
        // which dereferences the bound views.
        ButterKnife.bind(this);
        //start tracking
        startMyActivtiy();
        //call here to start
        init();
        Bundle bundle_extra = getIntent().getExtras();
        // A "planId" extra takes priority over "id"; if extras exist but hold neither key, no
        // request is sent and the screen keeps its layout defaults.
        if (bundle_extra != null) {
            if (bundle_extra.containsKey("planId")) {
                planId = getIntent().getExtras().getString("planId");
                Logger.info(TAG, "==============plan id from click=" + planId);
                getPlansById(planId);
            } else if (bundle_extra.containsKey("id")) {
                planId = getIntent().getExtras().getString("id");
                Logger.info(TAG, "==============plan id from notification_new=" + planId);
                getPlansById(planId);
            }
        } else {
            // Without extras the screen closes; planId is still null here, so the logged text ends
            // with "null".
            showToast("unable to complete request", false);
            Map<String, String> analytics_data = new HashMap<>();
            analytics_data.put("Error", TAG + ":: unable to get id for the plan history details" + planId);
            new AppAnalyzer(context).saveAnalytics(analytics_data);
            finish();
        }

        // finish() does not return, so this open event is logged on every path, including the one
        // that has just closed the screen.
        Map<String, String> analytics_data = new HashMap<>();
        analytics_data.put("action", TAG + ":: PKG DETAILS OPEN" + planId);
        new AppAnalyzer(context).saveAnalytics(analytics_data);

    }

    private void init() {
        //keys are to be disabled
        tvCUrrentPackagePurchaseDate.setKeyListener(null);
        tvCUrrentPackageTotalLeads.setKeyListener(null);
        tvCUrrentPackageRemainingLeads.setKeyListener(null);
        tvCUrrentPackageDeliveredLeads.setKeyListener(null);
        tvCUrrentPackageFakeSubmitted.setKeyListener(null);
        tvCUrrentPackageFakeApproved.setKeyListener(null);
        //objects
        leadsData = new ArrayList<>();
        leadsAdapter = new LeadsHistoryAdapter(leadsData, context, this);
    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    /**
     * Left empty because the views are looked up by ButterKnife.bind in onCreate.
     */
    @Override
    protected final void initViews() {

    }

    @Override
    protected final void setClickListeners() {
        btnPackageLeads.setOnClickListener(this);
    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Package History");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Passes an empty category, the fixed type "Package Leads" and the current planId as
        // "pck_id" to the leads list screen.
        if (v.getId() == R.id.btnPackageLeads) {
            //analytics
            Map<String, String> analytics_data = new HashMap<>();
            analytics_data.put("action", TAG + ":: PKG LEADS " + planId);
            new AppAnalyzer(context).saveAnalytics(analytics_data);
            Bundle bundle = new Bundle();
            bundle.putString("leadCat", "");
            bundle.putString("leadType", "Package Leads");
            bundle.putString("pck_id", planId);
            startNewActivity(currentActivity, AllFragmentLeadsActivity.class, bundle);
        }
    }

    @Override
    public void onItemClickCallback(int data, int action) {
        // Only action 1 navigates, and the position argument is not passed on, so
        // LeadDetailsActivity opens without extras.
        if (action == 1) {
            startNewActivity(currentActivity, LeadDetailsActivity.class);
        }
    }

    /**
     * Opens a date picker set to today; Calendar.MONTH is zero-based, which is what
     * DatePickerDialog expects. This activity is the listener, so a chosen date reaches onDateSet.
     */
    private void showCalender() {
        // Get Current Date
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                this, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Any chosen date leads to showPlansDialog, which only writes a log line; the picked year,
        // month and day are not passed on.
        showPlansDialog();
    }

    private void showPlansDialog() {
        Logger.info(TAG, "Calling show plan dialog");
    }

    private void getPlansById(String planId) {
        // With no network there is no request and no message, and the fields keep their layout
        // defaults.
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("service_id", SharedPrefUtils.getInstance(context).getString("service_selected"));
            params.put("package_id", planId);
            NetworkRequestHandler requestHandler = new NetworkRequestHandler(context, this);
            // request method 1 (POST)
            requestHandler.getStringResponse(ApiURLS.PACKAGE_HISTORY_DETAILS, ApiURLS.ApiId.PACKAGE_HISTORY_DETAILS, 1, params, null, true);
        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        if (apiId == ApiURLS.ApiId.PACKAGE_HISTORY_DETAILS) {
            JsonParser jsonParser = new JsonParser(response);
            int response_status = jsonParser.getStatus();
            int response_error = jsonParser.getError();
            int response_login = jsonParser.getLogin();
            //session unknown
            if (response_login == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else if ((response_status == 1) && (response_error == 0)) {
                //success
                JSONObject jsonObject = jsonParser.getObjectData();
                 // Both objects come from the same parser; only jsonObject being non-null gates
                 // the view update, so packageDetails may still be null inside setPackageData.
                 packageDetails = jsonParser.getObjectDatas();
                if (jsonObject != null) {
                    setPackageData(jsonObject);
                }
            } else {
                showToast(jsonParser.getMessage(), false);
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String response, int code) {
        // For example, code 500 gives "Server responded with 500 Error."; MessageFormat groups
        // digits by locale, so a code of 1000 would print as "1,000" in many locales.
        String msg = MessageFormat.format("Server responded with {0} Error.", code);
        showToast(msg, false);
    }

    private void setPackageData(JSONObject jsonObject) {
        Logger.info(TAG, "----------------------SETTING PACKAGE DATA--------------");
        // Each key is read with getString, which throws JSONException when the key is absent; the
        // catch then skips every later update, so a missing early key leaves all following fields
        // untouched.
        try {
            if (CommonUtils.isValidString(jsonObject.getString("total_lead"))) {
                tvCUrrentPackageLeads.setVisibility(View.VISIBLE);
                // The same total_lead value appears twice: here and again in the total leads field
                // below.
                String total_leads = MessageFormat.format("{0} Total Leads", jsonObject.getString("total_lead"));
                tvCUrrentPackageLeads.setText(total_leads);
            }
            if (CommonUtils.isValidString(jsonObject.getString("amount_paid"))) {
                tvCUrrentPackagePrice.setVisibility(View.VISIBLE);
                String rupees = String.format("%s Rupees Paid", jsonObject.getString("amount_paid"));
                tvCUrrentPackagePrice.setText(rupees);
            }
            if (CommonUtils.isValidString(jsonObject.getString("lead_send"))) {
                String deliver_leads = MessageFormat.format("{0} Leads Delivered", jsonObject.getString("lead_send"));
                tvCUrrentPackageDeliveredLeads.setText(deliver_leads);
            }
            if (CommonUtils.isValidString(jsonObject.getString("date_of_package"))) {
                String created = CommonUtils.get_date(jsonObject.getString("date_of_package"));
                tvCUrrentPackagePurchaseDate.setText(created);
            }
            if (CommonUtils.isValidString(jsonObject.getString("total_lead"))) {
                String total_leads = MessageFormat.format("{0} Total Leads", jsonObject.getString("total_lead"));
                tvCUrrentPackageTotalLeads.setText(total_leads);
            }
            if (CommonUtils.isValidString(jsonObject.getString("returned_lead"))) {
                String lead_submitted = MessageFormat.format("{0} Leads Returned", jsonObject.getString("returned_lead"));
                tvCUrrentPackageFakeSubmitted.setText(lead_submitted);
            }
            // When packageDetails exists, validity is checked on its package_type, but the "fake"
            // comparison reads package_type from jsonObject. A "fake" type shows return_approve as
            // the approved count; any other type shows packageDetails' total_lead instead.
            if(packageDetails!=null){
                if(CommonUtils.isValidString(packageDetails.getString("package_type")))
                {
                    if (jsonObject.getString("package_type").equalsIgnoreCase("fake")) {

                        if (CommonUtils.isValidString(jsonObject.getString("return_approve"))) {
                            String lead_approved = MessageFormat.format("{0} Leads Approved", jsonObject.getString("return_approve"));
                            tvCUrrentPackageFakeApproved.setText(lead_approved);
                        }
                    }
                    else {
                        if (CommonUtils.isValidString(packageDetails.getString("total_lead"))) {
                            String lead_approved = MessageFormat.format("{0} Leads Approved", packageDetails.getString("total_lead"));
                            tvCUrrentPackageFakeApproved.setText(lead_approved);
                        }
                    }
                }

            }
            else {
                // Without packageDetails, the approved count falls back to return_approve from
                // jsonObject.
                if (CommonUtils.isValidString(jsonObject.getString("return_approve"))) {
                    String lead_approved = MessageFormat.format("{0} Leads Approved", jsonObject.getString("return_approve"));
                    tvCUrrentPackageFakeApproved.setText(lead_approved);
                }
            }
            String list = jsonObject.getString("total_lead");
            String delivered = jsonObject.getString("lead_send");
            String fake_submit = jsonObject.getString("returned_lead");
            // Worked example: total_lead "50" and lead_send "20" give "30"; lead_send "60" gives
            // -10, whose minus sign resets the result to "0"; a non-numeric value throws
            // NumberFormatException and leaves the default "0".
            String remaining_list = "0";
            if (CommonUtils.isValidString(list) && CommonUtils.isValidString(delivered)) {
                try {
                    remaining_list = String.valueOf((Integer.parseInt(list) - Integer.parseInt(delivered)));

                    if(remaining_list.contains("-")){
                        remaining_list="0";
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            String remaining = MessageFormat.format("{0} Leads Remaining", remaining_list);
            tvCUrrentPackageRemainingLeads.setText(remaining);
            if (CommonUtils.isValidString(jsonObject.getString("package_name"))) {
                tvCUrrentPackageName.setVisibility(View.VISIBLE);
                tvCUrrentPackageName.setText(jsonObject.getString("package_name"));
            }
            // optString avoids an exception when package_duration is absent, and the value is
            // re-read with getString only after it passes the check; "unlimited" in any letter
            // case hides the returned and approved fields.
            if (CommonUtils.isValidString(jsonObject.optString("package_duration"))) {
                boolean is_unlimited = jsonObject.getString("package_duration").equalsIgnoreCase("unlimited");
                Logger.info("-is_unlimited---", String.valueOf(is_unlimited));
                HandleViewVisibility(is_unlimited);
            }
            if (CommonUtils.isValidString(jsonObject.getString("cp_status"))) {
                tvCUrrentPackageStatus.setVisibility(View.VISIBLE);
                // A cp_status that isStringSame matches to "1" shows the active text in the
                // accepted colour; any other valid value shows the inactive text in the rejected
                // colour.
                if (CommonUtils.isStringSame(jsonObject.getString("cp_status"), "1")) {
                    tvCUrrentPackageStatus.setText("Package Active");
                    tvCUrrentPackageStatus.setTextColor(getResources().getColor(R.color.accepted_color));
                } else {
                    tvCUrrentPackageStatus.setText("Package Inactive");
                    tvCUrrentPackageStatus.setTextColor(getResources().getColor(R.color.rejected_color));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlimited packages hide the returned and approved inputs; otherwise both are made visible
     * again, so repeated calls always reflect the latest value.
     */
    private void HandleViewVisibility(boolean is_unlimited) {
        if(is_unlimited){
            ll_package_fake_submit.setVisibility(View.GONE);
            ll_package_fake_approve.setVisibility(View.GONE);
        }
        else {
            ll_package_fake_submit.setVisibility(View.VISIBLE);
            ll_package_fake_approve.setVisibility(View.VISIBLE);
        }

    }
}
