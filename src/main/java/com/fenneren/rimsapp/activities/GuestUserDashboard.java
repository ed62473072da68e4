/*
 * Guest dashboard screen: onCreate binds the views, fills two lists with fixed feature tiles, then
 * asks the server for promotions and for dashboard counts, logging each step through AppAnalyzer.
 * Server replies come back through onSuccessResponse, which picks the handler by ApiId.
 * setPromotionData fills the banner slider and setDashboardData overwrites the placeholder tile
 * counts and button labels. Tile taps arrive in onItemClickCallback as a (position, type) pair and
 * open other screens or place a support call. The banner click handler, setPromotionData and
 * initData share index-aligned lists, so their order must be kept in step.
 */
package com.fenneren.rimsapp.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.new_design_package.TempoUserDashboardActivity;
import com.fenneren.rimsapp.adapters.LatestDashboardAdapter;
import com.fenneren.rimsapp.adapters.LatestDashboardAdapter2;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.DashboardFeaturesData;
import com.fenneren.rimsapp.model.PromotionModel;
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

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.events.OnBannerClickListener;
import ss.com.bannerslider.views.BannerSlider;

/**
 * Acts as the adapters' item-click callback and as the listener for both network requests started
 * in onCreate.
 */
public class GuestUserDashboard extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.recycler_cards)
    RecyclerView recycler_cards;
    @BindView(R.id.recycler_action_listing)
    RecyclerView recycler_action_listing;
    @BindView(R.id.btn_book_tempo)
    Button btn_book_tempo;
    @BindView(R.id.btn_add_enquiry)
    Button btn_add_enquiry;
    @BindView(R.id.linearProfile)
    LinearLayout linearProfile;
    @BindView(R.id.linearMails)
    LinearLayout linearMails;
    @BindView(R.id.linearNotification)
    LinearLayout linearNotification;
    @BindView(R.id.linearSupport)
    LinearLayout linearSupport;
    @BindView(R.id.bannerSlider)
    BannerSlider bannerSlider;
    private RelativeLayout relativeSwich;
    @BindView(R.id.switchBtn)
    SwitchCompat switchBtn;

    /**
     * Backing lists owned by the two adapters; they are filled in place and then announced with
     * notifyDataSetChanged rather than replaced, so the adapters keep seeing the same objects.
     */
    private List<DashboardFeaturesData> leadsFeatureData, leadsFeatureData2;
    private LatestDashboardAdapter leadsAdapter;
    private LatestDashboardAdapter2 leadsAdapter2;

    private AppAnalyzer appAnalyzer;

    /**
     * Filled together by setPromotionData; the banner click handler uses a slider position as an
     * index into promotionData.
     */
    private List<Banner> banners;
    private List<PromotionModel> promotionData;
    /**
     * Prefix for every analytics "action" string, e.g. "GuestUserDashboard:: BOOK TEMPO" for this
     * class.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views must be bound before init uses the RecyclerViews, the adapters
        // must exist before initData notifies them, and initData must create banners and
        // promotionData before any promotion reply can append to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_user_dashboard);
        ButterKnife.bind(this);
        // init and the request methods read the inherited context, which initContext assigns.
        startMyActivtiy();
        init();
        initData();
        getPromotions();
        getNPData();

        appAnalyzer.saveAction("Non premium dashboard");
        Map<String, String> map = new HashMap<>();
        map.put("action", TAG + ":: NON P DASHBOARD");
        appAnalyzer.saveAnalytics(map);
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void initContext() {
        // Both inherited fields point at this activity; init, the adapters and every
        // startNewActivity call depend on them being set.
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initToolbar() {

    }

    private void init() {
        appAnalyzer = new AppAnalyzer(context);
        // Two-column grid for the first tile list and a vertical list for the second; both
        // adapters report to this activity's onItemClickCallback.
        recycler_cards.setLayoutManager(new GridLayoutManager(context, 2));
        recycler_action_listing.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        leadsFeatureData = new ArrayList<>();
        leadsFeatureData2 = new ArrayList<>();
        leadsAdapter = new LatestDashboardAdapter(leadsFeatureData, context, this);
        // The list adapter reports type 1 like the grid; its tiles are the type 2 block.
        leadsAdapter2 = new LatestDashboardAdapter2(leadsFeatureData2, context, new CustomItemClickListener() {
            @Override
            public void onItemClickCallback(int position, int type) {
                GuestUserDashboard.this.onItemClickCallback(position, 2);
            }
        });
        recycler_cards.setAdapter(leadsAdapter);
        recycler_action_listing.setAdapter(leadsAdapter2);
    }

    private void initData() {
        banners = new ArrayList<>();
        promotionData = new ArrayList<>();

        DashboardFeaturesData objEnquiries = new DashboardFeaturesData();
        objEnquiries.setFeatureName("Enquiries");
        // The counts "100" and "1000" are placeholders; setDashboardData replaces them by index,
        // so Enquiries must stay at index 0 and Our Clients at index 1.
        objEnquiries.setFeaturesCount("100");
        objEnquiries.setImageResource(R.drawable.return_1);
        leadsFeatureData.add(objEnquiries);

        DashboardFeaturesData objClients = new DashboardFeaturesData();
        objClients.setFeatureName("Our Clients");
        objClients.setFeaturesCount("1000");
        objClients.setImageResource(R.drawable.received_leads);
        leadsFeatureData.add(objClients);

        DashboardFeaturesData objpackages = new DashboardFeaturesData();
        objpackages.setFeatureName("Buy Package");
        objpackages.setImageResource(R.drawable.packages);
        leadsFeatureData.add(objpackages);

        DashboardFeaturesData objcontactUs = new DashboardFeaturesData();
        objcontactUs.setFeatureName("Contact Us");
        objcontactUs.setImageResource(R.drawable.ic_call_user);
        leadsFeatureData.add(objcontactUs);

        DashboardFeaturesData objPal = new DashboardFeaturesData();
        objPal.setFeatureName("Recent Leads");
        objPal.setImageResource(R.drawable.history_1);
        leadsFeatureData2.add(objPal);

        DashboardFeaturesData objReports = new DashboardFeaturesData();
        objReports.setFeatureName("Tempo Bookings");
        objReports.setImageResource(R.drawable.bookings);
        leadsFeatureData2.add(objReports);

        leadsAdapter.notifyDataSetChanged();
        leadsAdapter2.notifyDataSetChanged();
    }

    @Override
    protected final void setClickListeners() {
        btn_book_tempo.setOnClickListener(this);
        btn_add_enquiry.setOnClickListener(this);
        linearProfile.setOnClickListener(this);
        linearMails.setOnClickListener(this);
        linearNotification.setOnClickListener(this);
        linearSupport.setOnClickListener(this);
        // Any change of the switch, on or off, leaves this screen for TempoUserDashboardActivity
        // and finishes it, so back does not return here.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                startNewActivity(currentActivity, TempoUserDashboardActivity.class);
                finish();
            }
        });
        bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onClick(int position) {
                appAnalyzer.saveAction("Banner click " + position);
                Map<String, String> map = new HashMap<>();
                map.put("action", TAG + ":: NON P BANNER CLICK " + position);
                appAnalyzer.saveAnalytics(map);

                // A promotion opens in WebviewActivity only when its image URL is valid and its
                // category is not "0"; setPromotionData stores "0" when cat_id is missing or
                // invalid, so such banners only record the click.
                if (CommonUtils.isValidString(promotionData.get(position).getImageUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", promotionData.get(position).getUrl());
                    if (!CommonUtils.isStringSame("0", promotionData.get(position).getCatId())) {
                        startNewActivity(currentActivity, WebviewActivity.class, bundle);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One map is built per click and sent only by the branch that matches the view id; ids
        // without a case do nothing.
        int id = view.getId();
        Map<String, String> map = new HashMap<>();
        switch (id) {
            case R.id.imageRenew:
                map.put("action", TAG + ":: PLANS LIST");
                appAnalyzer.saveAnalytics(map);

                startNewActivity(currentActivity, PlansListActivity.class);
                break;

            case R.id.btn_book_tempo:
                map.put("action", TAG + ":: BOOK TEMPO");
                appAnalyzer.saveAnalytics(map);
                startNewActivity(currentActivity, PostEnquiryActivity.class);
                break;

            case R.id.btn_add_enquiry:
                map.put("action", TAG + ":: ADD ENQUIRY");
                appAnalyzer.saveAnalytics(map);

                startNewActivity(currentActivity, OtherEnquiryActivity.class);
                break;
            case R.id.linearProfile:
                startNewActivity(currentActivity, UserProfileActivity.class);
                break;
            case R.id.linearMails:
                startNewActivity(currentActivity, MailsActivity.class);
                break;
            case R.id.linearNotification:
                startNewActivity(currentActivity, NotificationActivity.class);
                break;
            case R.id.linearSupport:
                startNewActivity(currentActivity, SupportActivity.class);
        }
    }

    @Override
    public void onItemClickCallback(int itemPosition, int type) {
        Map<String, String> map = new HashMap<>();
        // The type argument selects which block of positions is used, and each position opens one
        // screen or starts a call.
        switch (type) {

            case 1:
                switch (itemPosition) {
                    case 0:    //Recent Leads (NP)
                        map.put("action", TAG + ":: RECENT LEADS");
                        appAnalyzer.saveAnalytics(map);

                        appAnalyzer.saveAction("Recent Leads");
                        startNewActivity(currentActivity, RecentLeadsActivity.class);
                        break;

                    case 1:    //Clients List (NP)
                        map.put("action", TAG + ":: CLIENTS LISTS");
                        appAnalyzer.saveAnalytics(map);

                        appAnalyzer.saveAction("Clients List");
                        startNewActivity(currentActivity, ClientsListActivity.class);
                        break;

                    case 2:    //Plans List (NP)
                        map.put("action", TAG + ":: PLANS LIST NP");
                        appAnalyzer.saveAnalytics(map);

                        appAnalyzer.saveAction("Plans List NP");
                        startNewActivity(currentActivity, PlansListActivity.class);
                        break;

                    case 3: // Call support (NP)
                        map.put("action", TAG + ":: CONTACT US NP");
                        appAnalyzer.saveAnalytics(map);

                        appAnalyzer.saveAction("Contact us NP");
                        // ACTION_CALL dials at once and needs the CALL_PHONE runtime permission;
                        // without it the permission is requested and this tap places no call.
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + getString(R.string.support_number)));
                        if (ActivityCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            askForPermission();
                        } else {
                            startActivity(callIntent);
                        }
                        break;
                }
                break;

            case 2:
                switch (itemPosition) {
                    case 0:

                        map.put("action", TAG + ":: RECENT LEADS");
                        appAnalyzer.saveAnalytics(map);
                        appAnalyzer.saveAction("Recent Leads NP");

                        // Opening the screen is gated on connectivity; offline, a toast is shown
                        // and nothing starts.
                        if (CommonUtils.isNetworkAvailable(currentActivity)) {
                            startNewActivity(currentActivity, RecentLeadsActivity.class);
                        } else {
                            showToast(currentActivity.getResources().getString(R.string.no_internet), false);
                        }
                        break;

                    case 1:
                        map.put("action", TAG + ":: POSTED LEADS NP");
                        appAnalyzer.saveAnalytics(map);
                        appAnalyzer.saveAction("Posted Leads NP");
                        if (CommonUtils.isNetworkAvailable(currentActivity)) {
                            Bundle bundle_tempo = new Bundle();
                            bundle_tempo.putString("type", "P");
                            startNewActivity(currentActivity, PostedEnquiriesList.class, bundle_tempo);

                        } else {
                            showToast(currentActivity.getResources().getString(R.string.no_internet), false);
                        }
                        break;

                    case 2:
                        // Opens the same list as position 1 with type "P", but with no
                        // connectivity check and no analytics entry.
                        Bundle bundle_tempo = new Bundle();
                        bundle_tempo.putString("type", "P");
                        startNewActivity(currentActivity, PostedEnquiriesList.class, bundle_tempo);
                        break;

                    case 3:
                        map.put("action", TAG + ":: CALLING TF");
                        appAnalyzer.saveAnalytics(map);
                        appAnalyzer.saveAction("Calling tool free");
                        Intent callIntent1 = new Intent(Intent.ACTION_CALL);
                        callIntent1.setData(Uri.parse("tel:" + getString(R.string.support_number)));
                        if (ActivityCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            askForPermission();
                        } else {
                            startActivity(callIntent1);
                        }
                        break;
                }
                break;
        }
    }

    private void getPromotions() {

        if (CommonUtils.isNetworkAvailable(context)) {

            // The stored client id is sent as the clientId query parameter. With no network the
            // request is skipped silently and the slider keeps its initial state.
            String url = ApiURLS.PROMOTIONS + "?clientId=" + SharedPrefUtils.getInstance(context).getString("clientid");

            NetworkRequestHandler handler = new NetworkRequestHandler(context, this);
            // The reply is delivered to onSuccessResponse or onErrorResponse tagged with
            // PROMOTIONS, which is how the two requests started in onCreate are told apart.
            handler.getStringResponse(url, ApiURLS.ApiId.PROMOTIONS, 0, null, null, false);

        }
    }

    private void getNPData() {

        if (CommonUtils.isNetworkAvailable(context)) {
            String url = ApiURLS.NON_P_DASHBOARD + "?clientId=" + SharedPrefUtils.getInstance(context).getString("clientid");
            NetworkRequestHandler handler = new NetworkRequestHandler(context, this);
            handler.getStringResponse(url, ApiURLS.ApiId.NON_P_DASHBOARD, 0, null, null, false);
        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId what, String response) {
        // Each branch acts only when the parsed success flag is 1 and error is 0; any other reply
        // is ignored without notice.
        if (what == ApiURLS.ApiId.NEW_DASHBOARD) {
            JsonParser jsonParser = new JsonParser(response);

            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            if (success == 1 && error == 0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    // The data object is read and discarded, so a NEW_DASHBOARD reply changes
                    // nothing on screen.
                    jsonObject.getJSONObject("data");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } else if (what == ApiURLS.ApiId.PROMOTIONS) {

            JsonParser obj = new JsonParser(response);

            int success = obj.getSuccess();
            int error = obj.getError();
            if (success == 1 && error == 0) {
                JSONObject jsonObject = obj.getObjectResponse();
                try {
                    setPromotionData(jsonObject.getJSONArray("data"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } else if (what == ApiURLS.ApiId.NON_P_DASHBOARD) {

            JsonParser obj = new JsonParser(response);

            int success = obj.getSuccess();
            int error = obj.getError();
            if (success == 1 && error == 0) {
                JSONObject jsonObject = obj.getObjectResponse();
                try {
                    // A missing or non-object "data" key throws JSONException here, and the screen
                    // keeps its placeholders.
                    setDashboardData(jsonObject.getJSONObject("data"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    private void setDashboardData(JSONObject data) {
        // Expected keys: leads, clients, btnText, btn2Text, cname
        try {
            // All five getString calls run before anything is assigned, so if any key is missing
            // the exception skips every update below, yet the adapter is still notified
            // afterwards.
            String leads = data.getString("leads");
            String clients = data.getString("clients");
            String btnText = data.getString("btnText");
            String btn2Text = data.getString("btn2Text");
            String cname = data.getString("cname");
            leadsFeatureData.get(0).setFeaturesCount(leads);
            leadsFeatureData.get(1).setFeaturesCount(clients);

            // A missing or invalid label hides the button rather than leaving its default text.
            if (CommonUtils.isValidString(btnText))
                btn_book_tempo.setText(btnText);
            else {
                if (btn_book_tempo.getVisibility() == View.VISIBLE)
                    btn_book_tempo.setVisibility(View.GONE);
            }
            if (CommonUtils.isValidString(btn2Text))
                btn_add_enquiry.setText(btn2Text);
            else {
                if (btn_add_enquiry.getVisibility() == View.VISIBLE)
                    btn_add_enquiry.setVisibility(View.GONE);
            }

            if (CommonUtils.isValidString(cname))
                text_title.setText(cname);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        leadsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId what, String message, int code) {
        // MessageFormat formats the int with locale grouping, so a code of 500 gives "Server
        // responded with 500 Error." and 1000 gives "1,000" in an English locale.
        showToast(MessageFormat.format("Server responded with {0} Error.", code), false);
    }

    private void setPromotionData(JSONArray data) {
        Logger.info(TAG, "----promotion data");
        // Items are appended to the existing lists, so each call adds to whatever earlier calls
        // stored.
        if (data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                PromotionModel model = new PromotionModel();
                try {
                    String url = data.getJSONObject(i).getString("url");
                    String image_url = data.getJSONObject(i).getString("image_url");
                    String cat_id = data.getJSONObject(i).getString("cat_id");
                    if (CommonUtils.isValidString(url))
                        model.setUrl(url);
                    if (CommonUtils.isValidString(cat_id))
                        model.setCatId(cat_id);
                    else
                        model.setCatId("0");
                    if (CommonUtils.isValidString(image_url)) {
                        // Only items with a valid image_url add a RemoteBanner, and only those go
                        // into promotionData, so a banner's position is its item's index.
                        model.setImageUrl(url);
                        banners.add(new RemoteBanner(image_url));
                        promotionData.add(model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // The slider is shown only when at least one banner was collected; an array with no
            // usable images hides it. An empty array leaves its visibility untouched.
            if (banners.size() > 0) {
                bannerSlider.setBanners(banners);
                if (bannerSlider.getVisibility() == View.GONE)
                    bannerSlider.setVisibility(View.VISIBLE);
            } else {
                if (bannerSlider.getVisibility() == View.VISIBLE)
                    bannerSlider.setVisibility(View.GONE);
            }

        }
    }

    private static final int TIME_DELAY = 2000;
    /**
     * Static, so the last press time is shared by every instance of this class and starts at 0;
     * the first press therefore only shows the toast.
     */
    private static long back_pressed;

    @Override
    public void onBackPressed() {
        // Double press to exit: a press at 10000 ms stores 10000; a second at 11500 passes because
        // 10000 + 2000 > 11500, while one at 12500 only shows the toast again and restarts the
        // window.
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        back_pressed = System.currentTimeMillis();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

}
