/*
 * Signs in client 101, opens the recent-leads screen and checks that its list has five rows. The
 * customer names end in a mask while the pickup location stays readable. A tap on the first row
 * must show a toast with the purchase-plan string and a dialog, and that dialog's previous-plan
 * button must start the plans list. The shared LeadLists helpers wait for the rows and look them
 * up.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.LeadLists.awaitRows;
import static com.fenneren.rimsapp.activities.LeadLists.dialogWith;
import static com.fenneren.rimsapp.activities.LeadLists.intent;
import static com.fenneren.rimsapp.activities.LeadLists.row;
import static com.fenneren.rimsapp.activities.LeadLists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A client without a plan: the latest leads of its service, names masked. */
@RunWith(RobolectricTestRunner.class)
public class RecentLeadsActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        // Signing in before the launch means the screen opens with a session already in place for
        // client 101.
        Host.signIn(server, "101");
    }

    @Test
    public void recentLeadsAreMaskedAndATapOffersThePlans() {
        RecentLeadsActivity screen = Host.launch(intent(RecentLeadsActivity.class));
        RecyclerView list = awaitRows(screen.findViewById(R.id.recycler_view), 5);
        assertEquals("Anil xxxxx", text(row(list, 0), R.id.customer_name));
        assertEquals("Olivia xxxxx", text(row(list, 1), R.id.customer_name));
        assertEquals("Bondi", text(row(list, 1), R.id.from_location));

        row(list, 0).performClick();
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.purchase_plan)));
        dialogWith(R.id.button_previous_plan).findViewById(R.id.button_previous_plan).performClick();
        assertEquals(PlansListActivity.class.getName(), Host.started(5000).getComponent().getClassName());
    }
}
