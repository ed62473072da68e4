/*
 * Shows the current client's ticket history in a vertical list. onCreate binds the views and runs
 * the base setup. init then builds the empty list and its adapter, and a single REQUEST_HISTORY
 * call goes out with the stored client and session ids. The network handler answers through
 * onSuccessResponse or onErrorResponse. On success the response's data array is parsed into
 * RequestListModel rows, which are appended to requestData, the same list the adapter holds, and
 * the adapter is then refreshed. A response not flagged as a success shows the no_data text and
 * the server's message instead.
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
import com.fenneren.rimsapp.adapters.RequestListAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.RequestListModel;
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

public class RequestHistoryActivity extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Overwritten for each parsed row, so once parsing ends it holds whatever id the model
     * returned for the last row that parsed without error.
     */
    String lastRequestId;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.no_data)
    TextView no_data;
    private AppAnalyzer appAnalyzer;
    /**
     * The adapter holds this same list, so rows appear by appending here and notifying the
     * adapter. Nothing in this class ever clears it.
     */
    private List<RequestListModel> requestData;
    private RequestListAdapter requestListAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raiserequestcomplaint);
        // Binding has to happen before init() reads recycler_view, which stays null until bound.
        ButterKnife.bind(this);
        startMyActivtiy();
        // init creates requestData and the adapter, which onSuccessResponse later fills and
        // refreshes.
        init();
        btnreqhistorySubmit();
    }

    private void btnreqhistorySubmit() {
        // Without a connection no request is made and only a toast appears, so the list stays
        // empty.
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            // The REQUEST_HISTORY id passed here is what onSuccessResponse matches on to route the
            // reply.
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.REQUEST_HISTORY, ApiURLS.ApiId.REQUEST_HISTORY, 1, params, null, true);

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
        this.appAnalyzer = new AppAnalyzer(context);
    }

    private void init() {
        requestData = new ArrayList<>();
        requestListAdapter = new RequestListAdapter(requestData, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(requestListAdapter);
    }


    @Override
    protected final void setClickListeners() {

    }

    @Override
    protected final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Ticket History");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<>();
        v.getId();
    }

    @Override
    public void onItemClickCallback(int position, int id) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        // Responses for any other id are ignored.
        if (apiId == ApiURLS.ApiId.REQUEST_HISTORY) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            // A reply counts as a result only when success is 1 and error is 0. For example,
            // success 1 with error 1 falls to the else branch.
            if (success == 1 && error == 0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();


                try {
                    // If the data key is missing or is not an array, a JSONException is thrown. It
                    // is printed and the list is left as it was.
                    setComplaintListData(jsonObject.getJSONArray("data"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                no_data.setVisibility(View.VISIBLE);
                no_data.setText("Ticket History Not Available");
                showToast(jsonParser.getMessage(), false);
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String error, int type) {
        // For example, type 404 gives "Server Responded 404 Error". The error text itself is not
        // shown.
        showToast(MessageFormat.format("Server Responded {0} Error", type), false);
    }

    private void setComplaintListData(final JSONArray array) {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // An empty array skips the loop, but the adapter is still notified below.
                int n = array.length();
                RequestListModel model;
                if (n > 0) {
                    for (int i = 0; i < n; ++i) {
                        try {
                            // Each element is parsed inside its own try. If getString throws for
                            // one missing key, only that row is dropped and the remaining rows
                            // still load.
                            JSONObject object = array.getJSONObject(i);
                            model = new RequestListModel();
                            if (CommonUtils.isValidString(object.getString("cl_name"))) {
                                model.setClient_name(object.getString("cl_name"));
                            }
                            if (CommonUtils.isValidString(object.getString("added_date"))) {
                                // The date text goes through CommonUtils.get_date before it is
                                // stored.
                                model.setDate_added(CommonUtils.get_date(object.getString("added_date")));
                            }
                            if (CommonUtils.isValidString(object.getString("cl_business_name"))) {
                                model.setBus_name(object.getString("cl_business_name"));
                            }
                            if (CommonUtils.isValidString(object.getString("cl_city"))) {
                                model.setCity(object.getString("cl_city"));
                            }
                            if (CommonUtils.isValidString(object.getString("gother_status"))) {
                                // Only the string "1" sets a status ("Approved"). Any other value
                                // leaves request_status unset on the model.
                                if (object.getString("gother_status").equals("1")) {
                                    model.setRequest_status("Approved");
                                }
                            }
                            if (CommonUtils.isValidString(object.getString("greason"))) {
                                model.setReason(object.getString("greason"));
                            }
                            if (CommonUtils.isValidString(object.getString("gservice_tag"))) {
                                model.setService(object.getString("gservice_tag"));
                            }
                            if (CommonUtils.isValidString(object.getString("id"))) {
                                model.setId(object.getString("id"));
                            }
                            lastRequestId = model.getId();
                            if (CommonUtils.isValidString(object.getString("gsales_comment"))) {
                                model.setComment(object.getString("gsales_comment"));
                            }
                            if (CommonUtils.isValidString(object.getString("gpackage_id"))) {
                                model.setPkg_id(object.getString("gpackage_id"));
                            }
                            // Reached only if every getString above succeeded for this element.
                            requestData.add(model);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }

                // The adapter is notified through runOnUiThread so that the view update happens on
                // the UI thread.
                RequestHistoryActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Logger.info(TAG, "=====SIZE=======" + requestData.size());
                        requestListAdapter.notifyDataSetChanged();


                    }
                });
            }
        });
        // run() executes the parsing on the calling thread
        thread.run();

    }

}
