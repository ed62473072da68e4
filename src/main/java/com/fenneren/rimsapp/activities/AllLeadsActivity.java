/*
 * Shows the client's leads in a vertical list, and opens other screens from four LinearLayouts and
 * a floating button. onCreate wires the views through the base class and builds the adapter over
 * an empty list. It then requests the leads and logs an "All leads opened" action. The leads reply
 * reaches onSuccessResponse, which parses its "data" array into LeadsData objects appended to the
 * list the adapter holds. Tapping a lead only asks the user to buy a plan, and back must be
 * pressed twice within two seconds to leave.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.NonPremiumLeadsAdapter;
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

public class AllLeadsActivity extends BaseActivity implements CustomItemClickListener,
        NetworkResponseListener {
    private final String TAG = this.getClass().getSimpleName();
    private RecyclerView recycler_view;
    private FloatingActionButton fabPlans;
    private NonPremiumLeadsAdapter leadsAdapter;
    /**
     * Shared with leadsAdapter: setLeadsData appends to this same list and then notifies the
     * adapter, so the list must not be replaced after init.
     */
    private List<LeadsData> leadsData;
    private LinearLayout linearMails;
    private LinearLayout linearProfile;
    private LinearLayout linearNotification;
    private LinearLayout linearSupport;
    /**
     * Time of the last back press in milliseconds; being static, it is kept across instances of
     * this activity within the process.
     */
    private static long back_pressed;
    private static final int TIME_DELAY = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_leads);
        // Order matters: startMyActivtiy sets context and finds the views, which init needs for
        // the RecyclerView, and init must run before getLeads so the adapter exists when the reply
        // is parsed.
        startMyActivtiy();
        init();
        getLeads();
        saveAction();
    }

    private void saveAction() {
        // Nothing is sent when offline, and the reply is dropped by onSuccessResponse since it
        // only handles ALL_LEADS.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("client_id",
                    SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("action", "All leads opened");
            params.put("enq_id","0");
            new NetworkRequestHandler(context,this)
                    .getStringResponse(ApiURLS.SAVE_ACTION,
                            ApiURLS.ApiId.SAVE_ACTION,1,params,
                            null,false);
        }
    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }


    private void init(){
        leadsData = new ArrayList<>();
        leadsAdapter = new NonPremiumLeadsAdapter(leadsData
                ,context,this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(leadsAdapter);
    }


    @Override
    protected final void initViews(){
        recycler_view = findViewById(R.id.recycler_view);
        fabPlans = findViewById(R.id.fabPlans);
        linearMails = findViewById(R.id.linearMails);
        linearProfile = findViewById(R.id.linearProfile);
        linearNotification = findViewById(R.id.linearNotification);
        linearSupport = findViewById(R.id.linearSupport);
    }

    @Override
    protected final void setClickListeners() {
        fabPlans.setOnClickListener(this);
        linearMails.setOnClickListener(this);
        linearProfile.setOnClickListener(this);
        linearNotification.setOnClickListener(this);
        linearSupport.setOnClickListener(this);
    }

    @Override
    protected final void initToolbar(){
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabPlans:
                startNewActivity(currentActivity,PlansListActivity.class);
                break;

            case R.id.linearMails:
                startNewActivity(currentActivity,MailsActivity.class);
                break;

            case R.id.linearNotification:
                startNewActivity(currentActivity,NotificationActivity.class);
                break;

            case R.id.linearProfile:
                startNewActivity(currentActivity,UserProfileActivity.class);
                break;

            case R.id.linearSupport:
                startNewActivity(currentActivity,SupportActivity.class);
                break;
        }
    }


    @Override
    public void onItemClickCallback(int position, int type) {
        // Only type 1 clicks react; any other type is ignored.
        if (type==1) {
            showToast("Purchase a plan to see enquiry",false);
        }
    }

    private void getLeads(){
        // The request goes out only when online and a valid client id is stored; the id travels in
        // the query string, not in a parameter map.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String,String> params = new HashMap<>();
            if( CommonUtils.isValidString(SharedPrefUtils.getInstance(context)
                    .getString("clientid"))){
                String url = "leads?clientid="+SharedPrefUtils.getInstance(context)
                        .getString("clientid");
                new NetworkRequestHandler(context, this)
                        .getStringResponse(url,
                                ApiURLS.ApiId.ALL_LEADS,0,
                                null,null,true);
            }
        }
    }
    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String jsonData) {
        // Replies for other ids, such as the SAVE_ACTION call, are ignored. A reply counts as
        // successful only when success is 1 and error is 0; otherwise the server message is shown
        // as a toast.
        if (apiId==ApiURLS.ApiId.ALL_LEADS) {
            JsonParser parser = new JsonParser(jsonData);
            int success =  parser.getSuccess();
            int error =  parser.getError();
            String message = parser.getMessage();
            if (success == 1 && error == 0) {
                JSONObject response = parser.getObjectResponse();
                try {
                    setLeadsData(response.getJSONArray("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // testingToast only logs, so a successful load shows no message.
                testingToast(message,false);
            }else {
                showToast(message,false);
            }

        }
    }

    private void setLeadsData(JSONArray data) {
        int length = data.length();
        // Entries are appended to what the list already holds; an empty array leaves the list and
        // adapter untouched.
        if (length>0){
            for (int i = 0 ;i<length ; i++){
                try {
                    JSONObject dataObj= data.getJSONObject(i);
                    LeadsData leadsData1 = new LeadsData();
                    // If any of these six keys is missing, getString throws and that whole entry
                    // is skipped, while later entries still load.
                    String name = dataObj.getString("name");
                    String shiftFrom = dataObj.getString("moving_from");
                    String shiftTo = dataObj.getString("moving_to");
                    String leadid = dataObj.getString("id");
                    String leadtype = dataObj.getString("type");
                    String leaddate = dataObj.getString("submit_date");

                    // Fields that fail isValidString stay unset in LeadsData.
                    if(CommonUtils.isValidString(name))
                        leadsData1.setName(dataObj.getString("name"));
                    if(CommonUtils.isValidString(shiftFrom))
                        leadsData1.setShiftFrom(dataObj.getString("moving_from"));
                    if(CommonUtils.isValidString(shiftTo))
                        leadsData1.setShiftTo(dataObj.getString("moving_to"));
                    if(CommonUtils.isValidString(leadid))
                        leadsData1.setLeadId(dataObj.getString("id"));
                    if(CommonUtils.isValidString(leadtype)) {
                        leadsData1.setLeadType((dataObj.getString("type")).toLowerCase());
                    }
                    if(CommonUtils.isValidString(leaddate))
                        leadsData1.setLeadDate(dataObj.getString("submit_date"));
                    // Numbers run downward: with 5 entries, the first gets "5" and the last "1".
                    leadsData1.setLeadNo(""+(length-i));
                    this.leadsData.add(leadsData1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // One notify after the loop refreshes the list once for the whole batch.
            leadsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {

        // A first press at 10000 ms shows the toast; a second at 11500 ms passes because 10000 +
        // 2000 > 11500 and leaves the activity, while a press at 12500 ms would show the toast
        // again.
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit!",
                    Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, including the one that exits.
        back_pressed = System.currentTimeMillis();
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String error , int responseCode) {

    }
}
