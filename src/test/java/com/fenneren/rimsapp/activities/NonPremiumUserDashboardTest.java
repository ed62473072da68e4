/*
 * Tests NonPremiumUserDashboard for client 101, who is given no paid package here. One test starts
 * the app through its launcher intent and follows the splash to the dashboard. The others start
 * the dashboard with Dashboards.start and check, through Dashboards.assertOpens, which screen each
 * tile, view, banner, header button and drawer entry opens. The logout test checks that the
 * session ends on both sides: the stored client id is cleared and the server holds no sessions.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.Dashboards.assertOpens;
import static com.fenneren.rimsapp.activities.Dashboards.row;
import static com.fenneren.rimsapp.activities.Dashboards.start;
import static com.fenneren.rimsapp.activities.Dashboards.tapDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.useraccess.SplashActivity;
import com.fenneren.rimsapp.payment.MakeOtherPayment;
import com.fenneren.rimsapp.payment.PaymentHistoryActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The dashboard of a client without a paid package. */
@RunWith(RobolectricTestRunner.class)
public class NonPremiumUserDashboardTest {

    /**
     * Made new in setUp for each test; the logout test reads its sessions.
     */
    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
    }

    /**
     * Text of the TextView with the id under view; a view of another type throws
     * ClassCastException, and a missing one throws NullPointerException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The drawer's first header view, which holds the user's name and the profile button.
     */
    private static View header(Activity screen) {
        return ((NavigationView) screen.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    @Test
    public void unpaidClientGetsFromSplashToTheServiceCounts() {
        // The app's own launcher intent, as a device would start it; the screen it goes on to is
        // taken with Host.next and must be the dashboard for a client without a paid package.
        Host.launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        Activity screen = Host.next();
        assertEquals(NonPremiumUserDashboard.class, screen.getClass());
        // Waits until the header shows the client's name, then expects 5 recent leads and 2
        // clients.
        Host.idleUntil(() -> text(header(screen), R.id.user_name).equals("Rakesh Sharma"));
        assertEquals("5", text(screen.getWindow().getDecorView(), R.id.recent_leads_count));
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.clients_count));
    }

    @Test
    public void bannerOpensItsPage() {
        Activity screen = start(NonPremiumUserDashboard.class);
        ViewPager banners = screen.findViewById(R.id.bannerSlider);
        // The slider's pages are added after launch, so the first page is clicked only once one
        // exists.
        Host.idleUntil(() -> banners.getChildCount() > 0);
        banners.getChildAt(0).performClick();
        assertOpens(WebviewActivity.class, "url", "https://www.client-portal.example/offers");
    }

    @Test
    public void tilesAndViewsOpenTheirScreens() {
        Activity screen = start(NonPremiumUserDashboard.class);
        RecyclerView tiles = screen.findViewById(R.id.recycler_action_listing);
        // One screen per tile in tile order; the tiles at positions 3 and 6 both open HelpCenter.
        Class<?>[] opens = {PostEnquiryActivity.class, ClientsListActivity.class, PlansListActivity.class, HelpCenter.class,
            RecentLeadsActivity.class, ReferActivity.class, HelpCenter.class};
        for (int i = 0; i < opens.length; i++) {
            row(tiles, i).findViewById(R.id.cardFeature).performClick();
            assertOpens(opens[i]);
        }
        // With a toll-free number stored and CALL_PHONE granted, the tile at position 3 now starts
        // a call: the next started intent has tel:18001234567 as its data.
        SharedPrefUtils.getInstance(screen).putString("toll_free", "18001234567");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(tiles, 3).findViewById(R.id.cardFeature).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:18001234567", call.getDataString());
        // Views outside the tile list, paired by index with the screens in viewOpens.
        int[] views = {R.id.rl_received_leads, R.id.rl_clients_number, R.id.button_previous_plan};
        Class<?>[] viewOpens = {RecentLeadsActivity.class, ClientsListActivity.class, PlansListActivity.class};
        for (int i = 0; i < views.length; i++) {
            screen.findViewById(views[i]).performClick();
            assertOpens(viewOpens[i]);
        }
        // The profile button sits in the drawer header, not in the activity's content.
        header(screen).findViewById(R.id.profile_button).performClick();
        assertOpens(UserProfileActivity.class);
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        Activity screen = start(NonPremiumUserDashboard.class);
        // Position 0 is tapped before each of these two checks, which expect the package renewal
        // and payment history screens at positions 1 and 2; the loop below taps positions 1 to 4
        // on their own and expects other screens there.
        tapDrawer(screen, 0);
        tapDrawer(screen, 1);
        assertOpens(PackageRenewableActivity.class);
        tapDrawer(screen, 0);
        tapDrawer(screen, 2);
        assertOpens(PaymentHistoryActivity.class);
        Class<?>[] opens = {MakeOtherPayment.class, HelpCenter.class, ReferActivity.class, NotificationActivity.class};
        for (int i = 0; i < opens.length; i++) {
            tapDrawer(screen, 1 + i);
            assertOpens(opens[i]);
        }
        // Position 5 opens the store page; that intent can come later, so the check waits for one
        // and keeps it in a one-element array the lambda can assign to.
        tapDrawer(screen, 5);
        Intent[] store = new Intent[1];
        Host.idleUntil(() -> (store[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("market://details?id=" + screen.getPackageName(), store[0].getDataString());
    }

    @Test
    public void logoutInTheDrawerEndsTheSession() {
        Activity screen = start(NonPremiumUserDashboard.class);
        // Position 6 is logout; after it the splash opens and a toast confirms it.
        tapDrawer(screen, 6);
        assertOpens(SplashActivity.class);
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
        // The client id is gone from the preferences, and the server holds no session records.
        assertNull(SharedPrefUtils.getInstance(screen).getString("clientid"));
        assertEquals(0, server.records("sessions").size());
    }
}
