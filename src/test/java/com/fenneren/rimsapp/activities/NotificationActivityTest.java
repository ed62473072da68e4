/*
 * Tests NotificationActivity against the local server: the signed-in client's list, the screen
 * that each row's type opens, the no-data state, and the analytics records the screen leaves on
 * the server. Tests open the screen with open, wait for a row count with list, and get rows from
 * row, which forces a layout so the view holders exist. analytics scans the server's analytics
 * records by action name. The last test reaches the list through the paid dashboard's bell, which
 * also resets the stored notification count.
 */
package com.fenneren.rimsapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.new_design_package.UserDashboardLatestActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.utils.SharedPrefUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The notifications list: rows from the server, each tap routed by the notification's type. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /**
     * Made new for every test; each test signs in as its own client, 101, 103 or 104, and each has
     * its own notifications.
     */
    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    private static NotificationActivity open() {
        return Host.launch(new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class));
    }

    /**
     * Waits until the adapter holds exactly rows items, then gives the list.
     */
    private static RecyclerView list(NotificationActivity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Host.idleUntil(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The row at the position, laid out on screen. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // After the scroll, measuring with unspecified specs and laying out at 480 by 800 pixels
        // runs a layout pass, which creates the holder read on the next line.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The analytics record the server holds for the action, or null. */
    private JsonObject analytics(String action) {
        // Gives the first record whose action matches, in the server's order, or null while none
        // has it yet, so idleUntil can poll it.
        for (JsonElement e : server.records("analytics")) {
            if (action.equals(e.getAsJsonObject().get("action").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void listsTheClientsNotificationsNewestFirstAndMarksThemRead() {
        Host.signIn(server, "101");
        // Client 101 has two notifications; the newest is first, and its date shows as
        // 02-Mar-2020.
        RecyclerView list = list(open(), 2);
        View first = row(list, 0);
        assertEquals("New lead", text(first, R.id.tvNotificationTitle));
        assertEquals("Anil Verma is moving from Delhi to Jaipur", text(first, R.id.tvNotificationDesc));
        assertEquals("02-Mar-2020", text(first, R.id.tvNotificationTime));
        assertEquals("Vikram Singh is moving a car to Chandigarh", text(row(list, 1), R.id.tvNotificationDesc));
        // Once the list has loaded, every notification of client 101 must have read set to 1;
        // other clients' records pass this check whatever their read value.
        for (JsonElement n : server.records("notifications")) {
            JsonObject o = n.getAsJsonObject();
            assertTrue(!o.get("client_id").getAsString().equals("101") || o.get("read").getAsString().equals("1"));
        }
    }

    @Test
    public void eachRowOpensTheScreenOfItsType() {
        Host.signIn(server, "103");
        // Types paired by index with the screen each should open; null marks types 3 and 4, which
        // open no screen and finish the list instead.
        String[] types = {"1", "2", "3", "4", "5", "6", "9", "10"};
        Class<?>[] screens = {LeadDetailsActivity.class, LeadDetailsActivity.class, null, null,
            ReviewsNewActivity.class, WalletActivity.class, UserDashboardLatestActivity.class, RequestHistoryActivity.class};
        for (int i = 0; i < types.length; i++) {
            // A new screen for each row, since a tap may finish it; client 103's eight rows come
            // in the order of types.
            NotificationActivity screen = open();
            row(list(screen, types.length), i).findViewById(R.id.card).performClick();
            // A short wait of 500 where no screen should start keeps the null case quick; 10000
            // where one should.
            Intent opened = Host.started(screens[i] == null ? 500 : 10000);
            if (screens[i] == null) {
                assertNull("type " + types[i], opened);
                assertTrue("type " + types[i], screen.isFinishing());
            } else {
                assertEquals("type " + types[i], screens[i].getName(), opened.getComponent().getClassName());
                assertEquals(types[i], opened.getStringExtra("type"));
            }
            // Every tap, the ones that open nothing included, leaves an analytics record named
            // after its type.
            String action = "NotificationActivity:: NOTIFICATION TYPE :" + types[i];
            Host.idleUntil(() -> analytics(action) != null);
            // For type 2 the started intent also carries lead id 2007 and message id 3007.
            if (types[i].equals("2")) {
                assertEquals("2007", opened.getStringExtra("id"));
                assertEquals("3007", opened.getStringExtra("msg_id"));
            }
        }
    }

    @Test
    public void noNotificationsOrAnExpiredSessionShowNoData() {
        // Client 104 has no notifications, so the no-data text becomes visible.
        Host.signIn(server, "104");
        NotificationActivity screen = open();
        TextView noData = screen.findViewById(R.id.no_data);
        Host.idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("No data available", noData.getText().toString());

        Host.signIn(server, "101");
        // A session id the server does not hold also ends in the no-data text, and the first
        // notification record keeps read at 0, so nothing was marked read.
        SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication()).putString("session_id", "ended");
        TextView expired = open().findViewById(R.id.no_data);
        Host.idleUntil(() -> expired.getVisibility() == View.VISIBLE);
        assertEquals("0", server.records("notifications").get(0).getAsJsonObject().get("read").getAsString());
    }

    @Test
    public void closingTheScreenReportsItToAnalytics() {
        Host.signIn(server, "101");
        // Built with a controller instead of Host.launch so the test can drive pause, stop and
        // destroy itself after the close.
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).setup();
        Toolbar toolbar = controller.get().findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child; clicking it must finish the
        // screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(controller.get().isFinishing());
        // The CLOSED record is polled only after destroy; it carries client 101 and user type 0.
        controller.pause().stop().destroy();
        Host.idleUntil(() -> analytics("NotificationActivity:: CLOSED") != null);
        JsonObject closed = analytics("NotificationActivity:: CLOSED");
        assertEquals("101", closed.get("client_id").getAsString());
        assertEquals("0", closed.get("user_type").getAsString());
    }

    @Test
    public void dashboardBellClearsTheCountAndOpensTheList() {
        // With a paid package the dashboard shows the plan Gold 50, which is waited for before the
        // bell is used.
        Host.givePaidPackage(server, "101", "1");
        Host.signIn(server, "101");
        SharedPrefUtils prefs = SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication());
        // A count of 1 is stored so the test can see the bell reset it to 0.
        prefs.putString("notification_count", "1");
        UserDashboardLatestActivity dashboard = Host.launch(new Intent(RuntimeEnvironment.getApplication(), UserDashboardLatestActivity.class));
        TextView plan = dashboard.findViewById(R.id.lead_plan_name);
        Host.idleUntil(() -> plan.getText().toString().equals("Gold 50"));
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        // performIdentifierAction returns true when the bell's menu item was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_notifications, 0));
        assertEquals("0", prefs.getString("notification_count"));
        // The list opened from the bell loads client 101's two notifications.
        NotificationActivity screen = Host.next();
        list(screen, 2);
    }
}
