/*
 * Shows the signed-in client's notifications in a list and opens the screen that matches each
 * notification's type when it is tapped. onCreate sets the layout, binds the views, builds the
 * adapter over an empty list and then posts a request with the client and session ids read from
 * shared preferences. The reply comes back through onSuccessResponse, which either fills the list
 * through setNotificationData or shows the no-data text. Taps reach onItemClickCallback, which
 * logs an analytics action and opens another activity, or for some types just closes this one.
 */
package com.fenneren.rimsapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.new_design_package.UserDashboardLatestActivity;
import com.fenneren.rimsapp.adapters.NotificationAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.NotificationData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {

    /**
     * The simple class name, "NotificationActivity", is built into the analytics action strings
     * sent in onItemClickCallback.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Filled by ButterKnife.bind in onCreate; it is shown when there is nothing to list and hidden
     * when rows arrive.
     */
    @BindView(R.id.no_data)
    TextView no_data;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Created once in init() over notificationData, and told to redraw after setNotificationData
     * appends rows.
     */
    private NotificationAdapter notificationAdapter;
    /**
     * Backs the adapter and is indexed by the position passed to onItemClickCallback, so its order
     * must match the order of the rows on screen.
     */
    private List<NotificationData> notificationData;
    private AppAnalyzer appAnalyzer;

    /**
     * The order matters here. The layout must be set before ButterKnife binds the views, and
     * init() must run before getNotifications(), because the response handler writes into the list
     * and adapter that init() creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_activity);
        ButterKnife.bind(this);
        startMyActivtiy();
        init();
        getNotifications();
    }

    /**
     * Passes the adapter the same list object that setNotificationData later appends to, then asks
     * the adapter to refresh. Replacing notificationData with a new list would break that link.
     */
    private void init() {
        appAnalyzer = new AppAnalyzer(context);
        notificationData = new ArrayList<>();
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        notificationAdapter = new NotificationAdapter(notificationData, context, this);
        recycler_view.setAdapter(notificationAdapter);
    }

    /**
     * Supplies the context and currentActivity fields that init, getNotifications and
     * onItemClickCallback read.
     */
    @Override
    protected void initContext() {
        context = NotificationActivity.this;
        currentActivity = this;

    }

    /**
     * Looks up the recycler view by id. After ButterKnife.bind, this gives the same view the
     * binding already set.
     */
    @Override
    protected void initViews() {
        recycler_view = findViewById(R.id.recycler_view);
    }

    @Override
    protected void setClickListeners() {

    }

    /**
     * Uses the layout's toolbar with a fixed title, and its navigation button simply finishes this
     * activity.
     */
    @Override
    protected void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Notifications");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Only viewId 1 acts; any other id is ignored. Each handled type first saves an analytics
     * action such as "NotificationActivity:: NOTIFICATION TYPE :5". It then forwards type, id and
     * msg_id in a bundle to the target screen. Types 3 and 4 only close this screen. Types not
     * listed, such as 7 or 8, do nothing.
     */
    @Override
    public void onItemClickCallback(int position, int viewId) {
        if (viewId == 1) {
            NotificationData data = notificationData.get(position);

            Logger.info("TAG", "DATA============" + data.getEnquiryId() + "  " + data + " enquiry type:: " + data.getNotificationType());
            Bundle b = new Bundle();
            b.putString("type", notificationData.get(position).getNotificationType());
            b.putString("id", notificationData.get(position).getEnquiryId());
            b.putString("msg_id", notificationData.get(position).getMsg_id());
            // The type is the string from the "notification_type" JSON field, so the cases compare
            // text ("1", "10"), not numbers.
            switch (notificationData.get(position).getNotificationType()) {

                case "1":
                case "2":
                    Map<String, String> params = new HashMap<>();
                    params.put("action", TAG + ":: NOTIFICATION TYPE :" + notificationData.get(position).getNotificationType());
                    appAnalyzer.saveAnalytics(params);
                    Intent i = new Intent(currentActivity, LeadDetailsActivity.class);
                    i.putExtras(b);
                    startActivity(i);
                    break;
                case "3":
                case "4":
                    Map<String, String> params_1 = new HashMap<>();
                    params_1.put("action", TAG + ":: NOTIFICATION TYPE :" + notificationData.get(position).getNotificationType());
                    appAnalyzer.saveAnalytics(params_1);
                    finish();
                    break;
                case "5":
                    Map<String, String> params_4 = new HashMap<>();
                    params_4.put("action", TAG + ":: NOTIFICATION TYPE :" + notificationData.get(position).getNotificationType());
                    appAnalyzer.saveAnalytics(params_4);
                    Intent intent3 = new Intent(context, ReviewsNewActivity.class);
                    intent3.putExtras(b);
                    startActivity(intent3);
                    break;
                case "6":
                    Map<String, String> params_5 = new HashMap<>();
                    params_5.put("action", TAG + ":: NOTIFICATION TYPE :" + notificationData.get(position).getNotificationType());
                    appAnalyzer.saveAnalytics(params_5);
                    Intent myIntent = new Intent(context, WalletActivity.class);
                    myIntent.putExtras(b);
                    startActivity(myIntent);
                    break;
                case "9":
                    Map<String, String> paramsNotification = new HashMap<>();
                    paramsNotification.put("action", TAG + ":: NOTIFICATION TYPE :" + notificationData.get(position).getNotificationType());
                    appAnalyzer.saveAnalytics(paramsNotification);

                    Intent intent_ua = new Intent(context, UserDashboardLatestActivity.class);
                    intent_ua.putExtras(b);
                    startActivity(intent_ua);
                    break;
                case "10":
                    Map<String, String> params1111 = new HashMap<>();
                    params1111.put("action", TAG + ":: NOTIFICATION TYPE :" + notificationData.get(position).getNotificationType());
                    appAnalyzer.saveAnalytics(params1111);
                    Intent intent11 = new Intent(context, RequestHistoryActivity.class);
                    intent11.putExtras(b);
                    startActivity(intent11);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The request is made only when a network is available. Offline, nothing is sent, and the list
     * and the no-data text stay as they are. The POST carries client_id and session_id from shared
     * preferences, and the result comes back to this activity through NetworkResponseListener.
     */
    private void getNotifications() {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.NOTIFICATIONS, ApiURLS.ApiId.NOTIFICATIONS, Request.Method.POST, params, null, true);
        }
    }

    /**
     * Only NOTIFICATIONS replies are handled. Rows are shown only when success is 1 and error is 0
     * and the "data" array has at least one element. The no-data text appears if the flags differ,
     * if the array is empty, or if "data" is missing, since getJSONArray then throws
     * JSONException. In every case, the server message goes to testingToast.
     */
    @Override
    public void onSuccessResponse(ApiURLS.ApiId mApi, String response) {
        if (mApi == ApiURLS.ApiId.NOTIFICATIONS) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            String message = jsonParser.getMessage();
            if (success == 1 && error == 0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (data != null && data.length() > 0) {
                        // Visibility is changed only when it actually needs to flip, so repeated
                        // replies do not reset a view that is already in the right state.
                        if (no_data.getVisibility() == View.VISIBLE) {
                            no_data.setVisibility(View.GONE);
                        }
                        setNotificationData(data);
                    } else {
                        if (no_data.getVisibility() == View.GONE) {
                            no_data.setVisibility(View.VISIBLE);
                        }
                        no_data.setText(context.getResources().getString(R.string.no_data_available));
                    }
                    Logger.info("TAG", "DATA+++++++++++" + data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (no_data.getVisibility() == View.GONE) {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    no_data.setText(context.getResources().getString(R.string.no_data_available));
                }
                testingToast(message, false);
            } else {
                if (no_data.getVisibility() == View.GONE) {
                    no_data.setVisibility(View.VISIBLE);
                }
                no_data.setText(context.getResources().getString(R.string.no_data_available));
                testingToast(message, false);
            }
        }

    }

    /**
     * Turns each JSON element into a NotificationData and appends it. getString throws when a key
     * is absent, so an element missing any of the six keys is skipped whole, while the other
     * elements are still added. An empty-looking value, as judged by isValidString, leaves that
     * property unset. Rows are appended to what is already there, and the adapter is refreshed
     * once, after the loop.
     */
    private void setNotificationData(JSONArray data) {
        int n = data.length();
        for (int i = 0; i < n; ++i) {
            try {
                JSONObject person = data.getJSONObject(i);
                NotificationData dataNotification = new NotificationData();
                if (CommonUtils.isValidString(person.getString("notification_title"))) {
                    dataNotification.setNotificationTitle(person.getString("notification_title"));
                }
                if (CommonUtils.isValidString(person.getString("notification_body"))) {
                    dataNotification.setNotificationMessage(person.getString("notification_body"));
                }
                if (CommonUtils.isValidString(person.getString("notification_type"))) {
                    dataNotification.setNotificationType(person.getString("notification_type"));
                }
                if (CommonUtils.isValidString(person.getString("enq_id"))) {
                    dataNotification.setEnquiryId(person.getString("enq_id"));
                }
                if (CommonUtils.isValidString(person.getString("notif_time"))) {
                    // The raw "notif_time" string is passed through CommonUtils.get_date before it
                    // is stored as the time.
                    dataNotification.setEnquiryTime(CommonUtils.get_date(person.getString("notif_time")));
                }
                if (CommonUtils.isValidString(person.getString("msg_id"))) {
                    dataNotification.setMsg_id(person.getString("msg_id"));
                }

                notificationData.add(dataNotification);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        notificationAdapter.notifyDataSetChanged();
    }

    /**
     * Network errors are ignored. The no-data text is not shown, so a failed request leaves
     * whatever was already on screen.
     */
    @Override
    public void onErrorResponse(ApiURLS.ApiId mApi, String volleyError, int statusCode) {

    }

    /**
     * Returns false, so navigation-drawer selections are not handled here.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }
}
