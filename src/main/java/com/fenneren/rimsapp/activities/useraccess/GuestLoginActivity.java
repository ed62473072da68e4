/*
 * Collects a guest's mobile number, name, city, country, service type and, for Australia, an
 * e-mail address, validates them, and posts a guest login. A success response that carries an id
 * moves on to OTP verification. onCreate takes the country and mobile from the launching intent's
 * extras and shows or hides the e-mail row by country. It also wires a Places autocomplete whose
 * picked place name goes into city_from, while the spinner's selection writes service_id;
 * checkInputs reads both before continueLogin sends them. Network replies come back through
 * onSuccessResponse and onErrorResponse, routed by the ApiId passed with each request.
 */
package com.fenneren.rimsapp.activities.useraccess;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.BaseActivity;
import com.fenneren.rimsapp.adapters.PlaceArrayAdapter;
import com.fenneren.rimsapp.adapters.ServicesAdapter_DropDown;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.Services_Model;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuestLoginActivity extends BaseActivity implements
        AdapterView.OnItemSelectedListener,
        GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener, NetworkResponseListener{
    @BindView(R.id.editUserMobile)
    EditText editUserMobile;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.ivBtnLogin)
    Button ivBtnLogin;
    @BindView(R.id.spinnerServiceName)
    Spinner spinnerServiceName;
    @BindView(R.id.editcountry)
    EditText editcountry;
    @BindView(R.id.editEmail)
    EditText editEmail;
    @BindView(R.id.relativeEmail)
    RelativeLayout relativeEmail;
    private final String TAG = getClass().getSimpleName();
    private final static int GOOGLE_API_CLIENT_ID = 0;
    AutocompleteSupportFragment cityAutocompleteFragment;
    private GoogleApiClient mGoogleApiClient;
    private PlaceArrayAdapter mPlaceFromArrayAdapter;
    /**
     * Empty until a place is picked in the autocomplete. checkInputs validates it and
     * continueLogin sends it as the city parameter, separately from the country box.
     */
    private String city_from = "";
    /**
     * Empty while the placeholder row is selected. Otherwise it holds the chosen row's id, which
     * continueLogin sends as enq_type.
     */
    private String service_id = "";
    /**
     * Rows behind the spinner adapter. Index 0 is the placeholder, so a spinner position is also
     * the list index used by onItemSelected.
     */
    private final List<Services_Model> spinner_services = new ArrayList<>();
    private ServicesAdapter_DropDown adapter;
    private boolean is_first_time = true;
    String[] serviceOptions = new String[]{"Select Service","Packers & Movers","Truck & Tempo"};
    int defaultServiceIndex = 1;
    String country;
    String mobileNumber;

    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(
            new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_login);
        ButterKnife.bind(this);
        startMyActivtiy();
        // Without extras, country stays null, so neither visibility branch below runs and the
        // e-mail row keeps its layout default.
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            country=bundle.getString("country");
            mobileNumber=bundle.getString("mobile_number");
            editcountry.setText(country);
            editUserMobile.setText(mobileNumber);
        }
// Only the exact strings "Australia" and "India" change the e-mail row; any other country leaves
// it as laid out.
if ("Australia".equals(country)){
    relativeEmail.setVisibility(View.VISIBLE);
}else if ("India".equals(country)){
    relativeEmail.setVisibility(View.GONE);
}
        // Records an analytics action naming this screen each time it is created.
        AppAnalyzer appAnalyzer = new AppAnalyzer(context);
        Map<String, String> actionValues = new HashMap<>();
        actionValues.put("action", TAG +":: GuestLoginActivity");
        appAnalyzer.saveAnalytics(actionValues);

        // Initialize the SDK
        Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        // Create a new Places client instance
        Places.createClient(this);

        // Expects the layout to hold an AutocompleteSupportFragment with this id. Only ID and NAME
        // are requested, so a picked place carries just those two fields.
        cityAutocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);
// Specify the types of place data to return.
        cityAutocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME));
        cityAutocompleteFragment.setHint("Your Current City");
// Set up a PlaceSelectionListener to handle the response.
        cityAutocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(@NonNull Place place) {
                // A later pick overwrites an earlier one; only the name is kept.
                city_from = place.getName();
            }

            // An error leaves city_from as it was, so an earlier pick, or the empty default, is
            // what checkInputs sees.
            @Override
            public void onError(@NonNull Status status) {
            }
        });
    }

    @Override
    protected void initContext() {
        context = GuestLoginActivity.this;
        currentActivity = GuestLoginActivity.this;
    }

    @Override
    protected void initViews() {
        // Fills the list before the adapter wraps it, so the fixed rows are there when the spinner
        // first shows.
        SetSpinnerValues();
        adapter = new ServicesAdapter_DropDown(currentActivity, R.layout.spinner_services_row, spinner_services);
        spinnerServiceName.setAdapter(adapter);
    }

    /**
     * Seeds four fixed rows on an empty list: the placeholder with id "0" at index 0, then
     * services with ids "1", "15" and "16". The ids, not the names, are what the server receives.
     */
    private void SetSpinnerValues() {
        Services_Model spinner_services_model1 = new Services_Model();
        spinner_services_model1.setService_id("0");
        spinner_services_model1.setService_name("Please Select A Service");
        spinner_services.add(0, spinner_services_model1);
        Services_Model spinner_services_model = new Services_Model();
        spinner_services_model.setService_id("1");
        spinner_services_model.setService_name("Packer & Movers");
        spinner_services.add(spinner_services_model);
        Services_Model spinner_services_model15 = new Services_Model();
        spinner_services_model15.setService_id("15");
        spinner_services_model15.setService_name("Truck & Tempo");
        spinner_services.add(spinner_services_model15);
        Services_Model spinner_services_model16 = new Services_Model();
        spinner_services_model16.setService_id("16");
        spinner_services_model16.setService_name("Cargo");
        spinner_services.add(spinner_services_model16);
    }

    @Override
    protected void setClickListeners() {
        // The button shares the activity as its listener; onClick below tells views apart by id.
        ivBtnLogin.setOnClickListener(this);
        spinnerServiceName.setOnItemSelectedListener(this);
        // The flag is cleared by the spinner's first selection callback, so the placeholder toast
        // only shows for a later user selection.
    }

    @Override
    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Guest Login");
        // The toolbar's back arrow simply closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBtnLogin:
                checkInputs();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and reports only the first failure: mobile, name, picked
     * city, country box, service, then the Australia-only e-mail. continueLogin runs only when all
     * of them pass. Each validator returns error text, and a value counts as failing when
     * isValidString accepts that text.
     */
    private void checkInputs() {
        String user_mobile     = editUserMobile.getText().toString().trim();
        // Australian numbers go through their own validator; every other country, including a null
        // one, uses the general validator.
        String error_mobile    = "Australia".equals(country) ? CommonUtils.ausvalidateNumber(user_mobile) : CommonUtils.validateNumber(user_mobile);

        String user_name       = editName.getText().toString().trim();
        String error_name      = CommonUtils.validateName(user_name);
   String city			= editcountry.getText().toString().trim();
        // The country box is checked with the name validator, not the city one.
        String error_city			= CommonUtils.validateName(city);
        String countryEmail= editEmail.getText().toString().trim();
        String emailError =CommonUtils.validateEmail(countryEmail);
        // The picked place name is validated here, not the country text; its failure is shown as a
        // toast because the autocomplete has no error field.
        String from_city       = city_from.trim();
        String error_from_city = CommonUtils.validateCity(from_city);

        if (CommonUtils.isValidString(error_mobile)) {
            editUserMobile.setError(error_mobile);
            editUserMobile.requestFocus();
        } else if (CommonUtils.isValidString(error_name)) {
            editName.setError(error_name);
            editName.requestFocus();
        } else if (CommonUtils.isValidString(error_from_city)) {
            showToast(getResources().getString(R.string.select_city), false);
        }else if (CommonUtils.isValidString(error_city)) {
            editcountry.setError(error_city);
            editcountry.requestFocus();
        }
        else if (!CommonUtils.isValidString(service_id)) {
            showToast("Select a service you provide",false);
        }
        else {
            // The e-mail is only required for Australia
            try {
                // The e-mail error is computed for every country but acted on only here. With a
                // null country, the equals call throws, the exception is caught, and the code
                // falls through to continueLogin without checking the e-mail.
                if (country.equals("Australia") && CommonUtils.isValidString(emailError)){
                    editEmail.setError(emailError);
                    editEmail.requestFocus();
                    return;
                }
            }catch (NullPointerException e){
            }
            continueLogin();
        }
    }

    /**
     * Requests the client's service list using the client id, session id and user type stored in
     * shared preferences. With no stored client id, it opens the OTP login screen and closes this
     * one. The reply lands in the CLIENT_SERVICES branch of onSuccessResponse.
     */
    private void getUserCategories() {
        if (CommonUtils.isNetworkAvailable(context)) {
            String clientid = SharedPrefUtils.getInstance(context).getString("clientid");
            Logger.info(TAG, "-------------CLIENT ID---------" + clientid);
            if (CommonUtils.isValidString(clientid)) {
                HashMap<String, String> hmap = new HashMap<>();
                hmap.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                hmap.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                hmap.put("type", SharedPrefUtils.getInstance(context).getString("user_type"));
                NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
                networkRequestHandler.getStringResponse(ApiURLS.CLIENT_SERVICES, ApiURLS.ApiId.CLIENT_SERVICES, 1, hmap, null, true);
            } else {
                startNewActivity(currentActivity, UserLoginUsingOtpActivity.class);
                finish();
            }
        } else {
            showToast("No Internet Available", false);
        }
    }

    /**
     * With no network this shows a message and the button is left enabled.
     */
    private void continueLogin() {
        if (CommonUtils.isNetworkAvailable(context)) {
            // Disabling the button blocks repeat taps while the request runs. The button comes
            // back on after 5000 ms from the delayed task or when a response arrives, whichever
            // happens first.
            if (ivBtnLogin.isEnabled()) {
                ivBtnLogin.setEnabled(false);
            }
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ivBtnLogin.isEnabled()) {
                        ivBtnLogin.setEnabled(true);
                    }
                }
            }, 5000);
            // type is fixed at "0"; enq_type carries the spinner's service id and city carries the
            // autocomplete's place name.
            HashMap<String, String> parameters = new HashMap<>();
                String imei = CommonUtils.getImei(context);
            parameters.put("mobile", editUserMobile.getText().toString().trim());
            parameters.put("name", editName.getText().toString().trim());
            parameters.put("type", "0");
            parameters.put("enq_type", service_id);
            parameters.put("city", city_from);
            parameters.put("country", editcountry.getText().toString().trim());
            // The e-mail is sent only when something was typed, whatever the country.
            if (CommonUtils.isValidString(editEmail.getText().toString().trim())){
                parameters.put("email", editEmail.getText().toString().trim());
            }

            parameters.put("imei", imei);
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.LOGIN, ApiURLS.ApiId.GUEST_LOGIN, 1,
                    parameters, null, true);
        } else {
            showToast("No Internet Available", false);
        }
    }
    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        if (apiId == ApiURLS.ApiId.GUEST_LOGIN) {
            // A reply re-enables the button straight away instead of waiting for the 5000 ms task.
            if (!ivBtnLogin.isEnabled()) {
                ivBtnLogin.setEnabled(true);
            }
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int error  = jsonParser.getError();
            String message  = jsonParser.getMessage();

            // Success needs status 1 and error 0; anything else shows the server's message.
            if (status == 1 && error == 0) {
                Bundle bundle = new Bundle();

                try {
                    // On success, the returned id is passed to OtpVerificationActivity as
                    // insert_id together with the entered mobile, and this screen finishes. A
                    // missing or empty id shows a toast and logs an analytics action instead.
                    String insert_id = jsonParser.getKey("id");
                    if (CommonUtils.isValidString(insert_id)) {
                        bundle.putString("insert_id", insert_id);
                        bundle.putString("login_mobile", editUserMobile.getText().toString().trim());
                        startNewActivity(currentActivity, OtpVerificationActivity.class, bundle);
                        finish();
                    } else {
                        showToast("Unable to process request", false);
                        AppAnalyzer appAnalyzer = new AppAnalyzer(context);
                        Map<String, String> actionValues = new HashMap<>();
                        actionValues.put("action", " insert_id missing");
                        appAnalyzer.saveAnalytics(actionValues);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on every success, including after the OTP screen has been started.
                showToast(message, false);
            } else {
                showToast(message, false);
            }
        }
        if (apiId == ApiURLS.ApiId.CLIENT_SERVICES) {
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int error  = jsonParser.getError();
            if (status == 1 && error == 0) {
                try {
                    JSONObject object = jsonParser.getObjectData();
                    Logger.info(TAG, "------RECEIVED OBJECT-------" + object);
                    // New services are appended after the fixed rows, so the placeholder stays at
                    // index 0. A missing or empty array leaves the list and adapter untouched.
                    JSONArray jsonArray = object.optJSONArray("client_services");
                    if(jsonArray!=null && jsonArray.length()>0){
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Services_Model spinner_services_model = new Services_Model();
                            try {
                                JSONObject e = jsonArray.getJSONObject(i);
                                // getString throws when a key is missing, which skips only that
                                // entry. An empty name or id leaves that model field unset, but
                                // the row is still added.
                                if (CommonUtils.isValidString(e.getString("service_name")))
                                    spinner_services_model.setService_name(e.getString("service_name"));
                                if (CommonUtils.isValidString(e.getString("service_id")))
                                    spinner_services_model.setService_id(e.getString("service_id"));
                                spinner_services.add(spinner_services_model);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast(jsonParser.getMessage(), false);
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String errorMessage, int volleyErrorCode) {
        // Any failed request re-enables the button at once and shows the error text.
        if (!ivBtnLogin.isEnabled()) {
            ivBtnLogin.setEnabled(true);
        }
        showToast(errorMessage, false);
    }

    /**
     * Stores id under "clientid" in shared preferences, then sends the Firebase token paired with
     * that same id.
     */
    private void saveLoginDetailsInSF(String id, String type) {
        SharedPrefUtils.getInstance(context).putString("clientid", id);
        saveToken(id);
    }

    private void saveToken(String phone) {
        if (CommonUtils.isNetworkAvailable(context)) {
            String token = FirebaseInstanceId.getInstance().getToken();
            // The token and id go into the URL's query string; the SAVE_TOKEN reply is not handled
            // in onSuccessResponse.
            String loc_url = ApiURLS.SAVE_TOKEN + "?token=" + token + "&clientMobile=" + phone;
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(loc_url, ApiURLS.ApiId.SAVE_TOKEN, 2, null, null, false);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        mPlaceFromArrayAdapter.setGoogleApiClient(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // While the connection is suspended, the adapter holds no client.
        mPlaceFromArrayAdapter.setGoogleApiClient(null);
        Logger.info(TAG, "Google Places API connection suspended.");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Logger.info(TAG, "Google Places API connection failed with error code: " + connectionResult.getErrorCode());
        Toast.makeText(this, "Google Places API connection failed with error code:" + connectionResult.getErrorCode(),
                Toast.LENGTH_LONG).show();
    }


    /**
     * Position 0 is the placeholder. It clears service_id and shows a toast only after the first
     * such callback. Any other position takes that row's id; with the fixed rows, position 3 gives
     * "16".
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            switch (((Spinner) adapterView).getId()) {
                case R.id.spinnerServiceName:
                    if (position != 0) {
                        service_id = spinner_services.get(position).getService_id();
                    } else {
                        Logger.info("--is_first_time--", String.valueOf(is_first_time));
                        if (!is_first_time) {
                            showToast("please select a option", false);
                            service_id = "";
                        } else {
                            service_id = "";
                            is_first_time = false;
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Disconnects only when a client exists and is connected, so a screen that never built one
        // closes without error.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    private AdapterView.OnItemClickListener mAutocompleteClickListenerFrom
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };



    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallbackFrom
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(@NonNull PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                Logger.info(TAG, "Place query did not complete. Error: " + places.getStatus().toString());
                return;
            }
        }
    };


}
