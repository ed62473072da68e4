/*
 * Lists a client's leads from the CLIENT_LEADS call and opens LeadDetailsActivity when a row is
 * chosen. loadData creates the list and its adapter, then sends a request built from shared
 * preference values; with no connection it closes the host activity instead. onSuccessResponse
 * checks the login value, status and error code, then passes the data array to setLeadsData, which
 * fills the list the adapter shows. A row tap reaches onItemClickCallback, which reads the entry
 * at that position from the same list. ButterKnife binding in onViewCreated has to happen before
 * loadData, since init uses recycler_view.
 */
package com.fenneren.rimsapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.LeadDetailsActivity;
import com.fenneren.rimsapp.adapters.LeadReturnAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadsFragment extends BaseFragment implements CustomItemClickListener, NetworkResponseListener {

    @BindView(R.id.no_data)
    TextView no_data;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private List<LeadsData> leadsData;
    private LeadReturnAdapter leadsAdapter;
    /**
     * Simple class name, used as the prefix of the analytics action string in onItemClickCallback.
     */
    private String TAG = this.getClass().getSimpleName();

    private void init() {
        leadsData = new ArrayList<>();
        // The adapter is given this list; setLeadsData appends to it and calls
        // notifyDataSetChanged, and onItemClickCallback reads it by position.
        leadsAdapter = new LeadReturnAdapter(leadsData, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(leadsAdapter);
    }

    @Override
    protected final void initViews() {
    }

    @Override
    protected final void loadData() {
        // init must come before getLeads, as the response handler adds to leadsData and notifies
        // leadsAdapter.
        init();
        getLeads();
    }

    @Override
    protected final void setupListeners() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds no_data and recycler_view; both are null before this, and init uses recycler_view.
        ButterKnife.bind(this, view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leads, container, false);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClickCallback(int position, int type) {

        // type 1 opens the lead details
        if (type == 1) {
            // get throws IndexOutOfBoundsException for a position past the end of the list; the
            // null check covers only a null entry.
            if (leadsData.get(position) != null) {
                Map<String, String> action = new HashMap<>();
                // Records, for example, "LeadsFragment:: LEAD FOR RETURN 42" for lead id 42 before
                // the details screen opens.
                action.put("action", TAG + ":: LEAD FOR RETURN " + leadsData.get(position).getLeadId());
                AppAnalyzer appAnalyzer = new AppAnalyzer(context);
                appAnalyzer.saveAnalytics(action);
                Bundle bundle = new Bundle();
                Intent intent = new Intent(currentActivity, LeadDetailsActivity.class);
                bundle.putString("id", leadsData.get(position).getLeadId());
                bundle.putString("msg_id", leadsData.get(position).getLeadMsgId());
                // The details screen receives the lead id, the message id (which setLeadsData sets
                // only when msg_id is present and valid) and a fixed from value of "fake".
                bundle.putString("from", "fake");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }

    private void getLeads() {


        if (CommonUtils.isNetworkAvailable(context)) {

            HashMap<String, String> params = new HashMap<>();

            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("service_id", SharedPrefUtils.getInstance(context).getString("service_selected"));
            // type is always sent, as an empty string, while package_id is added only when a
            // stored package id passes isValidString.
            params.put("type", "");
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("package_selected_id"))) {
                params.put("package_id", SharedPrefUtils.getInstance(currentActivity).getString("package_selected_id"));
            }

            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.CLIENT_LEADS_LM, ApiURLS.ApiId.CLIENT_LEADS, 1, params, null, true);
        } else {
            // With no connection the user sees the no_internet text and the host activity is
            // closed, so no request is made offline.
            showToast(currentActivity, getResources().getString(R.string.no_internet));
            currentActivity.finish();
        }


    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        String message;

        // Responses for any other ApiId are ignored.
        if (apiId == ApiURLS.ApiId.CLIENT_LEADS) {
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int errorCode = jsonParser.getError();
            int loginStatus = jsonParser.getLogin();

            // A login value of 0 ends handling with the session_expired toast, before the status,
            // error or data are looked at.
            if (loginStatus == 0) {
                showToast(currentActivity, context.getResources().getString(R.string.session_expired));
                return;
            }
            // Success requires status 1 and error 0; the success path does not touch no_data, and
            // an empty data array leaves the list empty with no message.
            if (status == 1 && errorCode == 0) {


                JSONObject json = jsonParser.getObjectResponse();

                try {
                    // Throws when data is absent or not an array; the catch only logs it and
                    // leaves the list as it was.
                    JSONArray dataArray = json.getJSONArray("data");

                    if (dataArray != null && dataArray.length() > 0) {

                        setLeadsData(dataArray);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                message = jsonParser.getMessage();
                if (CommonUtils.isValidString(message)) {

                    no_data.setText(message);
                    no_data.setVisibility(View.VISIBLE);

                }
                // This toast is shown whether or not the message passed isValidString.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

            }

        }

    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String errorMessage, int status) {

        // Only the status number is reported; for example, 404 gives "Server Responded with 404
        // Error", and errorMessage is not used.
        showToast(context, "Server Responded with " + status + " Error");

    }

    /**
     * Turns each data entry into a LeadsData appended to leadsData, then refreshes the adapter
     * once.
     */
    private void setLeadsData(JSONArray dataArray) {

        int i, totalLeads = dataArray.length();
        if (totalLeads > 0) {


            for (i = 0; i < totalLeads; i++) {
                try {

                    JSONObject json = dataArray.getJSONObject(i);
                    LeadsData leads = new LeadsData();

                    // These five keys are read with getString alone, which throws when a key is
                    // absent, so such an entry is skipped by the catch and the loop continues; a
                    // present value that fails isValidString only leaves that field unset.
                    if (CommonUtils.isValidString(json.getString("name")))
                        leads.setName(json.getString("name"));

                    if (CommonUtils.isValidString(json.getString("moving_from")))
                        leads.setShiftFrom(json.getString("moving_from"));

                    if (CommonUtils.isValidString(json.getString("moving_to")))
                        leads.setShiftTo(json.getString("moving_to"));

                    if (CommonUtils.isValidString(json.getString("lead_id")))
                        leads.setLeadId(json.getString("lead_id"));

                    if (CommonUtils.isValidString(json.getString("service_name")))
                        leads.setLeadType(json.getString("service_name").toLowerCase());

                    if (CommonUtils.isValidString(json.getString("phone")))
                        leads.setCustomerNumber(json.getString("phone"));

                    // The remaining keys are optional: has() is checked first, so their absence
                    // never drops the entry.
                    if (json.has("msg_id") && CommonUtils.isValidString(json.getString("msg_id")))
                        leads.setLeadMsgId(json.getString("msg_id"));

                    if (json.has("date") && CommonUtils.isValidString(json.getString("date")))
                        leads.setLeadDate(json.getString("date"));

                    // A moving_date that is present but fails isValidString is stored as "not
                    // found"; when the key is absent, the setter is not called at all.
                    if (json.has("moving_date")) {
                        if (CommonUtils.isValidString(json.getString("moving_date")))
                            leads.setShiftingDate(json.getString("moving_date"));
                        else
                            leads.setShiftingDate("not found");
                    }


                    if (json.has("lead_schedule_status") && CommonUtils.isValidString(json.getString("lead_schedule_status")))
                        leads.setScheduledStatus(json.getString("lead_schedule_status"));

                    if (json.has("lead_quote_status") && CommonUtils.isValidString(json.getString("lead_quote_status")))
                        leads.setQuotedStatus(json.getString("lead_quote_status"));

                    if (json.has("lead_call_status") && CommonUtils.isValidString(json.getString("lead_call_status")))
                        leads.setCalledStatus(json.getString("lead_call_status"));

                    // Numbering counts down from the array length: of 4 entries the first is "4"
                    // and the last "1", and skipped entries leave gaps.
                    leads.setLeadNo("" + (totalLeads - i));

                    leadsData.add(leads);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            // A single notification after the loop, so the list is redrawn once.
            leadsAdapter.notifyDataSetChanged();


        }

    }

}
