/*
 * Shows one lead's details, fetched from the server, and lets the user act on that lead: call,
 * message, quote, schedule, return, give feedback or mark it done. onCreate reads the lead and
 * message ids from the intent extras and starts the detail and reason requests. Each response
 * comes back through onSuccessResponse, which checks the ApiId and then parses the reply into
 * fields or views. The dialogs and the response handlers share state through fields: leadsData,
 * the reason lists, the selected reason ids, and the dialog and edit-text references. A dialog
 * that needs a reason list only works once the matching response has filled that list. The call
 * flow runs in a fixed order: callClient, then the call-outcome dialog, then the reason dialog,
 * then the optional amount and calendar dialogs.
 */
package com.fenneren.rimsapp.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.CompetitorAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.CompetitorData;
import com.fenneren.rimsapp.model.FeedbackReasonModel;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.fenneren.rimsapp.utils.CommonUtils.get_date;
import static com.fenneren.rimsapp.utils.CommonUtils.isNetworkAvailable;
import static com.fenneren.rimsapp.utils.CommonUtils.isStringSame;
import static com.fenneren.rimsapp.utils.CommonUtils.isValidString;

/**
 * The activity is its own listener for the date picker, the spinners, the adapter item clicks and
 * the network callbacks. So every request this class sends reports back to onSuccessResponse or
 * onErrorResponse on this instance, and both dialog spinners report to onItemSelected.
 */
public class LeadDetailsActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener,
        CustomItemClickListener, NetworkResponseListener {

    /**
     * The simple class name, used as the log tag and as the prefix of every analytics "action"
     * string built here.
     */
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.ns)
    NestedScrollView ns;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.date_posted)
    TextView date_posted;

    @BindView(R.id.date)
    TextView date;

    @BindView(R.id.quote_posted)
    TextView quote_posted;

    @BindView(R.id.schedule_posted)
    TextView schedule_posted;

    @BindView(R.id.type)
    TextView type;

    @BindView(R.id.c_message)
    TextView c_message;

    @BindView(R.id.custm_message)
    TextView custm_message;

    @BindView(R.id.actions)
    LinearLayout actions;

    @BindView(R.id.quote_comment_posted)
    TextView quote_comment_posted;

    @BindView(R.id.schedule_comment_posted)
    TextView schedule_comment_posted;

    @BindView(R.id.call_menu)
    LinearLayout call_menu;

    @BindView(R.id.watsapp_menu)
    LinearLayout watsapp_menu;

    @BindView(R.id.quote_menu)
    LinearLayout quote_menu;

    @BindView(R.id.rating_menu)
    LinearLayout rating_menu;

    @BindView(R.id.shedule_menu)
    LinearLayout shedule_menu;

    @BindView(R.id.btnReturn)
    Button btnReturn;

    @BindView(R.id.ShiftFrom)
    TextView ShiftFrom;

    @BindView(R.id.ShiftTo)
    TextView ShiftTo;

    @BindView(R.id.lead_status)
    TextView lead_status;

    @BindView(R.id.ll_quote)
    LinearLayout ll_quote;

    @BindView(R.id.ll_schedule)
    LinearLayout ll_schedule;

    @BindView(R.id.ll_status)
    LinearLayout ll_status;


    /**
     * This is a required intent extra. If it or the "id" extra is missing, onCreate finishes
     * before any request is sent.
     */
    String msgId;

    /**
     * Holds the competitor names from splitting the lead's comma-separated field. It stays null
     * when the lead has none, and then the competitor list is never built.
     */
    private String[] comptetors;
    private List<CompetitorData> competitorData;
    private CompetitorAdapter competitorAdapter;
    /**
     * Kept in fields so the response handlers and click callbacks can dismiss the dialog after the
     * method that built it has returned.
     */
    private AlertDialog dialog;
    private AlertDialog quoteDialog;
    private AlertDialog scheduleDialog;
    /**
     * The button in the schedule dialog also holds the chosen date. onDateSet writes its text,
     * scheduleLead sends it, and the SCHEDULE_LEAD success handler reads it again to fill the
     * schedule section.
     */
    private Button btnDate;
    /**
     * These point at the inputs of the most recent quote dialog. The SEND_QUOTE response reads
     * them again to show the quote that was just sent.
     */
    private EditText editAmount, editQuotedText;
    private AppAnalyzer appAnalyzer;
    /**
     * The "from" extra. Only the value "fake" turns on the return-window check in setLeadsData.
     */
    private String from;
    /**
     * Keeps the schedule comment between sending the request and its success response, which
     * displays it.
     */
    private String schedule_msg = "";
    /**
     * Starts as an empty LeadsData so menu actions taken before the details arrive meet the id
     * checks instead of a null. setLeadData replaces it.
     */
    private LeadsData leadsData = new LeadsData();
    /**
     * Both reason lists keep a placeholder at index 0. Because of that, a spinner position maps
     * directly to a list index, and position 0 means nothing is chosen.
     */
    ArrayList<ReturnreasonsModel> returnReasons;
    ArrayList<ReturnreasonsModel> feedbackReasons;
    private String enqId = null;
    /**
     * The current spinner choices. They are reset by Clear_feeback_ids, which runs when a feedback
     * or return response arrives, or when a spinner with another id reports.
     */
    private String reason_selected = "";
    private String reason_selected_id = "";
    private String feedback_reason_selected = "";
    private String feedback_selected_id = "";

//-------- CALLING DIALOG-----------
    CalendarView calendarView;
    /**
     * These are views of the follow-up calendar dialog, reassigned each time displayCalendar
     * builds a new dialog. selectedDate is always in dd-MMM-yyyy form.
     */
    TextView dateView;
    Button calSubmitButton;
    EditText amountEdit;
    String selectedDate;
    /**
     * A stamp taken just before the call starts, as 14 digits from year down to seconds. It is
     * sent later as call_time with the call outcome.
     */
    private String call_time;
    /**
     * These are filled from the CALL_LOGS_REASON response and appended to, never cleared. They
     * stay empty if that response has not arrived, so the reason dialog then has no options.
     */
    private List<FeedbackReasonModel> CallReasonYes = new ArrayList<>();
    private List<FeedbackReasonModel> CallReasonNo = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, since binding looks the views up in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_detail_newdesign);
        ButterKnife.bind(this);
        startMyActivtiy();

        // The extras are optional keys. Any key that is missing leaves its field at its default,
        // and the id check below catches the two required ones.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            if (bundle.containsKey("from")) {
                from = bundle.getString("from");
            }
            if (bundle.containsKey("id")) {
                enqId = bundle.getString("id");
            }
            if (bundle.containsKey("msg_id")) {
                msgId = bundle.getString("msg_id");
            }
        }

        // Both the lead id and the message id go into the analytics calls and the later requests.
        // Without them the screen cannot act, so it closes.
        if (enqId == null || msgId == null) {
            showToast("unable to get details", false);
            finish();
            return;
        }
        // This can call finish for a user whose type is "0". The requests below are still sent in
        // that case.
        check_user_type();
        // These two requests run asynchronously. Their results are applied in the LEAD_DETAILS and
        // FEEDBACK branches of onSuccessResponse.
        getLeadDetails(enqId);
        getFeedbackReason();
        appAnalyzer = new AppAnalyzer(context);
        // The lead-action codes passed to saveLeadAction are plain strings chosen per event across
        // this class, here "1" for opening the lead.
        appAnalyzer.saveLeadAction("1", enqId, msgId);
        appAnalyzer.saveAction("Lead Details", enqId);
        Map<String, String> analytics = new HashMap<>();
        analytics.put("action", TAG + ":: LEAD OPENED " + enqId);
        appAnalyzer.saveAnalytics(analytics);

        // fetch the reasons shown in the post-call popup
        getPopUpCallReason();
    }


    /**
     * Returns silently when offline, so the screen keeps its layout defaults. A missing stored
     * client id logs the user out instead of sending the request.
     */
    private void getLeadDetails(String lead_id) {
        if (!isNetworkAvailable(context)) {
            return;
        }

        String client_id = SharedPrefUtils.getInstance(context).getString("clientid");
        if (isValidString(client_id)) {

            HashMap<String, String> params = new HashMap<>();

            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("lead_id", lead_id);

            NetworkRequestHandler rqst = new NetworkRequestHandler(context, this);
            // The ApiId given here is the tag that onSuccessResponse switches on to route the
            // reply.
            rqst.getStringResponse(ApiURLS.LEAD_DETAIL, ApiURLS.ApiId.LEAD_DETAILS, 1, params, null, true);
        } else {
            doLogout();
        }
    }

    /**
     * Called only from getDateTimeDiff, when the return button is first revealed. Its reply fills
     * returnReasons, which createReturnLeadDialog needs.
     */
    private void getReturnReason() {
        if (!isNetworkAvailable(context)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
        params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

        NetworkRequestHandler rqst = new NetworkRequestHandler(context, this);
        rqst.getStringResponse(ApiURLS.RETURN_REASON, ApiURLS.ApiId.RETURN_REASON, 1, params, null, true);
    }

    /**
     * Its reply fills feedbackReasons. Until then, GiveFeedbackDialog shows a toast and returns.
     */
    private void getFeedbackReason() {
        if (!isNetworkAvailable(context)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
        params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

        NetworkRequestHandler rqst = new NetworkRequestHandler(context, this);
        rqst.getStringResponse(ApiURLS.FEEDBACK_REASONS, ApiURLS.ApiId.FEEDBACK, 1, params, null, true);
    }

    /**
     * Copies the parsed lead into the views. A blank field leaves its view at the layout default,
     * except the two message views, which show "No message added.".
     */
    private void setLeadData(LeadsData leadData) {
        // isValidString is the emptiness test used throughout; canVisible is only logged.
        boolean canVisible = isValidString(leadData.getName());
        if (isValidString(leadData.getName())) {
            Logger.info("--leadData.getName().what", String.valueOf(canVisible));
            name.setText(leadData.getName());
        }

        if (isValidString(leadData.getShiftFrom())) {
            ShiftFrom.setText(leadData.getShiftFrom());
        }
        if (isValidString(leadData.getShiftTo())) {
            ShiftTo.setText(leadData.getShiftTo());
        }
        if (isValidString(leadData.getLeadType()))
            type.setText(leadData.getLeadType());

        if (isValidString(leadData.getCustomerNumber()))
            phone.setText(leadData.getCustomerNumber());

        if (isValidString(leadData.getLeadDate()))
            date_posted.setText(leadData.getLeadDate());

        if (isValidString(leadData.getMessage())) {
            c_message.setText(leadData.getMessage());
        } else {
            c_message.setText("No message added.");
        }

        if (isValidString(leadData.getCusmessage())) {
            custm_message.setText(leadData.getCusmessage());
        } else {
            custm_message.setText("No message added.");
        }

        // The split keeps surrounding spaces, so "a, b" gives "a" and " b" as two rows.
        if (isValidString(leadData.getComptetors())) {
            comptetors = leadData.getComptetors().split(",");
        }

        if (isValidString(leadData.getShiftingDate())) {
            date.setText(leadData.getShiftingDate());
        }


        // Later actions such as MarkDone, submitQuote, feedback and return read ids and the phone
        // number from this field, not from the views.
        this.leadsData = leadData;

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (LeadDetailsActivity.this.comptetors != null && LeadDetailsActivity.this.comptetors.length > 0)
                    initCompetitor();
            }
        }).run();
    }

    /**
     * Builds a fresh list and adapter on each call and attaches them on the UI thread. It then
     * adds one CompetitorData per name and calls notifyDataSetChanged on the UI thread, so the
     * adapter sees the filled list.
     */
    private void initCompetitor() {

        competitorData = new ArrayList<>();
        competitorAdapter = new CompetitorAdapter(competitorData, context, this);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                recycler_view.setAdapter(competitorAdapter);
                // Lets the RecyclerView scroll together with the enclosing NestedScrollView.
                ns.setNestedScrollingEnabled(true);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (comptetors != null && comptetors.length > 0) {

                            for (String comptetor : comptetors) {
                                CompetitorData data = new CompetitorData();
                                data.setCompName(comptetor);
                                competitorData.add(data);
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    competitorAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }).run();

            }
        });
    }


    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    /**
     * This re-reads two views that ButterKnife also binds, giving the same references from the
     * same layout.
     */
    @Override
    protected final void initViews() {
        recycler_view = findViewById(R.id.recycler_view);
        ns = findViewById(R.id.ns);
    }

    /**
     * Clicks from these six views all go to onClick, which switches on the view id.
     */
    @Override
    protected final void setClickListeners() {
        call_menu.setOnClickListener(this);
        watsapp_menu.setOnClickListener(this);
        quote_menu.setOnClickListener(this);
        rating_menu.setOnClickListener(this);
        btnReturn.setOnClickListener(this);
        shedule_menu.setOnClickListener(this);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Both dialog spinners report here. The spinner id decides which pair of fields is set, and
     * position 0, the placeholder, is never stored.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.spinnerReason) {
            if (position > 0) {
                // The bound keeps the lookup tied to a loaded list. For example, with the
                // placeholder plus two reasons, positions 1 and 2 select the two server entries.
                if (returnReasons != null && position <= returnReasons.size()) {
                    this.reason_selected = returnReasons.get(position).getName();
                    this.reason_selected_id = returnReasons.get(position).getId();
                    Logger.info(TAG, "-----reason_selected-----" + reason_selected);
                    Logger.info(TAG, "-----reason_selected_id-----" + reason_selected_id);
                }
            }
        } else if (spinner.getId() == R.id.spinnerFeedbackType) {
            if (position > 0) {
                if (feedbackReasons != null && position <= feedbackReasons.size()) {
                    this.feedback_reason_selected = feedbackReasons.get(position).getName();
                    this.feedback_selected_id = feedbackReasons.get(position).getId();

                    Logger.info(TAG, "-----feedback_reason_selected-----" + feedback_reason_selected);
                    Logger.info(TAG, "-----feedback_selected_id-----" + feedback_selected_id);
                }
            }
        } else {
            // Any other spinner id resets all four selections at once.
            Clear_feeback_ids();
        }
    }

    /**
     * Resets both the return and the feedback selections to empty, which the submit checks then
     * treat as nothing chosen.
     */
    private void Clear_feeback_ids() {
        this.reason_selected = "";
        this.reason_selected_id = "";
        this.feedback_reason_selected = "";
        this.feedback_selected_id = "";
    }

    /**
     * The navigation icon closes the screen just as back does.
     */
    @Override
    protected final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Lead Detail");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lead_detail_menu, menu);
        return true;
    }


    /**
     * Only two menu ids are handled here; everything else goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.mark_done: {
                // Marking done needs a confirmation. Only the confirm button reaches MarkDone, and
                // No just closes the alert.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Lead Converted?")
                        .setContentText("If you mark this lead as converted, then you can request for ratings and reviews from customer.")
                        .setConfirmText("Mark Done")
                        .setCancelButton("No", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Logger.info("-setConfirmClickListener---", "setConfirmClickListenersetConfirmClickListener");
                                sweetAlertDialog.cancel();
                                MarkDone();
                            }
                        })
                        .show();
                return true;
            }
            case R.id.give_feedback: {
                GiveFeedbackDialog();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs both the lead id and the message id from the loaded details. Sends status "1", and the
     * LEAD_MARK_DONE success handler then closes the screen.
     */
    private void MarkDone() {
        if (!isNetworkAvailable(context)) {
            return;
        }

        if (!isValidString(leadsData.getLeadId()) || !isValidString(leadsData.getLeadMsgId())) {
            showToast("Unable to get details", false);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
        params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
        params.put("status", "1");
        params.put("msg_id", leadsData.getLeadMsgId());
        params.put("enq_id", leadsData.getLeadId());


        NetworkRequestHandler rqst = new NetworkRequestHandler(context, this);
        rqst.getStringResponse(ApiURLS.LEAD_MARK_DONE, ApiURLS.ApiId.LEAD_MARK_DONE, 1, params, null, true);
    }


    /**
     * The analytics map is filled only in the branches that record an event. The call branch
     * records its own events inside callClient.
     */
    @Override
    public void onClick(View v) {
        Logger.info("--onclick--", "-");
        Map<String, String> analytics = new HashMap<>();
        switch (v.getId()) {
            case R.id.call_menu:
                callClient();
                break;
            case R.id.shedule_menu:
                analytics.put("action", TAG + ":: LEAD SCHEDULE CLICK " + enqId);
                appAnalyzer.saveAnalytics(analytics);
                scheduleEnquiryDialog();
                break;
            case R.id.watsapp_menu:
                getPackageManager();
                try {

                    // The number is taken from the phone view text, trimmed, after the fixed
                    // prefix 91. So a view showing "12345" opens ...phone=9112345.
                    Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=91" + phone.getText().toString().trim());
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("Unable to start "+"WhatsApp", false);
                }
                appAnalyzer.saveAction("Whats app", enqId);
                break;
            case R.id.quote_menu:
                analytics.put("action", TAG + ":: LEAD QUOTE CLICK " + enqId);
                appAnalyzer.saveAnalytics(analytics);
                sendQuote();
                break;
            case R.id.rating_menu:
                showToast("coming soon", false);
                break;
            case R.id.btnReturn:
                Logger.info("--onclick--", "--btnReturn--");
                createReturnLeadDialog();
                break;
        }
    }

    /**
     * Records the call events first, then stamps call_time and starts the dial intent. Without the
     * CALL_PHONE permission it asks for it and returns, so the user has to tap call again after
     * granting it.
     */
    private void callClient() {
        Map<String, String> analytics = new HashMap<>();
        appAnalyzer.saveAction("Called", enqId);
        appAnalyzer.saveLeadAction("4", enqId, msgId);
        analytics.put("action", TAG + ":: LEAD CALL " + enqId);
        appAnalyzer.saveAnalytics(analytics);

        if (leadsData == null) {
            finish();
            return;
        }

        final Intent intent = new Intent(Intent.ACTION_CALL);
        String phone_number = leadsData.getCustomerNumber();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date();
        call_time = dateFormat.format(date);

        if (isValidString(phone_number)) {
            intent.setData(Uri.parse("tel:" + phone_number));

            // The permission check comes after the number check, so a missing number gives its
            // toast without a permission prompt.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                askForPermission();
                return;
            }

            startActivity(intent);

            final String clientName = leadsData.getName();

            // The outcome dialog is posted 4000 ms after the dial intent starts, on the main
            // thread. The name is captured now, so a later change to leadsData does not affect the
            // message.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AskCallingDialog(clientName);
                }
            }, 4000);

        } else {
            showToast("Contact number is not available", false);
        }
    }

    /**
     * Asks whether the call went through. Yes records code "6" and opens askCallReason(1); No
     * records "7" and opens askCallReason(2). The dialog is closed before the next one opens.
     */
    private void AskCallingDialog(String clientName) {
        String message;
        if (isValidString(clientName)) {
            message = context.getString(R.string.did_your_call) + " " + clientName + " " + context.getString(R.string.success_hui);
        } else {
            message = context.getString(R.string.did_call_success);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(LeadDetailsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.row_calling, null);
        builder.setView(view);
        builder.setTitle(context.getString(R.string.tell_us_abt_call));
        final AlertDialog callingDialog = builder.create();

        TextView tvmessage = view.findViewById(R.id.message);
        Button noButton = view.findViewById(R.id.no_button);
        Button yesButton = view.findViewById(R.id.yes_button);
        tvmessage.setText(message);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyzer appAnalyzer1 = new AppAnalyzer(context);
                appAnalyzer1.saveLeadAction("7", enqId, msgId);
                if (callingDialog != null && callingDialog.isShowing())
                    callingDialog.cancel();
                askCallReason(2);
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyzer appAnalyzer1 = new AppAnalyzer(context);
                appAnalyzer1.saveLeadAction("6", enqId, msgId);
                if (callingDialog != null && callingDialog.isShowing())
                    callingDialog.cancel();
                askCallReason(1);

            }
        });

        // Whether the user may dismiss this prompt without answering comes from the stored flag
        // "is_dialog_cancel".
        boolean canBeCancel = SharedPrefUtils.getInstance(context).getBoolean("is_dialog_cancel");

        callingDialog.setCancelable(canBeCancel);
        callingDialog.show();
    }


    /**
     * Builds one radio button per reason from the yes or no list, depending on type. Each button's
     * view id is the server reason id, so the checked id is the reason id. Those ids must be
     * integer strings, since Integer.parseInt throws on anything else.
     */
    private void askCallReason(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        View view = getLayoutInflater().inflate(R.layout.feedabck_step_2, null);
        builder.setView(view);
        final AlertDialog reasonDialog = builder.create();

        TextView header = view.findViewById(R.id.heading);
        header.setText("Tell Us What Happened");

        final RadioGroup radioGroup = view.findViewById(R.id.radiogroup);
        final EditText commentEdit = view.findViewById(R.id.comment);

        radioGroup.setOrientation(LinearLayout.VERTICAL);

        if (type == 1) {
            for (int i = 0; i < this.CallReasonYes.size(); i++) {
                RadioButton radio = new RadioButton(this);
                radio.setId(Integer.parseInt(this.CallReasonYes.get(i).getId()));
                radio.setText(this.CallReasonYes.get(i).getReason());
                radioGroup.addView(radio);
            }
        } else {
            for (int i = 0; i < this.CallReasonNo.size(); i++) {
                RadioButton radio = new RadioButton(this);
                radio.setId(Integer.parseInt(this.CallReasonNo.get(i).getId()));
                radio.setText(this.CallReasonNo.get(i).getReason());
                radioGroup.addView(radio);
            }
        }

        Button btnSubmit = view.findViewById(R.id.submit_button);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String reason;
                    // RadioGroup returns -1 when nothing is checked, which turns into the string
                    // "-1" tested below.
                    int id = radioGroup.getCheckedRadioButtonId();

                    reason = String.valueOf(id);
                    if (CommonUtils.isStringSame(reason, "-1")) {
                        showToast("Please Select A Reason First.", false);
                        return;
                    }

                    if (!isValidString(reason)) {
                        showToast("Please Select A Reason First.", false);
                    } else {
                        // Reason "6" on the no path and "11" on the yes path need a comment before
                        // sending. These paths send and stop there, so reason "11" never goes on
                        // to Yes_Step2.
                        if ((type == 2 && isStringSame(reason, "6")) || (type == 1 && isStringSame(reason, "11"))) {
                            if (commentEdit.getText().toString().isEmpty()) {
                                showToast("Please let us know the reason", false);
                                return;
                            }
                            if (reasonDialog != null && reasonDialog.isShowing()) {
                                reasonDialog.cancel();
                            }
                            // Save API Hit
                            sendApiCallReason(type, enqId, reason, commentEdit.getText().toString(), msgId, call_time);

                            if (type == 2)
                                return;
                        } else {
                            if (reasonDialog != null && reasonDialog.isShowing()) {
                                reasonDialog.cancel();
                            }
                            // Save API Hit
                            sendApiCallReason(type, enqId, reason, commentEdit.getText().toString(), msgId, call_time);
                            // Only a yes answer with a reason other than "11" goes on to the
                            // follow-up dialogs. A no answer ends once it is sent.
                            if (type != 2)
                                Yes_Step2(enqId, reason);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The dialog cannot be dismissed, so the user must choose a reason and submit to leave it.
        reasonDialog.setCancelable(false);
        reasonDialog.show();

    }


    /**
     * Its reply fills CallReasonYes and CallReasonNo. Only a null client id is checked here; an
     * empty one is still sent.
     */
    private void getPopUpCallReason() {
        if (isNetworkAvailable(context)) {
            HashMap<String, String> hashMap = new HashMap<>();
            if (SharedPrefUtils.getInstance(context).getString("clientid") != null) {
                hashMap.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                hashMap.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

                NetworkRequestHandler rqst = new NetworkRequestHandler(context, this);
                rqst.getStringResponse(ApiURLS.CALL_LOGS_REASON, ApiURLS.ApiId.CALL_LOGS_REASON, 1, hashMap, null, true);

            }
        }
    }


    /**
     * Sends the call outcome. call_type is 1 for yes and 2 for no, "type" is always "9", and
     * call_comment is sent only when non-empty.
     */
    private void sendApiCallReason(int call_type, String enquiryId, String reasonId, String comment, String msgId, String st_time) {
        if (isNetworkAvailable(context)) {
            HashMap<String, String> hashMap = new HashMap<>();
            if (SharedPrefUtils.getInstance(context).getString("clientid") != null) {
                hashMap.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                hashMap.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

                hashMap.put("enq_id", enquiryId);
                hashMap.put("call_type", String.valueOf(call_type));
                hashMap.put("type", "9");
                hashMap.put("msg_id", msgId);

                hashMap.put("selected_id", reasonId);
                hashMap.put("call_time", st_time);
                if (isValidString(comment))
                    hashMap.put("call_comment", comment);

                NetworkRequestHandler rqst = new NetworkRequestHandler(context, this);
                rqst.getStringResponse(ApiURLS.SAVE_ACTION_CALL, ApiURLS.ApiId.SAVE_ACTION_CALL, 1, hashMap, null, true);

            }
        }

    }


    /**
     * Sends the follow-up for a yes call. The amount is a single space when no amount dialog was
     * shown.
     */
    private void sendApiCallReasonYes(String enquiry_Id, String amountQued, String reasonDate) {
        if (isNetworkAvailable(context)) {
            HashMap<String, String> hashMap = new HashMap<>();
            if (SharedPrefUtils.getInstance(context).getString("clientid") != null) {
                hashMap.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                hashMap.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

                hashMap.put("enq_id", enquiry_Id);
                hashMap.put("follow_up_date", reasonDate);
                hashMap.put("amount", amountQued);
                NetworkRequestHandler rqst = new NetworkRequestHandler(context, this);
                rqst.getStringResponse(ApiURLS.SAVE_ACTION_YES, ApiURLS.ApiId.SAVE_ACTION_YES, 1, hashMap, null, true);
            }
        }

    }


    //-------Yes_Step2---------

    private void Yes_Step2(String id, final String spinner_id) {
        // Reason "7" first asks for the quoted amount and then opens the calendar with it. Any
        // other reason opens the calendar at once with the amount " ".
        if (spinner_id.equals("7")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
            final View view = currentActivity.getLayoutInflater().inflate(R.layout.yes_step_2, null);
            builder.setView(view);

            final AlertDialog quoteAmountDialog = builder.create();

            TextView rtv_comment = view.findViewById(R.id.rtv_comment);
            // Stored in a field so the submit listener reads the text present at click time.
            amountEdit = view.findViewById(R.id.comment);
            Button btnSubmit = view.findViewById(R.id.submit_button);

            rtv_comment.setText("Amount Quoted");
            final String enquiry_id = id;
            final String reasonId = spinner_id;
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty amount keeps the dialog open. Any non-empty text is passed on
                    // without further checks.
                    if (amountEdit.getText().toString().isEmpty()) {
                        showToast("Please let us know the quoted amount", false);
                        return;
                    }
                    quoteAmountDialog.dismiss();
                    displayCalendar(enquiry_id,reasonId,amountEdit.getText().toString());
                }
            });
            quoteAmountDialog.setCancelable(false);
            quoteAmountDialog.show();
        }else {
            displayCalendar(id,spinner_id," ");
        }
    }



    //---------displayCalendar------------

    private void displayCalendar(String id, final String spinner_id, final String amount) {

        // Shows a calendar and sends the chosen date with the amount. The label depends on the
        // reason id, and an id without a matching label keeps the layout's text.
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        final View view = currentActivity.getLayoutInflater().inflate(R.layout.yes_step_2_calendar, null);
        builder.setView(view);

        final AlertDialog calendarDialog = builder.create();
        calendarView = view.findViewById(R.id.calender);
        dateView = view.findViewById(R.id.date_view);
        calSubmitButton =  view.findViewById(R.id.cal_submit_button);

        if(spinner_id.equals("7")) {
           dateView.setText("Confrimation Call Date");
        }else if(spinner_id.equals("8")){
            dateView.setText("Select Meeting Date");
        }else if(spinner_id.equals("9")){
            dateView.setText("Select CallBack Date");
        }if(spinner_id.equals("10")){
            dateView.setText("Select Follow Up Date");
        }
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView calendarView, int year, int month, int dayOfMonths) {
                // CalendarView months are zero-based, hence month+1. For example, day 5 of month 2
                // becomes "…-3-5", which parses and then formats as "05-Mar-…".
                SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-M-dd");
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                String dateSel = year+"-"+(month+1)+"-"+dayOfMonths;
                Date d = null;
                try {
                    d = formatDate.parse(dateSel);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A tapped day replaces the day the calendar started on.
                selectedDate = sdf.format(d);
            }
        });
        // Setting the minimum to one millisecond before now blocks days before today.
        calendarView.setMinDate(System.currentTimeMillis()-1);
        // The day the calendar starts on, which fires no change, is the date until another is tapped.
        selectedDate = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(calendarView.getDate()));
        // Submitting sends whatever selectedDate holds, the starting day or the last tapped day,
        // without further checks.
        calSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendApiCallReasonYes(id, amount, selectedDate);
                calendarDialog.dismiss();
            }
        });
        calendarDialog.setCancelable(false);
        calendarDialog.show();


    }



    /**
     * Reads the amount from the open quote dialog and keeps it only when its trimmed length is 1
     * to 5 characters. For example, "12500" is sent and "125000" gets the toast.
     */
    private void submitQuote() {
        if (!isNetworkAvailable(context)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        String quotteAmount = editAmount.getText().toString().trim();

        if (!isValidString(quotteAmount)) {
            showToast("Please enter a valid quote amount", false);
            return;
        }

        if (quotteAmount.length() == 0 || quotteAmount.length() >= 6) {
            showToast("Please enter a valid quote amount", false);
            return;
        }

        Map<String, String> analytics = new HashMap<>();
        analytics.put("action", TAG + ":: LEAD QUOTE " + editAmount.getText().toString().trim());
        appAnalyzer.saveAnalytics(analytics);

        params.put("amount", editAmount.getText().toString().trim());
        params.put("msg_id", leadsData.getLeadMsgId());
        params.put("customer_number", leadsData.getCustomerNumber());
        params.put("customer_name", leadsData.getName());

        // quote_msg is sent only when the quote text is non-empty.
        if (isValidString(editQuotedText.getText().toString())){
            params.put("quote_msg", editQuotedText.getText().toString().trim());
        }

        params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
        params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

        NetworkRequestHandler rqst = new NetworkRequestHandler(context, this);
        rqst.getStringResponse(ApiURLS.SEND_QUOTE, ApiURLS.ApiId.SEND_QUOTE, 1, params, null, true);
    }

    /**
     * Each tap on submit calls submitQuote and then dismisses the dialog, even when validation
     * failed, so a bad amount has to be entered again in a new dialog.
     */
    private void sendQuote() {

        AlertDialog.Builder builder = new AlertDialog.Builder(LeadDetailsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_send_quote, null);
        builder.setView(view);
        editAmount = view.findViewById(R.id.editAmount);
        editQuotedText = view.findViewById(R.id.editQuotedText);
        TextView tvSubmitQuote = view.findViewById(R.id.tvSubmitQuote);
        tvSubmitQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitQuote();
                // The SEND_QUOTE handler also dismisses quoteDialog, so it must still refer to
                // this dialog when the response arrives.
                quoteDialog.dismiss();
            }
        });
        builder.setTitle("Send Quote");
        quoteDialog = builder.create();
        quoteDialog.show();
    }

    /**
     * The chosen date lives in btnDate's text. Tapping it opens showCalender, whose result lands
     * in onDateSet.
     */
    private void scheduleEnquiryDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(LeadDetailsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_schedule_enquiry, null);
        builder.setView(view);
        final EditText scheduleText = view.findViewById(R.id.editScheduleText);
        btnDate = view.findViewById(R.id.btnDate);
        TextView tvSubmitQuote = view.findViewById(R.id.tvSchedule);
        tvSubmitQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scheduleLead rejects the button text when it is still "SELECT DATE" or empty, so
                // the date has to be picked first.
                scheduleLead(enqId, btnDate.getText().toString(), scheduleText.getText().toString());
                scheduleDialog.dismiss();
            }
        });
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalender();
            }
        });
        builder.setTitle("Schedule Enquiry");
        scheduleDialog = builder.create();
        scheduleDialog.show();
    }

    /**
     * Sends the chosen feedback reason with an optional comment. The LEAD_FEEDBACK response shows
     * the server message and clears the selections.
     */
    private void SendFeedback(String comment, String reason_id, String msgId, String enquiryId) {
        if (!isNetworkAvailable(context)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        if (isValidString(comment)) {
            params.put("comment", comment);
        }

        params.put("reason_id", reason_id);
        params.put("msg_id", msgId);
        params.put("enq_id", enquiryId);

        params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
        params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

        NetworkRequestHandler rqst = new NetworkRequestHandler(context, this);
        rqst.getStringResponse(ApiURLS.LEAD_FEEDBACK, ApiURLS.ApiId.LEAD_FEEDBACK, 1, params, null, true);

    }


    /**
     * Only a stored user type of exactly "0" closes the screen; an empty or missing type lets it
     * continue.
     */
    private void check_user_type() {
        String role_id = SharedPrefUtils.getInstance(context).getString("user_type");
        if (isValidString(role_id)) {
            if (isStringSame(role_id, "0")) {
                showToast("Not a registered User", false);
                finish();
            }
        }
    }

    /**
     * Checks the date before anything else. It then logs analytics and keeps the comment in
     * schedule_msg even when offline, and only then returns if there is no network.
     */
    private void scheduleLead(String enqId, String date, String comment) {

        if (date == null || date.equals("") || date.equals("SELECT DATE")) {
            showToast("Select Date", false);
            return;
        }

        Map<String, String> analytics = new HashMap<>();
        analytics.put("action", TAG + ":: LEAD SCHEDULE " + enqId + " on " + date);
        appAnalyzer.saveAnalytics(analytics);

        schedule_msg = comment;

        if (!isNetworkAvailable(context)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
        params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

        params.put("enq_id", enqId);
        params.put("schedule_date", date);

        if (isValidString(comment)) {
            params.put("schedule_msg", comment);
        }

        NetworkRequestHandler rqst = new NetworkRequestHandler(context, this);
        rqst.getStringResponse(ApiURLS.SCHEDULE_LEAD, ApiURLS.ApiId.SCHEDULE_LEAD, 1, params, null, true);

    }

    /**
     * Opens a date picker that starts on today and blocks past days. The picked date goes to
     * onDateSet because this activity is passed as the listener.
     */
    private void showCalender() {
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(LeadDetailsActivity.this, LeadDetailsActivity.this, mYear, mMonth, mDay);

        mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        mDatePicker.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The date is not zero-padded, so day 5 of month index 2 becomes "…-3-5". This string is
        // sent as schedule_date and shown after success.
        String date = year + "-" + (month + 1) + "-" + day;
        btnDate.setText(date);
    }


    /**
     * Routes each reply by its ApiId. Most branches first check the login flag, and a value of 0
     * logs the user out.
     */
    @Override
    public void onSuccessResponse(ApiURLS.ApiId api, final String response) {

        if (api == ApiURLS.ApiId.SCHEDULE_LEAD) {
            JsonParser parser = new JsonParser(response);
            int success = parser.getStatus();
            int error = parser.getError();
            int loginStatus = parser.getLogin();

            if (loginStatus == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
                return;
            }

            if (success == 1 && error == 0) {

                JSONObject objectData;
                try {
                    objectData = parser.getObjectData();
                    if (objectData.has("message")) {
                        if (isValidString(objectData.optString("message"))) {
                            showToast(objectData.optString("message"), false);
                            // Fills the schedule section from the button text and schedule_msg,
                            // since the reply here is read only for its message.
                            Set_Action_Schedule(btnDate.getText().toString(), schedule_msg);
                            appAnalyzer.saveLeadAction("3", enqId, msgId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (scheduleDialog != null)
                        scheduleDialog.dismiss();
                }

            } else {
                showToast(parser.getMessage(), false);
            }

        } else if (api == ApiURLS.ApiId.LEAD_DETAILS) {

            // The parsed lead goes to setLeadsData, which posts its view updates through
            // runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonParser parser = new JsonParser(response);
                    int statusSuccess = parser.getStatus();
                    int statusError = parser.getError();
                    int loginStatus = parser.getLogin();

                    if (loginStatus == 0) {
                        showToast(currentActivity.getResources().getString(R.string.session_expired), false);
                        doLogout();
                        return;
                    }

                    if (statusSuccess == 1 && statusError == 0) {

                        JSONObject objectData = parser.getObjectData();
                        if (objectData != null) {
                            try {
                                setLeadsData(objectData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        String message = parser.getMessage();
                        showToast(message, false);
                    }
                }
            }).run();
        } else if (api == ApiURLS.ApiId.SEND_QUOTE) {
            // The quote-sent event is recorded before the reply status is checked.
            appAnalyzer.saveAction("Quote sent", leadsData.getLeadMsgId());
            JsonParser parser = new JsonParser(response);
            int statusSuccess = parser.getStatus();
            int error = parser.getError();
            int login = parser.getLogin();

            if (login == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
                return;
            }

            if (statusSuccess == 1 && error == 0) {
                JSONObject objectData;
                try {
                    objectData = parser.getObjectData();
                    if (objectData.has("message")) {
                        if (isValidString(objectData.optString("message"))) {
                            showToast(objectData.optString("message"), false);

                            // These reads still work after the dialog is dismissed, because the
                            // fields keep the inflated views and their text.
                            Set_Action_Quotes(editAmount.getText().toString().trim(), editQuotedText.getText().toString().trim());
                            AppAnalyzer appAnalyzer = new AppAnalyzer(context);
                            appAnalyzer.saveLeadAction("2", enqId, msgId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    quoteDialog.dismiss();

                }
                quoteDialog.dismiss();
            } else {
                showToast(parser.getMessage(), false);
                quoteDialog.dismiss();
            }
        } else if (api == ApiURLS.ApiId.RETURN_REASON) {

            JsonParser parser = new JsonParser(response);
            int statusSuccess = parser.getStatus();
            int statusError = parser.getError();
            int loginStatus = parser.getLogin();

            // A login flag of 0 logs out here, with no session toast.
            if (loginStatus == 0) {
                doLogout();
            }

            if (statusSuccess == 1 && statusError == 0) {
                // Reason lists sit in a "data" array on the top-level response object, not inside
                // the object data used by the other branches.
                JSONObject _object = parser.getObjectResponse();
                try {
                    JSONArray _array = _object.getJSONArray("data");
                    Logger.info(TAG, "==========DATA::" + _array);
                    if (_array != null) {
                        setReturnReason(_array);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                showToast(parser.getMessage(), false);
            }

        } else if (api == ApiURLS.ApiId.FEEDBACK) {

            JsonParser parser = new JsonParser(response);
            int statusSuccess = parser.getStatus();
            int statusError = parser.getError();
            int loginStatus = parser.getLogin();

            if (loginStatus == 0) {
                doLogout();
            }

            if (statusSuccess == 1 && statusError == 0) {
                JSONObject _object = parser.getObjectResponse();
                try {
                    JSONArray _array = _object.getJSONArray("data");
                    Logger.info(TAG, "==========DATA::" + _array);
                    if (_array != null) {
                        setFeedbackReason(_array);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                showToast(parser.getMessage(), false);
            }

        } else if (api == ApiURLS.ApiId.LEAD_FEEDBACK) {

            // Selections are cleared as soon as the reply arrives, whatever its status, so the
            // next feedback or return starts empty.
            Clear_feeback_ids();

            JsonParser parser = new JsonParser(response);
            int statusSuccess = parser.getSuccess();
            int statusError = parser.getError();
            int loginStatus = parser.getLogin();

            if (loginStatus == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
                return;
            }

            // The server message is shown for success and failure alike.
            showToast(parser.getMessage(), false);


        } else if (api == ApiURLS.ApiId.LEAD_RETURN) {

            Clear_feeback_ids();

            JsonParser parser = new JsonParser(response);
            int statusSuccess = parser.getStatus();
            int statusError = parser.getError();
            int loginStatus = parser.getLogin();

            if (loginStatus == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
                return;
            }


            if (statusSuccess == 1 && statusError == 0) {
                String message = parser.getMessage();
                if (isValidString(message))
                    showToast(message, false);

            } else {
                showToast(parser.getMessage(), false);
            }


        } else if (api == ApiURLS.ApiId.LEAD_MARK_DONE) {

            JsonParser parser = new JsonParser(response);
            int statusSuccess = parser.getStatus();
            int statusError = parser.getError();
            int loginStatus = parser.getLogin();

            if (loginStatus == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
                return;
            }

            if (statusSuccess == 1 && statusError == 0) {
                String message = parser.getMessage();
                if (isValidString(message))
                    showToast(message, false);
                // A successful mark-done closes the screen.
                finish();
            } else {
                showToast(parser.getMessage(), false);
            }


        }else if (api == ApiURLS.ApiId.CALL_LOGS_REASON) {
            // This branch has no login check. Each array is used only when present and non-empty,
            // so a missing key leaves that list as it was.
            JsonParser parser = new JsonParser(response);
            int statusSuccess = parser.getSuccess();
            int statusError = parser.getError();

            if (statusSuccess == 1 && statusError == 0) {
                JSONObject objectData = parser.getObjectData();

                if (objectData != null && objectData.has("yes_reason")) {
                    JSONArray jsonArray = objectData.optJSONArray("yes_reason");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        SetYesCall_data(jsonArray);
                    }
                }

                if (objectData != null && objectData.has("no_reason")) {
                    JSONArray jsonArray = objectData.optJSONArray("no_reason");
                    if (jsonArray != null && jsonArray.length() > 0)
                        SetNoCall_data(jsonArray);
                }

            }
        }
    }

    /**
     * Rebuilds the list with the placeholder at index 0 and then the server entries in order.
     * Entries missing "reason" or "id" are skipped; for example, three entries with one blank name
     * give a list of size 3.
     */
    private void setReturnReason(JSONArray data) {

        int total = data.length();
        returnReasons = new ArrayList<>();
        returnReasons.clear();
        returnReasons.add(new ReturnreasonsModel("0", "select reason"));

        if (total > 0) {
            for (int i = 0; i < total; i++) {

                try {
                    String name = data.getJSONObject(i).optString("reason");
                    String id = data.getJSONObject(i).optString("id");

                    if (isValidString(name) && isValidString(id)) {
                        ReturnreasonsModel model = new ReturnreasonsModel(id, name);
                        returnReasons.add(model);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Works like setReturnReason, but reads names from "reason_name" and uses the feedback
     * placeholder.
     */
    private void setFeedbackReason(JSONArray data) {

        int total = data.length();
        feedbackReasons = new ArrayList<>();
        feedbackReasons.clear();
        feedbackReasons.add(new ReturnreasonsModel("0", "select a feedback"));

        if (total > 0) {
            for (int i = 0; i < total; i++) {

                try {
                    String name = data.getJSONObject(i).optString("reason_name");
                    String id = data.getJSONObject(i).optString("id");

                    if (isValidString(name) && isValidString(id)) {
                        ReturnreasonsModel model = new ReturnreasonsModel(id, name);
                        feedbackReasons.add(model);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Shows only the status code, such as "Server responded with 404 Error.", whichever request
     * failed.
     */
    @Override
    public void onErrorResponse(ApiURLS.ApiId api, String response, int code) {
        showToast(MessageFormat.format("Server responded with {0} Error.", code), false);
    }

    /**
     * Appends each entry with both an id and a "reason_name" to CallReasonYes, keeping earlier
     * entries.
     */
    private void SetYesCall_data(JSONArray yes_reason) {

        for (int i = 0; i < yes_reason.length(); i++) {
            JSONObject object1 = yes_reason.optJSONObject(i);
            FeedbackReasonModel feedbackReasonModel = new FeedbackReasonModel();

            String id = object1.optString("id");
            String name = object1.optString("reason_name");

            if (isValidString(id) && isValidString(name)) {
                feedbackReasonModel.setId(id);
                feedbackReasonModel.setReason(name);
                CallReasonYes.add(feedbackReasonModel);
            }
        }
    }


    /**
     * The same as SetYesCall_data, for the no-answer list.
     */
    private void SetNoCall_data(JSONArray no_reason) {

        for (int i = 0; i < no_reason.length(); i++) {
            JSONObject object1 = no_reason.optJSONObject(i);
            FeedbackReasonModel feedbackReasonModel = new FeedbackReasonModel();

            String id = object1.optString("id");
            String name = object1.optString("reason_name");

            if (isValidString(id) && isValidString(name)) {
                feedbackReasonModel.setId(id);
                feedbackReasonModel.setReason(name);
                CallReasonNo.add(feedbackReasonModel);
            }
        }
    }


    /**
     * Copies keys into a new LeadsData in a fixed order. getString throws when a key is absent,
     * which skips every later key, but the view update below still runs with what was read. A
     * missing "type", for example, leaves the date, phone and message ids unset.
     */
    private void setLeadsData(final JSONObject leadJson) {
        final LeadsData leadsData = new LeadsData();

        if (leadJson.length() > 0) {
            try {
                if (isValidString(leadJson.getString("name"))) {
                    leadsData.setName(leadJson.getString("name"));

                }
                if (isValidString(leadJson.getString("moving_from"))) {
                    leadsData.setShiftFrom(leadJson.getString("moving_from"));

                }
                if (isValidString(leadJson.getString("moving_to"))) {
                    leadsData.setShiftTo(leadJson.getString("moving_to"));
                }
                if (isValidString(leadJson.getString("enq_id"))) {
                    leadsData.setLeadId(leadJson.getString("enq_id"));
                }

                if (isValidString(leadJson.getString("type"))) {
                    leadsData.setLeadType(leadJson.getString("type"));
                }

                if (isValidString(leadJson.getString("date"))) {
                    // The displayed date goes through get_date, while the return-window check
                    // below gets the raw server string.
                    leadsData.setLeadDate(get_date(leadJson.getString("date")));

                    if (isValidString(from) && isStringSame(from, "fake")) {
                        getDateTimeDiff(leadJson.getString("date"));
                    }
                }

                if (isValidString(leadJson.getString("comptetors"))) {
                    leadsData.setComptetors(leadJson.getString("comptetors"));
                }

                if (isValidString(leadJson.getString("phone"))) {
                    leadsData.setCustomerNumber(leadJson.getString("phone"));
                }
                if (isValidString(leadJson.getString("msg_text"))) {

                    leadsData.setMessage(leadJson.getString("msg_text"));
                }
                if (isValidString(leadJson.getString("messages"))) {
                    leadsData.setCusmessage(leadJson.getString("messages"));
                }

                if (isValidString(leadJson.getString("msg_id"))) {
                    leadsData.setLeadMsgId(leadJson.getString("msg_id"));
                }

                if (isValidString(leadJson.getString("moving_date"))) {
                    leadsData.setShiftingDate(leadJson.getString("moving_date"));
                } else {
                    // A blank moving date shows the text "not found" rather than the layout
                    // default.
                    leadsData.setShiftingDate("not found");
                }

                leadsData.setLeadNo("");

            } catch (JSONException e) {
                e.printStackTrace();
            }


            // View changes must run on the UI thread. setLeadData runs before
            // setLeadsExtraDetails, so leadsData is set before the action sections are filled.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setLeadData(leadsData);
                    setLeadsExtraDetails(leadJson);
                }
            });
        }
    }


    /**
     * Fills the schedule row. A non-empty date or comment reveals both the actions container and
     * the schedule row, and a blank one shows placeholder text.
     */
    private void Set_Action_Schedule(String date, String comment) {
        if (isValidString(date)) {
            Logger.info("--scheduleDate", date);
            actions.setVisibility(View.VISIBLE);
            if (ll_schedule.getVisibility() == View.GONE) {
                ll_schedule.setVisibility(View.VISIBLE);
                schedule_posted.setText(date);
            } else {
                schedule_posted.setText(date);
            }
        } else {
            // An empty date writes its placeholder into the date field.
            schedule_posted.setText("Date Not Added");
        }

        if (isValidString(comment)) {
            actions.setVisibility(View.VISIBLE);
            if (ll_schedule.getVisibility() == View.GONE) {
                ll_schedule.setVisibility(View.VISIBLE);
                schedule_comment_posted.setText(comment);
            } else {
                schedule_comment_posted.setText(comment);
            }
        } else {
            schedule_comment_posted.setText("No comment");
        }
    }


    /**
     * Fills the quote row in the same way, with the amount prefixed, so "2500" shows as "Rs.
     * 2500".
     */
    private void Set_Action_Quotes(String quoteAmount, String quoteComment) {
        if (isValidString(quoteAmount)) {
            actions.setVisibility(View.VISIBLE);
            if (ll_quote.getVisibility() == View.GONE) {
                ll_quote.setVisibility(View.VISIBLE);
                quote_posted.setText("Rs. " + quoteAmount);
            } else {
                quote_posted.setText("Rs. " + quoteAmount);
            }
        } else {
            quote_posted.setText("No Quote Added");
        }

        if (isValidString(quoteComment)) {
            actions.setVisibility(View.VISIBLE);
            if (ll_quote.getVisibility() == View.GONE) {
                ll_quote.setVisibility(View.VISIBLE);
                quote_comment_posted.setText(quoteComment);
            } else {
                quote_comment_posted.setText(quoteComment);
            }
        } else {
            quote_comment_posted.setText("No comment");
        }
    }


    /**
     * The four keys read with getString must all exist. If one is missing, the exception skips
     * every update below, while "quote_status" is optional. A quote status of "1" reveals the
     * status row as accepted.
     */
    private void setLeadsExtraDetails(JSONObject leadJson) {
        try {

            String quote = leadJson.getString("quote");
            String schedule_date = leadJson.getString("schedule_date");
            String schedule_msg = leadJson.getString("schedule_message");
            String quote_comment = leadJson.getString("quote_comment");
            String quote_status = leadJson.optString("quote_status");

            Set_Action_Schedule(schedule_date, schedule_msg);

            //--------------------Quotes-------------------

            Set_Action_Quotes(quote, quote_comment);

            if (isValidString(schedule_date)) {
                actions.setVisibility(View.VISIBLE);

                if (ll_schedule.getVisibility() == View.GONE) {
                    ll_schedule.setVisibility(View.VISIBLE);
                    schedule_posted.setText(leadJson.getString("schedule_date"));
                } else {
                    schedule_posted.setText(leadJson.getString("schedule_date"));
                }
            } else {
                schedule_comment_posted.setText("Date Not Added");
            }

            if (isValidString(quote)) {
                actions.setVisibility(View.VISIBLE);
                if (ll_quote.getVisibility() == View.GONE) {
                    ll_quote.setVisibility(View.VISIBLE);
                    quote_posted.setText("Rs. " + quote);
                } else {
                    quote_posted.setText("Rs. " + quote);
                }
            } else {
                quote_posted.setText("No Quote Added");
            }


            if (isValidString(schedule_msg)) {
                actions.setVisibility(View.VISIBLE);
                if (ll_schedule.getVisibility() == View.GONE) {
                    ll_schedule.setVisibility(View.VISIBLE);
                    schedule_comment_posted.setText(schedule_msg);
                } else {
                    schedule_comment_posted.setText(schedule_msg);
                }
            } else {
                schedule_comment_posted.setText("No comment");
            }


            if (isValidString(quote_comment)) {
                actions.setVisibility(View.VISIBLE);
                if (ll_quote.getVisibility() == View.GONE) {
                    ll_quote.setVisibility(View.VISIBLE);
                    quote_comment_posted.setText(quote_comment);
                } else {
                    quote_comment_posted.setText(quote_comment);
                }
            } else {
                quote_comment_posted.setText("No comment");
            }

            // ----------------status-----------------

            if (isValidString(quote_status)) {

                if (CommonUtils.isStringSame("1", quote_status)) {
                    if (ll_status.getVisibility() == View.GONE)
                        ll_status.setVisibility(View.VISIBLE);

                    lead_status.setText("Quote Accepted");
                    lead_status.setTextColor(currentActivity.getResources().getColor(R.color.accepted_color));
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses both the current time and the lead date as "yyyy-MM-dd HH:mm:ss", then truncates
     * their absolute gap to whole hours. For example, 5 h 30 min is 19,800,000 ms, or 5 hours,
     * which shows the button, while 2 h 59 min is 2 hours, which hides it.
     */
    public void getDateTimeDiff(String OriginalDate) {

        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String formattedDate = df.format(c);

        Logger.info(TAG, "-----CURRENT-----" + formattedDate);
        Logger.info(TAG, "-----FINAL-----" + OriginalDate);

        Date firstDate = null;
        Date secondDate = null;
        try {
            firstDate = df.parse(formattedDate);
            secondDate = df.parse(OriginalDate);

            Logger.info(TAG, "-----date1-----" + firstDate + "---date2---" + secondDate);

            long diff = Math.abs(firstDate.getTime() - secondDate.getTime());
            Logger.info(TAG, "-----DIFFERENCE-----" + diff);

            long diffHours = diff / (60 * 60 * 1000);

            Logger.info(TAG, "-----------HOURS DIFF----------" + diffHours);

            // the return option is only offered between 3 and 24 hours after the lead was posted
            if (!(diffHours < 3 || diffHours >= 24)) {
                // The reasons are fetched only when the button goes from gone to visible, so a
                // repeated check does not refetch them.
                if (btnReturn.getVisibility() == View.GONE) {
                    btnReturn.setVisibility(View.VISIBLE);
                    getReturnReason();
                }
            } else if (btnReturn.getVisibility() == View.VISIBLE) {
                btnReturn.setVisibility(View.GONE);
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs returnReasons to be loaded; otherwise it shows a toast. The spinner items are the
     * reason names in list order, so onItemSelected can index returnReasons by position.
     */
    private void createReturnLeadDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(LeadDetailsActivity.this);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_return_lead, null);
        builder.setView(view);
        builder.setCancelable(true);

        String title = "Return Lead";
        builder.setTitle(title);

        Spinner reason = view.findViewById(R.id.spinnerReason);

        Button btnReturnLead = view.findViewById(R.id.btnReturnLead);

        EditText editMessage = view.findViewById(R.id.editReturnMessage);

        RelativeLayout relativeReason = view.findViewById(R.id.relativeReason);


        if (returnReasons == null) {
            showToast("Unable to fetch return reasons", false);
            Logger.info(TAG, "-----returnReason-------returnReason--null");
            return;
        }

        List<String> reasons = new ArrayList<>();

        for (int i = 0; i < returnReasons.size(); i++) {
            reasons.add(returnReasons.get(i).getName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, reasons);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reason.setAdapter(adapter);

        dialog = builder.create();
        if (dialog == null) {
            Logger.info(TAG, "-----dialog-------dialog--null");
            return;
        }
        dialog.show();


        relativeReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The surrounding row opens the spinner dropdown, so the whole row acts as its tap
                // target.
                reason.performClick();
            }
        });

        btnReturnLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the return is sent. performLeadReturn then checks the
                // selection and shows a toast if none was made.
                if (dialog != null) {
                    dialog.dismiss();
                }
                performLeadReturn(editMessage.getText().toString().trim());
            }
        });

        // A spinner reports its first selection, position 0, after layout. onItemSelected ignores
        // that position, so nothing is stored until the user picks a reason.
        reason.setOnItemSelectedListener(this);
    }

    /**
     * Lists the feedback reasons in a spinner and sends the chosen one with an optional comment. A
     * selection left from an earlier open still counts, because the fields are cleared only when a
     * feedback or return response arrives.
     */
    private void GiveFeedbackDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(LeadDetailsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.add_feeback_dialog, null);
        builder.setView(view);

        String title = "Add Feedback";
        builder.setTitle(title);

        builder.setCancelable(true);

        Spinner feedback = view.findViewById(R.id.spinnerFeedbackType);

        feedback.setOnItemSelectedListener(this);

        if (feedbackReasons == null) {
            showToast("Unable to fetch return reasons", false);
            Logger.info(TAG, "-----returnReason-------returnReason--null");
            return;
        }

        List<String> reasons = new ArrayList<>();

        for (int i = 0; i < feedbackReasons.size(); i++) {
            reasons.add(feedbackReasons.get(i).getName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, reasons);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        feedback.setAdapter(adapter);

        final AlertDialog feedbackDialog = builder.create();

        final EditText editComment = view.findViewById(R.id.editComment);

        Button btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This needs a chosen feedback plus both lead ids, so it also blocks until the
                // lead details have loaded.
                if (!isValidString(feedback_selected_id) || !isValidString(leadsData.getLeadMsgId()) || !isValidString(leadsData.getLeadId())) {
                    showToast("First select a feedback from drop down", false);
                    return;
                }

                SendFeedback(editComment.getText().toString().trim(), feedback_selected_id, leadsData.getLeadMsgId(), leadsData.getLeadId());
                feedbackDialog.dismiss();
            }
        });

        feedbackDialog.show();
    }


    /**
     * Records the analytics before the network and selection checks, so the event is logged even
     * when nothing is sent. service_id comes from the stored "service_selected" value.
     */
    private void performLeadReturn(String comment) {

        Map<String, String> analytics = new HashMap<>();
        analytics.put("action", TAG + ":: RETURNING LEAD " + leadsData.getLeadId());
        AppAnalyzer appAnalyzer1 = new AppAnalyzer(context);
        appAnalyzer1.saveAnalytics(analytics);


        if (!isNetworkAvailable(context)) {
            return;
        }

        if (!isValidString(reason_selected) || !isValidString(reason_selected_id)) {
            showToast("Select a feedback from drop down", false);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("enq_id", leadsData.getLeadId());
        params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
        params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
        params.put("service_id", SharedPrefUtils.getInstance(context).getString("service_selected"));
        params.put("reason_name", reason_selected.trim());
        params.put("reason_id", reason_selected_id);
        if (isValidString(comment)) {
            params.put("comment", comment);
        }
        NetworkRequestHandler rqst = new NetworkRequestHandler(context, this);
        rqst.getStringResponse(ApiURLS.LEAD_RETURN, ApiURLS.ApiId.LEAD_RETURN, 1, params, null, true);

    }

    /**
     * Competitor rows register this activity as their listener, but their taps do nothing.
     */
    @Override
    public void onItemClickCallback(int from, int position) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }
}
