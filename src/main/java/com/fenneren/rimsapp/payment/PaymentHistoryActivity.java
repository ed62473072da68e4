/*
 * Shows the user's payment history in a vertical list. onCreate builds an empty list and its
 * adapter, then requests the payments for the stored client, session and service ids. On a
 * successful reply, each array element is turned into a PaymentModel and appended to that same
 * list object, after which the adapter is told the data changed; an empty or absent array shows
 * the no-data text instead. When no client id is stored the user is logged out, and when the
 * network is unavailable nothing is requested and no message is shown.
 */
package com.fenneren.rimsapp.payment;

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
import com.fenneren.rimsapp.activities.BaseActivity;
import com.fenneren.rimsapp.adapters.PaymentsAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.PaymentModel;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistoryActivity extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.no_data)
    TextView no_data;

    /**
     * The adapter holds this list object itself, so appending to it and notifying refreshes the
     * rows; assigning a new list here would leave the adapter on the old one.
     */
    private List<PaymentModel> payments;
    private PaymentsAdapter paymentsAdapter;
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        ButterKnife.bind(this);
        startMyActivtiy();
        init();
        // init must run before getPayments because the response handler appends to payments and
        // notifies the adapter created in init.
        getPayments();
    }

    @Override
    protected void initContext() {
        context = this;
        currentActivity = this;
    }

    @Override
    protected void initViews() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void setClickListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    private void init(){
        payments = new ArrayList<>();
        paymentsAdapter = new PaymentsAdapter(payments, context, this);
        // Vertical, non-reversed layout, so the first array element appears at the top.
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        recycler_view.setAdapter(paymentsAdapter);
    }

    @Override
    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Payment History");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onItemClickCallback(int position, int status) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    private void getPayments() {
        Logger.info(TAG, "===========Payment processing");
        if (CommonUtils.isNetworkAvailable(context)) {
            // Only the client id is checked; session and service ids are sent as stored, and a
            // missing client id logs the user out instead of sending a request.
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(context).getString("clientid"))) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                hashMap.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                hashMap.put("service_id", SharedPrefUtils.getInstance(context).getString("service_selected"));
                new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.PAYMENT, ApiURLS.ApiId.PAYMENT, 1,hashMap, null, true);
            } else {
                doLogout();
            }
        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId _apiId, String response) {
        if (_apiId == ApiURLS.ApiId.PAYMENT) {
            JsonParser parser = new JsonParser(response);
            int success_status = parser.getSuccess();
            int error = parser.getError();
            // Both success 1 and error 0 are needed to read the data; any other pair shows the
            // server's message, and no login flag is checked here.
            if (success_status == 1 && error == 0) {
                JSONArray dataArray = parser.getArrayData();
                // A null array and a zero-length array both count as no history.
                if (dataArray != null && dataArray.length() > 0) {
                    setPackageData(dataArray);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                    no_data.setText("No Payment History Available");
                }

            } else {
                showToast(parser.getMessage(), false);
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId _apiId, String response, int method) {
        // Shows only the method number, for example "Server responded with 1 Error." for 1, and
        // the list keeps whatever it already holds.
        showToast(MessageFormat.format("Server responded with {0} Error.", method), false);
    }

    /**
     * Turns each JSON element into a PaymentModel, appends it to payments, then notifies the
     * adapter on the UI thread.
     */
    private void setPackageData(final JSONArray jsonArray) {

        // Only logs whether the list view is gone; the result does not change what follows.
        if (recycler_view.getVisibility() == View.GONE) {
            Logger.info(TAG, "----------VISIBILITY STATUS FALSE----");
        } else {
            Logger.info(TAG, "----------VISIBILITY STATUS TRUE----");
        }
        Thread uiThread = new Thread(new Runnable() {
            @Override
            public void run() {
                PaymentModel plandata;
                int jsonArraySize = jsonArray.length();

                for (int i = 0; i < jsonArraySize; i++) {
                    plandata = new PaymentModel();
                    JSONObject jsonObject;
                    try {
                        jsonObject =jsonArray.getJSONObject(i);

                        // Values that fail isValidString leave the model field unset. getString
                        // throws JSONException for a missing key, which ends the reads for this
                        // element while the partly filled model is still added below; an element
                        // lacking payment_status, for example, keeps its id, transaction id and
                        // amount but gets no status, date, package name, purpose or mode.
                        if (CommonUtils.isValidString(jsonObject.getString("package_id"))) {
                            plandata.setId(jsonObject.getString("package_id"));
                        }
                        if (CommonUtils.isValidString(jsonObject.getString("payment_mode_no"))) {
                            plandata.setTxnId(jsonObject.getString("payment_mode_no"));
                        }
                        if (CommonUtils.isValidString(jsonObject.getString("lead_amount"))) {
                            plandata.setAmount(jsonObject.getString("lead_amount"));
                        }
                        if (CommonUtils.isValidString(jsonObject.getString("payment_status"))) {
                            plandata.setStatus(jsonObject.getString("payment_status"));
                        }
                        if (CommonUtils.isValidString(jsonObject.getString("payment_date"))) {
                            // The date is passed through CommonUtils.get_date before storing,
                            // unlike the other fields, which are kept as received.
                            plandata.setDate(CommonUtils.get_date(jsonObject.getString("payment_date")));
                        }
                        if (CommonUtils.isValidString(jsonObject.getString("package_name"))) {
                            plandata.setPackage_name(jsonObject.getString("package_name"));
                        }
                        if (CommonUtils.isValidString(jsonObject.getString("payment_for"))) {
                            plandata.setPayment_for(jsonObject.getString("payment_for"));
                        }
                        if (CommonUtils.isValidString(jsonObject.getString("payment_mode"))) {
                            plandata.setPayment_mode(jsonObject.getString("payment_mode"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs once per element, including ones that threw, so the list grows by
                    // exactly jsonArraySize entries per call.
                    payments.add(plandata);

                }
                // The notification goes through runOnUiThread because RecyclerView adapter changes
                // must be made on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(TAG, "=====SIZE=======" + payments.size());
                        paymentsAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        uiThread.run();
    }
}
