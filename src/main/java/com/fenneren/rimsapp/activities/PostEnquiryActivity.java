/*
 * Collects a tempo booking enquiry and posts it to the server. onCreate sets up the Places client
 * and the tempo spinner, then asks for the user's profile and the list of tempo types. Those
 * replies, and the reply to the final submission, come back through onSuccessResponse, which
 * branches on the request id. Picking a pickup or drop suggestion starts a place-details lookup.
 * Its callback stores the address, name, coordinates, city and state in fields that validateInputs
 * checks and continueBookingSubmission sends. The spinner's selection sets both the tempo type
 * number and the service text field.
 */
package com.fenneren.rimsapp.activities;

import android.app.DatePickerDialog;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.PlaceArrayAdapter;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostEnquiryActivity extends BaseActivity implements
        DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, NetworkResponseListener {
    /**
     * Used in log lines and in analytics action text, for example "PostEnquiryActivity:: BOOK
     * TEMPO OPENED".
     */
    private final String TAG = getClass().getSimpleName();
    private EditText editUserName, editUserEmail, editShiftingDate, editServiceType, editMessage, editUserMobile;
    private AutoCompleteTextView editFrom, editTo;
    private Button btnSubmit;
    private String date = null;
    private Spinner spinnerTrucks;
    /**
     * from_state and to_state start as "", so the request carries "" when no lookup ran or the
     * geocoder failed. city_to and city_from start null and stay null when the address has a
     * single comma-separated part.
     */
    private String city_to, city_from, from_state = "", to_state = "";
    /**
     * Filled by setTempos and indexed by spinner position in onItemSelected, so it has to hold
     * exactly one name per spinner item.
     */
    String[] brandNames;
    /**
     * Spinner index of the chosen tempo. The request sends it plus one as tempo_type, so the first
     * entry and the untouched default both go out as "1".
     */
    private int position = 0;
    /**
     * moving_* hold full addresses and local_* hold place names, and coordinates are kept as
     * String.valueOf of doubles. The place callbacks are the only code that sets them.
     */
    private String local_from, local_to, moving_from, moving_to, lat_from, lat_to, lng_from, lng_to;
    private Geocoder mGeocoder;


    private GoogleApiClient mGoogleApiClient;
    private static final int GOOGLE_API_CLIENT_ID = 0;
    /**
     * A fixed bounding box handed to both place adapters together with the country filter built in
     * setClickListeners.
     */
    private static final LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
            new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));
    private PlaceArrayAdapter mPlaceToArrayAdapter, mPlaceFromArrayAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_enquiry);
        startMyActivtiy();
        // init dereferences spinnerTrucks, which only initViews assigns, so the views have to be
        // bound before init runs.
        init();
        // The profile and tempo requests are sent here, and each reply is routed by its ApiId in
        // onSuccessResponse.
        getProfile();
        getServices();

        Map<String, String> hashMap_new = new HashMap<>();
        hashMap_new.put("action", TAG + ":: BOOK TEMPO OPENED");
        AppAnalyzer appAnalyzer = new AppAnalyzer(context);
        appAnalyzer.saveAnalytics(hashMap_new);

    }

    private void getServices() {
        // Without a network nothing is requested and no message is shown, so the spinner stays
        // empty and brandNames stays null.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            hashMap.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));

            NetworkRequestHandler requestHandler = new NetworkRequestHandler(context, this);
            requestHandler.getStringResponse(ApiURLS.TEMPO_SERVICES, ApiURLS.ApiId.TEMPO_SERVICES, 1, hashMap, null, true);
        }

    }

    private void init() {
        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
        // reports failures to onConnectionFailed. addConnectionCallbacks routes onConnected and
        // onConnectionSuspended here.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API).enableAutoManage(this, GOOGLE_API_CLIENT_ID, this).addConnectionCallbacks(this).build();

        // Uses the default locale, so the state names returned by getPlaceInfo follow the device's
        // language settings.
        mGeocoder = new Geocoder(currentActivity, Locale.getDefault());

        spinnerTrucks.setOnItemSelectedListener(this);
    }

    /**
     * Fills the tempo spinner with each entry's brand_name. An entry that fails to parse leaves an
     * empty name at its index, so the array length always matches the response. An empty array gives an
     * empty spinner.
     */
    private void setTempos(JSONArray jsonArray) {
        int lenth = jsonArray.length();
        // A new array is built for each response and replaces any earlier one along with the
        // adapter.
        brandNames = new String[lenth];
        JSONObject obj;
        if (lenth > 0) {
            for (int i = 0; i < lenth; i++) {
                try {
                    obj = jsonArray.getJSONObject(i);
                    brandNames[i] = obj.getString("brand_name");

                } catch (JSONException e) {
                    e.printStackTrace();
                    brandNames[i] = "";
                }
            }
        }
        ArrayAdapter<String> arrayAdapter;
        arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, brandNames);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTrucks.setAdapter(arrayAdapter);
    }

    @Override
    protected void initContext() {
        currentActivity = this;
        context = this;
    }

    @Override
    protected void initViews() {
        editUserName = (EditText) findViewById(R.id.editUserName);
        editUserEmail = (EditText) findViewById(R.id.editUserEmail);
        editFrom = (AutoCompleteTextView) findViewById(R.id.editFrom);
        editTo = (AutoCompleteTextView) findViewById(R.id.editTo);
        editShiftingDate = (EditText) findViewById(R.id.editShiftingDate);
        editServiceType = (EditText) findViewById(R.id.editServiceType);
        editMessage = (EditText) findViewById(R.id.editMessage);
        editUserMobile = (EditText) findViewById(R.id.editUserMobile);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        spinnerTrucks = (Spinner) findViewById(R.id.spinnerTrucks);

    }

    @Override
    protected void setClickListeners() {
        // All three views share this activity's onClick, which tells them apart by view id.
        btnSubmit.setOnClickListener(this);
        editServiceType.setOnClickListener(this);
        editShiftingDate.setOnClickListener(this);

        // Both place fields share one filter with the type filter code as given and a restriction
        // to country IN.
        AutocompleteFilter.Builder autocompleteFilter = new AutocompleteFilter.Builder().setTypeFilter(1005);
        autocompleteFilter.setCountry("IN");
        AutocompleteFilter filter = autocompleteFilter.build();

        editFrom.setOnItemClickListener(mAutocompleteClickListenerFrom);
        // onConnected and onConnectionSuspended dereference these adapters, so they have to exist
        // by the time the client reports its connection state.
        mPlaceFromArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1, BOUNDS_MOUNTAIN_VIEW, filter);
        editFrom.setAdapter(mPlaceFromArrayAdapter);


        editTo.setOnItemClickListener(mAutocompleteClickListenerTo);
        mPlaceToArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1, BOUNDS_MOUNTAIN_VIEW, filter);
        editTo.setAdapter(mPlaceToArrayAdapter);
    }

    private AdapterView.OnItemClickListener mAutocompleteClickListenerTo = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Until the picked place's details come back there is no drop place to send.
            moving_to = null;
            final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceToArrayAdapter.getItem(position);
            // A null item turns into the text "null" through String.valueOf, and that text is then
            // sent as the place id.
            final String placeId = String.valueOf(item != null ? item.placeId : null);

            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);

            // Details arrive later in mUpdatePlaceDetailsCallbackTo. Until then moving_to stays
            // null and validateInputs refuses the submission.
            placeResult.setResultCallback(mUpdatePlaceDetailsCallbackTo);

        }
    };

    private AdapterView.OnItemClickListener mAutocompleteClickListenerFrom = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Until the picked place's details come back there is no pickup place to send.
            moving_from = null;
            final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceFromArrayAdapter.getItem(position);
            // Same null handling as the drop field: a missing item yields the id text "null".
            final String placeId = String.valueOf(item != null ? item.placeId : null);

            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);

            // Details arrive in mUpdatePlaceDetailsCallbackFrom, and moving_from stays null until
            // then.
            placeResult.setResultCallback(mUpdatePlaceDetailsCallbackFrom);

        }
    };

    /**
     * Stores the pickup place's address, name, coordinates and state for the later submission. On
     * a failed status nothing is updated, and moving_from stays null from the pick.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallbackFrom = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                Logger.info(TAG, "Place query did not complete. Error: " + places.getStatus().toString());
                // The buffer is released on this early return as well as at the end, so every path
                // frees it. This path changes none of the pickup fields.
                places.release();
                return;
            }
            // Selecting the first object buffer.
            final Place place = places.get(0);
            Logger.info(TAG, "Returned res " + places.singleRefIterator());

            Logger.info(TAG, "============" + place.getName());
            Logger.info(TAG, "============" + place.getAddress());
            Logger.info(TAG, "============" + place.getLatLng());
            Logger.info(TAG, "============" + place.getPlaceTypes());
            Logger.info(TAG, "============" + place.getLocale());
            Logger.info(TAG, "============" + place.getId());
            Logger.info(TAG, "============" + place.getWebsiteUri());


            // Concatenating with "" turns a null address into the text "null", so moving_from is
            // never null after a successful lookup.
            moving_from=""+place.getAddress();
            local_from=""+place.getName();

            lat_from = String.valueOf(place.getLatLng().latitude);
            lng_from = String.valueOf(place.getLatLng().longitude);

            try {
                // getPlaceInfo may throw when the geocoder fails. In that case from_state is
                // reset to "".
                from_state = getPlaceInfo(place.getLatLng().latitude, place.getLatLng().longitude);

            } catch (Exception e) {
                e.printStackTrace();
                from_state = "";
            }

            Logger.info(TAG, "======from_state======" + from_state);
            Logger.info(TAG, "======lat_from======" + lat_from);
            Logger.info(TAG, "======lng_from======" + lng_from);

            // The city is taken from the comma-split address. Parts are not trimmed, so every part
            // after the first keeps its leading space.
            String add = String.valueOf(place.getAddress());
            String[] addvalue = add.split(",");
            int size = addvalue.length;

            // Two parts take the first part, and three or more take the third from the end. For
            // example, "Andheri, Mumbai, Maharashtra, India" has 4 parts, so index 1 gives "
            // Mumbai". A single part leaves city_from as it was.
            if (size == 2) {

                city_from = addvalue[0];
            } else if (size >= 2) {
                city_from = addvalue[size - 2 - 1];
            }

            Logger.info(TAG, "==========city From::" + city_from);
            // Released only after the last read of place, since the Place comes from this buffer.
            places.release();


        }
    };

    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallbackTo = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                Logger.info(TAG, "Place query did not complete. Error: " + places.getStatus().toString());
                // Same early exit as the pickup callback: the buffer is freed and no drop field is
                // changed.
                places.release();
                return;
            }
            // Selecting the first object buffer.
            final Place place = places.get(0);
            Logger.info(TAG, "Returned res " + places.singleRefIterator());

            Logger.info(TAG, "============" + place.getName());
            Logger.info(TAG, "============" + place.getAddress());
            Logger.info(TAG, "============" + place.getPlaceTypes());
            Logger.info(TAG, "============" + place.getLocale());
            Logger.info(TAG, "============" + place.getId());

            Logger.info(TAG, "============" + place.getLatLng());

            Logger.info(TAG, "========string====" + place.toString());
            Logger.info(TAG, "========string====" + place.getViewport());

            // As with the pickup, "" plus a null address gives "null", so a successful lookup
            // always leaves moving_to non-null.
            moving_to=""+place.getAddress();
            local_to=""+place.getName();

            lat_to = String.valueOf(place.getLatLng().latitude);
            lng_to = String.valueOf(place.getLatLng().longitude);

            Logger.info(TAG, "======lat_to======" + lat_to);
            Logger.info(TAG, "======lng_to======" + lng_to);


            String add = String.valueOf(place.getAddress());
            try {
                // A geocoder exception lands in the catch below, which resets to_state to ""
                // instead of keeping the previous pick's state.
                to_state = getPlaceInfo(place.getLatLng().latitude, place.getLatLng().longitude);
                Logger.info(TAG, "======to_state======" + to_state);

            } catch (Exception e) {
                e.printStackTrace();
                to_state = "";
            }
            String addvalue[] = add.split(",");
            int size = addvalue.length;

            // Same city rule as the pickup: two parts take the first, and three or more take the
            // third from the end. A single part leaves city_to unchanged.
            if (size == 2) {

                city_to = addvalue[0];
            } else if (size >= 2) {

                city_to = addvalue[size - 2 - 1];
            }

            Logger.info(TAG, "==========city To::" + city_to);
            // Released after the last read of place on the success path.
            places.release();

        }
    };

    @Override
    protected void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Post enquiry");
        // The navigation icon closes the screen without submitting anything.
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

            case R.id.editShiftingDate:
                performCalander();
                break;
            case R.id.editServiceType:
                // Tapping the service type field opens the tempo spinner, whose selection then
                // writes back into this field.
                spinnerTrucks.performClick();
                break;
            case R.id.btnSubmit:
                Map<String, String> hashmap = new HashMap<>();
                hashmap.put("action", TAG + ":: TEMPO SUBMIT");
                AppAnalyzer appanalyzer = new AppAnalyzer(context);
                // The submit tap is logged on every press, before validation decides whether
                // anything is sent.
                appanalyzer.saveAnalytics(hashmap);
                validateInputs();
                break;

        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String message) {
        // For the lead submission only status 1 with error 0 closes the screen. Either way the
        // server's message is shown.
        if (apiId == ApiURLS.ApiId.CLIENT_LEADS) {
            JsonParser jParser = new JsonParser(message);
            //Get Global response parameters
            int status = jParser.getStatus();
            int error = jParser.getError();

            if (status == 1 && error == 0) {
                showToast(jParser.getMessage(), false);
                finish();
            } else {
                showToast(jParser.getMessage(), false);

            }

        }else if(apiId==ApiURLS.ApiId.USER_PROFILE){
            JsonParser jParser = new JsonParser(message);
            int success = 0;
            // success is read once here, so the starting 0 is overwritten immediately.
            success = jParser.getSuccess();
            int error = jParser.getError();
            if (success == 1 && error == 0) {
                try {
                    JSONObject dataObject = jParser.getObjectData();
                    JSONObject userData = dataObject.getJSONObject("data");
                    Logger.info(TAG, "==========DATA::" + userData);
                    setProfileData(userData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if(apiId==ApiURLS.ApiId.TEMPO_SERVICES){
            JsonParser jParser = new JsonParser(message);
            int status=jParser.getStatus();
            int error=jParser.getError();
            String msg=jParser.getMessage();
            if (status==1 && error==0){
                JSONObject jsonResponse = jParser.getObjectResponse();
                try {
                    JSONArray dataArray = jsonResponse.getJSONArray("data");
                    Logger.info(TAG, "==========DATA::" + dataArray);
                    setTempos(dataArray);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                // The server message is shown through testingToast whether or not parsing
                // succeeded.
                testingToast(msg,false);
            }
            else {
                testingToast(msg,false);
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String errorMessage, int statusCode) {
        // The same toast is shown for every request id, including the background profile and tempo
        // loads.
        showToast(MessageFormat.format("Server responded with {0} Error.", statusCode), false);
    }

    private void performCalander() {
        Calendar calendar1 = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        // The minimum is set one day back from now, so today stays selectable while the dialog
        // opens on today's date.
        cal.add(Calendar.DAY_OF_MONTH, -1);

        int year1 = calendar1.get(Calendar.YEAR);
        int month1 = calendar1.get(Calendar.MONTH);
        int day1 = calendar1.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, year1, month1, day1);

        datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());

        datePickerDialog.show();
    }


    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are zero-based, hence the +1, and nothing is zero-padded. For example,
        // month 2 and day 5 give a text ending in "-3-5".
        date = year + "-" + (month + 1) + "-" + day;
        editShiftingDate.setText(date);
    }

    /**
     * Checks run in order and stop at the first failure. Only the mobile check marks the field;
     * the others show a toast. Email and message are not required. A place counts once it was
     * picked from the suggestions and its details came back.
     */
    private void validateInputs() {
        String mobile = editUserMobile.getText().toString();
        String mobileErrorMessage = CommonUtils.validateNumber(mobile);

        // Text typed without picking a suggestion passes the string check but fails here, because
        // moving_from is only set by a successful place lookup.
        if (!CommonUtils.isValidString(editFrom.getText().toString()) || moving_from == null) {
            Logger.info(TAG, "step 1");
            showToast("Invalid city from", false);
        } else if (!CommonUtils.isValidString(editTo.getText().toString()) || moving_to == null) {
            Logger.info(TAG, "step 2");
            showToast("Invalid city to", false);
        } else if (!CommonUtils.isValidString(editUserName.getText().toString())) {
            Logger.info(TAG, "step 2");
            showToast("Enter Name", false);
        } else if (CommonUtils.isValidString(mobileErrorMessage)) {
            editUserMobile.setError(mobileErrorMessage);
            editUserMobile.requestFocus();
        } else if (!CommonUtils.isValidString(editShiftingDate.getText().toString())) {
            showToast("Moving date required", false);
        } else {
            continueBookingSubmission();
        }
    }

    private void continueBookingSubmission() {
        // Without a network nothing is sent and the user gets no message.
        if (CommonUtils.isNetworkAvailable(context)) {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            hashMap.put("service_id", SharedPrefUtils.getInstance(currentActivity).getString("service_selected"));
            hashMap.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));
            hashMap.put("name", editUserName.getText().toString().trim());
            hashMap.put("email", editUserEmail.getText().toString().trim());
            hashMap.put("phone", editUserMobile.getText().toString().trim());
            hashMap.put("savetype", "tempo");

            // Place fields that no callback ever set are put into the map as null.
            hashMap.put("city_from", city_from);
            hashMap.put("city_to", city_to);

            hashMap.put("moving_from", moving_from);
            hashMap.put("moving_to", moving_to);

            hashMap.put("local_from", local_from);
            hashMap.put("local_to", local_to);

            // The spinner index plus one, so index 0 is sent as "1".
            hashMap.put("tempo_type", position+1+"");
            hashMap.put("lat_from", lat_from);
            hashMap.put("long_from", lng_from);
            hashMap.put("lat_to", lat_to);
            hashMap.put("long_to", lng_to);
            hashMap.put("from_state", from_state);
            hashMap.put("to_state", to_state);
            hashMap.put("message", editMessage.getText().toString().trim());
            hashMap.put("moving_date", editShiftingDate.getText().toString().trim());
            hashMap.put("services", editServiceType.getText().toString());
            // The pattern has no explicit locale or time zone, so the device defaults apply.
            hashMap.put("submit_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));

            NetworkRequestHandler requestHandler = new NetworkRequestHandler(context, this);
            // It is sent with the CLIENT_LEADS id, so its reply is handled by the first branch of
            // onSuccessResponse.
            requestHandler.getStringResponse(ApiURLS.SAVE_TEMPO_LEADS, ApiURLS.ApiId.CLIENT_LEADS, 1, hashMap, null, true);

        }
    }
    @Override
    public void onConnected(Bundle bundle) {
        // Hand the connected client to both place adapters.
        mPlaceFromArrayAdapter.setGoogleApiClient(mGoogleApiClient);
        mPlaceToArrayAdapter.setGoogleApiClient(mGoogleApiClient);

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Called whenever there is a problem accessing the Google Play servers.
        Logger.info(TAG, "Google Places API connection failed with error code: " + connectionResult.getErrorCode());

        Toast.makeText(this, "Google Places API connection failed with error code:" + connectionResult.getErrorCode(), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Detach the client from the adapters while suspended.
        mPlaceFromArrayAdapter.setGoogleApiClient(null);
        mPlaceToArrayAdapter.setGoogleApiClient(null);
        Logger.info(TAG, "Google Places API connection suspended.");

    }

    private void getProfile() {
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            hashMap.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));
            NetworkRequestHandler requestHandler = new NetworkRequestHandler(context, this);
            // The reply arrives as USER_PROFILE and fills the contact fields through
            // setProfileData.
            requestHandler.getStringResponse(ApiURLS.USER_PROFILE, ApiURLS.ApiId.USER_PROFILE, 1, hashMap, null, false);
        }
    }

    private void setProfileData(JSONObject userData) {
        try {
            // optString yields "" for a missing key, so only present, non-empty values overwrite
            // what is already in the fields.
            if (CommonUtils.isValidString(userData.optString("name"))) {
                editUserName.setText(userData.optString("name"));
            }
            if (CommonUtils.isValidString(userData.optString("email"))) {
                editUserEmail.setText(userData.optString("email"));
            }
            if (CommonUtils.isValidString(userData.optString("mobile"))) {
                editUserMobile.setText(userData.optString("mobile"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // The id check keeps other adapter views from changing the tempo choice.
        if (adapterView.getId()==R.id.spinnerTrucks){
            this.position=position;
            // brandNames is indexed by the same position, so it has to match the spinner's
            // adapter. The shown name is later sent as services.
            editServiceType.setText(brandNames[position]);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    private String getPlaceInfo(double lat, double lng) throws Exception {
        String adminArea = "";
        // An exception from getFromLocation is not caught here and propagates to the place
        // callbacks, which set the state to "".
        List<Address> addresses = mGeocoder.getFromLocation(lat, lng, 1);
        try {

            // An empty result list makes get(0) throw, and that is caught below. The method
            // therefore returns the admin area or "".
            if (addresses.get(0).getAdminArea() != null) {
                adminArea = addresses.get(0).getAdminArea();
                Logger.info("----STATE----", adminArea);
            } else {
                adminArea = "";
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return adminArea;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false means no navigation item is handled by this screen.
        return false;
    }
}
