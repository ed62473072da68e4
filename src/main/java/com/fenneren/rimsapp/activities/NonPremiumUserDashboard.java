/*
 * Runs the dashboard screen for a user without a premium plan. It shows a fixed list of feature
 * tiles, a slider of promotion banners, client and lead counts, and an expandable navigation
 * drawer. onCreate builds the tiles and the drawer, then sends two requests, one for dashboard
 * counts and one for promotions. Their replies come back through onSuccessResponse, which branches
 * on the ApiId given with each request. Clicks on tiles, drawer entries, the header button and
 * banners each record an analytics action and mostly open another screen. Logout either calls the
 * logout API first or clears the session locally.
 */
package com.fenneren.rimsapp.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.ExpandListAdapterDrawer;
import com.fenneren.rimsapp.adapters.LatestDashboardAdapter2;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.DashboardFeaturesData;
import com.fenneren.rimsapp.model.DrawerDataModel;
import com.fenneren.rimsapp.model.PromotionModel;
import com.fenneren.rimsapp.payment.MakeOtherPayment;
import com.fenneren.rimsapp.payment.PaymentHistoryActivity;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;
import com.squareup.picasso.Picasso;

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

public class NonPremiumUserDashboard extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {

    @BindView(R.id.button_previous_plan)
    Button button_previous_plan;

    @BindView(R.id.bannerSlider)
    BannerSlider bannerSlider;


    @BindView(R.id.recent_leads_count)
    TextView recent_leads_count;


    @BindView(R.id.clients_count)
    TextView clients_count;


    @BindView(R.id.lead_one_details)
    LinearLayout lead_one_details;


    @BindView(R.id.leads_one)
    TextView leads_one;

    @BindView(R.id.leads_one_rate)
    TextView leads_one_rate;

    @BindView(R.id.lead_two_details)
    LinearLayout lead_two_details;


    @BindView(R.id.leads_two)
    TextView leads_two;

    @BindView(R.id.reload)
    Button reload;


    @BindView(R.id.leads_two_rate)
    TextView leads_two_rate;

    @BindView(R.id.lead_three_details)
    LinearLayout lead_three_details;


    @BindView(R.id.lead_three)
    TextView lead_three;


    @BindView(R.id.leads_three_rate)
    TextView leads_three_rate;


    @BindView(R.id.recent_recyclerview)
    RecyclerView recent_recyclerview;


    @BindView(R.id.total_plan_leads)
    TextView total_plan_leads;


    @BindView(R.id.plan_name)
    TextView plan_name;


    @BindView(R.id.more_pac_text)
    TextView more_pac_text;

    @BindView(R.id.package_expired__card)
    CardView package_expired__card;


    @BindView(R.id.upgrade_message)
    TextView upgrade_message;

    @BindView(R.id.Leads_data_card)
    CardView Leads_data_card;


    @BindView(R.id.show_alert_meassage)
    LinearLayout show_alert_meassage;


    @BindView(R.id.alert_message)
    TextView alert_message;

    @BindView(R.id.recents_leads_container)
    RelativeLayout recents_leads_container;

    @BindView(R.id.about_to_expire)
    RelativeLayout about_to_expire;


    @BindView(R.id.rl_received_leads)
    RelativeLayout rl_received_leads;
    @BindView(R.id.rl_clients_number)
    RelativeLayout rl_clients_number;
    @BindView(R.id.view_all_leads)
    RelativeLayout view_all_leads;


    /**
     * Backing list for the feature tiles, created in init and filled in initData. The adapter
     * holds this same list, so adding entries and then calling notifyDataSetChanged is enough to
     * show them. An entry's position selects its branch in onItemClickCallback.
     */
    private List<DashboardFeaturesData> leadsFeatureData2;
    private LatestDashboardAdapter2 leadsAdapter2;
    @BindView(R.id.recycler_action_listing)
    RecyclerView recycler_action_listing;

    // Navigation Drawer
    private DrawerLayout mDrawerLayout;
    private ExpandableListView expListView;
    /**
     * Maps each drawer group model to its child list. enableExpandableList creates it, and
     * PreparedDrawerDataTest fills it with the same group instances it adds to the group list, so
     * the adapter's lookups find those keys.
     */
    private HashMap<DrawerDataModel, List<DrawerDataModel>> listDataChild;
    private NavigationView navigationView;
    Button profileButton;
    ImageView userImage;
    /**
     * Resolved at run time from the concrete class, so every analytics "action" value starts with
     * that class's simple name.
     */
    private final String TAG = getClass().getSimpleName();

    private AppAnalyzer appAnalyzer;
    /**
     * Parallel to banners: entry i holds the click data for the banner at slider position i. Both
     * lists only grow in setPromotionData.
     */
    private List<PromotionModel> promotionData;
    /**
     * RemoteBanner entries handed whole to the slider; see setPromotionData for how they stay
     * aligned with promotionData.
     */
    private List<Banner> banners;

    /**
     * The order matters here. init must run before initData, because initData adds to
     * leadsFeatureData2 and notifies leadsAdapter2, and both are created in init. init also
     * creates appAnalyzer, which the calls at the end of this method use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latest_dashboard_non_premium_navigation);
        ButterKnife.bind(this);

        startMyActivtiy();
        init();
        initData();
        // A failure inside initDrawer is only printed, and the screen still loads. In that case
        // navigationView may stay null, which setDashboardData checks before it writes the header
        // name.
        try {
            initDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both requests go out at once. Each reply arrives separately in onSuccessResponse, so
        // neither handler may depend on the other having run.
        getNPData();
        getPromotions();


        appAnalyzer.saveAction("Non premium dashboard");
        Map<String, String> map = new HashMap<>();
        map.put("action", TAG + ":: NON P DASHBOARD");
        appAnalyzer.saveAnalytics(map);
    }

    /**
     * Reloads the header picture whenever the screen comes back to the front, so a picture path
     * changed on another screen shows up here. At start this repeats the load already done by
     * initDrawer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SetuserImage();
    }

    /**
     * Registers this activity as the listener for the two count tiles and the plans button. Their
     * clicks then arrive in onClick, where they are told apart by view id.
     */
    @Override
    protected void setClickListeners() {

        rl_received_leads.setOnClickListener(this);
        rl_clients_number.setOnClickListener(this);
        button_previous_plan.setOnClickListener(this);

        // The position is an index into promotionData; this works because setPromotionData adds
        // a model only with its banner, for entries with an image.
        bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
            // Each banner click is logged with its slider position, for example "Banner click 2",
            // before it is acted on.
            @Override
            public void onClick(int position) {
                appAnalyzer.saveAction("Banner click " + position);
                Map<String, String> map = new HashMap<>();
                map.put("action", TAG + ":: NON P BANNER CLICK " + position);
                appAnalyzer.saveAnalytics(map);
                if (CommonUtils.isValidString(promotionData.get(position).getImageUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", promotionData.get(position).getUrl());
                    // A catId of "0" is what setPromotionData stores when the server gives no
                    // usable cat_id. Such banners are logged but open nothing.
                    if(!CommonUtils.isStringSame("0",promotionData.get(position).getCatId())) {
                        startNewActivity(currentActivity, WebviewActivity.class, bundle);
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
    }

    /**
     * Other code in this class uses context for preferences, resources and requests, and uses
     * currentActivity as the source when starting screens. Both point to this activity.
     */
    @Override
    protected void initContext() {
        context = this;
        currentActivity = this;
    }

    /**
     * initDrawer passes this toolbar to ActionBarDrawerToggle, so the drawer's menu button appears
     * in it.
     */
    @Override
    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("FreightBoard");
    }

    /**
     * Wires the drawer toggle, the navigation header (profile button and picture) and the
     * expandable menu list. It throws if a view is missing, and onCreate catches that.
     */
    private void initDrawer() throws Exception {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // ActionBarDrawerToggle ties together the proper interactions
        // between the sliding drawer and the action bar app icon
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                toolbar,
                R.string.navigation_drawer_open,  /* "open drawer" description */
                R.string.navigation_drawer_close  /* "close drawer" description */
        );
        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Makes the toolbar's drawer indicator match whether the drawer is open right now. Without
        // it the icon can show the wrong state until the first open or close.
        mDrawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Header view 0 is the single header inflated into the NavigationView. The profile button
        // and the user picture are both looked up inside it, not in the activity layout.
        profileButton = (Button) navigationView.getHeaderView(0).findViewById(R.id.profile_button);
        userImage = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.user_image);

        if (profileButton != null) {
            profileButton.setOnClickListener(this);
        }

        SetuserImage();

        enableExpandableList();
    }

    /**
     * Fills the caller's group list and child map with the drawer's seven entries, whose icons
     * come from the image base URL. A group's index in this list is the groupPosition that
     * CallDrawerAction switches on, so reordering these lines changes which action each entry
     * runs.
     */
    private void PreparedDrawerDataTest(List<DrawerDataModel> groupData, HashMap<DrawerDataModel, List<DrawerDataModel>> childData) {
        // Adding group data
        final String ATTACHED_DOC_URL = ApiURLS.BASE_URL_IMAGE;

        groupData.add(new DrawerDataModel(1, ATTACHED_DOC_URL + "payment-history.png", "Packages And Payments"));
        groupData.add(new DrawerDataModel(2, ATTACHED_DOC_URL + "payment-app.png", "Make Other Payment"));
        groupData.add(new DrawerDataModel(3, ATTACHED_DOC_URL + "help-support.png", "Help And Support"));
        groupData.add(new DrawerDataModel(4, ATTACHED_DOC_URL + "refer-frnd-2.png", "Refer A Friend"));
        groupData.add(new DrawerDataModel(5, ATTACHED_DOC_URL + "notifications-1.png", "Notifications"));
        groupData.add(new DrawerDataModel(6, ATTACHED_DOC_URL + "rate-3.png", "Rate Us"));
        groupData.add(new DrawerDataModel(7, ATTACHED_DOC_URL + "logout.png", "Logout"));


        List<DrawerDataModel> child1 = new ArrayList<>();
        child1.add(new DrawerDataModel(1, ATTACHED_DOC_URL + "package-history-1.png", "Package History"));
        child1.add(new DrawerDataModel(2, ATTACHED_DOC_URL + "payment-history.png", "Payment History"));


        // One empty list instance is shared as the child list of groups 1 to 6. Adding to it would
        // give all six groups the same children at once.
        List<DrawerDataModel> child2 = new ArrayList<>();

        childData.put(groupData.get(0), child1);
        childData.put(groupData.get(1), child2);
        childData.put(groupData.get(2), child2);
        childData.put(groupData.get(3), child2);
        childData.put(groupData.get(4), child2);
        childData.put(groupData.get(5), child2);
        childData.put(groupData.get(6), child2);

        if (leadsAdapter2 != null) {
            leadsAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Creates the drawer's expandable list, fills it, and installs the click handlers. Group 0
     * expands to show two children. Groups 1 to 6 act as soon as they are tapped.
     */
    private void enableExpandableList() {

        ArrayList<DrawerDataModel> menuList = new ArrayList<>();
        listDataChild = new HashMap<DrawerDataModel, List<DrawerDataModel>>();
        expListView = (ExpandableListView) findViewById(R.id.left_drawer);

        PreparedDrawerDataTest(menuList, listDataChild);


        ExpandListAdapterDrawer listAdapter = new ExpandListAdapterDrawer(this, menuList, listDataChild);
        expListView.setAdapter(listAdapter);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Logs the tapped position. For groups 1 to 6 it collapses the group, schedules the
            // drawer to close and runs the action. For group 0 the click is left to the default
            // expand or collapse.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        final int groupPosition, long id) {

                Logger.info("--groupPosition--", String.valueOf(groupPosition));

                // groups without children act directly
                if(groupPosition==1||groupPosition==2||groupPosition==3||groupPosition==4||groupPosition==5||groupPosition==6) {

                    // The collapse keeps a group with an empty child list from staying marked as
                    // expanded after it has been used as a plain button.
                    expListView.collapseGroup(groupPosition);

                    // The drawer starts closing after 100 ms. Each action in CallDrawerAction
                    // waits 200 ms, so the drawer is already closing when the next screen starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                                mDrawerLayout.closeDrawer(Gravity.START);
                            }
                        }


                    }, 100L);

                    CallDrawerAction(groupPosition, 0);
                }

                // Returning false lets ExpandableListView run its own group handling. This is how
                // group 0 expands.
                return false;
            }
        });


        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()

        {
            // Only group 0 has children, so childPosition 0 or 1 picks Package History or Payment
            // History. The group is collapsed first so that the menu reopens folded.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        final int groupPosition, final int childPosition, long id) {

                parent.collapseGroup(groupPosition);

                CallDrawerAction(groupPosition, childPosition);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                            mDrawerLayout.closeDrawer(Gravity.START);
                        }
                    }
                }, 100L);
                return false;
            }
        });
    }

    /**
     * The adapter gets this activity as its click callback, so taps on a tile arrive in
     * onItemClickCallback with the tile's position.
     */
    private void init() {
        appAnalyzer = new AppAnalyzer(context);
        recycler_action_listing.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        leadsFeatureData2 = new ArrayList<>();
        leadsAdapter2 = new LatestDashboardAdapter2(leadsFeatureData2, context, this);
        recycler_action_listing.setAdapter(leadsAdapter2);
    }

    /**
     * Runs the drawer action for a group, and for group 0 also a child. Every branch posts its
     * work 200 ms later so the drawer can start closing. Cases 0 to 3 need a network and otherwise
     * show the no-internet toast. Notifications and Rate Us start without a check. Logout leaves
     * the network check to performLogout.
     */
    private void CallDrawerAction(int mGroupPosition, int childPosition) {
        switch (mGroupPosition) {
            case 0://Packages And Payments
                if (childPosition == 0) {//Package History
                    // The two child checks are separate if statements. Only childPosition 0 or 1
                    // starts anything, and any other value does nothing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (CommonUtils.isNetworkAvailable(context)) {
                                Map<String, String> map = new HashMap<>();
                                map.put("action", TAG + ":: PACKAGE HISTORY SCREEN");
                                appAnalyzer.saveAnalytics(map);
                                startNewActivity(currentActivity, PackageRenewableActivity.class);
                            } else
                                showToast(context.getResources().getString(R.string.no_internet), false);
                        }
                    }, 200);
                }
                if (childPosition == 1) {//Payment History
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (CommonUtils.isNetworkAvailable(context)) {
                                Map<String, String> map = new HashMap<>();
                                map.put("action", TAG + ":: PAYMENT HISTORY SCREEN");
                                appAnalyzer.saveAnalytics(map);
                                startNewActivity(currentActivity, PaymentHistoryActivity.class);
                            } else
                                showToast(context.getResources().getString(R.string.no_internet), false);
                        }
                    }, 200);
                }

                break;


            case 1://Make other payment
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isNetworkAvailable(context)) {
                            // The bundle passes no extras; it is created empty and handed on as it
                            // is.
                            Bundle bundle = new Bundle();

                            Map<String, String> map = new HashMap<>();
                            map.put("action", TAG + ":: OTHER PAYMENT");
                            appAnalyzer.saveAnalytics(map);
                            startNewActivity(currentActivity, MakeOtherPayment.class, bundle);
                        } else
                            showToast(context.getResources().getString(R.string.no_internet), false);
                    }
                }, 200);

                break;
            case 2://Help And Support
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isNetworkAvailable(context)) {
                            Map<String, String> map = new HashMap<>();
                            map.put("action", TAG + ":: HelpCenter SCREEN");
                            appAnalyzer.saveAnalytics(map);
                            startNewActivity(currentActivity, HelpCenter.class);
                        } else
                            showToast(context.getResources().getString(R.string.no_internet), false);
                    }
                }, 200);

                break;
            case 3://Refer A Friend
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isNetworkAvailable(context)) {
                            Map<String, String> map = new HashMap<>();
                            map.put("action", TAG + ":: REFER SCREEN");
                            appAnalyzer.saveAnalytics(map);
                            startNewActivity(currentActivity, ReferActivity.class);
                        } else
                            showToast(context.getResources().getString(R.string.no_internet), false);
                    }
                }, 200);
                break;
            case 4://Notifications

                // Opens notifications with a plain Intent, not startNewActivity, and without
                // checking the network first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> map = new HashMap<>();
                        map.put("action", TAG + ":: NOTIFICATION SCREEN");
                        appAnalyzer.saveAnalytics(map);
                        Intent intent = new Intent(currentActivity, NotificationActivity.class);
                        startActivity(intent);
                    }
                }, 200);
                break;


            case 5://Rate us
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> map = new HashMap<>();
                        map.put("action", TAG + ":: RATING PLAYSTORE SCREEN");
                        appAnalyzer.saveAnalytics(map);
                        // Tries the store app's URI first. If no app on the device handles it,
                        // startActivity throws ActivityNotFoundException, and the catch opens the
                        // store page over HTTP in whatever app can view it.
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store screen off the back stack after the user
                        // leaves it. NEW_DOCUMENT together with MULTIPLE_TASK opens it as a
                        // separate task on the recents screen.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                    }
                }, 200);
                break;


            case 6://Logout
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> map = new HashMap<>();
                        map.put("action", TAG + ":: performLogout");
                        appAnalyzer.saveAnalytics(map);
                        performLogout();

                    }
                }, 200);
                break;
        }
    }


    /**
     * Does something only when a network is available. With a stored client id it sends the logout
     * request, and its reply is handled in the LOGOUT branch of onSuccessResponse, which calls
     * doLogout only when the server reports success. Without a client id it goes straight to
     * doLogout.
     */
    private void performLogout() {

        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> map = new HashMap<>();
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(context).getString("clientid"))) {
                map.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                map.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                map.put("service_id", SharedPrefUtils.getInstance(currentActivity).getString("service_selected"));
                new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.LOGOUT, ApiURLS.ApiId.LOGOUT, 1, map, null, true);
            } else {
                doLogout();
            }
        }
    }

    /**
     * Starts the banner and promotion lists empty and adds the seven tiles in a fixed order. The
     * order must match the case numbers in onItemClickCallback: 0 is Book Tempo, 4 is Recent
     * Leads, 6 is Help & Support.
     */
    private void initData() {
        banners = new ArrayList<>();

        promotionData = new ArrayList<>();


        DashboardFeaturesData dashboardFeaturesData = new DashboardFeaturesData();
        dashboardFeaturesData.setFeatureName("Book Tempo");
        dashboardFeaturesData.setImageResource(R.drawable.ic_enquiry);
        leadsFeatureData2.add(dashboardFeaturesData);

        DashboardFeaturesData dashboardFeaturesData6 = new DashboardFeaturesData();
        dashboardFeaturesData6.setFeatureName("Our Clients");
        dashboardFeaturesData6.setImageResource(R.drawable.ic_clients);
        leadsFeatureData2.add(dashboardFeaturesData6);

        DashboardFeaturesData dashboardFeaturesData7 = new DashboardFeaturesData();
        dashboardFeaturesData7.setFeatureName("Buy Package");
        dashboardFeaturesData7.setImageResource(R.drawable.ic_availablpackage);
        leadsFeatureData2.add(dashboardFeaturesData7);

        DashboardFeaturesData dashboardFeaturesData2 = new DashboardFeaturesData();
        dashboardFeaturesData2.setFeatureName("Contact Us");
        dashboardFeaturesData2.setImageResource(R.drawable.ic_call_user);
        leadsFeatureData2.add(dashboardFeaturesData2);

        DashboardFeaturesData dashboardFeaturesData3 = new DashboardFeaturesData();
        dashboardFeaturesData3.setFeatureName("Recent Leads");
        dashboardFeaturesData3.setImageResource(R.drawable.ic_packagehistory);
        leadsFeatureData2.add(dashboardFeaturesData3);

        DashboardFeaturesData dashboardFeaturesData4 = new DashboardFeaturesData();
        dashboardFeaturesData4.setFeatureName("Refer A Friend");
        dashboardFeaturesData4.setImageResource(R.drawable.reffer);
        leadsFeatureData2.add(dashboardFeaturesData4);

        DashboardFeaturesData dashboardFeaturesData5 = new DashboardFeaturesData();
        dashboardFeaturesData5.setFeatureName("Help & Support");
        dashboardFeaturesData5.setImageResource(R.drawable.support);
        leadsFeatureData2.add(dashboardFeaturesData5);

        // The tiles are added after the adapter was attached in init, so the adapter must be told
        // to redraw.
        leadsAdapter2.notifyDataSetChanged();
    }

    /**
     * Handles the header profile button and the views registered in setClickListeners. Each branch
     * records an analytics action before starting a screen. Any other id leaves the new map unused
     * and does nothing.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle;
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            // The bundle sent to the profile screen is empty.
            case R.id.profile_button:
                bundle = new Bundle();
                map.put("action", TAG + ":: PROFILE CLICK");
                appAnalyzer.saveAnalytics(map);
                startNewActivity(currentActivity, UserProfileActivity.class, bundle);
                break;
            case R.id.rl_received_leads:
                map.put("action", TAG + ":: RECENT LEADS");
                appAnalyzer.saveAnalytics(map);
                appAnalyzer.saveAction("Recent Leads NP");
                startNewActivity(currentActivity, RecentLeadsActivity.class);
                break;
            case R.id.rl_clients_number:
                map.put("action", TAG + ":: CLIENTS LISTS");
                appAnalyzer.saveAnalytics(map);
                appAnalyzer.saveAction("Clients List");
                startNewActivity(currentActivity, ClientsListActivity.class);
                break;

            case R.id.button_previous_plan:
                map.put("action", TAG + ":: PLANS LIST NP");
                appAnalyzer.saveAnalytics(map);

                appAnalyzer.saveAction("Plans List NP");
                startNewActivity(currentActivity, PlansListActivity.class);
                break;

        }
    }

    /**
     * Loads the stored picture file name from the base path into the header image. The placeholder
     * shows while loading and the same image replaces a failed load. With no stored name it does
     * nothing, so the layout's own image stays.
     */
    private void SetuserImage() {

        String picture_path = SharedPrefUtils.getInstance(context).getString("user_pic");
        if (CommonUtils.isValidString(picture_path)) {
            Picasso.with(context)
                    .load("http://files.example/scripts/files/clients_docks/" + picture_path)
                    .placeholder(R.drawable.profile_user)
                    .error(R.drawable.profile_user)
                    .into(userImage);
        }
    }

    /**
     * Only value 1 is acted on, and any other value is ignored. pos is the tile's index in
     * leadsFeatureData2, so the cases follow the order of initData.
     */
    @Override
    public void onItemClickCallback(int pos, int value) {
        Map<String, String> map = new HashMap<>();
        if (value == 1) {
            switch (pos) {
                case 0://Book Tempo
                    map.put("action", TAG + ":: BOOK TEMPO");
                    appAnalyzer.saveAnalytics(map);
                    appAnalyzer.saveAction("BOOK TEMPO NP");
                    startNewActivity(currentActivity, PostEnquiryActivity.class);
                    break;
                case 1://Our Clients
                    map.put("action", TAG + ":: CLIENTS LISTS");
                    appAnalyzer.saveAnalytics(map);
                    appAnalyzer.saveAction("Clients List");
                    startNewActivity(currentActivity, ClientsListActivity.class);
                    break;
                case 2://Buy Package
                    map.put("action", TAG + ":: PLANS LIST NP");
                    appAnalyzer.saveAnalytics(map);
                    appAnalyzer.saveAction("Plans List NP");
                    startNewActivity(currentActivity, PlansListActivity.class);
                    break;

                case 3://Contact Us
                    // The number is read from preferences each time the tile is tapped. With no
                    // number, the branch falls back to HelpCenter instead of dialling.
                    String phoneNumber = SharedPrefUtils.getInstance(context).getString("toll_free");
                    if (CommonUtils.isValidString(phoneNumber)) {
                        map.put("action", TAG + ":: CONTACT US NP");
                        appAnalyzer.saveAnalytics(map);
                        appAnalyzer.saveAction("Contact us NP");
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + phoneNumber));
                        // ACTION_CALL needs the CALL_PHONE permission at run time. When it is not
                        // granted, this pass only asks for it and places no call.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            askForPermission();
                        } else {
                            startActivity(callIntent);
                        }
                    } else {
                        startNewActivity(currentActivity, HelpCenter.class);
                    }
                    break;

                case 4://Recent Leads
                    map.put("action", TAG + ":: RECENT LEADS");
                    appAnalyzer.saveAnalytics(map);
                    appAnalyzer.saveAction("Recent Leads NP");
                    startNewActivity(currentActivity, RecentLeadsActivity.class);
                    break;

                case 5://Refer Friend
                    map.put("action", TAG + ":: REFER FRIEND");
                    appAnalyzer.saveAnalytics(map);
                    appAnalyzer.saveAction("REFER FRIEND clicked");
                    startNewActivity(currentActivity, ReferActivity.class);
                    break;

                case 6://Help & Support
                    map.put("action", TAG + "::HelpCenter");
                    appAnalyzer.saveAnalytics(map);
                    appAnalyzer.saveAction("HelpCenter clicked NP");
                    startNewActivity(currentActivity, HelpCenter.class);
                    break;
            }
        }
    }

    /**
     * Sends the client and session ids. The reply reaches the PROMOTIONS branch of
     * onSuccessResponse. Nothing is sent without a network, so the slider keeps its layout state.
     */
    private void getPromotions() {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            map.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.PROMOTIONS, ApiURLS.ApiId.PROMOTIONS, 1, map, null, false);
        }
    }

    /**
     * Also sends the selected service id. The reply reaches the NON_P_DASHBOARD branch, which can
     * log the user out if the session has expired.
     */
    private void getNPData() {
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            map.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            map.put("service_id", SharedPrefUtils.getInstance(context).getString("service_selected"));
            new NetworkRequestHandler(context, this).getStringResponse(ApiURLS.NON_P_DASHBOARD, ApiURLS.ApiId.NON_P_DASHBOARD, 1, map, null, true);
        }
    }

    /**
     * Branches on the ApiId that was passed when each request was made. Every branch builds a
     * fresh JsonParser from the raw body and acts only when its status flags allow. Parse errors
     * are printed and otherwise ignored.
     */
    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        // Promotions need status 1 and error 0. The "data" array is then handed to
        // setPromotionData. A missing array throws JSONException, which is caught, so no banners
        // change.
        if (apiId == ApiURLS.ApiId.PROMOTIONS) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getStatus();
            int error = jsonParser.getError();
            if (success == 1 && error == 0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    setPromotionData(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (apiId == ApiURLS.ApiId.NON_P_DASHBOARD) {

            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getStatus();
            int error = jsonParser.getError();
            // The login flag is checked before success, so a reply with session 0 forces logout
            // even if its other flags report success.
            int session = jsonParser.getLogin();
            if (session == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else if (success == 1&&error==0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    if (jsonObject1 != null) {
                        setDashboardData(jsonObject1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (apiId == ApiURLS.ApiId.LOGOUT) {// Logout API Call
            // The server's message is shown whether or not the call succeeded. doLogout runs only
            // on status 1 with error 0, so a refused logout leaves the user signed in.
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getStatus();
            int error = jsonParser.getError();
            String message = jsonParser.getMessage();
            if (success == 1 && error == 0) {
                showToast(message, false);
                doLogout();
            } else {
                showToast(message, false);
            }

        } else if (apiId == ApiURLS.ApiId.GUEST_DASHBOARD) {
            JsonParser jsonParser = new JsonParser(response);
            // This branch reads success through getSuccess, while the other branches use
            // getStatus. Its session check comes first, as in the dashboard branch.
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            int session = jsonParser.getLogin();
            if (session == 0) {
                showToast(jsonParser.getMessage(), false);
                doLogout();
            } else if (success == 1 && error == 0) {
                try {
                    jsonParser.getObjectData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast(jsonParser.getMessage(), false);
            }
        }
    }

    /**
     * Any failed request, whatever its ApiId, ends here. The only result is a toast showing the
     * code.
     */
    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String response, int errorCode) {
        // MessageFormat formats a number argument with the locale's grouping. Under an English
        // locale, 404 gives "Server responded with 404 Error.", while 1000 would appear as
        // "1,000".
        String error_code = MessageFormat.format("Server responded with {0} Error.", errorCode);
        showToast(error_code, false);
    }

    /**
     * Fills the two count tiles and, when a name is present, the drawer header's name.
     */
    private void setDashboardData(JSONObject jsonObject) {

        try {
            String client_name = jsonObject.optString("client_name");
            // optInt returns 0 when a key is missing or not numeric, and optString returns an
            // empty string. A reply without counts therefore shows "0" on both tiles, not an
            // error.
            int client_count = jsonObject.optInt("client_count");
            int enq_count = jsonObject.optInt("enq_count");
            clients_count.setText(String.valueOf(client_count));
            recent_leads_count.setText(String.valueOf(enq_count));

            if (CommonUtils.isValidString(client_name)) {
                if (navigationView != null) {
                    // This needs initDrawer to have set navigationView. The header lookup is the
                    // same header view 0 used for the profile button.
                    TextView user_name = (TextView)navigationView.getHeaderView(0).findViewById(R.id.user_name);
                    user_name.setText(client_name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a banner and its PromotionModel for each entry with an image, which keeps
     * promotionData indices aligned with banner positions. An empty array leaves the slider
     * untouched.
     */
    private void setPromotionData(JSONArray jsonArray) {
        // Each call adds to the banners already held. getPromotions is called once, from onCreate,
        // so the lists are filled once for each activity instance.
        Logger.info(TAG, "----promotion data");
        // This guard covers the whole block, visibility changes included, so an empty reply leaves
        // the slider as it was.
        if (jsonArray.length() > 0) {
            for (int index = 0; index < jsonArray.length(); index++) {
                PromotionModel promotionModel = new PromotionModel();
                try {
                    String url = jsonArray.getJSONObject(index).getString("url");
                    String image_url = jsonArray.getJSONObject(index).getString("image_url");
                    // getString throws when a key is absent; that entry is then skipped.
                    String cat_id = jsonArray.getJSONObject(index).getString("cat_id");
                    if (CommonUtils.isValidString(url)) {
                        promotionModel.setUrl(url);
                    }
                    if(CommonUtils.isValidString(cat_id)){
                        promotionModel.setCatId(cat_id);
                    }else{
                        promotionModel.setCatId("0");
                    }
                    // Entries without an image are dropped from both lists together. For example,
                    // with three entries where the second has an empty image_url, banners get
                    // entries 0 and 2 at positions 0 and 1, and promotionData lines up with them.
                    if (CommonUtils.isValidString(image_url)) {
                        promotionModel.setImageUrl(url);
                        banners.add(new RemoteBanner(image_url));
                        promotionData.add(promotionModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The slider is shown when at least one banner exists and hidden otherwise. A
            // non-empty array in which no entry had a usable image therefore hides it.
            if(banners.size()>0)
            {
                bannerSlider.setBanners(banners);
                if(bannerSlider.getVisibility()==View.GONE)
                {
                    bannerSlider.setVisibility(View.VISIBLE);
                }
            }else{
                if(bannerSlider.getVisibility()==View.VISIBLE)
                {
                    bannerSlider.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Static, so the time of the last back press is shared by every instance in the process and
     * survives the activity being recreated. It starts at 0, so the first press always only shows
     * the toast.
     */
    private static long back_pressed;
    /**
     * The window, in milliseconds, within which a second back press exits.
     */
    private static final int TIME_DELAY = 2000;

    /**
     * Exits only if the previous press was under 2000 ms ago. A press at 10,000 ms shows the
     * toast. A press at 11,500 ms passes, because 10,000 + 2000 = 12,000 is greater than 11,500. A
     * press at 12,500 ms would show the toast again.
     */
    @Override
    public void onBackPressed() {
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, including the one that exits, so each toast restarts the window.
        back_pressed = System.currentTimeMillis();
    }

    /**
     * Returning false leaves menu items from the NavigationView unselected and without effect. The
     * drawer's actions come from the expandable list set up in enableExpandableList.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }
}
