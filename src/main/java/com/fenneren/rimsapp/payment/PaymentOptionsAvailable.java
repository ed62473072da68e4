/*
 * Shows the payment gateways returned by the server as a vertical list and, when an enabled one is
 * tapped, requests that gateway's transaction data and hands it to the matching payment screen in
 * a Bundle. onCreate binds the views, builds the adapter over payGatewayModels in init, reads the
 * optional "type" extra and then calls getGateways. Every request is sent with this activity as
 * listener, so replies come back through onSuccessResponse or onErrorResponse and are told apart
 * by ApiId. SetData fills the shared list from the gateway list reply, and onItemClickCallback
 * reads the same list by position to pick Call_Paytm, Call_PayU or Call_RazorPay. The "type" value
 * read at start is copied into every outgoing Bundle.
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
import com.fenneren.rimsapp.activities.MakePaymentActivity;
import com.fenneren.rimsapp.activities.RazorPayActivity;
import com.fenneren.rimsapp.adapters.PaymentGateway_Adapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.PayGatewayModel;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;
import com.razorpay.Checkout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentOptionsAvailable extends BaseActivity implements CustomItemClickListener,
        NetworkResponseListener {

    /**
     * Simple class name, used as the log tag and as the prefix of each analytics "action" string
     * built below, e.g. "PaymentOptionsAvailable::Unable to process transaction ...".
     */
    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.recycler_gateway)
    RecyclerView recycler_gateway;
    @BindView(R.id.no_data)
    TextView no_data;
    /**
     * Backing list shared by reference with paymentGateway_adapter: SetData appends to it and
     * onItemClickCallback indexes it with the adapter position, so both must keep using this same
     * instance.
     */
    private List<PayGatewayModel> payGatewayModels;
    private PaymentGateway_Adapter paymentGateway_adapter;
    /**
     * Starts as an empty string and is replaced by the "type" extra when extras exist;
     * Bundle.getString gives null if that key is missing. It is passed on unchanged under "type"
     * to whichever payment screen is started.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain recycler_gateway and no_data, which the bind call below looks
        // up.
        setContentView(R.layout.activity_payment_options_available);
        // Binding must come before init, which calls methods on recycler_gateway; init in turn
        // must come before getGateways so the list and adapter exist before the reply fills them.
        ButterKnife.bind(this);
        startMyActivtiy();
        init();
        if (this.getIntent().getExtras() != null) {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                type = bundle.getString("type");
                Logger.info(TAG,type);
            }
        }
        // Sent only after "type" is read, so the value is in place before any later click can
        // forward it.
        getGateways();
    }

    @Override
    protected final void initViews() {

    }

    /**
     * Initializes the ToolBar
     */
    @Override
    protected final void initToolbar() {
        // The navigation icon just finishes this screen.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Complete Payment");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void setClickListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false reports that no navigation menu item is handled here.
        return false;
    }

    private void init() {
        payGatewayModels = new ArrayList<>();
        // The adapter gets this same list object, so appending to it and calling
        // notifyDataSetChanged in SetData is enough to show new rows; this activity is passed as
        // well, matching the CustomItemClickListener it implements.
        paymentGateway_adapter = new PaymentGateway_Adapter(payGatewayModels, context, this);
        recycler_gateway.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                .VERTICAL, false));
        recycler_gateway.setAdapter(paymentGateway_adapter);
    }

    private void getGateways() {
        // With no network no request is made, the list stays empty and this method shows no
        // message itself.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> hashMap = new HashMap<>();
            // client_id and session_id come from the stored "clientid" and "session_id"
            // preferences; the three Call_ methods send the same pair.
            hashMap.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            hashMap.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.PAYMENT_GATEWAY_LIST,
                    ApiURLS.ApiId.PAYMENT_GATEWAY_LIST,
                    1,
                    hashMap, null, true);
        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        // Each branch checks the login flag first; the gateway list branch then fills the list,
        // and the three gateway branches turn the reply's data object into a Bundle for the next
        // screen.
        if (apiId == ApiURLS.ApiId.PAYMENT_GATEWAY_LIST) {
            JsonParser parser = new JsonParser(response);
            int status = parser.getStatus();
            int error = parser.getError();
            // Checked before status, so a reply with login 0 logs the user out even when status is
            // 1.
            if (parser.getLogin() == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
                return;
            }
            // Any other status or error value in this branch leaves the screen as it is, with no
            // message.
            if (status == 1 && error == 0) {
                try {
                    JSONArray jsonArray = parser.getArrayData();
                    // A null array shows the no_data text; an empty array goes to SetData, which
                    // adds nothing and leaves no_data as the layout set it.
                    if (jsonArray != null) {
                        SetData(jsonArray);
                    } else {
                        no_data.setText("No Payment Gateways Available");
                        no_data.setVisibility(View.VISIBLE);
                    }
                } catch (final Exception e) {
                    // Any exception while filling the list closes the screen.
                    e.printStackTrace();
                    finish();
                }
            }
        }
        else if (apiId == ApiURLS.ApiId.PAYMENT_TO_PAYTM) {
            // PAYMENT_TO_PAYTM reply: the login and status checks repeat those of the list branch,
            // then each field is copied out of the data object.
            JsonParser parser = new JsonParser(response);
            int status = parser.getStatus();
            int error = parser.getError();
            if (parser.getLogin() == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
                return;
            }
            if (status == 1 && error == 0 ) {
                JSONObject jsonObj = parser.getObjectData();
                if (jsonObj != null) {

                    // Reading a key only when has() finds it leaves an absent key as null, whereas
                    // optString alone would return an empty string; either way the value must pass
                    // isValidString below.
                    String CHECKSUMHASH = null;
                    if (jsonObj.has("CHECKSUMHASH")) {
                        CHECKSUMHASH = jsonObj.optString("CHECKSUMHASH");
                    }

                    String ORDER_ID = null;
                    if (jsonObj.has("ORDER_ID")) {
                        ORDER_ID = jsonObj.optString("ORDER_ID");
                    }

                    String payt_STATUS = null;
                    if (jsonObj.has("payt_STATUS")) {
                        payt_STATUS = jsonObj.optString("payt_STATUS");
                    }

                    String mid = null;
                    if (jsonObj.has("MID")) {
                        mid = jsonObj.optString("MID");
                    }
                    String CUST_ID = null;
                    if (jsonObj.has("CUST_ID")) {
                        CUST_ID = jsonObj.optString("CUST_ID");
                    }

                    String INDUSTRY_TYPE_ID = null;
                    if (jsonObj.has("INDUSTRY_TYPE_ID")) {
                        INDUSTRY_TYPE_ID = jsonObj.optString("INDUSTRY_TYPE_ID");
                    }
                    String CHANNEL_ID = null;
                    if (jsonObj.has("CHANNEL_ID")) {
                        CHANNEL_ID = jsonObj.optString("CHANNEL_ID");
                    }
                    String TXN_AMOUNT = null;
                    if (jsonObj.has("TXN_AMOUNT")) {
                        TXN_AMOUNT = jsonObj.optString("TXN_AMOUNT");
                    }
                    String EMAIL = null;
                    if (jsonObj.has("EMAIL")) {
                        EMAIL = jsonObj.optString("EMAIL");
                    }
                    String MOBILE = null;
                    if (jsonObj.has("MOBILE_NO")) {
                        MOBILE = jsonObj.optString("MOBILE_NO");
                    }
                    String callbackUrl = null;
                    if (jsonObj.has("CALLBACK_URL")) {
                        callbackUrl = jsonObj.optString("CALLBACK_URL");
                    }
                    String WEBSITE = null;
                    if (jsonObj.has("WEBSITE")) {
                        WEBSITE = jsonObj.optString("WEBSITE");
                    }

                    // All eleven values named here must pass CommonUtils.isValidString before the
                    // next screen starts; EMAIL is read but is not among them, so it goes into the
                    // Bundle as found, possibly null.
                    if(CommonUtils.isValidString( CHECKSUMHASH )&&
                            CommonUtils.isValidString( ORDER_ID )&&
                            CommonUtils.isValidString( payt_STATUS )&&
                            CommonUtils.isValidString( mid )&&
                            CommonUtils.isValidString( CUST_ID )&&
                            CommonUtils.isValidString( INDUSTRY_TYPE_ID )&&
                            CommonUtils.isValidString( CHANNEL_ID )&&
                            CommonUtils.isValidString( TXN_AMOUNT )&&
                            CommonUtils.isValidString( MOBILE )&&
                            CommonUtils.isValidString( callbackUrl )&&
                            CommonUtils.isValidString( WEBSITE ))
                {


                    // Bundle keys differ from the JSON keys, e.g. CHECKSUMHASH is stored as
                    // "checksum" and INDUSTRY_TYPE_ID as "it_id".
                    Bundle bundle = new Bundle();
                    bundle.putString("checksum", CHECKSUMHASH);
                    bundle.putString("order_id", ORDER_ID);
                    bundle.putString("pay_status", payt_STATUS);
                    bundle.putString("mid", mid);
                    bundle.putString("customer_id", CUST_ID);
                    bundle.putString("it_id", INDUSTRY_TYPE_ID);
                    bundle.putString("channel_id", CHANNEL_ID);
                    bundle.putString("txn_amount", TXN_AMOUNT);
                    bundle.putString("email", EMAIL);
                    bundle.putString("mobile", MOBILE);
                    bundle.putString("callback", callbackUrl);
                    bundle.putString("website", WEBSITE);
                    bundle.putString("type" , type);

                    startNewActivity(currentActivity, PaytmGatewayActivity.class, bundle);
                    // Finishing right after the start removes this list from the back stack, so
                    // leaving the payment screen does not come back here.
                    finish();
                }else {
                    // When a value fails the check, the user sees a toast, an analytics record is
                    // saved and this screen stays open.
                    showToast("Unable to process transaction --null" , false);
                    Map<String , String> params = new HashMap<>();
                    params.put("action",TAG +  "::Unable to process transaction --API returned few Null values");
                    new AppAnalyzer(context).saveAnalytics(params);
                }
                }else {
                    // A null data object is recorded the same way but also closes this screen.
                    showToast("Unable to process transaction" , false);
                    Map<String , String> params = new HashMap<>();
                    params.put("action",TAG +  "::Unable to process transaction --API returned  Null data object");
                    new AppAnalyzer(context).saveAnalytics(params);

                    finish();
                }
            }else {
                // A failed status shows the server's message and keeps the list open, so another
                // gateway can be tried.
                showToast(parser.getMessage() , false);
            }

        }
        else if (apiId == ApiURLS.ApiId.PAYMENT_TO_PAYU) {
            // PAYMENT_TO_PAYU reply: the same login and status checks, then fields are copied with
            // the same has()-then-optString pattern.
            JsonParser parser = new JsonParser(response);
            int status = parser.getStatus();
            int error = parser.getError();
            if (parser.getLogin() == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
                return;
            }

            if (status == 1 && error == 0) {
                JSONObject jsonData = parser.getObjectData();
                // When the data object is null this branch does nothing further.
                if (jsonData != null) {
                    String merchant_id = null;
                    if (jsonData.has("merchant_id")) {
                        merchant_id = jsonData.optString("merchant_id");
                    }

                    String merchant_key = null;
                    if (jsonData.has("merchant_key")) {
                        merchant_key = jsonData.optString("merchant_key");
                    }

                    String order_id = null;
                    if (jsonData.has("order_id")) {
                        order_id = jsonData.optString("order_id");
                    }

                    String clientid = null;
                    if (jsonData.has("client_id")) {
                        clientid = jsonData.optString("client_id");
                    }

                    String amount = null;
                    if (jsonData.has("amount")) {
                        amount = jsonData.optString("amount");
                    }

                    String txnid = null;
                    if (jsonData.has("txnid")) {
                        txnid = jsonData.optString("txnid");
                    }

                    String phone = null;
                    if (jsonData.has("phone")) {
                        phone = jsonData.optString("phone");
                    }

                    String productName = null;
                    if (jsonData.has("productName")) {
                        productName = jsonData.optString("productName");
                    }

                    String firstName = null;
                    if (jsonData.has("firstName")) {
                        firstName = jsonData.optString("firstName");
                    }

                    String email = null;
                    if (jsonData.has("email")) {
                        email = jsonData.optString("email");
                    }

                    String surl = null;
                    if (jsonData.has("surl")) {
                        surl = jsonData.optString("surl");
                    }

                    String furl = null;
                    if (jsonData.has("furl")) {
                        furl = jsonData.optString("furl");
                    }

                    // Defaults to false when the key is absent; optBoolean also yields false for a
                    // value it cannot read as a boolean.
                    boolean isdebug = false;
                    if (jsonData.has("isdebug")) {
                        isdebug = jsonData.optBoolean("isdebug");
                    }

                    String hash_key = null;
                    if (jsonData.has("hash_key")) {
                        hash_key = jsonData.optString("hash_key");
                    }

                    String session_id = null;
                    // The server's "udf2" field is carried forward under the name session_id.
                    if (jsonData.has("udf2")) {
                        session_id = jsonData.optString("udf2");
                    }

                    // Thirteen values must pass isValidString; furl and isdebug are not checked
                    // and are passed on as read.
                    if(CommonUtils.isValidString( merchant_id )&&
                            CommonUtils.isValidString( merchant_key )&&
                            CommonUtils.isValidString( order_id )&&
                            CommonUtils.isValidString( clientid )&&
                            CommonUtils.isValidString( amount )&&
                            CommonUtils.isValidString( txnid )&&
                            CommonUtils.isValidString( phone )&&
                            CommonUtils.isValidString( productName )&&
                            CommonUtils.isValidString( firstName )&&
                            CommonUtils.isValidString( email )&&
                            CommonUtils.isValidString( surl )&&
                            CommonUtils.isValidString( hash_key )&&
                            CommonUtils.isValidString( session_id ))
                    {

                        Bundle bundle = new Bundle();
                        bundle.putString("merchant_id", merchant_id);
                        bundle.putString("merchant_key", merchant_key);
                        bundle.putString("order_id", order_id);
                        bundle.putString("client_id", clientid);
                        bundle.putString("amount", amount);
                        bundle.putString("txnid", txnid);
                        bundle.putString("phone", phone);
                        bundle.putString("productName", productName);
                        bundle.putString("firstName", firstName);
                        bundle.putString("email", email);
                        bundle.putString("surl", surl);
                        bundle.putString("furl", furl);
                        bundle.putBoolean("isdebug", isdebug);
                        bundle.putString("hash_key", hash_key);
                        bundle.putString("session_id", session_id);
                        bundle.putString("type" , type);

                        startNewActivity(currentActivity, MakePaymentActivity.class, bundle);
                        // As in the PAYMENT_TO_PAYTM branch, this screen closes once the payment
                        // screen is started.
                        finish();
                    }else {
                        // Unlike the PAYMENT_TO_PAYTM branch, a failed check here also closes this
                        // screen.
                        Map<String , String> params = new HashMap<>();
                        params.put("action",TAG +  "::Unable to process transaction --API didn't returned required data");
                        new AppAnalyzer(context).saveAnalytics(params);
                        showToast("Unable to process transaction" , false);
                        finish();
                    }
                }
            }
            else {
                // A failed status shows the server's message and leaves the list open.
                showToast(parser.getMessage() , false);
            }
        }
        else if ( apiId == ApiURLS.ApiId.PAYMENT_TO_RAZORPAY ) {
            // PAYMENT_TO_RAZORPAY reply: same login and status checks as the other branches.
            JsonParser parser = new JsonParser(response);
            int status = parser.getStatus();
            int error = parser.getError();
            if (parser.getLogin() == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
                return;
            }
            if (status == 1 && error == 0) {
                JSONObject jsonData = parser.getObjectData();
                if (jsonData != null) {

                    // No field is checked here: optString turns each missing key into an empty
                    // string, so RazorPayActivity always receives every key, possibly empty.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", jsonData.optString("id"));
                    bundle.putString("entity", jsonData.optString("entity"));
                    bundle.putString("merchant_name", jsonData.optString("merchant_name"));
                    bundle.putString("amount", jsonData.optString("amount"));
                    bundle.putString("currency", jsonData.optString("currency"));
                    bundle.putString("receipt", jsonData.optString("receipt"));
                    bundle.putString("status", jsonData.optString("status"));
                    bundle.putString("attempts", jsonData.optString("attempts"));
                    bundle.putString("created_at", jsonData.optString("created_at"));
                    bundle.putString("client_email", jsonData.optString("client_email"));
                    bundle.putString("client_number", jsonData.optString("client_number"));
                    bundle.putString("type", type);
                    // No finish() follows, so this list stays on the back stack under
                    // RazorPayActivity.
                    startNewActivity(currentActivity, RazorPayActivity.class, bundle);
                }else {
                    Map<String , String> params = new HashMap<>();
                    params.put("action",TAG +  "::Unable to process transaction --PAYMENT_TO_RAZORPAY API didn't returned required data");
                    new AppAnalyzer(context).saveAnalytics(params);
                    showToast("Unable to process transaction" , false);
                    finish();
                }

            }else {
                showToast(parser.getMessage() , false);
            }

        }
    }

    /**
     * Appends one model per array element to the shared list and refreshes the adapter once after
     * the loop; earlier entries are not cleared, so a second call adds to them. For a
     * three-element array the list grows by three and notifyDataSetChanged runs once.
     */
    private void SetData(JSONArray jsonArray) {
        int length = jsonArray.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    PayGatewayModel payGatewayModel = new PayGatewayModel();

                    // Each field is set only when its string passes isValidString; otherwise the
                    // model keeps whatever PayGatewayModel starts with for that field.
                    if (CommonUtils.isValidString(jsonObject.optString("id"))) {
                        payGatewayModel.setId(jsonObject.optString("id"));
                    }
                    if (CommonUtils.isValidString(jsonObject.optString("gateway_name"))) {
                        payGatewayModel.setGateway_name(jsonObject.optString("gateway_name"));
                    }
                    if (CommonUtils.isValidString(jsonObject.optString("status"))) {
                        payGatewayModel.setStatus(jsonObject.optString("status"));
                    }
                    if (CommonUtils.isValidString(jsonObject.optString("url"))) {
                        payGatewayModel.setUrl(jsonObject.optString("url"));
                    }
                    payGatewayModels.add(payGatewayModel);
                } catch (Exception e) {
                    // A bad element closes the screen, but finish() does not stop the loop, so the
                    // remaining elements are still read and the adapter still refreshed.
                    e.printStackTrace();
                    finish();
                }
            }
            paymentGateway_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String error, int errorCode) {
        // Same message for every ApiId, with no retry; errorCode 404 gives "Server Responded with
        // 404 Error", and MessageFormat groups larger numbers, so 1000 would show as "1,000".
        showToast(MessageFormat.format("Server Responded with {0} Error", errorCode), false);
    }

    @Override
    public void onItemClickCallback(int position, int subPosition) {
        if (payGatewayModels != null) {
            Logger.info(TAG,payGatewayModels.get(position).getGateway_name());
            // The tapped gateway's name is stored under "payment_gateway_name" before dispatch,
            // even when that gateway is disabled or its id matches no case.
            SharedPrefUtils.getInstance(context).putString("payment_gateway_name",payGatewayModels.get(position).getGateway_name());
            if (CommonUtils.isValidString(payGatewayModels.get(position).getId())) {
                // Id "1" calls Call_Paytm, "2" Call_PayU and "3" Call_RazorPay, each only when the
                // model's status equals "1" ignoring case; any other id or status does nothing.
                switch (payGatewayModels.get(position).getId()) {
                    case "1":
                        if (payGatewayModels.get(position).getStatus().equalsIgnoreCase("1")) {
                            Call_Paytm();
                        }
                        break;
                    case "2":

                        if (payGatewayModels.get(position).getStatus().equalsIgnoreCase("1")) {
                            Call_PayU();
                        }
                        break;
                    case "3":

                        if (payGatewayModels.get(position).getStatus().equalsIgnoreCase("1")) {
                            Call_RazorPay();
                        }
                        break;
                }
            }
        }
    }

    private void Call_RazorPay() {
        // The preload runs before the network check, so it happens even when no request is sent.
        Checkout.preload(context);
        // Same request shape as getGateways; the reply comes back to onSuccessResponse tagged
        // PAYMENT_TO_RAZORPAY.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            hashMap.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.PAYMENT_TO_RAZORPAY,
                    ApiURLS.ApiId.PAYMENT_TO_RAZORPAY,
                    1,
                    hashMap, null, true);
        }
    }

    private void Call_Paytm() {
        // Same request shape as getGateways; the reply comes back to onSuccessResponse tagged
        // PAYMENT_TO_PAYTM.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            hashMap.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.PAYMENT_TO_PAYTM,
                    ApiURLS.ApiId.PAYMENT_TO_PAYTM,
                    1,
                    hashMap, null, true);
        }
    }

    private void Call_PayU() {
        // Same request shape as getGateways; the reply comes back to onSuccessResponse tagged
        // PAYMENT_TO_PAYU.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            hashMap.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.PAYMENT_TO_PAYU,
                    ApiURLS.ApiId.PAYMENT_TO_PAYU,
                    1,
                    hashMap, null, true);
        }
    }
}
