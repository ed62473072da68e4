/*
 * Runs the provider's main dashboard screen. It asks the server for dashboard, promotion,
 * feedback-popup and call-reason data, and each reply comes back through onSuccessResponse, which
 * routes by ApiId to the parsers that fill the lead carousel, banner slider, reason lists and
 * package status card. The package card's single button acts on three flags that
 * updatePackageStatus resets and sets and onClick reads. Calling a lead chains call_client,
 * AskCallingDialog, askCallReason, Yes_Step2 and displayCalendar, with call_time and selectedDate
 * held in fields between steps. onCreate builds the adapters before any request is sent, onResume
 * refetches and restarts the carousel auto-scroll, onPause stops it, and drawer taps reach
 * CallDrawerAction by list position.
 */
package com.fenneren.rimsapp.activities.new_design_package;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.AddRequirmentActivity;
import com.fenneren.rimsapp.activities.AllFragmentLeadsActivity;
import com.fenneren.rimsapp.activities.BadgeDrawable;
import com.fenneren.rimsapp.activities.BaseActivity;
import com.fenneren.rimsapp.activities.HelpCenter;
import com.fenneren.rimsapp.activities.LeadDetailsActivity;
import com.fenneren.rimsapp.activities.LeadReturnActivity;
import com.fenneren.rimsapp.activities.NotificationActivity;
import com.fenneren.rimsapp.activities.OtherEnquiryActivity;
import com.fenneren.rimsapp.activities.PackageRenewableActivity;
import com.fenneren.rimsapp.activities.PlanPurchaseActivityNew;
import com.fenneren.rimsapp.activities.PlansListActivity;
import com.fenneren.rimsapp.activities.PostEnquiryActivity;
import com.fenneren.rimsapp.activities.PostedEnquiriesList;
import com.fenneren.rimsapp.activities.ReferActivity;
import com.fenneren.rimsapp.activities.RequestComplaintActivity;
import com.fenneren.rimsapp.activities.ReviewsNewActivity;
import com.fenneren.rimsapp.activities.UserProfileActivity;
import com.fenneren.rimsapp.activities.WalletActivity;
import com.fenneren.rimsapp.activities.WebviewActivity;
import com.fenneren.rimsapp.activities.WriteFeedback;
import com.fenneren.rimsapp.activities.useraccess.SelectPackage;
import com.fenneren.rimsapp.activities.useraccess.SelectService;
import com.fenneren.rimsapp.adapters.ExpandListAdapterDrawer;
import com.fenneren.rimsapp.adapters.LatestDashboardAdapter2;
import com.fenneren.rimsapp.adapters.LeadsAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.DashboardFeaturesData;
import com.fenneren.rimsapp.model.DrawerDataModel;
import com.fenneren.rimsapp.model.FeedbackReasonModel;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.model.PromotionModel;
import com.fenneren.rimsapp.payment.MakeOtherPayment;
import com.fenneren.rimsapp.payment.PaymentHistoryActivity;
import com.fenneren.rimsapp.payment.PaymentOptionsAvailable;
import com.fenneren.rimsapp.services.UpdaterService;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.events.OnBannerClickListener;
import ss.com.bannerslider.views.BannerSlider;

/**
 * Serves as the CustomItemClickListener of both dashboard adapters and the NetworkResponseListener
 * of every NetworkRequestHandler it creates, so list taps and server replies all arrive in
 * onItemClickCallback, onSuccessResponse and onErrorResponse of this one activity.
 */
public class UserDashboardLatestActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener,
        CustomItemClickListener, NetworkResponseListener {
    @BindView(R.id.received_leads_count)
    TextView received_leads_count;
    @BindView(R.id.new_leads_count)
    TextView new_leads_count;
    /**
     * Prefix of every analytics "action" value sent from here; getSimpleName yields the class
     * name, so onResume records "UserDashboardLatestActivity:: DSHBOARD".
     */
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.lead_plan_name)
    TextView lead_plan_name;
    @BindView(R.id.got_leads_count)
    TextView got_leads_count;
    @BindView(R.id.remaining_plan_leads)
    TextView remaining_plan_leads;
    @BindView(R.id.total_plan_leads)
    TextView total_plan_leads;
    @BindView(R.id.most_recent_heading)
    TextView most_recent_heading;
    @BindView(R.id.bannerSlider)
    BannerSlider bannerSlider;
    /**
     * RemoteBanner list handed to bannerSlider; setPromotionData appends one entry for each
     * promotion that has an image URL, in the same step that appends to promotionData.
     */
    private List<Banner> banners;
    @BindView(R.id.package_expired__card)
    CardView package_expired__card;
    @BindView(R.id.heading_package_action)
    TextView heading_package_action;
    @BindView(R.id.sub_heading_package_action)
    TextView sub_heading_package_action;
    @BindView(R.id.button_previous_plan)
    Button button_previous_plan;
    @BindView(R.id.button_all_plan)
    Button button_all_plan;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.text_package_action)
    TextView text_package_action;
    @BindView(R.id.text_bonus_leads)
    TextView text_bonus_leads;
    /**
     * Button actions for button_previous_plan, set by updatePackageStatus according to card type:
     * canBuyPackage for type "1", hasDueBalance for type "2" when a balance is known,
     * showPlansEnabled for type "3". Types "0", "4" and "5" leave all three false.
     */
    boolean showPlansEnabled = false;
    boolean canBuyPackage = false;
    boolean hasDueBalance = false;
    /**
     * Set when a pull-to-refresh starts and cleared by the next NEW_DASHBOARD success or by any
     * error reply, which is when the spinner gets stopped.
     */
    private boolean refresing = false;
    @BindView(R.id.rl_new_leads)
    RelativeLayout rl_new_leads;
    @BindView(R.id.rl_received_leads)
    RelativeLayout rl_received_leads;
    @BindView(R.id.recent_recyclerview)
    RecyclerView recent_recyclerview;
    /**
     * Both location permissions, checked together through hasPermissions before the location
     * service is started from the toggle.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Last non-empty balance_amount from package_data. An empty value in a later reply does not
     * overwrite it. It is shown as the due amount on card type "2", and saveDuePaymentData sends
     * it as all three amounts.
     */
    private String balance_amt = "";
    /**
     * Filled from the dashboard's package_type before package_data is processed; the
     * remaining-leads text stays visible only when this is "1" and the package is monthly.
     */
    private String package_type = "";
    /**
     * Lead count at which an unpaid due blocks the package. It is compared with lead_send as text,
     * so "25" matches only "25", not "025".
     */
    private String due_lead = "";
    @BindView(R.id.locationToggle)
    Switch locationToggle;
    @BindView(R.id.recycler_action_listing)
    RecyclerView recycler_action_listing;
    /**
     * Passed to getClientDetails as the loader flag. It is true only for the first onResume, which
     * then sets it false, so later resumes and refreshes fetch without a loader.
     */
    private Boolean firstTime = true;
    /**
     * Lets ShowKYC display its dialog once per activity instance; ShowKYC clears it after the
     * first call.
     */
    private Boolean firstTimeKYC = true;
    private boolean isChecked = false;

    @BindView(R.id.location_card)
    CardView location_card;

    @BindView(R.id.recents_leads_container)
    RelativeLayout recents_leads_container;

    /**
     * Feature-type codes stored on each DashboardFeaturesData in initData and matched in
     * onItemClickCallback to choose the screen. Only their distinctness matters, not their order.
     */
    private final int PACKAGES = 1;
    private final int PACKAGE_HISTORY = 2;
    private final int REVIEWS = 3;
    private final int RETURN_ENQ = 4;
    private final int YOUR_ENQ = 5;
    private final int SCHEDULED = 6;
    private final int QUOTED = 7;
    private final int CALLED = 8;
    /**
     * Request code passed with the SelectService and SelectPackage launches from the drawer.
     */
    private final int FOR_SELECTION=101;

    @BindView(R.id.no_leads_available)
    TextView no_leads_available;
    @BindView(R.id.Leads_data_card)
    CardView Leads_data_card;

    @BindView(R.id.business_name)
    TextView business_name;

    @BindView(R.id.about_to_expire)
    RelativeLayout about_to_expire;

    /**
     * Static, so every instance of this activity shares the badge from the most recent
     * setBadgeCount call.
     */
    static BadgeDrawable badgeDrawable;

    /**
     * Parsed from the notification_count preference in onCreateOptionsMenu. If parsing fails, the
     * previous value is kept, which is 0 on a fresh instance.
     */
    int notificationCount;
    LayerDrawable notificationIcon;
    ImageView userImage;
    Button profileButton;
    private DrawerLayout mDrawerLayout;
    NavigationView navigationView;

    private ExpandableListView expListView;
    private ExpandListAdapterDrawer listAdapter;
    /**
     * Created in enableExpandableList and filled by PreparedDrawerDataTest. The drawer adapter
     * holds this same list and map, so filling them afterwards and notifying is enough to show the
     * items.
     */
    private List<DrawerDataModel> listDataHeader;
    private HashMap<DrawerDataModel, List<DrawerDataModel>> listDataChild;

    /**
     * Backing list of leadsAdapter. setLeadsData clears and refills it in place so the adapter
     * keeps its reference, and onItemClickCallback and call_client index it by adapter position.
     */
    private List<LeadsData> newLeadsData;
    private LeadsAdapter leadsAdapter;
    /**
     * Backing list of leadsAdapter2. initData adds seven features once, and
     * processPackageDataForActions removes the Return Lead entry for unlimited packages or service
     * "15".
     */
    private List<DashboardFeaturesData> leadsFeatureData2;

    private LatestDashboardAdapter2 leadsAdapter2;

    /**
     * One entry per banner, in the same order, so a banner click position indexes this list
     * directly.
     */
    private List<PromotionModel> promotionData;

    private AppAnalyzer appAnalyzer;
    /**
     * Position scrollRunnable scrolls to next. It counts down on each run and wraps to the last
     * item once it drops below 0.
     */
    int recyclerPosition;

    /**
     * Main-thread Handler that posts, reposts and cancels scrollRunnable; the drawer and dialog
     * delays use their own new Handler instances.
     */
    Handler handler = new Handler();
    Runnable scrollRunnable;

    /**
     * Set by call_client as yyyyMMddHHmmss right after the dialer starts, and read when the call
     * reason is submitted. A second call before submitting overwrites it.
     */
    private String call_time;

    private Intent intentLocationService;
    /**
     * Window in milliseconds within which a second back press exits.
     */
    private final static int TIME_DELAY = 2000;
    /**
     * Static time in milliseconds of the last back press, starting at 0, so the first press of a
     * session can never fall inside the window.
     */
    private static long back_pressed;

    /**
     * The two Feedback lists are filled from the FEEDBACK_POPUP reply and appended to, not
     * cleared. The two Call lists are filled from CALL_LOGS_REASON and cleared before each fill.
     * Each entry's id becomes the id of a radio button.
     */
    private List<FeedbackReasonModel> FeedbackReasonYes = new ArrayList<>();
    private List<FeedbackReasonModel> FeedbackReasonNo = new ArrayList<>();
    private List<FeedbackReasonModel> CallReasonYes = new ArrayList<>();
    private List<FeedbackReasonModel> CallReasonNo = new ArrayList<>();

    private int feedback_type;
    /**
     * plan_id from the most recent package_data. It is sent when buying the same plan again or
     * paying dues, and stays null until a dashboard reply with package_data has been processed.
     */
    private String plan_id=null;

    CalendarView calendarView;
    TextView dateView;
    Button calSubmitButton;
    EditText quotedAmountEdit;
    /**
     * Written when displayCalendar opens and again on each day tap; the calendar's submit button
     * reads it as the follow-up date.
     */
    String selectedDate;

    private String currentPackageId=null;


    /**
     * Both the context and currentActivity fields point at this activity, and every preference,
     * toast and network call below goes through them.
     */
    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind must come first because init and initData use the
        // bound views. Adapters are then created before any request is sent, so replies always
        // find lists to fill.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latesh_dasboard_newdesign);
        ButterKnife.bind(this);
        startMyActivtiy();
        init();
        initData();
        getPopUpFeedback();
        // finish() only schedules the close; the onCreate steps after this call still run for a
        // user_type "0" user.
        check_user_type();
        getPopUpCallReason();
        getPromotions();
        // initDrawer must run before PreparedDrawerDataTest: the list and map passed as arguments
        // are created inside it by enableExpandableList and are read only after it returns. An
        // exception from either is printed, and the screen continues with an empty or partly
        // filled drawer.
        try {
            initDrawer();
            PreparedDrawerDataTest(listDataHeader, listDataChild);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The card is hidden before refetching so a card from the previous reply does not linger;
        // updatePackageStatus shows it again if the new reply calls for it.
        setpackage_cardVisibility();
        // Shows the loader only on the first resume, because firstTime is set false a few lines
        // below.
        getClientDetails(firstTime);
        SetuserImage();
        Map<String, String> params = new HashMap<>();
        params.put("action", TAG + ":: DSHBOARD");
        appAnalyzer.saveAnalytics(params);
        firstTime = false;
        try {
            // Restarts the lead auto-scroll 3 s after returning, and onPause removes it.
            // scrollRunnable is set only after a reply with at least one lead has been parsed, so
            // the post sits in a try block.
            handler.postDelayed(scrollRunnable, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Recomputed on every resume from the stored service list and user type, so a service
        // change made on another screen shows or hides the location card on return.
        if (checkUsersUpdateLocation(SharedPrefUtils.getInstance(context).getString("service_selected"))){
            location_card.setVisibility(View.VISIBLE);
        }else{
            location_card.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the yes and no call-outcome reasons that askCallReason turns into radio buttons. It
     * is skipped when offline or when no client id is stored, which leaves the reason lists empty
     * and the dialog without choices.
     */
    private void getPopUpCallReason(){
        {
            if (CommonUtils.isNetworkAvailable(context)) {
                HashMap<String, String> params = new HashMap<>();
                if (SharedPrefUtils.getInstance(context).getString("clientid") != null) {
                    params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                    params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                    NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
                    networkRequestHandler.getStringResponse(ApiURLS.CALL_LOGS_REASON, ApiURLS.ApiId.CALL_LOGS_REASON, 1, params, null, true);
                }
            }
        }
    }

    /**
     * Closes the dashboard for user_type "0". An empty or missing user_type passes this check.
     */
    private void check_user_type() {
        String _user_type = SharedPrefUtils.getInstance(context).getString("user_type");
        if (CommonUtils.isValidString(_user_type)) {
                if (CommonUtils.isStringSame(_user_type, "0")) {
                    showToast("Not a registered User",false);
                    finish();
                    return;
                }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my, menu);
        // The icon must be a LayerDrawable because setBadgeCount replaces its ic_badge layer.
        notificationIcon = (LayerDrawable) menu.findItem(R.id.action_notifications).getIcon();
        try {
            // A missing or non-numeric preference throws here; the empty catch keeps the earlier
            // count.
            notificationCount = Integer.valueOf(SharedPrefUtils.getInstance(context).getString("notification_count"));
        } catch (Exception e) {
        }
        Utils2.setBadgeCount(this, notificationIcon, notificationCount);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_notifications) {
            Map<String, String> params = new HashMap<>();
            params.put("action", TAG + ":: NOTIFICATION SCREEN");
            appAnalyzer.saveAnalytics(params);
            // Zeroes the stored count and the badge before opening the screen, so coming back
            // shows no stale number.
            SharedPrefUtils.getInstance(context).putString("notification_count", "0");
            Utils2.setBadgeCount(this, notificationIcon, 0);
            Intent intent = new Intent(currentActivity, NotificationActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     * Preparing the list data
     * */
    private void PreparedDrawerDataTest(List<DrawerDataModel> listDataHeader, Map<DrawerDataModel, List<DrawerDataModel>> listDataChild) throws Exception {
        // Adds thirteen headers whose order must match the groupPosition switch in
        // CallDrawerAction: position 0 is Your Services and position 12 is Logout. The first
        // constructor argument is the position plus one, and the switch does not read it.
        String imageBaseUrl = ApiURLS.BASE_URL_IMAGE;
        listDataHeader.add(new DrawerDataModel(1, imageBaseUrl + "service-2.png ", "Your Services"));
        listDataHeader.add(new DrawerDataModel(2, imageBaseUrl + "complaint-2.png", "Your Packages"));
        listDataHeader.add(new DrawerDataModel(3, imageBaseUrl + "payment-history.png", "Packages And Payments"));
        listDataHeader.add(new DrawerDataModel(4, imageBaseUrl + "payment-app.png", "Make other Payment"));
        listDataHeader.add(new DrawerDataModel(5, imageBaseUrl + "ypur-review-2.png", "Reviews and Ratings"));
        listDataHeader.add(new DrawerDataModel(6, imageBaseUrl + "help-support.png", "Help And Support"));
        listDataHeader.add(new DrawerDataModel(7, imageBaseUrl + "refer-frnd-2.png", "Refer A Friend"));
        listDataHeader.add(new DrawerDataModel(8, imageBaseUrl + "notifications-1.png", "Notifications"));
        listDataHeader.add(new DrawerDataModel(9, imageBaseUrl + "rate-3.png", "Rate Us"));
        listDataHeader.add(new DrawerDataModel(10, imageBaseUrl + "payment-app.png", "Wallet"));
        listDataHeader.add(new DrawerDataModel(11, imageBaseUrl + "complaint-4.png", "Raise Ticket"));
        listDataHeader.add(new DrawerDataModel(12, imageBaseUrl + "rate-2.png", "Add Requirment"));
        listDataHeader.add(new DrawerDataModel(13, imageBaseUrl + "logout.png", "Logout"));

        // Adding child data
        List<DrawerDataModel> history = new ArrayList<>();
        // Only header positions 2 and 4 get children, and the child order here must match
        // childPosition 0 and 1 in CallDrawerAction.
        history.add(new DrawerDataModel(1, imageBaseUrl + "package-history-1.png", "Package History"));
        history.add(new DrawerDataModel(3, imageBaseUrl + "payment-history.png", "Payment History"));

        List<DrawerDataModel> reviews = new ArrayList<>();
        reviews.add(new DrawerDataModel(1, imageBaseUrl + "write-review-3.png", "Write A Lead Review"));
        reviews.add(new DrawerDataModel(2, imageBaseUrl + "rate-2.png", "Your Reviews By Customer"));

        // Shared empty child list for headers without children
        List<DrawerDataModel> dashboard = new ArrayList<>();

        // Every header needs a map entry. The childless headers share one empty list, so adding to
        // it would give the same children to all of them.
        listDataChild.put(listDataHeader.get(0), dashboard); // Header, Child data
        listDataChild.put(listDataHeader.get(1), dashboard);
        listDataChild.put(listDataHeader.get(2), history);
        listDataChild.put(listDataHeader.get(3), dashboard);
        listDataChild.put(listDataHeader.get(4), reviews);
        listDataChild.put(listDataHeader.get(5), dashboard);
        listDataChild.put(listDataHeader.get(6), dashboard);
        listDataChild.put(listDataHeader.get(7), dashboard);
        listDataChild.put(listDataHeader.get(8), dashboard);
        listDataChild.put(listDataHeader.get(9), dashboard);
        listDataChild.put(listDataHeader.get(10), dashboard);
        listDataChild.put(listDataHeader.get(11), dashboard);
        listDataChild.put(listDataHeader.get(12), dashboard);
        // The adapter was given this list and map earlier, so a notify is all it needs to show
        // them.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    private void initDrawer() throws Exception {
        // Ties the drawer to the toolbar's navigation button; syncState sets that icon to match
        // whether the drawer is open.
        mDrawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        navigationView =  findViewById(R.id.nav_view);
        // Menu taps from the NavigationView only close the drawer in onNavigationItemSelected;
        // navigation runs through the expandable list instead.
        navigationView.setNavigationItemSelectedListener(this);
        // The profile button and avatar live in header view 0; the button's clicks go to onClick
        // under profile_button.
        profileButton = navigationView.getHeaderView(0).findViewById(R.id.profile_button);
        userImage = navigationView.getHeaderView(0).findViewById(R.id.user_image);
        if (profileButton != null) {
            profileButton.setOnClickListener(this);
        }
        // Needs userImage, which is found two lines above, so it must stay after those lookups.
        SetuserImage();
        enableExpandableList();
    }

    private void setpackage_cardVisibility() {
        if (package_expired__card.getVisibility() == View.VISIBLE) {
            package_expired__card.setVisibility(View.GONE);
            button_all_plan.setVisibility(View.GONE);
        }
    }

    private void init() {
        // One Intent reused to start UpdaterService from the toggle and to stop it from the toggle
        // and from onStop.
        intentLocationService = new Intent(currentActivity, UpdaterService.class);
        if (recyclerPosition ==2){
            recyclerPosition =0;
        }
        newLeadsData = new ArrayList<>();
        leadsAdapter = new LeadsAdapter(newLeadsData, context, this);
        // Horizontal carousel of recent leads; its scroll position is driven by scrollRunnable.
        recent_recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recent_recyclerview.setAdapter(leadsAdapter);
        recycler_action_listing.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                false));
        leadsFeatureData2 = new ArrayList<>();
        appAnalyzer = new AppAnalyzer(context);

        // Passes this activity as listener, so feature taps reach onItemClickCallback with
        // clickType 1.
        leadsAdapter2 = new LatestDashboardAdapter2(leadsFeatureData2, context, this);
        recycler_action_listing.setAdapter(leadsAdapter2);
        // A pull sets refresing so that the next NEW_DASHBOARD reply or error stops the spinner.
        // It passes firstTime, which is false after the first onResume, so a refresh shows no
        // second loader.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresing = true;
                Map<String, String> params = new HashMap<>();
                params.put("action", TAG + ":: REFRESHING DASHBOARD");
                appAnalyzer.saveAnalytics(params);
                setpackage_cardVisibility();
                getClientDetails(firstTime);
            }
        });
    }

    private void enableExpandableList() {
        // Replaces the drawer list and map with new empty ones each time this runs, and builds the
        // adapter on those exact instances.
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        expListView = findViewById(R.id.left_drawer);
        listAdapter = new ExpandListAdapterDrawer(UserDashboardLatestActivity.this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                Logger.info("-groupppp ongc--", String.valueOf(groupPosition));
                // Groups 2 and 4 are left out because they have children: their click falls
                // through to the default expand. Every other group collapses, closes the drawer
                // and acts at once.
                if (groupPosition == 0 ||
                        groupPosition == 1 ||
                        groupPosition == 3 ||

                        groupPosition == 5 ||
                        groupPosition == 6 || groupPosition == 7 ||
                        groupPosition == 8 || groupPosition == 9 || groupPosition == 10 || groupPosition == 11 || groupPosition == 12) {
                    expListView.collapseGroup(groupPosition);
                    // Closes the drawer 200 ms later; most screen launches in CallDrawerAction use
                    // the same delay.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                                mDrawerLayout.closeDrawer(GravityCompat.START);
                            }
                        }
                    }, 200);
                    if (CommonUtils.isNetworkAvailable(context)) {
                        Logger.info("-groupppp--", String.valueOf(groupPosition));
                        CallDrawerAction(groupPosition, 0);
                    } else {
                        showToast(context.getResources().getString(R.string.no_internet), false);
                    }
                }
                // Returning false hands the click back to ExpandableListView, which expands groups
                // 2 and 4; the other groups have no children, so nothing opens.
                return false;
            }
        });


        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition,
                                        final int childPosition, long id) {
                // Collapses the parent so the drawer reopens with its groups folded.
                parent.collapseGroup(groupPosition);
                if (CommonUtils.isNetworkAvailable(context)) {
                    CallDrawerAction(groupPosition, childPosition);
                } else {
                    showToast(context.getResources().getString(R.string.no_internet), false);
                }

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                            mDrawerLayout.closeDrawer(GravityCompat.START);
                        }
                    }
                }, 200);

                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending auto-scroll so the carousel does not keep moving while the screen is
        // away.
        if (scrollRunnable != null) {
            try {
                handler.removeCallbacks(scrollRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a drawer group position, plus a child position for groups 2 and 4, to an action.
     * Positions follow the header order built in PreparedDrawerDataTest, so reordering headers
     * means changing these cases too. Most branches post their work 200 ms later and check the
     * network again at that moment.
     */
    private void CallDrawerAction(final int groupPosition, final int childPosition) {
        Logger.info("-groupPosition CallDrawerAction--", String.valueOf(groupPosition));
        Logger.info("-gchildPosition CallDrawerAction--", String.valueOf(childPosition));
        Bundle bundle = new Bundle();
        switch (groupPosition) {
            case 0:
                if (CommonUtils.isNetworkAvailable(context)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", TAG + ":: SELECT SERVICE SCREEN");
                    appAnalyzer.saveAnalytics(params);
                    bundle.putString("from","UD");
                    // Opens the service picker with "from" set to "UD" and the FOR_SELECTION
                    // request code; onActivityResult here only calls super.
                    startNewActivity(currentActivity, SelectService.class,bundle,false,FOR_SELECTION,true,1);
                } else
                    showToast(context.getResources().getString(R.string.no_internet), false);
                break;
            case 1:
                // package_count comes from preferences as text and is parsed below. A value of 1
                // or less shows the one_package message instead of opening SelectPackage.
                String _package_count = SharedPrefUtils.getInstance(context).getString("package_count");
                if (CommonUtils.isNetworkAvailable(context)) {
                    if (Integer.valueOf(_package_count) > 1) {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", TAG + ":: SELECT PACKAGE SCREEN");
                        appAnalyzer.saveAnalytics(params);
                        startNewActivity(currentActivity, SelectPackage.class,bundle,false,FOR_SELECTION,true,1);
                    } else
                        showToast(context.getResources().getString(R.string.one_package), false);
                } else
                    showToast(context.getResources().getString(R.string.no_internet), false);
                break;

            case 2:
                // Child 0 opens package history and child 1 opens payment history, matching the
                // order of the history list.
                if (childPosition == 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (CommonUtils.isNetworkAvailable(context)) {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", TAG + ":: PACKAGE HISTORY SCREEN");
                                appAnalyzer.saveAnalytics(params);
                                startNewActivity(currentActivity, PackageRenewableActivity.class);
                            } else
                                showToast(context.getResources().getString(R.string.no_internet), false);
                        }
                    }, 200);
                }

                if (childPosition == 1) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (CommonUtils.isNetworkAvailable(context)) {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", TAG + ":: PAYMENT HISTORY SCREEN");
                                appAnalyzer.saveAnalytics(params);
                                startNewActivity(currentActivity, PaymentHistoryActivity.class);
                            } else
                                showToast(context.getResources().getString(R.string.no_internet), false);
                        }
                    }, 200);
                }
                break;

            case 3:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (CommonUtils.isNetworkAvailable(context)) {
                            Bundle bundle = new Bundle();
                            Map<String, String> params = new HashMap<>();
                            params.put("action", TAG + ":: OTHER PAYMENT");
                            appAnalyzer.saveAnalytics(params);
                            startNewActivity(currentActivity,MakeOtherPayment.class,bundle);
                        } else
                            showToast(context.getResources().getString(R.string.no_internet), false);
                    }
                }, 200);
                break;

            case 4:
                if (childPosition == 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (CommonUtils.isNetworkAvailable(context)) {
                                Bundle bundle = new Bundle();
                                // WriteFeedback receives a fixed count of "50", an empty leadCat
                                // and the Received Leads type.
                                bundle.putString("count", "50");
                                Map<String, String> params = new HashMap<>();
                                params.put("action", TAG + ":: FEEDBACK SCREEN");
                                appAnalyzer.saveAnalytics(params);
                                bundle.putString("leadCat", "");
                                bundle.putString("leadType", "Received Leads");
                                startNewActivity(currentActivity, WriteFeedback.class, bundle);
                            } else
                                showToast(context.getResources().getString(R.string.no_internet), false);
                        }
                    }, 200);
                }

                if (childPosition == 1) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (CommonUtils.isNetworkAvailable(context)) {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", TAG + ":: REVIEWS SCREEN");
                                appAnalyzer.saveAnalytics(params);
                                startNewActivity(currentActivity, ReviewsNewActivity.class);
                            } else
                                showToast(context.getResources().getString(R.string.no_internet), false);
                        }
                    }, 200);
                }

                break;

            case 5:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (CommonUtils.isNetworkAvailable(context)) {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", TAG + ":: HelpCenter SCREEN");
                            appAnalyzer.saveAnalytics(params);
                            startNewActivity(currentActivity, HelpCenter.class);
                        } else
                            showToast(context.getResources().getString(R.string.no_internet), false);
                    }
                }, 200);
                break;

            case 6:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (CommonUtils.isNetworkAvailable(context)) {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", TAG + ":: REFER SCREEN");
                            appAnalyzer.saveAnalytics(params);
                            startNewActivity(currentActivity, ReferActivity.class);
                        } else
                            showToast(context.getResources().getString(R.string.no_internet), false);
                    }
                }, 200);
                break;


            case 7:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", TAG + ":: NOTIFICATION SCREEN");
                        appAnalyzer.saveAnalytics(params);
                        Intent intent = new Intent(currentActivity, NotificationActivity.class);
                        startActivity(intent);
                    }
                }, 200);
                break;

            case 8:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", TAG + ":: RATING PLAYSTORE SCREEN");
                        appAnalyzer.saveAnalytics(params);
                        // Tries the device's store app first through the market scheme, using this
                        // app's package name.
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // These flags open the store as its own document and task, so leaving it
                        // does not return into this activity's back stack.
                        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()
                                    )));
                        }
                    }
                }, 200);
                break;

            case 9:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (CommonUtils.isNetworkAvailable(context)) {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", TAG + ":: Wallet SCREEN");
                            appAnalyzer.saveAnalytics(params);
                            startNewActivity(currentActivity, WalletActivity.class);
                        } else
                            showToast(context.getResources().getString(R.string.no_internet), false);
                    }
                }, 200);
                break;

            case 10:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (CommonUtils.isNetworkAvailable(context)) {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", TAG + ":: REQUEST COMPLAINT");
                            appAnalyzer.saveAnalytics(params);
                            startNewActivity(currentActivity, RequestComplaintActivity.class);
                        } else
                            showToast(context.getResources().getString(R.string.no_internet), false);
                    }
                }, 200);
                break;

            case 11:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (CommonUtils.isNetworkAvailable(context)) {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", TAG + ":: REQUIRMENT SCREEN");
                            appAnalyzer.saveAnalytics(params);
                            startNewActivity(currentActivity, AddRequirmentActivity.class);
                        } else
                            showToast(context.getResources().getString(R.string.no_internet), false);
                    }
                }, 200);
                break;

            case 12:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", TAG + ":: performLogout");
                        appAnalyzer.saveAnalytics(params);
                        // Only sends the logout request; the local logout happens in
                        // onSuccessResponse once the server confirms.
                        performLogout();
                    }
                }, 200);
                break;

            default:
                break;
        }
    }

    /**
     * Sends the client, service and session ids with a loader. When offline nothing happens and
     * the drawer item appears to do nothing.
     */
    private void performLogout() {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            params.put("service_id", SharedPrefUtils.getInstance(currentActivity).getString("service_selected"));
            params.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.LOGOUT, ApiURLS.ApiId.LOGOUT, 1, params, null, true);
        }
    }

    private void initData() {
        banners = new ArrayList<>();
        promotionData = new ArrayList<>();
        currentPackageId = SharedPrefUtils.getInstance(context).getString("pkg_id");

        // Thread.run() is called directly, so this body runs on the calling thread before initData
        // returns. From onCreate that is the main thread, so the runOnUiThread call below runs at
        // once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Adding order is display order: Scheduled, Quoted, Called, Package History,
                // Available Packages, Star Rating, Return Lead. Taps are resolved through each
                // entry's feature type, so the order can change without touching
                // onItemClickCallback.
                DashboardFeaturesData dashboardFeaturesData = new DashboardFeaturesData();
                dashboardFeaturesData.setFeatureName("Scheduled Leads");
                dashboardFeaturesData.setImageResource(R.drawable.ic_history);
                dashboardFeaturesData.setFeatureType(SCHEDULED);
                leadsFeatureData2.add(dashboardFeaturesData);

                dashboardFeaturesData = new DashboardFeaturesData();
                dashboardFeaturesData.setFeatureName("Quoted Leads");
                dashboardFeaturesData.setImageResource(R.drawable.ic_lead_quote);
                dashboardFeaturesData.setFeatureType(QUOTED);
                leadsFeatureData2.add(dashboardFeaturesData);

                dashboardFeaturesData = new DashboardFeaturesData();
                dashboardFeaturesData.setFeatureName("Called Leads");
                dashboardFeaturesData.setImageResource(R.drawable.ic_call_user);
                dashboardFeaturesData.setFeatureType(CALLED);
                leadsFeatureData2.add(dashboardFeaturesData);

                dashboardFeaturesData = new DashboardFeaturesData();
                dashboardFeaturesData.setFeatureName("Package History");
                dashboardFeaturesData.setImageResource(R.drawable.ic_packagehistory);
                dashboardFeaturesData.setFeatureType(PACKAGE_HISTORY);
                leadsFeatureData2.add(dashboardFeaturesData);

                dashboardFeaturesData = new DashboardFeaturesData();
                dashboardFeaturesData.setFeatureName("Available Packages");
                dashboardFeaturesData.setImageResource(R.drawable.ic_availablpackage);
                dashboardFeaturesData.setFeatureType(PACKAGES);
                leadsFeatureData2.add(dashboardFeaturesData);

                dashboardFeaturesData = new DashboardFeaturesData();
                dashboardFeaturesData.setFeatureName("Star Rating");
                dashboardFeaturesData.setImageResource(R.drawable.ic_star_blue);
                dashboardFeaturesData.setFeatureType(REVIEWS);
                leadsFeatureData2.add(dashboardFeaturesData);

                dashboardFeaturesData = new DashboardFeaturesData();
                dashboardFeaturesData.setFeatureName("Return Lead");
                dashboardFeaturesData.setImageResource(R.drawable.ic_return);
                dashboardFeaturesData.setFeatureType(RETURN_ENQ);
                leadsFeatureData2.add(dashboardFeaturesData);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        leadsAdapter2.notifyDataSetChanged();
                    }
                });
            }
        }).run();
    }

    @Override
    protected final void setClickListeners() {

        // Each of these views reports to onClick; profile_button is registered separately in
        // initDrawer.
        rl_new_leads.setOnClickListener(this);
        rl_received_leads.setOnClickListener(this);
        more_pac_text.setOnClickListener(this);
        button_previous_plan.setOnClickListener(this);
        button_all_plan.setOnClickListener(this);
        locationToggle.setOnClickListener(this);
        // The slider reports a banner's index. It is logged, then used to look up the matching
        // promotion.
        bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onClick(int position) {
                appAnalyzer.saveAction("Banner click " + position);
                Map<String, String> params = new HashMap<>();
                params.put("action", TAG + ":: NON P BANNER CLICK " + position);
                appAnalyzer.saveAnalytics(params);
                // position indexes promotionData, which gets one entry per banner, so the banner
                // index and the data index stay in step.
                if (CommonUtils.isValidString(promotionData.get(position).getImageUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", promotionData.get(position).getUrl());
                    // A cat id of "0" opens nothing; setPromotionData stores "0" whenever cat_id
                    // is missing or empty.
                    if (!CommonUtils.isStringSame("0", promotionData.get(position).getCatId()))
                        startNewActivity(currentActivity, WebviewActivity.class, bundle);
                }

            }
        });
    }

    @Override
    protected final void initToolbar() {
        // The toolbar must exist before initDrawer, which hands it to ActionBarDrawerToggle.
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("CargoPoint");
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Always closes the drawer and reports the item as handled, without acting on it.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle and analytics map per click, so nothing carries over from a previous tap.
        Bundle bundle = new Bundle();
        Map<String, String> params = new HashMap<>();
        // ButterKnife does not bind these clicks; each view is registered in setClickListeners() or
        // initDrawer(), and ids without a registration never arrive here.
        switch (v.getId()) {

            case R.id.button_previous_plan:
                // The flags are checked in a fixed order: renewal first, then due balance, then
                // plan list. They are set in updatePackageStatus() and
                // processPackageDataForActions(), and each updatePackageStatus() call clears them
                // first, so the card shown last decides what the button does.
                if (canBuyPackage) {
                    params.put("action", TAG + ":: BUY PACKAGE");
                    new AppAnalyzer(context).saveAnalytics(params);
                    if (CommonUtils.isValidString(plan_id)) {
                        bundle.putString("pid", plan_id);
                        startNewActivity(currentActivity, PlanPurchaseActivityNew.class, bundle);
                    } else
                        showToast("Unable to get current package details", false);
                } else if (hasDueBalance) {
                    // Sends the same balance as due, package amount and paid amount, so a balance
                    // of "1500" becomes 1500 in all three fields. An empty balance does nothing.
                    if (CommonUtils.isValidString(balance_amt))
                        saveDuePaymentData(balance_amt, balance_amt, balance_amt);
                } else if (showPlansEnabled) {
                    params.put("action", TAG + ":: PLANS LIST CLICKED");
                    appAnalyzer.saveAnalytics(params);
                    startNewActivity(currentActivity, PlansListActivity.class);
                }
                break;

            case R.id.locationToggle:
                // A Switch flips its state before the click listener runs, so isChecked here is
                // the state the user just chose.
                if (locationToggle.isChecked()) {
                    // Missing coarse permission triggers the request and turns the switch back off
                    // before the combined check below.
                    if (ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Show the permission request
                        askForPermission();
                        if (locationToggle.isChecked())
                            locationToggle.setChecked(false);
                    }
                    if (hasPermissions(context, PERMISSIONS)) {
                        Logger.info(TAG, "Start service button is enabled");
                        // Remembers the choice in the locationStatus preference.
                        SharedPrefUtils.getInstance(context).putBoolean("locationStatus", true);
                        // Starts UpdaterService only when it is not already running, so repeated
                        // toggles do not start it twice.
                        if (!isMyServiceRunning(UpdaterService.class)) {
                            currentActivity.startService(intentLocationService);
                            Logger.info(TAG, "service is going to start...");
                        }
                        // Tells the server tracking is on; turning the switch off sends "0".
                        updateLocationFlag("1");
                    } else {
                        if (locationToggle.isChecked())
                            locationToggle.setChecked(false);
                        showToast("Kindly Provide Permission", true);
                        try {
                            // Opens this app's system settings page so the user can grant location
                            // there; a launch failure is only printed.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (!locationToggle.isChecked()) {
                    // Turning the switch off stops the service, clears the stored flag and
                    // notifies the server.
                    currentActivity.stopService(intentLocationService);
                    Logger.info(TAG, "service is going to stop...");
                    Logger.info(TAG, "Start service button is disabled");
                    SharedPrefUtils.getInstance(context).putBoolean("locationStatus", false);
                    updateLocationFlag("0");
                }
                break;

            case R.id.profile_button:
                params.put("action", TAG + ":: PROFILE CLICK");
                appAnalyzer.saveAnalytics(params);
                // Closes the drawer and opens the profile 200 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                            mDrawerLayout.closeDrawer(GravityCompat.START);
                        }
                        startNewActivity(currentActivity, UserProfileActivity.class, bundle);
                    }
                }, 200);
                break;

            case R.id.btn_book_tempo:
                params.put("action", TAG + ":: BOOK TEMPO");
                appAnalyzer.saveAnalytics(params);
                startNewActivity(currentActivity, PostEnquiryActivity.class);
                break;

            case R.id.btn_add_enquiry:
                params.put("action", TAG + ":: ADD ENQUIRY");
                appAnalyzer.saveAnalytics(params);
                startNewActivity(currentActivity, OtherEnquiryActivity.class);
                break;

            case R.id.button_all_plan:
                params.put("action", TAG + ":: PLANS LIST");
                appAnalyzer.saveAnalytics(params);
                startNewActivity(currentActivity, PlansListActivity.class);
                break;

            case R.id.rl_new_leads:
                // Passes the count currently shown on the card, with leadCat "1" for new leads.
                bundle.putString("count", new_leads_count.getText().toString().trim());
                params.put("action", TAG + ":: NEW LEADS");
                appAnalyzer.saveAnalytics(params);
                bundle.putString("leadCat", "1");
                bundle.putString("leadType", "New Leads");
                startNewActivity(currentActivity, AllFragmentLeadsActivity.class, bundle);
                break;

            case R.id.rl_received_leads:
                params.put("action", TAG + ":: RECEIVED LEADS");
                appAnalyzer.saveAnalytics(params);
                bundle.putString("leadCat", "");
                bundle.putString("leadType", "Received Leads");
                startNewActivity(currentActivity, AllFragmentLeadsActivity.class, bundle);
                break;

        }
    }



    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * clickType 1 indexes leadsFeatureData2, and 10 and 11 index newLeadsData. A position outside
     * the current list throws, since no bounds check is made.
     */
    @Override
    public void onItemClickCallback(int position, int clickType) {
        Bundle bundle = new Bundle();
        Map<String, String> param1 = new HashMap<>();
        switch (clickType) {
            case 1://Special List Clicked
                Logger.info(TAG, "--------------------------------" + leadsFeatureData2.get(position).getFeatureType());
                // Dispatches on the stored feature type rather than the position, so list order
                // does not matter here.
                switch (leadsFeatureData2.get(position).getFeatureType()) {
                    case YOUR_ENQ:
                        param1.put("action", TAG + ":: POSTED LEADS");
                        appAnalyzer.saveAnalytics(param1);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", "P");
                        startNewActivity(currentActivity, PostedEnquiriesList.class, bundle1);
                        break;
                    case PACKAGE_HISTORY:
                        param1.put("action", TAG + ":: PACKAGE HISTORY");
                        appAnalyzer.saveAnalytics(param1);
                        startNewActivity(currentActivity, PackageRenewableActivity.class);
                        break;
                    case PACKAGES:
                        param1.put("action", TAG + ":: PLANS LIST");
                        appAnalyzer.saveAnalytics(param1);
                        startNewActivity(currentActivity, PlansListActivity.class);
                        break;
                    case REVIEWS:
                        param1.put("action", TAG + ":: REVIEWS");
                        appAnalyzer.saveAnalytics(param1);
                        startNewActivity(currentActivity, ReviewsNewActivity.class);
                        break;
                    case RETURN_ENQ:
                        param1.put("action", TAG + ":: RETURNED LEADS");
                        appAnalyzer.saveAnalytics(param1);
                        Bundle bundle1a = new Bundle();
                        startNewActivity(currentActivity, LeadReturnActivity.class, bundle1a);
                        break;
                    case SCHEDULED:
                        param1.put("action", TAG + ":: SCHEDULED LEADS");
                        appAnalyzer.saveAnalytics(param1);
                        // leadCat codes sent to AllFragmentLeadsActivity: "1" new (in onClick), "2" quoted,
                        // "3" scheduled, "4" called.
                        bundle.putString("leadCat", "3");
                        bundle.putString("leadType", "Scheduled Leads");
                        startNewActivity(currentActivity, AllFragmentLeadsActivity.class, bundle);
                        break;
                    case QUOTED:
                        param1.put("action", TAG + ":: QUOTED LEADS");
                        appAnalyzer.saveAnalytics(param1);
                        bundle.putString("leadCat", "2");
                        bundle.putString("leadType", "Quoted Leads");
                        startNewActivity(currentActivity, AllFragmentLeadsActivity.class, bundle);
                        break;
                    case  CALLED:
                        param1.put("action", TAG + ":: CALLED LEADS");
                        appAnalyzer.saveAnalytics(param1);
                        bundle.putString("leadCat", "4");
                        bundle.putString("leadType", "Called Leads");
                        startNewActivity(currentActivity, AllFragmentLeadsActivity.class, bundle);
                        break;
                }
                break;
            case 10: //List item clicked
                // The analytics entry is recorded before the null check, so a lead without an id
                // is logged as "null" and opens nothing.
                param1.put("action", TAG + ":: LEAD CLICKED " + newLeadsData.get(position).getLeadId());
                new AppAnalyzer(context).saveAnalytics(param1);
                if (newLeadsData.get(position).getLeadId() != null) {
                    bundle.putString("id", newLeadsData.get(position).getLeadId());
                    bundle.putString("msg_id", newLeadsData.get(position).getLeadMsgId());
                    startNewActivity(currentActivity, LeadDetailsActivity.class, bundle);
                }
                break;
            case 11: //Call clicked
                if (newLeadsData.get(position).getLeadId() != null) {
                    // Records a "Called" action and lead action "4" before the dialer opens.
                    appAnalyzer.saveAction("Called", newLeadsData.get(position).getLeadId());
                    appAnalyzer.saveLeadAction("4", newLeadsData.get(position).getLeadId(), newLeadsData.get(position).getLeadMsgId());
                    Map<String, String> params = new HashMap<>();
                    params.put("action", TAG + ":: LEAD CALL " + newLeadsData.get(position).getLeadId());
                    appAnalyzer.saveAnalytics(params);
                    call_client(position);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dials the lead's stored number with ACTION_CALL. Without CALL_PHONE permission it only asks
     * for permission and returns; the user must tap call again once it is granted.
     */
    private void call_client(final int position) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + newLeadsData.get(position).getCustomerNumber()));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Show the permission request
            askForPermission();
            return;
        }
        startActivity(intent);
        // Copies name and ids into finals before the delay, since a dashboard refresh could refill
        // newLeadsData within those 4 seconds.
        final String name = newLeadsData.get(position).getName();
        final String enq_id = newLeadsData.get(position).getLeadId();
        final String msg_id = newLeadsData.get(position).getLeadMsgId();
        Date today = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        // Stamps the call start in the device locale's digits, for example yyyyMMddHHmmss gives
        // fourteen digits, later sent as call_time.
        call_time = formatter.format(today);
        // The outcome dialog appears 4 s later only when both the lead id and message id are
        // non-empty; otherwise the call goes through with no follow-up.
        if(CommonUtils.isValidString(enq_id) && CommonUtils.isValidString(msg_id))
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    AskCallingDialog(name, enq_id, msg_id, position);
                }
            }, 4000);
    }

    /**
     * Greets by name when one is known, otherwise uses the generic success question. Its two
     * buttons each record a lead flag and open askCallReason.
     */
    private void AskCallingDialog(String name, final String enq_id, final String msg_id, int position) {
        String message = "";
        if (CommonUtils.isValidString(name))
            message = context.getString(R.string.did_your_call) + " " + name + " " + context.getString(R.string.success_hui);
        else
            message = context.getString(R.string.did_call_success);

        AlertDialog.Builder builder = new AlertDialog.Builder(UserDashboardLatestActivity.this);
        View rowList = getLayoutInflater().inflate(R.layout.row_calling, null);
        builder.setView(rowList);
        builder.setTitle(context.getString(R.string.tell_us_abt_call));
        final AlertDialog dialog = builder.create();
        TextView messageView = (TextView) rowList.findViewById(R.id.message);
        final Button nobutton = (Button) rowList.findViewById(R.id.no_button);
        final Button yesButton = (Button) rowList.findViewById(R.id.yes_button);
        messageView.setText(message);
        nobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "No" records lead flag "7" and asks for a reason from the no list, category 2.
                SetCallFlag("7", enq_id, msg_id);
                if (dialog != null && dialog.isShowing())
                    dialog.cancel();
                askCallReason(2, enq_id, msg_id);
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Yes" records lead flag "6" and asks for a reason from the yes list, category 1.
                SetCallFlag("6", enq_id, msg_id);
                if (dialog != null && dialog.isShowing())
                    dialog.cancel();
                askCallReason(1, enq_id, msg_id);
            }
        });
        // Whether tapping outside dismisses this dialog comes from the is_dialog_cancel
        // preference.
        dialog.setCancelable(SharedPrefUtils.getInstance(context).getBoolean("is_dialog_cancel"));
        dialog.show();
    }

    /**
     * Builds one radio button per reason in the chosen category, using the reason id as the button
     * id. It keeps the dialog open until a reason is picked, plus a comment where the chosen
     * reason requires one.
     */
    private void askCallReason(final int reasonCategory, final String enq_id, final String msg_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(UserDashboardLatestActivity.this);
        View rowList = getLayoutInflater().inflate(R.layout.feedabck_step_2, null);
        builder.setView(rowList);
        final AlertDialog dialog = builder.create();
        TextView headingView = rowList.findViewById(R.id.heading);
        TextView reasonView = rowList.findViewById(R.id.rtv_reason);
        final RadioGroup radioGroup = rowList.findViewById(R.id.radiogroup);
        final EditText commentEdit = rowList.findViewById(R.id.comment);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        headingView.setText("Tell Us What Happened");
        if (reasonCategory == 1) {
            Logger.info("--FeedbackReasonYes.size()---", String.valueOf(FeedbackReasonYes.size()));
            for (int i = 0; i < CallReasonYes.size(); i++) {
                RadioButton radioButton = new RadioButton(UserDashboardLatestActivity.this);
                // Ids must be numeric: a non-numeric id throws NumberFormatException out of this
                // method before the dialog is shown.
                radioButton.setId(Integer.parseInt(CallReasonYes.get(i).getId()));
                radioButton.setText(CallReasonYes.get(i).getReason());
                radioGroup.addView(radioButton);
            }
        } else {
            for (int i = 0; i < CallReasonNo.size(); i++) {
                RadioButton radioButton = new RadioButton(UserDashboardLatestActivity.this);
                radioButton.setId(Integer.parseInt(CallReasonNo.get(i).getId()));
                radioButton.setText(CallReasonNo.get(i).getReason());
                radioGroup.addView(radioButton);
            }
        }
        Button nobutton = (Button) rowList.findViewById(R.id.submit_button);
        nobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View veww) {
                try {
                    // RadioGroup reports -1 when nothing is checked, so "-1" here means no choice.
                    String reasonId = String.valueOf(radioGroup.getCheckedRadioButtonId());
                    if (!CommonUtils.isStringSame(reasonId, "-1")) {
                        if (CommonUtils.isValidString(reasonId)) {
                            // These reasons require a comment
                            if ((reasonCategory == 2 && CommonUtils.isStringSame(reasonId, "6")) || (reasonCategory == 1 && CommonUtils.isStringSame(reasonId, "11"))) {
                                // For example, answering no and choosing reason 6 with an empty
                                // box shows a toast and leaves the dialog open.
                                if (!commentEdit.getText().toString().isEmpty()) {
                                    if (dialog != null && dialog.isShowing())
                                        dialog.cancel();
                                    sendApiCallReason(reasonCategory, enq_id, reasonId, commentEdit.getText().toString(), msg_id, call_time);

                                    if (reasonCategory == 2) {
                                        SweetAlertDialog pDialog = new SweetAlertDialog(currentActivity, SweetAlertDialog.WARNING_TYPE);
                                        pDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.colorPrimaryDark));
                                        pDialog.setTitleText("Tip");
                                        pDialog.setContentText(context.getResources().getString(R.string.call_later));
                                        pDialog.show();
                                    }
                                } else {
                                    showToast("Please let us know the reason", false);
                                }
                            } else {
                                if (dialog != null && dialog.isShowing())
                                    dialog.cancel();
                                sendApiCallReason(reasonCategory, enq_id, reasonId, commentEdit.getText().toString(), msg_id, call_time);

                                // Category 2 ends with the call-later tip. Category 1 goes on to
                                // Yes_Step2, with the chosen reason id used as its status.
                                if (reasonCategory == 2) {
                                    SweetAlertDialog pDialog = new SweetAlertDialog(currentActivity, SweetAlertDialog.WARNING_TYPE);
                                    pDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.colorPrimaryDark));
                                    pDialog.setTitleText("Tip");
                                    pDialog.setContentText(context.getResources().getString(R.string.call_later));
                                    pDialog.show();
                                } else
                                    Yes_Step2(enq_id, reasonId);
                            }
                        } else {
                            showToast("Please Select A Reason First.", false);
                        }
                    } else {
                        showToast("Please Select A Reason First.", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Not cancelable, so submitting a valid choice is the only way out.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Records a lead action through a fresh AppAnalyzer, with an empty-free flag value such as "6"
     * or "7".
     */
    private void SetCallFlag(String flagNumber, String enq_id, String msg_id) {
        AppAnalyzer appAnalyzer = new AppAnalyzer(context);
        appAnalyzer.saveLeadAction(flagNumber, enq_id, msg_id);
    }

    /**
     * Sends a remaining-balance payment request. On success, onSuccessResponse opens
     * PaymentOptionsAvailable and finishes this screen.
     */
    private void saveDuePaymentData(String total_Amount, String package_price, String payment_amount) {
        Map<String, String> params = new HashMap<>();
        params.put("action", TAG + ":: PAYING DUE PAYMENT");
        new AppAnalyzer(context).saveAnalytics(params);
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> param = new HashMap<>();
            param.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            param.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            param.put("user_type", SharedPrefUtils.getInstance(context).getString("user_type"));
            param.put("service_id", SharedPrefUtils.getInstance(currentActivity).getString("service_selected"));
            // plan_id stays null until a dashboard reply has been processed, so an early tap sends
            // no plan.
            param.put("plan_id", plan_id);
            param.put("package_amount", package_price);
            param.put("paid_amount", payment_amount);
            param.put("due_balance", total_Amount);
            param.put("package_id", SharedPrefUtils.getInstance(context).getString("pkg_id"));
            param.put("payment_for", "remaining balance");
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.PACKAGE_TO_PAYMENT, ApiURLS.ApiId.PACKAGE_TO_PAYMENT, 1, param, null, true);
        } else {
            showToast(context.getResources().getString(R.string.no_internet), false);
        }
    }

    /**
     * Asks whether to show the two-step feedback popup. The reply is handled under FEEDBACK_POPUP
     * and may open AskFeedback.
     */
    private void getPopUpFeedback() {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            if (SharedPrefUtils.getInstance(context).getString("clientid") != null) {
                params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
                networkRequestHandler.getStringResponse(ApiURLS.FEEDBACK_POPUP, ApiURLS.ApiId.FEEDBACK_POPUP, 1, params, null, true);
            }
        }
    }

    /**
     * Sends the chosen call reason without a loader, as type "9" with call_type set to the
     * category, 1 for yes and 2 for no. The comment is included only when non-empty.
     */
    private void sendApiCallReason(int reasonCategory, String enq_id, String reasonId, String comment, String msg_id, String call_time) {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> param = new HashMap<>();
            if (SharedPrefUtils.getInstance(context).getString("clientid") != null) {

                param.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                param.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                param.put("enq_id", enq_id);
                param.put("call_type", String.valueOf(reasonCategory));
                param.put("type", "9");
                param.put("msg_id", msg_id);
                param.put("selected_id", reasonId);
                param.put("call_time", call_time);
                if (CommonUtils.isValidString(comment))
                    param.put("call_comment", comment);

                NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
                networkRequestHandler.getStringResponse(ApiURLS.SAVE_ACTION_CALL, ApiURLS.ApiId.SAVE_ACTION_CALL, 1, param, null, false);
            }
        }
    }

    /**
     * Sends the follow-up date as dd-MMM-yyyy from displayCalendar. The amount is the quoted value
     * for status "7" and a single space otherwise.
     */
    private void sendApiCallReasonYes(String enq_id, String amount, String follow_up_date) {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> param = new HashMap<>();
            if (SharedPrefUtils.getInstance(context).getString("clientid") != null) {

                param.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                param.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                param.put("enq_id", enq_id);
                param.put("follow_up_date", follow_up_date);
                param.put("amount", amount);
                NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
                networkRequestHandler.getStringResponse(ApiURLS.SAVE_ACTION_YES, ApiURLS.ApiId.SAVE_ACTION_YES, 1, param, null, true);
            }
        }
    }

    /**
     * Replaces the yes call reasons, keeping only entries with both an id and a reason_name.
     */
    private void SetYesCall_data(JSONArray responseJson) {
        CallReasonYes.clear();
        for (int i = 0; i < responseJson.length(); i++) {
            JSONObject jsonObject = responseJson.optJSONObject(i);
            FeedbackReasonModel feedbackReasonModel = new FeedbackReasonModel();
            String id = jsonObject.optString("id");
            String reason = jsonObject.optString("reason_name");
            if (CommonUtils.isValidString(id) && CommonUtils.isValidString(reason)) {
                feedbackReasonModel.setId(id);
                feedbackReasonModel.setReason(reason);
                CallReasonYes.add(feedbackReasonModel);
            }
        }
    }

    /**
     * Same as the yes list, for the no call reasons.
     */
    private void SetNoCall_data(JSONArray responseJson) {
        CallReasonNo.clear();
        for (int i = 0; i < responseJson.length(); i++) {
            JSONObject jsonObject = responseJson.optJSONObject(i);
            FeedbackReasonModel feedbackReasonModel = new FeedbackReasonModel();
            String id = jsonObject.optString("id");
            String reason = jsonObject.optString("reason_name");
            if (CommonUtils.isValidString(id) && CommonUtils.isValidString(reason)) {
                feedbackReasonModel.setId(id);
                feedbackReasonModel.setReason(reason);
                CallReasonNo.add(feedbackReasonModel);
            }
        }
    }

    /**
     * Appends yes feedback options from feedback_responce without clearing first, so a second
     * FEEDBACK_POPUP reply would add duplicates.
     */
    private void SetYesfeedback_data(JSONArray responseJson) {
        Logger.info(TAG, responseJson.toString());
        for (int i = 0; i < responseJson.length(); i++) {
            JSONObject jsonObject = responseJson.optJSONObject(i);
            Logger.info("--object--", jsonObject.toString());
            FeedbackReasonModel feedbackReasonModel = new FeedbackReasonModel();
            String id = jsonObject.optString("id");
            String reason = jsonObject.optString("feedback_responce");
            if (CommonUtils.isValidString(id) && CommonUtils.isValidString(reason)) {
                feedbackReasonModel.setId(id);
                feedbackReasonModel.setReason(reason);
                FeedbackReasonYes.add(feedbackReasonModel);
            }
        }
    }

    /**
     * Same as the yes feedback list, for the no options; it also appends without clearing.
     */
    private void SetNofeedback_data(JSONArray responseJson) {
        Logger.info(TAG, responseJson.toString());
        for (int i = 0; i < responseJson.length(); i++) {
            JSONObject jsonObject = responseJson.optJSONObject(i);
            FeedbackReasonModel feedbackReasonModel = new FeedbackReasonModel();
            String id = jsonObject.optString("id");
            String reason = jsonObject.optString("feedback_responce");
            if (CommonUtils.isValidString(id) && CommonUtils.isValidString(reason)) {
                feedbackReasonModel.setId(id);
                feedbackReasonModel.setReason(reason);
                FeedbackReasonNo.add(feedbackReasonModel);
            }
        }
    }

    /**
     * Step one of the feedback popup, greeting by username when available. Yes leads to step two
     * with category 1 and no to step two with category 0, each passing stage, package id and
     * percentage through.
     */
    private void AskFeedback(String package_name, final String stage, final String package_id, final String percentage) {
        String message = "";
        if (CommonUtils.isValidString(package_name)) {
            message = "Hi " + package_name;
        } else
            message = "Dear Valuable Client";

        AlertDialog.Builder builder = new AlertDialog.Builder(UserDashboardLatestActivity.this);
        View rowList = getLayoutInflater().inflate(R.layout.loving_lm, null);
        builder.setView(rowList);
        builder.setTitle("Feedback Step 1 of 2");
        final AlertDialog dialog = builder.create();
        TextView headingView = (TextView) rowList.findViewById(R.id.heading);
        headingView.setText(message);
        Button nobutton = (Button) rowList.findViewById(R.id.no_button);
        Button yesButton = (Button) rowList.findViewById(R.id.yes_button);
        nobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing())
                    dialog.cancel();
                feedback_type = 0;
                AskFeedbackstep_2(0, stage, package_id, percentage);
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing())
                    dialog.cancel();
                feedback_type = 1;
                AskFeedbackstep_2(1, stage, package_id, percentage);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Step two builds radio buttons from the feedback list for the chosen category; category 1
     * also shows a conversions question above them.
     */
    private void AskFeedbackstep_2(final int cat_type, final String stage, final String package_id, final String percentage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(UserDashboardLatestActivity.this);
        View rowList = getLayoutInflater().inflate(R.layout.feedabck_step_2, null);
        builder.setView(rowList);
        builder.setTitle("Feedback Step 2");
        final AlertDialog dialog = builder.create();
        TextView headingView = rowList.findViewById(R.id.heading);
        TextView reasonView = rowList.findViewById(R.id.rtv_reason);
        final RadioGroup radioGroup = rowList.findViewById(R.id.radiogroup);
        final EditText commentEdit = rowList.findViewById(R.id.comment);
        radioGroup.setOrientation(LinearLayout.VERTICAL);

        if (cat_type == 1) {
            reasonView.setText("How many conversions /prospected have you had till now ?");
            headingView.setText("We are glad to know you are loving Shiftly .\n\nPlease help us with below question to make Shiftly even more fruitful for you.");
            Logger.info("--FeedbackReasonYes.size()---", String.valueOf(FeedbackReasonYes.size()));
            for (int i = 0; i < FeedbackReasonYes.size(); i++) {
                RadioButton radioButton = new RadioButton(UserDashboardLatestActivity.this);
                // As with call reasons, a non-numeric id throws here before the dialog is shown.
                radioButton.setId(Integer.parseInt(FeedbackReasonYes.get(i).getId()));
                radioButton.setText(FeedbackReasonYes.get(i).getReason());
                radioGroup.addView(radioButton);
            }
        } else {
            headingView.setText("Sorry to Know ,you are not happy with Shiftly.\n\nHelp us understand your issue");
            for (int i = 0; i < FeedbackReasonNo.size(); i++) {
                RadioButton radioButton = new RadioButton(UserDashboardLatestActivity.this);
                radioButton.setId(Integer.parseInt(FeedbackReasonNo.get(i).getId()));
                radioButton.setText(FeedbackReasonNo.get(i).getReason());
                radioGroup.addView(radioButton);
            }
        }
        Button nobutton = (Button) rowList.findViewById(R.id.submit_button);
        nobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View veww) {
                try {
                    String reasonId = String.valueOf(radioGroup.getCheckedRadioButtonId());
                    if (!CommonUtils.isStringSame(reasonId, "-1")) {
                        if (CommonUtils.isValidString(reasonId)) {
                            if (dialog != null && dialog.isShowing())
                                dialog.cancel();
                            // The category is sent as "type", so "1" for yes and "0" for no, with
                            // the optional comment.
                            sendFeedbackDetails(reasonId, stage, package_id, percentage, commentEdit.getText().toString(), String.valueOf(cat_type));
                        } else {
                            showToast("Please Select A Reason First.", false);
                        }
                    } else {
                        showToast("Please Select A Reason First.", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Saves the feedback answer with a loader; it does nothing when offline or when no client id
     * is stored.
     */
    private void sendFeedbackDetails(String reasonId, String stage, String package_id, String percentage, String comment, String feedtype) {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> param = new HashMap<>();
            if (SharedPrefUtils.getInstance(context).getString("clientid") != null) {
                param.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                param.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                param.put("stage", stage);
                param.put("package_id", package_id);
                param.put("percentage", percentage);
                param.put("type", feedtype);
                param.put("feedback", reasonId);
                if (CommonUtils.isValidString(comment))
                    param.put("feedback_comment", comment);

                NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
                networkRequestHandler.getStringResponse(ApiURLS.FEEDBACK_POPUP_SAVE, ApiURLS.ApiId.FEEDBACK_POPUP_SAVE,
                        1, param, null, true);
            }
        }
    }

    /**
     * Status "7" asks for the quoted amount before the calendar; every other status goes straight
     * to the calendar.
     */
    private void Yes_Step2(final String enq_id, final String status) {
        if (status.equals("7")) { // Conformation Call
            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
            View rowList = currentActivity.getLayoutInflater().inflate(R.layout.yes_step_2, null);
            builder.setView(rowList);
            final AlertDialog dialog = builder.create();
            TextView comment = (TextView) rowList.findViewById(R.id.rtv_comment);
            quotedAmountEdit = (EditText) rowList.findViewById(R.id.comment);
            Button send = (Button) rowList.findViewById(R.id.submit_button);
            comment.setText("Amount Quoted");
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty amount keeps this dialog open with a toast; otherwise the amount
                    // text is passed on unchanged.
                    if (!quotedAmountEdit.getText().toString().isEmpty()) {
                        dialog.dismiss();
                        displayCalendar(enq_id, status, quotedAmountEdit.getText().toString());
                    } else
                        showToast("Please let us know the quoted amount", false);
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // A single space stands in for the amount for statuses other than "7".
            displayCalendar(enq_id, status, " ");
        }
    }

    /**
     * Shows a calendar whose label depends on the status: "7", "8", "9" or "10"; other values keep
     * the layout's own label. Submit sends the selected date with the amount.
     */
    private void displayCalendar(final String enq_id, final String status, final String amount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        View rowList = currentActivity.getLayoutInflater().inflate(R.layout.yes_step_2_calendar, null);
        builder.setView(rowList);
        final AlertDialog dialog = builder.create();
        calendarView = rowList.findViewById(R.id.calender);
        dateView = rowList.findViewById(R.id.date_view);
        calSubmitButton =rowList.findViewById(R.id.cal_submit_button);
        if (status.equals("7")) { // Conformation Call
            dateView.setText("Confrimation Call Date");
        } else if (status.equals("8")) { // meeting
            dateView.setText("Select Meeting Date");
        } else if (status.equals("9")) { // Call back
            dateView.setText("Select CallBack Date");
        }
        if (status.equals("10")) {
            dateView.setText("Select Follow Up Date");
        }

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView months are 0-based, hence month + 1. The text is parsed with
                // yyyy-M-dd and reformatted as dd-MMM-yyyy, with the month name in the default
                // locale; month 0 becomes "1" before parsing.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-dd");
                SimpleDateFormat format2 = new SimpleDateFormat("dd-MMM-yyyy");

                String time = year + "-" + (month + 1) + "-" + dayOfMonth;
                Date date = null;
                try {
                    date = simpleDateFormat.parse(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String output = format2.format(date);
                // A tapped day replaces the day the calendar started on.
                selectedDate = output;
            }
        });
        // Blocks past days; subtracting 1 ms keeps the current moment itself selectable.
        calendarView.setMinDate(System.currentTimeMillis() - 1);
        // The day the calendar starts on, which fires no change, is the date until another is tapped.
        selectedDate = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(calendarView.getDate()));
        calSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whichever date selectedDate holds, then closes the dialog.
                sendApiCallReasonYes(enq_id, amount, selectedDate);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Scans running services and matches by fully qualified class name, returning true at the
     * first match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports tracking on ("1") or off ("0") without a loader. lat and lon carry fixed text and
     * updateTime the current local time.
     */
    private void updateLocationFlag(String status) {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("status", status);
            params.put("lat", " updating status");
            params.put("lon", " updating status");
            // Produces a timestamp formatted as yyyy-MM-dd HH:mm:ss.
            params.put("updateTime", currentDate());
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.LOCATION, ApiURLS.ApiId.LOCATION,
                    1, params, null, false);
        }
    }



    /**
     * Splits the comma-separated service list and returns true when any part is "15" and user_type
     * is "1". For example, "3,15" with user_type "1" gives true, while "3,150" gives false.
     */
    private boolean checkUsersUpdateLocation(String serviceId){
        String[] name = serviceId.split(",");
        boolean isLocationUpdatableService = false;
        if (name.length > 0) {
            for (String s : name) {
                if (s.equalsIgnoreCase("15"))
                {
                    if (SharedPrefUtils.getInstance(context).getString("user_type").equalsIgnoreCase("1")){
                        isLocationUpdatableService = true;
                    }
                }
            }
        }
        return isLocationUpdatableService;
    }

    /**
     * Fetches the dashboard. package_id is added only when a package has been chosen and stored as
     * package_selected_id.
     */
    private void getClientDetails(boolean showLoader) {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(currentActivity).getString("clientid"));
            params.put("service_id", SharedPrefUtils.getInstance(currentActivity).getString("service_selected"));
            params.put("session_id", SharedPrefUtils.getInstance(currentActivity).getString("session_id"));
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(currentActivity).getString("package_selected_id"))) {
                params.put("package_id", SharedPrefUtils.getInstance(currentActivity).getString("package_selected_id"));
            }
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.NEW_DASHBOARD, ApiURLS.ApiId.NEW_DASHBOARD, 1, params, null, showLoader);
        }
    }

    /**
     * Uses the default locale's digits and the device time zone.
     */
    private String currentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calobj = Calendar.getInstance();
        String date = dateFormat.format(calobj.getTime());
        return date;
    }

    /**
     * An empty array leaves the list as it was; setResponseData clears it for that case. Each item
     * needs name, moving_from, moving_to, lead_id, type, date and phone: getString throws for a
     * missing key, and that whole item is skipped.
     */
    private void setLeadsData(JSONArray data) {
        int length = data.length();
        if (length > 0) {
            if (newLeadsData != null)
                newLeadsData.clear();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jsonObject = data.getJSONObject(i);
                    LeadsData leadsData = new LeadsData();

                    if (CommonUtils.isValidString(jsonObject.getString("name")))
                        leadsData.setName(jsonObject.getString("name"));

                    if (CommonUtils.isValidString(jsonObject.getString("moving_from")))
                        leadsData.setShiftFrom(jsonObject.getString("moving_from"));

                    if (CommonUtils.isValidString(jsonObject.getString("moving_to")))
                        leadsData.setShiftTo(jsonObject.getString("moving_to"));

                    if (CommonUtils.isValidString(jsonObject.getString("lead_id")))
                        leadsData.setLeadId(jsonObject.getString("lead_id"));

                    if (CommonUtils.isValidString(jsonObject.getString("type")))
                        leadsData.setLeadType(jsonObject.getString("type").toLowerCase());

                    if (CommonUtils.isValidString(jsonObject.getString("date")))
                        leadsData.setLeadDate(CommonUtils.get_date(jsonObject.getString("date")));
                    else
                        leadsData.setLeadDate("Not Found");

                    if (CommonUtils.isValidString(jsonObject.getString("phone")))
                        leadsData.setCustomerNumber(jsonObject.getString("phone"));

                    if (jsonObject.has("msg_id")) {
                        if (CommonUtils.isValidString(jsonObject.getString("msg_id")))
                            leadsData.setLeadMsgId(jsonObject.getString("msg_id"));
                    }

                    // Stored only when lead_status is exactly "1"; any other value leaves the
                    // action unset.
                    if (CommonUtils.isValidString(jsonObject.optString("lead_status")) &&
                            CommonUtils.isStringSame(jsonObject.optString("lead_status"), "1"))
                        leadsData.setLeadsAction(jsonObject.optString("lead_status"));

                    if (jsonObject.has("lead_schedule_status")) {
                        if (CommonUtils.isValidString(jsonObject.getString("lead_schedule_status")))
                            leadsData.setScheduledStatus(jsonObject.getString("lead_schedule_status"));
                    }

                    if (jsonObject.has("lead_quote_status")) {
                        if (CommonUtils.isValidString(jsonObject.getString("lead_quote_status")))
                            leadsData.setQuotedStatus(jsonObject.getString("lead_quote_status"));
                    }

                    if (jsonObject.has("lead_call_status")) {
                        if (CommonUtils.isValidString(jsonObject.getString("lead_call_status")))
                            leadsData.setCalledStatus(jsonObject.getString("lead_call_status"));
                    }

                    // Numbers leads in descending order: with three items, index 0 gets "3", 1
                    // gets "2" and 2 gets "1".
                    leadsData.setLeadNo(i + 1 == length ? "1" : String.valueOf(length - i));
                    newLeadsData.add(leadsData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A new scroll runnable is built after each fill with leads, replacing the old one;
            // onResume and the runnable itself post it.
            leadsAdapter.notifyDataSetChanged();
            if (leadsAdapter.getItemCount() != 0) {
                scrollRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Logger.info("recyler_position start==", String.valueOf(recyclerPosition));
                        // Counts down and wraps. With three leads the scroll goes 0, then 2, 1, 0,
                        // 2 and so on, one step every 3 s.
                        if(recyclerPosition <0) {
                            recyclerPosition = leadsAdapter.getItemCount() - 1;
                        }
                        try {
                            recent_recyclerview.smoothScrollToPosition(recyclerPosition);
                            recyclerPosition--;
                            Logger.info("recyler_position new==", String.valueOf(recyclerPosition));
                            handler.postDelayed(scrollRunnable, 3000);
                        }catch(Exception e){
                            e.printStackTrace();
                            // If scrolling throws, the whole recent-leads section is hidden and
                            // the runnable is not posted again.
                            recents_leads_container.setVisibility(View.GONE);
                        }
                    }
                };
            }
        }
    }

    /**
     * Loads the stored picture file name from the server's client document folder. The
     * profile_user drawable shows while loading and on failure, and nothing is loaded when no
     * picture is stored.
     */
    private void SetuserImage() {
        String profile_pic = SharedPrefUtils.getInstance(context).getString("user_pic");
        if (CommonUtils.isValidString(profile_pic)) {
            Picasso.with(context)
                    .load("http://media.example/scripts/files/clients_docks/" + profile_pic)
                    .placeholder(R.drawable.profile_user)
                    .error(R.drawable.profile_user)
                    .into(userImage);
        }
    }

    @BindView(R.id.more_pac_text)
    TextView more_pac_text;

    /**
     * Fetches banner promotions without a loader; the reply goes to setPromotionData.
     */
    private void getPromotions() {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.PROMOTIONS, ApiURLS.ApiId.PROMOTIONS, 1,
                    params, null, false);
        }
    }

    /**
     * Routes each reply by ApiId. Every branch checks status and error code before using data, and
     * NEW_DASHBOARD and PACKAGE_TO_PAYMENT also treat a login status of 0 as an expired session.
     */
    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        if (apiId == ApiURLS.ApiId.NEW_DASHBOARD) {
            // Stops the spinner only when a pull started this fetch.
            if (refresing) {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                refresing = false;
            }
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int error_code = jsonParser.getError();
            int login_status = jsonParser.getLogin();
            // A login status of 0 means the session has ended: it logs out and skips the data.
            if (login_status == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
                return;
            }
            if (status == 1 && error_code == 0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    if (jsonObjectData != null)
                        setResponseData(jsonObjectData);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (apiId == ApiURLS.ApiId.LOGOUT) {
            // On success the server message is shown and the local logout runs; on failure only
            // the message is shown.
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int error_code = jsonParser.getError();
            String msg = jsonParser.getMessage();
            if (status == 1 && error_code == 0) {
                showToast(msg, false);
                doLogout();
            } else {
                showToast(msg, false);
            }
        } else if (apiId == ApiURLS.ApiId.PROMOTIONS) {
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int error_code = jsonParser.getError();
            if (status == 1 && error_code == 0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray != null)
                        setPromotionData(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (apiId == ApiURLS.ApiId.PACKAGE_TO_PAYMENT) {
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getStatus();
            int error_code = jsonParser.getError();
            int login_status = jsonParser.getLogin();
            if (login_status == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
                return;
            }
            // Passes the activity's bundle field to PaymentOptionsAvailable, then finishes the
            // dashboard.
            if (status == 1 && error_code == 0) {
                String msg = jsonParser.getMessage();
                startNewActivity(currentActivity, PaymentOptionsAvailable.class, bundle);
                showToast(msg, false);
                finish();
            } else {
                showToast(jsonParser.getMessage(), false);
            }
        } else if (apiId == ApiURLS.ApiId.FEEDBACK_POPUP) {
            JsonParser jsonParser = new JsonParser(response);
            // Feedback and call-reason replies are read with getSuccess and getObjectData rather
            // than getStatus and getObjectResponse.
            int status = jsonParser.getSuccess();
            int error_code = jsonParser.getError();
            if (status == 1 && error_code == 0) {
                try {
                    JSONObject jsonObject = jsonParser.getObjectData();
                    if (jsonObject.has("popup_status")) {
                        if (jsonObject.optInt("popup_status") == 1) {
                            String stage = jsonObject.optString("stage");
                            String percentage = jsonObject.optString("percentage");
                            String package_id = jsonObject.optString("package_id");
                            if (jsonObject.has("yes_popup_data") && jsonObject.has("no_popup_data")) {
                                JSONArray yes_data = jsonObject.optJSONArray("yes_popup_data");
                                JSONArray no_data = jsonObject.optJSONArray("no_popup_data");
                                if (yes_data != null && yes_data.length() > 0)
                                    SetYesfeedback_data(yes_data);
                                if (no_data != null && no_data.length() > 0)
                                    SetNofeedback_data(no_data);

                                // The dialog needs options on both sides plus non-empty stage,
                                // package_id and percentage; otherwise the lists fill silently.
                                if (yes_data.length() > 0 && no_data.length() > 0) {
                                    if (CommonUtils.isValidString(stage) && CommonUtils.isValidString(package_id) && CommonUtils.isValidString(percentage))
                                        AskFeedback(SharedPrefUtils.getInstance(context).getString("username"), stage, package_id, percentage);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (apiId == ApiURLS.ApiId.CALL_LOGS_REASON) {
            JsonParser jsonParser = new JsonParser(response);
            int status = jsonParser.getSuccess();
            int error_code = jsonParser.getError();
            if (status == 1 && error_code == 0) {
                JSONObject jsonObject = jsonParser.getObjectData();
                Logger.debug(TAG, jsonObject.toString());
                // Each list is refilled only when its key is present with at least one entry, so
                // an empty array keeps the previous reasons.
                if (jsonObject.has("yes_reason") ) {
                    JSONArray yes_data = jsonObject.optJSONArray("yes_reason");
                    if (yes_data.length() > 0)
                        SetYesCall_data(yes_data);
                }

                if (jsonObject.has("no_reason") ) {
                    JSONArray no_data = jsonObject.optJSONArray("no_reason");
                    if (no_data.length() > 0)
                        SetNoCall_data(no_data);
                }
            }
        }
    }

    /**
     * Sets the package texts and picks the status card. Keys read with getString are required, and
     * a missing one throws JSONException, which stops processing at that point.
     */
    private void processPackageDataForActions(JSONObject jsonObject) {
        try {
            // Keeps pkg_id in preferences in step with the server: a valid id is stored and an
            // empty one removes the key.
            String package_id = jsonObject.getString("package_id");
            if (CommonUtils.isValidString(package_id))
                SharedPrefUtils.getInstance(context).putString("pkg_id", package_id);
            else
                SharedPrefUtils.getInstance(context).removeString("pkg_id");
            Logger.info(TAG, "--SharedPrefUtils.getInstance(context).removeString(SharedPrefUtils.PKG_ID)" +
                    SharedPrefUtils.getInstance(context).getString("pkg_id"));
            String package_duration = jsonObject.getString("package_duration");
            String total_leads = jsonObject.getString("package_lead_count");
            plan_id = jsonObject.getString("plan_id");
            String package_expire_date = jsonObject.optString("package_expire_date");
            String got_leads = jsonObject.getString("lead_send");
            try {
                // due_lead is optional; its absence is swallowed and the previous value kept.
                if (CommonUtils.isValidString(jsonObject.getString("due_lead")))
                    due_lead = jsonObject.getString("due_lead");
            } catch (JSONException e) {
            }


            String balance_amount = jsonObject.getString("balance_amount");
            if (CommonUtils.isValidString(balance_amount))
                balance_amt = balance_amount;
            String task_due_date = jsonObject.optString("task_due_date");
            String due_pay_status = jsonObject.getString("due_pay_status");
            String cp_status = jsonObject.getString("cp_status");
            String executive_status = jsonObject.getString("sales_status");
            String admin_status = jsonObject.getString("admin_status");
            String _executived_id=jsonObject.getString("enable_disable_by");
            String _finance_status=jsonObject.getString("finance_status");
            String _float_send_lead=jsonObject.optString("float_lead_send");
            // Shows the package's total, for example "40 Total Leads".
            total_plan_leads.setText(String.format("%s Total Leads", total_leads));

            if (CommonUtils.isValidString(total_leads) && CommonUtils.isValidString(got_leads)) {
                try {
                    // Remaining leads show only for package_type "1" on a monthly plan; any
                    // failure shows "N/A".
                    if (CommonUtils.isValidString(package_type) && CommonUtils.isStringSame("1", package_type)) {
                        if (CommonUtils.isValidString(package_duration) && CommonUtils.isStringSame("monthly", package_duration)) {
                            remaining_plan_leads.setText(MessageFormat.format("{0} Leads Remaining", GetRemainingLeads(total_leads, got_leads,_float_send_lead)));
                        } else {
                            remaining_plan_leads.setVisibility(View.GONE);
                        }
                    } else {
                        remaining_plan_leads.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    remaining_plan_leads.setText("N/A");
                }
            }

            if (jsonObject.has("package_name") &&
                    CommonUtils.isValidString(jsonObject.optString("package_name")))
                lead_plan_name.setText(jsonObject.optString("package_name"));
            // lead_send fills both the plan card counter and the received-leads tile.
            got_leads_count.setText(got_leads);
           received_leads_count.setText(got_leads);

            // When admin, sales and finance statuses are all "1", cp_status "0" means the package
            // is not running and the branches below choose the reason. Otherwise the first failing
            // status, in the order admin, cp, due payment, chooses the card.
            if(admin_status.equals("1") && executive_status.equals("1") && _finance_status.equals("1")){
                if(cp_status.equals("0")){
                    // For unlimited plans, a non-empty expiry date chooses between renew (already
                    // expired) and stopped (by executive when enable_disable_by is set). The due
                    // check after it can then replace that card.
                    if (package_duration.equalsIgnoreCase("unlimited")) {
                        if (CommonUtils.isValidString(package_expire_date)) {
                            if (GetRemainingTime(package_expire_date)<0) {
                                text_bonus_leads.setVisibility(View.VISIBLE);
                                text_bonus_leads.setText("Renew from App to Get Bonus Leads");
                                updatePackageStatus("1", "Renew Package", "Package is expired, please renew");
                            } else if(CommonUtils.isValidString(_executived_id)){
                                updatePackageStatus("5", "Package Stopped", "Package is Stopped by executive");
                            } else {
                                updatePackageStatus("5", "Package Stopped", "Package is Stopped");
                            }
                        }

                        // An unpaid due past its date stops the package only once lead_send equals
                        // due_lead.
                        if (CommonUtils.isValidString(task_due_date) && due_pay_status.equals("0") &&
                                GetRemainingTime(task_due_date)<0)
                        {
                            if(got_leads.equals(due_lead)){
                                updatePackageStatus("2", "Package Stopped", "Please clear you due amount");
                                hasDueBalance = true;
                            }
                        }
                    }else if (due_pay_status.equals("0") && GetRemainingTime(task_due_date)<0 && got_leads.equals(due_lead)){
                        // For limited plans the order is due block first, then renew when every
                        // lead is used, then stopped.
                        updatePackageStatus("2", "Package Stopped", "Please clear you due amount");
                        hasDueBalance = true;
                    }else if(CommonUtils.isStringSame(got_leads,total_leads)){
                        text_bonus_leads.setVisibility(View.VISIBLE);
                        text_bonus_leads.setText("Renew from App to Get Bonus Leads");
                        updatePackageStatus("1", "Renew Package", "Package is expired, please renew");
                    }else if(CommonUtils.isValidString(_executived_id)){
                        updatePackageStatus("5", "Package Stopped", "Package is Stopped by executive");
                    }else {
                        updatePackageStatus("5", "Package Stopped", "Package is Stopped");
                    }
                }else{
                    // With cp_status not "0" the package is running: a past-due block is checked
                    // first, then the expiry reminder.
                    if (CommonUtils.isValidString(task_due_date) && due_pay_status.equals("0") &&
                            GetRemainingTime(task_due_date)<0)
                    {
                        if(got_leads.equals(due_lead)){
                            updatePackageStatus("2", "Package Stopped", "Please clear you due amount");
                            hasDueBalance = true;
                        }
                    }
                    // The reminder fires within three leads of the total. For example, total 50
                    // with 47 sent gives 50 >= 50, so the reminder shows.
                    if(due_pay_status.equals("1")&&Integer.parseInt(got_leads)+3>=Integer.parseInt(total_leads)){
                        updatePackageStatus("4", "Package Reminder", "Your Package is going to expire soon");
                    }
                }
            }else{
                // Admin "0" means inactive, cp "0" stopped, due "0" unpaid; anything else shows
                // Activation pending.
                if(admin_status.equalsIgnoreCase("0")){
                    updatePackageStatus("0", "Package Inactive", "Package will be activated soon");
                }else if(cp_status.equals("0")) {
                    updatePackageStatus("5", "Package Stopped", "Package is stopped");
                }else if(due_pay_status.equalsIgnoreCase("0")) {
                    updatePackageStatus("2", "Package Stopped", "Please clear you due amount");
                    hasDueBalance = true;
                }else{
                    updatePackageStatus("3", "No Package Active", "Activation pending");
                }
            }

            // Runs after the status card has been chosen, so a monthly plan with every lead sent
            // switches to the renew card. For example, 30 total and 30 sent gives 0 left.
            if (CommonUtils.isStringSame("monthly", package_duration)) {
                try {
                    int left_leads = Integer.parseInt(total_leads) - Integer.parseInt(got_leads);
                    if(left_leads <= 0) {
                        //All leads used,so can show package expired here only
                        text_bonus_leads.setVisibility(View.VISIBLE);
                        text_bonus_leads.setText("Renew from App to Get Bonus Leads");
                        updatePackageStatus("1", "Renew Package", "Package is expired, please renew");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (CommonUtils.isStringSame("unlimited", package_duration) ||
                    CommonUtils.isStringSame(SharedPrefUtils.getInstance(currentActivity).getString("service_selected"),
                    "15")) {
               // Unlimited plans and service "15" drop the Return Lead tile from the feature grid
               // before the renew check.
               for (int i = 0; i < leadsFeatureData2.size(); i++) {
                    if (leadsFeatureData2.get(i).getFeatureType() == RETURN_ENQ) {
                        leadsFeatureData2.remove(i);
                    }
                }
                leadsAdapter2.notifyDataSetChanged();
                // An unlimited plan shows renew only when it is both expired and fully used.
                if (CommonUtils.isValidString(package_expire_date)) {
                    if (GetRemainingTime(package_expire_date) < 0) {
                        int left_leads = Integer.parseInt(total_leads) - Integer.parseInt(got_leads);
                        if(left_leads <= 0) {
                            //All leads used,so can show package expired here only
                            text_bonus_leads.setVisibility(View.VISIBLE);
                            text_bonus_leads.setText("Renew from App to Get Bonus Leads");
                            updatePackageStatus("1", "Renew Package", "Package is expired, please renew");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //FOR MONTHLY CHECK
    private String GetRemainingLeads(String total_leads, String got_leads,String _float_send_lead) throws Exception {
        // Parses both counts and subtracts, so total "40" and sent "12" give "28". Non-numeric
        // text throws NumberFormatException, which the caller turns into "N/A".
        return String.valueOf(Integer.parseInt(total_leads) - Integer.parseInt(got_leads));
    }

    private String GetRemainingLeads(String total_leads, String got_leads) throws Exception {
        return String.valueOf(Integer.parseInt(total_leads) - Integer.parseInt(got_leads));
    }

    /**
     * Returns 2 for "0", for text with fewer than three dash-separated parts, and when parsing
     * fails. Otherwise it returns the day difference between two Date values built from the parts
     * and from today's fields, cut to an int by the division. Callers treat a result below 0 as
     * past due.
     */
    private int GetRemainingTime(String task_due_ate){
        if(task_due_ate.equals("0"))
            return 2;

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        long diff = 0;
        int days = 2;
        try {
            // Expects day-month-year order separated by dashes; the second part is made 0-based to
            // match Calendar months.
            String date[] = task_due_ate.split("-");
            if(date.length > 2){
                int static_year = Integer.parseInt(date[2]);
                int static_month = Integer.parseInt(date[1]);
                static_month -= 1;
                int static_day = Integer.parseInt(date[0]);
                Date presentDate = new Date(year, month, day);
                Date due_date = new Date(static_day, static_month, static_year);
                diff = due_date.getTime() - presentDate.getTime();
                days = (int) (diff/(1000*60*60*24));
                Logger.info(TAG, "unlimited diffInDays::" + days);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * Shows the package card for a given type and sets the button's text, visibility and action
     * flag. It is wrapped in runOnUiThread because it changes views.
     */
    private void updatePackageStatus(final String type, final String status, final String heading) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG,"---------updatePackageStatus-----------");
                // Clears all three flags before the switch, so each call leaves at most the one
                // its type sets.
                canBuyPackage = hasDueBalance = showPlansEnabled = false;
                // First display also hides the all-plans button; only type "1" shows it again.
                if (package_expired__card.getVisibility() == View.GONE) {
                    package_expired__card.setVisibility(View.VISIBLE);
                    button_all_plan.setVisibility(View.GONE);
                }
                switch (type) {
                    case "0":
                        heading_package_action.setText(status);
                        sub_heading_package_action.setText(heading);
                        button_previous_plan.setText(currentActivity.getResources().getString(R.string.show_plans));
                        text_package_action.setVisibility(View.GONE);
                        HandleButtonVisibility(button_previous_plan, false);
                        break;
                    case "1":
                        heading_package_action.setText(status);
                        sub_heading_package_action.setText(heading);
                        button_previous_plan.setText(currentActivity.getResources().getString(R.string.buy_same_package));
                        HandleButtonVisibility(button_previous_plan, true);
                        canBuyPackage = true;
                        button_all_plan.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        Logger.info(TAG,"--case 2--");
                        heading_package_action.setText(status);
                        sub_heading_package_action.setText(heading);
                        button_previous_plan.setText(UserDashboardLatestActivity.this.currentActivity.getResources().getString(R.string.clear_due));
                        HandleButtonVisibility(button_previous_plan, true);
                        // With a stored balance of "1500" the card reads "Your due amount is Rs.
                        // 1500" and paying is enabled. With no balance the button shows but does
                        // nothing.
                        if (CommonUtils.isValidString(balance_amt)) {
                            text_package_action.setVisibility(View.VISIBLE);
                            text_package_action.setText(String.format("Your due amount is Rs. %s", balance_amt));
                            hasDueBalance = true;
                        }
                        break;
                    case "3":
                        heading_package_action.setText(status);
                        sub_heading_package_action.setText(heading);
                        button_previous_plan.setText(UserDashboardLatestActivity.this.currentActivity.getResources().getString(R.string.show_plans));
                        HandleButtonVisibility(button_previous_plan, true);
                        showPlansEnabled = true;
                        break;
                    case "4":
                        heading_package_action.setText(status);
                        sub_heading_package_action.setText(heading);
                        HandleButtonVisibility(button_previous_plan, false);
                        break;
                    case "5":
                        heading_package_action.setText(status);
                        sub_heading_package_action.setText(heading);
                        HandleButtonVisibility(button_previous_plan, false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Showing only changes a GONE view, so an INVISIBLE one stays invisible; hiding sets GONE in
     * every case.
     */
    private void HandleButtonVisibility(View v, final boolean showButton) {
        if (showButton) {
            if (v.getVisibility() == View.GONE)
                v.setVisibility(View.VISIBLE);
        } else
            v.setVisibility(View.GONE);
    }

    /**
     * Writes the business name to the dashboard and, once the drawer exists, to its header,
     * falling back to "Name unavailable".
     */
    private void Set_Client_Data(JSONObject jsonObject) {
        String businessName = jsonObject.optString("bussiness_name");
        if (CommonUtils.isValidString(businessName)) {
            business_name.setText(businessName);
            if (navigationView != null) {
                TextView name = (TextView) navigationView.getHeaderView(0).findViewById(R.id.user_name);
                name.setText(businessName);
            }
        } else {
            business_name.setText("Name unavailable");
            if (navigationView != null) {
                TextView name = (TextView) navigationView.getHeaderView(0).findViewById(R.id.user_name);
                name.setText("Name unavailable");
            }
        }
    }

    /**
     * Each promotion needs url, image_url and cat_id keys, or getString throws and that item is
     * skipped. Only items with an image URL become a banner and a promotionData entry.
     */
    private void setPromotionData(JSONArray data) {
        if (data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                PromotionModel promotionModel = new PromotionModel();
                try {
                    String url = data.getJSONObject(i).getString("url");
                    String image_url = data.getJSONObject(i).getString("image_url");
                    String cat_id = data.getJSONObject(i).getString("cat_id");
                    if (CommonUtils.isValidString(url))
                        promotionModel.setUrl(url);
                    if (CommonUtils.isValidString(cat_id))
                        promotionModel.setCatId(cat_id);
                    else
                        promotionModel.setCatId("0");
                    if (CommonUtils.isValidString(image_url)) {
                        promotionModel.setImageUrl(url);
                        banners.add(new RemoteBanner(image_url));
                        // Only items with a banner go into promotionData, so a banner's position
                        // is its item's index.
                        promotionData.add(promotionModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The slider is shown when at least one banner exists and hidden otherwise. An empty
            // reply array changes neither.
            if (banners.size() > 0) {
                bannerSlider.setBanners(banners);
                if (bannerSlider.getVisibility() == View.GONE) {
                    bannerSlider.setVisibility(View.VISIBLE);
                }
            } else {
                if (bannerSlider.getVisibility() == View.VISIBLE) {
                    bannerSlider.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reuses the ic_badge layer when it is already a BadgeDrawable, otherwise installs a new one,
     * then sets the count.
     */
    public static class Utils2 {
        public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
            Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
            if (reuse != null && reuse instanceof BadgeDrawable) {
                badgeDrawable = (BadgeDrawable) reuse;
            } else {
                badgeDrawable = new BadgeDrawable(context);
            }
            badgeDrawable.setCount(count);
            // mutate gives this icon its own drawable state, so changing its badge does not alter
            // other drawables built from the same resource.
            icon.mutate();
            icon.setDrawableByLayerId(R.id.ic_badge, badgeDrawable);
        }
    }

    /**
     * Thread.run() runs this body synchronously on the caller's thread; exceptions inside it are
     * caught and printed.
     */
    private void setResponseData(JSONObject jsonObjectData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // package_type must be set before package_data is processed, because
                    // processPackageDataForActions reads it.
                    if (jsonObjectData.has("package_type") &&
                            CommonUtils.isValidString(jsonObjectData.optString("package_type")))
                        package_type = jsonObjectData.optString("package_type");

                    JSONObject package_data = jsonObjectData.optJSONObject("package_data");
                    if (package_data != null) {
                        processPackageDataForActions(package_data);
                    } else {
                        // Without package_data the stored pkg_id is removed and a dialog offers
                        // Select Service or Close App.
                        SharedPrefUtils.getInstance(context).removeString("pkg_id");
                        final SweetAlertDialog pDialog = new SweetAlertDialog(currentActivity, SweetAlertDialog.ERROR_TYPE);
                        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        pDialog.setTitleText("No Details Found");
                        pDialog.setContentText("It seems You are not registered with us in this category. \n Kindly select a different service");
                        pDialog.setConfirmText("Select Service");
                        pDialog.setCancelButton("Close App", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                pDialog.cancel();
                                currentActivity.finish();
                            }
                        });
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Logger.info("-setConfirmClickListener---", "setConfirmClickListenersetConfirmClickListener");
                                pDialog.cancel();
                                startNewActivity(currentActivity, SelectService.class);
                            }
                        });
                        pDialog.show();
                    }

                    // A missing or empty newlead_count shows "0".
                    if (jsonObjectData.has("newlead_count")) {
                        if (CommonUtils.isValidString(jsonObjectData.optString("newlead_count")))
                            new_leads_count.setText(jsonObjectData.optString("newlead_count"));
                        else
                            new_leads_count.setText("0");
                    }else {
                        new_leads_count.setText("0");
                    }

                    JSONObject client_data = jsonObjectData.optJSONObject("client_data");
                    if (client_data != null)
                        Set_Client_Data(client_data);
                    // A kyc_status of "0" raises the KYC dialog, at most once per instance.
                    String kyc_status = jsonObjectData.optString("kyc_status");
                    if (kyc_status != null) {
                        if (CommonUtils.isStringSame(kyc_status, "0"))
                            ShowKYC();
                    }
                    JSONArray jsonArray = jsonObjectData.optJSONArray("lead_data");
                    // An empty or missing lead_data shows the empty message and clears the
                    // carousel.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        if (no_leads_available.getVisibility() == View.VISIBLE)
                            no_leads_available.setVisibility(View.GONE);
                        setLeadsData(jsonArray);
                    } else {
                        no_leads_available.setText("No Recent Leads Found!!");
                        no_leads_available.setVisibility(View.VISIBLE);
                        if (newLeadsData != null) {
                            newLeadsData.clear();
                            leadsAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).run();
    }

    /**
     * For every request this only stops a pull-to-refresh spinner; failed replies are otherwise
     * ignored here.
     */
    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String error_type, int errorCode) {
        if (refresing) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            refresing = false;
        }
    }

    /**
     * Closes an open drawer first; otherwise a second press within TIME_DELAY exits.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        // If the last press was at t and this one at t+1500, then t+2000 > t+1500 and the whole
        // task is finished. At t+2500 only the toast shows.
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
            finishAffinity();
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        // Recorded after both branches, so every press restarts the window.
        back_pressed = System.currentTimeMillis();
    }

    /**
     * Shows the KYC dialog once per activity instance; its OK button opens the profile screen.
     */
    private void ShowKYC() {
        if (firstTimeKYC) {
            final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
            pDialog.setTitleText("KYC Pending");
            pDialog.setCustomImage(context.getResources().getDrawable(R.drawable.kyc));
            pDialog.setContentText("Your documents are not yet verified from admin.");
            pDialog.setConfirmButton("OK", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    pDialog.cancel();
                    startNewActivity(currentActivity, UserProfileActivity.class);
                }
            });
            pDialog.show();
        }
        firstTimeKYC = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops the location service only when the toggle is off.
        if (!locationToggle.isChecked()) {
            currentActivity.stopService(intentLocationService);
        }
    }
}
