/*
 * Shows a list of ongoing leads fetched from the server and drives the follow-up actions on them:
 * sending a quote, calling the customer and recording how the call went, and filtering the list.
 * Every request goes through NetworkRequestHandler with this fragment as listener, and
 * onSuccessResponse routes each reply by its ApiId. The yes and no call-reason lists are requested
 * in loadData and must have arrived before the feedback dialog can offer choices. A call starts a
 * chain of dialogs: a yes/no prompt posted four seconds after dialing, a reason list, then for
 * some yes answers an amount prompt and a date picker. call_time and selectedDate carry values
 * between these steps, and the position field carries the tapped lead between the click handlers
 * and the quote submit.
 */
package com.fenneren.rimsapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.FiltersActivity;
import com.fenneren.rimsapp.activities.LeadDetailsActivity;
import com.fenneren.rimsapp.adapters.LeadsAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.FeedbackReasonModel;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OngoingLeadsFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, CustomItemClickListener, NetworkResponseListener {
    RecyclerView recyclerView;
    TextView noDataText, fabFilter;
    RelativeLayout filtersLayout;
    /**
     * Read from the host activity's intent extras. leadCat is sent as the lead type and pck_id,
     * when non-empty, as the package id in the lead request.
     */
    private String leadCat, pck_id;
    private final String TAG = getClass().getSimpleName();
    private List<LeadFilterModel> leadFilterModels;
    private LeadsAdapter leadsAdapter;
    private AppAnalyzer appAnalyzer;
    /**
     * Request code that onActivityResult checks to recognise the result coming back from
     * FiltersActivity.
     */
    private final int FILTER_ACTIVITY = 12345;
    /**
     * Leads on screen, shared with the adapter and indexed by every click handler; applyFilter
     * overwrites it in place.
     */
    private List<LeadsData> leadsData;
    private AlertDialog sendQuoteDialog, dialog;
    /**
     * position holds the index of the lead last tapped for a quote, call or detail view;
     * submitQuote reads it, so a quote tap must set it before the quote dialog submits.
     */
    private int position = -1, comment_position = -1;
    /**
     * Replaced each time sendQuote builds its dialog and read by submitQuote.
     */
    private EditText editAmount;
    /**
     * Time the last call was placed, set in call_client and sent with the call feedback in
     * sendApiCallReason.
     */
    private String call_time;
    private int fav_position = -1;
    /**
     * True after setUserVisibleHint has fetched leads with the view present; loadData then skips
     * its own fetch.
     */
    private boolean isViewShown = false;
    /**
     * Views of the most recent date-picker and amount dialogs, replaced each time one is built.
     * selectedDate starts as the calendar's first day and changes on each tap.
     */
    CalendarView calendarView;
    TextView dateView;
    Button calSubmitButton;
    EditText commentEdit;
    String selectedDate;
    /**
     * Reason choices for answered and unanswered calls, filled from the CALL_LOGS_REASON reply and
     * turned into radio buttons by askCallReason.
     */
    private List<FeedbackReasonModel> CallReasonYes = new ArrayList<>();
    private List<FeedbackReasonModel> CallReasonNo = new ArrayList<>();

    public OngoingLeadsFragment() {

    }

    @Override
    protected final void initViews() {
        // Views are searched from the activity's window rather than from this fragment's own view.
        recyclerView = currentActivity.findViewById(R.id.recycler_view_ongoing);
        noDataText = currentActivity.findViewById(R.id.no_data_ongoing);
        fabFilter = currentActivity.findViewById(R.id.fabFilter_ongoing);
        filtersLayout = currentActivity.findViewById(R.id.rl_filters_ongoing);
        // getStringExtra gives null when the host intent lacks an extra; getLeads sends leadCat as
        // it is and checks pck_id before use.
        leadCat = currentActivity.getIntent().getStringExtra("leadCat");
        pck_id = currentActivity.getIntent().getStringExtra("pck_id");
    }

    @Override
    protected final void setupListeners() {
        fabFilter.setOnClickListener(this);
    }

    private void init() {
        // A fresh, empty list each time loadData runs; the adapter is built later, when a lead
        // reply arrives.
        leadsData = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected final void loadData() {
        // init must run before getLeads, whose reply clears and fills leadsData. Call reasons are
        // requested on every load, whatever the page's visibility.
        init();
        getPopUpCallReason();
        // Fetches only when the page is visible and setUserVisibleHint has not already fetched
        // with the view present, so one appearance does not load the list twice.
        if (!isViewShown && getUserVisibleHint()) {
            getLeads();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ongoing_leads, container, false);
    }

    @Override
    public void onClick(View v) {
        // Handles the filter button and also the submit text in the quote dialog, which sendQuote
        // wires to this same listener.
        switch (v.getId()) {
            case R.id.fabFilter_ongoing:
                // The tap is logged through AppAnalyzer before FiltersActivity opens; its result
                // comes back in onActivityResult under FILTER_ACTIVITY.
                Map map = new HashMap<>();
                map.put("action", TAG + ":: FILTER");
                new AppAnalyzer(context).saveAnalytics(map);
                Intent intent = new Intent(currentActivity, FiltersActivity.class);
                startActivityForResult(intent, FILTER_ACTIVITY);
                break;
            case R.id.tvSubmitQuote:
                submitQuote();
                break;
        }
    }

    /**
     * Leads are fetched each time the page becomes visible, and in loadData for a page already
     * visible when its view is made. The view check skips the calls the pager makes before
     * onCreateView, which would otherwise reach fields that initViews has not yet set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getView() != null && isVisibleToUser) {
            this.isViewShown = true;
            getLeads();
        } else {
            this.isViewShown = false;
        }
    }

    /**
     * Sends the amount typed in the quote dialog with the lead at position, and does nothing when
     * offline. The dialog stays open until the SEND_QUOTE reply reports success.
     */
    private void submitQuote() {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            // Surrounding spaces are trimmed, so " 500 " is sent as "500".
            params.put("amt", editAmount.getText().toString().trim());
            params.put("msgId", leadsData.get(position).getLeadMsgId());
            params.put("userNumber", leadsData.get(position).getCustomerNumber());
            params.put("userName", leadsData.get(position).getName());
            params.put("clientId", SharedPrefUtils.getInstance(context).getString("clientid"));
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.SEND_QUOTE, ApiURLS.ApiId.SEND_QUOTE, 1, params, null, true);

        }
    }

    @Override
    public void onItemClickCallback(final int pos, int type) {
        switch (type) {
            case 2:
                position = pos;
                sendQuote();
                break;

            case 11:
                position = pos;
                // Before dialing, the call is recorded three ways: the "Called" action, lead
                // action "4" with the lead and message ids, and an analytics map.
                new AppAnalyzer(context).saveAction("Called", leadsData.get(pos).getLeadId());
                new AppAnalyzer(context).saveLeadAction("4", leadsData.get(pos).getLeadId(), leadsData.get(pos).getLeadMsgId());
                Map map = new HashMap<>();
                map.put("action", TAG + ":: LEAD CALL " + leadsData.get(pos).getLeadId());
                new AppAnalyzer(context).saveAnalytics(map);
                call_client(pos);
                break;

            case 10:
                Map mapd = new HashMap<>();
                mapd.put("action", TAG + ":: LEAD CLICKED " + leadsData.get(pos).getLeadId());
                new AppAnalyzer(context).saveAnalytics(mapd);
                position = pos;
                Intent intent = new Intent(currentActivity, LeadDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Details open only for a lead with a non-empty id; otherwise the tap is logged
                // and nothing opens.
                if (CommonUtils.isValidString(leadsData.get(pos).getLeadId())) {
                    bundle.putString("id", leadsData.get(pos).getLeadId());
                    bundle.putString("msg_id", leadsData.get(pos).getLeadMsgId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Dials the lead's number directly, then schedules the feedback prompt. Without the CALL_PHONE
     * permission it returns before dialing, so no call time is stored and no feedback is asked; no
     * permission request is made here.
     */
    private void call_client(int pos) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + leadsData.get(pos).getCustomerNumber()));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            return;
        startActivity(intent);
        String customer_name = leadsData.get(pos).getName();
        String lead_id = leadsData.get(pos).getLeadId();
        String msg_id = leadsData.get(pos).getLeadMsgId();
        // yyyyMMddHHmmss gives fourteen digits with no separators: four for the year and two each
        // for month, day, hour, minute and second, in the device's default locale.
        call_time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        // The feedback steps need both ids to save answers, so a lead missing either gets the call
        // but no prompt. The prompt runs 4000 ms later on the thread that created the Handler.
        if (CommonUtils.isValidString(lead_id) && CommonUtils.isValidString(msg_id))
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AskCallingDialog(customer_name, lead_id, msg_id, pos);
                }
            }, 4000);


    }

    /**
     * Asks whether the call went through. Each button saves its flag through SetCallFlag, closes
     * this dialog and opens the reason list: No saves "7" and passes 2, Yes saves "6" and passes
     * 1. Whether the dialog can be dismissed without an answer comes from the "is_dialog_cancel"
     * preference.
     */
    private void AskCallingDialog(String customer_name, final String lead_id, final String msg_id, final int pos) {
        String message;
        // With a customer name the message wraps the name between two strings; without one a
        // generic string is used.
        if (CommonUtils.isValidString(customer_name))
            message = context.getString(R.string.did_your_call) + " " + customer_name + " " + context.getString(R.string.success_hui);
        else
            message = context.getString(R.string.did_call_success);

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        final View mView = getLayoutInflater().inflate(R.layout.row_calling, null);
        mBuilder.setView(mView);
        mBuilder.setTitle(context.getString(R.string.tell_us_abt_call));
        final AlertDialog callingDialog = mBuilder.create();
        TextView tvMsg = mView.findViewById(R.id.message);
        final Button btnNo = mView.findViewById(R.id.no_button);
        Button btnYes = mView.findViewById(R.id.yes_button);
        tvMsg.setText(message);

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SetCallFlag("7", lead_id, msg_id);
                if (callingDialog != null && callingDialog.isShowing()) {
                    callingDialog.cancel();
                }
                askCallReason(2, lead_id, msg_id);
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SetCallFlag("6", lead_id, msg_id);
                if (callingDialog != null && callingDialog.isShowing()) {
                    callingDialog.cancel();
                }
                askCallReason(1, lead_id, msg_id);
            }
        });
        callingDialog.setCancelable(SharedPrefUtils.getInstance(context).getBoolean("is_dialog_cancel"));
        callingDialog.show();

    }

    /**
     * Records the yes or no answer as a lead action for the lead and message.
     */
    private void SetCallFlag(String flag, String lead_id, String msg_id) {
        new AppAnalyzer(context).saveLeadAction(flag, lead_id, msg_id);
    }

    /**
     * Shows a non-cancellable list of reasons for the answer, isYes being 1 for yes and 2 for no.
     * Server reason ids become radio button ids, so the checked id is the reason id. If the
     * matching list has not arrived yet the group is empty and submit can only show the
     * select-a-reason toast.
     */
    private void askCallReason(int isYes, final String lead_id, final String msg_id) {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        final View mView = getLayoutInflater().inflate(R.layout.feedabck_step_2, null);
        mBuilder.setView(mView);
        final AlertDialog reasonDialog = mBuilder.create();
        final TextView tvHeading = mView.findViewById(R.id.heading);
        final TextView tvreason = mView.findViewById(R.id.rtv_reason);
        final RadioGroup radioGroup = mView.findViewById(R.id.radiogroup);
        final EditText etComment = mView.findViewById(R.id.comment);
        final Button btnSubmit = mView.findViewById(R.id.submit_button);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        // Copied into a final local so the click listener can read it.
        final int type = isYes;

        tvHeading.setText("Tell Us What Happened");
        if (isYes == 1) {
            for (int i = 0; i < CallReasonYes.size(); i++) {
                RadioButton rb = new RadioButton(context);
                rb.setId(Integer.parseInt(CallReasonYes.get(i).getId()));
                rb.setText(CallReasonYes.get(i).getReason());
                radioGroup.addView(rb);
            }

        } else {
            for (int i = 0; i < CallReasonNo.size(); i++) {
                RadioButton rb = new RadioButton(context);
                rb.setId(Integer.parseInt(CallReasonNo.get(i).getId()));
                rb.setText(CallReasonNo.get(i).getReason());
                radioGroup.addView(rb);
            }

        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // RadioGroup reports -1 when nothing is checked, which the first test turns
                    // into a toast.
                    String selected_id = String.valueOf(radioGroup.getCheckedRadioButtonId());
                    if (!CommonUtils.isStringSame(selected_id, "-1")) {
                        if (CommonUtils.isValidString(selected_id)) {
                            // && binds tighter than ||, so a comment is required for reason "6"
                            // after a no or reason "11" after a yes. With a comment the reason is
                            // sent and a no also shows the call-later tip, but no further yes step
                            // runs.
                            if (type == 2 && CommonUtils.isStringSame(selected_id, "6") || type == 1 && CommonUtils.isStringSame(selected_id, "11")) {
                                if (etComment.getText().toString().isEmpty()) {
                                    showToast(context, "Please let us know the reason");
                                    return;
                                }
                                if (reasonDialog != null && reasonDialog.isShowing()) {
                                    reasonDialog.cancel();
                                }
                                sendApiCallReason(type, lead_id, selected_id, etComment.getText().toString(), msg_id, call_time);
                                if (type == 2) {

                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(currentActivity, SweetAlertDialog.WARNING_TYPE);
                                    sweetAlertDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.colorPrimaryDark));
                                    sweetAlertDialog.setTitleText("Tip");
                                    sweetAlertDialog.setContentText(context.getResources().getString(R.string.call_later));
                                    sweetAlertDialog.show();
                                }

                            } else {
                                if (reasonDialog != null && reasonDialog.isShowing()) {
                                    reasonDialog.cancel();
                                }
                                // Other reasons are sent with whatever comment was typed; an empty
                                // one is left out by sendApiCallReason.
                                sendApiCallReason(type, lead_id, selected_id, etComment.getText().toString(), msg_id, call_time);
                                if (type == 2) {
                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(currentActivity, SweetAlertDialog.WARNING_TYPE);
                                    sweetAlertDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.colorPrimaryDark));
                                    sweetAlertDialog.setTitleText("Tip");
                                    sweetAlertDialog.setContentText(context.getResources().getString(R.string.call_later));
                                    sweetAlertDialog.show();
                                } else {
                                    // For a yes, the chosen reason id becomes the flag that
                                    // decides the next dialog in Yes_Step2 and the heading in
                                    // displayCalendar.
                                    Yes_Step2(lead_id, selected_id);
                                }
                            }
                        } else {
                            showToast(context, "Please Select A Reason First.");
                        }
                    } else {
                        showToast(context, "Please Select A Reason First.");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        reasonDialog.setCancelable(false);
        reasonDialog.show();

    }

    /**
     * Posts the call feedback with the call_time stored at dialing. Nothing is sent when offline
     * or when no client id is stored.
     */
    private void sendApiCallReason(final int type, String id, String selected_id, String Comment, String msg_id, String call_time) {

        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            if (SharedPrefUtils.getInstance(context).getString("clientid") != null) {
                params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                params.put("enq_id", id);
                params.put("call_type", String.valueOf(type));//1yes,2No
                params.put("type", "9");
                params.put("msg_id", msg_id);
                params.put("selected_id", selected_id);
                params.put("call_time", call_time);
                if (CommonUtils.isValidString(Comment))
                    params.put("call_comment", Comment);
                new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.SAVE_ACTION_CALL, ApiURLS.ApiId.SAVE_ACTION_CALL, 1, params, null, true);
            }
        }
    }

    /**
     * comment is sent as "amount". On paths that skip the amount prompt it is a single space.
     */
    private void sendApiCallReasonYes(final String id, String comment, String selectedDate) {

        // Uses the same network and client id checks as sendApiCallReason, then posts the
        // follow-up date and amount.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            if (SharedPrefUtils.getInstance(context).getString("clientid") != null) {
                params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                params.put("enq_id", id);
                params.put("follow_up_date", selectedDate);
                params.put("amount", comment);
                new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.SAVE_ACTION_YES, ApiURLS.ApiId.SAVE_ACTION_YES, 1, params, null, true);
            }
        }
    }

    /**
     * call_flag is the reason id picked in askCallReason. Only "7" first asks for the quoted
     * amount, in a dialog that cannot be closed until a non-empty amount is submitted; every other
     * id goes straight to the calendar.
     */
    private void Yes_Step2(final String lead_id, final String call_flag) {
        if (call_flag.equals("7")) {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(currentActivity);
            final View mView = currentActivity.getLayoutInflater().inflate(R.layout.yes_step_2, null);
            mBuilder.setView(mView);
            final AlertDialog yesDialog = mBuilder.create();
            final TextView tvreason = mView.findViewById(R.id.rtv_comment);
            // Kept in a field and read again when submit is pressed.
            commentEdit = mView.findViewById(R.id.comment);
            final Button btnSubmit = mView.findViewById(R.id.submit_button);
            tvreason.setText("Amount Quoted");

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (commentEdit.getText().toString().isEmpty()) {
                        showToast(context, "Please let us know the quoted amount");
                        return;
                    }
                    yesDialog.dismiss();
                    displayCalendar(lead_id, call_flag, commentEdit.getText().toString());

                }
            });
            yesDialog.setCancelable(false);
            yesDialog.show();
        } else {
            displayCalendar(lead_id, call_flag, " ");
        }

    }

    /**
     * Shows a non-cancellable calendar whose heading depends on call_flag: "7", "8", "9" and "10"
     * each set their own text and any other id keeps the layout's default. Submit sends the lead
     * id, comment and a date in dd-MMM-yyyy form.
     */
    private void displayCalendar(final String lead_id, String call_flag, String comment) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(currentActivity);
        final View mView = currentActivity.getLayoutInflater().inflate(R.layout.yes_step_2_calendar, null);
        mBuilder.setView(mView);
        final AlertDialog calendarDialog = mBuilder.create();
        calendarView = mView.findViewById(R.id.calender);
        dateView = mView.findViewById(R.id.date_view);
        calSubmitButton = mView.findViewById(R.id.cal_submit_button);

        if (call_flag.equals("7")) {
            dateView.setText("Confrimation Call Date");
        } else if (call_flag.equals("8")) {
            dateView.setText("Select Meeting Date");
        } else if (call_flag.equals("9")) {
            dateView.setText("Select CallBack Date");
        }
        if (call_flag.equals("10")) {
            dateView.setText("Select Follow Up Date");
        }

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView calendarView, int year, int month, int dayOfMonth) {
                // The month is zero-based, so it gets +1. For example
                // 2024, 0, 5 becomes "2024-1-5", which parses and prints as 05-Jan-2024 in the
                // default locale.
                SimpleDateFormat input = new SimpleDateFormat("yyyy-M-dd");
                SimpleDateFormat output = new SimpleDateFormat("dd-MMM-yyyy");
                String dateToConverted = year + "-" + (month + 1) + "-" + dayOfMonth;
                Date date = null;
                try {
                    date = input.parse(dateToConverted);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                selectedDate = output.format(date);
            }
        });
        // The minimum is set just before the current time, so earlier days cannot be picked.
        calendarView.setMinDate(System.currentTimeMillis() - 1);
        // The day the calendar starts on, which fires no change, is the date until another is tapped.
        selectedDate = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(calendarView.getDate()));
        calSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends whatever selectedDate holds at press time: the starting day or the last
                // day tapped.
                sendApiCallReasonYes(lead_id, comment, selectedDate);
                calendarDialog.dismiss();

            }
        });
        calendarDialog.setCancelable(false);
        calendarDialog.show();
    }

    /**
     * Requests the yes and no reason lists; the reply fills CallReasonYes and CallReasonNo in
     * onSuccessResponse.
     */
    private void getPopUpCallReason() {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            if (SharedPrefUtils.getInstance(context).getString("clientid") != null) {
                params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.CALL_LOGS_REASON, ApiURLS.ApiId.CALL_LOGS_REASON, 1, params, null, true);
            }
        }
    }

    /**
     * Builds a new quote dialog on each call and keeps it in sendQuoteDialog so the SEND_QUOTE
     * reply can dismiss it. The submit text is routed to onClick, which calls submitQuote.
     */
    public void sendQuote() {
        android.support.v7.app.AlertDialog.Builder mbBuilder = new android.support.v7.app.AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_send_quote, null);
        mbBuilder.setView(view);
        editAmount = view.findViewById(R.id.editAmount);
        TextView tvSubmit = view.findViewById(R.id.tvSubmitQuote);
        tvSubmit.setOnClickListener(this);
        mbBuilder.setTitle("Send Quote");
        sendQuoteDialog = mbBuilder.create();
        sendQuoteDialog.show();
    }

    /**
     * Requests ongoing leads for the stored client, session and selected service, with leadCat as
     * the type. Nothing is sent when offline, so the list stays as it was.
     */
    private void getLeads() {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("service_id", SharedPrefUtils.getInstance(context).getString("service_selected"));
            // Both sources write the same package_id key, so a non-empty pck_id from the intent
            // replaces the stored package selection.
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("package_selected_id"))) {
                params.put("package_id", SharedPrefUtils.getInstance(currentActivity).getString("package_selected_id"));
            }
            params.put("type", leadCat);
            if (CommonUtils.isValidString(pck_id)) {
                params.put("package_id", pck_id);
            }

            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.ONGOING_LEADS, ApiURLS.ApiId.ONGOING_LEADS, 1, params, null, true);
        }

    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId id, String response) {
        // Routes each reply by ApiId. Lead, quote and call-reason replies are handled; any other
        // id, such as the call-feedback saves, is ignored.
        if (id == ApiURLS.ApiId.ONGOING_LEADS) {
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int error = jsonParser.getError();
            int isAuthorized = jsonParser.getLogin();
            // A login value of 0 means the session has expired. An empty data array empties the
            // list and shows the no-data text; a missing one only shows the text.
            if (isAuthorized != 0) {
                // Lead replies are judged by status, while the quote and reason replies below are
                // judged by success.
                if (status == 1 && error == 0) {
                    JSONObject jsonObject = jsonParser.getObjectResponse();
                    try {
                        JSONArray array = jsonObject.getJSONArray("data");
                        if (array != null && array.length() > 0) {
                            noDataText.setVisibility(View.GONE);
                            // setLeadsData clears and refills leadsData, shows the filters row and
                            // builds the adapter.
                            setLeadsData(array);
                        } else {
                            leadsData.clear();
                            // A new adapter on the emptied list takes the previous leads off the
                            // screen.
                            recyclerView.setAdapter(leadsAdapter = new LeadsAdapter(leadsData, context, this));
                            noDataText.setVisibility(View.VISIBLE);
                            noDataText.setText("No leads Available");
                        }
                    } catch (JSONException e) {
                        noDataText.setVisibility(View.VISIBLE);
                        noDataText.setText("No leads Available");
                        e.printStackTrace();
                    }
                } else {
                    // A failure shows the server's message and leaves the current list on screen.
                    String msg = jsonParser.getMessage();
                    showToast(context, msg);
                }
            } else {
                showToast(context, context.getResources().getString(R.string.session_expired));
            }

        } else if (id == ApiURLS.ApiId.SEND_QUOTE) {
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getSuccess();
            int error = jsonParser.getError();
            String msg = jsonParser.getMessage();
            // Only a success closes the quote dialog, so after a failure the amount can be changed
            // and sent again.
            if (status == 1 && error == 0) {
                showToast(context, msg);
                sendQuoteDialog.dismiss();
            } else {
                showToast(context, msg);
            }
        } else if (id == ApiURLS.ApiId.CALL_LOGS_REASON) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            if (success == 1 && error == 0) {
                JSONObject jsonObject = jsonParser.getObjectData();
                Logger.debug(TAG, jsonObject.toString());
                // Each reason array is read only when its key is present and the array holds at
                // least one entry.
                if (jsonObject.has("yes_reason")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("yes_reason");
                    if (jsonArray.length() > 0) {
                        SetYesCall_data(jsonArray);
                    }
                }
                if (jsonObject.has("no_reason")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("no_reason");
                    if (jsonArray.length() > 0) {
                        SetNoCall_data(jsonArray);
                    }
                }
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId id, String response, int statusCode) {
        // Every failed request, of any ApiId, gets the same toast; a status of 404 shows "Server
        // Responded 404 Error".
        showToast(context, MessageFormat.format("Server Responded {0} Error", statusCode));
    }

    /**
     * Appends a reason for each entry that has both a non-empty id and a non-empty reason_name;
     * entries lacking either are dropped.
     */
    private void SetYesCall_data(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            FeedbackReasonModel yes_reason_data = new FeedbackReasonModel();
            String id = object.optString("id");
            String reason = object.optString("reason_name");
            if (CommonUtils.isValidString(id) && CommonUtils.isValidString(reason)) {
                yes_reason_data.setId(id);
                yes_reason_data.setReason(reason);
                CallReasonYes.add(yes_reason_data);
            }
        }
    }

    /**
     * Same rule as SetYesCall_data, appending to CallReasonNo.
     */
    private void SetNoCall_data(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            FeedbackReasonModel no_reason_data = new FeedbackReasonModel();
            String id = object.optString("id");
            String reason = object.optString("reason_name");
            if (CommonUtils.isValidString(id) && CommonUtils.isValidString(reason)) {
                no_reason_data.setId(id);
                no_reason_data.setReason(reason);
                CallReasonNo.add(no_reason_data);
            }
        }

    }

    /**
     * Rebuilds leadsData from the reply. name, moving_from, moving_to, lead_id, service_name and
     * phone are read with getString, which throws when a key is missing, so such an entry is
     * printed and skipped; the other fields are optional.
     */
    private void setLeadsData(JSONArray array) {
        int size = array.length();
        if (size > 0) {
            leadsData.clear();
            filtersLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    LeadsData data = new LeadsData();
                    if (CommonUtils.isValidString(jsonObject.getString("name"))) {
                        data.setName(jsonObject.getString("name"));
                    }
                    if (CommonUtils.isValidString(jsonObject.getString("moving_from"))) {
                        data.setShiftFrom(jsonObject.getString("moving_from"));
                    }
                    if (CommonUtils.isValidString(jsonObject.getString("moving_to"))) {
                        data.setShiftTo(jsonObject.getString("moving_to"));
                    }
                    if (CommonUtils.isValidString(jsonObject.getString("lead_id"))) {
                        data.setLeadId(jsonObject.getString("lead_id"));
                    }
                    if (CommonUtils.isValidString(jsonObject.getString("service_name"))) {
                        // The type is stored lowercase, which applyFilter relies on when it
                        // compares types without lowercasing the term.
                        data.setLeadType(jsonObject.getString("service_name").toLowerCase());
                    }
                    if (CommonUtils.isValidString(jsonObject.optString("lead_status"))) {
                        // lead_status is stored only when it equals "1"; any other value leaves
                        // the action unset.
                        if(CommonUtils.isStringSame(jsonObject.optString("lead_status") , "1"))
                        data.setLeadsAction(jsonObject.optString("lead_status"));
                    }
                    if (CommonUtils.isValidString(jsonObject.getString("phone"))) {
                        data.setCustomerNumber(jsonObject.getString("phone"));
                    }
                    if (jsonObject.has("msg_id")) {
                        if (CommonUtils.isValidString(jsonObject.getString("msg_id"))) {
                            data.setLeadMsgId(jsonObject.getString("msg_id"));
                        }
                    }
                    if (jsonObject.has("date")) {
                        // A present but empty date becomes "Not Found", a non-empty one is
                        // reformatted by CommonUtils.get_date, and a missing key leaves the date
                        // unset.
                        if (CommonUtils.isValidString(jsonObject.getString("date")))
                            data.setLeadDate(CommonUtils.get_date(jsonObject.getString("date")));
                        else data.setLeadDate("Not Found");
                    }
                    if (CommonUtils.isValidString(jsonObject.optString("follow_up_date"))) {
                        data.setFollow_up_date(jsonObject.optString("follow_up_date"));
                    }
                    if (jsonObject.has("lead_schedule_status")) {
                        if (CommonUtils.isValidString(jsonObject.getString("lead_schedule_status"))) {
                            data.setScheduledStatus(jsonObject.getString("lead_schedule_status"));
                        }
                    }
                    if (jsonObject.has("lead_quote_status")) {
                        if (CommonUtils.isValidString(jsonObject.getString("lead_quote_status"))) {
                            data.setQuotedStatus(jsonObject.getString("lead_quote_status"));
                        }
                    }
                    if (jsonObject.has("reason_name")) {
                        if (CommonUtils.isValidString(jsonObject.getString("reason_name"))) {
                            data.setCall_feedback(jsonObject.getString("reason_name"));
                        } else data.setCall_feedback("Not Available");
                    }
                    if (jsonObject.has("lead_call_status")) {
                        if (CommonUtils.isValidString(jsonObject.getString("lead_call_status")))
                            data.setCalledStatus(jsonObject.getString("lead_call_status"));
                    }
                    // Numbers count down from the list size: with three leads the entries from the
                    // top are numbered 3, 2 and 1.
                    data.setLeadNo("" + (size - i));
                    leadsData.add(data);

                    // The adapter is rebuilt after each added entry, so the last one built,
                    // holding the whole list, is the one left on screen.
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
        if (resultCode == Activity.RESULT_OK && requestCode == FILTER_ACTIVITY) {
            Bundle bundle = data.getExtras();
            List<String> filterData = (List<String>) bundle.getSerializable("filterData");
            if (filterData != null) {
                applyFilter(filterData);
            }
        }
    }

    /**
     * Keeps leads whose type contains a filter term or whose date contains it, each lead once. The
     * full list is overwritten, so clearing a filter needs a fresh fetch.
     */
    private void applyFilter(List<String> filterData) {
        List<LeadsData> filteredList = new ArrayList<>();
        for (LeadsData leadsData : leadsData) {
            Logger.info(TAG, "date::" + leadsData.getLeadDate());
            for (String s : filterData) {
                // A lead with an empty type is never kept, even when its date matches. The type
                // test uses the term as given while the date test lowercases and trims it, so a
                // term " ABC " can match a date containing "abc" but never a type.
                if (CommonUtils.isValidString(leadsData.getLeadType()) &&
                        (leadsData.getLeadType().toLowerCase().contains(s) ||
                                leadsData.getLeadDate().toLowerCase().contains(s.toLowerCase().trim()))) {
                    filteredList.add(leadsData);
                    break;
                }
            }
        }
        Logger.info(TAG, "FILTERED LIST::" + filteredList);
        leadsData.clear();
        leadsData.addAll(filteredList);
        // An empty result leaves an empty list on screen along with the toast.
        if (leadsData.size() <= 0) {
            showToast(context, "Results not found");
        }
        // leadsAdapter must already exist, which holds once a lead reply with a data array has
        // been shown.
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
