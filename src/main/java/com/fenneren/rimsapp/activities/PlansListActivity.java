/*
 * Shows the plans the signed-in client can buy in a vertical list, and lets the user buy one or
 * phone sales. onCreate binds the views, builds an adapter over the shared planData list, then
 * requests the plans. onSuccessResponse parses the reply, and setPackageData fills that same list
 * before notifying the adapter. Buying a plan passes its id to the purchase screen and closes this
 * one, while an expired session logs the user out.
 */
package com.fenneren.rimsapp.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.PlansAdapter;
import com.fenneren.rimsapp.adapters.SelectableViewHolder;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.PackagePlanData;
import com.fenneren.rimsapp.model.SelectableItem;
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

public class PlansListActivity extends BaseActivity implements SelectableViewHolder.OnItemSelectedListener,
        CustomItemClickListener, NetworkResponseListener {

    private PlansAdapter plansAdapter;
    /**
     * Owned here but shared by reference with plansAdapter; rows are added to this list and the
     * adapter is notified afterwards, so the list must exist before the adapter is built.
     */
    private List<PackagePlanData> planData;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.no_data)
    TextView no_data;
    @BindView(R.id.btnContactUs)
    Button btnContactUs;
    /**
     * Evaluates to the simple class name, so analytics actions read like "PlansListActivity::
     * SALES CALL".
     */
    private String TAG=getClass().getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans_list);
        // Binding must come before init, which uses recycler_view, and getPlans must come last so
        // planData and the adapter exist before a response can arrive.
        ButterKnife.bind(this);
        startMyActivtiy();
        init();
        getPlans();
    }

    private void init() {
        planData = new ArrayList<>();
        plansAdapter = new PlansAdapter(this, planData, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(plansAdapter);
    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initViews() {
        // Looks up again two of the views already bound by ButterKnife; no_data is set only by the
        // binding.
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        btnContactUs = (Button)findViewById(R.id.btnContactUs);
    }

    @Override
    protected final void setClickListeners() {
        btnContactUs.setOnClickListener(this);
    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Plans");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btnContactUs: {
                Map<String, String> eventz = new HashMap<>();
                eventz.put("action", TAG + ":: SALES CALL");
                // The analytics event is saved before the permission check, so it is recorded even
                // when no call is placed.
                new AppAnalyzer(context).saveAnalytics(eventz);
                Intent callintent = new Intent(Intent.ACTION_CALL);
                callintent.setData(Uri.parse("tel:" + getString(R.string.support_number)));
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    // Without CALL_PHONE this branch does not start the call intent, so the user
                    // has to tap again once the permission is held.
                    askForPermission();
                } else {
                    startActivity(callintent);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(SelectableItem item) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onItemClickCallback(int itemPostion, int callfFor) {
        // Only callback type 2 acts; any other value is ignored.
        switch (callfFor) {
            case 2: {
                Map<String, String> eventz = new HashMap<>();
                eventz.put("action", TAG + ":: BUY PACKAGE");
                new AppAnalyzer(context).saveAnalytics(eventz);
                Bundle bundle = new Bundle();
                // itemPostion indexes planData directly, so it must match the adapter's row order;
                // the plan id is passed under the key pid.
                bundle.putString("pid", planData.get(itemPostion).getPlanId());
                startNewActivity(currentActivity, PlanPurchaseActivityNew.class, bundle);
                // Finishing removes the list from the back stack, so leaving the purchase screen
                // does not return here.
                finish();
            }
            break;
            default:
                break;
        }
    }

    private void getPlans() {
        // With no network nothing is requested and nothing is shown to the user.
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> param = new HashMap<>();
            // Session and selection values are read from shared preferences on each call rather
            // than kept in the activity.
            param.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            param.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            param.put("service_id", SharedPrefUtils.getInstance(context).getString("service_selected"));
            param.put("type", SharedPrefUtils.getInstance(context).getString("user_type"));
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.AVAILABLE_NEW_PACKAGES,
                    ApiURLS.ApiId.AVAILABLE_NEW_PACKAGES, 1, param, null, true);
        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId id, String response) {
        if (id == ApiURLS.ApiId.AVAILABLE_NEW_PACKAGES) {
            JsonParser parser = new JsonParser(response);
            int status = parser.getStatus();
            int error = parser.getError();
            int login = parser.getLogin();

            // The login flag is checked first, so an expired session logs out even if status and
            // error report success.
            if (login == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);

                doLogout();
            } else {
                if (status == 1 && error == 0) {
                    JSONArray planArray = parser.getArrayData();
                    // For example, status 1, error 0 and login 1 with an empty array show the
                    // no-plans text instead of the list; nothing in this class hides that text
                    // again.
                    if (planArray != null && planArray.length() > 0) {
                        Logger.info(TAG, "==========" + planArray);
                        setPackageData(planArray);
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                        no_data.setText("No Plans Available");
                    }
                } else {
                    showToast(parser.getMessage(), false);
                }
            }

        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId id, String message, int code) {
        // MessageFormat formats the code as a number, so 404 gives "Server responded with 404
        // Error." while four-digit codes get a locale grouping separator.
        showToast(MessageFormat.format("Server responded with {0} Error.", code), false);
    }

    private void setPackageData(JSONArray planArray) {

        // Each array entry becomes one PackagePlanData; fields that fail isValidString are left
        // unset on it.
        int planlength = planArray.length();
        for (int i = 0; i < planlength; i++) {
            PackagePlanData dataPackage = new PackagePlanData();

            try {
                JSONObject explrObject = planArray.getJSONObject(i);
                // getString throws JSONException when a key is absent, so a missing id, name,
                // price, leads or duration aborts parsing, whereas optString for the image URL
                // yields an empty string instead.
                if (CommonUtils.isValidString(explrObject.getString("id"))) {
                    dataPackage.setPlanId(explrObject.getString("id"));
                }
                if (CommonUtils.isValidString(explrObject.getString("package_name"))) {
                    dataPackage.setPlanName(explrObject.getString("package_name"));
                }
                if (CommonUtils.isValidString(explrObject.getString("amount_with_tax"))) {
                    dataPackage.setPlanPrice(explrObject.getString("amount_with_tax"));
                }
                if (CommonUtils.isValidString(explrObject.getString("total_lead"))) {
                    dataPackage.setPlanLeads(explrObject.getString("total_lead"));
                }
                if (CommonUtils.isValidString(explrObject.getString("package_duration"))) {
                    dataPackage.setPlanDuration(explrObject.getString("package_duration"));
                }
                if (CommonUtils.isValidString(explrObject.optString("package_image_url"))) {
                    dataPackage.setPlan_icon(explrObject.optString("package_image_url"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                showToast("unable to get packages",false);
                // On failure the activity closes and returns before notifying the adapter, so
                // plans already added to planData are never displayed.
                finish();
                return;
            }
            // Parsed entries are always appended, so calling this twice would show every plan twice.
            planData.add(dataPackage);
        }
        // A single notification after the loop refreshes all rows at once.
        plansAdapter.notifyDataSetChanged();
    }
}
