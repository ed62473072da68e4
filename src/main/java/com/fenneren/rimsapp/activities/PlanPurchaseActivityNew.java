/*
 * Lets a signed-in user buy a lead package. It loads the plan's details for the id passed in the
 * intent, shows them, checks the deposit the user types, and submits the purchase. Each server
 * call goes through NetworkRequestHandler with this activity as listener, and onSuccessResponse
 * routes each reply by its ApiId. Plan details must arrive first, because setPlanData fills
 * maxPerDay, totalLead, amountPaid, bonusLead and the package amount on screen, and later requests
 * read all of these. The wallet reply and the location reply write ids, due lead and due date into
 * SharedPrefUtils, and savePackageData reads those keys back into the purchase request.
 */
package com.fenneren.rimsapp.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.payment.PaymentOptionsAvailable;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for buying one plan. Besides the bound views, its plain fields carry values between the
 * network callbacks and the requests that follow them, so their contents depend on which replies
 * have already arrived.
 */
public class PlanPurchaseActivityNew extends BaseActivity implements NetworkResponseListener {
    /**
     * The simple class name, used as the log tag and as the prefix of the analytics action
     * strings.
     */
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.max_lead)
    EditText max_lead;
    @BindView(R.id.due_lead)
    TextView due_lead;
    @BindView(R.id.due_date)
    TextView due_date;
    @BindView(R.id.package_amount)
    TextView package_amount;
    @BindView(R.id.wallet_amount)
    TextView wallet_amount;
    @BindView(R.id.plan_name)
    TextView plan_name;
    @BindView(R.id.plan_lead)
    TextView plan_lead;
    @BindView(R.id.tax_amount)
    TextView tax_amount;
    @BindView(R.id.btnCreatePackage)
    Button btnCreatePackage;
    @BindView(R.id.btnselectlocation)
    Button btnselectlocation;
    /**
     * maxPerDay and amountPaid stay null until setPlanData fills them from the plan reply;
     * getWalletDetails sends both as they are at call time.
     */
    String maxPerDay = null,amountPaid =null;
    @BindView(R.id.amount_payable)
     EditText amount_payable;
    @BindView(R.id.balance_amt)
    TextView balance_amt;
    @BindView(R.id.rg_pay_mode)
    RadioGroup rg_pay_mode;
    @BindView(R.id.btnaddwallet)
    Button btnaddwallet;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.bonusleadlayout)
    LinearLayout bonusleadlayout;
    @BindView(R.id.balanceamountlayout)
    LinearLayout balanceamountlayout;
    @BindView(R.id.dueleadlayout)
    LinearLayout dueleadlayout;
    @BindView(R.id.duedatelayout)
    LinearLayout duedatelayout;
    @BindView(R.id.layoutcheckBox)
    LinearLayout layoutcheckBox;
    @BindView(R.id.arealayout)
    LinearLayout arealayout;
    @BindView(R.id.local_lead)
    TextView local_lead;
    @BindView(R.id.domestic_lead)
    TextView domestic_lead;
    @BindView(R.id.household_local)
    TextView household_local;
    @BindView(R.id.household_domestic)
    TextView household_domestic;
    @BindView(R.id.enquiry_type)
    TextView enquiry_type;
    @BindView(R.id.package_duration)
    TextView package_duration;
    @BindView(R.id.package_type)
    TextView package_type;
    @BindView(R.id.car_lead)
    TextView car_lead;
    @BindView(R.id.bike_lead)
    TextView bike_lead;
    @BindView(R.id.bonus_lead)
    TextView bonus_lead;
    @BindView(R.id.bonus_lead_total_lead)
    TextView bonus_lead_total_lead;
    @BindView(R.id.linLocal)
    LinearLayout linLocal;
    @BindView(R.id.linDomestic)
    LinearLayout linDomestic;
    @BindView(R.id.linLocalHouse)
    LinearLayout linLocalHouse;
    @BindView(R.id.linDomesticHouse)
    LinearLayout linDomesticHouse;
    @BindView(R.id.linCar)
    LinearLayout linCar;
    @BindView(R.id.linBike)
    LinearLayout linBike;
    @BindView(R.id.ll_max_lead)
    LinearLayout ll_max_lead;
    @BindView(R.id.ll_enquiry_type)
    LinearLayout ll_enquiry_type;
    @BindView(R.id.linearVehicles)
    LinearLayout linearVehicles;
    @BindView(R.id.linearHousehold)
    LinearLayout linearHousehold;
    @BindView(R.id.ll_package_type)
    LinearLayout ll_package_type;
    /**
     * Starts as the plan's total_lead and is later replaced by package_lead_count if that key is
     * present; the bonus total on screen uses the earlier value.
     */
    String totalLead = null;
    Integer  totalBonus = null;
    /**
     * Sum of the five bonus counts below, set in setPlanData and sent as bonus_lead with the
     * purchase.
     */
    Integer bonusLead = null;
    /**
     * These counts start at 0, so a key missing from the plan reply adds nothing to bonusLead.
     */
    Integer localHouseHold = 0;
    Integer domesticHouseHold= 0;
    Integer car= 0;
    Integer bike= 0;
    Integer singit= 0;
    String cpId;
    /**
     * walletChecked is "1" when radio1 is the checked pay mode and "0" for any other choice;
     * warehouseId comes from the wallet reply and groupName from the location reply.
     */
    String balanceAmount = null,groupName = null ,warehouseId=null,walletChecked=null;
    /**
     * Group id taken from the plan reply; the location dialog passes it to getLocationDetails.
     */
    String groupPackage;
private String planId,packageId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before startMyActivtiy runs, so anything it triggers already sees the
        // bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_purchase_newdesign);
        ButterKnife.bind(this);
        startMyActivtiy();
        // planId is only stored; the plan fetch is driven by the "pid" extra alone.
        Bundle bundle = getIntent().getExtras();
        if(bundle.containsKey("planId")){
            planId = bundle.getString("planId");
        }
        // Without a "pid" extra the screen cannot load anything, so the else branch shows a toast
        // and closes the activity.
        if(bundle.containsKey("pid")){
            packageId = bundle.getString("pid");
            // An empty id skips the plan request, but the rest of the setup still runs.
            if(CommonUtils.isValidString(packageId)) {
                getPackageDetails(packageId);
            }
            ShowBonusText();
            Map<String, Object> params = new HashMap<>();
            params.put("action", TAG+"::" + " PLAN PURCHASE");
            new AppAnalyzer(context).saveAnalytics(params);
            // Each change of pay mode checks the deposit again, shows the remaining balance and
            // asks the server for wallet and due details for that mode.
            rg_pay_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {

                    if (i == R.id.radio1) {
                        // The mode flag is set before validation, so it changes even when the
                        // deposit is rejected.
                        walletChecked="1";
                        if(CommonUtils.isValidString(amount_payable.getText().toString())) {
                            if(CheckhalfAmountCondition(package_amount.getText().toString(),amount_payable.getText().toString())) {
                                try {
                                    // Balance is package amount minus deposit, e.g. 1000 - 600
                                    // gives "400"; a non-numeric field throws here and the
                                    // activity closes.
                                    balanceAmount= String.valueOf(Integer.parseInt(package_amount.getText().toString()) - Integer.parseInt(amount_payable.getText().toString()));
                                    balanceamountlayout.setVisibility(View.VISIBLE);
                                    balance_amt.setText(balanceAmount);
                                    getWalletDetails(amount_payable.getText().toString(),"1");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showToast("Invalid Deposit Amount",false);
                                    finish();
                                }
                            }
                        }else{
                            showToast("Please Enter Deposit Amount.",false);
                        }
                    } else {
                        // Any checked id other than radio1 counts as not using the wallet; the
                        // steps that follow match the wallet branch except for the flag sent.
                        walletChecked="0";
                        if(CommonUtils.isValidString(amount_payable.getText().toString())) {
                            if(CheckhalfAmountCondition(package_amount.getText().toString(),amount_payable.getText().toString())) {
                                try {
                                    balanceAmount= String.valueOf(Integer.parseInt(package_amount.getText().toString()) - Integer.parseInt(amount_payable.getText().toString()));

                                    balanceamountlayout.setVisibility(View.VISIBLE);
                                    balance_amt.setText(balanceAmount);
                                    getWalletDetails(amount_payable.getText().toString(),"0");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showToast("Invalid Deposit Amount",false);
                                    finish();
                                }
                            }
                        }else{
                            showToast("Please Enter Deposit Amount.",false);
                        }
                    }
                }
            });
        }else{
            showToast("Unable to get id",false);
            finish();
        }
    }

    /**
     * Shows the cursor again when the deposit field is tapped, undoing the hide done by the editor
     * action listener in initViews.
     */
    View.OnClickListener amountPayableClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == amount_payable.getId()) {
                amount_payable.setCursorVisible(true);
            }
        }
    };

    @Override
    protected final void initContext() {
        // Both references point at this activity; the helpers use them for preferences, dialogs,
        // toasts and network requests.
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initViews() {
        // Any editor action hides the deposit field's cursor. The keyboard is dismissed only when
        // a key event with KEYCODE_ENTER comes with the action; IME actions arrive with a null
        // event and skip that step.
        amount_payable.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                amount_payable.setCursorVisible(false);
                if (event != null&&(event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(amount_payable.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs.
                return false;
            }
        });
    }




    @Override
    protected final void setClickListeners() {
        // The three buttons share the activity's onClick, which tells them apart by view id; the
        // deposit field has its own listener.
        btnCreatePackage.setOnClickListener(this);
        btnselectlocation.setOnClickListener(this);
        btnaddwallet.setOnClickListener(this);
        amount_payable.setOnClickListener(amountPayableClickListener);


    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Buy Package");

        // The toolbar's back arrow closes the screen and does not go through onClick.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnselectlocation:
                AddLocationDialog();
                break;
            case R.id.btnCreatePackage:
                // The purchase goes ahead only if the deposit passes CheckhalfAmountCondition; a
                // rejected deposit leaves its own error and toast and does nothing more here.
                if(CheckhalfAmountCondition(package_amount.getText().toString(),amount_payable.getText().toString())) {
                    try {
                        // The balance is recomputed from the current fields, so a deposit edited
                        // after choosing a pay mode is still priced correctly.
                        balanceAmount= String.valueOf(Integer.parseInt(package_amount.getText().toString()) - Integer.parseInt(amount_payable.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("unable to purchase package.",false);
                        finish();
                        // The break leaves the switch so that nothing is submitted after a parse
                        // failure.
                        break;
                    }

                   // A string balance from String.valueOf is always present here; the check mainly
                   // guards the two text fields before savePackageData.
                   if(CommonUtils.isValidString(balanceAmount)&&CommonUtils.isValidString(package_amount.getText().toString())&&
                           CommonUtils.isValidString(amount_payable.getText().toString())) {
                       savePackageData(balanceAmount, package_amount.getText().toString(), amount_payable.getText().toString());
                   }else{
                       showToast("unable to purchase package.",false);
                       finish();
                   }
                }
                break;
            // Opens the wallet screen; this button is made visible only when the wallet reply
            // carries no wh_id.
            case R.id.btnaddwallet:
                startNewActivity(currentActivity, WalletActivity.class);
                break;
        }

    }

    /**
     * Shows a one-button notice each time the screen opens with a plan id; OK cancels the dialog
     * and nothing else changes.
     */
    private void ShowBonusText() {
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText("Prime Leads");
        Drawable iconDrawable = context.getResources().getDrawable(R.drawable.alert);
        sweetAlertDialog.setCustomImage(iconDrawable);
        sweetAlertDialog.setContentText("Pay Full Price to Get Prime Leads");
        sweetAlertDialog.setConfirmButton("OK", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                sweetAlertDialog.cancel();

            }
        });

        sweetAlertDialog.show();
    }



    /**
     * Returns true only when both amounts are positive, the deposit is at least half the package
     * and the deposit is no more than the package. The checks do not stop early, so one bad value
     * can raise several toasts. Example with package 1000: half is 500, a deposit of 400 leaves
     * 600 > 500 and fails, 500 leaves 500 and passes, 1200 fails the upper limit. With package 999
     * the integer half is 499, so 500 passes and 499 fails.
     */
    private boolean CheckhalfAmountCondition(String packageAmount,String amountPaying) {
        boolean isLoadNextPage = true;
        try {

            // A zero or negative value makes the result false, but the checks below still run and
            // may add their own messages.
            if (Integer.parseInt(amountPaying) > 0 && Integer.parseInt(packageAmount) > 0) {

                isLoadNextPage = true;
            } else {
                isLoadNextPage = false;
                showToast("This Package cannot be purchased", false);
            }

            int half_amount = Integer.parseInt(packageAmount) / 2;
            Logger.info("--half_amount--", String.valueOf(half_amount));
            Logger.info("--amount_paying--", String.valueOf(amountPaying));
            // The rule compares the unpaid remainder against half, not the deposit against half,
            // so rounding down an odd package amount decides the boundary case.
            if (half_amount < Integer.parseInt(packageAmount) - Integer.parseInt(amountPaying)) {
                amount_payable.setError("Minimum payable amount is Rs." + half_amount);
                amount_payable.requestFocus();
                isLoadNextPage = false;
                showToast("Minimum payable amount is Rs." + half_amount, false);
            }
            if ((Integer.parseInt(amountPaying) > Integer.parseInt(packageAmount))) {
                amount_payable.setError("Amount you are paying cannot be greater than package amount.");
                amount_payable.requestFocus();
                isLoadNextPage = false;
                showToast("Amount you are paying cannot be greater than package amount.", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("Issue in calculating price and taxes.", false);
            isLoadNextPage = false;}
        return isLoadNextPage;
    }


    /**
     * Sends the purchase. The package, deposit and balance come from the arguments, and the rest
     * comes from fields and preferences filled by earlier replies. The analytics event is recorded
     * before the network check, so it is logged even when offline.
     */
    private void savePackageData(String balanceAmount,String package_amount,String amount_payable) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", TAG+"::" + " RENEW/NEW PACKAGE");
        new AppAnalyzer(context).saveAnalytics(params);

        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> request = new HashMap<>();
            request.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            request.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            request.put("user_type", SharedPrefUtils.getInstance(context).getString("user_type"));
            request.put("plan_id", packageId);
            request.put("package_amount", package_amount);
            request.put("paid_amount", amount_payable);
            request.put("wallet_chk",walletChecked);
            // String.valueOf turns a null bonusLead into the text "null", so this check decides
            // whether that text reaches the request.
            if (CommonUtils.isValidString(String.valueOf(bonusLead))) {
                request.put("bonus_lead", String.valueOf(bonusLead));
            }
            if (CommonUtils.isValidString(warehouseId)) {
                request.put("wh_id", warehouseId);
            }

            // These four optional values come from preferences written by setLocationData and by
            // the wallet reply handler; keys left empty are simply not sent.
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("package_group_id"))) {
                request.put("pkg_grp_id", SharedPrefUtils.getInstance(currentActivity).getString("package_group_id"));
            }
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("package_locality_id"))) {
                request.put("pkg_locality_id", SharedPrefUtils.getInstance(currentActivity).getString("package_locality_id"));
            }
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("due_lead"))) {
                request.put("pkg_due_lead", SharedPrefUtils.getInstance(currentActivity).getString("due_lead"));
            }
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("due_date"))) {
                request.put("pkg_due_date", SharedPrefUtils.getInstance(currentActivity).getString("due_date"));
            }
            // groupName is still null if no location reply has arrived, for example when the user
            // never picks "no" in the location dialog.
            request.put("location", groupName);
            request.put("due_balance", balanceAmount);
            request.put("package_id", SharedPrefUtils.getInstance(context).getString("pkg_id"));
            // A stored package id marks the purchase as a renewal, otherwise it is new. package_id
            // is sent either way, even when empty.
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(context).getString("pkg_id"))) {
                request.put("payment_for", "renew");
            } else {
                request.put("payment_for", "new");
            }
            request.put("service_id",SharedPrefUtils.getInstance(currentActivity).getString("service_selected"));
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.PACKAGE_TO_PAYMENT, ApiURLS.ApiId.PACKAGE_TO_PAYMENT, 1, request, null, true);
        } else {
            showToast(context.getResources().getString(R.string.no_internet),false);
        }
    }

    /**
     * Asks for one plan's details. The reply goes to onSuccessResponse as
     * GET_PLAN_PURCHASE_DETAILS and fills the screen through setPlanData. When offline nothing is
     * sent and no message is shown.
     */
    private void getPackageDetails(String pid) {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> request = new HashMap<>();
            request.put("client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            request.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));
            request.put("service_id",SharedPrefUtils.getInstance(currentActivity).getString("service_selected"));
            request.put("plan_id",pid);

            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.GET_PLAN_PURCHASE_DETAILS, ApiURLS.ApiId.GET_PLAN_PURCHASE_DETAILS, 1, request, null, true);
        }
    }

    /**
     * Looks up the locality for a group id. The reply is handled as LOCATION_LOCALITY, and
     * setLocationData stores its ids.
     */
    private void getLocationDetails(String groupid) {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> request = new HashMap<>();
            request.put("client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            request.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));
            request.put("group_id",groupid);
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.LOCATION_LOCALITY, ApiURLS.ApiId.LOCATION_LOCALITY, 1, request, null, true);
        }
    }

    /**
     * Asks the server for wallet balance and due values for the chosen deposit and mode. It reads
     * amountPaid, totalLead and maxPerDay, so it gives full data only after the plan reply has
     * been processed.
     */
    private void getWalletDetails(String amount_payable,String wallet_chk) {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> request = new HashMap<>();
            request.put("client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            request.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));
            request.put("deposit_amt",amount_payable);
            request.put("package_amyu",amountPaid);
            request.put("wallet_chk",wallet_chk);
            request.put("total_lead",totalLead);
            request.put("max_per_day",maxPerDay);
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.WALLET_DUE_RESPONSE, ApiURLS.ApiId.WALLET_DUE_RESPONSE, 1, request, null, true);
        }
    }

    /**
     * Two-button dialog. "no" requests locality data for the plan's group and shows the area
     * section, while "yes" only closes the dialog.
     */
    private void AddLocationDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater li = getLayoutInflater();
        View alertLayout =li.inflate(R.layout.add_location_dialog, null);
        alertDialogBuilder.setView(alertLayout);
        alertDialogBuilder.setTitle("Select Your Location");
        alertDialogBuilder.setCancelable(true);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        Button  yesButton  = (Button) alertLayout.findViewById(R.id.yes_button);
        Button  noButton  = (Button) alertLayout.findViewById(R.id.no_button);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts before the dialog closes; its reply arrives later through
                // onSuccessResponse.
                getLocationDetails(groupPackage);
                arealayout.setVisibility(View.VISIBLE);
                alertDialog.dismiss();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        if (apiId == ApiURLS.ApiId.GET_PLAN_PURCHASE_DETAILS) {
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int error = jsonParser.getError();
            int login = jsonParser.getLogin();
            if (login == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else if (status == 1 && error == 0) {
                JSONArray jdata = jsonParser.getArrayData();
                // An empty plan list leaves nothing to buy, so the screen closes.
                if (jdata != null && jdata.length() > 0) {
                    setPlanData(jdata);
                } else {
                    showToast("Package Data not found", false);
                    finish();
                }
            }else{
                showToast(jsonParser.getMessage(),false);
            }
        }else if (apiId == ApiURLS.ApiId.LOCATION_LOCALITY) {
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int error = jsonParser.getError();
            int login = jsonParser.getLogin();
            if (login == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else if (status == 1 && error == 0) {
                JSONArray jdata = jsonParser.getArrayData();
                // An empty locality list also closes the whole screen, not just the dialog.
                if (jdata != null && jdata.length() > 0) {
                    setLocationData(jdata);
                } else {
                    showToast("Location not found", false);
                    finish();
                }
            }else{
                showToast(jsonParser.getMessage(),false);
            }
        }else if (apiId == ApiURLS.ApiId.PACKAGE_TO_PAYMENT) {
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int error = jsonParser.getError();
            int login = jsonParser.getLogin();
            if (login == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else if (status == 1 && error == 0) {
                String message=jsonParser.getMessage();
                // In wallet mode ("1") no payment screen is opened. In every other mode the
                // payment options screen opens, and in both cases this screen then closes.
                if(!"1".equals(walletChecked)){
                    startNewActivity(currentActivity, PaymentOptionsAvailable.class,bundle);
                }
                showToast(message,false);
                finish();
            }else{
                showToast(jsonParser.getMessage(),false);
            }
        }
        else if (apiId == ApiURLS.ApiId.WALLET_DUE_RESPONSE) {

            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int error = jsonParser.getError();
            int login = jsonParser.getLogin();
            if (login == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else if (status == 1 && error == 0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    // A missing "data" object is caught by the outer catch, which skips every
                    // field below.
                    JSONObject JdataObject = jsonObject.getJSONObject("data");
                    try {
                        // getString throws when w_amount is absent, and the catch then also skips
                        // the wh_id handling in this block.
                        if (CommonUtils.isValidString(JdataObject.getString("w_amount"))) {
                            String amount=JdataObject.getString("w_amount");
                            wallet_amount.setVisibility(View.VISIBLE);

                                wallet_amount.setText("Your Wallet Amount : " + amount);

                        }
                        // With a warehouse id the purchase can send wh_id; without one, the
                        // add-wallet button is shown instead.
                        if (CommonUtils.isValidString(JdataObject.getString("wh_id"))) {
                            warehouseId=JdataObject.getString("wh_id");

                        }
                        else {
                                btnaddwallet.setVisibility(View.VISIBLE);
                            }
                        } catch(JSONException e){
                            e.printStackTrace();
                        }

                            try {
                            // The due lead count is shown and also stored, because savePackageData
                            // reads it back as pkg_due_lead.
                            String cutoffLeads = JdataObject.getString("cutoffleads");
                            if(CommonUtils.isValidString(cutoffLeads)) {
                                cutoffLeads=JdataObject.getString("cutoffleads");
                                SharedPrefUtils.getInstance(context).putString("due_lead", cutoffLeads);
                                dueleadlayout.setVisibility(View.VISIBLE);
                                due_lead.setText(cutoffLeads);
                            }
                                // A missing cutoffleads key throws before this point, so the due
                                // date is then left unset as well.
                                String cutoffDays = JdataObject.getString("cutoffdays");
                                if(CommonUtils.isValidString(cutoffDays)) {
                                    cutoffDays=JdataObject.getString("cutoffdays");

                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    Calendar calendar = Calendar.getInstance();
                                    // The due date is today plus cutoffdays. Calendar carries the
                                    // overflow into the next month or year, so adding 15 days late
                                    // in a month gives a date in the following month.
                                    calendar.add(Calendar.DAY_OF_MONTH,Integer.valueOf(cutoffDays));
                                    String convertedDate = simpleDateFormat.format(calendar.getTime());

                                    // Stored in yyyy-MM-dd form for savePackageData to send as
                                    // pkg_due_date.
                                    SharedPrefUtils.getInstance(context).putString("due_date", convertedDate);
                                    duedatelayout.setVisibility(View.VISIBLE);
                                    due_date.setText(convertedDate);
                                }
                            }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch(JSONException e){
                        e.printStackTrace();
                    }
            }else{
                showToast(jsonParser.getMessage(),false);
            }
        }


    }
    /**
     * Hides the row when the count is empty or zero, and otherwise writes the count with a "
     * Leads" suffix, e.g. "5" shows "5 Leads". It never makes a row visible, so rows depend on the
     * layout's initial visibility.
     */
    private void handleViewVisibility(View view, TextView countField, String valueHave) {
        Logger.info(TAG,"-----passing values" + valueHave);

        if(!CommonUtils.isValidString(valueHave)) {
            if (view.getVisibility() == View.VISIBLE)
            {
                view.setVisibility(View.GONE);
                Logger.info(TAG,"-----hiding view " + view);
            }
            return;
        }

        // Assumes the text is a whole number; any non-digit text makes parseInt throw.
        int checkDigits = Integer.parseInt(valueHave);
        Logger.info(TAG,"-----converting value " + checkDigits);
      if (checkDigits == 0)
        {
            if(view.getVisibility() == View.VISIBLE)
            {
                view.setVisibility(View.GONE);
            }
        }
        else
        {
            countField.setText(valueHave + " Leads");
        }


    }
    /**
     * Fills the screen and the purchase fields from the first plan object. The order matters:
     * amounts, limits and bonus counts are read first, then totalLead may be replaced, and the
     * views are filled last. A JSONException from getString or getInt skips all the steps after
     * it.
     */
    private void setPlanData(JSONArray data) {
        String localHouseholdCount = null;
        String localCount = null;
        String domesticHouseholdCount = null;
        String domesticCount = null;
        String domesticCar = null;
        String domesticBike = null;
        String packageTypeValue = null;

        if (data.length() > 0) {
            try {
                JSONObject jdObj = data.getJSONObject(0);
                String plan = jdObj.optString("package_name");

                // When both keys are present, amount_paid wins because it is read second; this
                // value becomes the package amount shown and checked.
                if(jdObj.has("amount_with_tax")) {
                    amountPaid = jdObj.optString("amount_with_tax");
                }
                if(jdObj.has("amount_paid")) {
                    amountPaid = jdObj.optString("amount_paid");
                }
                String amount = jdObj.optString("package_amount");
                // Tax is the paid amount minus the base amount, e.g. 1180 - 1000 shows "180 Rs.".
                if(CommonUtils.isValidString(amount)&&CommonUtils.isValidString(amountPaid)) {
                    String tax = CalculateTax(amountPaid, amount);
                    tax_amount.setText(String.format("%s Rs.", tax));
                }
                String duration = jdObj.optString("package_duration");
                String enquiryType = jdObj.optString("enq_type");
                String packageType = jdObj.optString("pkg_type");
                cpId = jdObj.optString("cp_id");
                groupPackage = jdObj.optString("group_package");

                if(jdObj.has("max_per_day")) {
                    maxPerDay = jdObj.getString("max_per_day");
                }
                // As with the amounts, the later key takes priority, so
                // max_per_day_lead_send_limit replaces max_per_day.
                if(jdObj.has("max_per_day_lead_send_limit")) {
                    maxPerDay = jdObj.getString("max_per_day_lead_send_limit");
                }
                if(jdObj.has("total_lead")) {
                    totalLead = jdObj.getString("total_lead");
                }
                if(jdObj.has("total_bons")) {
                    totalBonus = jdObj.getInt("total_bons");
                }
                if(jdObj.has("localh")) {
                    localHouseHold = jdObj.getInt("localh");
                }
                if(jdObj.has("domesh")) {
                    domesticHouseHold = jdObj.getInt("domesh");
                }
                if(jdObj.has("car")) {
                    car = jdObj.getInt("car");
                }
                if(jdObj.has("bike")) {
                    bike = jdObj.getInt("bike");
                }
                if(jdObj.has("singit")) {
                    singit = jdObj.getInt("singit");
                }

                // Example: localh 2, domesh 3, car 0, bike 1, singit 4 gives a bonus of 10; with
                // total_lead "50" the total line reads "Your Total Leads : 60".
                bonusLead=localHouseHold+domesticHouseHold+car+bike+singit;
                bonus_lead.setText(String.valueOf(bonusLead));
               Integer totalLeadAmt=bonusLead+(CommonUtils.isValidString(totalLead)?Integer.valueOf(totalLead):0);
                bonus_lead_total_lead.setText("Your Total Leads : "+totalLeadAmt);
                // This replaces totalLead after the total above has been shown, so the plan lead
                // text and the wallet request use package_lead_count when it is present.
                if(jdObj.has("package_lead_count")) {
                    totalLead = jdObj.getString("package_lead_count");
                }
                // local_lead wins over local_lead_count, the same way as the domestic keys below.
                if(jdObj.has("local_lead_count") )  {
                    localCount = jdObj.getString("local_lead_count");
                }
                if(jdObj.has("local_lead"))  {
                    localCount = jdObj.getString("local_lead");
                }
                // domestic_lead overrides domestic_lead_count when both keys are present.
                if(jdObj.has("domestic_lead_count")) {
                    domesticCount = jdObj.getString("domestic_lead_count");
                }
                if(jdObj.has("domestic_lead"))  {
                    domesticCount = jdObj.getString("domestic_lead");
                }

                // optString gives an empty string for a missing key, which handleViewVisibility
                // treats as "hide the row".
                localHouseholdCount = jdObj.optString("local_household_lead_count");
                domesticHouseholdCount = jdObj.optString("domestic_household_lead_count");
                domesticCar = jdObj.optString("domestic_car_lead_count");
                domesticBike = jdObj.optString("domestic_bike_lead_count");

                Logger.info(TAG, "plan::" + plan + " amount::" + amountPaid
                        + " duration::" + amountPaid
                        + " amount::" + amountPaid
                        + " amount::" + duration
                        + " enquiryType::" + enquiryType
                        + " packageType::" + packageType
                        + " localHousehold::" + localHouseholdCount
                        + " maxPerDay::" + maxPerDay
                        + " domesticHousehold::" + domesticHouseholdCount
                        + " totalLead::" + totalLead
                        + " domesticCar::" + domesticCar
                        + " domesticBike::" + domesticBike
                        + " totalLocalLead::" + localCount
                        + " totalDomesticLead::" + domesticCount);

                if (CommonUtils.isValidString(plan)) {
                    plan_name.setText(plan);
                }
                 if (CommonUtils.isValidString(amountPaid)) {
                    package_amount.setText(amountPaid);

                }

                if (CommonUtils.isValidString(totalLead)) {
                    plan_lead.setText(totalLead+" Leads");

                }
                if (CommonUtils.isValidString(packageType))  {
                    // Type "1" is local only, so the vehicle section is hidden; codes 2 and 3 get
                    // names, and any other code is shown as it is.
                    if (CommonUtils.isStringSame("1", packageType)) {

                        if(linearVehicles.getVisibility() == View.VISIBLE) {
                            linearVehicles.setVisibility(View.GONE);
                        }
                        packageTypeValue = "LOCAL";
                    }
                    else if (CommonUtils.isStringSame("2", packageType)) {
                        packageTypeValue = "DOMESTIC";
                    }
                    else if (CommonUtils.isStringSame("3", packageType)) {
                        packageTypeValue = "COMBO";
                    }
                    else
                    {
                        packageTypeValue = packageType;

                    }
                    package_type.setText(packageTypeValue);
                }
                else
                {
                    if(ll_package_type.getVisibility() == View.VISIBLE)
                    {
                        ll_package_type.setVisibility(View.GONE);
                    }

                }

                handleViewVisibility(linCar,car_lead, domesticCar);
                handleViewVisibility(linBike,bike_lead, domesticBike);

                if (CommonUtils.isValidString(enquiryType)) {
                    enquiry_type.setText(enquiryType);
                    // Enquiry types "2" and "3" hide the household section; the type code itself
                    // is shown unchanged.
                    if((CommonUtils.isStringSame("2", enquiryType) || CommonUtils.isStringSame("3", enquiryType))
                            && linearHousehold.getVisibility() == View.VISIBLE) {
                        linearHousehold.setVisibility(View.GONE);
                    }
                }
                else
                {
                    if(ll_enquiry_type.getVisibility() == View.VISIBLE)
                    {
                        ll_enquiry_type.setVisibility(View.GONE);
                    }

                }

                if (CommonUtils.isValidString(duration)) {
                    package_duration.setText(duration);
                }
                if (CommonUtils.isValidString(maxPerDay)) {
                    max_lead.setText(maxPerDay+" Leads");

                }
                else
                {
                    if(ll_max_lead.getVisibility() == View.VISIBLE) {
                        ll_max_lead.setVisibility(View.GONE);
                    }
                }

                // Each lead row is shown or hidden by its own count; these calls come last so that
                // every count has already been resolved from its keys.
                handleViewVisibility(linLocal,local_lead, localCount);
                handleViewVisibility(linDomestic,domestic_lead,domesticCount);

                handleViewVisibility(linLocalHouse,household_local,localHouseholdCount);
                handleViewVisibility(linDomesticHouse,household_domestic,domesticHouseholdCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the locality reply for the purchase request. group_name goes to a field, and the
     * group and locality ids go into preferences under the keys that savePackageData reads.
     */
    private void setLocationData(JSONArray data) {
        if (data.length() > 0) {
            try {
                JSONObject jdObj = data.getJSONObject(0);
                // optString never returns null, so the comparison below is safe even when the key
                // is missing.
                groupName=jdObj.optString("group_name");
                SharedPrefUtils prefs = SharedPrefUtils.getInstance(context);
                if (CommonUtils.isValidString(jdObj.optString("group_id"))) {
                    prefs.putString("package_group_id", jdObj.optString("group_id"));
                }
                if (CommonUtils.isValidString(jdObj.optString("locality_id"))) {
                    prefs.putString("package_locality_id", jdObj.optString("locality_id"));
                }
                // For the group "NCR" the checkbox row is shown but its checkbox is hidden; any
                // other group name becomes the checkbox label, and the row's visibility is left
                // unchanged.
                if(groupName.equals("NCR")){
                    layoutcheckBox.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.GONE);
                }
                else {
                    checkBox.setText(groupName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns taxable minus amount as text, e.g. "1180" and "1000" give "180". On a parse failure
     * it returns an empty string, which the caller shows as " Rs.".
     */
    private String CalculateTax(String taxable,String amount) {
        try {
            String tax = String.valueOf(Integer.parseInt(taxable)-Integer.parseInt(amount));
            return tax;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String message, int code) {
        // Every failed request produces the same toast with the status code. MessageFormat formats
        // the number with the locale's grouping, so a code of 1000 would read "1,000".
        showToast(MessageFormat.format("Server Responded with {0} Error", code), false);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

     // No menu item is handled here; returning false leaves each selection unconsumed.
     return false;
    }
}
