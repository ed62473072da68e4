/*
 * Shows a help-center list of fixed rows and acts on row taps: dialling a support number,
 * composing an email, opening the enquiry screens, or opening the terms and about-us pages.
 * onCreate binds the views, and GetLinks then asks the server for the app links. onSuccessResponse
 * fills contact_no, mail_id, about_us_link and terms_condition_link, which stay empty until then.
 * Taps reach onItemClickCallback, which acts by the tapped row's id and reads those fields, so a
 * tap made before the response, or after a failed one, shows a toast instead of acting. SetData
 * builds the rows once, and adds the tempo-enquiry row only when checkUsersCanBookTempo returns true.
 */
package com.fenneren.rimsapp.activities;

import android.content.ActivityNotFoundException;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.Help_Center_Adapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.HelpCenterModel;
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
import org.json.JSONObject;

/**
 * Activity to Show The Help Center Screen details
 */

public class HelpCenter extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {

    /**
     * Simple class name, used as the prefix of the analytics action strings so each entry shows
     * which screen logged it.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Support number, taken from the server's call_toll_free value; it stays empty until a valid
     * value arrives, so call taps show a toast until then.
     */
    private String contact_no = "";
    private String mail_id = "";
    /**
     * Both links start empty and are set only from non-blank server values; until then the
     * matching rows show the unable-to-get-link toast.
     */
    private String terms_condition_link = "";
    private String about_us_link = "";
    @BindView(R.id.help_center_recycler_view)
    RecyclerView help_center_recycler_view;
    private Help_Center_Adapter adapter;
    /**
     * Backing list handed to the adapter; SetData appends to this same instance and notifies the
     * adapter, so it must not be swapped for a new list.
     */
    private List<HelpCenterModel> helpCenterModels;
    private AppAnalyzer appAnalyzer;

    public HelpCenter() {
    }

    /**
     * Checked by hasPermissions before dialling; ACTION_CALL needs CALL_PHONE.
     */
    private String[] PERMISSIONS = {
            android.Manifest.permission.CALL_PHONE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        // Binding must come before any use of help_center_recycler_view, which initViews reads.
        ButterKnife.bind(this);
        startMyActivtiy();
        // Starts the links request; the result arrives later in onSuccessResponse or
        // onErrorResponse.
        GetLinks();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initViews() {
        appAnalyzer = new AppAnalyzer(context);
        helpCenterModels = new ArrayList<>();
        // The activity is passed as the click listener, so row taps land in onItemClickCallback.
        adapter = new Help_Center_Adapter(helpCenterModels, context, this);
        help_center_recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        help_center_recycler_view.setAdapter(adapter);
        // Runs after setAdapter so that the notifyDataSetChanged call at the end of SetData
        // reaches the attached adapter.
        SetData();
    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Help Center");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected final void setClickListeners() {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onItemClickCallback(int position, int model_id) {
        Map<String, String> analyticsData = new HashMap<>();
        switch (helpCenterModels.get(position).getId() - 1) {
            case 0:
                // The number must be valid before any permission handling; otherwise only the
                // unable-to-get-mobile toast is shown.
                if (CommonUtils.isValidString(contact_no)) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + contact_no));
                    // Without the CALL_PHONE grant this branch only asks for permission and starts
                    // no call, so the user must tap again after granting it.
                    if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        askForPermission();
                    } else {
                        if (hasPermissions(currentActivity, PERMISSIONS)) {
                            startActivity(callIntent);
                        } else {
                            // When the grant check passes but hasPermissions still fails, the user
                            // is sent to this app's system settings page. NEW_TASK, NO_HISTORY and
                            // EXCLUDE_FROM_RECENTS keep that page out of this task and out of
                            // recents, and any failure to open it is only logged.
                            showToast("Kindly Provide Calling Permission", true);
                            try {
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                } else {
                    showToast(getResources().getString(R.string.unabe_to_get_mobile), false);
                }
                break;

            case 1:
                if (CommonUtils.isValidEmail(mail_id)) {
                    final String emailto = mail_id;
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailto});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                    try {
                        // The chooser lists the apps that can send; the Help Center screen closes
                        // right after the chooser opens, and if no sender exists the
                        // ActivityNotFoundException becomes a toast.
                        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                        finish();
                        Logger.info("Finished sending email...", "");
                    } catch (ActivityNotFoundException ex) {
                        showToast("There is no email client installed.", false);
                    }
                } else {
                    showToast(getResources().getString(R.string.unabe_to_get_email), false);
                }
                break;

            case 2:
                // Logged action reads, for example, "HelpCenter:: ADD ENQ SCREEN".
                analyticsData.put("action", TAG + ":: ADD ENQ SCREEN");
                appAnalyzer.saveAnalytics(analyticsData);
                startNewActivity(currentActivity, AddOtherEnquiryActivity.class);
                break;

            case 3:
                analyticsData.put("action", TAG + ":: PostedEnquiriesList SCREEN");
                appAnalyzer.saveAnalytics(analyticsData);
                Bundle b = new Bundle();
                // The type extra, "P" here and "T" for the tempo case, tells PostedEnquiriesList
                // which list to show.
                b.putString("type", "P");
                startNewActivity(currentActivity, PostedEnquiriesList.class, b);
                break;

            case 4:
                analyticsData.put("action", TAG + ":: Tempo PostedEnquiriesList SCREEN");
                appAnalyzer.saveAnalytics(analyticsData);
                Bundle b2 = new Bundle();
                b2.putString("type", "T");
                startNewActivity(currentActivity, PostedEnquiriesList.class, b2);
                break;

            case 5:
                // Opens the link in WebviewActivity, passing its title and url as extras.
                if (CommonUtils.isValidString(terms_condition_link)) {
                    Bundle b3 = new Bundle();
                    b3.putString("title", "Terms & Conditions");
                    b3.putString("url", terms_condition_link);
                    startNewActivity(currentActivity, WebviewActivity.class, b3);
                } else {
                    showToast(getResources().getString(R.string.unabe_to_get_link), false);
                }
                break;

            case 6:
                if (CommonUtils.isValidString(about_us_link)) {
                    Bundle b4 = new Bundle();
                    b4.putString("title", "About Us");
                    b4.putString("url", about_us_link);
                    startNewActivity(currentActivity, WebviewActivity.class, b4);
                } else {
                    showToast(getResources().getString(R.string.unabe_to_get_link), false);
                }
                break;
        }
    }


    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        // Only APP_LINKS responses are handled; responses for any other id are ignored.
        if (apiId == ApiURLS.ApiId.APP_LINKS) {
            JsonParser parser = new JsonParser(response);
            int status = parser.getStatus();
            int error = parser.getError();
            // Success needs both status 1 and error 0; anything else shows the server's message.
            if (status == 1 && error == 0) {
                try {
                    JSONArray array = parser.getArrayData();
                    // Only the first object is read. An empty array makes this call throw, and the
                    // catch below handles it.
                    JSONObject obj = array.getJSONObject(0);
                    Logger.info("--response--", obj.toString());
                    if (obj.has("call_toll_free")) {
                        String no = obj.getString("call_toll_free");
                        if (CommonUtils.isValidString(no)) {
                            // Besides filling contact_no, the number is saved in shared
                            // preferences under "toll_free".
                            SharedPrefUtils.getInstance(context).putString("toll_free", no);
                            contact_no = no;
                        }
                    }

                    if (obj.has("mail")) {
                        String mail = obj.getString("mail");
                        // Each key is optional, and an invalid value leaves the field at its
                        // earlier value.
                        if (CommonUtils.isValidEmail(mail)) {
                            mail_id = mail;
                        }
                    }

                    if (obj.has("about_us_link")) {
                        String about = obj.getString("about_us_link");
                        if (CommonUtils.isValidString(about)) {
                            about_us_link = about;
                        }
                    }

                    if (obj.has("tnclinks")) {
                        String tnc = obj.getString("tnclinks");
                        if (CommonUtils.isValidString(tnc)) {
                            terms_condition_link = tnc;
                        }
                    }
                } catch (Exception e) {
                    // Fields assigned before the failing step keep their new values; the rest stay
                    // as they were.
                    e.printStackTrace();
                }
            } else {
                showToast(parser.getMessage(), false);
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String response, int code) {
        // For code 500 this shows "Server Responded 500 Error"; MessageFormat groups large
        // numbers, so 1000 shows as "1,000".
        showToast(MessageFormat.format("Server Responded {0} Error", code), false);
    }


    /**
     * Row order is call, mail, post enquiry, posted enquiries, the optional tempo row, terms,
     * about us, then version. Ids 1 to 8 stay fixed whether or not the tempo row is added.
     */
    private void SetData() {
        HelpCenterModel call = new HelpCenterModel(1, "Call Us");
        HelpCenterModel mail = new HelpCenterModel(2, "Mail Us");
        HelpCenterModel post_enquiry = new HelpCenterModel(3, "Post New Enquiry");
        HelpCenterModel posted_enquiry = new HelpCenterModel(4, "Your Posted Enquiry");
        HelpCenterModel tempo_enquiry = new HelpCenterModel(5, "Your Posted Tempo Enquiry");
        HelpCenterModel terms_condition = new HelpCenterModel(6, "Terms & Conditions");
        HelpCenterModel about_us = new HelpCenterModel(7, "About US");
        HelpCenterModel version = new HelpCenterModel(8, get_version());

        helpCenterModels.add(call);
        helpCenterModels.add(mail);
        helpCenterModels.add(post_enquiry);
        helpCenterModels.add(posted_enquiry);

        // The tempo row depends on the comma-separated "service_selected" preference; if that
        // value is not valid, the row is left out.
        String mainServicestr = SharedPrefUtils.getInstance(context).getString("service_selected");
        if (CommonUtils.isValidString(mainServicestr)) {
            boolean show_tempo=checkUsersCanBookTempo(mainServicestr);
            Logger.info(TAG, "--show_tempo---" + show_tempo);
            if (show_tempo) {
                helpCenterModels.add(tempo_enquiry);
            }
        }

        helpCenterModels.add(terms_condition);
        helpCenterModels.add(about_us);
        helpCenterModels.add(version);
        // One notify after all adds redraws the whole list once.
        adapter.notifyDataSetChanged();

    }

    /**
     * Returns "App Version 5.5".
     */
    private String get_version() {
        String version;
        try {
            version = "App Version " + "5.5";
        } catch (Exception e) {
            version = "App Version " + "";
        }
        return version;
    }

    private void GetLinks() {
        // When offline, only a toast is shown and the link fields stay empty.
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            // Client and session ids come from shared preferences.
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.APP_LINKS, ApiURLS.ApiId.APP_LINKS, 1, params, null, true);
        } else {
            showToast(getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Counts every service except "15" when the stored user_type is not "0", and returns true if
     * the count is above zero. For example, "15" with user_type "1" gives a count of 0 and returns
     * false, "3,15" gives 1 and returns true, and "15" with user_type "0" gives 1 and returns
     * true.
     */
    private boolean checkUsersCanBookTempo(String mainServicestr) {
        boolean show_tempo = false;
        int count = 0;
        String main_services[] = mainServicestr.split(",");
        // split drops trailing empty strings, so an input like "," gives an empty array and the
        // result is false.
        if (main_services.length > 0) {
            for (String service : main_services) {
                if (service.equalsIgnoreCase("15") &&
                        !SharedPrefUtils.getInstance(currentActivity).getString("user_type").equalsIgnoreCase("0")) {
                    // do nothing
                } else {
                    count += 1;
                }
            }

            if (count > 0) {
                show_tempo = true;
            }
        }
        return show_tempo;
    }
}
