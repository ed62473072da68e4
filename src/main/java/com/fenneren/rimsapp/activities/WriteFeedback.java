/*
 * Lists the user's completed leads and lets them either send feedback on a lead or ask its
 * customer for a review. onCreate issues two server requests, for the leads and for the feedback
 * reasons, and records an analytics action; every server reply comes back through
 * onSuccessResponse, which branches on the ApiId. Row taps arrive through onItemClickCallback with
 * an action code: 1 opens a dialog whose spinner is filled from returnReasons and whose choice is
 * tracked in feedback_selected_id, and 2 sends a review request and remembers the row so a
 * successful reply can remove it.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.FeedbackLeadsAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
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

public class WriteFeedback extends BaseActivity implements
        AdapterView.OnItemSelectedListener, CustomItemClickListener, NetworkResponseListener {
    /**
     * Simple class name, used both as the log tag and as the prefix of each analytics action
     * string, for example "WriteFeedback:: ASK REVIEW 42".
     */
    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.no_data)
    TextView no_data;
    private RecyclerView recycler_view;
    /**
     * Rows shown by leadsAdapter; setLeadsData appends to this list and the ASK_REVIEW handler
     * removes from it, each followed by an adapter notify call.
     */
    private List<LeadsData> newLeadsData;
    private FeedbackLeadsAdapter leadsAdapter;
    /**
     * Current spinner choice; feedback_selected_id stays empty until a real reason rather than the
     * placeholder is picked, and the submit button refuses to send while it is empty.
     */
    private String feedback_reason_selected = "";
    private String feedback_selected_id = "";
    /**
     * Null until the FEEDBACK reply is parsed; once set, index 0 is the placeholder entry with id
     * "0", so its indexes line up with spinner positions.
     */
    ArrayList<ReturnreasonsModel> returnReasons;

    /**
     * Row index of the last lead a review was requested for; the ASK_REVIEW success handler
     * removes the row at this index.
     */
    int selectedLeadPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_feedback);
        ButterKnife.bind(this);
        startMyActivtiy();
        // init dereferences recycler_view, which only initViews assigns, so initViews must have
        // run before this call; the adapter is in place before getLeads so parsed rows have
        // somewhere to go.
        init();
        getLeads();
        // The reasons must have arrived before the user opens a feedback dialog, or
        // GiveFeedbackDialog shows a toast instead of the dialog.
        getFeedbackReason();

        AppAnalyzer appAnalyzer = new AppAnalyzer(this.context);
        Map<String, String> params = new HashMap<>();
        params.put("action", TAG + ":: LEADS FEEDBACK");
        appAnalyzer.saveAnalytics(params);
    }

    @Override
    protected final void initContext() {
        this.context = this;
        this.currentActivity = this;
    }

    /**
     * Creates the empty list and hands it to the adapter together with this activity as the
     * CustomItemClickListener, which is how row taps reach onItemClickCallback.
     */
    private void init() {
        newLeadsData = new ArrayList<>();
        leadsAdapter = new FeedbackLeadsAdapter(this.newLeadsData, this.context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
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
        setToolbarTitle("Completed Leads");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected final void setClickListeners() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.leads_menu, menu);
        return true;
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    /**
     * Dispatches on the action code: 1 opens the feedback dialog, 2 requests a review. Action 1
     * needs a lead id and message id and does nothing without them; action 2 also needs status and
     * phone and shows a toast when any of the four is missing. Other codes are ignored.
     */
    @Override
    public void onItemClickCallback(int position, int action) {
        switch (action) {
            case 1:
                if (CommonUtils.isValidString(this.newLeadsData.get(position).getLeadId()) && CommonUtils.isValidString(this.newLeadsData.get(position).getLeadMsgId())) {
                    AppAnalyzer appAnalyzer = new AppAnalyzer(this.context);
                    Map<String, String> params = new HashMap<>();
                    params.put("action", TAG + ":: WRITE FEEDBACK " + this.newLeadsData.get(position).getLeadId());
                    appAnalyzer.saveAnalytics(params);
                    GiveFeedbackDialog(this.newLeadsData.get(position).getLeadMsgId(), this.newLeadsData.get(position).getLeadId());


                }
                break;
            case 2:
                if (CommonUtils.isValidString(this.newLeadsData.get(position).getLeadId()) && CommonUtils.isValidString(this.newLeadsData.get(position).getLeadMsgId()) &&
                        CommonUtils.isValidString(this.newLeadsData.get(position).getLeadStatus()) && CommonUtils.isValidString(this.newLeadsData.get(position).getCustomerNumber())) {
                    AskForReview(
                            this.newLeadsData.get(position).getLeadMsgId(),
                            this.newLeadsData.get(position).getLeadId(),
                            this.newLeadsData.get(position).getLeadStatus(),
                            this.newLeadsData.get(position).getCustomerNumber());


                    AppAnalyzer appAnalyzer = new AppAnalyzer(this.context);
                    Map<String, String> params = new HashMap<>();
                    params.put("action", TAG + ":: ASK REVIEW " + this.newLeadsData.get(position).getLeadId());
                    appAnalyzer.saveAnalytics(params);
                    selectedLeadPosition = position;
                } else {
                    this.showToast("Unable to get details", false);
                }
                break;
        }
    }

    /**
     * The lead's ids are captured as final parameters so the submit button, clicked later, still
     * sends them for this lead.
     */
    private void GiveFeedbackDialog(final String get_leadMsgId, final String get_leadId) {
        // Each dialog starts with no reason chosen, even after one picked in a cancelled dialog.
        Clear_feeback_ids();

        AlertDialog.Builder builder = new AlertDialog.Builder(WriteFeedback.this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialog_layout = inflater.inflate(R.layout.add_feeback_dialog, null);
        builder.setView(dialog_layout);
        builder.setTitle("Add Feedback");


        // The listener is the activity itself, so selections land in onItemSelected, which writes
        // the feedback fields shared with the submit button.
        Spinner spinnerCountries = (Spinner) dialog_layout.findViewById(R.id.spinnerFeedbackType);
        spinnerCountries.setOnItemSelectedListener(this);
        // Without a reasons list the method returns before the dialog is built, so only the toast
        // appears.
        if (returnReasons == null) {
            showToast("Unable to fetch return reasons", false);
            Logger.info(TAG, "-----returnReason-------returnReason--null");
            return;
        }
        // Labels are copied in returnReasons order, so spinner position n is returnReasons index
        // n; position 0 is the placeholder.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < returnReasons.size(); i++) {
            list.add(returnReasons.get(i).getName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCountries.setAdapter(adapter);


        final AlertDialog dialog = builder.create();
        final EditText get_comment = (EditText) dialog_layout.findViewById(R.id.editComment);

        final Button btnSubmit = (Button) dialog_layout.findViewById(R.id.btnSubmit);


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is empty while the placeholder is selected, so the dialog stays open with
                // a hint until a real reason is picked; on send the comment is trimmed and the
                // dialog closes without waiting for the reply.
                if (CommonUtils.isValidString(feedback_selected_id)) {
                    SendFeedback(
                            get_comment.getText().toString().trim(),
                            feedback_selected_id,
                            get_leadMsgId,
                            get_leadId
                    );
                    dialog.dismiss();
                } else {
                    showToast("First select a feedback from drop down", false);
                }
            }
        });
        dialog.show();


    }

    /**
     * Fetches completed leads with "type" set to "l" plus the stored client and session ids; when
     * the network is down nothing is sent and no message is shown.
     */
    private void getLeads() {
        if (CommonUtils.isNetworkAvailable(this.context)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("client_id", SharedPrefUtils.getInstance(this.context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(this.context).getString("session_id"));
            params.put("type", "l");
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(this.context, this);
            networkRequestHandler.getStringResponse(ApiURLS.FEEDBACK_LEADS, ApiURLS.ApiId.FEEDBACK_LEADS, 1, params, null, true);
        }
    }

    /**
     * Single reply handler for all four requests, branching on ApiId; each branch builds a
     * JsonParser from the raw text, and a login flag of 0 means the session has ended and leads to
     * doLogout.
     */
    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        if (apiId == ApiURLS.ApiId.FEEDBACK_LEADS) {
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int error = jsonParser.getError();
            // An expired session ends handling here, before any list update.
            if (jsonParser.getLogin() == 0) {
                doLogout();
                showToast(this.context.getResources().getString(R.string.session_expired), false);
                return;
            } else if (status == 1 && error == 0) {
                JSONObject responseObj = jsonParser.getObjectResponse();
                try {
                    // getJSONArray throws when "data" is missing or not an array; the catch only
                    // prints the trace, leaving the list as it was.
                    JSONArray data = responseObj.getJSONArray("data");
                    if (data != null && data.length() > 0) {
                        setLeadsData(data);
                    } else {
                        // An empty array shows the explanatory text in place of rows.
                        if (no_data.getVisibility() == View.GONE) {
                            no_data.setVisibility(View.VISIBLE);
                        }
                        no_data.setText("No completed lead. \n " +
                                "To ask for reviews from customer kindly mark lead as completed from lead details screen.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                showToast(jsonParser.getMessage(), false);
            }
        } else if (apiId == ApiURLS.ApiId.FEEDBACK) {
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int error = jsonParser.getError();
            // Unlike the leads branch, this one does not return after doLogout, so the status
            // check below still runs.
            if (jsonParser.getLogin() == 0) {
                doLogout();
            }
            if (status == 1 && error == 0) {
                JSONObject responseObj = jsonParser.getObjectResponse();
                try {
                    JSONArray data = responseObj.getJSONArray("data");
                    Logger.info(TAG, "==========DATA::" + data);
                    // setFeedbackReason rebuilds returnReasons from this array, replacing any
                    // earlier list.
                    if (data != null) {
                        setFeedbackReason(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(jsonParser.getMessage(), false);
            }

        } else if (apiId == ApiURLS.ApiId.LEAD_FEEDBACK) {
            // Clears the chosen reason whatever the reply says, so the next dialog starts with
            // nothing selected.
            Clear_feeback_ids();
            JsonParser jsonParser = new JsonParser(response);
            jsonParser.getSuccess();
            jsonParser.getError();

            // With an active session the server message is shown whether or not the feedback was
            // accepted.
            if (jsonParser.getLogin() == 0) {
                showToast(this.context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else {
                showToast(jsonParser.getMessage(), false);
            }
        } else if (apiId == ApiURLS.ApiId.ASK_REVIEW) {
            JsonParser jsonParser = new JsonParser(response);
            // This branch reads the flag with getSuccess, where the leads and reasons branches use
            // getStatus.
            int status = jsonParser.getSuccess();
            int error = jsonParser.getError();

            if (jsonParser.getLogin() == 0) {
                showToast(this.context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else {
                if (status == 1 && error == 0) {
                    String message = jsonParser.getMessage();
                    // Removing the row and then notifying the range from that index lets the
                    // adapter rebind the rows that moved up; for example with 5 rows and index 1
                    // removed, the list shrinks to 4 and a rebind is requested from index 1 with
                    // count 4.
                    newLeadsData.remove(selectedLeadPosition);
                    leadsAdapter.notifyItemRemoved(selectedLeadPosition);
                    leadsAdapter.notifyItemRangeChanged(selectedLeadPosition, newLeadsData.size());
                    // When the last row goes, the empty-state text comes back; otherwise it is
                    // hidden.
                    if (newLeadsData.isEmpty()) {
                        no_data.setVisibility(View.VISIBLE);
                        no_data.setText("No completed lead. \n " +
                                "To ask for reviews from customer kindly mark lead as completed from lead details screen.");
                    } else {
                        no_data.setVisibility(View.GONE);
                    }

                    showToast(message, false);


                } else {
                    showToast(jsonParser.getMessage(), false);
                }
            }
        }

    }


    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String response, int errorCode) {
        // Shows only the numeric code, whatever the ApiId; for example errorCode 404 gives "Server
        // responded with 404 Error.".
        this.showToast(MessageFormat.format("Server responded with {0} Error.", errorCode), false);
    }

    /**
     * Rebuilds returnReasons with the placeholder first, then each entry whose reason_name and id
     * are both valid strings, in server order. For example three entries where one lacks an id
     * give a list of three: the placeholder plus two. An element that cannot be read as an object
     * is skipped and the loop goes on.
     */
    private void setFeedbackReason(JSONArray data) {
        int data_length = data.length();
        returnReasons = new ArrayList<ReturnreasonsModel>();
        returnReasons.clear();
        ReturnreasonsModel returnReasonModel = new ReturnreasonsModel("0", "select a feedback");
        returnReasons.add(returnReasonModel);

        if (data_length > 0) {
            for (int i = 0; i < data_length; i++) {
                String reason_name = "", reason_id = "";
                try {
                    reason_name = data.getJSONObject(i).optString("reason_name");
                    reason_id = data.getJSONObject(i).optString("id");
                    if (CommonUtils.isValidString(reason_name) && CommonUtils.isValidString(reason_id)) {
                        ReturnreasonsModel return_reason_model = new ReturnreasonsModel(reason_id, reason_name);
                        returnReasons.add(return_reason_model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends one LeadsData per array element and refreshes the adapter once after the loop.
     * Fields whose value is not a valid string are left unset, except the date, which falls back
     * to "Not Found".
     */
    private void setLeadsData(JSONArray data) {
        int data_length = data.length();
        if (data_length > 0) {
            for (int i = 0; i < data_length; i++) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = data.getJSONObject(i);
                    LeadsData leadsData = new LeadsData();


                    if (CommonUtils.isValidString(jsonObject.optString("name"))) {
                        leadsData.setName(jsonObject.optString("name"));
                    }
                    if (CommonUtils.isValidString(jsonObject.optString("moving_from"))) {
                        leadsData.setShiftFrom(jsonObject.optString("moving_from"));
                    }
                    if (CommonUtils.isValidString(jsonObject.optString("moving_to"))) {
                        leadsData.setShiftTo(jsonObject.optString("moving_to"));
                    }
                    if (CommonUtils.isValidString(jsonObject.optString("enq_id"))) {
                        leadsData.setLeadId(jsonObject.optString("enq_id"));
                    }

                    if (CommonUtils.isValidString(jsonObject.optString("phone"))) {
                        leadsData.setCustomerNumber(jsonObject.optString("phone"));
                    }

                    // msg_id and source are read only when the key is present; a row without them
                    // cannot pass the checks in onItemClickCallback, which need the message id for
                    // both actions and the source for a review.
                    if (jsonObject.has("msg_id")) {
                        if (CommonUtils.isValidString(jsonObject.optString("msg_id"))) {
                            leadsData.setLeadMsgId(jsonObject.optString("msg_id"));
                        }
                    }
                    if (jsonObject.has("source")) {
                        if (CommonUtils.isValidString(jsonObject.optString("source"))) {
                            leadsData.setLeadStatus(jsonObject.optString("source"));
                        }
                    }

                    if (jsonObject.has("date_updated")) {
                        Logger.info(TAG, "--yes--");

                    }
                    if (CommonUtils.isValidString(jsonObject.optString("date_updated"))) {
                        Logger.info(TAG, "--yes date--" + jsonObject.optString("date_updated"));

                        // The raw date_updated text is reformatted by CommonUtils.get_date before
                        // it is stored for display.
                        leadsData.setLeadDate(CommonUtils.get_date(jsonObject.optString("date_updated")));
                    } else {
                        leadsData.setLeadDate("Not Found");

                    }



                    // Numbers rows in reverse of server order: with 3 elements, indexes 0, 1 and 2
                    // get "3", "2" and "1". An element skipped by a JSONException still uses up
                    // its number, leaving a gap.
                    leadsData.setLeadNo(String.valueOf(data_length - i));
                    this.newLeadsData.add(leadsData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            leadsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the review request with the lead's message id, lead id, source and phone plus the
     * stored session ids; offline, nothing is sent and no message appears.
     */
    private void AskForReview(String MsgId, String Leadid, String status, String phone) {
        if (CommonUtils.isNetworkAvailable(this.context)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("msg_id", MsgId);
            params.put("enq_id", Leadid);
            params.put("source", status);
            params.put("phone", phone);
            params.put("client_id", SharedPrefUtils.getInstance(this.context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(this.context).getString("session_id"));
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(this.context, this);
            networkRequestHandler.getStringResponse(ApiURLS.ASK_REVIEW, ApiURLS.ApiId.ASK_REVIEW, 1, params, null, true);
        }
    }

    /**
     * The comment key is added only when the comment is a valid string, so an empty comment is
     * left out of the request while the reason, lead and session ids are always sent.
     */
    private void SendFeedback(String comment, String reason_id, String msg_id, String enq_id) {
        if (CommonUtils.isNetworkAvailable(this.context)) {
            HashMap<String, String> params = new HashMap<String, String>();
            if (CommonUtils.isValidString(comment)) {
                params.put("comment", comment);
            }
            params.put("reason_id", reason_id);
            params.put("msg_id", msg_id);
            params.put("enq_id", enq_id);
            params.put("client_id", SharedPrefUtils.getInstance(this.context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(this.context).getString("session_id"));
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(this.context, this);
            networkRequestHandler.getStringResponse(ApiURLS.LEAD_FEEDBACK, ApiURLS.ApiId.LEAD_FEEDBACK, 1, params, null, true);
        }
    }

    /**
     * Loads the reasons behind the feedback spinner; the reply comes back tagged ApiId.FEEDBACK.
     */
    private void getFeedbackReason() {
        if (CommonUtils.isNetworkAvailable(this.context)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("client_id", SharedPrefUtils.getInstance(this.context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(this.context).getString("session_id"));

            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(this.context, this);
            networkRequestHandler.getStringResponse(ApiURLS.FEEDBACK_REASONS, ApiURLS.ApiId.FEEDBACK, 1, params, null, true);
        }
    }

    /**
     * Position 0 is the placeholder, so it clears the choice, as does a selection from any spinner
     * other than the feedback one.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        switch (((Spinner) parent).getId()) {
            case R.id.spinnerFeedbackType:
                // On selecting a spinner item
                if (pos > 0 && returnReasons != null && pos <= returnReasons.size()) {
                    feedback_reason_selected = returnReasons.get(pos).getName();
                    feedback_selected_id = returnReasons.get(pos).getId();
                    Logger.info(TAG, "-----feedback_reason_selected-----" + feedback_reason_selected);
                    Logger.info(TAG, "-----feedback_selected_id-----" + feedback_selected_id);
                } else {
                    Clear_feeback_ids();
                }
                break;
            default:
                Clear_feeback_ids();
                break;
        }
    }

    /**
     * Resets the name and id of the chosen reason together; called when a dialog opens, when the
     * placeholder is chosen and after a feedback reply.
     */
    private void Clear_feeback_ids() {
        feedback_reason_selected = "";
        feedback_selected_id = "";
    }

    /**
     * Leaves the current choice as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
