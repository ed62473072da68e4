/*
 * Robolectric tests of the premium dashboard, UserDashboardLatestActivity, run against a
 * LocalBackend whose client, lead, session and log records the tests seed and inspect. A test
 * calls premium() to give a client a paid package and sign in, then loaded() to start the screen.
 * loaded() returns once the received-leads count holds text, which marks the first server reply as
 * shown. Each test drives one feature (calls, refresh, KYC, feedback, the notification badge,
 * banners, location, logout) and checks the toast, dialog, intent or backend record it should
 * produce. The static helpers are also called by the other dashboard tests in this package.
 */
package com.fenneren.rimsapp.activities.new_design_package;

import static com.fenneren.rimsapp.activities.Dashboards.assertOpens;
import static com.fenneren.rimsapp.activities.Dashboards.awaitDialog;
import static com.fenneren.rimsapp.activities.Dashboards.row;
import static com.fenneren.rimsapp.activities.Dashboards.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.Dashboards;
import com.fenneren.rimsapp.activities.LeadDetailsActivity;
import com.fenneren.rimsapp.activities.NotificationActivity;
import com.fenneren.rimsapp.activities.UserProfileActivity;
import com.fenneren.rimsapp.activities.WebviewActivity;
import com.fenneren.rimsapp.activities.useraccess.SelectService;
import com.fenneren.rimsapp.activities.useraccess.SplashActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.services.UpdaterService;
import com.fenneren.rimsapp.utils.SharedPrefUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The premium dashboard, reached by a client whose paid package test code put into the server's state. */
@RunWith(RobolectricTestRunner.class)
public class UserDashboardLatestActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    /** The client, made premium with a paid package in the service and signed in. */
    static JsonObject premium(LocalBackend server, String clientId, String serviceId) {
        // The package is given before sign-in; callers may edit fields on the returned object to
        // change what the server later reports, as the feedback test does.
        JsonObject pkg = Host.givePaidPackage(server, clientId, serviceId);
        Host.signIn(server, clientId);
        return pkg;
    }

    static UserDashboardLatestActivity loaded() {
        UserDashboardLatestActivity screen = start(UserDashboardLatestActivity.class);
        TextView got = screen.findViewById(R.id.got_leads_count);
        // An empty count means the dashboard data has not arrived yet, and any text means it has.
        Host.idleUntil(() -> got.getText().length() > 0);
        return screen;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Linear scan of the leads records, comparing lead_id as a string. It returns the matching
     * record for tests to read or edit, or null when no lead has that id.
     */
    static JsonObject lead(LocalBackend server, String id) {
        for (JsonElement l : server.records("leads")) {
            if (l.getAsJsonObject().get("lead_id").getAsString().equals(id)) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void paidClientGetsFromSplashToDashboardWithCountsAndRecentLeads() {
        premium(server, "101", "1");
        // Starting through the app's launcher intent makes the test follow the real path from the
        // splash screen.
        Activity splash = Host.launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        assertEquals(SplashActivity.class, splash.getClass());
        Activity screen = Host.next();
        assertEquals(UserDashboardLatestActivity.class, screen.getClass());
        Host.idleUntil(() -> text(screen, R.id.got_leads_count).length() > 0);
        // The counts come from the backend's data for client "101": 3 leads received and 2 new. A
        // 50-lead plan with 3 used leaves 50 - 3 = 47 remaining.
        assertEquals("3", text(screen, R.id.got_leads_count));
        assertEquals("2", text(screen, R.id.new_leads_count));
        assertEquals("50 Total Leads", text(screen, R.id.total_plan_leads));
        assertEquals("47 Leads Remaining", text(screen, R.id.remaining_plan_leads));
        assertEquals("Gold 50", text(screen, R.id.lead_plan_name));
        assertEquals("Shree Packers", text(screen, R.id.business_name));
        // For a package in force, the expired-package card stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.package_expired__card).getVisibility());
        RecyclerView recent = screen.findViewById(R.id.recent_recyclerview);
        assertEquals(3, recent.getAdapter().getItemCount());
        assertEquals("Anil Verma", ((TextView) row(recent, 0).findViewById(R.id.customer_name)).getText().toString());
    }

    @Test
    public void clientWithoutPaidPackageIsTurnedAway() {
        // Signed in without givePaidPackage, so the dashboard must refuse the client with a toast
        // and finish itself.
        Host.signIn(server, "101");
        Activity screen = start(UserDashboardLatestActivity.class);
        assertEquals("Not a registered User", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recentLeadOpensItsDetails() {
        premium(server, "101", "1");
        Activity screen = loaded();
        row(screen.findViewById(R.id.recent_recyclerview), 0).findViewById(R.id.view_lead_layout).performClick();
        assertOpens(LeadDetailsActivity.class, "id", "2001", "msg_id", "3001");
    }

    @Test
    public void callToRecentLeadAsksHowItWentAndSavesTheReason() {
        premium(server, "101", "1");
        // CALL_PHONE is granted beforehand so the tap can go straight to the ACTION_CALL intent
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity screen = loaded();
        row(screen.findViewById(R.id.recent_recyclerview), 0).findViewById(R.id.call_customer_layout).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9811122233", call.getDataString());
        // Answering "no" leads to the reason list. findViewById(3) clicks the radio button whose
        // view id is 3, and that id comes back below as selected_id "3".
        awaitDialog(R.id.no_button).performClick();
        View reasons = awaitDialog(R.id.radiogroup);
        reasons.findViewById(3).performClick();
        Dashboards.inDialog(R.id.submit_button).performClick();
        Host.idleUntil(() -> server.records("call_logs").size() == 1);
        JsonObject log = server.records("call_logs").get(0).getAsJsonObject();
        // A call that did not connect is logged with call_type "2" and marks the lead's
        // lead_call_status as "1".
        assertEquals("2", log.get("call_type").getAsString());
        assertEquals("3", log.get("selected_id").getAsString());
        assertEquals("1", lead(server, "2001").get("lead_call_status").getAsString());
        // The lead_actions records are matched as JSON text, since only the presence of an entry
        // with type "7" matters here.
        Host.idleUntil(() -> server.records("lead_actions").toString().contains("\"type\":\"7\""));
    }

    /** The calendar opens on today; submitting it untouched saves today as the follow-up day. */
    @Test
    public void connectedCallSavesTheCalendarsDayWhenNoneIsTapped() {
        premium(server, "101", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity screen = loaded();
        row(screen.findViewById(R.id.recent_recyclerview), 0).findViewById(R.id.call_customer_layout).performClick();
        // The "yes" path: reason 8, then the calendar's submit without picking any day.
        awaitDialog(R.id.yes_button).performClick();
        awaitDialog(R.id.radiogroup).findViewById(8).performClick();
        Dashboards.inDialog(R.id.submit_button).performClick();
        awaitDialog(R.id.cal_submit_button).performClick();
        JsonObject lead = lead(server, "2001");
        Host.idleUntil(() -> lead.has("follow_up_date"));
        // The expected value is built from today's date in the same dd-MMM-yyyy pattern the lead's
        // follow_up_date is expected to use.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), lead.get("follow_up_date").getAsString());
    }

    @Test
    public void pullToRefreshShowsTheServersNewCounts() throws Exception {
        premium(server, "101", "1");
        Activity screen = loaded();
        // Setting lead_status to "1" on lead 2001 takes it out of the new leads, so after the pull
        // the new count drops from 2 to 1.
        lead(server, "2001").addProperty("lead_status", "1");
        SwipeRefreshLayout layout = screen.findViewById(R.id.mSwipeRefreshLayout);
        Dashboards.pull(layout);
        Host.idleUntil(() -> text(screen, R.id.new_leads_count).equals("1"));
        // Once the refreshed count is shown, the refresh indicator must have been stopped.
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void pendingKycAsksForDocumentsOnTheProfile() {
        premium(server, "101", "1");
        // A client record with kyc_status "0" makes the dashboard open the KYC Pending dialog as
        // it starts.
        server.client("101").addProperty("kyc_status", "0");
        start(UserDashboardLatestActivity.class);
        assertEquals("KYC Pending", ((TextView) awaitDialog(R.id.title_text)).getText().toString());
        Dashboards.inDialog(R.id.confirm_button).performClick();
        assertOpens(UserProfileActivity.class);
    }

    @Test
    public void serviceWithoutPackageSaysNoDetailsFoundAndOffersTheServices() {
        premium(server, "103", "1");
        // Client 103's saved service is "16", not the "1" the package was given in, so the
        // dashboard finds no package for the selected service.
        assertEquals("16", SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication()).getString("service_selected"));
        start(UserDashboardLatestActivity.class);
        assertEquals("No Details Found", ((TextView) awaitDialog(R.id.title_text)).getText().toString());
        Dashboards.inDialog(R.id.confirm_button).performClick();
        assertOpens(SelectService.class);
    }

    @Test
    public void feedbackPopupAtHalfTheLeadsSavesTheAnswer() {
        // With package_lead_count cut to "6", the 3 leads received are half the package (3 / 6 =
        // 50%). That triggers the feedback popup and explains the saved percentage of "50".
        premium(server, "101", "1").addProperty("package_lead_count", "6");
        start(UserDashboardLatestActivity.class);
        awaitDialog(R.id.yes_button).performClick();
        View reasons = awaitDialog(R.id.radiogroup);
        // Radio id 2 is saved as feedback "2", and the typed comment goes with it.
        reasons.findViewById(2).performClick();
        ((TextView) Dashboards.inDialog(R.id.comment)).setText("Two orders so far");
        Dashboards.inDialog(R.id.submit_button).performClick();
        Host.idleUntil(() -> server.records("feedbacks").size() == 1);
        JsonObject saved = server.records("feedbacks").get(0).getAsJsonObject();
        assertEquals("1", saved.get("stage").getAsString());
        assertEquals("50", saved.get("percentage").getAsString());
        assertEquals("1", saved.get("type").getAsString());
        assertEquals("2", saved.get("feedback").getAsString());
        assertEquals("Two orders so far", saved.get("feedback_comment").getAsString());
    }

    /** The text the bell's badge draws. */
    private static String badge(Activity screen) {
        // The badge is read by drawing the bell icon onto a 48x48 bitmap and taking the first text
        // the shadow canvas recorded. An icon that draws no text yields "", which is how a cleared
        // badge shows.
        Drawable icon = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_notifications).getIcon();
        icon.setBounds(0, 0, 48, 48);
        Canvas canvas = new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        icon.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        return drawn.getTextHistoryCount() == 0 ? "" : drawn.getDrawnTextEvent(0).text;
    }

    @Test
    public void bellShowsTheUnreadCountAndOpensNotifications() {
        premium(server, "101", "1");
        // The unread count is seeded in preferences before the screen starts, so the badge is
        // drawn from it.
        SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication()).putString("notification_count", "2");
        Activity screen = loaded();
        assertEquals("2", badge(screen));
        screen.findViewById(R.id.action_notifications).performClick();
        assertOpens(NotificationActivity.class);
        // Opening notifications must both clear the badge and store "0" as the unread count.
        assertEquals("", badge(screen));
        assertEquals("0", SharedPrefUtils.getInstance(screen).getString("notification_count"));
    }

    @Test
    public void bannerOpensItsPage() {
        premium(server, "101", "1");
        Activity screen = loaded();
        ViewPager banners = screen.findViewById(R.id.bannerSlider);
        // The banner adapter and at least one page view must exist before the first page can be
        // clicked.
        Host.idleUntil(() -> banners.getAdapter() != null && banners.getChildCount() > 0);
        assertEquals(2, banners.getAdapter().getCount());
        banners.getChildAt(0).performClick();
        // Tapping the first banner page opens the web view with that banner's url extra.
        assertOpens(WebviewActivity.class, "url", "https://www.client-portal.example/offers");
    }

    @Test
    public void locationSwitchRunsTheUpdaterThatSendsTheDeviceLocation() {
        // Client "102" in service "15" is the case where the dashboard shows the location card.
        premium(server, "102", "15");
        // Both location permissions are granted so the switch can start the updater directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Activity screen = loaded();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.location_card).getVisibility());
        Switch toggle = screen.findViewById(R.id.locationToggle);
        toggle.performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdaterService.class.getName(), service.getComponent().getClassName());
        Host.idleUntil(() -> server.client("102").has("location_status")
                && server.client("102").get("location_status").getAsString().equals("1"));

        LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Robolectric only records a started-service intent and does not run the service, so the
        // recorded intent is fed to a service built here. With GPS enabled, the simulated fix then
        // has to reach the server's locations records.
        Robolectric.buildService(UpdaterService.class, service).create().startCommand(0, 1);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5204);
        here.setLongitude(73.8567);
        shadowOf(locations).simulateLocation(here);
        // Matching the latitude as quoted text shows it was sent to the server as a string.
        Host.idleUntil(() -> server.records("locations").toString().contains("\"lat\":\"18.5204\""));

        // Switching off stops the updater and sets location_status back to "0".
        toggle.performClick();
        assertEquals(UpdaterService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        Host.idleUntil(() -> "0".equals(server.client("102").get("location_status").getAsString()));
    }

    @Test
    public void logoutInTheDrawerEndsTheSession() {
        premium(server, "101", "1");
        Activity screen = loaded();
        // Drawer position 12 is the logout entry.
        Dashboards.tapDrawer(screen, 12);
        assertOpens(SplashActivity.class);
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
        // Logout must clear the stored clientid and remove the server's session record.
        assertNull(SharedPrefUtils.getInstance(screen).getString("clientid"));
        assertEquals(0, server.records("sessions").size());
    }

    @Test
    public void sessionEndedOnTheServerLogsOut() {
        premium(server, "101", "1");
        // Removing the session record on the server makes the stored session stale before the
        // dashboard makes its first call.
        server.records("sessions").remove(0);
        Activity screen = start(UserDashboardLatestActivity.class);
        assertOpens(SplashActivity.class);
        assertEquals(screen.getString(R.string.session_expired), ShadowToast.getTextOfLatestToast());
        // Besides returning to the splash screen with the session-expired toast, the stale
        // session_id is cleared.
        assertNull(SharedPrefUtils.getInstance(screen).getString("session_id"));
    }
}
