/*
 * Lists the client's service records from the request-complaint endpoint and lets a tapped row
 * open the current package screen. onCreate binds views with ButterKnife, wires the adapter to
 * requestData, and then sends the request with the stored client and session ids. On a successful
 * reply, the "data" array is mapped into RaiseRequestListModel items appended to requestData, and
 * the adapter is notified. An empty result or a failed status shows the no-data text.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.RaiseRequestListAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.RaiseRequestListModel;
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

public class RaiseRequestComplaintActivity extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * Holds the service label of the most recently parsed record that had client_services; each
     * such record overwrites it.
     */
    String service;
    private AppAnalyzer appAnalyzer;
    private List<RaiseRequestListModel> requestData;
    private RaiseRequestListAdapter requestListAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.no_data)
    TextView no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raiserequestcomplaint);
        // Binding must precede init, because init uses recycler_view, which is assigned only by
        // ButterKnife here.
        ButterKnife.bind(this);
        startMyActivtiy();
        init();
        RequestComplaint();
    }

    private void RequestComplaint() {
        // Without a network the no-internet string is shown as a toast and no request is sent.
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.REQUEST_COMPLAINT, ApiURLS.ApiId.REQUEST_COMPLAINT,
                    1, params, null, true);
        } else {
            showToast(getString(R.string.no_internet_connection), false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected final void initContext() {
        this.context = this;
        this.currentActivity = this;
    }

    @Override
    protected final void initViews() {
        appAnalyzer = new AppAnalyzer(context);

    }

    private void init() {

        requestData = new ArrayList<>();
        requestListAdapter = new RaiseRequestListAdapter(requestData, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(requestListAdapter);


    }

    @Override
    protected final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Raise Ticket");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected final void setClickListeners() {

    }

    @Override
    public void onClick(View v) {
        final HashMap<String, String> params = new HashMap<>();
        v.getId();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {

        if (apiId == ApiURLS.ApiId.REQUEST_COMPLAINT) {
            JsonParser jsonParser = new JsonParser(response);
            // This endpoint's success flag is read with getSuccess, and only a value of 1 with
            // error 0 leads into parsing.
            int success = jsonParser.getSuccess();
            int errorCode = jsonParser.getError();
            if (success == 1 && errorCode == 0) {
                JSONObject object = jsonParser.getObjectResponse();
                try {
                    JSONArray jsonArray = object.getJSONArray("data");
                    setComplaintListData(jsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This check sees the parsed rows because setComplaintListData does all its
                // parsing before it returns.
                if (requestData.isEmpty()) {
                    no_data.setVisibility(View.VISIBLE);
                    no_data.setText("Data Not Available");
                }

            } else {
                // The "no data" text is shown on a failed status, and also when a successful
                // response yields no records.
                no_data.setVisibility(View.VISIBLE);
                no_data.setText("Data Not Available");
                String message = jsonParser.getMessage();
                showToast(message, false);

            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String errorResponse, int code) {
        showToast(MessageFormat.format("Server Responded {0} Error", code), false);
    }

    private void setComplaintListData(final JSONArray response) {
        // The Runnable walks the array, builds one model per record, and then posts
        // notifyDataSetChanged through runOnUiThread.
        Thread t = new Thread(new Runnable() {


            @Override
            public void run() {


                int length = response.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        try {
                            JSONObject jsonObject = response.getJSONObject(i);
                            RaiseRequestListModel requestListModel = new RaiseRequestListModel();
                            // getString throws for a missing key, so a record lacking any of
                            // cl_name, cl_added_date, cl_business_name, cl_city, client_services
                            // or cl_phone1 is skipped by the catch and never added.
                            if (CommonUtils.isValidString(jsonObject.getString("cl_name"))) {
                                requestListModel.setClient_name(jsonObject.getString("cl_name"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("cl_added_date"))) {
                                requestListModel.setRegister_date(CommonUtils.get_date(jsonObject.getString("cl_added_date")));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("cl_business_name"))) {
                                requestListModel.setBus_name(jsonObject.getString("cl_business_name"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("cl_city"))) {
                                requestListModel.setCity(jsonObject.getString("cl_city"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("client_services"))) {
                                // Service code "1" maps to Moving, "15" to Tempo and "16" to
                                // Cargo. For any other code setService is not called, and the
                                // action text is built from whatever getService returns.
                                if (jsonObject.getString("client_services").equals("1")) {
                                    requestListModel.setService("Moving Service");
                                }
                                if (jsonObject.getString("client_services").equals("15")) {
                                    requestListModel.setService("Tempo Service");
                                }
                                if (jsonObject.getString("client_services").equals("16")) {
                                    requestListModel.setService("Cargo Service");
                                }
                                service = requestListModel.getService();
                                // Example: code "15" gives the action text "View Current Tempo
                                // Service Package".
                                requestListModel.setAction("View Current " + service + " Package");
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("cl_phone1"))) {
                                requestListModel.setMobile(jsonObject.getString("cl_phone1"));
                            }
                            requestData.add(requestListModel);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Logger.info(TAG, "=====SIZE=======" + requestData.size());


                        requestListAdapter.notifyDataSetChanged();
                    }
                });

            }
        });

        // run() executes the Runnable on the calling thread rather than starting a new one, so all
        // parsing finishes before this method returns.
        t.run();

    }

    @Override
    public void onItemClickCallback(int position, int operation) {
        // Operation 1 opens the package screen without passing the row position or its data; other
        // operations do nothing.
        if (operation == 1) {
            startNewActivity(currentActivity, ViewCurrentPackageActivity.class);

        }
    }
}
