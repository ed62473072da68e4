/*
 * Lists the packages this client has bought, fetched with the client, session and service ids held
 * in shared preferences. The reply is parsed into PackagePlanData rows in planData, which the
 * adapter displays. Each row can open that purchase's history, renew the package, open its leads
 * or download its invoice. A reply flagged as logged out ends the session before any data is read.
 */
package com.fenneren.rimsapp.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.PackagePlanHistoryAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.PackagePlanData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.FileDownloader;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageRenewableActivity extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {


    private String TAG = getClass().getSimpleName();
    /**
     * Assigned by ButterKnife.bind through the generated PackageRenewableActivity_ViewBinding;
     * null until then.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.no_data)
    TextView no_data;
    private PackagePlanHistoryAdapter packagePlanHistoryAdapter;
    private List<PackagePlanData> planData;
    /**
     * Both permissions must already be granted before an invoice download starts; this screen does
     * not request them, it only shows a toast.
     */
    private String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_renewable);
        // Must come before init, which uses recycler_view.
        ButterKnife.bind(this);
        startMyActivtiy();
        init();

        getPlansPurchased();
        Map<String, String> params = new HashMap<>();

        params.put("action", TAG + ":: PKG HSTRY OPENED");
        AppAnalyzer appAnalyzer = new AppAnalyzer(context);
        appAnalyzer.saveAnalytics(params);

    }

    private void init() {
        planData = new ArrayList<>();
        packagePlanHistoryAdapter = new PackagePlanHistoryAdapter(planData, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        recycler_view.setAdapter(packagePlanHistoryAdapter);

    }


    @Override
    protected void initViews() {

    }


    @Override
    protected void setClickListeners() {

    }


    @Override
    protected void initContext() {
        context = this;
        currentActivity = this;
    }

    @Override
    protected void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Package History");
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

    /**
     * Posts the three stored ids to the purchase-history endpoint; with no network, nothing is
     * requested and the list stays empty.
     */
    private void getPlansPurchased() {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("service_id", SharedPrefUtils.getInstance(context).getString("service_selected"));
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.PACKAGES_PURCHASED_HISTORY, ApiURLS.ApiId.PACKAGES_PURCHASED_HISTORY, 1, params, null, true);
        }
    }

    @Override
    public void onItemClickCallback(int position, int action) {
        Map<String, String> params = new HashMap<>();

        // Actions: 1 opens the purchase history, 2 renews the package, 3 opens the package's
        // leads, 4 downloads the invoice; other codes are ignored.
        switch (action) {
            case 1:
                params.put("action", TAG + ":: VIEW LEADS PKG HISTORY " + planData.get(position).getPlanId());
                AppAnalyzer appAnalyzer = new AppAnalyzer(context);
                appAnalyzer.saveAnalytics(params);

                Bundle bundle1 = new Bundle();
                bundle1.putString("planId", planData.get(position).getPlanId());
                // The purchase record's id is passed on as "planId".
                startNewActivity(currentActivity, PackageHistoryActivity.class, bundle1);
                break;
            case 2:


                Bundle bundle = new Bundle();

                params.put("action", TAG + ":: RENEW PLAN " + planData.get(position).getPlanId());
                AppAnalyzer appAnalyzer2 = new AppAnalyzer(context);
                appAnalyzer2.saveAnalytics(params);

                // Renewal passes package_id, not the purchase id, and this screen then finishes.
                bundle.putString("pid", planData.get(position).getPackage_id());

                startNewActivity(currentActivity, PlanPurchaseActivityNew.class, bundle);

                finish();

                break;

            case 3:
                params.put("action", TAG + ":: SHOW PACKAGE LEADS OPEN" + planData.get(position).getPlanId());
                AppAnalyzer appAnalyzer1 = new AppAnalyzer(context);
                appAnalyzer1.saveAnalytics(params);
                Bundle bundle2 = new Bundle();

                Intent intent1 = new Intent(currentActivity, AllFragmentLeadsActivity.class);
                bundle2.putString("leadCat", "");
                bundle2.putString("leadType", "Package Leads");
                // The leads screen also gets the purchase id, under "pck_id", with an empty lead
                // category.
                bundle2.putString("pck_id", planData.get(position).getPlanId());
                startNewActivity(currentActivity, AllFragmentLeadsActivity.class, bundle2);
                break;

            case 4:

                // Download requires a non-empty invoice URL and both storage permissions;
                // otherwise only a toast is shown.
                if (CommonUtils.isValidString(planData.get(position).getPackage_url())) {
                    if (hasPermissions(context, PERMISSIONS)) {
                        // Argument order matters: doInBackground reads the URL from strings[0] and
                        // the file name from strings[1].
                        new DownloadFile().execute(planData.get(position).getPackage_url(), planData.get(position).getPackage_name());

                    } else {
                        showToast("Kindly Provide Storage Permission", true);

                    }
                } else {
                    showToast("Invoice Unavailable For Download. ", false);
                }
                break;
        }
    }


    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String result) {

        if (apiId == ApiURLS.ApiId.PACKAGES_PURCHASED_HISTORY) {
            JsonParser jsonParser = new JsonParser(result);

            int status = jsonParser.getStatus();
            int error = jsonParser.getError();
            // The login flag is checked before status, so a logged-out reply never fills the list.
            if (jsonParser.getLogin() == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else {
                if (status == 1 && error == 0) {
                    JSONObject objectResponse = jsonParser.getObjectResponse();
                    JSONArray arrayData = jsonParser.getArrayData();
                    // A null or empty array shows the no_data text instead of rows.
                    if (arrayData != null && arrayData.length() > 0) {
                        setPackageData(arrayData);
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                        no_data.setText("No History Available");
                    }
                } else {
                    showToast(jsonParser.getMessage(), false);
                }

            }
        }

    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String result, int status) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    /**
     * Turns each JSON element into a PackagePlanData and appends it to planData. A JSONException
     * stops filling the remaining fields of that row, but the partly filled row is still added.
     */
    private void setPackageData(JSONArray data) {
        int j = data.length();

        for (int i = 0; i < j; i++) {

            PackagePlanData pd = new PackagePlanData();

            try {
                JSONObject jsonObject = data.getJSONObject(i);
                if (CommonUtils.isValidString(jsonObject.getString("id")))
                    pd.setPlanId(jsonObject.getString("id"));
                // optString returns an empty string for an absent key, so getString below runs
                // only when package_id is present.
                if (CommonUtils.isValidString(jsonObject.optString("package_id")))
                    pd.setPackage_id(jsonObject.getString("package_id"));
                if (CommonUtils.isValidString(jsonObject.getString("package_name")))
                    pd.setPlanName(jsonObject.getString("package_name"));
                if (CommonUtils.isValidString(jsonObject.getString("amount_paid")))
                    pd.setPlanPrice(jsonObject.getString("amount_paid"));
                if (CommonUtils.isValidString(jsonObject.getString("lead_send")))
                    pd.setPlanLeads(jsonObject.getString("lead_send"));
                if (CommonUtils.isValidString(jsonObject.getString("date_of_package")))
                    pd.setPlanDuration(CommonUtils.get_date(jsonObject.getString("date_of_package")));
                if (CommonUtils.isValidString(jsonObject.getString("cp_status")))
                    pd.setPlanStatus(jsonObject.getString("cp_status"));
                // The URL is read from "invoice_path" but is set only when "invoice" is non-empty;
                // optString yields an empty URL if the path is absent.
                if (CommonUtils.isValidString(jsonObject.optString("invoice")))
                    pd.setPackage_url(jsonObject.optString("invoice_path"));

                // ".pdf" is appended, so "INV-7" becomes "INV-7.pdf"; without a name,
                // doInBackground makes one up.
                if (CommonUtils.isValidString(jsonObject.optString("invoice_name")))
                    pd.setPackage_name(jsonObject.optString("invoice_name") + ".pdf");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            planData.add(pd);

        }
        packagePlanHistoryAdapter.notifyDataSetChanged();

    }

    /**
     * Downloads a file from a URL
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        /**
         * Runs on the UI thread before doInBackground, so the progress dialog is visible while the
         * file is fetched.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(currentActivity, "Downloading Invoice", "Please Wait Downloading Invoice", false, true);
        }


        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            if (!CommonUtils.isValidString(fileName)) {
                // Fallback name built from the current epoch milliseconds, e.g. "INVOICE" + millis
                // + ".pdf".
                fileName = "INVOICE" + new Date().getTime() + ".pdf";
            }
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "RIMS INVOICE");
            // The mkdir result is ignored; an existing folder is simply reused.
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try {
                // createNewFile returns false when the file already exists, and the download then
                // writes to that same file.
                pdfFile.createNewFile();
                new FileDownloader().downloadFile(fileUrl, pdfFile, currentActivity);
            } catch (IOException e) {
                // Because doInBackground still returns normally after a failure, onPostExecute
                // cancels the dialog a second time.
                cancelProgressDialog();
                showToast("Invoice Download Failed, Kindly provide storage permission", false);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after the download attempt, whether it succeeded or failed.
            super.onPostExecute(aVoid);
            cancelProgressDialog();
        }
    }
}
