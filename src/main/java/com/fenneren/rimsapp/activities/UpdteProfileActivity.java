/*
 * Shows and edits the client's profile: onCreate requests the profile and the list of states, and
 * the update action sends the company name, email and state back. All replies reach
 * onSuccessResponse and are told apart by ApiId. The profile fetch is tagged REVIEWS and fills the
 * user name, USER_PROFILE is the update reply, and STATES fills the state spinner. The state text
 * field is filled from the spinner, which opens when the field or its layout is tapped, and a
 * successful update closes the screen.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdteProfileActivity extends BaseActivity implements NetworkResponseListener {


    /**
     * getClass() gives the runtime class, so log lines carry the actual activity's name.
     */
    private final String TAG = getClass().getSimpleName();
    private EditText editCompanyName, editUserEmail, editUserState, editUserCity;
    private TextInputLayout tvUserState;
    private TextView tvUpdate;
    private TextView tvUserName;
    private ImageView ivBack;
    private Spinner spinnerState;
    private ArrayList<String> groupData;
    /**
     * Replaced, along with groupData, each time setGroupData runs.
     */
    private ArrayAdapter groupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        startMyActivtiy();
        // Both requests are sent from here, and each reply is handled by its own ApiId branch in
        // onSuccessResponse.
        getProfile();
        getStates();
    }

    private void getProfile() {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> map = new HashMap<>();
            String url = ApiURLS.USER_PROFILE + "?clientid=" + SharedPrefUtils.getInstance(context).getString("clientid");
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            // Tagged ApiId.REVIEWS, so its reply takes the REVIEWS branch and goes to
            // setProfileData.
            networkRequestHandler.getStringResponse(url, ApiURLS.ApiId.REVIEWS, 0, map, null, true);

        }
    }


    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initViews() {
        editCompanyName = (EditText) findViewById(R.id.editCompanyName);
        editUserEmail = (EditText) findViewById(R.id.editUserEmail);
        editUserState = (EditText) findViewById(R.id.editUserState);
        editUserCity = (EditText) findViewById(R.id.editUserCity);
        tvUserState = (TextInputLayout) findViewById(R.id.tvUserState);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        spinnerState = (Spinner) findViewById(R.id.spinnerState);
        tvUpdate=(TextView)findViewById(R.id.tvUpdate);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
    }

    @Override
    protected final void setClickListeners() {
        // tvUserState and editUserState both open the spinner, so tapping either one shows the
        // list of states.
        ivBack.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
        tvUserState.setOnClickListener(this);
        editUserState.setOnClickListener(this);
    }


    @Override
    protected final void initToolbar() {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvUpdate:
                updateProfile();
                break;
            case R.id.tvUserState:
                spinnerState.performClick();
                break;
            case R.id.editUserState:
                spinnerState.performClick();
        }

    }

    /**
     * Sends state, email and bname (the company name field) for the stored client id, which
     * travels in the query string. The state is whatever editUserState holds, normally copied
     * there from the spinner. Fields are sent as typed, empty ones included, and nothing is sent
     * when offline.
     */
    private void updateProfile() {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> map = new HashMap<>();
            String url = ApiURLS.USER_PROFILE + "?clientid=" + SharedPrefUtils.getInstance(context).getString("clientid");
            map.put("state", editUserState.getText().toString());
            map.put("email", editUserEmail.getText().toString());
            map.put("bname", editCompanyName.getText().toString());


            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(url, ApiURLS.ApiId.USER_PROFILE, 2, map, null, true);

        }
    }


    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        // Update reply: the screen closes only when success is 1 and error is 0, but the server
        // message is toasted in both cases.
        if (apiId == ApiURLS.ApiId.USER_PROFILE) {
            JsonParser parser = new JsonParser(response);
            int success = parser.getSuccess();
            int error = parser.getError();
            String message = parser.getMessage();

            if (success == 1 && error == 0) {
                finish();
            }
            showToast(message, false);
        } else if (apiId == ApiURLS.ApiId.REVIEWS) {
            JsonParser parser = new JsonParser(response);
            int success = parser.getSuccess();
            int error = parser.getError();
            String message = parser.getMessage();
            if (success == 1 && error == 0) {
                JSONObject object = parser.getObjectResponse();
                try {
                    JSONArray arrayData = object.getJSONArray("data");
                    Logger.info(TAG, "==========DATA::" + arrayData);
                    setProfileData(arrayData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                testingToast(message, false);
            } else {
                testingToast(message, false);
            }
        } else if (apiId == ApiURLS.ApiId.STATES) {
            JsonParser parser = new JsonParser(response);
            int success = parser.getSuccess();
            int error = parser.getError();
            String message = parser.getMessage();
            if (success == 1 && error == 0) {
                JSONObject object = parser.getObjectResponse();
                try {
                    JSONArray arrayData = object.getJSONArray("data");
                    Logger.info(TAG, "==========DATA::" + arrayData);
                    setGroupData(arrayData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                testingToast(message, false);
            } else {
                testingToast(message, false);
            }
        }
    }

    /**
     * Each call creates a new list and adapter and attaches them before filling. Because the
     * adapter holds groupData itself, items added afterwards appear once notifyDataSetChanged
     * runs. Elements without a state key are skipped. With an empty array the spinner stays empty,
     * but the listener is still attached.
     */
    private void setGroupData(JSONArray arrayData) {

        groupData = new ArrayList<>();
        groupAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, groupData);
        groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerState.setAdapter(groupAdapter);
        if (arrayData.length() > 0) {
            for (int i = 0; i < arrayData.length(); i++) {
                try {
                    JSONObject object = arrayData.getJSONObject(i);
                    String state = object.getString("state");
                    groupData.add(state);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            groupAdapter.notifyDataSetChanged();
        }

        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Copies the picked state into the field that updateProfile sends. position
                // indexes groupData directly because the adapter shows that list in order.
                String state = groupData.get(position);
                editUserState.setText(state);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sets tvUserName from each element's cl_name in turn, so with several elements the last one's
     * name remains. An element without cl_name is skipped, and no other key is read.
     */
    private void setProfileData(JSONArray arrayData) {

        for (int i = 0; i < arrayData.length(); i++) {

            try {
                JSONObject object = arrayData.getJSONObject(i);
                tvUserName.setText(object.getString("cl_name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String response, int responseCode) {

    }

    private void getStates() {
        if (CommonUtils.isNetworkAvailable(context)) {
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            // No parameter map is passed; the reply is tagged STATES and fills the spinner through
            // setGroupData.
            networkRequestHandler.getStringResponse("states/group", ApiURLS.ApiId.STATES, 0, null, null, false);
        }
    }

    /**
     * Requests the cities for a state as city?state=<state>, for example city?state=X, tagged
     * CITY_LIST. onSuccessResponse has no branch for that id.
     */
    private void getCityList(String state) {
        if (CommonUtils.isNetworkAvailable(context)) {
            String url = "city" + "?state=" + state;
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(url, ApiURLS.ApiId.CITY_LIST, 0, null, null, false);
        }
    }
}
