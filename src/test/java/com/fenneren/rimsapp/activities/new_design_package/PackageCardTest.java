/*
 * Checks which package card the premium dashboard shows for each state of client 101's paid
 * package, and where the card's button leads. dashboardWith creates the package, overrides fields
 * in name/value pairs and returns a loaded dashboard. assertCard then checks the card's heading,
 * sub heading and button. Dates are written relative to today through day, so due and expiry cases
 * hold whenever the tests run. One test edits the stored package after loading and pulls to
 * refresh, to check that the button follows the new card.
 */
package com.fenneren.rimsapp.activities.new_design_package;

import static com.fenneren.rimsapp.activities.Dashboards.assertOpens;
import static com.fenneren.rimsapp.activities.new_design_package.UserDashboardLatestActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.Dashboards;
import com.fenneren.rimsapp.activities.PlanPurchaseActivityNew;
import com.fenneren.rimsapp.activities.PlansListActivity;
import com.fenneren.rimsapp.payment.PaymentOptionsAvailable;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The premium dashboard's package card: its type from the package's state, and what its button does. */
@RunWith(RobolectricTestRunner.class)
public class PackageCardTest {

    /**
     * The local backend, where packages and orders are created and read back.
     */
    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    /** A paid package of client 101 with the given fields changed (name, value, ...), on a loaded dashboard. */
    private Activity dashboardWith(String... fields) {
        JsonObject pkg = UserDashboardLatestActivityTest.premium(server, "101", "1");
        // Fields come in name/value pairs, so an odd number of arguments would throw at fields[i +
        // 1].
        for (int i = 0; i < fields.length; i += 2) {
            pkg.addProperty(fields[i], fields[i + 1]);
        }
        return UserDashboardLatestActivityTest.loaded();
    }

    /** A day from today as due and expiry dates reach the card: yyyy-MM-dd. */
    private static String day(int fromToday) {
        // The long literal keeps the product from overflowing int for larger offsets; day(-2)
        // gives the date two days before today.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    private static void assertCard(Activity screen, String heading, String sub, String button) {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.package_expired__card).getVisibility());
        assertEquals(heading, text(screen, R.id.heading_package_action));
        assertEquals(sub, text(screen, R.id.sub_heading_package_action));
        Button action = screen.findViewById(R.id.button_previous_plan);
        // A null button means the card shows no button at all.
        assertEquals(button == null ? View.GONE : View.VISIBLE, action.getVisibility());
        if (button != null) {
            assertEquals(button, action.getText().toString());
        }
    }

    @Test
    public void packageAwaitingAdminIsInactive() {
        // A package not yet approved by the admin shows as inactive, with no button.
        Activity screen = dashboardWith("admin_status", "0");
        assertCard(screen, "Package Inactive", "Package will be activated soon", null);
    }

    @Test
    public void usedUpPackageOffersTheSamePlanAgainAndAllPlans() {
        // 50 leads sent puts the package in the used-up state, which offers the same plan again.
        Activity screen = dashboardWith("lead_send", "50");
        assertCard(screen, "Renew Package", "Package is expired, please renew", screen.getString(R.string.buy_same_package));
        screen.findViewById(R.id.button_previous_plan).performClick();
        // The same-plan button opens the plan purchase screen for pid 3, the package's plan.
        assertOpens(PlanPurchaseActivityNew.class, "pid", "3");
        screen.findViewById(R.id.button_all_plan).performClick();
        assertOpens(PlansListActivity.class);
    }

    @Test
    public void dueBalancePastItsDateIsPaidFromTheCard() {
        // Stopped, with the due unpaid, a due date two days past, 3 due leads and Rs. 1500 owed.
        Activity screen = dashboardWith("cp_status", "0", "due_pay_status", "0", "task_due_date", day(-2), "due_lead", "3",
                "balance_amount", "1500");
        assertCard(screen, "Package Stopped", "Please clear you due amount", screen.getString(R.string.clear_due));
        assertEquals("Your due amount is Rs. 1500", text(screen, R.id.text_package_action));
        screen.findViewById(R.id.button_previous_plan).performClick();
        assertOpens(PaymentOptionsAvailable.class);
        // Tapping creates a pending order for the package's id and the due amount before the
        // payment options open.
        JsonObject order = server.records("orders").get(0).getAsJsonObject();
        assertEquals(server.records("packages").get(0).getAsJsonObject().get("package_id"), order.get("package_id"));
        assertEquals("1500", order.get("amount").getAsString());
        assertEquals("pending", order.get("status").getAsString());
        // The dashboard finishes itself once it hands over to payment.
        assertTrue(screen.isFinishing());
    }

    /** A refresh that turns the renew card into the due card: the button then pays the due. */
    @Test
    public void refreshedCardsButtonDoesWhatTheNewCardSays() throws Exception {
        Activity screen = dashboardWith("lead_send", "50");
        assertCard(screen, "Renew Package", "Package is expired, please renew", screen.getString(R.string.buy_same_package));
        JsonObject pkg = server.records("packages").get(0).getAsJsonObject();
        // The stored package is edited in place: fewer leads sent, so it is no longer used up, and
        // the due state of the test above.
        for (String[] field : new String[][] {{"lead_send", "3"}, {"cp_status", "0"}, {"due_pay_status", "0"},
                {"task_due_date", day(-2)}, {"due_lead", "3"}, {"balance_amount", "1500"}}) {
            pkg.addProperty(field[0], field[1]);
        }
        // A pull to refresh reloads the package, and the card switches from renew to due.
        Dashboards.pull(screen.findViewById(R.id.mSwipeRefreshLayout));
        Host.idleUntil(() -> text(screen, R.id.sub_heading_package_action).equals("Please clear you due amount"));
        screen.findViewById(R.id.button_previous_plan).performClick();
        // The button now pays the due instead of opening the same plan.
        assertOpens(PaymentOptionsAvailable.class);
    }

    /** A due balance payable in 5 days is not asked for yet: no card. */
    @Test
    public void dueBalanceBeforeItsDateShowsNoCard() {
        // The same due balance as above but due in five days, so no card is shown.
        Activity screen = dashboardWith("due_pay_status", "0", "task_due_date", day(5), "due_lead", "3", "balance_amount", "1500");
        assertEquals(View.GONE, screen.findViewById(R.id.package_expired__card).getVisibility());
    }

    @Test
    public void paymentNotYetApprovedShowsThePlans() {
        // A payment that finance has not approved shows no active package and a button to the
        // plans list.
        Activity screen = dashboardWith("finance_status", "0");
        assertCard(screen, "No Package Active", "Activation pending", screen.getString(R.string.show_plans));
        screen.findViewById(R.id.button_previous_plan).performClick();
        assertOpens(PlansListActivity.class);
    }

    @Test
    public void lastThreeLeadsBringTheReminder() {
        // 47 leads sent gives the 3 Leads Remaining reminder, with no button.
        Activity screen = dashboardWith("lead_send", "47");
        assertCard(screen, "Package Reminder", "Your Package is going to expire soon", null);
        assertEquals("3 Leads Remaining", text(screen, R.id.remaining_plan_leads));
    }

    @Test
    public void unlimitedPackageStoppedBeforeItsExpiryIsStoppedNotExpired() {
        // An unlimited package stopped before its expiry date, with enable_disable_by 7, reads as
        // stopped by an executive.
        Activity screen = dashboardWith("package_duration", "unlimited", "cp_status", "0",
                "package_expire_date", day(30), "enable_disable_by", "7");
        assertCard(screen, "Package Stopped", "Package is Stopped by executive", null);
        // The action list still holds six entries on this dashboard.
        assertEquals(6, ((RecyclerView) screen.findViewById(R.id.recycler_action_listing)).getAdapter().getItemCount());
    }
}
