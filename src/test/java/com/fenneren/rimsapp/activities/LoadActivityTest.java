/*
 * Checks that LoadActivity, opened as client 102 for vehicle 9101 with flag 2, refuses a vehicle
 * that is not the signed-in client's: it shows a Vehicle not found toast and its no-data text
 * reads List Not Available.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.LeadLists.intent;
import static com.fenneren.rimsapp.activities.LeadLists.text;
import static org.junit.Assert.assertEquals;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** LoadActivity lists only the signed-in client's own vehicles (its lists: AddRequirmentActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    @Test
    public void anotherClientsVehicleIsRefused() {
        Host.signIn(Host.server(), "102");
        LoadActivity screen = Host.launch(intent(LoadActivity.class).putExtra("veh_id", "9101").putExtra("flag", "2"));
        // The toast is waited for first, and only then is the no-data text read.
        Host.idleUntil(() -> "Vehicle not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("List Not Available", text(screen.findViewById(android.R.id.content), R.id.no_data));
    }
}
