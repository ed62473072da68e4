/*
 * Shows a dashboard of TEMPO leads. On creation it reveals the switch row if the stored control
 * details list service_id "1". It then requests the client's TEMPO leads and dashboard data, using
 * the client id kept in shared preferences. Replies arrive in onSuccessResponse keyed by ApiId,
 * which refills the leadsData list behind the adapter, sets the title from the company name, or
 * reacts to the location report. The location toggle starts or stops UpdaterService, stores
 * locationStatus and reports the status to the server, and a failed report turns the toggle back
 * off. Taps on a lead open its details, the profile, mail, notification and support rows open
 * their screens, and the switch moves to UserDashboardLatestActivity.
 */
package com.fenneren.rimsapp.activities.new_design_package;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.BaseActivity;
import com.fenneren.rimsapp.activities.LeadDetailsActivity;
import com.fenneren.rimsapp.activities.MailsActivity;
import com.fenneren.rimsapp.activities.NotificationActivity;
import com.fenneren.rimsapp.activities.SupportActivity;
import com.fenneren.rimsapp.activities.UserProfileActivity;
import com.fenneren.rimsapp.adapters.LeadsAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.services.UpdaterService;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TempoUserDashboardActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener,
        CustomItemClickListener,NetworkResponseListener {
    private final String TAG=getClass().getSimpleName();

    /**
     * Set to this activity in initContext, alongside the inherited context and currentActivity,
     * and used interchangeably with them.
     */
    private Context con;
    private LeadsAdapter leadsAdapter;
    /**
     * This is the same list instance the adapter receives in init, so it is changed in place and
     * each change is followed by notifyDataSetChanged. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<LeadsData> leadsData;
    private RecyclerView recycler_view;
    /**
     * True only between a swipe-to-refresh and the TEMPO_LEADS reply or error. This way the lead
     * load started from onCreate never touches the spinner.
     */
    private boolean refresing=false;
    private ToggleButton locationToggle;
    /**
     * One Intent is used both to start and to stop UpdaterService, so both calls target the same
     * service.
     */
    private Intent intentLocationService;
    private SwipeRefreshLayout tempo_refresh_layout;
    private RelativeLayout relativeSwich;
    private LinearLayout linearProfile,linearMails,linearNotification,linearSupport;
    private SwitchCompat switchBtn;
    private TextView text_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tempo_user_dashboard);
        startMyActivtiy();
        // init has to run before getLeads, which clears leadsData and notifies leadsAdapter, both
        // created in init. checkTempoAccountExistence relies on relativeSwich having already been
        // found by initViews.
        init();
        checkTempoAccountExistence();
        intentLocationService=new Intent(currentActivity, UpdaterService.class);
        // Each request is sent only when the network is available. When offline, the list stays
        // empty and the title keeps its layout text.
        getLeads();
        getNPData();
    }

    /**
     * The switch row is shown when any stored control-details entry has service_id "1", and the
     * loop stops at the first match. If the string is not stored or not a JSON array, or an entry
     * has no service_id, the exception is caught. Entries already read have been checked, and the
     * row keeps its layout visibility.
     */
    private void checkTempoAccountExistence() {
        String control_detailsData= SharedPrefUtils.getInstance(context).getString("cdetails");
        Logger.info(TAG,"accounts::"+control_detailsData);
        try {
            JSONArray jsonArray=new JSONArray(control_detailsData);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                String service_id=jsonObject.getString("service_id");
                Logger.info(TAG,"service type::::"+service_id);
                if(service_id.equals("1")){
                    if(relativeSwich.getVisibility()== View.GONE){
                        relativeSwich.setVisibility(View.VISIBLE);
                    }
                    return ;
                }
            }

        }catch (JSONException|NullPointerException e){
            e.printStackTrace();
        }
    }

    private void init() {
        intentLocationService=new Intent(currentActivity, UpdaterService.class);
        leadsData=new ArrayList<>();
        // The adapter is given this activity as its click listener, which is how taps on a lead
        // reach onItemClickCallback.
        leadsAdapter=new LeadsAdapter(leadsData,context,this);
        recycler_view.setLayoutManager(new LinearLayoutManager(con));
        recycler_view.setAdapter(leadsAdapter);

        //SwipeToRefresh
        tempo_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag tells the TEMPO_LEADS response to hide the spinner. A failed request or
                // a missing network also hides it and clears the flag.
                refresing=true;
                getLeads();
                if(!CommonUtils.isNetworkAvailable(context)){
                    tempo_refresh_layout.setRefreshing(false);
                    refresing=false;
                }
            }
        });
    }

    /**
     * The list is emptied and the adapter notified before any reply, so the screen shows no leads
     * while loading or when offline. The URL is the relative path
     * "leads?type=TEMPO&clientid=<id>", unlike the other two requests, which start from an ApiURLS
     * constant.
     */
    private void getLeads() {
        leadsData.clear();
        leadsAdapter.notifyDataSetChanged();
        if(CommonUtils.isNetworkAvailable(context)){
            String client_id= SharedPrefUtils.getInstance(con).getString("clientid");
            String url= "leads?type=TEMPO&clientid="+client_id;
            new NetworkRequestHandler(context,this).getStringResponse(url,ApiURLS.ApiId.TEMPO_LEADS,0,null,null,true);
        }
    }

    @Override
    protected final void initContext() {
        // All three context fields point at this activity.
        context=this;
        con=this;
        currentActivity=this;
    }

    @Override
    protected final void initViews() {
        // Every view used elsewhere must be found here. A missing id leaves its field null, and
        // the first use of that field throws.
        recycler_view=(RecyclerView)findViewById(R.id.recycler_view);
        locationToggle=(ToggleButton) findViewById(R.id.locationToggle);
        tempo_refresh_layout=(SwipeRefreshLayout) findViewById(R.id.tempo_refresh_layout);
        relativeSwich=(RelativeLayout) findViewById(R.id.relativeSwich);
        switchBtn=(SwitchCompat) findViewById(R.id.switchBtn);
        linearProfile=(LinearLayout) findViewById(R.id.linearProfile);
        linearMails=(LinearLayout) findViewById(R.id.linearMails);
        linearNotification=(LinearLayout) findViewById(R.id.linearNotification);
        linearSupport=(LinearLayout) findViewById(R.id.linearSupport);
        text_title=(TextView) findViewById(R.id.text_title);
    }

    @Override
    protected final void initToolbar() {

    }

    @Override
    protected final void setClickListeners() {
        locationToggle.setOnClickListener(this);
        // Any change of the switch, on or off, opens UserDashboardLatestActivity and finishes this
        // screen, so the switch is never left flipped here.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                startNewActivity(currentActivity, UserDashboardLatestActivity.class);
                finish();
            }
        });
        linearProfile.setOnClickListener(this);
        linearMails.setOnClickListener(this);
        linearNotification.setOnClickListener(this);
        linearSupport.setOnClickListener(this);
    }


    /**
     * Left empty, so a failed Google API connection has no effect on this screen.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onClick(View v) {
        Logger.info(TAG,"v.getId()"+v.getId());
        // Dispatches by view id. The five handled ids match the listeners set in
        // setClickListeners, and any other id is ignored.
        switch (v.getId()) {
            case R.id.linearProfile:
                startNewActivity(currentActivity,UserProfileActivity.class);
                break;
            case R.id.linearMails:
                startNewActivity(currentActivity,MailsActivity.class);
                break;
            case R.id.linearNotification:
                startNewActivity(currentActivity,NotificationActivity.class);
                break;
            case R.id.linearSupport:
                startNewActivity(currentActivity,SupportActivity.class);
                break;
            case R.id.locationToggle:
                Logger.info(TAG,"locationToggle");
                // A ToggleButton flips its checked state before the click listener runs, so
                // isChecked already holds the new state.
                if (locationToggle.isChecked()) {
                    Logger.info(TAG, "Start service button is enabled");
                    SharedPrefUtils.getInstance(context).putBoolean("locationStatus",true);
                    // The service is started only when no instance is found running, which avoids
                    // a second start command to a live service.
                    if(!isMyServiceRunning(UpdaterService.class)){
                        currentActivity.startService(intentLocationService);
                        Logger.info(TAG,"service is going to start...");
                    }
                    // "1" is reported even when the service was already running. A reply other
                    // than success 1 with error 0 unchecks the toggle in onSuccessResponse.
                    updateLocationFlag("1");
                } else if (!locationToggle.isChecked()) {
                    // The service is stopped before the server is told. It therefore stays stopped
                    // even if the report fails or there is no network.
                    currentActivity.stopService(intentLocationService);
                    Logger.info(TAG,"service is going to stop...");
                    Logger.info(TAG, "Start service button is disabled");
                    SharedPrefUtils.getInstance(context).putBoolean("locationStatus",false);
                    updateLocationFlag("0");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClickCallback(int pos, int type) {
        // Only click type 10 opens the details screen, with the lead's id and msg_id.
        if(type == 10){
            Bundle bundle = new Bundle();
            // pos indexes leadsData directly. This is valid because the adapter shows that same
            // list instance.
            bundle.putString("id", leadsData.get(pos).getLeadId());
            bundle.putString("msg_id", leadsData.get(pos).getLeadMsgId());
            startNewActivity(currentActivity,LeadDetailsActivity.class,bundle);
        }
    }
    /**
     * Scans the running services that ActivityManager reports and compares fully qualified class
     * names. It returns false when no entry matches, including when the list is empty.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Sends the status, plus the current local time as updateTime, to ApiURLS.LOCATION + "/" +
     * client id. When offline nothing is sent and no reply comes back, so the toggle and the
     * stored locationStatus keep the values set in onClick.
     */
    private void updateLocationFlag(String status) {
        if(CommonUtils.isNetworkAvailable(context)){
            HashMap<String,String> params=new HashMap<>();
            params.put("status",status);
            params.put("updateTime",currentDate());
            String client_id=SharedPrefUtils.getInstance(context).getString("clientid");
            String url=ApiURLS.LOCATION+"/"+client_id;
            new NetworkRequestHandler(context,this)
                    .getStringResponse(url,ApiURLS.ApiId.LOCATION, 2,params,null,false);
        }
    }
    private String currentDate(){
        // The pattern gives a 24-hour clock to the second, so 2:05:09 in the afternoon becomes
        // 14:05:09 after the date part.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        String myDate = dateFormat.format(cal.getTime());
        return myDate;
    }

    /**
     * The dashboard reply is used here only for the company name shown as the title.
     */
    private void getNPData() {
        if(CommonUtils.isNetworkAvailable(context)){
            String client_id=SharedPrefUtils.getInstance(context).getString("clientid");
            String url= ApiURLS.NON_P_DASHBOARD+"?clientId="+client_id;
            new NetworkRequestHandler(context,this).getStringResponse(url,ApiURLS.ApiId.NON_P_DASHBOARD,0,null,null,false);
        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String result) {
        if(apiId== ApiURLS.ApiId.LOCATION){
            JsonParser locationParser=new JsonParser(result);
            int success_l=locationParser.getSuccess();
            int error_l=locationParser.getError();
            locationParser.getMessage();
            // Any response other than success 1 with error 0 unchecks the toggle. Calling
            // setChecked does not fire an OnClickListener, so the service is stopped and the
            // preference is cleared here.
            if(success_l!=1||error_l!=0){
                if(locationToggle.isChecked()){
                    locationToggle.setChecked(false);
                    currentActivity.stopService(intentLocationService);
                    SharedPrefUtils.getInstance(context).putBoolean("locationStatus",false);
                }
            }
        }else if(apiId == ApiURLS.ApiId.TEMPO_LEADS){
            // The spinner is hidden before the reply is parsed, so a failed or malformed reply
            // still ends the refresh.
            if(refresing){
                if(tempo_refresh_layout.isRefreshing()){
                    tempo_refresh_layout.setRefreshing(false);
                }
                refresing=false;
            }
            Logger.info(TAG,"===========>"+result);
            JsonParser jsonParser=new JsonParser(result);
            int success=jsonParser.getSuccess();
            int error=jsonParser.getError();
            jsonParser.getMessage();
            // Leads are replaced only when success is 1, error is 0 and a "data" array is present.
            // Otherwise the list stays as getLeads left it, which is empty.
            if(success==1&error==0){
                JSONObject jsonObject=jsonParser.getObjectResponse();
                try {
                    JSONArray leadsArray=jsonObject.getJSONArray("data");
                    setLeadsData(leadsArray);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }else if(apiId== ApiURLS.ApiId.NON_P_DASHBOARD){
            JsonParser parser = new JsonParser(result);
            int success = parser.getSuccess();
            int error = parser.getError();
            // Only a reply with success 1 and error 0 reaches setDashboardData. A missing "data"
            // object is caught and logged, and the title is left unchanged.
            if(success == 1 && error == 0){
                JSONObject jsonObject=parser.getObjectResponse();
                try {
                    setDashboardData(jsonObject.getJSONObject("data"));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
    }

    private void setDashboardData(JSONObject jsonObject) {
        try {
            // If cname is missing, getString throws and the title is left unchanged. A value that
            // fails isValidString is also ignored.
            String cname=jsonObject.getString("cname");
            if(CommonUtils.isValidString(cname)){
                text_title.setText(cname);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        leadsAdapter.notifyDataSetChanged();
    }

    private void setLeadsData(JSONArray leadsArray) {
        int length=leadsArray.length();
        // An empty array leaves the list untouched and skips the notify, since getLeads has
        // already cleared it.
        if(length>0){
            leadsData.clear();
            // Every key read below must be present, because getString throws for a missing key.
            // That lead is then dropped while the loop goes on with the rest. Values that fail
            // isValidString stay unset on the LeadsData, except shifting_date, which becomes "not
            // found".
            for(int i=0;i<length;i++){
                try {
                    JSONObject jsonObject=leadsArray.getJSONObject(i);
                    LeadsData leadsData1=new LeadsData();
                    if(CommonUtils.isValidString(jsonObject.getString("name"))){
                        leadsData1.setName(jsonObject.getString("name"));
                    }
                    if(CommonUtils.isValidString(jsonObject.getString("moving_from"))){
                        leadsData1.setShiftFrom(jsonObject.getString("moving_from"));
                    }
                    if(CommonUtils.isValidString(jsonObject.getString("moving_to"))){
                        leadsData1.setShiftTo(jsonObject.getString("moving_to"));
                    }
                    if(CommonUtils.isValidString(jsonObject.getString("id"))){
                        leadsData1.setLeadId(jsonObject.getString("id"));
                    }
                    if(CommonUtils.isValidString(jsonObject.getString("type"))){
                        // The type is lowercased before it is stored, so "TEMPO" is kept as
                        // "tempo".
                        leadsData1.setLeadType(jsonObject.getString("type").toLowerCase());
                    }
                    if(CommonUtils.isValidString(jsonObject.getString("submit_date"))){
                        leadsData1.setLeadDate(jsonObject.getString("submit_date"));
                    }
                    if(CommonUtils.isValidString(jsonObject.getString("comptetors"))){
                        leadsData1.setComptetors(jsonObject.getString("comptetors"));
                    }
                    if(CommonUtils.isValidString(jsonObject.getString("phone"))){
                        leadsData1.setCustomerNumber(jsonObject.getString("phone"));
                    }
                    if(CommonUtils.isValidString(jsonObject.getString("msg_text"))){
                        leadsData1.setMessage(jsonObject.getString("msg_text"));
                    }
                    if(CommonUtils.isValidString(jsonObject.getString("msg_id"))){
                        leadsData1.setLeadMsgId(jsonObject.getString("msg_id"));
                    }
                    if(CommonUtils.isValidString(jsonObject.getString("shifting_date"))){
                        leadsData1.setShiftingDate(jsonObject.getString("shifting_date"));
                    }else{
                        leadsData1.setShiftingDate("not found");
                    }
                    // Numbers count down from the array length. With 3 leads, i = 0, 1, 2 gives
                    // "3", "2", "1". If the lead at i = 1 is dropped, the rows show "3" and "1".
                    leadsData1.setLeadNo(""+(length-i));
                    leadsData.add(leadsData1);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        // A single notify after the loop redraws the list once for all added leads.
        leadsAdapter.notifyDataSetChanged();
        Logger.info(TAG,"-----------------------NOTIFYING ADAPTER---------"+leadsData.size());
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops the location service only when the toggle is off.
        if(!locationToggle.isChecked()){
            currentActivity.stopService(intentLocationService);
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String result, int code) {
        // Only a TEMPO_LEADS error during a swipe refresh is handled here, and it ends the
        // spinner. Other failures, including a failed location report, leave the screen unchanged.
        if(apiId == ApiURLS.ApiId.TEMPO_LEADS && refresing){
            tempo_refresh_layout.setRefreshing(false);
            refresing=false;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returns false for every item, reporting the selection as not handled.
        return false;
    }
}
