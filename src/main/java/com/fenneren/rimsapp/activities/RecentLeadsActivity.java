package com.fenneren.rimsapp.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.useraccess.UserLoginUsingOtpActivity;
import com.fenneren.rimsapp.adapters.NonPremiumLeadsAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentLeadsActivity extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {

    private final String TAG = this.getClass().getSimpleName();


    private RecyclerView recycler_view;
    private NonPremiumLeadsAdapter leadsAdapter;
    private List<LeadsData> leadsData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_leads);
        // The base class presumably calls initViews before returning, so recycler_view must be
        // assigned before init runs; swapping these two calls would hit a null view.
        startMyActivtiy();

        init();
        getLeads();
    }

    @Override
    protected final void initContext() {
        currentActivity = this;
        context = this;

    }


    private void init() {

        leadsData = new ArrayList<>();

        leadsAdapter = new NonPremiumLeadsAdapter(leadsData, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(leadsAdapter);

    }

    @Override
    protected final void initViews() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
    }



    @Override
    protected final void setClickListeners() {
    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Recent Leads");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void onClick(View view) {

    }


    private void getLeads() {

        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> postParams = new HashMap<>();
            // Without a stored client id, the user is sent to OTP login and this screen closes;
            // with no network nothing is requested and the list stays empty.
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(context).getString("clientid"))) {
                postParams.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                postParams.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

                NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
                networkRequestHandler.getStringResponse(ApiURLS.GUEST_LEADS, ApiURLS.ApiId.GUEST_LEADS, 1,
                        postParams, null, true);
            } else {
                startNewActivity(currentActivity, UserLoginUsingOtpActivity.class);
                finish();
            }

        }
    }


    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String result) {
        if (apiId == ApiURLS.ApiId.GUEST_LEADS) {
            JsonParser jsonParser = new JsonParser(result);
            int status = jsonParser.getStatus();
            int error = jsonParser.getError();
            int login = jsonParser.getLogin();

            // A login flag of 0 wins over status and error: the session is treated as expired and
            // the user is logged out whatever else the response says.
            if (login == 0) {
                showToast(currentActivity.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else if (status == 1 && error == 0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    JSONArray leadsJsonArray = jsonObject.getJSONArray("data");
                    // getJSONArray throws instead of returning null when "data" is missing or not
                    // an array, so that case lands in the catch and the list stays empty.
                    if (leadsJsonArray != null) {
                        setLeadsData(leadsJsonArray);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String message = jsonParser.getMessage();
                showToast(message, false);
            }
        }
    }

    /**
     * Builds one LeadsData per array entry and appends it to the adapter's backing list; an empty
     * array leaves the list and adapter untouched.
     */
    private void setLeadsData(JSONArray leadsArr) {
        int length = leadsArr.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jsonObject = leadsArr.getJSONObject(i);
                    LeadsData leadsData = new LeadsData();
                    // getString throws JSONException when a key is absent, which drops the whole
                    // lead through the catch below rather than leaving that single field empty.
                    if (CommonUtils.isValidString(jsonObject.getString("name"))) {
                        leadsData.setName(jsonObject.getString("name"));
                    }
                    if (CommonUtils.isValidString(jsonObject.getString("moving_from"))) {
                        leadsData.setShiftFrom(jsonObject.getString("moving_from"));
                    }
                    if (CommonUtils.isValidString(jsonObject.getString("moving_to"))) {
                        leadsData.setShiftTo(jsonObject.getString("moving_to"));
                    }
                    if (CommonUtils.isValidString(jsonObject.getString("lead_id"))) {
                        leadsData.setLeadId(jsonObject.getString("lead_id"));
                    }
                    if (CommonUtils.isValidString(jsonObject.getString("enq_type"))) {
                        leadsData.setLeadType(jsonObject.getString("enq_type").toLowerCase());
                    }
                    if (CommonUtils.isValidString(jsonObject.getString("date"))) {
                        leadsData.setLeadDate(CommonUtils.get_date(jsonObject.getString("date")));
                    }
                    // Numbers leads in descending order, so with 5 leads the first row shows "5"
                    // and the last "1"; numbers count the whole response array, including entries
                    // skipped by a parse failure.
                    leadsData.setLeadNo(length - i + "");
                    this.leadsData.add(leadsData);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Rows are only appended, never cleared, so calling getLeads again on the same screen
            // would show duplicates.
            leadsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String error, int networkStatusCode) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        return false;
    }

    @Override
    public void onItemClickCallback(int itemPosition, int itemType) {
        // Only item type 1 opens the plan dialog; other types are ignored here.
        if (itemType == 1) {

            showDialog(currentActivity);
            showToast(getString(R.string.purchase_plan), false);
        }
    }

    public void showDialog(Activity activity) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_plan);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            Button yes_button = (Button) dialog.findViewById(R.id.button_previous_plan);

            yes_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    startNewActivity(currentActivity, PlansListActivity.class);

                }
            });
            dialog.show();
            // Layout params are applied after show, so the dialog spans the full screen width
            // while its height wraps its content.
            dialog.getWindow().setAttributes(lp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
