/*
 * Shows a vertical list of load or request rows for one vehicle, fetched from the server. onCreate
 * binds the views, builds the list and adapter in init, then reads a vehicle id and a flag from
 * the intent extras and sends one of two requests. NetworkRequestHandler reports back through
 * onSuccessResponse or onErrorResponse, keyed by ApiId. A successful reply's "data" array is
 * parsed into LoadModel rows, which are appended to the list the adapter already holds before the
 * adapter is notified. Failed or unsuccessful replies show the no_data text and a toast.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.LoadAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.LoadModel;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadActivity extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.no_data)
    TextView no_data;

    private LoadAdapter loadAdapter;
    /**
     * Shared with loadAdapter. Rows from both request types land here and are only ever appended,
     * never replaced or cleared.
     */
    private List<LoadModel> loads;

    private AppAnalyzer appAnalyzer;
    /**
     * Copied from the "flag" extra. It stays null when that extra is absent, and null matches
     * neither branch in onCreate.
     */
    String requestType;
    /**
     * Sent as mv_idr or mvr_idr. It stays null when the "veh_id" extra is missing, so the
     * parameter map then holds a null value.
     */
    String vehicleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_payee);
        // Must run before init, because init dereferences the bound recycler_view.
        ButterKnife.bind(this);
        startMyActivtiy();
        init();
        Map<String, String> details = new HashMap<>();
        // The label is the runtime class's simple name followed by a fixed tag, for example
        // "LoadActivity:: ADD OTHER ENQ".
        details.put("action", TAG + ":: ADD OTHER ENQ");
        new AppAnalyzer(context).saveAnalytics(details);

        // getExtras returns null when the launcher supplied no extras, so the containsKey calls
        // below require a bundle to be present.
        Bundle extras = getIntent().getExtras();
        if(extras.containsKey("veh_id")) {
            vehicleId= extras.getString("veh_id");
        }

        if(extras.containsKey("flag")) {
            requestType= extras.getString("flag");
        }
        // Only flag "2" or "4" triggers a request. Any other value, or no flag, sends nothing and
        // leaves the list empty.
        if("2".equals(requestType)){

            getLoadList();
        }else if("4".equals(requestType)){
            getReqList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initViews() {
        appAnalyzer = new AppAnalyzer(context);
    }

    @Override
    protected final void setClickListeners() {
    }

    @Override
    protected final void initToolbar() {
    }

    /**
     * The adapter holds this same list instance, so rows are added to loads in place and then
     * the adapter is notified, rather than the list being replaced.
     */
    private void init() {
        loads = new ArrayList<>();
        loadAdapter = new LoadAdapter(loads, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(loadAdapter);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onClick(View v) { }

    @Override
    public void onItemClickCallback(int position, int requestCode) { }

    /**
     * Posts the client id and session id from shared preferences plus the vehicle id, and the
     * reply arrives in onSuccessResponse under LOAD_LIST. Without a connection only a toast is
     * shown and nothing is requested.
     */
    private void getLoadList() {
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> param = new HashMap<>();
            param.put("mv_client", SharedPrefUtils.getInstance(context).getString("clientid"));
            param.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            param.put("mv_idr", vehicleId);
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.LOAD_LIST, ApiURLS.ApiId.LOAD_LIST,
                    1, param, null, true);
        } else
            showToast(getString(R.string.no_internet_connection), false);
    }

    /**
     * Same flow as getLoadList, but with the request endpoint and mvr_-prefixed parameter names;
     * the reply is routed by ANOTHER_REQ_LIST.
     */
    private void getReqList() {
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> param = new HashMap<>();
            param.put("mvr_client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            param.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            param.put("mvr_idr", vehicleId);
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.ANOTHER_REQ_LIST, ApiURLS.ApiId.ANOTHER_REQ_LIST,
                    1, param, null, true);
        } else
            showToast(getString(R.string.no_internet_connection), false);
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String message, int responseCode) {
        // Errors from either request show the same placeholder text plus the handler's message.
        no_data.setVisibility(View.VISIBLE);
        no_data.setText("List Not Available");
        showToast(message, false);
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        // Each branch accepts a reply only when success is 1 and error is 0. Otherwise it shows
        // the placeholder and toasts the parser's message.
        if (apiId == ApiURLS.ApiId.LOAD_LIST) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            if (success == 1 && error == 0) {

                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    // A missing or non-array "data" key throws here. The exception is only
                    // printed, so no rows are added and no placeholder is shown.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    setLoadData(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                no_data.setVisibility(View.VISIBLE);
                no_data.setText("List Not Available");
                showToast(jsonParser.getMessage(), false);
            }

        } else if (apiId == ApiURLS.ApiId.ANOTHER_REQ_LIST) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            if (success == 1 && error == 0) {

                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    setRequestData(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {

                no_data.setVisibility(View.VISIBLE);
                no_data.setText("List Not Available");
                showToast(jsonParser.getMessage(), false);
            }

        }
    }


    /**
     * Turns each array element into a LoadModel and appends it to loads. getString throws when a
     * key is absent, so one missing field drops the whole row: with three rows where the second
     * lacks "mvl_date", two rows are added. Fields that fail isValidString keep LoadModel's
     * defaults. Only the added date is reformatted through get_date; the reached date is stored as
     * received.
     */
    private void setLoadData(final JSONArray jsonArray) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            LoadModel data = new LoadModel();
                            if (CommonUtils.isValidString(jsonObject.getString("mvl_source")))
                                data.setSource(jsonObject.getString("mvl_source"));

                            if (CommonUtils.isValidString(jsonObject.getString("mvl_destination")))
                                data.setDestination((jsonObject.getString("mvl_destination")));

                            if (CommonUtils.isValidString(jsonObject.getString("mvl_1bhk_count")))
                                data.setCount_1bhk(jsonObject.getString("mvl_1bhk_count"));

                            if (CommonUtils.isValidString(jsonObject.getString("mvl_2bhk_count")))
                                data.setCount_2bhk(jsonObject.getString("mvl_2bhk_count"));

                            if (CommonUtils.isValidString(jsonObject.getString("mvl_3bhk_count")))
                                data.setCount_3bhk(jsonObject.getString("mvl_3bhk_count"));

                            if (CommonUtils.isValidString(jsonObject.getString("mvl_car_count")))
                                data.setCount_car(jsonObject.getString("mvl_car_count"));

                            if (CommonUtils.isValidString(jsonObject.getString("mvl_bike_count")))
                                data.setCount_bike(jsonObject.getString("mvl_bike_count"));

                            if (CommonUtils.isValidString(jsonObject.getString("mvl_added_date")))
                                data.setCreated_date(CommonUtils.get_date(jsonObject.getString("mvl_added_date")));

                            if (CommonUtils.isValidString(jsonObject.getString("mvl_date")))
                                data.setReached_date(jsonObject.getString("mvl_date"));

                            loads.add(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The adapter is notified even when the array was empty. runOnUiThread executes at
                // once when the caller is already on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // Calling run() instead of start() executes the body on the calling thread, so all rows
        // are added before this method returns.
        thread.run();
    }

    /**
     * Mirrors setLoadData for the request list, reading "mvr_" keys instead of "mvl_".
     */
    private void setRequestData(final JSONArray jsonArray) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            LoadModel data = new LoadModel();
                            if (CommonUtils.isValidString(jsonObject.getString("mvr_source")))
                                data.setSource(jsonObject.getString("mvr_source"));

                            if (CommonUtils.isValidString(jsonObject.getString("mvr_destination")))
                                data.setDestination((jsonObject.getString("mvr_destination")));

                            if (CommonUtils.isValidString(jsonObject.getString("mvr_1bhk_count")))
                                data.setCount_1bhk(jsonObject.getString("mvr_1bhk_count"));

                            if (CommonUtils.isValidString(jsonObject.getString("mvr_2bhk_count")))
                                data.setCount_2bhk(jsonObject.getString("mvr_2bhk_count"));

                            if (CommonUtils.isValidString(jsonObject.getString("mvr_3bhk_count")))
                                data.setCount_3bhk(jsonObject.getString("mvr_3bhk_count"));

                            if (CommonUtils.isValidString(jsonObject.getString("mvr_car_count")))
                                data.setCount_car(jsonObject.getString("mvr_car_count"));

                            if (CommonUtils.isValidString(jsonObject.getString("mvr_bike_count")))
                                data.setCount_bike(jsonObject.getString("mvr_bike_count"));

                            if (CommonUtils.isValidString(jsonObject.getString("mvr_added_date")))
                                data.setCreated_date(CommonUtils.get_date(jsonObject.getString("mvr_added_date")));

                            if (CommonUtils.isValidString(jsonObject.getString("mvr_date")))
                                data.setReached_date(jsonObject.getString("mvr_date"));

                            // Request rows go into the same loads list and adapter as load rows.
                            loads.add(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // Runs synchronously on the calling thread, as in setLoadData.
        thread.run();
    }
}
