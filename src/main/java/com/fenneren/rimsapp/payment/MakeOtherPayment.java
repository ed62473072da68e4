/*
 * Lets the user pay an arbitrary amount for a chosen reason. When the pay button is pressed, the
 * amount field, reason spinner and optional comment are checked, then sent as a payment request
 * along with the stored client, session and service ids. The spinner listener writes the chosen
 * reason into payment_for, which checkInputs reads, so a reason must be selected before the check
 * can pass. A successful reply opens PaymentOptionsAvailable and closes this screen, a reply
 * marking the session as ended logs the user out, and other replies show the server message.
 */
package com.fenneren.rimsapp.payment;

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
import com.fenneren.rimsapp.activities.BaseActivity;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class MakeOtherPayment extends BaseActivity implements AdapterView.OnItemSelectedListener,CustomItemClickListener, NetworkResponseListener {

    private String TAG = getClass().getSimpleName();

    @BindView(R.id.editAmount)
    EditText editAmount;

    @BindView(R.id.spinner_reason)
    Spinner spinner_reason;

    @BindView(R.id.editComment)
    EditText editComment;

    @BindView(R.id.button_pay)
    Button button_pay;

    /**
     * Index 0 is a prompt, not a reason; onItemSelected maps it to an empty payment_for, so
     * checkInputs refuses to continue while it is shown.
     */
    final String[] reasons = {"Select Payment For","website", "MMC Listing", "Others"};
    /**
     * Stays empty until a real reason is picked; choosing "MMC Listing", for example, stores that
     * exact label, which is what gets sent as payment_for.
     */
    private String payment_for = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_other_payment);
        ButterKnife.bind(this);
        startMyActivtiy();
    }

    @Override
    protected void initContext() {
        context = this;
        currentActivity = this;
    }

    @Override
    protected void initViews() {
        //Creating the ArrayAdapter instance having the payment reason list
        ArrayAdapter aa = new ArrayAdapter(currentActivity,android.R.layout.simple_spinner_item, reasons);
        // Dropdown rows reuse the same simple_spinner_item layout as the closed spinner.
        aa.setDropDownViewResource(android.R.layout.simple_spinner_item);
        //Setting the ArrayAdapter data on the Spinner
        spinner_reason.setAdapter(aa);
    }

    @Override
    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Other Payment");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setClickListeners() {
        button_pay.setOnClickListener(this);
        spinner_reason.setOnItemSelectedListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_pay:
                checkInputs();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: an empty amount, then an amount starting
     * with 0 (so "0" and "05" are both rejected while "50" passes), then a missing reason, which
     * shows only a toast instead of a field error.
     */
    private void checkInputs() {
        if (!CommonUtils.isValidString(editAmount.getText().toString().trim())) {
            editAmount.setError(currentActivity.getString(R.string.error_amount));
            editAmount.requestFocus();
        } else if (editAmount.getText().toString().trim().startsWith("0")) {
            editAmount.setError(currentActivity.getString(R.string.error_amount));
            editAmount.requestFocus();
        } else  if (!CommonUtils.isValidString(payment_for)) {
            showToast("Select payment for",false);
        } else {
            // The amount is sent trimmed, matching the text the checks above looked at.
            ContinuePayment(editAmount.getText().toString().trim(), payment_for, editComment.getText().toString());
        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId _apiId, String response) {
        // Only replies tagged PACKAGE_TO_PAYMENT are handled; any other id is ignored.
        if (_apiId == ApiURLS.ApiId.PACKAGE_TO_PAYMENT) {
            JsonParser parser = new JsonParser(response);
            int success_status = parser.getStatus();
            int error = parser.getError();
            int session_status = parser.getLogin();
            // The session flag is checked before the success flags, so a reply with login 0 logs
            // out even if its status says success.
            if (session_status == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else {
                if (success_status == 1 && error == 0) {
                    String msg = parser.getMessage();

                    Bundle bundle = new Bundle();
                    // The next screen gets type "1" in its extras, and this activity finishes
                    // after starting it, so Back does not return to this form.
                    bundle.putString("type","1");
                    startNewActivity(currentActivity, PaymentOptionsAvailable.class, bundle);
                    showToast(msg,false);
                    finish();
                } else {
                    showToast(parser.getMessage(), false);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId _apiId, String response, int method) {
        // Only the int passed as method is shown; MessageFormat formats it as a number, so with
        // method 1 the toast reads "Server responded with 1 Error."
        showToast(MessageFormat.format("Server responded with {0} Error.", method), false);
    }

    @Override
    public void onItemClickCallback(int position, int status) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            payment_for = "";
        } else {
            payment_for = parent.getItemAtPosition(position).toString();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void ContinuePayment(String lead_amount, String payment_for, String comment) {
        //Log activity
        Map<String, String> logmap = new HashMap<String, String>();
        // The analytics event is saved before the network check, so the attempt is recorded even
        // when offline and no request is sent.
        logmap.put("action", TAG + ":: PAYING OTHER PAYMENT");
        new AppAnalyzer(context).saveAnalytics(logmap);

        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            hashMap.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            hashMap.put("user_type", SharedPrefUtils.getInstance(context).getString("user_type"));
            hashMap.put("plan_id", "0");
            // The same amount fills package_amount and paid_amount; entering 500, for example,
            // sends 500 for both, together with plan_id "0", due_balance "0" and an empty
            // package_id.
            hashMap.put("package_amount", lead_amount);
            hashMap.put("paid_amount", lead_amount);
            hashMap.put("due_balance", "0");
            hashMap.put("package_id", "");
            hashMap.put("payment_for", payment_for);
            hashMap.put("service_id", SharedPrefUtils.getInstance(currentActivity).getString("service_selected"));
            // The comment key is left out entirely when the comment is not a valid string, rather
            // than being sent empty.
            if(CommonUtils.isValidString(comment)){
                hashMap.put("comment",comment);
            }
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.PACKAGE_TO_PAYMENT, ApiURLS.ApiId.PACKAGE_TO_PAYMENT, 1,hashMap, null, true);
        } else {
            showToast(context.getResources().getString(R.string.no_internet),false);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }
}
