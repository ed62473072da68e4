/*
 * Shows the client's requirements and matching loads, and lets the user add a requirement, add a
 * load against one, add another requirement, or answer a match. onCreate sends three requests: the
 * city list, the requirement list and the match list. Every reply arrives in onSuccessResponse and
 * is told apart by ApiId. List replies are parsed on a worker thread and appended to the adapters'
 * lists on the UI thread. Item clicks arrive in onItemClickCallback, which stores the chosen id
 * and opens the load dialog in mode 1, 3 or 5; that dialog's checkbox flags, count fields, spinner
 * choices and date field are activity fields that the submit methods read later.
 */
package com.fenneren.rimsapp.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.AddRequirementAdapter;
import com.fenneren.rimsapp.adapters.LoadAdapter;
import com.fenneren.rimsapp.adapters.ServicesAdapter_DropDownCity;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.AddRequirementModel;
import com.fenneren.rimsapp.model.CityData;
import com.fenneren.rimsapp.model.LoadModel;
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
 * The activity is its own listener for the date picker, both city spinners, adapter item clicks
 * and network replies, so each callback has to branch on the view id, spinner id, click code or
 * ApiId.
 */
public class AddRequirmentActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener, CustomItemClickListener, NetworkResponseListener {
    /**
     * These spinners, checkboxes and text fields are not bound by ButterKnife. Addrequirement and
     * Addload reassign them from each newly inflated dialog, so they are null until a dialog has
     * been opened and point at the latest dialog afterwards.
     */
    Spinner originSpinner, destinationSpinner;
    CheckBox otherItemCheckBox, bhk1CheckBox, bhk2CheckBox, bhk3CheckBox, carCheckBox, bikeCheckBox;
    /**
     * Simple class name, used as the prefix of every analytics action and log line here.
     */
    private final String TAG = this.getClass().getSimpleName();
    EditText userNameField, userMobileField, dateField, bhk1CountField, bhk2CountField, bhk3CountField, carCountField, bikeCountField, otherItemField;
    @BindView(R.id.fab_add)
    FloatingActionButton fab_add;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.recyclerview_match)
    RecyclerView recyclerview_match;
    @BindView(R.id.no_data)
    TextView no_data;
    /**
     * These list instances are handed to the adapters in init and later replies append to them, so
     * they must not be replaced with new lists.
     */
    private List<AddRequirementModel> requirements;
    private List<LoadModel> matchingLoads;
    private AddRequirementAdapter requirementAdapter;
    private LoadAdapter matchAdapter;
    /**
     * City list shared by both spinners in every load dialog. It is filled from the
     * SPINNER_CITY_LIST reply and indexed by spinner position in onItemSelected.
     */
    private final List<CityData> spinner_services_city = new ArrayList<>();
    private ServicesAdapter_DropDownCity adapter_city;
    String bhk1Selected = "0", bhk2Selected = "0", bhk3Selected = "0", carSelected = "0", bikeSelected = "0", otherItemSelected = "0";
    /**
     * Id chosen by the last item click: a requirement id for codes 1 and 3, a match row's load id
     * for code 5. It is sent by whichever submit method the dialog then triggers.
     */
    String selectedVehicleId;
    /**
     * These hold city ids, not names, of the current spinner selections. They stay empty until a
     * selection is made and keep their value across dialogs.
     */
    private String origin_name = "", dest_name = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_requirement);
        // init uses the bound recycler views, so binding has to come before it.
        ButterKnife.bind(this);
        startMyActivtiy();
        init();
        Map<String, String> analyticsMap = new HashMap<>();
        analyticsMap.put("action", TAG +":: ADD OTHER ENQ");
        AppAnalyzer mobileAppAnalytics = new AppAnalyzer(context);
        mobileAppAnalytics.saveAnalytics(analyticsMap);
        // Each request is sent only when CommonUtils reports a network, and its reply is
        // recognised in onSuccessResponse by its ApiId.
        getCityList();
        GetRequirementList();
        GetMatchList();

    }

    /**
     * Wires both lists to their adapters before any reply can arrive. Passing this as the click
     * listener routes item clicks from both adapters to onItemClickCallback.
     */
    private void init() {

        requirements = new ArrayList<>();
        requirementAdapter = new AddRequirementAdapter(requirements, context, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(requirementAdapter);

        matchingLoads= new ArrayList<>();
        matchAdapter = new LoadAdapter(matchingLoads, context, this);
        // Matches scroll sideways, while requirements in recycler_view scroll vertically.
        LinearLayoutManager layoutManager_match = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerview_match.setLayoutManager(layoutManager_match);
        recyclerview_match.setAdapter(matchAdapter);

    }

    @Override
    protected final void initContext() {
        // context and currentActivity are used by every request, adapter and dialog built here.
        this.context = this;
        this.currentActivity = this;
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void setClickListeners() {
        // The activity's onClick receives this and acts only on the fab_add id.
        fab_add.setOnClickListener(this);

    }

    @Override
    protected final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Add Requirement");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returns false, so no navigation item is handled here.
        return false;
    }

    @Override
    public void onClick(View v) {

        // Nothing is put into this map, so the analytics call for the add button records no action
        // key.
        HashMap<String, String> analyticsMap = new HashMap<>();
        switch (v.getId()) {
            case R.id.fab_add:
                AppAnalyzer mobileAppAnalytics = new AppAnalyzer(context);
                    mobileAppAnalytics.saveAnalytics(analyticsMap);
                    Addrequirement();
                break;

        }


    }
    /**
     * Requests the client's requirements under VEHICLE_LIST. The reply fills recycler_view through
     * setRequirementData. The client id goes out as mv_client here, but as client_id in the match
     * and city requests.
     */
    private void GetRequirementList() {

        // With no network only a toast is shown, and the list stays empty until the screen is
        // opened again.
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> dataSet = new HashMap<>();
            dataSet.put("mv_client", SharedPrefUtils.getInstance(context).getString("clientid"));
            dataSet.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.VEHICLE_LIST, ApiURLS.ApiId.VEHICLE_LIST, 1, dataSet, null, true);
        } else {
            showToast(getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Requests the matching rows under MATCH_VEHICLE_LIST. The reply fills recyclerview_match
     * through setMatchData.
     */
    private void GetMatchList() {

        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> dataSet = new HashMap<>();
            dataSet.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            dataSet.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.MATCH_VEHICLE_LIST, ApiURLS.ApiId.MATCH_VEHICLE_LIST, 1, dataSet, null, true);
        } else {
            showToast(getString(R.string.no_internet_connection), false);
        }
    }
    /**
     * Requests the cities for the origin and destination spinners. The reply appends to
     * spinner_services_city.
     */
    private void getCityList() {

        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> dataSet = new HashMap<>();
            dataSet.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            dataSet.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.SPINNER_CITY_LIST, ApiURLS.ApiId.SPINNER_CITY_LIST, 1, dataSet, null, true);
        } else {
            showToast(getString(R.string.no_internet_connection), false);
        }
    }



    /**
     * Builds a fresh dialog on each press of the add button and rebinds userNameField and
     * userMobileField to its views. The Add button submits and closes only when both trimmed
     * fields pass isValidString; otherwise a toast is shown and the dialog stays open.
     */
    private void Addrequirement() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialog = getLayoutInflater().inflate(R.layout.dialog_add_requirement, null);
        builder.setView(dialog);
        builder.setTitle("Add Requirement");
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        Button btnPay = dialog.findViewById(R.id.btnAdd);
        userNameField = dialog.findViewById(R.id.editUserName);
        userMobileField = dialog.findViewById(R.id.editUserMobile);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isValidString(userNameField.getText().toString().trim()) && CommonUtils.isValidString(userMobileField.getText().toString().trim())) {
                    // continueBookingSubmission reads the two fields, so it runs before the
                    // dismiss. A success reply then finishes the whole activity.
                    continueBookingSubmission();
                    alertDialog.dismiss();
                } else {
                    showToast("Kindly Fill the Details", false);
                }
            }
        });
        alertDialog.show();
    }


    // i: 1 = add load, 3 = another requirement, 5 = match requirement
    private void Addload(int i) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View load_dialog = getLayoutInflater().inflate(R.layout.add_load_dialog, null);
        // Flags are reset for each new dialog, so a box ticked in an earlier dialog is not sent as
        // "1" unless it is ticked again.
        bhk1Selected = bhk2Selected = bhk3Selected = carSelected = bikeSelected = otherItemSelected = "0";
        builder.setView(load_dialog);
        if (i == 1) {
            builder.setTitle("Add Load");
        } else if (i == 3) {
            builder.setTitle("Do You have another Requirement?");
        } else if (i == 5) {
            builder.setTitle("Add Your Requirement");
        }
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        // Each view field below is reassigned to this dialog's views. onCheckboxClicked, onDateSet
        // and the submit methods rely on that.
        Button btnPay = load_dialog.findViewById(R.id.btnSubmit);
        bhk1CountField = load_dialog.findViewById(R.id.editbhk1);
        bhk2CountField = load_dialog.findViewById(R.id.editbhk2);
        bhk3CountField = load_dialog.findViewById(R.id.editbhk3);
        carCountField = load_dialog.findViewById(R.id.editcar);
        bikeCountField = load_dialog.findViewById(R.id.editbike);
        otherItemField = load_dialog.findViewById(R.id.editother);
        originSpinner = load_dialog.findViewById(R.id.spinner_select_origin);
        destinationSpinner = load_dialog.findViewById(R.id.spinner_select_dest);
        dateField = load_dialog.findViewById(R.id.editdate);

        if (i == 1) {
            dateField.setHint("Enter Reached Date Destination");
        }
        else if (i == 3)
        {
            dateField.setHint("Enter Date till Requirement");
        }
        else if (i == 5)
        {
            dateField.setHint("Enter Some Comment");
        }


        // A new adapter over the shared city list is made for each dialog and used by both
        // spinners. If the city reply has not arrived yet, the spinners are empty and origin_name
        // and dest_name keep their earlier values.
        adapter_city = new ServicesAdapter_DropDownCity(currentActivity, R.layout.spinner_services_row, spinner_services_city);
        originSpinner.setAdapter(adapter_city);
        destinationSpinner.setAdapter(adapter_city);
        // The activity itself is the listener, so onItemSelected tells origin from destination by
        // spinner id.
        originSpinner.setOnItemSelectedListener(this);
        destinationSpinner.setOnItemSelectedListener(this);

        bhk1CheckBox = load_dialog.findViewById(R.id.chkBhk1);
        bhk2CheckBox = load_dialog.findViewById(R.id.chkBhk2);
        bhk3CheckBox = load_dialog.findViewById(R.id.chkBhk3);
        carCheckBox = load_dialog.findViewById(R.id.chkCar);
        bikeCheckBox = load_dialog.findViewById(R.id.chkBike);
        otherItemCheckBox = load_dialog.findViewById(R.id.chkOther);


        // For i == 3 the other-item checkbox is hidden.
        if (i == 3) {
            otherItemCheckBox.setVisibility(View.GONE);
        }
        // submitMatch sends no source or destination, so mode 5 also hides both spinners.
        if (i == 5) {
            otherItemCheckBox.setVisibility(View.GONE);
            originSpinner.setVisibility(View.GONE);
            destinationSpinner.setVisibility(View.GONE);
        }

        // In modes 1 and 3 the field only takes a picked date: it cannot take focus, and a tap
        // opens the calendar, whose onDateSet fills it. In mode 5 it stays a typed comment.
        if (i != 5) {
            dateField.setFocusable(false);
            dateField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCalender();
                }
            });
        }

        // Only the date field is checked for text; counts, flags and spinner choices are sent as
        // they stand. The listener can read i because the parameter is never reassigned.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isValidString(dateField.getText().toString().trim())) {
                    if (i == 1) {
                        submitLoad();
                    }
                    else if (i == 3)
                    {
                        submitReq();
                    }
                    else if (i == 5)
                    {
                        submitMatch();
                    }
                    // The dialog closes as soon as the submit method returns. A success reply
                    // later finishes the activity.
                    alertDialog.dismiss();
                } else {
                    // The message reuses the mode's hint: in mode 1 it reads "Kindly Fill Enter
                    // Reached Date Destination".
                    showToast("Kindly Fill " + dateField.getHint().toString(), false);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Each click sets the box's flag to its checked state ("1" or "0") and shows its count field.
     * Nothing here hides the field again when a box is unchecked.
     */
    public void onCheckboxClicked(View view) {
        // The public View parameter matches what an android:onClick attribute needs. Nothing in
        // this class registers the method as a listener.
        String flag = ((CheckBox) view).isChecked() ? "1" : "0";
        // Check which checkbox was clicked
        switch (view.getId()) {
            case R.id.chkBhk1:
                // Precondition: Addload has run, so these count fields point at the open dialog.
                bhk1CountField.setVisibility(View.VISIBLE);
                // Flags are sent as the strings "0"/"1". They are fields of the activity, set back
                // to "0" when Addload opens a dialog.
                bhk1Selected = flag;
                break;
            case R.id.chkBhk2:
                bhk2CountField.setVisibility(View.VISIBLE);
                bhk2Selected = flag;
                break;
            case R.id.chkBhk3:
                bhk3CountField.setVisibility(View.VISIBLE);
                bhk3Selected = flag;
                break;
            case R.id.chkCar:
                carCountField.setVisibility(View.VISIBLE);
                carSelected = flag;
                break;
            case R.id.chkBike:
                bikeCountField.setVisibility(View.VISIBLE);
                bikeSelected = flag;
                break;
            case R.id.chkOther:
                otherItemField.setVisibility(View.VISIBLE);
                otherItemSelected = flag;
                break;

        }


    }

    /**
     * Opens a picker preset to today with this activity as the listener, so the chosen date
     * arrives in onDateSet.
     */
    private void showCalender() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datepickerdialog = new DatePickerDialog(this, this, year, month, day);
        datepickerdialog.getDatePicker();
        datepickerdialog.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // the picker reports months from 0
        int displayMonth = month + 1;
        // Month and day are zero-padded, so the text is year-MM-dd; a picker month of 2 with day
        // 5 gives "-03-05", while month 9 gives "-10-".
        final String date = year + "-" + (displayMonth < 10 ? ("0" + displayMonth) : (displayMonth)) + "-" + (day < 10 ? ("0" + day) : day);
        // Writes into whichever date field the latest Addload bound.
        dateField.setText(date);
    }


    /**
     * Sends the name and number from the add-requirement dialog as mv_name and mv_number. The
     * analytics event is saved before the network check, so it is recorded even when no request
     * goes out, and with no network nothing is shown here.
     */
    private void continueBookingSubmission() {
        Map<String, String> analyticsMap1 = new HashMap<>();
        analyticsMap1.put("action", TAG + ":: ADD ENQ");
        AppAnalyzer mobileAppAnalytics1 = new AppAnalyzer(context);
        mobileAppAnalytics1.saveAnalytics(analyticsMap1);
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> dataSet = new HashMap<>();
            dataSet.put("mv_client", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            dataSet.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));
            dataSet.put("mv_name", userNameField.getText().toString().trim());
            dataSet.put("mv_number", userMobileField.getText().toString().trim());
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.ADD_REQUIREMENT, ApiURLS.ApiId.ADD_REQUIREMENT, 1, dataSet, null, true);
        }
    }

    /**
     * Sends a load against selectedVehicleId: each item type as a "0"/"1" flag plus its count
     * text, the spinner city ids as source and destination, and the picked date. Count text is
     * sent for unticked boxes too, empty or as typed. submitReq and submitMatch build the same
     * shape under mvr_ and mvm_ keys.
     */
    private void submitLoad() {
        Map<String, String> analyticsMap2 = new HashMap<>();
        analyticsMap2.put("action", TAG + ":: ADD LOAD");
        AppAnalyzer mobileAppAnalytics1 = new AppAnalyzer(context);
        mobileAppAnalytics1.saveAnalytics(analyticsMap2);
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> dataSet = new HashMap<>();
            dataSet.put("mv_client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            dataSet.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));
            dataSet.put("mvl_1bhk", bhk1Selected);
            dataSet.put("mvl_2bhk", bhk2Selected);
            dataSet.put("mvl_3bhk", bhk3Selected);
            dataSet.put("mvl_car", carSelected);
            dataSet.put("mvl_bike", bikeSelected);
            dataSet.put("mvl_single_item", otherItemSelected);
            dataSet.put("mvl_1bhk_count", bhk1CountField.getText().toString().trim());
            dataSet.put("mvl_2bhk_count", bhk2CountField.getText().toString().trim());
            dataSet.put("mvl_3bhk_count", bhk3CountField.getText().toString().trim());
            dataSet.put("mvl_car_count", carCountField.getText().toString().trim());
            dataSet.put("mvl_bike_count", bikeCountField.getText().toString().trim());
            dataSet.put("mv_idr", selectedVehicleId);
            dataSet.put("mvl_source", origin_name);
            dataSet.put("mvl_destination", dest_name);
            dataSet.put("mvl_date", dateField.getText().toString().trim());
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.ADD_LOAD, ApiURLS.ApiId.ADD_LOAD, 1, dataSet, null, true);
        }
    }
    /**
     * Mode-3 payload, the same as submitLoad under mvr_ keys, posted to ADD_ANOTHER_REQ. Its reply
     * shares a branch with SUBMIT_MATCH_DATA in onSuccessResponse.
     */
    private void submitReq() {
        Map<String, String> analyticsMap2 = new HashMap<>();
        analyticsMap2.put("action", TAG + ":: ADD REQ");
        AppAnalyzer mobileAppAnalytics1 = new AppAnalyzer(context);
        mobileAppAnalytics1.saveAnalytics(analyticsMap2);
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> dataSet = new HashMap<>();
            dataSet.put("mvr_client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            dataSet.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));
            dataSet.put("mvr_1bhk", bhk1Selected);
            dataSet.put("mvr_2bhk", bhk2Selected);
            dataSet.put("mvr_3bhk", bhk3Selected);
            dataSet.put("mvr_car", carSelected);
            dataSet.put("mvr_bike", bikeSelected);
            dataSet.put("mvr_single_item", otherItemSelected);
            dataSet.put("mvr_1bhk_count", bhk1CountField.getText().toString().trim());
            dataSet.put("mvr_2bhk_count", bhk2CountField.getText().toString().trim());
            dataSet.put("mvr_3bhk_count", bhk3CountField.getText().toString().trim());
            dataSet.put("mvr_car_count", carCountField.getText().toString().trim());
            dataSet.put("mvr_bike_count", bikeCountField.getText().toString().trim());
            dataSet.put("mvr_idr", selectedVehicleId);
            dataSet.put("mvr_source", origin_name);
            dataSet.put("mvr_destination", dest_name);
            dataSet.put("mvr_date", dateField.getText().toString().trim());
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.ADD_ANOTHER_REQ, ApiURLS.ApiId.ADD_ANOTHER_REQ, 1, dataSet, null, true);
        }
    }

    /**
     * Mode-5 payload: flags and counts as in submitLoad under mvm_ keys, with no source,
     * destination or picked date.
     */
    private void submitMatch() {
        Map<String, String> analyticsMap2 = new HashMap<>();
        analyticsMap2.put("action", TAG + ":: ADD MATCH DATA");
        AppAnalyzer mobileAppAnalytics1 = new AppAnalyzer(context);
        mobileAppAnalytics1.saveAnalytics(analyticsMap2);
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> dataSet = new HashMap<>();
            dataSet.put("mvm_client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            dataSet.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));
            dataSet.put("mvm_1bhk", bhk1Selected);
            dataSet.put("mvm_2bhk", bhk2Selected);
            dataSet.put("mvm_3bhk", bhk3Selected);
            dataSet.put("mvm_car", carSelected);
            dataSet.put("mvm_bike", bikeSelected);
            dataSet.put("mvm_single_item", otherItemSelected);
            dataSet.put("mvm_1bhk_count", bhk1CountField.getText().toString().trim());
            dataSet.put("mvm_2bhk_count", bhk2CountField.getText().toString().trim());
            dataSet.put("mvm_3bhk_count", bhk3CountField.getText().toString().trim());
            dataSet.put("mvm_car_count", carCountField.getText().toString().trim());
            dataSet.put("mvm_bike_count", bikeCountField.getText().toString().trim());
            // In match mode the matched requirement's id is sent as mvm_req_id. The date field's
            // text becomes the comment.
            dataSet.put("mvm_req_id", selectedVehicleId);
            dataSet.put("mvm_comment_appli", dateField.getText().toString().trim());
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.SUBMIT_MATCH_DATA, ApiURLS.ApiId.SUBMIT_MATCH_DATA, 1, dataSet, null, true);
        }
    }
    /**
     * Routes each reply by ApiId. The four submit replies read getStatus and getError, toast the
     * server message either way, and finish the activity only when status is 1 and error is 0. The
     * two list replies read getSuccess instead, and on failure they reveal no_data with a toast.
     */
    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        if (apiId == ApiURLS.ApiId.ADD_REQUIREMENT) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getStatus();
            int error = jsonParser.getError();
            if (success == 1 && error == 0) {
                showToast(jsonParser.getMessage(), false);
                finish();
            } else {
                showToast(jsonParser.getMessage(), false);
            }
        } else if (apiId == ApiURLS.ApiId.VEHICLE_LIST) {
            JsonParser jsonParser = new JsonParser(response);
            // List replies read getSuccess where submit replies read getStatus; both must be 1
            // with error 0 for the rows to be shown.
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            if (success == 1 && error == 0) {
                JSONObject obj = jsonParser.getObjectResponse();
                try {
                    // Row parsing continues in setRequirementData off the UI thread. A reply
                    // without a data array is only logged.
                    setRequirementData(obj.getJSONArray("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // no_data serves both lists, so a failure of either shows the same text.
                no_data.setVisibility(View.VISIBLE);
                no_data.setText("List Not Available");
                showToast(jsonParser.getMessage(), false);

            }
        }
        else if (apiId == ApiURLS.ApiId.ADD_LOAD) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getStatus();
            int error = jsonParser.getError();
            if (success == 1 && error == 0) {
                showToast(jsonParser.getMessage(), false);
                finish();
            } else {
                showToast(jsonParser.getMessage(), false);
            }
        }
        else if (apiId == ApiURLS.ApiId.ADD_ANOTHER_REQ || apiId == ApiURLS.ApiId.SUBMIT_MATCH_DATA) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getStatus();
            int error = jsonParser.getError();
            if (success == 1 && error == 0) {
                showToast(jsonParser.getMessage(), false);
                finish();
            } else {
                showToast(jsonParser.getMessage(), false);
            }
        }
        else if (apiId == ApiURLS.ApiId.SPINNER_CITY_LIST) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getStatus();
            int error = jsonParser.getError();
            if (success == 1 && error == 0) {
                try {
                    JSONObject obj = jsonParser.getObjectResponse();
                    Logger.info(TAG, "------RECEIVED OBJECT-------" + obj + "");
                    JSONArray arr = obj.getJSONArray("data");
                    // Cities are appended to the shared list. Adapters made by later Addload calls
                    // see them, but no adapter is notified here, and a second reply would add the
                    // cities again.
                    if (arr != null && arr.length() > 0) {

                        for (int i = 0; i < arr.length(); i++) {
                            // A row whose name or id is blank still goes in with that value unset.
                            // A row missing either key throws at getString and is skipped by the
                            // inner catch, so one bad row does not stop the rest.
                            CityData cityData = new CityData();
                            try {
                                JSONObject obj1 = arr.getJSONObject(i);
                                if (CommonUtils.isValidString(obj1.getString("city_name"))) {
                                    cityData.setCityName(obj1.getString("city_name"));
                                }

                                if (CommonUtils.isValidString(obj1.getString("city_id"))) {
                                    cityData.setCityId(obj1.getString("city_id"));
                                }

                                spinner_services_city.add(cityData);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast(jsonParser.getMessage(), false);
            }

        }
        else if (apiId == ApiURLS.ApiId.MATCH_VEHICLE_LIST) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            if (success == 1 && error == 0) {
                JSONObject obj = jsonParser.getObjectResponse();
                try {
                    // Same path as the requirement list: a missing data array is only logged,
                    // otherwise setMatchData fills recyclerview_match.
                    setMatchData(obj.getJSONArray("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                no_data.setVisibility(View.VISIBLE);
                no_data.setText("List Not Available");
                showToast(jsonParser.getMessage(), false);

            }

        }
    }

    /**
     * Builds the models on a new thread, then hands the finished list to the UI thread, which
     * alone changes requirements and notifies the adapter. Rows are appended to what requirements
     * already holds. A require_status of "1" shows as Approved, any other non-blank value as
     * Pending, and a blank one leaves the status unset.
     */
    private void setRequirementData(final JSONArray array) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AddRequirementModel> rows = new ArrayList<>();
                int length = array.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        try {
                            // If a row lacks any key read below, getString throws and the whole
                            // row is dropped, including setters already applied to it.
                            final JSONObject jsonObject = array.getJSONObject(i);
                            AddRequirementModel obj = new AddRequirementModel();

                            if (CommonUtils.isValidString(jsonObject.getString("mv_name"))) {
                                obj.setVeh_name(jsonObject.getString("mv_name"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("mv_number"))) {
                                obj.setVeh_num(jsonObject.getString("mv_number"));
                            }

                            if (CommonUtils.isValidString(jsonObject.getString("mv_added"))) {
                                String date = jsonObject.getString("mv_added");
                                // mv_added goes through CommonUtils.get_date before it is stored
                                // for display.
                                date = CommonUtils.get_date(date);
                                obj.setDate(date);
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("mv_id"))) {
                                obj.setId(jsonObject.getString("mv_id"));
                            }

                            if (CommonUtils.isValidString(jsonObject.getString("require_status"))) {
                                if (jsonObject.getString("require_status").equals("1")) {
                                    obj.setStatus("Approved");
                                }
                                else
                                {
                                    obj.setStatus("Pending");
                                }
                            }
                            rows.add(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Changing the list and notifying in the same UI-thread step keeps the adapter
                // from seeing a list of a different size than it was told about.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requirements.addAll(rows);
                        requirementAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Same pattern as setRequirementData for the match list, mapping mvr_ columns and city names
     * onto LoadModel. mvr_id becomes the load id that item code 5 later sends as mvm_req_id.
     */
    private void setMatchData(final JSONArray array) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LoadModel> rows = new ArrayList<>();
                int length = array.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        try {
                            final JSONObject jsonObject = array.getJSONObject(i);
                            LoadModel obj = new LoadModel();

                            if (CommonUtils.isValidString(jsonObject.getString("sourcecity"))) {
                                obj.setSource(jsonObject.getString("sourcecity"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("destcity"))) {
                                obj.setDestination(jsonObject.getString("destcity"));
                            }

                            if (CommonUtils.isValidString(jsonObject.getString("mvr_1bhk_count"))) {
                                obj.setCount_1bhk(jsonObject.getString("mvr_1bhk_count"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("mvr_2bhk_count"))) {
                                obj.setCount_2bhk(jsonObject.getString("mvr_2bhk_count"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("mvr_3bhk_count"))) {
                                obj.setCount_3bhk(jsonObject.getString("mvr_3bhk_count"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("mvr_car_count"))) {
                                obj.setCount_car(jsonObject.getString("mvr_car_count"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("mvr_bike_count"))) {
                                obj.setCount_bike(jsonObject.getString("mvr_bike_count"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("mvr_added_date"))) {
                                String date = jsonObject.getString("mvr_added_date");
                                date = CommonUtils.get_date(date);
                                obj.setCreated_date(date);
                            }
                            // mvr_date is stored as received, unlike mvr_added_date, which goes
                            // through get_date.
                            if (CommonUtils.isValidString(jsonObject.getString("mvr_date"))) {
                                String reached_date = jsonObject.getString("mvr_date");
                                obj.setReached_date(reached_date);
                                }
                            if (CommonUtils.isValidString(jsonObject.getString("cl_business_name"))) {
                                obj.setBus_name(jsonObject.getString("cl_business_name"));
                            }
                            if (CommonUtils.isValidString(jsonObject.getString("mvr_id"))) {
                                obj.setLoad_id(jsonObject.getString("mvr_id"));
                            }
                            rows.add(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        matchingLoads.addAll(rows);
                        matchAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        thread.start();
    }


    /**
     * Codes 1 to 4 read from requirements and code 5 from matchingLoads, so position must be valid
     * in that list. Codes 1, 3 and 5 store the id and open the load dialog in the same mode. Codes
     * 2 and 4 open LoadActivity with veh_id and the code as the flag string. Any other code does
     * nothing.
     */
    @Override
    public void onItemClickCallback(int position, int code) {

        switch (code)
        {
            case 1:
                // Set before Addload so the submit from that dialog carries this requirement's id.
                selectedVehicleId = requirements.get(position).getId();
                Addload(1);
                break;
            case 2:
                Bundle bundle = new Bundle();
                bundle.putString("veh_id",requirements.get(position).getId());
                bundle.putString("flag","2");
                startNewActivity(currentActivity, LoadActivity.class, bundle);
                break;
            case 3:
                selectedVehicleId = requirements.get(position).getId();
                Addload(3);
                break;
            case 4:
                Bundle bundle1 = new Bundle();
                bundle1.putString("veh_id",requirements.get(position).getId());
                bundle1.putString("flag","4");
                startNewActivity(currentActivity, LoadActivity.class, bundle1);
                break;
            case 5:
                // The match row's load id goes into the same field that submitMatch sends as
                // mvm_req_id.
                selectedVehicleId = matchingLoads.get(position).getLoad_id();
                Addload(5);
                break;
        }

    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String response, int errorCode) {
        // Each failed request ends here with only the code shown: 500 gives "Server Responded with
        // 500 Error". Nothing retries, and no_data is left unchanged.
        showToast(MessageFormat.format("Server Responded with {0} Error", errorCode), false);
    }

    /**
     * Stores the chosen row's city id, not its displayed name, in origin_name or dest_name
     * according to the spinner id. Position -1 is AdapterView.INVALID_POSITION and clears the
     * value. An index past the end of spinner_services_city throws, the catch swallows it, and the
     * previous value stays.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            Spinner spinner = (Spinner) parent;
            if (spinner.getId() == R.id.spinner_select_origin) {
                if (position != -1) {
                    origin_name = spinner_services_city.get(position).getCityId();

                } else {
                    origin_name = "";
                }
            }

            if (spinner.getId() == R.id.spinner_select_dest) {
                if (position != -1) {
                    dest_name = spinner_services_city.get(position).getCityId();

                } else {
                    dest_name = "";
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty selection leaves origin_name and dest_name as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
