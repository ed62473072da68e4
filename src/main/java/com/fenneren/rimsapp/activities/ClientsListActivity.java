/*
 * Loads the client list for the stored client from the server and shows each entry's name,
 * business name and a "Since N years" label in a vertical list. onCreate sets up the list and
 * adapter, sends the CLIENTS_LIST request when a network is available, and records today's year,
 * month and day. onSuccessResponse checks the status fields and passes the "data" array to
 * setResponseData. setResponseData turns each object into a CompetitorData row, appends it to the
 * adapter's list and notifies the adapter once. Server errors only raise a toast.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.CompetitorAdapter2;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.CompetitorData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientsListActivity extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {

    private final String TAG = getClass().getSimpleName();

    private RecyclerView recycler_view;


    /**
     * Client rows reuse the CompetitorData model and CompetitorAdapter2. This list backs the
     * adapter, and nothing in this class clears it, so every parsed response appends to it.
     */
    private List <CompetitorData> competitorData;
    private CompetitorAdapter2 competitorAdapter;


    /**
     * These are filled in onCreate from the device calendar. setResponseData reads CURRENT_YEAR to
     * build the since-label, so these fields must hold today's date before a response is parsed.
     */
    private int CURRENT_YEAR =0;
    private int CURRENT_MONTH =0;
    private int CURRENT_DAY =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clients_list);
        startMyActivtiy();

        // init needs context and recycler_view already set. In this class only initContext and
        // initViews assign them, so those must have run before this point.
        init();

        getCLients();

        Calendar calendar= Calendar.getInstance();
        CURRENT_MONTH= calendar.get(Calendar.MONTH);
        CURRENT_YEAR= calendar.get(Calendar.YEAR);
        CURRENT_DAY= calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void init() {
        competitorData = new ArrayList <>();
        competitorAdapter = new CompetitorAdapter2(competitorData, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(competitorAdapter);
    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }


    @Override
    protected final void initViews() {
         recycler_view = findViewById(R.id.recycler_view);
    }

    @Override
    protected final void setClickListeners() {

    }

    @Override
    protected final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Clients");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onItemClickCallback(int position, int flag) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    private void getCLients() {
        // With no network, nothing is sent, no message is shown and the list stays empty.
        if (CommonUtils.isNetworkAvailable(context)) {
            Map <String, String> params = new HashMap <>();
            // The request is built from values saved in shared preferences under clientid,
            // session_id and service_selected.
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("service_id", SharedPrefUtils.getInstance(context).getString("service_selected"));

            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.CLIENTS_LIST,
                    ApiURLS.ApiId.CLIENTS_LIST, 1, params, null, true);
        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        if (apiId == ApiURLS.ApiId.CLIENTS_LIST) {
            JsonParser jsonParser = new JsonParser(response);
            int responseStatus = jsonParser.getStatus();
            int error = jsonParser.getError();

            // Rows are built only when the body reports status 1 and error 0; any other
            // combination is dropped silently.
            if (responseStatus == 1 && error == 0) {
                JSONObject jsonObjectResponse = jsonParser.getObjectResponse();
                try {
                    setResponseData(jsonObjectResponse.getJSONArray("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String errMsg, int statusCode) {


        // For example, a status code of 500 shows "Server Responded 500 Error".
        showToast("Server Responded " + statusCode + " Error", false);


    }

    private void setResponseData(JSONArray data) {
        Logger.debug(TAG, "Setting data:: " + data.length());

        int dataLength = data.length();

        // An empty array skips both the parsing and the adapter notify.
        if (dataLength > 0) {
            for (int i = 0; i < dataLength; i++) {
                try {
                    JSONObject bd = data.getJSONObject(i);

                    CompetitorData objComp = new CompetitorData();

                    // getString throws JSONException when a key is absent, and the catch below
                    // then skips the whole item. So only objects carrying all three keys become
                    // rows, even though a present but invalid value just leaves that field unset.
                    if (CommonUtils.isValidString(bd.getString("cl_name"))) {
                        objComp.setCompName(bd.getString("cl_name"));
                    }

                    if (CommonUtils.isValidString(bd.getString("cl_business_name"))) {
                        objComp.setCompBname(bd.getString("cl_business_name"));
                    }

                    if (CommonUtils.isValidString(bd.getString("cl_added_date"))) {
                        String date = bd.getString("cl_added_date");
                        Logger.info(TAG, date);
                        // Dashes become spaces so that one split on spaces puts year, month and
                        // day in the first three slots; for example "2016-05-10" becomes "2016 05
                        // 10", giving 2016, 5 and 10.
                        date = date.replace("-", " ");
                        Logger.info(TAG, date);

                        String dates[] = date.split(" ");

                        int year = Integer.parseInt(dates[0]);
                        int month = Integer.parseInt(dates[1]);
                        int day = Integer.parseInt(dates[2]);

                        int compYear = CURRENT_YEAR - year;
                        int compMonth = CURRENT_MONTH - month;
                        int compDay = CURRENT_DAY - day;

                        Logger.info(TAG, compYear + " " + compMonth + " " + compDay);


                        // Only the year difference decides the label. With CURRENT_YEAR 2018 and
                        // year 2016, compYear is 2 and becomes 3, giving "Since 3 years"; a date
                        // in the same year or later gives "Since 1 years".
                        if (compYear > 0) {
                            compYear += 1;
                            objComp.setCompSince("Since " + compYear + " years");
                        } else {
                            objComp.setCompSince("Since " + 1 + " years");
                        }

                    }


                    competitorData.add(objComp);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // One notify after the loop redraws all the appended rows at once.
            competitorAdapter.notifyDataSetChanged();
        }
    }
}
