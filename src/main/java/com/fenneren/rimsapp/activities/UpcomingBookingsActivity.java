/*
 * Shows the client's scheduled leads in a vertical list. onCreate sets up an empty list and
 * adapter, requests the leads for the stored client id, and logs a screen-visit action. The
 * SCHEDULE_LEAD reply is parsed by setLeadsData into LeadsData items, which are appended to the
 * leadsData list the adapter displays. Row taps come back through onItemClickCallback, which
 * either opens LeadDetailsActivity or places a phone call and logs each through saveAction.
 * Replies to saveAction arrive in the same callback but are passed over, because only
 * SCHEDULE_LEAD is handled.
 */
package com.fenneren.rimsapp.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.UpcomingBookingsAdapter;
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

public class UpcomingBookingsActivity extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {

    private RecyclerView recycler_view;
    /**
     * The adapter is given this list by reference, so items added here appear after
     * notifyDataSetChanged. It is assigned only in init.
     */
    private List<LeadsData> leadsData;
    private UpcomingBookingsAdapter leadsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_bookings);
        startMyActivtiy();
        // init must come before getLeads, because the reply handler appends to leadsData and
        // notifies leadsAdapter, both of which are created in init.
        init();
        getLeads();
        saveAction("Scheduled leads screen", "");

    }

    /**
     * Reads recycler_view and context, which are assigned in initViews and initContext, so those
     * must have run before this call.
     */
    private void init() {
        leadsData = new ArrayList<>();
        leadsAdapter = new UpcomingBookingsAdapter(leadsData, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(leadsAdapter);

    }

    /**
     * Reports a user action to the server with the client id, a description and the related lead
     * id (empty for screen visits). The SAVE_ACTION reply is not acted on, and nothing is sent
     * when offline.
     */
    private void saveAction(String msg, String id) {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            map.put("action", msg);
            map.put("enq_id", id);
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.SAVE_ACTION, ApiURLS.ApiId.SAVE_ACTION, 1, map, null, false);
        }
    }

    /**
     * Adds ten placeholder leads and refreshes the list. Lead numbers come from string
     * concatenation, so i = 3 gives "31", not 4.
     */
    private void setData() {
        for (int i = 0; i < 10; i++) {
            LeadsData data = new LeadsData();
            data.setName("Name " + i);
            data.setShiftFrom("From " + i);
            data.setShiftTo("To " + i);
            data.setLeadId("");
            data.setLeadNo(i + "1");
            data.setLeadType("Type " + i);
            data.setLeadDate("Date 1");
            leadsData.add(data);
        }
        leadsAdapter.notifyDataSetChanged();
    }


    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initViews() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected final void setClickListeners() {

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Upcoming Bookings");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onItemClickCallback(int position, int action) {
        // Action 1 opens the details screen, passing the whole LeadsData plus its id and msg_id
        // under separate keys; action 2 calls the lead's phone number. Any other action value does
        // nothing.
        switch (action) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putSerializable("lead",leadsData.get(position));
                bundle.putString("id", leadsData.get(position).getLeadId());
                bundle.putString("msg_id", leadsData.get(position).getLeadMsgId());
                startNewActivity(currentActivity, LeadDetailsActivity.class, bundle);
                saveAction("Detail of scheduled lead", leadsData.get(position).getLeadId());
                break;
            case 2:
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + leadsData.get(position).getCustomerNumber()));
                // ACTION_CALL needs CALL_PHONE at runtime. Without it, the permission is requested
                // and this tap places no call, so the user must tap again after granting.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    askForPermission();
                } else {
                    // The call is logged only when it is actually started.
                    saveAction("Call from scheduled leads", leadsData.get(position).getLeadId());
                    startActivity(intent);
                }
                break;
        }

    }

    private void getLeads() {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> map = new HashMap<>();
            // Example: for client id 42 the URL is SCHEDULE_LEAD followed by ?clientid=42. The id
            // travels in the query string, while the map stays empty.
            String url = ApiURLS.SCHEDULE_LEAD + "?clientid=" + SharedPrefUtils.getInstance(context).getString("clientid");
            NetworkRequestHandler handler = new NetworkRequestHandler(context, this);
            handler.getStringResponse(url, ApiURLS.ApiId.SCHEDULE_LEAD, 0, map, null, true);
        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {

        // Only the leads reply is handled here; saveAction replies share this listener and are
        // passed over.
        if (apiId == ApiURLS.ApiId.SCHEDULE_LEAD) {
            JsonParser parser = new JsonParser(response);
            int success = parser.getSuccess();
            int error = parser.getError();
            String message = parser.getMessage();
            // Items are read only when success is 1 and error is 0; the message goes to
            // testingToast in both branches.
            if (success == 1 && error == 0) {
                JSONObject object = parser.getObjectResponse();
                try {
                    JSONArray arrayData = object.getJSONArray("data");
                    setLeadsData(arrayData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                testingToast(message, false);
            } else {
                testingToast(message, false);
            }
        }
    }

    /**
     * Each array element becomes one LeadsData appended to leadsData. Nothing is cleared first, so
     * a second call adds to the earlier items.
     */
    private void setLeadsData(JSONArray arrayData) {

        int dataLength = arrayData.length();
        if (dataLength > 0) {
            for (int i = 0; i < dataLength; i++) {
                try {
                    JSONObject object = arrayData.getJSONObject(i);
                    LeadsData data = new LeadsData();
                    // getString throws JSONException when a key is absent; the catch below then
                    // drops the whole element and the loop moves on. Keys that are present but
                    // fail isValidString just leave that field unset.
                    if (CommonUtils.isValidString(object.getString("name"))) {
                        data.setName(object.getString("name"));
                    }
                    if (CommonUtils.isValidString(object.getString("moving_from"))) {
                        data.setShiftFrom(object.getString("moving_from"));
                    }
                    if (CommonUtils.isValidString(object.getString("moving_to"))) {
                        data.setShiftTo(object.getString("moving_to"));
                    }
                    if (CommonUtils.isValidString(object.getString("id"))) {
                        data.setLeadId(object.getString("id"));
                    }
                    // optString returns an empty string for a missing msg_id, so this key alone
                    // can be absent without the element being dropped.
                    data.setLeadMsgId(object.optString("msg_id"));

                    if (CommonUtils.isValidString(object.getString("type"))) {
                        data.setLeadType(object.getString("type"));
                    }
                    if (CommonUtils.isValidString(object.getString("moving_date"))) {
                        data.setLeadDate(object.getString("moving_date"));
                    }
                    if (CommonUtils.isValidString(object.getString("phone"))) {
                        data.setCustomerNumber(object.getString("phone"));
                    }
                    if (CommonUtils.isValidString(object.getString("message"))) {
                        data.setMessage(object.getString("message"));
                    }
                    if (CommonUtils.isValidString(object.getString("shifting_date"))) {
                        data.setShiftingDate(object.getString("shifting_date"));
                    } else {
                        // Fallback text used when shifting_date fails isValidString.
                        data.setShiftingDate("not found");
                    }
                    // Numbers count down from the array length: with 4 items, the first gets "4"
                    // and the last "1".
                    data.setLeadNo(String.valueOf(dataLength - i));
                    leadsData.add(data);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // One refresh after the loop; with an empty array the adapter is not notified.
            leadsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String response, int responseCode) {

    }
}
