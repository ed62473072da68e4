/*
 * Shows one lead taken from the launching intent's "lead" extra, lists up to four competitor rows
 * fetched for it, and lets the user return it with a reason chosen in a dialog. onCreate fills the
 * text fields and starts two asynchronous requests, the competitor list and the return reasons,
 * and both replies reach onSuccessResponse, told apart by ApiId. The reasons array built from the
 * reply is shared by the dialog and the spinner callback, so the dialog cannot open before that
 * reply is handled. The lead date decides whether the return button is visible, and confirming in
 * the dialog sends the return request.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.CompetitorAdapterList;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.CompetitorData;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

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

/**
 * Acts as its own click, network and spinner listener, so every request and the reason spinner
 * report back into this one object.
 */
public class FakeLeadDetailsActivity extends BaseActivity implements
        CustomItemClickListener, NetworkResponseListener, AdapterView.OnItemSelectedListener {

    /**
     * Simple class name, used to prefix log lines and the action strings sent to AppAnalyzer; a
     * subclass would report its own name here.
     */
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.ShiftFrom)
    TextView ShiftFrom;
    @BindView(R.id.ShiftTo)
    TextView ShiftTo;
    @BindView(R.id.c_message)
    TextView c_message;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private CompetitorAdapterList competitorAdapter;
    /**
     * Backing list for competitorAdapter; initData appends to it and then notifies the adapter, so
     * it must stay the same instance the adapter was built with.
     */
    private List<CompetitorData> competitorData;
    private LeadsData leadsData;
    private Button btnReturn;
    private AlertDialog dialog;
    /**
     * Stays null until the RETURN_REASON reply is parsed, and createReturnLeadDialog returns
     * without showing anything while it is null. Its indexes match the spinner positions.
     */
    String[] reasons;
    /**
     * Starts empty and is only replaced when the spinner reports a selection; it is trimmed before
     * being sent.
     */
    String selectedReason = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_fake_lead_details_new_design);
        ButterKnife.bind(this);
        startMyActivtiy();
        // init builds the adapter and layout manager with context, so it has to run after context
        // is assigned.
        init();

        // Without a "lead" extra, leadsData stays null: no fields are filled and no competitor
        // list or analytics entry is requested, but the return reasons are still fetched.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            leadsData = (LeadsData) data.getSerializable("lead");
        }

        if (leadsData != null) {
            setLeadData(leadsData);
            getCompDetails(leadsData.getLeadId());
        }

        getReturnReason();

        if (leadsData != null) {
            Map<String, String> params = new HashMap<>();
            params.put("action", TAG + ":: FAKE OPENED " + leadsData.getLeadId());
            AppAnalyzer analyzer = new AppAnalyzer(context);
            analyzer.saveAnalytics(params);
        }

    }

    /**
     * Asks for the return reasons only when a network is available; the reply is handled in
     * onSuccessResponse under RETURN_REASON, where it fills reasons.
     */
    private void getReturnReason() {

        if (CommonUtils.isNetworkAvailable(context)) {
            String url = ApiURLS.RETURN_REASON + "?clientId=" + (SharedPrefUtils.getInstance(context).getString("clientid"))
                    + "&type=1";
            new NetworkRequestHandler(context, this)
                    .getStringResponse(url,
                            ApiURLS.ApiId.RETURN_REASON, 0, null, null, true);
        }

    }


    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    /**
     * Each field is only overwritten when its value passes CommonUtils.isValidString, otherwise
     * the layout's own text stays. The name needs both a valid lead number and a valid name.
     */
    private void setLeadData(LeadsData leadsData) {
        if (CommonUtils.isValidString(leadsData.getLeadNo())
                && CommonUtils.isValidString(leadsData.getName())) {
            name.setText(leadsData.getName());
        }
        if (CommonUtils.isValidString(leadsData.getShiftFrom()))
            ShiftFrom.setText(leadsData.getShiftFrom());
        if (CommonUtils.isValidString(leadsData.getShiftTo()))
            ShiftTo.setText(leadsData.getShiftTo());
        if (CommonUtils.isValidString(leadsData.getLeadType()))
            type.setText(leadsData.getLeadType());
        // The lead date is not displayed; it only decides whether the return button is shown.
        if (CommonUtils.isValidString(leadsData.getLeadDate())) {
            getDateTimeDiff(leadsData.getLeadDate());
        }
        if (CommonUtils.isValidString(leadsData.getShiftingDate()))
            date.setText(leadsData.getShiftingDate());
        if (CommonUtils.isValidString(leadsData.getCustomerNumber()))
            phone.setText(String.format("Mobile: %s", leadsData.getCustomerNumber()));
        if (CommonUtils.isValidString(leadsData.getMessage()))
            c_message.setText(leadsData.getMessage());
    }

    /**
     * The adapter holds competitorData itself, so later additions only need notifyDataSetChanged.
     */
    private void init() {
        competitorData = new ArrayList<>();
        competitorAdapter = new CompetitorAdapterList(competitorData, context, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(competitorAdapter);
    }

    @Override
    protected final void initViews() {
        btnReturn = (Button) findViewById(R.id.btnReturn);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.ns);
        scrollView.setNestedScrollingEnabled(true);
    }

    /**
     * Parses every row but keeps only those at indexes 0 to 3. The cap counts indexes, not added
     * rows: if row 1 lacks "cl_name" or "lead_action" it is skipped, and rows 0, 2 and 3 give
     * three items.
     */
    private void initData(JSONArray demoDataArray) {
        for (int i = 0; i < demoDataArray.length(); i++) {
            CompetitorData values = new CompetitorData();
            try {
                values.setCompName(demoDataArray.getJSONObject(i).getString("cl_name"));
                values.setCompAction(demoDataArray.getJSONObject(i).getString("lead_action"));
                if (i < 4)
                    competitorData.add(values);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Called once after the loop, so the list redraws a single time for the whole reply.
        competitorAdapter.notifyDataSetChanged();
    }

    @Override
    protected final void setClickListeners() {
        btnReturn.setOnClickListener(this);
    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Fake Lead");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Only btnReturn is wired to this listener, by setClickListeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReturn:
                createReturnLeadDialog();
                break;
        }
    }

    @Override
    public void onItemClickCallback(final int position, int status) {

    }

    /**
     * Builds the return dialog from the reasons already fetched. If the RETURN_REASON reply has
     * not been handled yet, the method returns before anything is shown.
     */
    private void createReturnLeadDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(FakeLeadDetailsActivity.this);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_return_lead, null);
        alert.setView(root);
        alert.setCancelable(true);
        alert.setTitle("Return Lead");

        final Spinner reasonSpinner = (Spinner) root.findViewById(R.id.spinnerReason);
        final Button btnReturnFinal = (Button) root.findViewById(R.id.btnReturnLead);
        final RelativeLayout relativeReason = (RelativeLayout) root.findViewById(R.id.relativeReason);
        if (reasons == null)
            return;

        ArrayAdapter<String> reasonsAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, reasons);
        reasonsAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(reasonsAdapter);

        // The dialog is kept in a field so the confirm button's handler can dismiss it.
        dialog = alert.create();

        if (dialog == null)
            return;

        dialog.show();

        // Tapping anywhere on the reason row opens the spinner's dropdown, so the whole row acts
        // as the picker.
        relativeReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonSpinner.performClick();
            }
        });

        // Confirm closes the dialog first and then sends the return with whatever selectedReason
        // holds at that moment.
        btnReturnFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                performLeadReturn();
            }
        });
        reasonSpinner.setOnItemSelectedListener(this);
    }

    /**
     * position indexes the same reasons array the spinner adapter was built from, so it always
     * fits the array.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedReason = reasons[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Replaces reasons with a new array of the reply's length, in server order, filled from each
     * row's "reason". An empty reply gives a zero-length array rather than null, so the dialog
     * still opens, with an empty spinner.
     */
    private void setTempos(JSONArray data) {
        final int noOfTempos = data.length();
        reasons = new String[noOfTempos];

        if (noOfTempos > 0) {
            for (int i = 0; i < noOfTempos; i++) {
                try {
                    JSONObject jsonObject = data.getJSONObject(i);
                    reasons[i] = jsonObject.getString("reason");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Records the return in analytics even without a network, then, only when online, sends the
     * lead id, client id, customer number and trimmed reason to LEAD_RETURN. It reads leadsData,
     * which is set only when the screen was opened with a lead.
     */
    private void performLeadReturn() {

        Map<String, String> params = new HashMap<>();
        params.put("action", TAG + ":: RETURNING LEAD " + leadsData.getLeadId());
        AppAnalyzer analyzer = new AppAnalyzer(context);
        analyzer.saveAnalytics(params);


        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params_data = new HashMap<>();
            params_data.put("eid", leadsData.getLeadId());
            params_data.put("clientid", SharedPrefUtils.getInstance(context).getString("clientid"));
            params_data.put("mobileNumber", leadsData.getCustomerNumber());
            params_data.put("reason", selectedReason.trim());
            params_data.put("eSendDate", "");

            new NetworkRequestHandler(context, this)
                    .getStringResponse(ApiURLS.LEAD_RETURN,
                            ApiURLS.ApiId.LEAD_RETURN, 1, params_data, null, true);
        }
    }

    /**
     * All three requests made by this screen report here; apiType picks the branch.
     */
    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiType, String response) {

        // For a return, the server message is shown as a toast whatever its success and error
        // flags say.
        if (apiType == ApiURLS.ApiId.LEAD_RETURN) {
            JsonParser jsonParser = new JsonParser(response);
            final int success = jsonParser.getSuccess();
            final int error = jsonParser.getError();
            final String message = jsonParser.getMessage();

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

        } else if (apiType == ApiURLS.ApiId.SAVE_ACTION) {
            // SAVE_ACTION is the id getCompDetails uses for the competitor list; its "data" array
            // is only read when success is 1 and error is 0.
            JsonParser jsonParser = new JsonParser(response);
            final int success = jsonParser.getSuccess();
            final int error = jsonParser.getError();
            final String message = jsonParser.getMessage();


            if (success == 1 && error == 0) {
                JSONObject dataObject = jsonParser.getObjectResponse();

                try {

                    JSONArray dataArray = dataObject.getJSONArray("data");
                    initData(dataArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                testingToast(message, false);

            } else {
                testingToast(message, false);
            }
        } else if (apiType == ApiURLS.ApiId.RETURN_REASON) {
            // The reasons reply follows the same success and error check; a reply without a "data"
            // array leaves reasons as it was.
            JsonParser jsonParser = new JsonParser(response);
            final int success = jsonParser.getSuccess();
            final int error = jsonParser.getError();
            final String message = jsonParser.getMessage();
            if (success == 1 && error == 0) {
                JSONObject dataObject = jsonParser.getObjectResponse();
                try {


                    JSONArray dataArray = dataObject.getJSONArray("data");
                    Logger.info(TAG, "==========DATA::" + dataArray);
                    setTempos(dataArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                testingToast(message, false);

            } else {
                testingToast(message, false);
            }
        }
    }


    @Override
    public void onErrorResponse(ApiURLS.ApiId apiType, String response, int error) {

    }

    /**
     * Requests the competitor rows for a lead only when online and a client id is stored. The path
     * embeds the id, so id "42" asks for "leads/42/clients_list?clientid=" followed by the stored
     * client id.
     */
    public void getCompDetails(String id) {

        if (CommonUtils.isNetworkAvailable(context)) {
            if (SharedPrefUtils.getInstance(context).getString("clientid") != null) {
                String url = "leads/" + id + "/clients_list" +
                        "?clientid=" + SharedPrefUtils.getInstance(context).getString("clientid");
                new NetworkRequestHandler(context, this)
                        .getStringResponse(url,
                                ApiURLS.ApiId.SAVE_ACTION, 0, null, null, false);
            }
        }

    }

    /**
     * Compares the given lead date with now and toggles btnReturn. The text must match "dd MMMM
     * yyyy hh:mm a" with English month names; if it does not parse, the ParseException is caught
     * and the button keeps its current visibility.
     */
    public void getDateTimeDiff(String given_date) {

        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy hh:mm a", Locale.ENGLISH);

        // Now is formatted and parsed back with the same pattern, so both dates drop their seconds
        // and share minute precision.
        String formattedDate = df.format(currentTime);
        Logger.info(TAG, "-----CURRENT-----" + formattedDate);
        Logger.info(TAG, "-----FINAL-----" + given_date);


        try {
            Date date1 = df.parse(formattedDate);
            Date date2 = df.parse(given_date);

            Logger.info(TAG, "-----date1-----" + date1 + "---date2---" + date2);

            //milliseconds
            long different = date1.getTime() - date2.getTime();
            // Absolute value: a lead date 4 hours in the future counts the same as one 4 hours in
            // the past.
            different = Math.abs(different);

            Logger.info(TAG, "-----DIFFERENCE-----" + different);

            long secondsInMilli = 1000;

            // Integer division truncates: 10,799,000 ms (2 h 59 min 59 s) gives 2 and hides the
            // button, 10,800,000 ms gives 3 and shows it, and exactly 24 hours gives 24 and hides
            // it.
            long elapsedHours = different / secondsInMilli / 60 / 60;
            Logger.info(TAG, "-----------HOURS DIFF----------" + elapsedHours);

            // The return button is only offered between 3 and 24 hours after the lead date
            if (elapsedHours >= 3 && elapsedHours < 24) {
                if (btnReturn.getVisibility() == View.GONE)
                    btnReturn.setVisibility(View.VISIBLE);
            } else {
                if (btnReturn.getVisibility() == View.VISIBLE) {
                    btnReturn.setVisibility(View.GONE);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

}
