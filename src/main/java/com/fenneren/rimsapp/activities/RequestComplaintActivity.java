/*
 * Shows the signed-in client's ticket list and lets the user delete a ticket or start a competitor
 * request, all through network calls whose replies come back to onSuccessResponse keyed by
 * ApiURLS.ApiId. onCreate binds the views, builds the list adapter in init and requests
 * COMPLAINT_LIST; each reply row is parsed into requestData and the adapter is notified. An item
 * callback with flag 1 sends COMPLAINT_DELETE for that row's id, and the reply starts a fresh list
 * load. The competitor flow chains two dialogs: the name typed in the first is sent as
 * COMPITITOR_GENERATES, whose reply opens a second dialog listing businesses, and picking one
 * sends COMPITITOR_SUBMIT with its cl_id.
 */
package com.fenneren.rimsapp.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.RequestListAdapter;
import com.fenneren.rimsapp.adapters.Select_Client_Bussiness_Adapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.ClientBussinessListModel;
import com.fenneren.rimsapp.model.RequestListModel;
import com.fenneren.rimsapp.utils.ApiURLS;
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

/**
 * Passes itself as the click listener for its buttons, the item listener for both adapters and the
 * response listener for its requests, so these callbacks all return to this one instance.
 */
public class RequestComplaintActivity extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {
    private final String TAG = getClass().getSimpleName();
    private AppAnalyzer appAnalyzer;

    @BindView(R.id.btnreqcomplain)
    Button btnreqcomplain;
    @BindView(R.id.btnreqcompititor)
    Button btnreqcompititor;
    @BindView(R.id.btnreqhistory)
    Button btnreqhistory;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.no_data)
    TextView no_data;
    /**
     * Backing list shared with requestListAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list object.
     */
    private List<RequestListModel> requestData;
    private RequestListAdapter requestListAdapter;
    /**
     * Sent as comp_id by DeleteRequest; onItemClickCallback sets it from the clicked row before
     * each delete, while the list parser also overwrites it row by row.
     */
    String complaintId;
    /**
     * cl_id of the business picked in the second dialog, sent as coclient_id; reset to null every
     * time that dialog is built.
     */
    String competitorClientId;
    /**
     * Created in getClientBusinesslist and filled by setClientBussinessListData, so the dialog
     * must be built before a reply is parsed into this list.
     */
    List<ClientBussinessListModel> clientBusinessList;
    /**
     * Kept as a field so the item callback can dismiss the dialog after a pick.
     */
    AlertDialog clientBusinessDialog;



    /**
     * ButterKnife.bind must follow setContentView so the annotated views exist; init then needs
     * recycler_view bound, and the first list load comes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requestcomplaint);
        ButterKnife.bind(this);
        startMyActivtiy();

        init();
        GetComplaintList();


    }

    /**
     * Posts client_id and session_id from shared preferences; the reply arrives in
     * onSuccessResponse under COMPLAINT_LIST. Without a connection only a toast is shown and the
     * current list stays as it is.
     */
    private void GetComplaintList() {
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

            new NetworkRequestHandler(context, this)
                    .getStringResponse(ApiURLS.COMPLAINT_LIST, ApiURLS.ApiId.COMPLAINT_LIST, 1, params, null, true);
        } else {
            showToast(getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Sends the same session parameters to the REQUEST_HISTORY endpoint.
     */
    private void btnreqhistorySubmit() {
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

            new NetworkRequestHandler(context, this)
                    .getStringResponse(ApiURLS.REQUEST_HISTORY, ApiURLS.ApiId.REQUEST_HISTORY, 1, params, null, true);
        } else {
            showToast(getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Adds comp_id from complaintId, so callers must set that field first; the reply handler
     * reloads the list whether or not the delete succeeded.
     */
    private void DeleteRequest() {

        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("comp_id", complaintId);

            new NetworkRequestHandler(context, this)
                    .getStringResponse(ApiURLS.COMPLAINT_DELETE, ApiURLS.ApiId.COMPLAINT_DELETE, 1, params, null, true);
        } else {
            showToast(getString(R.string.no_internet_connection), false);
        }

    }

    /**
     * Sends the typed name as second_business together with the stored group_selected value; a
     * successful reply carries the businesses that fill the selection dialog.
     */
    private void sendClientBusname(String businesssName) {
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("second_business", businesssName);
            params.put("secbus_group", SharedPrefUtils.getInstance(context).getString("group_selected"));

            new NetworkRequestHandler(context, this)
                    .getStringResponse(ApiURLS.COMPITITOR_GENERATES, ApiURLS.ApiId.COMPITITOR_GENERATES, 1, params, null, true);
        } else {
            showToast(getString(R.string.no_internet_connection), false);
        }
    }


    /**
     * Submits the competitor request with greason fixed to "compititor" and coclient_id taken from
     * competitorClientId, which is null until a business is picked.
     */
    private void clientBusList() {
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("greason", "compititor");
            params.put("coclient_id", competitorClientId);


            new NetworkRequestHandler(context, this)
                    .getStringResponse(ApiURLS.COMPITITOR_SUBMIT, ApiURLS.ApiId.COMPITITOR_SUBMIT, 1, params, null, true);
        } else {
            showToast(getString(R.string.no_internet_connection), false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets the base-class context and currentActivity fields that the requests and activity
     * launches here read.
     */
    @Override
    protected final void initContext() {
       context = this;
       currentActivity = this;
    }

    /**
     * Only creates the AppAnalyzer; the views are bound by ButterKnife in onCreate.
     */
    @Override
    protected final void initViews() {

        appAnalyzer = new AppAnalyzer(context);
    }

    /**
     * Connects the shared requestData list to its adapter once; later refreshes change that list
     * and notify the adapter instead of creating a new one.
     */
    private void init() {
        requestData = new ArrayList<>();
        requestListAdapter = new RequestListAdapter(requestData, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(requestListAdapter);
    }

    /**
     * Routes all three buttons to this activity's onClick, which tells them apart by view id.
     */
    @Override
    protected final void setClickListeners() {
        btnreqcomplain.setOnClickListener(this);
        btnreqcompititor.setOnClickListener(this);
        btnreqhistory.setOnClickListener(this);

    }

    @Override
    protected final void initToolbar() {
        // The navigation icon finishes the activity, returning to whatever launched it.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);

        setToolbarTitle("Raise Ticket");


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RequestComplaintActivity.this.finish();

            }
        });

    }

    /**
     * Only the competitor button stays on this screen; the other two open separate activities.
     */
    @Override
    public void onClick(View view) {
        Map<String, String> params = new HashMap<>();
        switch (view.getId()) {


            case R.id.btnreqcomplain:
                startNewActivity(currentActivity, RaiseRequestComplaintActivity.class);

                break;

            case R.id.btnreqcompititor:
                btnreqcompititorSubmit();
                break;

            case R.id.btnreqhistory:
             startNewActivity(currentActivity, RequestHistoryActivity.class );
                break;

        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId requestCode, String result) {


        if (requestCode == ApiURLS.ApiId.COMPLAINT_LIST) {

            final JsonParser jsonParser = new JsonParser(result);
            final int success = jsonParser.getSuccess();
            final int error = jsonParser.getError();

            if (success == 1 && error == 0) {
                JSONObject data = jsonParser.getObjectResponse();
                try {

                    // Hides the empty-state text before filling the list; if "data" is missing,
                    // the JSONException is only logged and the previous rows stay.
                    no_data.setVisibility(View.GONE);
                    setComplaintListData(data.getJSONArray("data"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // No tickets: the list empties and no_data shows until a later load succeeds.
                setComplaintListData(new JSONArray());
                no_data.setVisibility(View.VISIBLE);
                no_data.setText("Ticket List Not Available");
                showToast(jsonParser.getMessage(), false);
            }

        }
        else if (requestCode == ApiURLS.ApiId.COMPLAINT_DELETE) {

            JsonParser jsonParser = new JsonParser(result);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();

            if (success == 1 && error == 0) {

                showToast(jsonParser.getMessage(), false);
            }

            else {
                showToast(jsonParser.getMessage(), false);
            }
            // Reloads regardless of outcome so the list reflects the server after a delete
            // attempt.
            GetComplaintList();
        }


        else if (requestCode== ApiURLS.ApiId.COMPITITOR_SUBMIT)
        {
            final JsonParser jsonParser = new JsonParser(result);
            final int success = jsonParser.getSuccess();
            final int error = jsonParser.getError();
            // Only a failed competitor submit refreshes the ticket list; success just shows the
            // server message.
            if (success == 1 && error == 0) {

                showToast(jsonParser.getMessage(), false);
            }
            else
            {
                showToast(jsonParser.getMessage(), false);
                GetComplaintList();
            }
        }

        else if (requestCode == ApiURLS.ApiId.COMPITITOR_GENERATES)
        {
            final JsonParser jsonParser= new JsonParser(result);
            final int success = jsonParser.getSuccess();
            final int error = jsonParser.getError();

            if (success == 1 && error == 0)
            {
                JSONObject data = jsonParser.getObjectResponse();
                try {
                    JSONArray jsonArray =data.getJSONArray("data");

                    // The dialog is built before parsing because getClientBusinesslist creates the
                    // clientBusinessList that setClientBussinessListData appends to; on the first
                    // use, swapping these two calls would meet a null list.
                    getClientBusinesslist();

                    setClientBussinessListData(jsonArray);

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                showToast(jsonParser.getMessage(), false);
            }
        }


    }


    @Override
    public void onErrorResponse(ApiURLS.ApiId requestCode, String error, int statusCode) {
        // Every failing request, whatever its id, gets the same toast; for example, a 500 reply
        // shows "Server Responded 500 Error".
        showToast(MessageFormat.format("Server Responded {0} Error", statusCode), false);
    }

    /**
     * Converts each JSON row into a RequestListModel, then posts the adapter notification to the
     * UI thread.
     */
    private void setComplaintListData(final JSONArray jsonArray) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The list is rebuilt from scratch on every refresh
                requestData.clear();
                int len = jsonArray.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);


                            RequestListModel obj = new RequestListModel();

                            // Each key is read with getString, which throws when the key is
                            // absent; the catch then drops the whole row, so a row missing any one
                            // of these keys is not listed.
                            if (CommonUtils.isValidString(jsonObject.getString("cl_name")))
                                obj.setClient_name(jsonObject.getString("cl_name"));

                            if (CommonUtils.isValidString(jsonObject.getString("added_date")))
                                obj.setDate_added(CommonUtils.get_date(jsonObject.getString("added_date")));

                            if (CommonUtils.isValidString(jsonObject.getString("cl_business_name")))
                                obj.setBus_name(jsonObject.getString("cl_business_name"));

                            if (CommonUtils.isValidString(jsonObject.getString("cl_city")))
                                obj.setCity(jsonObject.getString("cl_city"));

                            // Only a status of "0" sets a label ("Pending"); any other value
                            // leaves request_status unset on the model.
                            if (CommonUtils.isValidString(jsonObject.getString("gother_status")) && jsonObject.getString("gother_status").equals("0"))
                                obj.setRequest_status("Pending");

                            if (CommonUtils.isValidString(jsonObject.getString("greason")))
                                obj.setReason(jsonObject.getString("greason"));

                            if (CommonUtils.isValidString(jsonObject.getString("gservice_tag")))
                                obj.setService(jsonObject.getString("gservice_tag"));


                            if (CommonUtils.isValidString(jsonObject.getString("id")))
                                obj.setId(jsonObject.getString("id"));

                            // Leaves complaintId holding the last parsed row's id;
                            // onItemClickCallback replaces it with the clicked row's id before
                            // deleting.
                            complaintId = obj.getId();

                            if (CommonUtils.isValidString(jsonObject.getString("gsales_comment")))
                                obj.setComment(jsonObject.getString("gsales_comment"));

                            if (CommonUtils.isValidString(jsonObject.getString("gpackage_id")))
                                obj.setPkg_id(jsonObject.getString("gpackage_id"));

                            requestData.add(obj);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // The adapter is notified on the UI thread because RecyclerView adapters must be
                // updated there.
                RequestComplaintActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       Logger.info(TAG, "=====SIZE=======" + requestData.size());
                        requestListAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).run();

    }

    /**
     * Appends to clientBusinessList without clearing it; the list starts empty because
     * getClientBusinesslist recreates it just before this call.
     */
    private void setClientBussinessListData(final JSONArray jsonArray)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {

                int len = jsonArray.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            ClientBussinessListModel clObj = new ClientBussinessListModel();

                            // A row missing cl_id or cl_business_name throws and is skipped by the
                            // catch.
                            if (CommonUtils.isValidString(jsonObject.getString("cl_id")))
                                clObj.setClId(jsonObject.getString("cl_id"));

                            if (CommonUtils.isValidString(jsonObject.getString("cl_business_name")))
                                clObj.setCl_bussiness_name(jsonObject.getString("cl_business_name"));

                            clientBusinessList.add(clObj);

                        }
                        catch (JSONException e) {
                        e.printStackTrace();
                    }
                    }

                    }

                RequestComplaintActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(TAG, "=====SIZE=======" + requestData.size());
                        requestListAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).run();

    }

    /**
     * First dialog of the competitor flow: tapping the submit text sends whatever was typed,
     * including an empty string, and closes the dialog; the next step waits for the
     * COMPITITOR_GENERATES reply.
     */
    private void btnreqcompititorSubmit()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.dialog_submit_request,null);

        builder.setView(view);
        builder.setTitle("Enter Client Bussiness Name");
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();

        final TextView submitView = (TextView) view.findViewById(R.id.tvSubmitRequest);
        final EditText editText =(EditText) view.findViewById(R.id.editcommentText);


        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClientBusname(editText.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds the second dialog around a new empty clientBusinessList and clears
     * competitorClientId, so each opening starts with no choice; rows arrive through
     * setClientBussinessListData, and a pick comes back through onItemClickCallback.
     */
    private void getClientBusinesslist()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.dialog_clientbusiness_list,null);

        builder.setView(view);
        builder.setTitle("Select any Client Bussiness Name");
        builder.setCancelable(true);
        clientBusinessDialog = builder.create();

        final TextView submitView = (TextView) view.findViewById(R.id.tvSubmitRequest);

        final RecyclerView recyclerView =(RecyclerView) view.findViewById(R.id.recycler_view);

        clientBusinessList =new ArrayList<>();
        competitorClientId = null;
        final Select_Client_Bussiness_Adapter adapter = new Select_Client_Bussiness_Adapter(clientBusinessList,context,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The dialog's own submit sends COMPITITOR_SUBMIT with the current competitorClientId,
        // which is null unless an item has been picked.
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clientBusList();
            }
        });

        clientBusinessDialog.show();

     

    }



    /**
     * The flag tells the two lists apart: 1 indexes requestData and deletes that ticket, 2 indexes
     * clientBusinessList and submits that business as the competitor; any other flag is ignored.
     */
    @Override
    public void onItemClickCallback(int pos, int flag) {
        switch (flag)
        { case  1 :
            // Delete the complaint that was actually clicked
            complaintId = requestData.get(pos).getId();
            DeleteRequest();
            break;

          case 2 :
              // The id is stored before clientBusList reads it, and then the dialog is closed.
              competitorClientId = clientBusinessList.get(pos).getClId();
              clientBusList();
              clientBusinessDialog.dismiss();
              break;
        }

    }

    /**
     * Returns false, so navigation menu selections are not handled here.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

}
