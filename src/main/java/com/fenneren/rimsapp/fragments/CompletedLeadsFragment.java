/*
 * Shows a list of completed leads and lets the user open, call, quote or give feedback on each
 * lead. The base class's onActivityCreated calls initViews, which reads views and the leadCat and
 * pck_id extras, then setupListeners, then loadData, which prepares the list, requests feedback
 * reasons and fetches leads if the page is visible. Every server call goes through
 * NetworkRequestHandler with this fragment as listener, and onSuccessResponse picks a branch by
 * ApiId. Row buttons arrive in onItemClickCallback, which records the row in position for the
 * quote and feedback dialogs to read later. Filter terms returned by FiltersActivity narrow the
 * list held in memory.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.FiltersActivity;
import com.fenneren.rimsapp.activities.LeadDetailsActivity;
import com.fenneren.rimsapp.adapters.LeadsAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.LeadFilterModel;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.model.ReturnreasonsModel;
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

public class CompletedLeadsFragment extends BaseFragment implements AdapterView.OnItemSelectedListener,CustomItemClickListener,NetworkResponseListener {

    private final String TAG = this.getClass().getSimpleName();
    RecyclerView recyclerView;
    TextView noDataText, filterButton;
    RelativeLayout filtersLayout;
    private List<LeadsData> leadsData;
    private LeadsAdapter leadsAdapter;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * results from FiltersActivity.
     */
    private final int FILTER_ACTIVITY = 12345;
    private AppAnalyzer appAnalyzer;
    private String leadCat;
    private String pck_id;
    /**
     * Index into leadsData of the row last acted on. It is set in onItemClickCallback and read
     * later by submitQuote and the feedback submit button, and stays -1 until a row is clicked.
     */
    private int position=-1;
    private int comment_position=-1;
    private int fav_position=-1;
    /**
     * True when setUserVisibleHint has already fetched leads with a view present, so loadData does
     * not fetch them a second time.
     */
    private boolean isViewShown = false;
    private AlertDialog sendQuoteDialog;
    private EditText editAmount;
    private List<LeadFilterModel> leadFilterModels;
    String selectedLeadId;
    private AlertDialog dialog;
    private String feedback_reason_selected = "";
    /**
     * Server id of the chosen feedback reason. It stays empty until the spinner picks a real
     * reason, is cleared before each feedback dialog and on each feedback reply, and must be
     * non-empty for a submit.
     */
    private String feedback_selected_id = "";
    private String reason_selected = "";
    private String reason_selected_id = "";
    /**
     * Stays null until the FEEDBACK response is parsed. Index 0 always holds a placeholder entry,
     * so spinner positions line up with list indexes.
     */
    ArrayList<ReturnreasonsModel> feedbackReasons;



    @Override
    protected void initViews() {
        // Views are looked up through the host activity's hierarchy rather than the fragment's own
        // root view.
        recyclerView = (RecyclerView) currentActivity.findViewById(R.id.recycler_view_completed);
        noDataText = (TextView) currentActivity.findViewById(R.id.no_data_completed);
        filterButton = (TextView) currentActivity.findViewById(R.id.fabFilter_completed);
        filtersLayout = (RelativeLayout) currentActivity.findViewById(R.id.rl_filters_completed);
        // leadCat is sent as the "type" parameter of the leads request, and a valid pck_id
        // overrides the package_id taken from preferences.
        leadCat = currentActivity.getIntent().getStringExtra("leadCat");
        pck_id = currentActivity.getIntent().getStringExtra("pck_id");
    }

    @Override
    protected void setupListeners() {
        filterButton.setOnClickListener(this);
    }

    private void init()
    {

        // The list is created here, so methods that read leadsData assume loadData has already
        // run.
        leadsData = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void loadData() {
        init();
        // Feedback reasons are requested on every loadData so the feedback dialog has choices,
        // even when leads are not fetched yet.
        getFeedbackReason();
        // If setUserVisibleHint already fetched, this skips a duplicate request. If the page is
        // not visible yet, leads wait until setUserVisibleHint(true) arrives.
        if (!isViewShown && getUserVisibleHint()) {
            getLeads();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed_leads, container, false);
        return view;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The filter button records an analytics action, then opens FiltersActivity for a
            // result that onActivityResult turns into applyFilter.
            case R.id.fabFilter_completed:
                Map<String, String> userAction = new HashMap<>();
                userAction.put("action", TAG + ":: FILTER");
                new AppAnalyzer(context).saveAnalytics(userAction);

                startActivityForResult(new Intent(currentActivity, FiltersActivity.class), FILTER_ACTIVITY);
                break;
            // tvSubmitQuote is the button inside the quote dialog; sendQuote registers this
            // fragment as its click listener.
            case R.id.tvSubmitQuote:
                submitQuote();
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView, so a hint that arrives earlier only clears the
        // flag and loadData does the fetch instead. Each later switch to visible fetches the list
        // again.
        if (this.getView() != null && isVisibleToUser) {
            isViewShown = true;
            getLeads();

        } else {
            isViewShown = false;
        }
    }

    private void submitQuote() {
        // Nothing is sent while offline, and the quote dialog stays open.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            // Reads the amount from the dialog built by sendQuote and the lead at position, so a
            // row must have been clicked with code 2 first.
            params.put("amt", editAmount.getText().toString().trim());
            params.put("msgId", leadsData.get(position).getLeadMsgId());
            params.put("userNumber", leadsData.get(position).getCustomerNumber());
            params.put("userName", leadsData.get(position).getName());
            params.put("clientId", SharedPrefUtils.getInstance(context).getString("clientid"));

             new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.SEND_QUOTE, ApiURLS.ApiId.SEND_QUOTE, 1, params,null,true);

        }
    }

    @Override
    public void onItemClickCallback(int pos, int btn_id) {

        Intent intent;
        // btn_id picks the action: 10 opens details, 11 calls the customer, 2 opens the quote
        // dialog and 12 opens the feedback dialog. Any other code does nothing.
        switch (btn_id) {
            case 10:
                    Map<String, String> userAction = new HashMap<>();
                    userAction.put("action", TAG + ":: LEAD CLICKED " + leadsData.get(pos).getLeadId());
                    new AppAnalyzer(context).saveAnalytics(userAction);

                    position = pos;
                    intent = new Intent(currentActivity, LeadDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The analytics action is saved first; the details screen opens only when the
                    // lead id is a valid string.
                    if (CommonUtils.isValidString(leadsData.get(pos).getLeadId())) {
                        bundle.putString("id", leadsData.get(pos).getLeadId());
                        bundle.putString("msg_id", leadsData.get(pos).getLeadMsgId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }

                    break;
            case 11:
                position = pos;
                // Both the call action and the lead action are saved before the permission check,
                // so they are recorded even when no call starts.
                new AppAnalyzer(context).saveAction("Called", leadsData.get(pos).getLeadId());
                new AppAnalyzer(context).saveLeadAction("4", leadsData.get(pos).getLeadId(), leadsData.get(pos).getLeadMsgId());

                Map<String, String> userAction1 = new HashMap<>();
                userAction1.put("action", TAG + ":: LEAD CALL " + leadsData.get(pos).getLeadId());
                new AppAnalyzer(context).saveAnalytics(userAction1);

                String phone = "";
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                phone = leadsData.get(pos).getCustomerNumber();
                if (CommonUtils.isValidString(phone)) {
                    callIntent.setData(Uri.parse("tel:" + phone));
                    // No permission request is made here; without CALL_PHONE the method returns
                    // without a call or a message.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // no call permission: the call is skipped
                        return;
                    }
                    startActivity(callIntent);

                } else {
                    showToast(context, "Client phone number is not available");

                }
                break;

            case 2:
                position = pos;

                sendQuote();


                break;

            case 12:

                position = pos;
                selectedLeadId = leadsData.get(pos).getLeadId();
                // Clearing first keeps a reason chosen for an earlier lead from being sent for
                // this one.
                Clear_feeback_ids();
                GiveFeedbackDialog();
                break;

        }
    }

    /**
     * The reply is parsed into feedbackReasons in the FEEDBACK branch of onSuccessResponse.
     */
    private void getFeedbackReason() {
        if (CommonUtils.isNetworkAvailable(context)) {

            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));


             new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.FEEDBACK_REASONS, ApiURLS.ApiId.FEEDBACK, 1, params,null,true);
        }
    }
    private void GiveFeedbackDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.add_feeback_dialog, null);
        builder.setView(dialogView);

        builder.setTitle("Add Feedback");
        builder.setCancelable(true);

        final Spinner leadFeedback = (Spinner) dialogView.findViewById(R.id.spinnerFeedbackType);
        // Spinner selections go to this fragment's onItemSelected, which copies the chosen
        // reason's id into feedback_selected_id.
        leadFeedback.setOnItemSelectedListener(this);


        // If the reasons have not arrived, the user sees a toast and no dialog opens.
        if (feedbackReasons == null) {
            showToast(context, "Unable to fetch return reasons");
            Logger.info(TAG, "-----returnReason-------returnReason--null");
            return;
        }
        List<String> returningReasons = new ArrayList<>();
        // Names are added in the same order as feedbackReasons, so a spinner position is also an
        // index into that list.
        for (int i = 0; i < feedbackReasons.size(); i++) {
            returningReasons.add(feedbackReasons.get(i).getName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, returningReasons);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        leadFeedback.setAdapter(adapter);
        final AlertDialog feedbackDialog = builder.create();

        final EditText editComment = (EditText) dialogView.findViewById(R.id.editComment);
        final Button btnCancel = (Button) dialogView.findViewById(R.id.btnSubmit);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder at index 0 never sets an id, so leaving the spinner on it shows
                // the toast and keeps the dialog open.
                if (CommonUtils.isValidString(feedback_selected_id) && CommonUtils.isValidString(leadsData.get(position).getLeadMsgId()) && CommonUtils.isValidString(leadsData.get(position).getLeadId())) {

                    SendFeedback(editComment.getText().toString().trim(),feedback_selected_id,leadsData.get(position).getLeadMsgId(),leadsData.get(position).getLeadId());

                    feedbackDialog.dismiss();
                }
                else{
                    showToast(context, "First select a feedback from drop down");
                }


            }
        });

        feedbackDialog.show();


    }

    private void SendFeedback(String comment, String feedback_selected_id, String leadMsgId, String leadId) {
        // Offline, nothing is sent even though the dialog has already been dismissed.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            // The comment is left out when blank; the reason, message, lead, client and session
            // ids are always sent.
            if(CommonUtils.isValidString(comment))
                params.put("comment", comment);
            params.put("reason_id", feedback_selected_id);
            params.put("msg_id", leadMsgId);
            params.put("enq_id", leadId);
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.LEAD_FEEDBACK, ApiURLS.ApiId.LEAD_FEEDBACK, 1, params,null,true);

        }
    }

    public void sendQuote() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_send_quote, null);
        builder.setView(dialogView);

        // The amount field is kept in a field so submitQuote can read it. Each call replaces both
        // the field and sendQuoteDialog with a new dialog.
        editAmount = (EditText) dialogView.findViewById(R.id.editAmount);
        TextView tvSubmitQuote = (TextView) dialogView.findViewById(R.id.tvSubmitQuote);
        tvSubmitQuote.setOnClickListener(this);

        builder.setTitle("Send Quote");
        sendQuoteDialog = builder.create();
        sendQuoteDialog.show();

    }

    private void getLeads() {
        if (CommonUtils.isNetworkAvailable(context)) {

            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("service_id", SharedPrefUtils.getInstance(context).getString("service_selected"));

            // A stored package id is sent first; a valid pck_id from the intent then replaces it,
            // because put overwrites the same key.
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("package_selected_id"))){
                params.put("package_id", SharedPrefUtils.getInstance(currentActivity).getString("package_selected_id"));
            }
            params.put("type", leadCat);
            if (CommonUtils.isValidString(pck_id)) {
                params.put("package_id", pck_id);
            }

            // The reply is handled in the COMPLETED_LEADS branch of onSuccessResponse.
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.COMPLETED_LEADS,ApiURLS.ApiId.COMPLETED_LEADS, 1, params, null,true);

        }
    }


    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String result) {

        // Each branch handles one request type and returns; replies for other ids are ignored.
        if (apiId == ApiURLS.ApiId.COMPLETED_LEADS){

            JsonParser parser = new JsonParser(result);
            int status = parser.getStatus();
            int error = parser.getError();
            int login = parser.getLogin();

            // An expired session is checked before status; it shows a toast and leaves the current
            // list untouched.
            if (login == 0) {

                showToast(context, context.getResources().getString(R.string.session_expired));
                return;
            }

            if (status == 1 && error == 0) {

                JSONObject jsonResponse = parser.getObjectResponse();

                try {

                    JSONArray jsonArray = jsonResponse.getJSONArray("data");



                    // An empty data array empties the list and shows the no-data text.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        noDataText.setVisibility(View.GONE);
                        setLeadsData(jsonArray);
                    } else {
                        leadsData.clear();
                        // A fresh adapter over the cleared list removes rows from an earlier load.
                        recyclerView.setAdapter(leadsAdapter = new LeadsAdapter(leadsData, context, this));
                        noDataText.setVisibility(View.VISIBLE);
                        noDataText.setText("No leads Available");
                    }

                } catch (JSONException e) {
                    // If "data" is missing or not an array, the no-data text is shown but
                    // leadsData keeps its previous rows.
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setText("No leads Available");
                    e.printStackTrace();
                }
            } else {
                String message = parser.getMessage();
                showToast(context, message);
            }
            return;
        }
        else if (apiId == ApiURLS.ApiId.SEND_QUOTE){

            JsonParser parser = new JsonParser(result);
            int success = parser.getSuccess();
            int error = parser.getError();
            String responseMessage = parser.getMessage();

            // The quote dialog closes only on success. On failure the message is shown and the
            // dialog stays open for another try.
            if (success == 1 && error == 0) {
                showToast(context, responseMessage);
                sendQuoteDialog.dismiss();
            }
            else{
                showToast(context, responseMessage);
            }
            return;
        }
        else if (apiId == ApiURLS.ApiId.FEEDBACK){

            JsonParser parser = new JsonParser(result);
            int status = parser.getStatus();
            int error = parser.getError();
            int login = parser.getLogin();

            // This branch does not act on the login value; a failed status only shows the server
            // message.
            if (status == 1 && error == 0) {

                JSONObject jsonResponse = parser.getObjectResponse();

                try {

                    JSONArray jsonArray = jsonResponse.getJSONArray("data");

                    Logger.info(TAG,"==========DATA::"+jsonArray);
                    if (jsonArray != null)
                        setFeedbackReason(jsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String message = parser.getMessage();
                showToast(context, message);
            }
            return;
        }
        else if (apiId == ApiURLS.ApiId.LEAD_FEEDBACK){

            // The selection is cleared as soon as any feedback reply arrives, whatever its
            // outcome.
            Clear_feeback_ids();

            JsonParser parser = new JsonParser(result);
            int status = parser.getSuccess();
            int error = parser.getError();
            int login = parser.getLogin();

            if (login == 0) {
                showToast(context, context.getResources().getString(R.string.session_expired));
                return;
            }

                // The server message is shown for success and failure alike.
                String message = parser.getMessage();
                showToast(context, message);

            return;
        }
        return;
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String message, int statusCode) {

        // Every request type gets the same toast with the HTTP status, for example "Server
        // Responded 500 Error".
        showToast(context, MessageFormat.format("Server Responded {0} Error", statusCode));

    }
    private void Clear_feeback_ids() {
        reason_selected = "";
        reason_selected_id = "";
        feedback_reason_selected = "";
        feedback_selected_id = "";
    }


    private void setFeedbackReason(JSONArray jsonArray) {

        int size = jsonArray.length();
        // A new list is built on each response, starting with the placeholder whose id is "0".
        feedbackReasons = new ArrayList<>();
        feedbackReasons.clear();
        ReturnreasonsModel model0 = new ReturnreasonsModel("0", "select a feedback");
        feedbackReasons.add(model0);


        if (size > 0) {
            for (int i = 0; i < size; i++) {
                try {

                    String pkg_name = jsonArray.getJSONObject(i).optString("reason_name");
                    String pkg_id = jsonArray.getJSONObject(i).optString("id");


                    // Entries missing a name or id are skipped, so list indexes can differ from
                    // array indexes; for example, if the second entry is skipped, the third server
                    // reason sits at index 2.
                    if (CommonUtils.isValidString(pkg_name) && CommonUtils.isValidString(pkg_id)) {
                        ReturnreasonsModel model = new ReturnreasonsModel(pkg_id, pkg_name);
                        feedbackReasons.add(model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void setLeadsData(JSONArray jsonArray) {
        int size = jsonArray.length();
        if (size > 0) {
            // The old rows are cleared only when new ones exist, and the filters bar is shown.
            leadsData.clear();
            filtersLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                try {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    LeadsData data = new LeadsData();
                    // getString throws when a key is absent, and the catch then drops that whole
                    // lead. name, moving_from, moving_to, lead_id, service_name and phone are
                    // therefore required, while keys read through has or optString are optional.
                    if (CommonUtils.isValidString(obj.getString("name")))
                        data.setName(obj.getString("name"));
                    if (CommonUtils.isValidString(obj.getString("moving_from")))
                        data.setShiftFrom(obj.getString("moving_from"));
                    if (CommonUtils.isValidString(obj.getString("moving_to")))
                        data.setShiftTo(obj.getString("moving_to"));

                    if (CommonUtils.isValidString(obj.getString("lead_id")))
                        data.setLeadId(obj.getString("lead_id"));

                    // The service name is stored in lower case, and applyFilter matches filter
                    // terms against it.
                    if (CommonUtils.isValidString(obj.getString("service_name")))
                        data.setLeadType(obj.getString("service_name").toLowerCase());



                    // leadsAction is set only when lead_status is exactly "1"; other values leave
                    // it unset.
                    if (CommonUtils.isValidString(obj.optString("lead_status")) && CommonUtils.isStringSame(obj.optString("lead_status"),"1"))
                        data.setLeadsAction(obj.optString("lead_status"));

                    if (CommonUtils.isValidString(obj.getString("phone")))
                        data.setCustomerNumber(obj.getString("phone"));

                    if (obj.has("msg_id") && CommonUtils.isValidString(obj.getString("msg_id")))
                        data.setLeadMsgId(obj.getString("msg_id"));

                    // If there is no date key, the date stays unset; an empty date becomes "Not
                    // Found", and any other value is formatted by CommonUtils.get_date.
                    if (obj.has("date")) {
                        if (CommonUtils.isValidString(obj.getString("date"))) {
                            String date = CommonUtils.get_date(obj.getString("date"));
                            data.setLeadDate(date);
                        } else {
                            data.setLeadDate("Not Found");
                        }
                    }

                    if (obj.has("lead_schedule_status") && CommonUtils.isValidString(obj.getString("lead_schedule_status")))
                        data.setScheduledStatus(obj.getString("lead_schedule_status"));

                    if (obj.has("lead_quote_status") && CommonUtils.isValidString(obj.getString("lead_quote_status")))
                        data.setQuotedStatus(obj.getString("lead_quote_status"));

                    if (obj.has("reason_name")) {
                        if (CommonUtils.isValidString(obj.getString("reason_name"))) {
                            data.setCall_feedback(obj.getString("reason_name"));
                        } else {
                            data.setCall_feedback("Not Available");
                        }
                    }

                    if (obj.has("lead_call_status") && CommonUtils.isValidString(obj.getString("lead_call_status")))
                        data.setCalledStatus(obj.getString("lead_call_status"));

                    if (CommonUtils.isValidString(obj.optString("feedback_status")))
                        data.setFeedback_status(obj.optString("feedback_status"));

                    // Numbers count down by array index: with 5 entries the first lead gets "5"
                    // and the last gets "1", and skipped entries still use up their number.
                    data.setLeadNo((size-i) + "");
                    leadsData.add(data);
                    // The adapter is rebuilt after each added lead, so the one left after the loop
                    // holds the whole list.
                    leadsAdapter = new LeadsAdapter(leadsData, context, this);
                    recyclerView.setAdapter(leadsAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            leadsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results from the filter request are used; the terms arrive as a
        // serializable list of strings under "filterData".
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == FILTER_ACTIVITY) {
                Bundle bundle = data.getExtras();
                List<String> filters = (List<String>) bundle.getSerializable("filterData");

                if (filters != null) {
                    applyFilter(filters);
                }
            }
        }
    }

    private void applyFilter(List<String> filters) {

        // Filtering works on the rows already in memory; a later getLeads, such as when the page
        // becomes visible again, brings back the full list.
        List<LeadsData> leadsData = new ArrayList<>();
        for (LeadsData data : this.leadsData) {
            Logger.info(TAG, "date::" + data.getLeadDate());
            for (String leadCat : filters) {
                // Leads with no type never match any term. For example, the term "packers" keeps a
                // lead whose type is "packers and movers".
                if (CommonUtils.isValidString(data.getLeadType())) {
                    // A lead is added once, for the first term it matches. Type is compared
                    // against the raw term, date against the lowercased, trimmed term.
                    if ((data.getLeadType().toLowerCase().contains(leadCat)) || (data.getLeadDate().toLowerCase().contains(leadCat.toLowerCase().trim()))) {
                        leadsData.add(data);
                        break;
                    }
                }
            }
        }
        Logger.info(TAG, "FILTERED LIST::" + leadsData);

        // The field list is refilled in place instead of being replaced, and then the existing
        // adapter is notified.
        this.leadsData.clear();
        this.leadsData.addAll(leadsData);
        if (this.leadsData.size() > 0) {

        } else {
            // When nothing matches, the list is left empty and a toast reports it.
            showToast(context, "Results not found");
        }
        if (leadsAdapter != null) {
            leadsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (leadFilterModels != null && !leadFilterModels.isEmpty()) {

        }
        // Position 0 is the placeholder and sets nothing. Other positions index feedbackReasons
        // directly, because the spinner holds its names in the same order.
        if (position > 0) {
            if (feedbackReasons != null && (position <= feedbackReasons.size())) {

                feedback_reason_selected = feedbackReasons.get(position).getName();
                feedback_selected_id = feedbackReasons.get(position).getId();

                Logger.info(TAG, "-----feedback_reason_selected-----" + feedback_reason_selected);
                Logger.info(TAG, "-----feedback_selected_id-----" + feedback_selected_id);


            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
