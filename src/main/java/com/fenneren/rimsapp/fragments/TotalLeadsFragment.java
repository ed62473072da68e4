/*
 * Shows a list of leads fetched from the server, lets the user call a lead, send it a price quote,
 * open its details or narrow the list with filters. Leads are fetched by getLeads, either from
 * loadData or when the page becomes visible, and the reply arrives in onSuccessResponse, which
 * parses each JSON item into the shared leadsData list behind the RecyclerView adapter. Row
 * actions come back through onItemClickCallback, which records the tapped row in position for
 * later steps such as quote submission. Filter terms return from FiltersActivity via
 * onActivityResult and replace leadsData in place with the matching leads.
 */
package com.fenneren.rimsapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.FiltersActivity;
import com.fenneren.rimsapp.activities.LeadDetailsActivity;
import com.fenneren.rimsapp.adapters.LeadsAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.LeadFilterModel;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click, spinner, row-callback and network listener at once, so each callback must tell
 * its sources apart by view id, type code or ApiId.
 */
public class TotalLeadsFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, CustomItemClickListener,NetworkResponseListener {
      private final String TAG = getClass().getSimpleName();

    /**
     * Filter bar container, made visible only once a non-empty lead list has been parsed.
     */
    RelativeLayout filtersLayout;
    TextView filterButton;
    TextView noDataView;
    RecyclerView recyclerView;
    /**
     * Backing list handed to every LeadsAdapter created here; it is cleared and refilled in place
     * by both parsing and filtering.
     */
    private List<LeadsData> leadsData;
    private LeadsAdapter leadsAdapter;
    /**
     * Package id taken from the launching intent; when valid it overrides the stored package id in
     * the leads request.
     */
    private String pck_id;
    private EditText editAmount;
    private AlertDialog quoteDialog;
    /**
     * Index into leadsData of the row last acted on; -1 until a row callback sets it, and
     * submitQuote reads it after the quote dialog is confirmed.
     */
    private int position;
    private int comment_position;
    private int fav_position;
    private String leadCat;
    private List<LeadFilterModel> leadFilterModels;
    private AlertDialog dialog;
    /**
     * Request code that ties the FiltersActivity result back to this fragment in onActivityResult.
     */
    private final int FILTER_ACTIVITY = 12345;
    private AppAnalyzer appAnalyzer;

    public TotalLeadsFragment() {
        position = -1;
        comment_position = -1;
        fav_position = -1;
    }


    @Override
    protected final void initViews() {

        // Views are looked up on the host activity, not on this fragment's inflated view, so these
        // ids must be present in the activity's layout hierarchy.
        recyclerView = (RecyclerView) currentActivity.findViewById(R.id.recycler_view);
        noDataView = (TextView) currentActivity.findViewById(R.id.no_data);
        filterButton = (TextView) currentActivity.findViewById(R.id.fabFilter);
        filtersLayout = (RelativeLayout) currentActivity.findViewById(R.id.rl_filters);
        // The "leadCat" extra is sent as the "type" parameter of the leads request.
        leadCat = currentActivity.getIntent().getStringExtra("leadCat");
        pck_id = currentActivity.getIntent().getStringExtra("pck_id");

    }

    @Override
    protected final void setupListeners() {
        filterButton.setOnClickListener(this);
    }

    /**
     * Creates the list that every later step reads, so it must run before any response is parsed
     * or any row is tapped.
     */
    private void init() {
        leadsData = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

    }

    @Override
    protected final void loadData() {

        init();
        // Leads are loaded here only when the page was not already made visible
        if (!isViewShown) {
            getLeads();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_total_leads, container, false);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the filter button opens FiltersActivity, and the quote dialog's
        // submit button, wired up in sendQuote, sends the quote.
        switch (v.getId()) {

            case R.id.fabFilter:

                ///////////////Analytics/////////////////////////
                Map<String, String> args = new HashMap<String, String>();
                args.put("action", TAG + ":: FILTER");
                AppAnalyzer appAnalyzer = new AppAnalyzer(context);
                appAnalyzer.saveAnalytics(args);
                //////////////////////////////////////////////
                Intent filterIntent = new Intent(currentActivity, FiltersActivity.class);
                // Started for a result so the chosen filter terms come back to onActivityResult
                // under FILTER_ACTIVITY.
                startActivityForResult(filterIntent, FILTER_ACTIVITY);
                break;
            case R.id.tvSubmitQuote:
                submitQuote();
                break;
        }

    }

    private boolean isViewShown = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A reload happens only when the fragment both has a view and is becoming visible; every
        // other change clears isViewShown, so the next loadData fetches again instead of skipping.
        if (getView() != null && isVisibleToUser) {
            isViewShown = true;
            getLeads();
        } else {
            isViewShown = false;
        }
    }


    /**
     * Needs position to have been set by the quote row action and editAmount to belong to the open
     * dialog; with no network it sends nothing and shows no message.
     */
    private void submitQuote() {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("amt", editAmount.getText().toString().trim());
            params.put("msgId", leadsData.get(position).getLeadMsgId());
            params.put("userNumber", leadsData.get(position).getCustomerNumber());
            params.put("userName", leadsData.get(position).getName());
            params.put("clientId", SharedPrefUtils.getInstance(context).getString("clientid"));
            NetworkRequestHandler requestHandler = new NetworkRequestHandler(context, this);
            // The reply is handled in onSuccessResponse under SEND_QUOTE, which dismisses the
            // dialog on success.
            requestHandler.getStringResponse(ApiURLS.SEND_QUOTE, ApiURLS.ApiId.SEND_QUOTE, 1, params, null, true);


        }

    }

    ///////interface callback/////////////////

    @Override
    public void onItemClickCallback(int position, int type) {
        // Type codes pick the action: 11 places a phone call, 2 opens the quote dialog, 10 opens
        // the lead's details, and any other code is ignored.
        switch (type) {
            case 11:
                this.position = position;
                // Both the action log and the lead-action record are written before the number and
                // permission checks, so they are kept even when no call is placed.
                new AppAnalyzer(context).saveAction("Called",leadsData.get(position).getLeadId());
                new AppAnalyzer(context).saveLeadAction("4",leadsData.get(position).getLeadId(),leadsData.get(position).getLeadMsgId());
                ///////////////Analytics/////////////////////////
                Map<String, String> args = new HashMap<String, String>();
                args.put("action", TAG + ":: LEAD CALL "+leadsData.get(position).getLeadId());
                AppAnalyzer appAnalyzer = new AppAnalyzer(context);
                appAnalyzer.saveAnalytics(args);
                //////////////////////////////////////////////
                Intent callintent = new Intent(Intent.ACTION_CALL);
                String phohenum = leadsData.get(position).getCustomerNumber();
                if (CommonUtils.isValidString(phohenum)) {
                    callintent.setData(Uri.parse("tel:" + phohenum));
                    // Without CALL_PHONE permission the method returns here without placing a call
                    // and without showing any message.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(callintent);
                } else {
                    showToast(context, "Client phone number is not available");
                }

                break;

            case 2:
                // The index must be stored before the dialog opens, because the later submit click
                // reaches submitQuote with no row information of its own.
                this.position = position;
                sendQuote();
                break;


            case 10:
                ///////////////Analytics/////////////////////////
                Map<String, String> args1 = new HashMap<String, String>();
                args1.put("action", TAG + ":: LEAD CLICKED "+leadsData.get(position).getLeadId());
                AppAnalyzer appAnalyzer1 = new AppAnalyzer(context);
                appAnalyzer1.saveAnalytics(args1);
                //////////////////////////////////////////////
                this.position = position;
                Intent intent = new Intent(currentActivity, LeadDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Details open only for a lead with a valid id; otherwise the tap has no visible
                // effect beyond the analytics entry.
                if (CommonUtils.isValidString(leadsData.get(position).getLeadId())) {
                    bundle.putString("id", leadsData.get(position).getLeadId());
                    bundle.putString("msg_id", leadsData.get(position).getLeadMsgId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
                break;

            default:
                break;
        }

    }


    /**
     * Builds a fresh dialog each time and replaces editAmount and quoteDialog, so a submit always
     * reads the amount from the most recently opened dialog.
     */
    public void sendQuote() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_send_quote, null);
        builder.setView(view);

        editAmount = (EditText) view.findViewById(R.id.editAmount);
        TextView submitQuote = (TextView) view.findViewById(R.id.tvSubmitQuote);
        submitQuote.setOnClickListener(this);
        builder.setTitle("Send Quote");
        quoteDialog = builder.create();
        quoteDialog.show();


    }


    private void getLeads() {

        // With no network the request is skipped and the current list stays as it is.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("service_id", SharedPrefUtils.getInstance(context).getString("service_selected"));
            // The stored package id is added first so that a valid pck_id from the intent, put
            // under the same key afterwards, replaces it; with neither valid, no package_id is
            // sent.
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("package_selected_id"))) {

                params.put("package_id", SharedPrefUtils.getInstance(currentActivity).getString("package_selected_id"));
            }
            params.put("type", leadCat);
            if (CommonUtils.isValidString(pck_id)) {
                params.put("package_id", pck_id);
            }


            NetworkRequestHandler requestHandler = new NetworkRequestHandler(context, this);
            requestHandler.getStringResponse(ApiURLS.CLIENT_LEADS_LM, ApiURLS.ApiId.CLIENT_LEADS, 1, params, null, true);


        }


    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String Response) {
        // The two request types read different status getters: the leads reply uses getStatus and
        // the quote reply uses getSuccess.
        if (apiId == ApiURLS.ApiId.CLIENT_LEADS) {
            JsonParser jsonParser = new JsonParser(Response);
            int status = jsonParser.getStatus();
            int error = jsonParser.getError();
            int login_error = jsonParser.getLogin();
            // A login flag of 0 is treated as an expired session; the reply is then dropped and
            // the list keeps its previous contents.
            if (login_error == 0) {
                showToast(context, context.getResources().getString(R.string.session_expired));
                return;
            }
            if (status == 1 && error == 0) {

                JSONObject jsonObjectResponse = jsonParser.getObjectResponse();
                try {
                    JSONArray jsonData = jsonObjectResponse.getJSONArray("data");
                    // An empty data array empties the list and shows the no-data view.
                    if (jsonData != null && jsonData.length() > 0) {
                        noDataView.setVisibility(View.GONE);
                        setLeadsData(jsonData);
                    } else {
                        leadsData.clear();
                        // A new adapter over the emptied list is installed so the RecyclerView
                        // shows no rows rather than stale ones.
                        recyclerView.setAdapter(leadsAdapter = new LeadsAdapter(leadsData, context, this));
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setText("No leads Available");
                    }
                } catch (JSONException e) {
                    // A missing or malformed "data" array shows the no-data text but leaves
                    // leadsData and the adapter unchanged.
                    noDataView.setVisibility(View.VISIBLE);
                    noDataView.setText("No leads Available");
                    e.printStackTrace();
                }

            }


            else {
                String message = jsonParser.getMessage();
                showToast(context, message);
            }
        } else if (apiId == ApiURLS.ApiId.SEND_QUOTE) {
            JsonParser jsonparser = new JsonParser(Response);
            int status = jsonparser.getSuccess();
            int err = jsonparser.getError();
            final String message = jsonparser.getMessage();
            if (status == 1 && err == 0) {
                showToast(context, message);
                quoteDialog.dismiss();
            } else {
                showToast(context, message);
            }

        }

    }

    /**
     * Each item is parsed on its own: a JSONException from one item is caught inside the loop, so
     * that lead is skipped and the rest are still added.
     */
    private void setLeadsData(JSONArray jsonData) {
        int length = jsonData.length();
        if (length > 0) {
            leadsData.clear();
            filtersLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jsonObjectData = jsonData.getJSONObject(i);
                    LeadsData data = new LeadsData();
                    // getString throws when the key is absent, so an item lacking any of name,
                    // moving_from, moving_to, lead_id, service_name or phone is dropped, while the
                    // keys guarded by has() are optional.
                    if (CommonUtils.isValidString(jsonObjectData.getString("name"))) {
                        data.setName(jsonObjectData.getString("name"));
                    }

                    if (CommonUtils.isValidString(jsonObjectData.getString("moving_from"))) {
                        data.setShiftFrom(jsonObjectData.getString("moving_from"));
                    }
                    if (CommonUtils.isValidString(jsonObjectData.getString("moving_to"))) {
                        data.setShiftTo(jsonObjectData.getString("moving_to"));
                    }
                    if (CommonUtils.isValidString(jsonObjectData.getString("lead_id"))) {
                        data.setLeadId(jsonObjectData.getString("lead_id"));
                    }
                    if (CommonUtils.isValidString(jsonObjectData.getString("service_name"))) {
                        // Service names are stored in lower case, which applyFilter relies on when
                        // matching filter terms against the lead type.
                        data.setLeadType(jsonObjectData.getString("service_name").toLowerCase());
                    }

                    if (CommonUtils.isValidString(jsonObjectData.optString("lead_status"))) {
                        // Only a lead_status of exactly "1" is copied; any other value leaves the
                        // lead action unset.
                        if (CommonUtils.isStringSame(jsonObjectData.optString("lead_status"), "1")) {
                            data.setLeadsAction(jsonObjectData.optString("lead_status"));
                        }
                    }
                    if (CommonUtils.isValidString(jsonObjectData.getString("phone"))) {
                        data.setCustomerNumber(jsonObjectData.getString("phone"));
                    }
                    if (jsonObjectData.has("msg_id")) {
                        if (CommonUtils.isValidString(jsonObjectData.getString("msg_id"))) {
                            data.setLeadMsgId(jsonObjectData.getString("msg_id"));
                        }
                    }
                    if (jsonObjectData.has("date")) {
                        if (CommonUtils.isValidString(jsonObjectData.getString("date"))) {
                            // An empty date becomes "Not Found", but an absent "date" key leaves
                            // the date unset.
                            data.setLeadDate(CommonUtils.get_date(jsonObjectData.getString("date")));
                        } else {
                            data.setLeadDate("Not Found");
                        }
                    }
                    if (jsonObjectData.has("lead_schedule_status")) {
                        if (CommonUtils.isValidString(jsonObjectData.getString("lead_schedule_status"))) {
                            data.setScheduledStatus(jsonObjectData.getString("lead_schedule_status"));
                        }
                    }
                    if (jsonObjectData.has("lead_quote_status")) {
                        if (CommonUtils.isValidString(jsonObjectData.getString("lead_quote_status"))) {
                            data.setQuotedStatus(jsonObjectData.getString("lead_quote_status"));
                        }
                    }
                    if (jsonObjectData.has("reason_name")) {
                        if (CommonUtils.isValidString(jsonObjectData.getString("reason_name"))) {
                            data.setCall_feedback(jsonObjectData.getString("reason_name"));
                        } else {
                            data.setCall_feedback("Not Available");
                        }
                    }
                    if (jsonObjectData.has("lead_call_status")) {
                        if (CommonUtils.isValidString(jsonObjectData.getString("lead_call_status"))) {
                            data.setCalledStatus(jsonObjectData.getString("lead_call_status"));
                        }
                    }
                    // Numbers count down from the array length: with 5 items the first lead gets
                    // "5" and the last gets "1"; a skipped item still uses up its number.
                    data.setLeadNo("" + (length - i));
                    leadsData.add(data);
                    // A new adapter over the same list is installed after each added lead, so the
                    // view reflects whatever has been added so far.
                    leadsAdapter = new LeadsAdapter(leadsData, context, this);
                    recyclerView.setAdapter(leadsAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (leadsAdapter != null) {
                leadsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String Response, int errorCode) {
        // Reports any failed request by its code, for example 404 gives "Server Responded 404
        // Error"; MessageFormat groups digits, so 1000 would appear as "1,000".
        showToast(context, MessageFormat.format("Server Responded {0} Error", errorCode));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted result for the filter request is handled; a cancelled FiltersActivity
        // leaves the list untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == FILTER_ACTIVITY) {
            // The "filterData" extra is expected to hold a serialized list of filter strings.
            List<String> filterList = (List<String>) data.getExtras().getSerializable("filterData");
            if (filterList != null) {
                applyFilter(filterList);
            }

        }
    }

    /**
     * Filters the list currently held, not a fresh download, so applying a second filter narrows
     * the already filtered leads until getLeads reloads them.
     */
    private void applyFilter(List<String> filterList) {
        List<LeadsData> leadsDataLists=new ArrayList<>();
        LeadsData data;
        for (int i=0;i<leadsData.size();i++){
            data=leadsData.get(i);
            Logger.info(TAG, "date::" + data.getLeadDate());
            // A lead is added once, for the first filter term it matches.
            for (int j=0;j<filterList.size();j++) {
                // A lead matches when its lower-case type contains the term as given, or its
                // lower-cased date contains the term lower-cased and trimmed; for example the term
                // " 12 " is tried as " 12 " against the type but as "12" against the date. A lead
                // without a valid type never matches.
                if (CommonUtils.isValidString(data.getLeadType()) && (data.getLeadType().toLowerCase().contains(filterList.get(j)) ||
                        data.getLeadDate().toLowerCase().contains(filterList.get(j).toLowerCase().trim()))) {
                    leadsDataLists.add(data);
                    break;
                }
            }

        }
        Logger.info(TAG, "FILTERED LIST::" + leadsDataLists);
        // The shared list is refilled in place, so the adapter already holding it shows the
        // filtered result after the notify below.
        leadsData.clear();
        leadsData.addAll(leadsDataLists);
        // An empty result still clears the list, so the screen shows no rows along with the toast.
        if (leadsData.size() <= 0) {
            showToast(context, "Results not found");
        }
        leadsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (leadFilterModels != null) {
            leadFilterModels.isEmpty();
        }

    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
