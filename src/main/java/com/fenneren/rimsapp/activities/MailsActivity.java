/*
 * Lists the current client's mails and opens one in MailDetailsActivity when it is tapped.
 * onCreate runs startMyActivtiy, builds the list and adapter in init, then requests the mails. The
 * reply comes back through onSuccessResponse, whose "data" array setMailData turns into MailsData
 * rows appended to the list the adapter holds. A tap reports through onItemClickCallback, which
 * passes the selected MailsData on as the "mail" extra.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.MailsAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.MailsData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MailsActivity extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Assigned only in initViews and dereferenced in init, so initViews must already have run when
     * init is called.
     */
    private RecyclerView recycler_view;

    private MailsAdapter mailsAdapter;
    /**
     * The same list instance the adapter displays; rows are only appended to it.
     */
    private List<MailsData> mailsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mails);
        startMyActivtiy();
        init();
        getMails();

    }

    /**
     * The client id goes into the URL's query string, and the parameter map stays empty. With no
     * connection nothing is sent and no message appears.
     */
    private void getMails(){
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> param = new HashMap<>();
            String url = "mails?clientid=" + SharedPrefUtils.getInstance(context).getString("clientid");
            new NetworkRequestHandler(context, this).getStringResponse(url, ApiURLS.ApiId.CLIENT_MAILS,
                    0, param, null, true);
        }
    }

    private void init() {
        mailsData = new ArrayList<>();
        mailsAdapter = new MailsAdapter(mailsData, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(mailsAdapter);
    }


    @Override
    public void onClick(View v) {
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
        setToolbarTitle("Mails");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onItemClickCallback(int position, int requestCode) {
        // Only request code 1 opens the details screen. Position indexes mailsData directly, which
        // lines up with the rows on screen because the adapter shares this list.
        if (requestCode == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("mail", mailsData.get(position));
            startNewActivity(currentActivity, MailDetailsActivity.class, bundle);
        }
    }

    /**
     * Errors are ignored, so the list simply stays empty.
     */
    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String message, int responseCode) {
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        if (apiId == ApiURLS.ApiId.CLIENT_MAILS) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            String message = jsonParser.getMessage();
            // testingToast shows the server message in both outcomes. A missing "data" key is only
            // printed, so no rows are added.
            if (success == 1 && error == 0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();
                Logger.error(TAG, "response:::"+jsonObject);
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Logger.error(TAG,String.valueOf(jsonArray));
                    setMailData(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                testingToast(message,  false);
            } else {
                testingToast(message,false);

            }
        }
    }

    /**
     * Follows the same parsing pattern as LoadActivity. getString throws when a key is missing,
     * which drops that mail, and fields that fail isValidString keep MailsData's defaults. For
     * example, with two mails where one lacks "mail_body", one row is added.
     */
    private void setMailData(JSONArray jsonArray) {
        int length = jsonArray.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MailsData data = new MailsData();
                    if (CommonUtils.isValidString(jsonObject.getString("from_id")))
                        data.setFromId(jsonObject.getString("from_id"));

                    if (CommonUtils.isValidString(jsonObject.getString("subject")))
                        data.setSubject((jsonObject.getString("subject")));

                    if(CommonUtils.isValidString(jsonObject.getString("date_time")))
                        data.setMailDate(jsonObject.getString("date_time"));

                    if(CommonUtils.isValidString(jsonObject.getString("mail_id")))
                        data.setMailId(jsonObject.getString("mail_id"));

                    if(CommonUtils.isValidString(jsonObject.getString("mail_body")))
                        data.setMailBody(jsonObject.getString("mail_body"));

                    mailsData.add(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs once after the loop, and only when the array was non-empty. An empty array
            // leaves the list untouched with no refresh.
            mailsAdapter.notifyDataSetChanged();
        }
    }

}
