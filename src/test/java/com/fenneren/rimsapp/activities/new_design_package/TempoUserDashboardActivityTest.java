/*
 * Robolectric tests of the Tempo dashboard, run against the LocalBackend from Host.server() with
 * client "102" signed in. The tempo() helper starts the guest dashboard and clicks its switch. It
 * then checks that the next activity is the Tempo dashboard and that the guest screen is
 * finishing, and every test starts from the screen it returns. Each test then acts on views and
 * checks either the backend records the action changes or the activity and service intents the
 * screen fires.
 */
package com.fenneren.rimsapp.activities.new_design_package;

import static com.fenneren.rimsapp.activities.Dashboards.assertOpens;
import static com.fenneren.rimsapp.activities.Dashboards.row;
import static com.fenneren.rimsapp.activities.Dashboards.start;
import static com.fenneren.rimsapp.activities.new_design_package.UserDashboardLatestActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.Dashboards;
import com.fenneren.rimsapp.activities.GuestUserDashboard;
import com.fenneren.rimsapp.activities.LeadDetailsActivity;
import com.fenneren.rimsapp.activities.MailsActivity;
import com.fenneren.rimsapp.activities.NotificationActivity;
import com.fenneren.rimsapp.activities.SupportActivity;
import com.fenneren.rimsapp.activities.UserProfileActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.services.UpdaterService;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Tempo dashboard, reached from the guest dashboard's switch by a Truck & Tempo client. */
@RunWith(RobolectricTestRunner.class)
public class TempoUserDashboardActivityTest {

    /**
     * Backend state shared with the screen under test; tests edit its records directly to set up
     * server data and read them back to check what the screen sent.
     */
    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        // signIn is handed the server fetched above, so the sign-in lands in the same state the
        // assertions later read.
        Host.signIn(server, "102");
    }

    private static Activity tempo() {
        Activity guest = start(GuestUserDashboard.class);
        guest.findViewById(R.id.switchBtn).performClick();
        Activity tempo = Host.next();
        assertEquals(TempoUserDashboardActivity.class, tempo.getClass());
        // The switch must replace the guest screen rather than stack the Tempo screen on top of
        // it.
        assertTrue(guest.isFinishing());
        return tempo;
    }

    @Test
    public void guestSwitchOpensTheTempoLeadsAndPullReloadsThem() throws Exception {
        Activity screen = tempo();
        RecyclerView leads = screen.findViewById(R.id.recycler_view);
        assertEquals("Pooja Desai", ((TextView) row(leads, 0).findViewById(R.id.customer_name)).getText().toString());
        assertEquals(2, leads.getAdapter().getItemCount());
        // Waiting for the title keeps the backend edit below from racing the screen's first load,
        // so a third row can only come from the pull.
        Host.idleUntil(() -> text(screen, R.id.text_title).equals("Speedy Tempo Services"));
        // deepCopy (Gson) leaves the stored lead at index 3 untouched; the copy gets a new lead_id
        // and date so it counts as one more lead.
        JsonObject lead = server.records("leads").get(3).getAsJsonObject().deepCopy();
        lead.addProperty("lead_id", "2009");
        lead.addProperty("date", "2020-03-04 08:00:00");
        server.records("leads").add(lead);
        Dashboards.pull(screen.findViewById(R.id.tempo_refresh_layout));
        // Two rows before the pull and three after: the count rises by exactly the one lead added.
        Host.idleUntil(() -> leads.getAdapter().getItemCount() == 3);
    }

    @Test
    public void leadRowOpensItsDetails() {
        Activity screen = tempo();
        row(screen.findViewById(R.id.recycler_view), 0).findViewById(R.id.view_lead_layout).performClick();
        // The expected extras are the first row's lead id and message id from the backend's lead
        // data.
        assertOpens(LeadDetailsActivity.class, "id", "2004", "msg_id", "3004");
    }

    @Test
    public void locationToggleRunsTheUpdaterAndTellsTheServer() {
        Activity screen = tempo();
        screen.findViewById(R.id.locationToggle).performClick();
        assertEquals(UpdaterService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // has() comes first because location_status is absent until the first toggle reaches the
        // server; the check on the second toggle needs no has().
        Host.idleUntil(() -> server.client("102").has("location_status")
                && server.client("102").get("location_status").getAsString().equals("1"));
        // The second click reverses the first: the updater service is stopped and the status goes
        // back to "0".
        screen.findViewById(R.id.locationToggle).performClick();
        assertEquals(UpdaterService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        Host.idleUntil(() -> server.client("102").get("location_status").getAsString().equals("0"));
    }

    @Test
    public void linksAndSwitchOpenTheirScreens() {
        Activity screen = tempo();
        screen.findViewById(R.id.linearProfile).performClick();
        assertOpens(UserProfileActivity.class);
        screen.findViewById(R.id.linearMails).performClick();
        assertOpens(MailsActivity.class);
        screen.findViewById(R.id.linearNotification).performClick();
        assertOpens(NotificationActivity.class);
        screen.findViewById(R.id.linearSupport).performClick();
        assertOpens(SupportActivity.class);
        screen.findViewById(R.id.switchBtn).performClick();
        // From here the switch leads on to the premium dashboard and, like the guest switch,
        // finishes the current screen.
        assertOpens(UserDashboardLatestActivity.class);
        assertTrue(screen.isFinishing());
    }
}
