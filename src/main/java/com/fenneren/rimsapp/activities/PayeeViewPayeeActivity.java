/*
 * Lists the payees of one client and lets the user open a payee's wallet history, add a wallet
 * amount to a payee, merge a client by mobile number with OTP confirmation, or open the same
 * screen for a payee. onCreate reads client_id from the launching intent and fills the list
 * through a VIEW_PAYEE request. Every server reply comes back through onSuccessResponse, which
 * branches on the ApiId the request was sent with. Row taps arrive in onItemClickCallback with a
 * type code that picks the action and stores the row's client id in selectedClientId for the later
 * requests. The merge flow chains GetMergeClient, the WALLET_GENERIC_OTP reply, AddOtpDialog and
 * GetMergeOTPVerify, passing insertId, payeeClientId and clientName between the steps through
 * fields.
 */
package com.fenneren.rimsapp.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.fenneren.rimsapp.adapters.ViewPayeeAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.ViewPayeeModel;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own date listener, row click listener and network listener, so every picker,
 * row and reply callback lands in this instance.
 */
public class PayeeViewPayeeActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, CustomItemClickListener, NetworkResponseListener {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.no_data)
    TextView no_data;
    /**
     * Rows shown by the recycler view; setViewPayeeData appends to it and onItemClickCallback
     * indexes it by the tapped position, so its order must match what the adapter shows.
     */
    private List<ViewPayeeModel> payeeData;
    private ViewPayeeAdapter viewPayeeAdapter;
    /**
     * Date field of the most recently opened Add Wallet dialog; AddWalletDialog reassigns it and
     * onDateSet writes into it, so a picked date lands in whichever dialog was opened last.
     */
    EditText transactionDateField;
    private AppAnalyzer appAnalyzer;
    /**
     * clientId is the client whose payees are listed; insertId, payeeClientId and clientName are
     * filled by the WALLET_GENERIC_OTP reply and read later by AddOtpDialog and GetMergeOTPVerify.
     */
    String clientId, clientName, insertId, payeeClientId;
    /**
     * selectedClientId stays null until an Add Wallet or Merge tap, and each later request sends
     * the row chosen by the last such tap.
     */
    String selectedClientId, viewPayeeClientId;
    private final String TAG = getClass().getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_payee);
        ButterKnife.bind(this);
        Bundle getBundle = getIntent().getExtras();
        // When the extras lack client_id, clientId stays null and is put into the VIEW_PAYEE
        // request as null.
        if (getBundle.containsKey("client_id")) {
            clientId = getBundle.getString("client_id");
        }

        startMyActivtiy();
        // init must run before GetViewPayeeList, because the reply handler appends to payeeData
        // and refreshes the adapter that init creates; both use context, which initContext
        // assigns.
        init();
        GetViewPayeeList();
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

    @Override
    public void onClick(View v) {

    }


    /**
     * Attaches a vertical list layout and an adapter built over payeeData, with the activity
     * handed to the adapter alongside the list.
     */
    private void init() {
        payeeData = new ArrayList<>();
        viewPayeeAdapter = new ViewPayeeAdapter(payeeData, context, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(viewPayeeAdapter);
    }


    /**
     * Requests the client's payee list with status 1 and the stored session id; the reply is
     * handled under VIEW_PAYEE. Without a network only a toast is shown and the list stays empty.
     */
    private void GetViewPayeeList() {
        if (CommonUtils.isNetworkAvailable(context)) {

            Map<String, String> params = new HashMap<>();
            params.put("client_id", clientId);
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("status", "1");

            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.VIEW_PAYEE, ApiURLS.ApiId.VIEW_PAYEE, 1,
                    params, null, true);

        } else {

            showToast(getString(R.string.no_internet_connection), false);

        }
    }

    /**
     * Replies are told apart only by ApiId, so each request in this class must pass the ApiId its
     * branch below checks.
     */
    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        if (apiId == ApiURLS.ApiId.VIEW_PAYEE) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            // Only success 1 together with error 0 counts as a good reply; any other pair shows
            // the no_data text and the server message.
            if (success == 1 && error == 0) {
                JSONObject objectMsg = jsonParser.getObjectResponse();
                try {
                    JSONArray jsonArray = objectMsg.getJSONArray("data");
                    setViewPayeeData(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                no_data.setVisibility(View.VISIBLE);
                no_data.setText("List Not Available");
                showToast(jsonParser.getMessage(), false);
            }

        } else if (apiId == ApiURLS.ApiId.WALLET_GENERIC_OTP) {

            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            // insertId is read before the success check, so every OTP reply, failed ones included,
            // overwrites it.
            insertId = jsonParser.getKey("insert_id");
            if (success == 1 && error == 0) {
                String message = jsonParser.getMessage();
                JSONObject objectMsg = jsonParser.getObjectData();
                try {
                    JSONObject objectData = objectMsg.getJSONObject("data");
                    payeeClientId = objectData.getString("cl_id");
                    clientName = objectData.getString("cl_name");
                    // The OTP dialog opens only after payeeClientId and clientName are set, since
                    // its name line and the verify request read them; if a key is missing the
                    // dialog is skipped but the message toast below still shows.
                    AddOtpDialog();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast(message, false);
            } else {
                String message = jsonParser.getMessage();
                // A message equal to the text null is shown as Client Not Exists instead.
                if (message.equals("null")) {
                    showToast("Client Not Exists", false);
                } else {
                    showToast(message, false);
                }
            }
        } else if (apiId == ApiURLS.ApiId.OTP_VERIFY_MERGE) {

            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            int login = jsonParser.getLogin();
            // A login value of 0 is treated as an ended session and logs the user out; any other
            // value only shows the server message.
            if (login == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else {
                showToast(jsonParser.getMessage(), false);
            }


        } else if (apiId == ApiURLS.ApiId.ADD_WALLET_AMOUNT) {

            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            int login = jsonParser.getLogin();
            // Handled the same way as the merge verification reply above.
            if (login == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else {
                showToast(jsonParser.getMessage(), false);
            }

        }
    }


    /**
     * Builds one ViewPayeeModel per JSON object and appends it to payeeData. The Runnable is run
     * directly on the calling thread, and only the adapter refresh is posted through
     * runOnUiThread.
     */
    private void setViewPayeeData(final JSONArray jsonArray) {
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                int list_size = jsonArray.length();
                // An empty array adds no rows, but the refresh below still runs.
                if (list_size > 0) {
                    for (int i = 0; i < list_size; i++) {
                        try {
                            JSONObject jOBJ = jsonArray.getJSONObject(i);
                            ViewPayeeModel wallet = new ViewPayeeModel();

                            // getString throws when a key is absent, so a row missing any of these
                            // ten keys is dropped whole in the catch below; a key that is present
                            // but fails isValidString only leaves that model field unset.
                            if (CommonUtils.isValidString(jOBJ.getString("cl_name"))) {
                                wallet.setClient_name(jOBJ.getString("cl_name"));
                            }
                            if (CommonUtils.isValidString(jOBJ.getString("cl_city"))) {
                                wallet.setClient_city(jOBJ.getString("cl_city"));
                            }
                            if (CommonUtils.isValidString(jOBJ.getString("cl_business_name"))) {
                                wallet.setClient_business(jOBJ.getString("cl_business_name"));
                            }
                            if (CommonUtils.isValidString(jOBJ.getString("cl_phone1"))) {
                                wallet.setClient_phone(jOBJ.getString("cl_phone1"));
                            }
                            if (CommonUtils.isValidString(jOBJ.getString("credit_amount"))) {
                                wallet.setCredit_amount(jOBJ.getString("credit_amount"));
                            }
                            if (CommonUtils.isValidString(jOBJ.getString("debit_amount"))) {
                                wallet.setDebit_amount(jOBJ.getString("debit_amount"));
                            }
                            if (CommonUtils.isValidString(jOBJ.getString("cl_id"))) {
                                wallet.setClient_id(jOBJ.getString("cl_id"));
                            }
                            if (CommonUtils.isValidString(jOBJ.getString("wallet_id"))) {
                                wallet.setWallet_Id(jOBJ.getString("wallet_id"));
                            }
                            if (CommonUtils.isValidString(jOBJ.getString("related_id"))) {
                                wallet.setRelated_Id(jOBJ.getString("related_id"));
                            }
                            if (CommonUtils.isValidString(jOBJ.getString("services"))) {
                                wallet.setServices(jOBJ.getString("services"));
                            }
                            payeeData.add(wallet);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is told to redraw once, after all rows have been appended.
                        viewPayeeAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        myRunnable.run();
    }
    /**
     * Asks for a mobile number and starts the merge by sending it with selectedClientId through
     * GetMergeClient; the dialog closes on submit whatever was typed, an empty number included.
     */
    private void AddMergeDialog() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.add_merge_dialog, null);
        alert.setView(mView);
        alert.setTitle("Merge Client to Wallet");
        alert.setCancelable(true);

        final AlertDialog alertDialog = alert.create();
        final Button btnSubmit = (Button) mView.findViewById(R.id.btnSubmit);
        final EditText edit_num = (EditText) mView.findViewById(R.id.edit_num);

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String mobile = edit_num.getText().toString().trim();
                GetMergeClient(mobile);
                alertDialog.dismiss();
            }

        });
        alertDialog.show();
    }

    /**
     * Collects amount, pay mode, online mode, bank, transaction id, date and note for the chosen
     * payee and passes them to sendWalletData.
     */
    private void AddWalletDialog() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.add_wallet_dialog, null);
        alert.setView(mView);
        alert.setTitle("Add Wallet");
        alert.setCancelable(true);

        final AlertDialog alertDialog = alert.create();
        final Button btnSubmit = (Button) mView.findViewById(R.id.btnSubmit);
        final EditText edit_amount = (EditText) mView.findViewById(R.id.edit_amtadd);
        final EditText edit_tranId = (EditText) mView.findViewById(R.id.edit_txnid);
        // Kept in a field rather than a local because onDateSet, a separate callback, writes the
        // chosen date into it.
        transactionDateField = (EditText) mView.findViewById(R.id.edit_txndate);
        final EditText edit_txnnote = (EditText) mView.findViewById(R.id.edit_paymntnote);
        final LinearLayout layout_type = (LinearLayout) mView.findViewById(R.id.layout_type);
        final LinearLayout layout_bank = (LinearLayout) mView.findViewById(R.id.layout_bank);
        final RadioGroup radio_payMode = (RadioGroup) mView.findViewById(R.id.rg_pay_mode);
        final RadioGroup radio_online = (RadioGroup) mView.findViewById(R.id.rg_online_mode);
        final RadioGroup radio_bank = (RadioGroup) mView.findViewById(R.id.rg_bank_mode);

        transactionDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalender();
            }
        });

        radio_payMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The type and bank sections are shown only while radio4 is checked; hiding them
                // leaves their radio groups' checks in place, and those checked values are still
                // passed on submit.
                if (checkedId == R.id.radio4) {
                    layout_type.setVisibility(View.VISIBLE);
                    layout_bank.setVisibility(View.VISIBLE);
                } else {
                    layout_type.setVisibility(View.GONE);
                    layout_bank.setVisibility(View.GONE);
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // getCheckedRadioButtonId() returns -1 when nothing is checked, so that case is
                // tested before findViewById is used. An unchecked radio_online or radio_bank
                // below sends an empty value.
                if (!CommonUtils.isValidString(edit_amount.getText().toString().trim()) || radio_payMode.getCheckedRadioButtonId() == -1 || !CommonUtils.isValidString(
                        ((RadioButton) radio_payMode.findViewById(radio_payMode.getCheckedRadioButtonId())).getText().toString())
                        || !CommonUtils.isValidString(edit_tranId.getText().toString().trim()) || !CommonUtils.isValidString(transactionDateField.getText().toString().trim()))
                {

                    // The note is optional; amount, pay mode, transaction id and date must all be
                    // non-empty before anything is sent.
                    showToast("Kindly Fill the Details", false);
                } else {

                    sendWalletData(edit_amount.getText().toString().trim(),
                            ((RadioButton) radio_payMode.findViewById(radio_payMode.getCheckedRadioButtonId())).getText().toString(),
                            radio_online.getCheckedRadioButtonId() == -1 ? "" : ((RadioButton) radio_online.findViewById(radio_online.getCheckedRadioButtonId())).getText().toString(),
                            radio_bank.getCheckedRadioButtonId() == -1 ? "" : ((RadioButton) radio_bank.findViewById(radio_bank.getCheckedRadioButtonId())).getText().toString(),
                            edit_tranId.getText().toString().trim(),
                            transactionDateField.getText().toString().trim(),
                            edit_txnnote.getText().toString().trim());
                    // The dialog closes only after a passing check, so a failed check keeps the
                    // entries for correction.
                    alertDialog.dismiss();
                }

            }
        });

        alertDialog.show();

    }


    /**
     * Opens the picker at today's date; the choice comes back through onDateSet on this activity.
     */
    private void showCalender() {
        Calendar mCal = Calendar.getInstance();
        int year = mCal.get(Calendar.YEAR);
        // DatePickerDialog expects a zero-based month
        int month = mCal.get(Calendar.MONTH);
        int date = mCal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(this, this, year, month, date);
        DatePicker datePicker = dpd.getDatePicker();

        dpd.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // the picker reports a zero-based month
        int displayMonth = month + 1;
        // Month and day are zero-padded. For example, 5 March 2024 gives "2024-03-05".
        String dateStr = year + "-" + ((displayMonth < 10) ? ("0" + displayMonth) : displayMonth) + "-" + ((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth);
        // Writes into the date field of the Add Wallet dialog opened last.
        transactionDateField.setText(dateStr);
    }

    /**
     * Posts the wallet entry for selectedClientId with the sales person and session id from shared
     * preferences; the reply is handled under ADD_WALLET_AMOUNT. Unlike the other request methods,
     * nothing is shown when there is no network.
     */
    private void sendWalletData(String amount, String paymentMode, String paymentModeNo,
                                String bankName, String referenceNo, String tranctDate, String paymentNote) {
        if (CommonUtils.isNetworkAvailable(context)) {

            HashMap<String, String> params = new HashMap<>();
            params.put("w_amount", amount);
            params.put("wpayment_mode", paymentMode);
            // Empty online mode or bank values are left out of the request.
            if (CommonUtils.isValidString(paymentModeNo))
                params.put("wpayment_mode_no", paymentModeNo);
            if (CommonUtils.isValidString(bankName))
                params.put("wbank_name", bankName);
            // This put replaces any wpayment_mode_no set above, so the request carries the
            // reference number under that key.
            params.put("wpayment_mode_no", referenceNo);
            params.put("wtransact_date", tranctDate);
            params.put("wpayment_note", paymentNote);
            params.put("wrelated_sales", SharedPrefUtils.getInstance(context).getString("sales_person"));
            params.put("client_id", selectedClientId);
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.ADD_WALLET_AMOUNT, ApiURLS.ApiId.ADD_WALLET_AMOUNT, 1,
                    params, null, true);
        }
    }

    /**
     * Sends the mobile number for the selected client; the WALLET_GENERIC_OTP reply stores
     * insert_id and the payee's id and name, then opens AddOtpDialog.
     */
    private void GetMergeClient(String mobileno) {
        if (CommonUtils.isNetworkAvailable(context)) {

            Map<String, String> params = new HashMap<>();
            params.put("client_id", selectedClientId);
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("mobile_no", mobileno);

            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.WALLET_GENERIC_OTP, ApiURLS.ApiId.WALLET_GENERIC_OTP, 1,
                    params, null, true);

        } else {

            showToast(getString(R.string.no_internet_connection), false);

        }
    }

    /**
     * Shows the client name from the OTP reply and sends the entered OTP through
     * GetMergeOTPVerify; the dialog closes on submit whatever was typed.
     */
    private void AddOtpDialog() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.add_otp_dialog, null);
        alert.setView(mView);
        alert.setCancelable(true);

        final AlertDialog alertDialog = alert.create();
        final Button btnSubmit = (Button) mView.findViewById(R.id.btnSubmit);
        final TextView cl_name = (TextView) mView.findViewById(R.id.cl_name);
        final EditText  edit_otp = (EditText) mView.findViewById(R.id.edit_otp);
        cl_name.setText("Client Name : "+clientName);
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String otp = edit_otp.getText().toString().trim();
                GetMergeOTPVerify(otp);
                alertDialog.dismiss();
            }

        });
        alertDialog.show();
    }

    /**
     * Sends the OTP with insertId and payeeClientId from the preceding WALLET_GENERIC_OTP reply,
     * so that reply must have arrived first; another merge started in between overwrites those
     * fields.
     */
    private void GetMergeOTPVerify(String otp) {
        if (CommonUtils.isNetworkAvailable(context)) {

            Map<String, String> params = new HashMap<>();
            params.put("client_id", selectedClientId);
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("payee_client_id", payeeClientId);
            params.put("id", insertId);
            params.put("otp", otp);

            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.OTP_VERIFY_MERGE, ApiURLS.ApiId.OTP_VERIFY_MERGE, 1,
                    params, null, true);

        } else {

            showToast(getString(R.string.no_internet_connection), false);

        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false leaves the menu selection unhandled.
        return false;
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String errorString, int statusCode) {

    }

    @Override
    public void onItemClickCallback(int position, int type) {

        // Type 1 opens wallet history, 2 the Add Wallet dialog, 3 the Merge dialog and 4 this
        // screen for the payee; any other code does nothing.
        switch (type) {
            case 1:
                Bundle getBundle = new Bundle();
                // History opens only for rows whose client id was set, that is, rows whose cl_id
                // passed isValidString.
                if (payeeData.get(position).getClient_id() != null) {
                    getBundle.putString("client_id", payeeData.get(position).getClient_id());
                    startNewActivity(currentActivity, PayeeWalletHistory.class, getBundle);
                }
                break;

            case 2:
                Logger.info("--onclick--", "--btnAddWallet--");
                // The client id is saved before the dialog opens because the request sent from the
                // dialog reads selectedClientId.
                selectedClientId = payeeData.get(position).getClient_id();
                AddWalletDialog();
                break;

            case 3:
                Logger.info("--onclick--", "--btnMerge--");
                selectedClientId = payeeData.get(position).getClient_id();
                AddMergeDialog();
                break;

            case 4:
                Bundle bundle = new Bundle();
                Logger.info("--onclick--", "--btnViewPayee--");
                viewPayeeClientId = payeeData.get(position).getClient_id();
                bundle.putString("client_id", payeeData.get(position).getClient_id());
                // The new instance lists the tapped payee's own payees, since its onCreate reads
                // the client_id put in the bundle.
                startNewActivity(currentActivity,PayeeViewPayeeActivity.class,bundle);
                break;

            default:
                break;
        }

    }


}
