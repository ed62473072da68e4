/*
 * Lets a client pick a support reason from a spinner, type a message, and send both with the
 * stored client id to the support endpoint; the server's reply is then shown as a toast. The
 * spinner choice is kept in selectedSupportType, which submitSupport reads; the first, placeholder
 * entry becomes an empty string so that it is rejected. Submitting and fetching history both use
 * ApiId.SUPPORT. The supportSubmit and supportHistory flags are set just before each request and
 * cleared in onSuccessResponse, and they are what tell the two replies apart.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.ComplaintData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportSupportActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,
        CustomItemClickListener, NetworkResponseListener {


    /**
     * Assigned by ButterKnife.bind in onCreate, so it is null until that call has run.
     */
    @BindView(R.id.spinnerSupportType)
    Spinner spinnerSupportType;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.editSupport)
    EditText editSupport;


    /**
     * Null until the spinner first reports a selection, then either a reason text or an empty
     * string for the placeholder; submitSupport rejects both null and empty.
     */
    String selectedSupportType = null;
    private boolean toggleLayout = false;
    /**
     * Index 0 is a prompt, not a reason, and onItemSelected maps it to an empty string. The other
     * entries are sent verbatim as supporttype, so changing their text changes what the server
     * receives.
     */
    private String[] supportTypes = {"Select Reason","Account related issue", "Leads related issue",
            "Payment related issue", "Package related issue"};
    /**
     * Set just before a submit request and cleared by the next success callback, which is then
     * read as the submit reply.
     */
    private boolean supportSubmit = false;
    /**
     * Set by getSupports and cleared by the next success callback that reaches the history branch.
     */
    private boolean supportHistory = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_newdesign);
        // Must follow setContentView, because the views are looked up in the inflated layout.
        ButterKnife.bind(this);
        startMyActivtiy();
        init();
    }

    /**
     * The adapter keeps the array's order, so spinner positions equal the supportTypes indices
     * used in onItemSelected.
     */
    private void init() {
        ArrayAdapter supportAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, supportTypes);
        supportAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSupportType.setAdapter(supportAdapter);

    }

    private void setData() {
        // Builds ComplaintData samples numbered 1 to 9; the loop stops before 10.
        for (int i = 1; i < 10; i++) {
            ComplaintData complaintData = new ComplaintData();
            complaintData.setComplaint("Complaint " + i);
            complaintData.setComplaintSTatus("Processing");
            complaintData.setRefNo("Ref no: " + i);
        }

    }


    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void setClickListeners() {
        // Passing this works because onClick below dispatches on the view id.
        btnSubmit.setOnClickListener(this);
        spinnerSupportType.setOnItemSelectedListener(this);
    }


    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Supports");
        // The navigation icon closes the screen directly instead of going through
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnSubmit:
                submitSupport();
                break;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Example: choosing "Payment related issue" gives position 3 and stores supportTypes[3].
        // Choosing the prompt at 0 stores an empty string, so submitSupport shows the
        // select-an-issue toast.
        if(position != 0){
            selectedSupportType = supportTypes[position];
        }else {
            selectedSupportType = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Checks the reason, then sends clientid from shared preferences, the trimmed message and the
     * reason. The message itself is not checked, so an empty one is sent as is. With no network
     * nothing is sent and no toast appears.
     */
    private void submitSupport() {

        if (selectedSupportType == null|| selectedSupportType.equalsIgnoreCase("")){
            showToast("Please Select a Issue",false);
        }else {
            if (CommonUtils.isNetworkAvailable(context)) {
                // Raised before the request so that onSuccessResponse treats the SUPPORT reply as
                // a submit result.
                supportSubmit = true;
                HashMap<String, String> map = new HashMap<>();
                String client_id = SharedPrefUtils.getInstance(context).getString("clientid");
                String message = editSupport.getText().toString().trim();

                map.put("clientid", client_id);
                map.put("message", message);
                map.put("supporttype", selectedSupportType);
                NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
                networkRequestHandler.getStringResponse("support", ApiURLS.ApiId.SUPPORT, 1, map, null, true);
            }
        }

    }

    @Override
    public void onItemClickCallback(int position, int action) {

    }


    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {

        // Replies are routed by flag rather than by apiId, because both requests share
        // ApiId.SUPPORT. This branch is checked first and returns, so one callback clears at most
        // one flag.
        if (supportSubmit){
            supportSubmit = false;
            JsonParser parser = new JsonParser(response);
            int success = parser.getSuccess();
            int error = parser.getError();
            String message = parser.getMessage();
            // The server message is shown whatever success and error hold, so the user sees
            // failures as well as confirmations.
            showToast(message,false);
            return;
        }

        if (supportHistory){
            supportHistory = false;
            JsonParser parser = new JsonParser(response);
            int success = parser.getSuccess();
            int error = parser.getError();
            String message = parser.getMessage();
            // History is read only when success is 1 and error is 0. A missing data array is
            // caught and printed, and the message still goes to testingToast.
            if (success == 1 && error == 0) {
                JSONObject object = parser.getObjectResponse();
                try {
                    JSONArray arrayData = object.getJSONArray("data");
                    Logger.info("TAG", "DATA+++++++++++" + arrayData);
                    setSupportHistory(arrayData);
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
     * Only logs the received array; nothing is put on screen.
     */
    private void setSupportHistory(JSONArray arrayData) {

        Logger.info("TAG", "SETTING SUPPORT DATA+++++++++++" + arrayData);

    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String response, int responseCode) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    /**
     * Requests the client's support history from support/<clientid>, for example support/42 for
     * client 42, with an empty map. The supportHistory flag sends the reply to the history branch.
     */
    private void getSupports() {
        if (CommonUtils.isNetworkAvailable(context)) {
            supportHistory = true;
            HashMap<String, String> map = new HashMap<>();
            String url = "support/"+SharedPrefUtils.getInstance(context).getString("clientid");
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(url, ApiURLS.ApiId.SUPPORT, 0, map, null, true);

        }
    }
}
