/*
 * Collects a moving enquiry from a form and posts it to the server as an "others" lead. On
 * creation it binds the views, sets up a Places client and three spinners, logs an analytics
 * event, and requests the user's profile so the name and mobile fields can be prefilled. The type,
 * status and payment fields each open a matching spinner, and the chosen entry is copied back into
 * the field. The From and To autocomplete fields fetch place details asynchronously and fill the
 * shared place fields that validation and submission later read. Both network calls return through
 * onSuccessResponse, told apart by their ApiId.
 */
package com.fenneren.rimsapp.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to add other enquiries.
 */
public class AddOtherEnquiryActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, NetworkResponseListener {

    @BindView(R.id.editSource)
    EditText editSource;
    @BindView(R.id.editUserName)
    EditText editUserName;
    @BindView(R.id.editUserMobile)
    EditText editUserMobile;
    @BindView(R.id.editShiftingDate)
    EditText editShiftingDate;
    @BindView(R.id.editItems)
    EditText editItems;
    @BindView(R.id.editType)
    EditText editType;
    @BindView(R.id.text_range)
    TextView text_range;

    @BindView(R.id.btnAdd)
    Button btnAdd;

    /**
     * Class name, used as the prefix of every analytics action and as the log tag.
     */
    private final String TAG = getClass().getSimpleName();
    private GoogleApiClient mGoogleApiClient;
    private static final int GOOGLE_API_CLIENT_ID = 0;
    /**
     * Passed to both PlaceArrayAdapter instances as the bounds for their suggestion queries.
     */
    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(
            new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));
    /**
     * The six place fields are written only by the two place-detail callbacks and read by
     * validateInputs and continueBookingSubmission. The moving_ fields hold the full address, the
     * local_ fields the place name, and the city_ fields one comma-separated part of that address.
     */
    private String local_from;
    private String local_to;
    private String city_from;
    private String city_to;
    private String moving_to;
    private String moving_from;
    private PlaceArrayAdapter mPlaceFromArrayAdapter;
    private PlaceArrayAdapter mPlaceToArrayAdapter;
    @BindView(R.id.editFrom)
    AutoCompleteTextView editFrom;
    @BindView(R.id.editTo)
    AutoCompleteTextView editTo;
    @BindView(R.id.linearPayment)
    LinearLayout linearPayment;
    @BindView(R.id.edittext_payment_status)
    EditText edittext_payment_status;
    @BindView(R.id.editCurrentStatus)
    EditText editCurrentStatus;
    @BindView(R.id.spinnerCs)
    Spinner spinnerCs;
    @BindView(R.id.spinnerType)
    Spinner spinnerType;
    @BindView(R.id.spinnerpstatus)
    Spinner spinnerpstatus;

    /**
     * These arrays back the spinner adapters, and onItemSelected indexes them by spinner position,
     * so each array must keep the same order as its adapter.
     */
    String enquiryTypes[] = {"Household", "Car", "Bike", "Office", "Furniture", "Household + Vehicle"};
    String current_status[] = {"Not Called", "Visit finalize", "Call back", "Finalize", "Not interested"};
    String payment_status[] = {"Yes", "No"};
    /**
     * Only updates the character counter as text changes. The input length itself is not limited
     * here.
     */
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            text_range.setText(String.valueOf(s.length()) + "/50");
        }

        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_other_enquiry_new);
        // Binding must happen before any method below touches a view field, or those fields are
        // still null.
        ButterKnife.bind(this);
        startMyActivtiy();
        init();
        Map<String, String> eventData = new HashMap<String, String>();
        eventData.put("action", TAG + ":: ADD OTHER ENQ");
        new AppAnalyzer(context).saveAnalytics(eventData);
        // The profile request is asynchronous. Its result fills the name and mobile fields later,
        // through onSuccessResponse.
        getProfile();
    }

    private void init() {
        // enableAutoManage ties connecting and disconnecting to the activity lifecycle. Failures
        // go to onConnectionFailed, and a successful connection goes to onConnected, which hands
        // the client to the place adapters.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API)
                .enableAutoManage(this, GOOGLE_API_CLIENT_ID, this).addConnectionCallbacks(this).build();
        // Each spinner is built from the same array that onItemSelected later reads, so the
        // positions line up.
        ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, enquiryTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(adapter);

        ArrayAdapter adapterStatus = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, current_status);
        adapterStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCs.setAdapter(adapterStatus);

        ArrayAdapter adapterPstatus = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, payment_status);
        adapterPstatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerpstatus.setAdapter(adapterPstatus);

        // All three spinners share one listener, and onItemSelected tells them apart by the id of
        // the parent view.
        spinnerCs.setOnItemSelectedListener(this);
        spinnerType.setOnItemSelectedListener(this);
        spinnerpstatus.setOnItemSelectedListener(this);
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void initContext() {
        // context and currentActivity are used throughout for adapters, analytics, preferences and
        // network requests.
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void setClickListeners() {
        editShiftingDate.setOnClickListener(this);

        editType.setOnClickListener(this);
        editCurrentStatus.setOnClickListener(this);
        edittext_payment_status.setOnClickListener(this);
        editItems.setOnClickListener(this);
        // Keeps the counter text in step with the items field.
        editItems.addTextChangedListener(mTextEditorWatcher);


        // One filter, limited to country "IN", is shared by both place adapters.
        AutocompleteFilter acFilter = new AutocompleteFilter.Builder().setTypeFilter(1005).setCountry("IN").build();
        editFrom.setOnItemClickListener(mAutocompleteClickListenerFrom);
        mPlaceFromArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1,
                BOUNDS_INDIA, acFilter);
        // Suggestions only work once onConnected has given this adapter the API client.
        editFrom.setAdapter(mPlaceFromArrayAdapter);

        editTo.setOnItemClickListener(mAutocompleteClickListenerTo);
        mPlaceToArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1,
                BOUNDS_INDIA, acFilter);
        editTo.setAdapter(mPlaceToArrayAdapter);

        btnAdd.setOnClickListener(this);
    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Add enquiry");
        // The navigation button closes the screen without saving anything.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false reports that no navigation item was handled here.
        return false;
    }

    @Override
    public void onClick(View v) {
        // A fresh map is filled for each click, and each case logs its own action before doing its
        // work.
        Map<String, String> eventData = new HashMap<String, String>();
        switch (v.getId()) {
            case R.id.editType:
                eventData.put("action", TAG + ":: ENQUIRY TYPE");
                new AppAnalyzer(context).saveAnalytics(eventData);
                // Opens the spinner's dropdown. The chosen entry reaches the text field through
                // onItemSelected, not here.
                spinnerType.performClick();

                break;
            case R.id.editShiftingDate:
                eventData.put("action", TAG + ":: SHIFTING DATE");
                new AppAnalyzer(context).saveAnalytics(eventData);
                performCalander();
                break;
            case R.id.editCurrentStatus:
                eventData.put("action", TAG + ":: ENQ CURRENT STATUS");
                new AppAnalyzer(context).saveAnalytics(eventData);
                spinnerCs.performClick();

                break;
            case R.id.edittext_payment_status:
                eventData.put("action", TAG + ":: ENQ PAYMENT STATUS");
                new AppAnalyzer(context).saveAnalytics(eventData);
                spinnerpstatus.performClick();

                break;
            case R.id.btnAdd:
                eventData.put("action", TAG + ":: ADD ENQ ATTEMPT");
                new AppAnalyzer(context).saveAnalytics(eventData);
                // Submission happens only if every check in validateInputs passes.
                validateInputs();
                break;


        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void performCalander() {
        final Calendar calendar = Calendar.getInstance();
        Calendar myCalendar = Calendar.getInstance();
        // The minimum date is one day before the current moment, so today can still be picked but
        // earlier days cannot.
        myCalendar.add(Calendar.DATE, -1);
        DatePickerDialog dialog = null;
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);

        // The dialog opens on today's date and reports the picked date back to this activity's
        // onDateSet.
        dialog = new DatePickerDialog(this, this, yy, mm, dd);
        dialog.getDatePicker().setMinDate(myCalendar.getTimeInMillis());
        dialog.show();
    }

    private void continueBookingSubmission() {
        Map<String, String> eventData = new HashMap<String, String>();
        eventData.put("action", TAG + ":: ADD ENQ");
        new AppAnalyzer(context).saveAnalytics(eventData);
        // When there is no network, nothing is sent and no message is shown.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> postParam = new HashMap<String, String>();
            // Client, service and session ids come from stored preferences, not from the form.
            postParam.put("client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            postParam.put("service_id", SharedPrefUtils.getInstance(currentActivity).getString("service_selected"));
            postParam.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));
            postParam.put("savetype", "others");
            postParam.put("name", editUserName.getText().toString().trim());
            postParam.put("phone", editUserMobile.getText().toString().trim());
            postParam.put("moving_date", editShiftingDate.getText().toString().trim());
            // The place values are whatever the latest successful place callbacks stored. A city
            // can still be null if its address had only one comma-separated part.
            postParam.put("city_from", city_from);
            postParam.put("city_to", city_to);
            postParam.put("moving_from", moving_from);
            postParam.put("moving_to", moving_to);
            postParam.put("local_from", local_from);
            postParam.put("local_to", local_to);
            postParam.put("message", editItems.getText().toString().trim());
            postParam.put("source", "APP");
            // Type and current status are sent as the displayed text that onItemSelected copied
            // in.
            postParam.put("type", editType.getText().toString());
            postParam.put("current_status", editCurrentStatus.getText().toString());

            NetworkRequestHandler retrofitSingleTon =
                    new NetworkRequestHandler(context, this);
            // The reply comes back to onSuccessResponse or onErrorResponse, tagged with
            // OTHER_ENQUIRIES.
            retrofitSingleTon.getStringResponse(ApiURLS.SAVE_TEMPO_LEADS,
                    ApiURLS.ApiId.OTHER_ENQUIRIES, 1, postParam, null, true);
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. The enquiry is submitted
     * only when every check passes; a place counts once it was picked from the suggestions and its
     * details came back.
     */
    private void validateInputs() {
        //If all the inputs are valid then submit the enquiry

        String mobileError = CommonUtils.validateNumber(editUserMobile.getText().toString());
        // Any mobile error text that isValidString accepts is shown on the field, and focus moves
        // there so the user can correct it.
        if (CommonUtils.isValidString(mobileError)) {
            editUserMobile.setError(mobileError);
            editUserMobile.requestFocus();
        } else if (!CommonUtils.isValidString(editUserName.getText().toString())) {
            showToast("Please Enter Valid Name",false);
        } else if (!CommonUtils.isValidString(editFrom.getText().toString()) || moving_from == null) {
            Logger.info(TAG, "step 1");
            showToast("Invalid city from",false);
        } else if (!CommonUtils.isValidString(editTo.getText().toString()) || moving_to == null) {
            Logger.info(TAG, "step 2");
            showToast("Invalid city to",false);
        } else if (!CommonUtils.isValidString(editShiftingDate.getText().toString())) {
            // Shows an error on the date field; the value is filled only through the date dialog.
            editShiftingDate.setError("Set moving date");
        } else {
            continueBookingSubmission();
        }
    }

    /**
     * Runs only when the network is available; otherwise the name and mobile fields stay empty for
     * manual input.
     */
    private void getProfile() {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> postParam = new HashMap<String, String>();

            postParam.put("client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            postParam.put("session_id", SharedPrefUtils.
                    getInstance(currentActivity).getString("session_id"));
            NetworkRequestHandler retrofitSingleTon = new NetworkRequestHandler(context, this);
            retrofitSingleTon.getStringResponse(ApiURLS.USER_PROFILE,
                    ApiURLS.ApiId.USER_PROFILE, 1, postParam, null, false);
        }
    }

    private void setProfileData(JSONObject dataObject) {
        try {
            // optString returns an empty string for a missing key. Each field is overwritten only
            // when isValidString accepts the value.
            if (CommonUtils.isValidString(dataObject.optString("name"))) {
                editUserName.setText(dataObject.optString("name"));
            }

            if (CommonUtils.isValidString(dataObject.optString("mobile"))) {
                editUserMobile.setText(dataObject.optString("mobile"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        // Both requests from this screen share this callback, so the ApiId decides how the reply
        // is read.
        if (apiId == ApiURLS.ApiId.OTHER_ENQUIRIES) {
            JsonParser parser = new JsonParser(response);
            int status = parser.getStatus();
            int errorFlag = parser.getError();
            // On success the server message is shown and the screen closes. On failure the same
            // message is shown and the form stays open for another attempt.
            if (status == 1 && errorFlag == 0) {
                showToast(parser.getMessage(), false);
                finish();
            } else {
                showToast(parser.getMessage(), false);
            }
        } else if (apiId == ApiURLS.ApiId.USER_PROFILE) {
            JsonParser parser = new JsonParser(response);
            // The profile reply is checked with getSuccess, whereas the enquiry reply above uses
            // getStatus.
            int status = parser.getSuccess();
            int errorFlag = parser.getError();

            if (status == 1 && errorFlag == 0) {
                JSONObject objectData = parser.getObjectData();
                try {
                    // The profile fields sit in a nested "data" object. If it is absent, the
                    // JSONException is printed and the form is left unchanged.
                    JSONObject dataObj = objectData.getJSONObject("data");
                    Logger.info(TAG, "==========DATA::" + dataObj);
                    setProfileData(dataObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String error, int statusCode) {
        // The same toast is shown for both requests, so a failed profile fetch also shows an
        // error.
        showToast(MessageFormat.format("Server Responded with {0} Error", Integer.valueOf(statusCode)), false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Map<String, String> eventData = new HashMap<String, String>();
        eventData.put("action", TAG + ":: PAYMENT RADIO " + checkedId);
        new AppAnalyzer(context).saveAnalytics(eventData);
    }

    @Override
    public void onDateSet(DatePicker v, int y, int m, int d) {
        // Month is zero-based, hence the +1, and no zero padding is added. For example, month
        // index 2 and day 5 give "-3-5" after the year.
        String date = y + "-" + (m + 1) + "-" + d;
        editShiftingDate.setText(date);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinnerType:
                // Copies the chosen entry into the visible field, which is the value later
                // submitted.
                editType.setText(enquiryTypes[position]);
                break;
            case R.id.spinnerCs:
                editCurrentStatus.setText(current_status[position]);
                break;
            case R.id.spinnerpstatus:
                edittext_payment_status.setText(payment_status[position]);
                // Position 0 is "Yes" and shows the payment section; position 1 is "No" and hides
                // it. The visibility checks only change the section when needed.
                switch (position) {
                    case 0:
                        if (linearPayment.getVisibility() == View.GONE) {
                            linearPayment.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        if (linearPayment.getVisibility() == View.VISIBLE) {
                            linearPayment.setVisibility(View.GONE);
                        }
                        break;
                }

                break;
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Both autocomplete adapters share the one client and can query suggestions from this
        // point on.
        mPlaceFromArrayAdapter.setGoogleApiClient(mGoogleApiClient);
        mPlaceToArrayAdapter.setGoogleApiClient(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Clearing the client in both adapters stops them from querying while the connection is
        // suspended.
        mPlaceFromArrayAdapter.setGoogleApiClient(null);
        mPlaceToArrayAdapter.setGoogleApiClient(null);
        Logger.info(TAG, "Google Places API connection suspended.");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The failure is both logged and shown to the user. Place details for From and To cannot
        // be fetched until a connection succeeds.
        Logger.info(TAG, "Google Places API connection failed with error code: " + connectionResult.getErrorCode());

        Toast.makeText(this,
                "Google Places API connection failed with error code:" + connectionResult.getErrorCode(),
                Toast.LENGTH_LONG).show();
    }

    //to_loc Autocomplete
    private AdapterView.OnItemClickListener mAutocompleteClickListenerTo = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The place details are fetched asynchronously. moving_to, local_to and city_to are
            // set only when the callback succeeds; until then moving_to is null, so a submit
            // made before the callback returns is refused rather than sent with older values.
            moving_to = null;
            // The position refers to the To adapter's current suggestion list, and its place id is
            // used for the details lookup.
            final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceToArrayAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            // The details arrive later in mUpdatePlaceDetailsCallbackTo.
            placeResult.setResultCallback(mUpdatePlaceDetailsCallbackTo);

        }
    };


    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallbackFrom
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // On failure the fields stay as the click left them: moving_from is null, so
            // validation refuses the From place until another pick succeeds.
            if (!places.getStatus().isSuccess()) {
                Logger.info(TAG, "Place query did not complete. Error: " +
                        places.getStatus().toString());

                return;
            }
            // Only the first place in the buffer is used.
            final Place place = places.get(0);
            Logger.info(TAG, "Returned res " + places.singleRefIterator());
            Logger.info(TAG, "============" + place.getName());
            Logger.info(TAG, "============" + place.getAddress());
            Logger.info(TAG, "============" + place.getPlaceTypes());
            Logger.info(TAG, "============" + place.getLocale());
            Logger.info(TAG, "============" + place.getId());
            Logger.info(TAG, "============" + place.getWebsiteUri());
            // Appending "" turns a null address or name into the text "null" rather than leaving
            // the field null.
            moving_from = place.getAddress() + "";
            local_from = place.getName() + "";

            String add2 = String.valueOf(moving_from);
            // The split does not trim, so parts after the first keep their leading space. For
            // example, "A, B, C, D" gives 4 parts, and the index 4-2-1 = 1 selects " B".
            String[] items = add2.split(",");

            int its = items.length;
            // Exactly two parts take the first one, three or more take the third-from-last, and a
            // single part leaves city_from at its earlier value.
            if (its == 2) {
                city_from = items[0];
            } else if (its >= 2) {
                city_from = items[its - 2 - 1];
            }

            Logger.info(TAG, "==========city From::" + city_from);
            // Releases the buffer once the place data has been copied into plain strings.
            places.release();
        }
    };


    //to location:::
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallbackTo
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                Logger.info(TAG, "Place query did not complete. Error: " +
                        places.getStatus().toString());

                return;
            }
            // Only the first place in the buffer is used, as in the From callback.
            final Place place = places.get(0);
            Logger.info(TAG, "Returned res " + places.singleRefIterator());
            Logger.info(TAG, "============" + place.getName());
            Logger.info(TAG, "============" + place.getAddress());
            Logger.info(TAG, "============" + place.getPlaceTypes());
            Logger.info(TAG, "============" + place.getLocale());
            Logger.info(TAG, "============" + place.getId());
            Logger.info(TAG, "========string====" + place.toString());
            Logger.info(TAG, "========string====" + place.getViewport());

            // Same derivation as the From callback: full address into moving_to and place name
            // into local_to, with "" appended so a null becomes the text "null".
            moving_to = place.getAddress() + "";
            local_to = place.getName() + "";

            String add2 = String.valueOf(moving_to);
            String[] items = add2.split(",");

            int its = items.length;
            // Same split rule as city_from: two parts take the first, three or more take the part
            // at length minus three, and one part leaves city_to unchanged.
            if (its == 2) {
                city_to = items[0];
            } else if (its >= 2) {
                city_to = items[its - 2 - 1];
            }

            Logger.info(TAG, "==========city To::" + city_to);
            // Releases the buffer only after its data has been read.
            places.release();
        }
    };

    //from loc Autocomplete
    private AdapterView.OnItemClickListener
            mAutocompleteClickListenerFrom = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The place details are fetched asynchronously, so moving_from, local_from and
            // city_from are filled only after mUpdatePlaceDetailsCallbackFrom succeeds; until
            // then moving_from is null and a submit is refused.
            moving_from = null;
            // The position refers to the From adapter's suggestions, and the details are looked up
            // by the chosen place id.
            final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceFromArrayAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);

            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallbackFrom);

        }
    };
}
