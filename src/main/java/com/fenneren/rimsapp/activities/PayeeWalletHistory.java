/*
 * Shows a client's wallet transaction history in a vertical list and lets the user send a
 * payment-to-wallet update for one row. onCreate reads the client id from the intent and wires an
 * adapter to the walletData list, then requests the history. The success listener parses the
 * response's "data" array into WalletHistoryModel rows, appends them to that same list and
 * refreshes the adapter. A tap with key 1 stores the row's wh_id in whId and sends the update
 * request; its reply either shows the server message or logs out when the login flag is 0. Both
 * requests name this activity as listener, so onSuccessResponse branches on the ApiId.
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
import com.fenneren.rimsapp.adapters.WalletHistoryAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.WalletHistoryModel;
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

public class PayeeWalletHistory extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {

    @BindView(R.id.recycler_view) RecyclerView recycler_view;
    @BindView(R.id.no_data) TextView no_data;
    /**
     * clientId comes from the "client_id" intent extra and stays null when that extra is absent.
     * whId holds the wh_id of the history row whose button was tapped.
     */
    String clientId, whId;
    /**
     * The adapter built in init holds this same list by reference, so rows appended here appear
     * after notifyDataSetChanged. Assigning a new list instead of adding to this one would leave
     * the adapter showing the old one.
     */
    private List<WalletHistoryModel> walletData;
    private WalletHistoryAdapter walletHistoryAdapter;
    private final String TAG = getClass().getSimpleName();
    private AppAnalyzer appAnalyzer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payee_wallet_history);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("client_id")) {
            clientId = extras.getString("client_id");
        }

        // init must run before GetWalletHistory because the history response appends to walletData
        // and notifies walletHistoryAdapter, and both are created in init.
        startMyActivtiy();
        init();
        GetWalletHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initContext() {
        // Both inherited fields point at this activity; init, the request methods and the toast
        // string lookups all read context.
        context = this;
        currentActivity = this;
    }

    @Override
    protected void initViews() {
        appAnalyzer = new AppAnalyzer(context);
    }

    private void init() {
        walletData = new ArrayList<>();
        walletHistoryAdapter = new WalletHistoryAdapter(walletData, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(walletHistoryAdapter);
    }

    @Override
    protected void setClickListeners() {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Key 1 is the only key handled here, and it sends the pay-wallet update for the tapped row.
     * Any other key is ignored.
     */
    @Override
    public void onItemClickCallback(int position, int key) {
        if (key == 1) {
            Logger.info("--onclick--", "--btnAddPaymentToWallet--");
            // position indexes walletData directly, the same list the adapter draws from, so an
            // adapter position maps to the matching row.
            whId = walletData.get(position).getWh_id();
            GetUpdatePayWallet();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String result) {
        // Data is shown only when success is 1 and error is 0. Any other pair, for example success
        // 1 with error 1, shows the no-data text and the server's message instead.
        if (apiId == ApiURLS.ApiId.WALLET_HISTORY) {
            JsonParser parser = new JsonParser(result);
            int success = parser.getSuccess();
            int error = parser.getError();
            if (success == 1 && error == 0) {
                JSONObject objectResponse = parser.getObjectResponse();
                try {
                    // getJSONArray throws JSONException when "data" is missing or is not an array;
                    // the catch prints the trace and the list stays as it was.
                    JSONArray jsonArray = objectResponse.getJSONArray("data");
                    setWalletHistoryData(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                no_data.setVisibility(View.VISIBLE);
                no_data.setText("No Wallet History Available");
                showToast(parser.getMessage(), false);
            }
        } else
            if (apiId == ApiURLS.ApiId.UPDATE_PAY_WALLET) {
            JsonParser parser = new JsonParser(result);
            parser.getSuccess();
            parser.getError();
            int login = parser.getLogin();
            // A login flag of 0 shows the session-expired string and runs doLogout; any other
            // value only shows the server's message.
            if (login == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else {
                showToast(parser.getMessage(), false);
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String errorMessage, int taskCode) {

    }

    private void setWalletHistoryData(final JSONArray jsonArray) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty array adds no rows but still reaches the adapter refresh below, so the
                // list redraws unchanged and the no-data text is not shown.
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = null;
                        // Each getString throws JSONException when its key is absent, so a single
                        // missing key drops the whole row through the catch while later rows are
                        // still parsed.
                        try {
                            jsonObject = jsonArray.getJSONObject(i);
                            WalletHistoryModel walletHistoryModel = new WalletHistoryModel();

                            // isValidString gates every setter, so a field whose value fails the
                            // check keeps whatever default the model has.
                            if (CommonUtils.isValidString(jsonObject.getString("w_amount")))
                                walletHistoryModel.setAmount(jsonObject.getString("w_amount"));
                            if (CommonUtils.isValidString(jsonObject.getString("wpay_date")))
                                walletHistoryModel.setTxn_date(CommonUtils.get_date(jsonObject.getString("wpay_date")));
                            if (CommonUtils.isValidString(jsonObject.getString("wmode")))
                                walletHistoryModel.setTxn_mode(jsonObject.getString("wmode"));
                            if (CommonUtils.isValidString(jsonObject.getString("wadded_mode")))
                                walletHistoryModel.setAdded_mode(jsonObject.getString("wadded_mode"));
                            if (CommonUtils.isValidString(jsonObject.getString("wpayment_mode"))) {
                                walletHistoryModel.setTxn_type(jsonObject.getString("wpayment_mode"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("wbank_name")))
                                walletHistoryModel.setBank_name(jsonObject.getString("wbank_name"));
                            if (CommonUtils.isValidString(jsonObject.getString("wpayment_mode_no")))
                                walletHistoryModel.setTxn_Id(jsonObject.getString("wpayment_mode_no"));

                            if (CommonUtils.isValidString(jsonObject.getString("wpayment_note")))
                                walletHistoryModel.setNote(jsonObject.getString("wpayment_note"));

                            if (CommonUtils.isValidString(jsonObject.getString("wtransfer_client")))
                                walletHistoryModel.setSupport_client(jsonObject.getString("wtransfer_client"));
                            if (CommonUtils.isValidString(jsonObject.getString("wtransfer_amount")))
                                walletHistoryModel.setSupport_amount(jsonObject.getString("wtransfer_amount"));

                            if (CommonUtils.isValidString(jsonObject.getString("wpayment_status"))) {
                                // A status of "1" becomes "Success"; any other valid value, such
                                // as "0" or "2", becomes "Failed".
                                if (jsonObject.getString("wpayment_status").equals("1"))
                                    walletHistoryModel.setPayment_status("Success");
                                else
                                    walletHistoryModel.setPayment_status("Failed");
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("service_id")))
                                walletHistoryModel.setService(jsonObject.getString("service_id"));
                            if (CommonUtils.isValidString(jsonObject.getString("wh_id"))) {
                                walletHistoryModel.setWh_id(jsonObject.getString("wh_id"));
                                // After parsing, whId holds the wh_id of the last row that had
                                // one, until a tap in onItemClickCallback replaces it.
                                whId = jsonObject.getString("wh_id");
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("app_add_status"))) {
                                walletHistoryModel.setApp_add_status(jsonObject.getString("app_add_status"));
                            }
                            walletData.add(walletHistoryModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // runOnUiThread hands the refresh to the main thread, where notifyDataSetChanged
                // makes the adapter rebind every row from walletData.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(TAG, "=====SIZE=======" + walletData.size());
                        walletHistoryAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).run();
    }

    private void GetWalletHistory() {
        // With no network the request is skipped and only a toast is shown, so the list stays
        // empty.
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> param = new HashMap<>();
            // clientId goes into the map as it is, which is null when the intent had no
            // "client_id" extra. Every history request also sends status "1".
            param.put("client_id", clientId);
            param.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            param.put("status", "1");
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.WALLET_HISTORY, ApiURLS.ApiId.WALLET_HISTORY, 1, param, null, true);
        } else {
            showToast(getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * This sends the client id stored in preferences under "clientid", not the clientId passed in
     * the intent, with the tapped row's whId.
     */
    private void GetUpdatePayWallet() {
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> param = new HashMap<>();
            param.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            param.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            // whId must already hold the tapped row's id, which onItemClickCallback sets just
            // before calling this.
            param.put("wh_id", whId);
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.UPDATE_PAY_WALLET, ApiURLS.ApiId.UPDATE_PAY_WALLET, 1, param, null, true);
        } else {
            showToast(getString(R.string.no_internet_connection), false);
        }
    }
}
