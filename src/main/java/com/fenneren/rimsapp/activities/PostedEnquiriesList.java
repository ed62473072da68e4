/*
 * Shows a scrolling list of leads fetched from the server, picking one of two endpoints by the
 * "type" extra of the launching intent. onCreate runs the base setup and init, then calls one
 * fetch method. Both fetch methods send the stored client and session ids under the same ApiId, so
 * one branch of onSuccessResponse handles either reply. A successful reply's "data" array is
 * turned record by record into LeadsData objects appended to leadsData, and the adapter built on
 * that list is then notified. A missing extra or an invalid type shows a toast and closes the
 * screen.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.PostedEnquiriesAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostedEnquiriesList extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {
    private final String TAG = this.getClass().getSimpleName();
    private TextView no_data;
    private EditText editAmount;
    private RecyclerView recycler_view;
    private List<LeadsData> leadsData;
    private PostedEnquiriesAdapter leadsAdapter;
    /**
     * Last row index reported by the adapter for operation 1 or 2; it stays -1 until such a
     * callback arrives.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posted_enquiries_list);
        // recycler_view is assigned only in initViews, and init reads it, so init has to run after
        // that view lookup; here init is placed after the base-class setup call.
        startMyActivtiy();
        init();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                String leadType = bundle.getString("type");
                if (CommonUtils.isValidString(leadType)) {
                    // "T" is matched case-sensitively and "P" case-insensitively; any other
                    // non-empty value starts no request and leaves the screen open with an empty
                    // list.
                    if (leadType.equals("T")) {
                        getTempoPostedLeads();
                    } else if (leadType.equalsIgnoreCase("P")) {
                        getPostedLeads();
                    }
                } else {
                    showToast("Unable to get leads", false);
                    finish();
                }
            } else {
                showToast("Unable to get leads", false);
                finish();
            }

        } else {
            showToast("Unable to get leads", false);
            finish();
        }

    }

    @Override
    protected final void initContext() {
        this.context = this;
        this.currentActivity = this;
    }

    private void init() {
        no_data = (TextView) findViewById(R.id.no_data);
        leadsData = new ArrayList<>();
        // setLeadsData later appends to this same leadsData instance and then calls
        // notifyDataSetChanged on this adapter.
        leadsAdapter = new PostedEnquiriesAdapter(leadsData, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(leadsAdapter);


    }

    @Override
    protected final void initViews() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Posted Enquiries");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostedEnquiriesList.this.finish();
            }
        });
    }

    @Override
    protected final void setClickListeners() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemClickCallback(int position, int operation) {
        // Operations 1 and 2 both only record the tapped position; any other operation code is
        // ignored.
        switch (operation) {
            case 1: {
                this.position = position;
                break;
            }
            case 2: {
                this.position = position;
                break;
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }



    private void getPostedLeads() {
        // Without a network nothing is sent and no message is shown, so the list stays empty.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));
            NetworkRequestHandler requestHandler = new NetworkRequestHandler(context, this);
            requestHandler.getStringResponse(ApiURLS.POSTED_ENQUIRY, ApiURLS.ApiId.POSTED_ENQUIRY, 1, params, null, true);

        }
    }

    private void getTempoPostedLeads() {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));
            NetworkRequestHandler requestHandler = new NetworkRequestHandler(context, this);
            // Uses the tempo endpoint but the same ApiId as getPostedLeads, so the reply is parsed
            // by the same branch of onSuccessResponse.
            requestHandler.getStringResponse(ApiURLS.TEMPO_POSTED_ENQUIRY, ApiURLS.ApiId.POSTED_ENQUIRY, 1, params, null, true);

        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        if (apiId == ApiURLS.ApiId.POSTED_ENQUIRY) {
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int errorCode = jsonParser.getError();
            // Only a status of 1 together with error 0 counts as success; anything else shows the
            // server's message as a toast.
            if (status == 1 && errorCode == 0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    // getJSONArray throws when "data" is absent or not an array; that exception is
                    // only printed, and the no-data text is not shown in that case.
                    JSONArray leadsResponse = jsonObject.getJSONArray("data");
                    if (leadsResponse != null && leadsResponse.length() > 0) {
                        setLeadsData(leadsResponse);
                    } else {
                        no_data.setText("No Leads Available");
                        no_data.setVisibility(View.VISIBLE);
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

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String errorResponse, int code) {
        showToast(MessageFormat.format("Server responded with {0} Error.", code), false);
    }

    private void setLeadsData(final JSONArray jsonArray) {
        // Rows are appended to whatever leadsData already holds; the list is never cleared here.
        int length = jsonArray.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LeadsData leads = new LeadsData();
                    // getString throws JSONException for a missing key, so a record lacking name,
                    // moving_from, moving_to, id, type, submit_date or phone is dropped whole by
                    // the catch below. msg_id is tested with optString, so its absence alone does
                    // not drop a record.
                    if (CommonUtils.isValidString(jsonObject.getString("name"))) {
                        leads.setName(jsonObject.getString("name"));
                    }
                    if (CommonUtils.isValidString(jsonObject.getString("moving_from"))) {
                        leads.setShiftFrom(jsonObject.getString("moving_from"));
                    }
                    if (CommonUtils.isValidString(jsonObject.getString("moving_to"))) {
                        leads.setShiftTo(jsonObject.getString("moving_to"));
                    }
                    if (CommonUtils.isValidString(jsonObject.optString("msg_id"))) {
                        leads.setLeadMsgId(jsonObject.getString("msg_id"));
                    }
                    if (CommonUtils.isValidString(jsonObject.getString("id"))) {
                        leads.setLeadId(jsonObject.getString("id"));
                    }
                    if (CommonUtils.isValidString(jsonObject.getString("type"))) {
                        leads.setLeadType(jsonObject.getString("type"));
                    }
                    if (CommonUtils.isValidString(jsonObject.getString("submit_date"))) {
                        leads.setLeadDate(CommonUtils.get_date(jsonObject.getString("submit_date")));
                    } else {
                        leads.setLeadDate("Not Found");
                    }
                    if (CommonUtils.isValidString(jsonObject.getString("phone"))) {
                        leads.setCustomerNumber(jsonObject.getString("phone"));
                    }
                    // The number comes from the array index, not from the count of rows added. If
                    // the record at index 1 is dropped, the rows shown are numbered 1, 3, 4 and so
                    // on.
                    leads.setLeadNo((i + 1) + "");


                    leadsData.add(leads);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // One notify after the loop covers all appended rows.
            leadsAdapter.notifyDataSetChanged();
        }
    }


}
