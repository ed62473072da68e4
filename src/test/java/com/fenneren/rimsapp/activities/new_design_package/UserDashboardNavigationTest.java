/*
 * Robolectric tests that each premium dashboard tile and drawer entry starts its screen with the
 * extras that screen reads. setUp gives client "101" a paid package in service "1" and loads the
 * dashboard once. Both tests then tap through that one screen in sequence, checking each launch
 * with assertOpens. The drawer test also changes package_count in preferences to steer the package
 * entry, and covers the entry that fires a store intent instead of an app screen.
 */
package com.fenneren.rimsapp.activities.new_design_package;

import static com.fenneren.rimsapp.activities.Dashboards.assertOpens;
import static com.fenneren.rimsapp.activities.Dashboards.row;
import static com.fenneren.rimsapp.activities.Dashboards.tapDrawer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.AddRequirmentActivity;
import com.fenneren.rimsapp.activities.AllFragmentLeadsActivity;
import com.fenneren.rimsapp.activities.HelpCenter;
import com.fenneren.rimsapp.activities.LeadReturnActivity;
import com.fenneren.rimsapp.activities.NotificationActivity;
import com.fenneren.rimsapp.activities.PackageRenewableActivity;
import com.fenneren.rimsapp.activities.PlansListActivity;
import com.fenneren.rimsapp.activities.ReferActivity;
import com.fenneren.rimsapp.activities.RequestComplaintActivity;
import com.fenneren.rimsapp.activities.ReviewsNewActivity;
import com.fenneren.rimsapp.activities.UserProfileActivity;
import com.fenneren.rimsapp.activities.WalletActivity;
import com.fenneren.rimsapp.activities.WriteFeedback;
import com.fenneren.rimsapp.activities.useraccess.SelectPackage;
import com.fenneren.rimsapp.activities.useraccess.SelectService;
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

/** The premium dashboard's tiles and drawer entries, each opening its screen with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class UserDashboardNavigationTest {

    private LocalBackend server;
    private Activity screen;

    @Before
    public void setUp() {
        server = Host.server();
        UserDashboardLatestActivityTest.premium(server, "101", "1");
        screen = UserDashboardLatestActivityTest.loaded();
    }

    @Test
    public void everyTileOpensItsScreen() {
        // Both count tiles open the same leads list and differ only in their extras: leadCat "1"
        // for new leads, and an empty leadCat for all received leads.
        screen.findViewById(R.id.rl_new_leads).performClick();
        assertOpens(AllFragmentLeadsActivity.class, "count", "2", "leadCat", "1", "leadType", "New Leads");
        screen.findViewById(R.id.rl_received_leads).performClick();
        assertOpens(AllFragmentLeadsActivity.class, "leadCat", "", "leadType", "Received Leads");
        RecyclerView tiles = screen.findViewById(R.id.recycler_action_listing);
        // opens and extras are parallel arrays: opens[i] is the screen that tile i must start, and
        // extras[i] holds its key/value pairs, left empty where no extras are checked.
        Class<?>[] opens = {AllFragmentLeadsActivity.class, AllFragmentLeadsActivity.class, AllFragmentLeadsActivity.class,
            PackageRenewableActivity.class, PlansListActivity.class, ReviewsNewActivity.class, LeadReturnActivity.class};
        String[][] extras = {{"leadCat", "3", "leadType", "Scheduled Leads"}, {"leadCat", "2", "leadType", "Quoted Leads"},
            {"leadCat", "4", "leadType", "Called Leads"}, {}, {}, {}, {}};
        // The length check ties the arrays to the adapter, so adding or removing a tile fails here
        // before the loop.
        assertEquals(opens.length, tiles.getAdapter().getItemCount());
        for (int i = 0; i < opens.length; i++) {
            row(tiles, i).findViewById(R.id.cardFeature).performClick();
            assertOpens(opens[i], extras[i]);
        }
        ((NavigationView) screen.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.profile_button).performClick();
        assertOpens(UserProfileActivity.class);
    }

    @Test
    public void everyDrawerEntryOpensItsScreen() {
        tapDrawer(screen, 0);
        assertOpens(SelectService.class, "from", "UD");
        SharedPrefUtils prefs = SharedPrefUtils.getInstance(screen);
        // With package_count "1" the package entry shows the one-package toast instead of opening
        // a screen; with "2" it opens SelectPackage.
        prefs.putString("package_count", "1");
        tapDrawer(screen, 1);
        assertEquals(screen.getString(R.string.one_package), ShadowToast.getTextOfLatestToast());
        prefs.putString("package_count", "2");
        tapDrawer(screen, 1);
        assertOpens(SelectPackage.class);
        // The taps at positions 2 and 4 have no assertOpens of their own. The position tapped next
        // is read in the drawer state those taps leave, so the taps must stay in this order.
        tapDrawer(screen, 2);
        tapDrawer(screen, 3);
        assertOpens(PackageRenewableActivity.class);
        tapDrawer(screen, 2);
        tapDrawer(screen, 4);
        assertOpens(PaymentHistoryActivity.class);
        tapDrawer(screen, 3);
        assertOpens(MakeOtherPayment.class);
        tapDrawer(screen, 4);
        tapDrawer(screen, 5);
        // WriteFeedback receives the plan's count "50" along with the received-leads extras.
        assertOpens(WriteFeedback.class, "count", "50", "leadCat", "", "leadType", "Received Leads");
        tapDrawer(screen, 4);
        tapDrawer(screen, 6);
        assertOpens(ReviewsNewActivity.class);
        Class<?>[] opens = {HelpCenter.class, ReferActivity.class, NotificationActivity.class, null, WalletActivity.class,
            RequestComplaintActivity.class, AddRequirmentActivity.class};
        for (int i = 0; i < opens.length; i++) {
            tapDrawer(screen, 5 + i);
            if (opens[i] != null) {
                assertOpens(opens[i]);
            } else {
                // A one-element array lets the lambda keep the intent it polls for, because a
                // lambda can capture only effectively final locals.
                Intent[] store = new Intent[1];
                Host.idleUntil(() -> (store[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
                assertEquals("market://details?id=" + screen.getPackageName(), store[0].getDataString());
            }
        }
    }
}
