/*
 * Shows the client's current packages from three services (moving, cargo and tempo) in one list
 * and lets the user raise a complaint on one of them. onCreate builds the shared list and adapter,
 * then sends three requests. Each successful reply is parsed into models appended to packages,
 * with a matching entry in rowTickets, and the adapter is then notified. A row tap with id 1 opens
 * a comment dialog. Submitting sends that row's package id, its service tag, the last reason
 * received and the comment, and the reply can log the user out.
 */
package com.fenneren.rimsapp.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.ViewCurrentPackageAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.DataItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.ViewCurrentPackageModel;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.ApiURLS.ApiId;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewCurrentPackageActivity extends BaseActivity implements  CustomItemClickListener, DataItemClickListener, NetworkResponseListener {

    /**
     * Simple class name, used as the log tag when the list size is logged after each parse.
     */
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.no_data)
    TextView no_data;

    private List<ViewCurrentPackageModel> packages;
    private ViewCurrentPackageAdapter packageAdapter;
    private AppAnalyzer appAnalyzer;
    /**
     * Scratch value. Each parse loop overwrites it for every row and then copies it into
     * rowTickets, so only those copies matter once parsing ends.
     */
    String packageId;
    /**
     * reason holds the last value passed to onDataClickCallback and is sent with every later
     * complaint until it is replaced.
     */
    String serviceTag,reason;
    // Each row's package id and service tag, in the order of packages; selectedRow is the row tapped.
    private final List<String[]> rowTickets = new ArrayList<>();
    /**
     * Index into rowTickets, and so into packages, of the row last tapped with id 1. It stays 0
     * until a tap.
     */
    private int selectedRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raiserequestcomplaint);
        ButterKnife.bind(this);

        startMyActivtiy();
        // init runs before the requests so that the list and adapter exist when a reply is parsed
        // into them. The three requests go out one after another without waiting. Each service's
        // rows are appended as one block, in the order its reply is handled.
        init();
        ViewMovingPackage();
        ViewCargoPackage();
        ViewTempoPackage();
    }

    /**
     * Sends the saved client and session ids to the moving-package URL, tagged VIEW_MOVING_PACKAGE
     * so that onSuccessResponse sends the reply to the moving branch. Without a network, only a
     * toast is shown and this service adds no rows.
     */
    private void ViewMovingPackage() {
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.VIEW_MOVING_PACKAGE, ApiId.VIEW_MOVING_PACKAGE, 1, params, null, true);
        } else showToast(getString(R.string.no_internet_connection), false);
    }

    /**
     * Same request shape as the moving one, with the cargo URL and id.
     */
    private void ViewCargoPackage(){
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.VIEW_CARGO_PACKAGE, ApiId.VIEW_CARGO_PACKAGE, 1, params, null, true);
        } else showToast(getString(R.string.no_internet_connection), false);
    }

    /**
     * Same request shape again, with the tempo URL and id.
     */
    private void ViewTempoPackage(){
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.VIEW_TEMPO_PACKAGE, ApiId.VIEW_TEMPO_PACKAGE, 1, params, null, true);
        } else showToast(getString(R.string.no_internet_connection), false);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected final void initContext() {
        // context and currentActivity are the inherited fields that the network calls, toasts and
        // parsers here read.
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initViews() {
        appAnalyzer = new AppAnalyzer(context);
    }

    /**
     * packages is shared with the adapter by reference. The parse methods add to this same list
     * and then notify the adapter, so it must not be replaced by a new list.
     */
    private void init() {
        packages = new ArrayList<>();
        packageAdapter = new ViewCurrentPackageAdapter(packages, context, this, this);
        // Vertical and not reversed, so rows show from top to bottom in the order of packages.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setAdapter(packageAdapter);
    }

    @Override
    protected final void setClickListeners() {
    }

    @Override
    protected final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Raise Ticket");
        // The toolbar's navigation icon closes this screen instead of opening a menu.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false leaves every navigation menu selection unhandled.
        return false;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<>();
        switch (v.getId()) {

            default:
                break;
        }

    }

    /**
     * Each package response sets serviceTag to its service's tag while its rows are parsed; each
     * row keeps that tag with its package id for a later complaint submission.
     */
    @Override
    public void onSuccessResponse(ApiId apiId, String response) {
        JsonParser jsonParser;
        int success, error, login;
        // The three package branches differ only in the tag they set and the parse method they
        // call. A reply with success 1 and error 0 is the only case that adds rows.
        if (apiId == ApiId.VIEW_MOVING_PACKAGE) {
            // Set before parsing. The parse finishes inside this call, so every row it adds
            // carries this tag and not one from another reply.
            serviceTag="packer mover";
            jsonParser = new JsonParser(response);
            success = jsonParser.getSuccess();
            error = jsonParser.getError();
            if (success == 1 && error == 0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    // A missing or non-array data field throws JSONException, which is only
                    // printed, so that service adds no rows and shows no message.
                    JSONArray JsonDataArray = jsonObject.getJSONArray("data");
                    setComplaintListData(JsonDataArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // no_data is only ever made visible here, and no path hides it again. After one
                // failed service it stays visible even while other services' rows are listed.
                no_data.setVisibility(View.VISIBLE);
                no_data.setText("Data Not Available");
                showToast(jsonParser.getMessage(), false);
            }
        } else if (apiId == ApiId.VIEW_CARGO_PACKAGE){
            serviceTag="cargo";
            jsonParser = new JsonParser(response);
            success = jsonParser.getSuccess();
            error = jsonParser.getError();
            if (success == 1 && error == 0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    JSONArray JsonDataArray = jsonObject.getJSONArray("data");
                    setCargoListData(JsonDataArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                no_data.setVisibility(View.VISIBLE);
                no_data.setText("Data Not Available");
                showToast(jsonParser.getMessage(), false);
            }

        }else if (apiId == ApiId.VIEW_TEMPO_PACKAGE){
            serviceTag="tempo";
            jsonParser = new JsonParser(response);
            success = jsonParser.getSuccess();
            error = jsonParser.getError();
            if (success == 1 && error == 0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    JSONArray JsonDataArray = jsonObject.getJSONArray("data");
                    setTempoListData(JsonDataArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                no_data.setVisibility(View.VISIBLE);
                no_data.setText("Data Not Available");
                showToast(jsonParser.getMessage(), false);
            }

        }else if (apiId == ApiId.COMPLAINT_SAVE) {
            jsonParser = new JsonParser(response);
            success = jsonParser.getSuccess();
            error = jsonParser.getError();
            // Only the login flag decides what happens. A value of 0 shows the session-expired
            // toast and logs out, returning before the server message. Any other value shows the
            // server's message whether or not the save succeeded.
            login = jsonParser.getLogin();
            if (login == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
                return;
            }
            showToast(jsonParser.getMessage(), false);

        }
    }

    @Override
    public void onErrorResponse(ApiId apiId, String responseMessage, int responseCode) {
        // Example: code 500 gives the toast "Server Responded 500 Error". The API id and message
        // are ignored, so a failure of any of the four requests looks the same.
        showToast(MessageFormat.format("Server Responded {0} Error", responseCode), false);
    }


    /**
     * Maps each package object to a model and appends it to packages. run() is called rather
     * than start(), so all of this runs on the calling thread before the method returns.
     */
    private void setComplaintListData(final JSONArray jsonArray) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int lengthJsonArr = jsonArray.length();
                // An empty array skips the loop, but the adapter is still notified below.
                if (lengthJsonArr > 0) {
                    for (int i = 0; i < lengthJsonArr; i++) {
                        JSONObject currentObj;
                        ViewCurrentPackageModel model;
                        try {
                            // getString throws when a key is absent, so one missing field skips
                            // the whole object. Neither packages nor rowTickets gets an entry,
                            // which keeps the two lists the same length.
                            currentObj = jsonArray.getJSONObject(i);

                            model = new ViewCurrentPackageModel();
                            // Fields that fail isValidString are left unset on the model. In this
                            // parse, date_of_package and package_expire_date pass through
                            // CommonUtils.get_date, while due_date is stored as received.
                            if (CommonUtils.isValidString(currentObj.getString("cl_name"))) {
                                model.setClient_name(currentObj.getString("cl_name"));
                            }
                            if (CommonUtils.isValidString(currentObj.getString("cp_id"))) {
                                // The row's package id, kept with the row once it is added.
                                packageId = currentObj.getString("cp_id") ;
                            } else {
                                packageId = "";
                            }
                            if (CommonUtils.isValidString(currentObj.getString("date_of_package"))) {
                                model.setStart_date(CommonUtils.get_date((currentObj.getString("date_of_package"))));
                            }if (CommonUtils.isValidString(currentObj.getString("cl_business_name"))) {
                                model.setBus_name(currentObj.getString("cl_business_name"));
                            }if (CommonUtils.isValidString(currentObj.getString("package_name"))) {
                                model.setPkg_name(currentObj.getString("package_name"));
                            }if (CommonUtils.isValidString(currentObj.getString("group_name"))) {
                                model.setGroup(currentObj.getString("group_name"));
                            }if (CommonUtils.isValidString(currentObj.getString("package_duration"))) {
                                model.setPkg_duration(currentObj.getString("package_duration"));
                            }if (CommonUtils.isValidString(currentObj.getString("package_lead_count"))) {
                                model.setLead_count(currentObj.getString("package_lead_count"));
                            }if (CommonUtils.isValidString(currentObj.getString("total_lead_send"))) {
                                model.setLead_send(currentObj.getString("total_lead_send"));
                            }if (CommonUtils.isValidString(currentObj.getString("package_type"))) {
                                model.setPkg_type(currentObj.getString("package_type"));
                            }if (CommonUtils.isValidString(currentObj.getString("cp_status"))) {
                                model.setCp_status(currentObj.getString("cp_status"));
                            }if (CommonUtils.isValidString(currentObj.getString("due_date"))) {
                                model.setDue_date(currentObj.getString("due_date"));
                            }if (CommonUtils.isValidString(currentObj.getString("balance_amount"))) {
                                model.setBalance_amount(currentObj.getString("balance_amount"));
                            }if (CommonUtils.isValidString(currentObj.getString("float_require"))) {
                                model.setFloat_require(currentObj.getString("float_require"));
                            }if (CommonUtils.isValidString(currentObj.getString("package_expire_date"))) {
                                model.setPackage_expire_date(CommonUtils.get_date(currentObj.getString("package_expire_date")));
                            }
                            // These two adds must stay together and in this order so that row i of
                            // the adapter matches ticket i, which submitRequestDetails looks up
                            // through selectedRow.
                            packages.add(model);
                            rowTickets.add(new String[] {packageId, serviceTag});
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // runOnUiThread runs the runnable at once when already on the UI thread and posts
                // it otherwise, so the adapter is notified on the UI thread either way.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(TAG, "=====SIZE=======" + packages.size());
                        packageAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).run();
    }

    private void setCargoListData(final JSONArray jsonArray) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int lengthJsonArr = jsonArray.length();
                if (lengthJsonArr > 0) {
                    for (int i = 0; i < lengthJsonArr; i++) {
                        JSONObject currentObj;
                        ViewCurrentPackageModel model;
                        try {
                            currentObj = jsonArray.getJSONObject(i);

                            model = new ViewCurrentPackageModel();
                            if (CommonUtils.isValidString(currentObj.getString("cl_name"))) {
                                model.setClient_name(currentObj.getString("cl_name"));
                            }
                            // Cargo rows take their id from cargo_id, not cp_id. An id that fails
                            // isValidString is stored as an empty string.
                            if (CommonUtils.isValidString(currentObj.getString("cargo_id"))) {
                                packageId = currentObj.getString("cargo_id") ;
                            } else {
                                packageId = "";
                            }
                            if (CommonUtils.isValidString(currentObj.getString("date_of_package"))) {
                                model.setStart_date(CommonUtils.get_date((currentObj.getString("date_of_package"))));
                            }if (CommonUtils.isValidString(currentObj.getString("cl_business_name"))) {
                                model.setBus_name(currentObj.getString("cl_business_name"));
                            }if (CommonUtils.isValidString(currentObj.getString("package_name"))) {
                                model.setPkg_name(currentObj.getString("package_name"));
                            }if (CommonUtils.isValidString(currentObj.getString("group_name"))) {
                                model.setGroup(currentObj.getString("group_name"));
                            }if (CommonUtils.isValidString(currentObj.getString("package_duration"))) {
                                model.setPkg_duration(currentObj.getString("package_duration"));
                            }if (CommonUtils.isValidString(currentObj.getString("package_lead_count"))) {
                                model.setLead_count(currentObj.getString("package_lead_count"));
                            }if (CommonUtils.isValidString(currentObj.getString("total_lead_send"))) {
                                model.setLead_send(currentObj.getString("total_lead_send"));
                            }if (CommonUtils.isValidString(currentObj.getString("package_type"))) {
                                model.setPkg_type(currentObj.getString("package_type"));
                            }if (CommonUtils.isValidString(currentObj.getString("cp_status"))) {
                                model.setCp_status(currentObj.getString("cp_status"));
                            }
                            // Unlike the moving parse, due_date here is passed through get_date.
                            if (CommonUtils.isValidString(currentObj.getString("due_date"))) {
                                model.setDue_date(CommonUtils.get_date((currentObj.getString("due_date"))));
                            }if (CommonUtils.isValidString(currentObj.getString("balance_amount"))) {
                                model.setBalance_amount(currentObj.getString("balance_amount"));
                            }if (CommonUtils.isValidString(currentObj.getString("float_require"))) {
                                model.setFloat_require(currentObj.getString("float_require"));
                            }if (CommonUtils.isValidString(currentObj.getString("package_expire_date"))) {
                                model.setPackage_expire_date(CommonUtils.get_date(currentObj.getString("package_expire_date")));
                            }
                            // Same paired append as the moving parse, tagged with the cargo tag.
                            packages.add(model);
                            rowTickets.add(new String[] {packageId, serviceTag});
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(TAG, "=====SIZE=======" + packages.size());
                        packageAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).run();
    }

    private void setTempoListData(final JSONArray jsonArray) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int lengthJsonArr = jsonArray.length();
                if (lengthJsonArr > 0) {
                    for (int i = 0; i < lengthJsonArr; i++) {
                        JSONObject currentObj;
                        ViewCurrentPackageModel model;
                        try {
                            currentObj = jsonArray.getJSONObject(i);

                            model = new ViewCurrentPackageModel();
                            if (CommonUtils.isValidString(currentObj.getString("cl_name"))) {
                                model.setClient_name(currentObj.getString("cl_name"));
                            }
                            // Tempo rows take their id from cp_id, like moving rows.
                            if (CommonUtils.isValidString(currentObj.getString("cp_id"))) {
                                packageId = currentObj.getString("cp_id") ;
                            } else {
                                packageId = "";
                            }
                            if (CommonUtils.isValidString(currentObj.getString("date_of_package"))) {
                                // date_of_package is stored as received here and is not passed
                                // through get_date.
                                model.setStart_date((currentObj.getString("date_of_package")));
                            }if (CommonUtils.isValidString(currentObj.getString("cl_business_name"))) {
                                model.setBus_name(currentObj.getString("cl_business_name"));
                            }if (CommonUtils.isValidString(currentObj.getString("package_name"))) {
                                model.setPkg_name(currentObj.getString("package_name"));
                            }if (CommonUtils.isValidString(currentObj.getString("pickup_city"))) {
                                // pickup_city is stored in the group field, and total_leads_count
                                // below in the lead count, since tempo replies use these keys.
                                model.setGroup(currentObj.getString("pickup_city"));
                            }if (CommonUtils.isValidString(currentObj.getString("total_leads_count"))) {
                                model.setLead_count(currentObj.getString("total_leads_count"));
                            }if (CommonUtils.isValidString(currentObj.getString("total_lead_send"))) {
                                model.setLead_send(currentObj.getString("total_lead_send"));
                            }if (CommonUtils.isValidString(currentObj.getString("package_type"))) {
                                model.setPkg_type(currentObj.getString("package_type"));
                            }if (CommonUtils.isValidString(currentObj.getString("cp_status"))) {
                                model.setCp_status(currentObj.getString("cp_status"));
                            }
                            if (CommonUtils.isValidString(currentObj.getString("due_date"))) {
                                model.setDue_date(CommonUtils.get_date(currentObj.getString("due_date")));
                            }if (CommonUtils.isValidString(currentObj.getString("package_balance"))) {
                                // The balance comes from package_balance instead of
                                // balance_amount.
                                model.setBalance_amount(currentObj.getString("package_balance"));
                            }if (CommonUtils.isValidString("0")) {
                                model.setFloat_require("0");
                            }if (CommonUtils.isValidString(currentObj.getString("package_expire_date"))) {
                                model.setPackage_expire_date(CommonUtils.get_date(currentObj.getString("package_expire_date")));
                            }if (CommonUtils.isValidString("unlimited")) {
                                model.setPkg_duration("unlimited");
                            }
                            packages.add(model);
                            rowTickets.add(new String[] {packageId, serviceTag});
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(TAG, "=====SIZE=======" + packages.size());
                        packageAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).run();
    }



    /**
     * Sends the tapped row's package id and service tag with the reason. reason stays null until
     * onDataClickCallback has run.
     */
    private void submitRequestDetails(String comment) {
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            // selectedRow indexes rowTickets directly. It is set just before the dialog that calls
            // this method is opened, so it points at the row that was tapped.
            params.put("package_id", rowTickets.get(selectedRow)[0]);
            params.put("greason", reason);
            params.put("gservice_tag", rowTickets.get(selectedRow)[1]);
            params.put("gsales_comment",comment);
            // The reply comes back as COMPLAINT_SAVE and is handled in the last branch of
            // onSuccessResponse.
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.COMPLAINT_SAVE, ApiId.COMPLAINT_SAVE, 1, params, null, true);

        } else showToast(getString(R.string.no_internet_connection), false);
    }

    /**
     * Builds a new comment dialog on each call. Because it is cancelable, closing it with back or
     * an outside tap sends nothing.
     */
    private void submitRequest() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_submit_request, null);
        builder.setView(view);
        builder.setTitle("Enter Some Comment");
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        final EditText commentField = view.findViewById(R.id.editcommentText);
        TextView tvSubmitRequest = view.findViewById(R.id.tvSubmitRequest);
        tvSubmitRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment is read when Submit is tapped and may be empty. The dialog closes
                // right after the request is started, and the request goes ahead even without a
                // network, since only a toast is shown then.
                submitRequestDetails(commentField.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

      /**
       * Only id 1 opens the comment dialog, for the tapped row's package.
       */
      @Override
    public void onItemClickCallback(int position, int id) {
        // Any other id is ignored, so selectedRow changes only when id 1 is tapped.
        switch (id) {
            case 1:
                selectedRow = position;
                submitRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataClickCallback(int id, String value) {
        // Every id is accepted. The latest value replaces the previous reason and is used by all
        // later submissions.
        reason = value;
    }
}
