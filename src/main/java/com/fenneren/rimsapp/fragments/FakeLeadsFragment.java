/*
 * Shows the leads returned by the RETURN_LEADS call in a vertical list, with a text view for
 * server messages when nothing is listed. loadData builds an empty list and its adapter, then
 * sends the request with the client, session and service ids kept in shared preferences. The
 * answer arrives in onSuccessResponse, which checks the status and error code and hands the data
 * array to setLeadsData. setLeadsData turns each entry into a LeadsData and refreshes the adapter.
 * loadData has to run after onViewCreated, because init uses the recycler view that ButterKnife
 * binds there.
 */
package com.fenneren.rimsapp.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.FakeLeadsAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FakeLeadsFragment extends BaseFragment implements CustomItemClickListener, NetworkResponseListener {

    /**
     * Made visible only from onSuccessResponse, and only with the server's message text.
     */
    @BindView(R.id.no_data)
    TextView no_data;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Rows shown by leadsAdapter; each init replaces it with a new empty list, so calling loadData
     * again starts from an empty list rather than appending.
     */
    private List<LeadsData> leadsData;
    private FakeLeadsAdapter leadsAdapter;

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void loadData() {
        // init must come first, because the response handler adds to leadsData and notifies
        // leadsAdapter, and init creates both.
        init();
        getLeads();
    }

    @Override
    protected final void setupListeners() {

    }

    private void init() {
        leadsData = new ArrayList<>();
        // The adapter is given this list; setLeadsData later adds to it and calls
        // notifyDataSetChanged instead of building a new adapter.
        leadsAdapter = new FakeLeadsAdapter(leadsData, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(leadsAdapter);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fake_leads, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills no_data and recycler_view; until this runs both are null, so init must not run
        // earlier.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClickCallback(int position, int type) {

    }

    private void getLeads() {


        // Without a connection nothing is sent and no message is shown, so the list simply stays
        // empty.
        if (CommonUtils.isNetworkAvailable(context)) {

            HashMap<String, String> params = new HashMap<String, String>();

            // All three values are read from shared preferences at call time, so the request uses
            // whichever client, session and service were stored last.
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("service_id", SharedPrefUtils.getInstance(context).getString("service_selected"));

            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.RETURN_LEADS, ApiURLS.ApiId.RETURN_LEADS, 1, params, null, true);
        }


    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        String message;

        // Only the RETURN_LEADS answer is handled; a response for any other ApiId is ignored.
        if (apiId == ApiURLS.ApiId.RETURN_LEADS) {
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int errorCode = jsonParser.getError();

            // Success needs both status 1 and error 0; for example, status 1 with error 2 goes to
            // the else branch and shows the server message.
            if (status == 1 && errorCode == 0) {

                // Hidden before parsing, so if the data array turns out to be missing, the
                // JSONException path leaves both the list and the message hidden.
                no_data.setVisibility(View.GONE);

                JSONObject json = jsonParser.getObjectResponse();

                try {
                    // getJSONArray throws when data is absent or not an array; the catch then logs
                    // the stack trace and leaves the list unchanged.
                    JSONArray dataArray = json.getJSONArray("data");

                    if (dataArray != null && dataArray.length() > 0) {

                        setLeadsData(dataArray);

                    } else {
                        // An empty array shows the server's message instead, but only if it passes
                        // isValidString; otherwise no_data stays hidden.
                        message = jsonParser.getMessage();
                        if (CommonUtils.isValidString(message)) {
                            no_data.setText(message);
                            no_data.setVisibility(View.VISIBLE);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // On a failed request the message goes both to no_data and to a toast, again only
                // when it passes isValidString.
                message = jsonParser.getMessage();
                if (CommonUtils.isValidString(message)) {

                    no_data.setText(message);
                    no_data.setVisibility(View.VISIBLE);
                    showToast(context, message);

                }

            }

        }

    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String errorMessage, int status) {

        // Reports only the numeric status; for example, 500 gives "Server Responded with 500
        // Error", and errorMessage is not shown.
        showToast(context, "Server Responded with " + status + " Error");

    }

    /**
     * Converts each entry of dataArray into a LeadsData, appends it to leadsData and refreshes the
     * adapter once at the end.
     */
    private void setLeadsData(JSONArray dataArray) {

        int i, totalLeads = dataArray.length();
        if (totalLeads > 0) {


            for (i = 0; i < totalLeads; i++) {
                try {

                    JSONObject json = dataArray.getJSONObject(i);
                    LeadsData leads = new LeadsData();

                    // getString throws JSONException when a key is absent, so an entry missing any
                    // of these eleven keys is dropped whole by the catch below, while the loop
                    // goes on to the next entry; a present value that fails isValidString only
                    // leaves that field unset.
                    if (CommonUtils.isValidString(json.getString("name")))
                        leads.setName(json.getString("name"));

                    if (CommonUtils.isValidString(json.getString("moving_from")))
                        leads.setShiftFrom(json.getString("moving_from"));

                    if (CommonUtils.isValidString(json.getString("moving_to")))
                        leads.setShiftTo(json.getString("moving_to"));

                    if (CommonUtils.isValidString(json.getString("id")))
                        leads.setLeadId(json.getString("id"));

                    if (CommonUtils.isValidString(json.getString("type")))
                        leads.setLeadType(json.getString("type"));

                    if (CommonUtils.isValidString(json.getString("submit_date")))
                        leads.setLeadDate(json.getString("submit_date"));

                    if (CommonUtils.isValidString(json.getString("phone")))
                        leads.setCustomerNumber(json.getString("phone"));

                    if (CommonUtils.isValidString(json.getString("message")))
                        leads.setMessage(json.getString("message"));

                    if (CommonUtils.isValidString(json.getString("status")))
                        leads.setStatus(json.getString("status"));

                    // insert_date is stored as the return date, and return_comment as the called
                    // status.
                    if (CommonUtils.isValidString(json.getString("insert_date")))
                        leads.setReturn_date(json.getString("insert_date"));

                    if (CommonUtils.isValidString(json.getString("return_comment")))
                        leads.setCalledStatus(json.getString("return_comment"));


                    // Numbers count down from the array length: with 3 entries the first gets "3",
                    // the second "2" and the last "1"; a dropped entry leaves a gap in the
                    // numbering.
                    leads.setLeadNo("" + (totalLeads - i));

                    leadsData.add(leads);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            // One notification after the loop redraws the whole list.
            leadsAdapter.notifyDataSetChanged();


        }

    }

}
