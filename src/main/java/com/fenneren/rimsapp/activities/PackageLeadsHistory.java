/*
 * Shows the leads delivered for one package, whose id arrives as the "pid" intent extra. onCreate
 * reads that id, sets up the list and requests the leads; the reply reaches onSuccessResponse, and
 * setLeadsData turns it into LeadsData rows. Those rows go into newLeadsData, which the adapter
 * displays, and are also copied into leadsData, which keeps the full set. When FiltersActivity
 * returns patterns, applyFilter rebuilds newLeadsData from leadsData. Row callbacks either open
 * the lead's details or place a phone call to the customer.
 */
package com.fenneren.rimsapp.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.PackageHistoryLeadAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row actions arrive through CustomItemClickListener. Replies to both requests this screen sends
 * arrive through NetworkResponseListener and are told apart by their ApiId.
 */
public class PackageLeadsHistory extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * Request code sent with the FiltersActivity launch and matched again in onActivityResult, so
     * that only that screen's result triggers filtering.
     */
    private final int FILTER_ACTIVITY = 12345;
    private FloatingActionButton fabFilter;
    private RecyclerView recycler_view;
    private PackageHistoryLeadAdapter PackageHistoryLeadAdapter;
    /**
     * Unfiltered copy of every loaded lead; applyFilter always reads from this list, never from
     * the displayed one.
     */
    private List<LeadsData> leadsData;
    /**
     * The list instance the adapter holds, so it is only ever changed in place (add, clear,
     * addAll) and never reassigned.
     */
    private List<LeadsData> newLeadsData;
    private String packageId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leads);
        packageId = getIntent().getExtras().getString("pid");
        startMyActivtiy();
        // init uses recycler_view, which only initViews assigns, so it must run after
        // startMyActivtiy.
        init();

        getLeads(packageId);

        // Logs that this screen was opened; "0" stands in the enquiry-id slot because no lead is
        // involved yet.
        saveAction("package history Leads Listing", "0");


        Map<String, String> params = new HashMap<>();
        params.put("action", TAG + ":: PKG LEADS OPENED");
        AppAnalyzer appAnalyzer = new AppAnalyzer(context);
        appAnalyzer.saveAnalytics(params);
    }

    @Override
    protected void initContext() {
        context = this;
        currentActivity = this;
    }


    private void init() {

        leadsData = new ArrayList<>();
        newLeadsData = new ArrayList<>();

        // The adapter keeps a reference to newLeadsData, so later edits to that list appear after
        // notifyDataSetChanged.
        PackageHistoryLeadAdapter = new PackageHistoryLeadAdapter(newLeadsData, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        recycler_view.setAdapter(PackageHistoryLeadAdapter);

    }

    @Override
    protected void initViews() {
        recycler_view = findViewById(R.id.recycler_view);
        fabFilter = findViewById(R.id.fabFilter);

    }

    @Override
    protected void setClickListeners() {
        fabFilter.setOnClickListener(this);
    }

    @Override
    protected void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Package Leads");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabFilter:
                startActivityForResult(new Intent(currentActivity, FiltersActivity.class), FILTER_ACTIVITY);
                break;
        }
    }

    /**
     * Positions index newLeadsData, the list the adapter shows.
     */
    @Override
    public void onItemClickCallback(int position, int action) {
        Map<String, String> params;
        // Action 1 opens the lead and action 3 calls the customer; any other action code does
        // nothing.
        switch (action) {
            case 1:
                params = new HashMap<>();
                params.put("action", TAG + ":: LEAD CLICKED " + newLeadsData.get(position).getLeadId());
                AppAnalyzer appAnalyzer11 = new AppAnalyzer(context);
                appAnalyzer11.saveAnalytics(params);

                Bundle bundle = new Bundle();
                // The click is logged even when the lead has no id, but the details screen opens
                // only when an id is present.
                if (newLeadsData.get(position).getLeadId() != null) {
                    bundle.putString("id", newLeadsData.get(position).getLeadId());
                    bundle.putString("msg_id", newLeadsData.get(position).getLeadMsgId());
                    startNewActivity(currentActivity, LeadDetailsActivity.class, bundle);
                }
                break;
            case 3:
                AppAnalyzer appAnalyzer1 = new AppAnalyzer(context);

                appAnalyzer1.saveAction("Called", newLeadsData.get(position).getLeadId());
                appAnalyzer1.saveLeadAction("4", newLeadsData.get(position).getLeadId(), newLeadsData.get(position).getLeadMsgId());


                params = new HashMap<>();
                params.put("action", TAG + ":: LEAD CALL " + newLeadsData.get(position).getLeadId());
                appAnalyzer1.saveAnalytics(params);

                Intent intentCall = new Intent(Intent.ACTION_CALL);
                intentCall.setData(Uri.parse("tel:" + newLeadsData.get(position).getCustomerNumber()));// Set the Data of the Intent
                // ACTION_CALL needs CALL_PHONE at runtime; without it the call is not placed, and
                // askForPermission runs instead.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intentCall);
                } else {
                    askForPermission();
                }
                break;
        }

    }

    private void getLeads(String pid) {
        if (CommonUtils.isNetworkAvailable(context)) {
            // For clientid 42 and pid 7, the query becomes "leads?clientid=42&type=R&pid=7".
            String parameters = "leads?clientid=" + SharedPrefUtils.getInstance(context).getString("clientid") + "&type=R" + "&pid=" + pid;
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(parameters, ApiURLS.ApiId.CLIENT_LEADS, 0, null, null, true);
        }
    }


    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String result) {
        // SAVE_ACTION replies from saveAction also land here and are ignored by this check.
        if (apiId == ApiURLS.ApiId.CLIENT_LEADS) {
            JsonParser jsonParser = new JsonParser(result);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            String msg = jsonParser.getMessage();

            // Rows are parsed only when success is 1 and error is 0; the server message is passed
            // to testingToast either way.
            if (success == 1 && error == 0) {
                JSONObject objectResponse = jsonParser.getObjectResponse();
                try {
                    setLeadsData(objectResponse.getJSONArray("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                testingToast(msg, false);
            } else {
                testingToast(msg, false);
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String result, int status) {

    }

    /**
     * Appends one LeadsData per JSON element to newLeadsData without clearing it first, then
     * copies the batch into leadsData.
     */
    private void setLeadsData(JSONArray jsonArray) {
        Logger.info("TAG", "---------" + jsonArray);
        int j = jsonArray.length();
        // An empty array adds nothing and skips the adapter refresh.
        if (j > 0) {
            for (int i = 0; i < j; i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LeadsData ld = new LeadsData();
                    // getString throws when a key is absent, so a lead missing any of these keys
                    // is dropped by the catch below; a present but invalid value just leaves that
                    // field unset.
                    if (CommonUtils.isValidString(jsonObject.getString("name")))
                        ld.setName(jsonObject.getString("name"));
                    if (CommonUtils.isValidString(jsonObject.getString("moving_from")))
                        ld.setShiftFrom(jsonObject.getString("moving_from"));
                    if (CommonUtils.isValidString(jsonObject.getString("moving_to")))
                        ld.setShiftTo(jsonObject.getString("moving_to"));
                    if (CommonUtils.isValidString(jsonObject.getString("id")))
                        ld.setLeadId(jsonObject.getString("id"));
                    if (CommonUtils.isValidString(jsonObject.getString("type")))
                        ld.setLeadType(jsonObject.getString("type").toLowerCase());
                    if (CommonUtils.isValidString(jsonObject.getString("submit_date")))
                        ld.setLeadDate(CommonUtils.get_date(jsonObject.getString("submit_date")));
                    if (CommonUtils.isValidString(jsonObject.getString("comptetors")))
                        ld.setComptetors(jsonObject.getString("comptetors"));
                    if (CommonUtils.isValidString(jsonObject.getString("phone")))
                        ld.setCustomerNumber(jsonObject.getString("phone"));
                    if (CommonUtils.isValidString(jsonObject.getString("msg_text")))
                        ld.setMessage(jsonObject.getString("msg_text"));
                    if (CommonUtils.isValidString(jsonObject.getString("msg_id")))
                        ld.setLeadMsgId(jsonObject.getString("msg_id"));
                    // Numbers count down from the array length: with 3 elements, they get "3", "2"
                    // and "1". An element dropped by the catch still uses up its number.
                    final String leadno = "" + (j - i);
                    ld.setLeadNo(leadno);
                    newLeadsData.add(ld);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // leadsData is filled on a separate thread, so a filter right after loading may still
            // see it partly or fully empty.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    leadsData.addAll(newLeadsData);
                }
            }).start();

            PackageHistoryLeadAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen leaves the list as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FILTER_ACTIVITY:
                    Bundle bundle = data.getExtras();
                    // Unchecked cast; FiltersActivity must put a List of String under
                    // "filterData".
                    List<String> filterList = (List) bundle.getSerializable("filterData");
                    applyFilter(filterList);
                    break;
            }
        }
    }

    /**
     * Keeps every lead from leadsData whose type or date contains any of the patterns, in the
     * original order. An empty pattern list matches nothing, so the list is emptied and "Results
     * not found" is shown. The type test uses the pattern unchanged, so it can only match a
     * lowercase pattern, while the date test lowercases and trims it: " Hot " can match a date but
     * never the type "hot".
     */
    private void applyFilter(List<String> filterList) {

        List<LeadsData> source = new ArrayList<>();
        for (LeadsData n : leadsData) {
            Logger.info(TAG,"date::"+n.getLeadDate());
            for (String pattern : filterList) {
                // A lead is added once, for the first pattern it matches.
                if (n.getLeadType().toLowerCase().contains(pattern) ||
                        n.getLeadDate().toLowerCase().contains(pattern.toLowerCase().trim())) {
                    source.add(n);
                    break;
                }
            }
        }
        Logger.info(TAG, "FILTERED LIST::" + source);

        // Clearing and refilling, rather than assigning source, keeps the list object that the
        // adapter holds.
        newLeadsData.clear();
        newLeadsData.addAll(source);
        if (newLeadsData.size() <= 0) {
            showToast("Results not found", false);
        }
        PackageHistoryLeadAdapter.notifyDataSetChanged();

    }


    /**
     * Posts one screen or lead action with the stored client id; with no network it is silently
     * skipped.
     */
    private void saveAction(String action, String leadId) {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("action", action);
            params.put("enq_id", leadId);
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.SAVE_ACTION, ApiURLS.ApiId.SAVE_ACTION, 1, params, null, false);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // No navigation menu items are handled here.
        return false;
    }
}
