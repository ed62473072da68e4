/*
 * Shows the logged-in client's payees in a list and lets the user open a payee's wallet history or
 * details, add a wallet amount, or merge a client by mobile number and OTP. onCreate binds views,
 * builds the adapter over payeeData and requests the payee list. Each request passes this activity
 * as its listener, and onSuccessResponse branches on the ApiId to handle the reply. Row taps
 * arrive in onItemClickCallback, which stores selectedClientId before opening a dialog, so the
 * wallet and merge requests need a tap first. Merging takes two steps: the OTP request's reply
 * fills insertId, payeeClientId and clientName, which the OTP dialog and the verify request then
 * read.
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

public class ViewPayeeActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, CustomItemClickListener, NetworkResponseListener {

    private final String TAG = getClass().getSimpleName();
    private AppAnalyzer appAnalyzer;
    /**
     * Set each time the wallet dialog opens; onDateSet writes the picked date into whichever field
     * was stored here last.
     */
    EditText dateField;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.no_data)
    TextView no_data;
    /**
     * Backing list shared with the adapter by reference; rows are appended to it in place and the
     * adapter is then notified, so the list object must not be replaced after init.
     */
    private List<ViewPayeeModel> payeeData;
    private ViewPayeeAdapter viewPayeeAdapter;
    Boolean isProcessing = false;
    /**
     * insertId, payeeClientId and clientName come from the OTP request's reply; selectedClientId
     * is set by row taps for the wallet and merge actions; viewedClientId is only set by the
     * view-payee tap.
     */
    String insertId,payeeClientId, clientName, viewedClientId, selectedClientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_payee);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        startMyActivtiy();
        // init must run before the list request so that payeeData and the adapter exist when the
        // reply is parsed.
        init();

        GetViewPayeeList();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected final void initContext() {
        // Both point at this activity; the requests, dialogs and startNewActivity calls read them.
        context = ViewPayeeActivity.this;
        currentActivity = ViewPayeeActivity.this;
    }

    @Override
    protected final void initViews() {
        appAnalyzer = new AppAnalyzer(context);
    }


    private void init() {
        payeeData = new ArrayList<>();
        // The activity is passed as the click listener, and row actions come back to
        // onItemClickCallback as codes 1 to 4.
        viewPayeeAdapter = new ViewPayeeAdapter(payeeData, context,this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(viewPayeeAdapter);
    }

    /**
     * Requests the payee list for the stored client id and session, with status sent as "0".
     * Without a network only a toast is shown and the list stays empty.
     */
    private void GetViewPayeeList() {
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("status", "0");
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.VIEW_PAYEE, ApiURLS.ApiId.VIEW_PAYEE, 1, params, null, true);
        } else {
            showToast(getString(R.string.no_internet_connection), false);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        // On a success of 1 with an error of 0, the "data" array is parsed into rows; any other
        // pair shows the no-data label and the server's message. A reply without a "data" array is
        // only logged, and the list stays as it was.
        if (apiId == ApiURLS.ApiId.VIEW_PAYEE) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            if (success == 1 && error == 0) {
                JSONObject obj = jsonParser.getObjectResponse();
                try {
                    setViewPayeeData(obj.getJSONArray("data"));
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
            // insert_id is read before the success check, so it is replaced even by a failed
            // reply; GetMergeOTPVerify later sends it as "id".
            insertId = jsonParser.getKey("insert_id");
            if (success == 1 && error == 0) {
                String message = jsonParser.getMessage();
                JSONObject object = jsonParser.getObjectData();
                try {
                    JSONObject object1 = object.getJSONObject("data");
                    payeeClientId = object1.getString("cl_id");
                    clientName = object1.getString("cl_name");
                    // The OTP dialog opens only after both cl_id and cl_name parse, since the
                    // dialog shows clientName and its submit sends payeeClientId.
                    AddOtpDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast(message, false);
            } else {
                String message = jsonParser.getMessage();
                // A message holding the literal text "null" is shown as "Client Not Exists"
                // instead.
                if (message.equals("null")) {
                    showToast("Client Not Exists", false);
                } else {
                    showToast(message, false);
                }

            }

        } else if (apiId == ApiURLS.ApiId.OTP_VERIFY_MERGE) {

            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess(), error = jsonParser.getError();
            // For the merge-verify reply only the login flag is checked: 0 shows the
            // session-expired text and logs out; any other value shows the server message whatever
            // success and error hold.
            if (jsonParser.getLogin() == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else {
                showToast(jsonParser.getMessage(), false);
            }

        } else if (apiId == ApiURLS.ApiId.ADD_WALLET_AMOUNT) {

            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess(), error = jsonParser.getError();
            // Same handling as the merge-verify reply: a login flag of 0 logs out, and otherwise
            // the server message is shown.
            if (jsonParser.getLogin() == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else {
                showToast(jsonParser.getMessage(), false);
            }

        }

    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String response, int statusCode) {

    }

    /**
     * Turns each JSON object into a ViewPayeeModel, copying a field only when
     * CommonUtils.isValidString accepts it, so a rejected field keeps the model's default. An
     * object missing any of the ten keys throws in getString; the model is then logged and
     * dropped, and the loop moves on to the next object. Rows are appended to payeeData, so a
     * second call adds to the list rather than replacing it.
     */
    private void setViewPayeeData(final JSONArray jsonArray) {

        Thread mainThread = new Thread(new Runnable() {
            public void run() {
                int count = jsonArray.length();
                // An empty array adds nothing, but the adapter is still notified.
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        try {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ViewPayeeModel model = new ViewPayeeModel();
                            if (CommonUtils.isValidString(object.getString("cl_name"))) {
                                model.setClient_name(object.getString("cl_name"));
                            }
                            if (CommonUtils.isValidString(object.getString("cl_city"))) {
                                model.setClient_city(object.getString("cl_city"));
                            }
                            if (CommonUtils.isValidString(object.getString("cl_business_name"))) {
                                model.setClient_business(object.getString("cl_business_name"));
                            }

                            if (CommonUtils.isValidString(object.getString("cl_phone1"))) {
                                model.setClient_phone(object.getString("cl_phone1"));
                            }
                            if (CommonUtils.isValidString(object.getString("credit_amount"))) {
                                model.setCredit_amount(object.getString("credit_amount"));
                            }
                            if (CommonUtils.isValidString(object.getString("debit_amount"))) {
                                model.setDebit_amount(object.getString("debit_amount"));
                            }
                            if (CommonUtils.isValidString(object.getString("cl_id"))) {
                                model.setClient_id(object.getString("cl_id"));
                            }
                            if (CommonUtils.isValidString(object.getString("wallet_id"))) {
                                model.setWallet_Id(object.getString("wallet_id"));
                            }
                            if (CommonUtils.isValidString(object.getString("related_id"))) {
                                model.setRelated_Id(object.getString("related_id"));
                            }
                            if (CommonUtils.isValidString(object.getString("services"))) {
                                model.setServices(object.getString("services"));
                            }
                            payeeData.add(model);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // runOnUiThread runs the refresh at once when already on the UI thread and
                // otherwise posts it there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewPayeeAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        mainThread.run();
    }


    /**
     * Asks for a mobile number and sends it, together with selectedClientId, as the OTP request.
     * The dialog closes on submit whatever was typed, so an empty number is still sent.
     */
    private void AddMergeDialog() {

        AlertDialog.Builder mDialog = new AlertDialog.Builder(ViewPayeeActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.add_merge_dialog, null);
        mDialog.setView(mView);
        mDialog.setTitle("Merge Client to Wallet");
        mDialog.setCancelable(true);

        final AlertDialog dialog = mDialog.create();
        Button btnSubmit = (Button) mView.findViewById(R.id.btnSubmit);
        final EditText edit_num = (EditText) mView.findViewById(R.id.edit_num);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobileNo = edit_num.getText().toString().trim();
                GetMergeClient(mobileNo);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Collects amount, payment mode, transaction id, date and note for selectedClientId. The
     * dialog closes only when the four required values are present; tapping the date field opens
     * the date picker.
     */
    private void AddWalletDialog() {

        AlertDialog.Builder mDialog = new AlertDialog.Builder(ViewPayeeActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.add_wallet_dialog, null);
        mDialog.setView(mView);
        mDialog.setTitle("Add Wallet");
        mDialog.setCancelable(true);

        final AlertDialog dialog = mDialog.create();
        Button btnSubmit = (Button) mView.findViewById(R.id.btnSubmit);
        final EditText edit_amt = (EditText) mView.findViewById(R.id.edit_amtadd);
        final EditText edit_txnid = (EditText) mView.findViewById(R.id.edit_txnid);
        // Kept in a field rather than a local so that onDateSet, which the picker calls back, can
        // fill it.
        dateField = (EditText) mView.findViewById(R.id.edit_txndate);
        final EditText edit_paymntnote = (EditText) mView.findViewById(R.id.edit_paymntnote);
        final LinearLayout layout_pay_type = (LinearLayout) mView.findViewById(R.id.layout_type);
        final LinearLayout layout_bank = (LinearLayout) mView.findViewById(R.id.layout_bank);
        final RadioGroup rg_pay_mode = (RadioGroup) mView.findViewById(R.id.rg_pay_mode);
        final RadioGroup rg_online_mode = (RadioGroup) mView.findViewById(R.id.rg_online_mode);
        final RadioGroup rg_bank_mode = (RadioGroup) mView.findViewById(R.id.rg_bank_mode);
        dateField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCalender();
            }
        });

        rg_pay_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only radio4 reveals the online-type and bank groups. Choosing any other mode
                // hides them again but leaves their checked buttons as they were, so a hidden
                // choice can still be sent.
                if (checkedId == R.id.radio4) {
                    layout_pay_type.setVisibility(View.VISIBLE);
                    layout_bank.setVisibility(View.VISIBLE);
                } else {
                    layout_pay_type.setVisibility(View.GONE);
                    layout_bank.setVisibility(View.GONE);

                }

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 when nothing is checked, so the payment mode
                // reads as empty text and the toast is shown.
                if (CommonUtils.isValidString(edit_amt.getText().toString().trim()) &&
                        CommonUtils.isValidString(getCheckedText(rg_pay_mode)) && CommonUtils.isValidString(edit_txnid.getText().toString().trim()) && CommonUtils.isValidString(dateField.getText().toString().trim())) {
                    // The online and bank groups are read even when hidden; with no choice made in
                    // them they give empty text.
                    sendWalletData(edit_amt.getText().toString().trim(), getCheckedText(rg_pay_mode),
                            getCheckedText(rg_online_mode),
                            getCheckedText(rg_bank_mode), edit_txnid.getText().toString().trim(), dateField.getText().toString().trim(), edit_paymntnote.getText().toString().trim());
                    // On failed validation the dialog stays open, so the user can complete the
                    // fields.
                    dialog.dismiss();
                } else {
                    showToast("Kindly Fill the Details", false);
                }
            }
        });

        dialog.show();

    }


    /**
     * Returns the checked button's label; with nothing checked, findViewById finds no view and
     * empty text is returned.
     */
    private String getCheckedText(RadioGroup group) {
        RadioButton button = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        return button != null ? button.getText().toString() : "";
    }

    /**
     * Opens a picker preset to today's date; the choice comes back through onDateSet because this
     * activity is passed as the listener.
     */
    private void showCalender() {

        final Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        // DatePickerDialog takes a zero-based month
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePicker = new DatePickerDialog(this, this, yy, mm, dd);
        DatePicker datePickerDialog = datePicker.getDatePicker();
        datePicker.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based
        int month = monthOfYear + 1;
        // Month and day are zero-padded, so 5 March 2024 gives "2024-03-05".
        String date = year + "-" + (month < 10 ? "0" + month : month) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
        dateField.setText(date);
    }

    /**
     * Builds the add-wallet form for selectedClientId, adding the stored sales person and session.
     * The bank name is sent only when CommonUtils.isValidString accepts it. With no network
     * nothing is sent and no message is shown.
     */
    private void sendWalletData(String amount, String payment_mode, String online, String bank_mode, String txn_id, String date, String payment_note) {

        if (CommonUtils.isNetworkAvailable(context)) {

            HashMap<String, String> params = new HashMap<>();

            params.put("w_amount", amount);
            params.put("wpayment_mode", payment_mode);
            if (CommonUtils.isValidString(online)) {
                params.put("wpayment_mode_no", online);
            }

            if (CommonUtils.isValidString(bank_mode)) {
                params.put("wbank_name", bank_mode);
            }
            params.put("wpayment_mode_no", txn_id);
            params.put("wtransact_date", date);
            params.put("wpayment_note", payment_note);
            params.put("wrelated_sales", SharedPrefUtils.getInstance(context).getString("sales_person"));
            params.put("wclient_id", selectedClientId);
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));


            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.ADD_WALLET_AMOUNT, ApiURLS.ApiId.ADD_WALLET_AMOUNT, 1, params, null, true);
        }

    }


    /**
     * Sends the mobile number with selectedClientId to request a merge OTP; the WALLET_GENERIC_OTP
     * branch of onSuccessResponse handles the reply and opens the OTP dialog.
     */
    private void GetMergeClient(String mobileNo) {

        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", selectedClientId);
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("mobile_no", mobileNo);
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.WALLET_GENERIC_OTP, ApiURLS.ApiId.WALLET_GENERIC_OTP, 1, params, null, true);

        } else {
            showToast(getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Shows the client name taken from the OTP reply and sends the typed OTP for verification on
     * submit; the dialog closes whatever the outcome.
     */
    private void AddOtpDialog() {

        AlertDialog.Builder mDialog = new AlertDialog.Builder(ViewPayeeActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.add_otp_dialog, null);
        mDialog.setView(mView);
        mDialog.setCancelable(true);

        final AlertDialog dialog = mDialog.create();
        Button btnSubmit = (Button) mView.findViewById(R.id.btnSubmit);
        TextView cl_name = (TextView) mView.findViewById(R.id.cl_name);
        final EditText edit_otp = (EditText) mView.findViewById(R.id.edit_otp);
        cl_name.setText("Client Name : " + clientName);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String edittext_otp = edit_otp.getText().toString().trim();
                GetMergeOTPVerify(edittext_otp);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Depends on the earlier OTP reply, which supplies payeeClientId and insertId; called before
     * that reply, both values would be put as null.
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
            networkRequestHandler.getStringResponse(ApiURLS.OTP_VERIFY_MERGE, ApiURLS.ApiId.OTP_VERIFY_MERGE, 1, params, null, true);
        } else {
            showToast(getString(R.string.no_internet_connection), false);
        }

    }

    @Override
    protected final void setClickListeners() {
    }

    @Override
    protected final void initToolbar() {
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    /**
     * callFrom picks the row action: 1 opens wallet history, 2 the add-wallet dialog, 3 the merge
     * dialog, and 4 the payee details screen; any other code does nothing. adapterposition indexes
     * payeeData, so it must lie within the list's current size.
     */
    @Override
    public void onItemClickCallback(int adapterposition, int callFrom) {

        switch (callFrom) {
            case 1: {
                Bundle bundle = new Bundle();
                // History opens only when the row parsed a client id; otherwise the tap does
                // nothing.
                if (payeeData.get(adapterposition).getClient_id() != null) {
                    bundle.putString("client_id", payeeData.get(adapterposition).getClient_id());
                    startNewActivity(currentActivity, PayeeWalletHistory.class, bundle);
                }
            }
            break;

            case 2: {
                Logger.info("--onclick--", "--btnAddWallet--");
                // Stored before the dialog opens because sendWalletData reads it later, when
                // submit is pressed.
                selectedClientId = payeeData.get(adapterposition).getClient_id();
                AddWalletDialog();
            }
            break;

            case 3: {
                Logger.info("--onclick--", "--btnMerge--");
                // GetMergeClient and GetMergeOTPVerify both read this later and send it as
                // client_id.
                selectedClientId = payeeData.get(adapterposition).getClient_id();
                AddMergeDialog();
            }
            break;

            case 4: {
                Bundle bundle = new Bundle();
                Logger.info("--onclick--", "--btnViewPayee--");
                viewedClientId = payeeData.get(adapterposition).getClient_id();
                bundle.putString("client_id", payeeData.get(adapterposition).getClient_id());
                startNewActivity(currentActivity, PayeeViewPayeeActivity.class, bundle);
            }
            break;
        }
    }

}
