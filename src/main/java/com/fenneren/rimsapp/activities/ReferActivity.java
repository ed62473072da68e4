package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.text.MessageFormat;
import java.util.HashMap;

public class ReferActivity extends BaseActivity implements NetworkResponseListener {

    @BindView(R.id.editMobile)
    EditText editMobile;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.btnSend)
    Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer);
        // Views must be bound before startMyActivtiy, since setClickListeners uses btnSend.
        ButterKnife.bind(this);

        startMyActivtiy();
    }

    @Override
    protected final void initContext() {

        context = this;
        currentActivity = this;


    }


    @Override
    protected final void initViews() {

    }

    @Override
    protected final void setClickListeners() {
        btnSend.setOnClickListener(this);
    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Refer");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSend) {
            // validateNumber returns an error text for a bad number; a non-empty result blocks
            // sending and shows the text on the field, while the name is never validated.
            String mobileError = CommonUtils.validateNumber(editMobile.getText().toString());

            if (CommonUtils.isValidString(mobileError)) {
                editMobile.setError(mobileError);
                editMobile.requestFocus();
            } else {
                // Nothing is sent when the network is unavailable, and a message tells the user
                // so.
                sendRefer();
            }

        }
    }


    private void sendRefer() {

        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> postParams = new HashMap<>();
            postParams.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            postParams.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            postParams.put("refer_mobile", editMobile.getText().toString().trim());
            postParams.put("refer_name", editName.getText().toString().trim());
            // The user type stored in preferences is sent as "type"; the client and session ids
            // come from the same store.
            postParams.put("type", SharedPrefUtils.getInstance(context).getString("user_type"));

            Logger.info("tag", "Sending data::" + editMobile.getText().toString().trim() + " " +
                    editName.getText().toString().trim());

            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.REFER, ApiURLS.ApiId.REFER, 1, postParams, null, true);

        } else {
            showToast(getString(R.string.no_internet), false);
        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String result) {
        JsonParser jsonParser = new JsonParser(result);
        int status = jsonParser.getStatus();
        int error = jsonParser.getError();
        String message = jsonParser.getMessage();

        if (status == 1 && error == 0) {
            showToast(message, false);
            // Fields are cleared only on success so a failed referral can be resent without
            // retyping.
            editMobile.setText("");
            editName.setText("");
        } else {
            showToast(message, false);
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String error, int networkStatusCode) {
        showToast(MessageFormat.format("Server responded with {0} Error.", networkStatusCode), false);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        return false;
    }
}
