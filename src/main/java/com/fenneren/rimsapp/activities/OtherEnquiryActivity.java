/*
 * Shows a vertical list of leads of type OTHERS for the stored client id, and opens
 * AddOtherEnquiryActivity from either the floating button or a menu item. onCreate starts
 * tracking, sends the GET request, and builds the empty list and its adapter. The network callback
 * later parses the response's "data" array into LeadsData items, appends them to that same list
 * and notifies the adapter. The activity and the adapter share one list object, so new rows come
 * from filling it in place rather than replacing it.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.LeadsAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the floating button, the item-click target for the adapter and
 * the response listener for the request handler.
 */
public class OtherEnquiryActivity extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {
    //class fields
    private final String TAG = getClass().getSimpleName();
    //ui fields
    private RecyclerView recycler_view;
    private FloatingActionButton fabBook;
    //data assets
    private LeadsAdapter leadsAdapter;
    /**
     * Backing list shared with the adapter; setLeadsData appends to it, and new rows appear only
     * after notifyDataSetChanged.
     */
    private List<LeadsData> leadsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry);
        //data tracking
        startMyActivtiy();
        //get the leads
        getLeads();
        //init
        init();

    }

    /**
     * recycler_view must already be assigned by initViews before this runs, otherwise the
     * setLayoutManager call throws a NullPointerException.
     */
    private void init() {
        leadsData = new ArrayList<>();
        // This activity is passed as the CustomItemClickListener, and onItemClickCallback has an
        // empty body, so tapping a row does nothing here.
        leadsAdapter = new LeadsAdapter(leadsData, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(leadsAdapter);
    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity=this;
    }

    @Override
    protected final void initViews() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        fabBook = (FloatingActionButton) findViewById(R.id.fabBook);
    }

    @Override
    protected final void setClickListeners() {
        // Registers this activity, so taps on the button reach onClick, which dispatches by view
        // id.
        fabBook.setOnClickListener(this);
    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Other enquiries");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onItemClickCallback(int position, int code) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fabBook){
            startNewActivity(currentActivity,AddOtherEnquiryActivity.class);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_other_enquiry, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The menuViewed item opens the same add screen as the floating button and consumes
            // the event; other ids fall through to the superclass.
            case R.id.menuViewed:
                startNewActivity(currentActivity,AddOtherEnquiryActivity.class);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    private void getLeads() {
        // With no network the method returns silently: no request is sent, no message is shown,
        // and the list stays empty.
        if (CommonUtils.isNetworkAvailable(context)) {
            // Relative path whose query carries the stored client id and the fixed type OTHERS;
            // the id is appended without URL encoding.
            String url = "leads?clientid="+ SharedPrefUtils.getInstance(context).getString("clientid") + "&type=OTHERS";
            NetworkRequestHandler requestHandler = new NetworkRequestHandler(context, this);
            // request method 0 (GET)
            requestHandler.getStringResponse(url, ApiURLS.ApiId.OTHER_ENQUIRIES, 0, null, null, true);
        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        if (apiId == ApiURLS.ApiId.OTHER_ENQUIRIES){
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getSuccess();
            int error = jsonParser.getError();
            String message = jsonParser.getMessage();
            // Only status 1 with error 0 counts as success; the server message is shown through
            // testingToast in both branches.
            if ((status == 1) && (error== 0)){
                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    // A missing or non-array "data" throws JSONException, which is only printed,
                    // so the list is left as it was and the toast still follows.
                    setLeadsData(jsonObject.getJSONArray("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                testingToast(message,false);
            }else {
                testingToast(message,false);
            }
        }
    }

    /**
     * Error responses show no message and leave the list unchanged.
     */
    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String response, int code) {

    }

    private void setLeadsData(JSONArray jsonArray) {
        Logger.debug(TAG, "Setting data:: " + jsonArray.length());
        int lengthOfOffersTodays = jsonArray.length();
        // An empty array skips both the loop and the adapter notification.
        if (lengthOfOffersTodays > 0) {
            for (int i = 0; i < lengthOfOffersTodays; i++) {
                JSONObject jsonObject = null;
                try {
                    // Each element is parsed inside its own try, so a bad element is skipped and
                    // the loop goes on; getString throws on a missing key, which drops the whole
                    // element even if earlier fields were already set.
                    jsonObject = jsonArray.getJSONObject(i);
                    LeadsData leadsData_sub = new LeadsData();
                    // Each field is copied only when isValidString accepts it; otherwise the
                    // LeadsData default is left in place.
                    if (CommonUtils.isValidString(jsonObject.getString("u_name")))
                        leadsData_sub.setName(jsonObject.getString("u_name"));
                    if (CommonUtils.isValidString(jsonObject.getString("from_location")))
                        leadsData_sub.setShiftFrom(jsonObject.getString("from_location"));
                    if (CommonUtils.isValidString(jsonObject.getString("to_location")))
                        leadsData_sub.setShiftTo(jsonObject.getString("to_location"));
                    if (CommonUtils.isValidString(jsonObject.getString("id")))
                        leadsData_sub.setLeadId(jsonObject.getString("id"));
                    if (CommonUtils.isValidString(jsonObject.getString("type")))
                        leadsData_sub.setLeadType(jsonObject.getString("type").toLowerCase());
                    if (CommonUtils.isValidString(jsonObject.getString("moving_date")))
                        leadsData_sub.setLeadDate(jsonObject.getString("moving_date"));
                    if (CommonUtils.isValidString(jsonObject.getString("items_list")))
                        leadsData_sub.setComptetors(jsonObject.getString("items_list"));
                    if (CommonUtils.isValidString(jsonObject.getString("phone")))
                        leadsData_sub.setCustomerNumber(jsonObject.getString("phone"));
                    // source and current_status both go to setMessage, so when both pass the
                    // check, current_status wins because it is written last.
                    if (CommonUtils.isValidString(jsonObject.getString("source")))
                        leadsData_sub.setMessage(jsonObject.getString("source"));
                    if (CommonUtils.isValidString(jsonObject.getString("current_status")))
                        leadsData_sub.setMessage(jsonObject.getString("current_status"));
                    // moving_date is read a second time for the shifting date, with "not found" as
                    // the fallback when it fails the check.
                    if (CommonUtils.isValidString(jsonObject.getString("moving_date")))
                        leadsData_sub.setShiftingDate(jsonObject.getString("moving_date"));
                    else
                        leadsData_sub.setShiftingDate("not found");
                    // Numbers rows in descending order: with 3 elements, index 0 gets "3", index 1
                    // gets "2" and index 2 gets "1". An element skipped by the catch still uses up
                    // its number.
                    leadsData_sub.setLeadNo("" + (lengthOfOffersTodays - i));
                    leadsData.add(leadsData_sub);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Logger.debug(TAG, "notifying data:: " + jsonArray.length());
            // A single notification after the loop redraws every row, including any added by an
            // earlier call, because items are appended rather than replaced.
            leadsAdapter.notifyDataSetChanged();
        }
    }
}
