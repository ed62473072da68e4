/*
 * Shows a client's wallet: the credit and debit totals, a list of wallet history rows, and dialogs
 * for adding money and for merging another client into the wallet. Every server call is built the
 * same way: client_id and session_id are read from SharedPrefUtils, the request goes through
 * NetworkRequestHandler with this activity as listener, and a toast replaces it when CommonUtils
 * reports no network. All replies return to onSuccessResponse, which branches on the ApiId to fill
 * views, show the server message, or log out when the login flag is 0. The merge flow depends on
 * call order: the mobile-number lookup must succeed first, because its reply stores insertId,
 * payeeClientId and payeeClientName, which the OTP dialog and the verify request then read.
 */
package com.fenneren.rimsapp.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own date-set, list-item and network listener, and setClickListeners passes it for
 * the button clicks, so every callback below is reached through this one instance.
 */
public class WalletActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, CustomItemClickListener, NetworkResponseListener {

    /**
     * Views are bound by ButterKnife.bind in onCreate and stay null until that call, so nothing
     * that touches them may run earlier.
     */
    @BindView(R.id.btnWallet)
    Button btnWallet;
    @BindView(R.id.btnMerge)
    Button btnMerge;
    @BindView(R.id.btnViewPayee)
    Button btnViewPayee;
    @BindView(R.id.no_data)
    TextView no_data;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * credit_name and debit_name hold the amounts from the WALLET_DATA reply, not names.
     */
    @BindView(R.id.credit_name)
    TextView credit_name;
    @BindView(R.id.debit_name)
    TextView debit_name;

    private final String TAG = this.getClass().getSimpleName();
    private AppAnalyzer appAnalyzer;
    /**
     * This is the backing list shared with walletHistoryAdapter; rows are appended to this same
     * instance, so the adapter only shows them after notifyDataSetChanged.
     */
    private List<WalletHistoryModel> walletData;
    /**
     * Reassigned each time AddWalletDialog opens; onDateSet writes into whichever dialog field was
     * assigned last.
     */
    EditText txnDateInput;
    private WalletHistoryAdapter walletHistoryAdapter;
    /**
     * Shared between requests and replies: walletHistoryId is the wh_id of the row tapped and
     * sent by GetUpdatePayWallet, while insertId, payeeClientId and payeeClientName come from the
     * WALLET_GENERIC_OTP reply and are read by AddOtpDialog and GetMergeOTPVerify. All stay null
     * until those replies arrive.
     */
    String walletHistoryId, insertId, payeeClientId, payeeClientName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Binding must come before init, which sets up recycler_view.
        ButterKnife.bind(this);
        startMyActivtiy();
        init();
        // Both requests are sent together; their replies may arrive in either order, since each
        // updates different views.
        GetWalletData();
        GetWalletHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected final void initContext() {
        // context and currentActivity are read by the adapter, the network handler and
        // startNewActivity, so they must be set before any of those run.
        context = WalletActivity.this;
        currentActivity = WalletActivity.this;
    }

    @Override
    protected final void initViews() {
        appAnalyzer = new AppAnalyzer(context);
    }

    private void init(){
        walletData = new ArrayList<>();
        // The adapter gets this activity as its item click listener, so its row actions arrive in
        // onItemClickCallback.
        walletHistoryAdapter = new WalletHistoryAdapter(walletData, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(walletHistoryAdapter);
    }

    @Override
    protected final void setClickListeners() {
        btnWallet.setOnClickListener(this);
        btnMerge.setOnClickListener(this);
        btnViewPayee.setOnClickListener(this);
    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Wallet");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {

        Logger.info("--onclick--", "-");
        Map<String, String> input = new HashMap<>();
        // Dispatches on the view id; ids other than the three buttons do nothing.
        int i = view.getId();
        if (i == R.id.btnWallet) {
            Logger.info("--onclick--", "--btnWallet--");
            AddWalletDialog();

        } else if (i == R.id.btnMerge) {
            Logger.info("--onclick--", "--btnMerge--");
            AddMergeDialog();

        } else if (i == R.id.btnViewPayee) {
            Logger.info("--onclick--", "--btnViewPayee--");
            startNewActivity(currentActivity, ViewPayeeActivity.class);
        }
    }

    /**
     * Asks for the credit and debit totals; the reply is handled in the WALLET_DATA branch of
     * onSuccessResponse.
     */
    private void GetWalletData() {
        if (CommonUtils.isNetworkAvailable(context)) {

            Map<String, String> input = new HashMap<>();
            input.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            input.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.WALLET_DATA, ApiURLS.ApiId.WALLET_DATA, 1, input, null, true);

        } else showToast(getString(R.string.no_internet_connection), false);

    }

    /**
     * Sends walletHistoryId, the wh_id of the history row whose button was tapped.
     */
    private void GetUpdatePayWallet() {
        if (CommonUtils.isNetworkAvailable(context)) {

            Map<String, String> input = new HashMap<>();
            input.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            input.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            input.put("wh_id", walletHistoryId);

            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.UPDATE_PAY_WALLET, ApiURLS.ApiId.UPDATE_PAY_WALLET, 1, input, null, true);

        } else showToast(getString(R.string.no_internet_connection), false);

    }

    /**
     * Sends a fixed status of 0 with the session fields; the reply is handled in the
     * WALLET_HISTORY branch.
     */
    private void GetWalletHistory() {
        if (CommonUtils.isNetworkAvailable(context)) {

            Map<String, String> input = new HashMap<>();
            input.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            input.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            input.put("status", "0");

            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.WALLET_HISTORY, ApiURLS.ApiId.WALLET_HISTORY, 1, input, null, true);

        } else showToast(getString(R.string.no_internet_connection), false);

    }

    /**
     * First step of the merge flow: sends the typed mobile number, and a successful reply opens
     * the OTP dialog.
     */
    private void GetMergeClient(String mob) {
        if (CommonUtils.isNetworkAvailable(context)) {

            Map<String, String> input = new HashMap<>();
            input.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            input.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            input.put("mobile_no", mob);

            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.WALLET_GENERIC_OTP, ApiURLS.ApiId.WALLET_GENERIC_OTP, 1, input, null, true);

        } else showToast(getString(R.string.no_internet_connection), false);

    }

    /**
     * Second step of the merge flow: payeeClientId and insertId must already be set by the
     * WALLET_GENERIC_OTP reply, so this is only meaningful after GetMergeClient has succeeded.
     */
    private void GetMergeOTPVerify(String otp) {
        if (CommonUtils.isNetworkAvailable(context)) {

            Map<String, String> input = new HashMap<>();
            input.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            input.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            input.put("payee_client_id", payeeClientId);
            input.put("id", insertId);
            input.put("otp", otp);

            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.OTP_VERIFY_MERGE, ApiURLS.ApiId.OTP_VERIFY_MERGE, 1, input, null, true);

        } else showToast(getString(R.string.no_internet_connection), false);

    }

    /**
     * Single callback for every request, with replies told apart only by apiId; an apiId not
     * listed here is ignored.
     */
    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        if (apiId == ApiURLS.ApiId.WALLET_DATA) {

            JsonParser parser = new JsonParser(response);
            int status = parser.getStatus();
            int error = parser.getError();

            // This branch tests getStatus, while the other branches test getSuccess or getLogin.
            if (status == 1 && error == 0) {

                JSONObject data = parser.getObjectResponse();
                try {
                    JSONArray dataArray = data.getJSONArray("data");
                    // Only the first element of data is read; an empty array throws JSONException,
                    // which is logged and leaves the previous text in place.
                    JSONObject jsonObject = dataArray.getJSONObject(0);

                    // An amount that fails isValidString is shown as the text Not Available
                    // instead.
                    if (CommonUtils.isValidString(jsonObject.getString("credit_amount"))) {
                        credit_name.setText(jsonObject.getString("credit_amount"));
                    }
                    else credit_name.setText("Not Available");

                    if (CommonUtils.isValidString(jsonObject.getString("debit_amount"))) {
                        debit_name.setText(jsonObject.getString("debit_amount"));
                    }
                    else debit_name.setText("Not Available");


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else showToast(parser.getMessage(), false);

        } else if (apiId == ApiURLS.ApiId.ADD_WALLET_AMOUNT) {

            JsonParser parser = new JsonParser(response);
            int success = parser.getSuccess();
            int error = parser.getError();
            int login = parser.getLogin();

            // A login value of 0 ends the session and logs the user out; any other value just
            // shows the server's message as is.
            if (login == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();

            } else {
                showToast(parser.getMessage(), false);
            }

        }  else if (apiId == ApiURLS.ApiId.UPDATE_PAY_WALLET) {

            JsonParser parser = new JsonParser(response);
            int success = parser.getSuccess();
            int error = parser.getError();
            int login = parser.getLogin();

            // Handled the same way as ADD_WALLET_AMOUNT: log out on login 0, otherwise show the
            // server message.
            if (login == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();

            } else {
                showToast(parser.getMessage(), false);
            }


        }  else if (apiId == ApiURLS.ApiId.WALLET_HISTORY) {

            JsonParser parser = new JsonParser(response);
            int success = parser.getSuccess();
            int error = parser.getError();

            // On success the rows go to setWalletHistoryData; on failure the no_data label is made
            // visible with a fixed text.
            if (success == 1 && error == 0) {

                JSONObject data = parser.getObjectResponse();
                try {
                    JSONArray dataArray = data.getJSONArray("data");
                    setWalletHistoryData(dataArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                no_data.setVisibility(View.VISIBLE);
                no_data.setText("No Wallet History Available");
                showToast(parser.getMessage(), false);
            }

        }  else if (apiId == ApiURLS.ApiId.WALLET_GENERIC_OTP) {

            JsonParser parser = new JsonParser(response);
            int success = parser.getSuccess();
            int error = parser.getError();
            // insertId is read before the success check, so even a failed reply overwrites it.
            insertId = parser.getKey("insert_id");

            if (success == 1 && error == 0) {

                String s = parser.getMessage();
                JSONObject data = parser.getObjectData();
                try {
                    // The payee comes from a nested data object; cl_id and cl_name are stored
                    // before AddOtpDialog opens, because that dialog reads payeeClientName for its
                    // label.
                    JSONObject jsonObject = data.getJSONObject("data");
                    payeeClientId = jsonObject.getString("cl_id");
                    payeeClientName = jsonObject.getString("cl_name");
                    AddOtpDialog();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The server message is shown after the dialog opens, and is still shown when
                // reading the payee fields throws.
                showToast(s, false);

            } else {
                String s = parser.getMessage();
                // A message that is the literal text null is shown as Client Not Exists.
                if (s.equals("null")) {
                    showToast("Client Not Exists", false);
                }
                else showToast(s, false);
            }

        } else if (apiId == ApiURLS.ApiId.OTP_VERIFY_MERGE) {

            JsonParser parser = new JsonParser(response);
            int success = parser.getSuccess();
            int error = parser.getError();
            int login = parser.getLogin();

            // On login 0 the user is logged out; otherwise the verification result message is
            // shown.
            if (login == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else {
                showToast(parser.getMessage(), false);
            }

        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String response, int errorCode) {
        // Every failed request gets the same toast with its code, so errorCode 500 reads Server
        // Responded 500 Error; no field is reset.
        showToast(MessageFormat.format("Server Responded {0} Error", errorCode), false);
    }

    /**
     * Turns each JSON row into a WalletHistoryModel, appends it to walletData, then refreshes the
     * adapter. Rows are appended and never cleared, so each call adds to what the list already
     * holds.
     */
    private void setWalletHistoryData(final JSONArray dataArray) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                int size = dataArray.length();
                // An empty array skips the loop but still reaches the adapter refresh below.
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        try {
                            JSONObject jsonObject = dataArray.getJSONObject(i);
                            WalletHistoryModel txnHistoryModel = new WalletHistoryModel();

                            // Each field is copied only if isValidString accepts it. getString
                            // throws for a missing key, and the catch then drops that whole row
                            // while the other rows still load.
                            if (CommonUtils.isValidString(jsonObject.getString("w_amount"))) {
                                txnHistoryModel.setAmount(jsonObject.getString("w_amount"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("wpay_date"))) {
                                // The date is passed through CommonUtils.get_date before it is
                                // stored.
                                txnHistoryModel.setTxn_date(CommonUtils.get_date(jsonObject.getString("wpay_date")));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("wmode"))) {
                                txnHistoryModel.setTxn_mode(jsonObject.getString("wmode"));
                            }

                            if (CommonUtils.isValidString(jsonObject.getString("wadded_mode"))) {
                                txnHistoryModel.setAdded_mode(jsonObject.getString("wadded_mode"));
                            }

                            if (CommonUtils.isValidString(jsonObject.getString("wpayment_mode"))) {
                                txnHistoryModel.setTxn_type(jsonObject.getString("wpayment_mode"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("wbank_name"))) {
                                txnHistoryModel.setBank_name(jsonObject.getString("wbank_name"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("wpayment_mode_no"))) {
                                txnHistoryModel.setTxn_Id(jsonObject.getString("wpayment_mode_no"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("wpayment_note"))) {
                                txnHistoryModel.setNote(jsonObject.getString("wpayment_note"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("wtransfer_client"))) {
                                txnHistoryModel.setSupport_client(jsonObject.getString("wtransfer_client"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("wtransfer_amount"))) {
                                txnHistoryModel.setSupport_amount(jsonObject.getString("wtransfer_amount"));
                            }
                            // A wpayment_status of 1 maps to Success, and any other valid value
                            // maps to Failed.
                            if (CommonUtils.isValidString(jsonObject.getString("wpayment_status"))) {
                                if (jsonObject.getString("wpayment_status").equals("1")) {
                                    txnHistoryModel.setPayment_status("Success");
                                }else txnHistoryModel.setPayment_status("Failed");
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("service_id"))) {
                                txnHistoryModel.setService(jsonObject.getString("service_id"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("wh_id"))) {
                                txnHistoryModel.setWh_id(jsonObject.getString("wh_id"));
                                walletHistoryId = jsonObject.getString("wh_id");
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("app_add_status"))) {
                                txnHistoryModel.setApp_add_status(jsonObject.getString("app_add_status"));
                            }

                            walletData.add(txnHistoryModel);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The adapter is notified through runOnUiThread, because views may only be changed
                // on the main thread.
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

    private void sendWalletData(String amt, String mode, String onlineMode, String bank, String txnId, String to_date, String note){
        // With no network nothing is sent, and unlike the other requests no toast is shown.
        if (CommonUtils.isNetworkAvailable(context)) {

            Map<String, String> input = new HashMap<>();
            input.put("w_amount", amt);
            input.put("wpayment_mode", mode);

                if (CommonUtils.isValidString(onlineMode)) {
                    input.put("wpayment_mode_no", onlineMode);
                }
                if (CommonUtils.isValidString(bank)) {
                    input.put("wbank_name", bank);
                }

                input.put("wpayment_mode_no", txnId);


            input.put("wtransact_date", to_date);
            input.put("wpayment_note", note);

            // wrelated_sales, client_id and session_id come from SharedPrefUtils; the reply is
            // handled in the ADD_WALLET_AMOUNT branch.
            input.put("wrelated_sales", SharedPrefUtils.getInstance(context).getString("sales_person"));
            input.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            input.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.ADD_WALLET_AMOUNT, ApiURLS.ApiId.ADD_WALLET_AMOUNT, 1, input, null, true);

        }

    }

    /**
     * Builds the add-money form. Each call inflates a fresh view and reassigns txnDateInput, so
     * the date picker fills this dialog's field.
     */
    private void AddWalletDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        View dialogview = getLayoutInflater().inflate(R.layout.add_wallet_dialog, null);
        build.setView(dialogview);
        build.setTitle("Add Wallet");
        build.setCancelable(true);

        final AlertDialog dialog = build.create();
        Button btn_submit = (Button) dialogview.findViewById(R.id.btnSubmit);
        final EditText edit_amtadd = dialogview.findViewById(R.id.edit_amtadd);
        final EditText edit_txnid = dialogview.findViewById(R.id.edit_txnid);
        txnDateInput = dialogview.findViewById(R.id.edit_txndate);
        final EditText edit_paymntnote = dialogview.findViewById(R.id.edit_paymntnote);
        final LinearLayout layout_type = dialogview.findViewById(R.id.layout_type);
        final LinearLayout layout_bank = dialogview.findViewById(R.id.layout_bank);

        final RadioGroup rg_pay_mode = dialogview.findViewById(R.id.rg_pay_mode);
        final RadioGroup rg_online_mode = dialogview.findViewById(R.id.rg_online_mode);
        final RadioGroup rg_bank_mode = dialogview.findViewById(R.id.rg_bank_mode);

        // Tapping the date field opens a picker; the chosen date comes back through onDateSet.
        txnDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalender();
            }
        });

        rg_pay_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only radio4 shows the online-type and bank sections; any other choice hides
                // both.
                if (checkedId == R.id.radio4) {
                    layout_type.setVisibility(View.VISIBLE);
                    layout_bank.setVisibility(View.VISIBLE);
                }else {
                    layout_type.setVisibility(View.GONE);
                    layout_bank.setVisibility(View.GONE);
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Amount, payment mode, transaction id and date must all pass isValidString, while
                // the note may be empty; if any check fails, the dialog stays open and shows a
                // toast.
                if (CommonUtils.isValidString(edit_amtadd.getText().toString().trim()) && CommonUtils.isValidString(((RadioButton) rg_pay_mode.findViewById(rg_pay_mode.getCheckedRadioButtonId())).getText().toString()) && CommonUtils.isValidString(edit_txnid.getText().toString().trim()) && CommonUtils.isValidString(txnDateInput.getText().toString().trim())) {

                    sendWalletData(edit_amtadd.getText().toString().trim(), ((RadioButton) rg_pay_mode.findViewById(rg_pay_mode.getCheckedRadioButtonId())).getText().toString(),

                            rg_online_mode.getCheckedRadioButtonId() == -1 ? "" : ((RadioButton) rg_online_mode.findViewById(rg_online_mode.getCheckedRadioButtonId())).getText().toString(),

                            rg_bank_mode.getCheckedRadioButtonId() == -1 ? "" : ((RadioButton) rg_bank_mode.findViewById(rg_bank_mode.getCheckedRadioButtonId())).getText().toString(),

                            edit_txnid.getText().toString().trim(),
                            txnDateInput.getText().toString().trim(), edit_paymntnote.getText().toString().trim());
                    // The dialog closes right after sending; the result only shows up later as a
                    // toast from onSuccessResponse.
                    dialog.dismiss();
                } else {
                    showToast("Kindly Fill the Details", false);
                }
            }
        });

        dialog.show();

    }

    private void showCalender() {
        int year;
        int month;
        int day;
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // DatePickerDialog expects a zero-based month
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // The activity is the OnDateSetListener, so the picked date returns to onDateSet; the
        // picker opens on today's date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, WalletActivity.this, year, month, day);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month_of_year, int day_of_month) {
        String month_s;
        // Shifts the zero-based month into 1 to 12 and pads it and the day to two digits: month 0
        // with day 5 becomes year-01-05, and month 10 with day 12 becomes year-11-12.
        month_of_year = month_of_year + 1;
        if (month_of_year < 10) month_s = "0" + String.valueOf(month_of_year);
        else month_s = String.valueOf(month_of_year);
        String date = year + "-" + month_s + "-" + (day_of_month < 10 ? "0" + day_of_month : day_of_month);
        txnDateInput.setText(date);

    }

    /**
     * Step one of the merge: takes a mobile number, passes it on without any check, and closes at
     * once.
     */
    private void AddMergeDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        View dialogview = getLayoutInflater().inflate(R.layout.add_merge_dialog, null);
        build.setView(dialogview);
        build.setTitle("Merge Client to Wallet");
        build.setCancelable(true);

        final AlertDialog dialog = build.create();
        Button btn_submit = (Button) dialogview.findViewById(R.id.btnSubmit);
        final EditText edit_num = dialogview.findViewById(R.id.edit_num);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetMergeClient(edit_num.getText().toString().trim());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Step two of the merge: shows the payee name stored from the lookup reply and sends the typed
     * OTP for verification, closing the dialog at once.
     */
    private void AddOtpDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        View dialogview = getLayoutInflater().inflate(R.layout.add_otp_dialog, null);
        build.setView(dialogview);
        build.setCancelable(true);
        final AlertDialog dialog = build.create();
        Button btn_submit = (Button) dialogview.findViewById(R.id.btnSubmit);
        TextView cl_name = dialogview.findViewById(R.id.cl_name);
        final EditText edit_otp = dialogview.findViewById(R.id.edit_otp);

        cl_name.setText("Client Name : " + payeeClientName);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetMergeOTPVerify(edit_otp.getText().toString().trim());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Returns false, so no navigation item selection is handled here.
        return false;
    }

    @Override
    public void onItemClickCallback(int position, int what) {
        // A what value of 1 sends the pay-wallet update; any other value does nothing.
        if (what == 1) {
            Logger.info("--onclick--", "--btnAddPaymentToWallet--");
            walletHistoryId = walletData.get(position).getWh_id();
            GetUpdatePayWallet();
        }
    }
}
