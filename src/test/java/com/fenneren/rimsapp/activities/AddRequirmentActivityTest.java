/*
 * Robolectric tests for the moving-vehicles screen. Before each test the local backend is reset to
 * its seed and client 101 is signed in. Each test opens the screen through open(), which waits
 * until the vehicles, the matches and the city list are loaded. It then drives a dialog through
 * the Forms helpers and waits until the screen finishes. Last, it checks the latest toast and the
 * last record the backend stored. row() scrolls a list and waits for the row's holder, because
 * RecyclerView lays out rows only when the main looper runs.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.Forms.dialogWith;
import static com.fenneren.rimsapp.activities.Forms.field;
import static com.fenneren.rimsapp.activities.Forms.last;
import static com.fenneren.rimsapp.activities.Forms.text;
import static com.fenneren.rimsapp.activities.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Moving vehicles: adding one, a load or another requirement for it, seeing them, applying to a match. */
@RunWith(RobolectricTestRunner.class)
public class AddRequirmentActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        // Host.server resets the shared backend, so records added by one test do not leak into the
        // next.
        server = Host.server();
        // Stores client 101's login in preferences before any screen starts.
        Host.signIn(server, "101");
    }

    @Test
    public void addedRequirementKeepsItsNameAndMobileAndWaitsForApproval() {
        AddRequirmentActivity screen = open();
        screen.findViewById(R.id.fab_add).performClick();
        Dialog dialog = dialogWith(R.id.btnAdd);
        type(dialog, R.id.editUserName, "Manoj Tiwari");
        type(dialog, R.id.editUserMobile, "9876500044");
        dialog.findViewById(R.id.btnAdd).performClick();
        // The test takes the screen finishing as the sign that the server reply was handled; it
        // waits 10 s at most.
        Host.idleUntil(screen::isFinishing);
        assertEquals("Requirement added, it will be approved shortly", ShadowToast.getTextOfLatestToast());
        // A fresh screen is opened so the list is reloaded from the server, and the new entry is
        // expected as its third row.
        View added = row(open().findViewById(R.id.recycler_view), 2);
        assertEquals("Manoj Tiwari", text(added, R.id.cl_name));
        assertEquals("9876500044", text(added, R.id.bus_name));
        // The new requirement still awaits approval, so its status shows Pending.
        assertEquals("Pending", text(added, R.id.city_name));
    }

    @Test
    public void loadIsAddedForTheVehicleWithWhatItsDialogChose() {
        AddRequirmentActivity screen = open();
        row(screen.findViewById(R.id.recycler_view), 0).findViewById(R.id.btnLoad).performClick();
        Dialog cancelled = dialogWith(R.id.btnSubmit);
        // Bike is ticked here and the dialog is cancelled; the stored load later has mvl_bike "0",
        // so nothing from a cancelled dialog may carry over.
        cancelled.findViewById(R.id.chkBike).performClick();
        cancelled.cancel();
        row(screen.findViewById(R.id.recycler_view), 0).findViewById(R.id.btnLoad).performClick();
        // Spinner positions 2 and 4 are stored as source "3" and destination "5": in the seed's
        // city list, the id is the position plus one.
        Dialog dialog = fillRoute(2, 4);
        dialog.findViewById(R.id.chkBike).performClick();
        // A second click unticks bike again, so bike must stay out of the load.
        dialog.findViewById(R.id.chkBike).performClick();
        dialog.findViewById(R.id.chkBhk3).performClick();
        type(dialog, R.id.editbhk3, "1");
        dialog.findViewById(R.id.chkCar).performClick();
        type(dialog, R.id.editcar, "1");
        Forms.pickTomorrow(dialog.findViewById(R.id.editdate));
        dialog.findViewById(R.id.btnSubmit).performClick();
        Host.idleUntil(screen::isFinishing);
        assertEquals("Load added", ShadowToast.getTextOfLatestToast());
        // 9101 is the id of the first vehicle row in the seed.
        JsonObject load = last(server, "vehicle_loads", "mv_id", "9101");
        assertEquals("3", field(load, "mvl_source"));
        assertEquals("5", field(load, "mvl_destination"));
        assertEquals("1", field(load, "mvl_3bhk"));
        assertEquals("1", field(load, "mvl_car_count"));
        assertEquals("0", field(load, "mvl_bike"));
        // The stored date must equal whatever text the picker wrote into the field.
        assertEquals(text(dialog, R.id.editdate), field(load, "mvl_date"));
    }

    @Test
    public void anotherRequirementIsAddedForTheVehicle() {
        AddRequirmentActivity screen = open();
        row(screen.findViewById(R.id.recycler_view), 0).findViewById(R.id.btnReq).performClick();
        Dialog dialog = fillRoute(1, 3);
        // Unlike other dialogs, the requirement dialog hides the Other choice.
        assertEquals(View.GONE, dialog.findViewById(R.id.chkOther).getVisibility());
        dialog.findViewById(R.id.chkBike).performClick();
        type(dialog, R.id.editbike, "2");
        Forms.pickTomorrow(dialog.findViewById(R.id.editdate));
        dialog.findViewById(R.id.btnSubmit).performClick();
        Host.idleUntil(screen::isFinishing);
        assertEquals("Requirement added", ShadowToast.getTextOfLatestToast());
        JsonObject requirement = last(server, "vehicle_requirements", "mv_id", "9101");
        // Positions 1 and 3 map to ids "2" and "4" by the same plus-one rule as in the load test.
        assertEquals("2", field(requirement, "mvr_source"));
        assertEquals("4", field(requirement, "mvr_destination"));
        assertEquals("2", field(requirement, "mvr_bike_count"));
    }

    @Test
    public void aVehiclesLoadsAndRequirementsAreListed() {
        AddRequirmentActivity screen = open();
        View vehicle = row(screen.findViewById(R.id.recycler_view), 0);
        assertEquals("Rakesh Sharma", text(vehicle, R.id.cl_name));
        assertEquals("9876500011", text(vehicle, R.id.bus_name));
        assertEquals("20-Feb-2020", text(vehicle, R.id.phone_name));
        assertEquals("Approved", text(vehicle, R.id.city_name));
        vehicle.findViewById(R.id.btnViewLoad).performClick();
        // Host.next waits for the started intent and launches it; the load list opens in
        // LoadActivity.
        View load = row(Host.<LoadActivity>next().findViewById(R.id.recycler_view), 0);
        assertEquals("Delhi", text(load, R.id.source_name));
        assertEquals("Mumbai", text(load, R.id.dest_name));
        assertEquals("1", text(load, R.id.bhk2_name));
        assertEquals("2", text(load, R.id.bike_name));
        // The reached date is shown in the server's yyyy-MM-dd form, not reformatted like the
        // vehicle's date.
        assertEquals("2020-03-18", text(load, R.id.reached_date_name));
        vehicle.findViewById(R.id.btnViewReq).performClick();
        // The requirement list opens the same LoadActivity class as the load list.
        View requirement = row(Host.<LoadActivity>next().findViewById(R.id.recycler_view), 0);
        assertEquals("Mumbai", text(requirement, R.id.source_name));
        assertEquals("Delhi", text(requirement, R.id.dest_name));
        assertEquals("2", text(requirement, R.id.car_name));
    }

    @Test
    public void applyingToAMatchSendsThatRequirement() {
        AddRequirmentActivity screen = open();
        View match = row(screen.findViewById(R.id.recyclerview_match), 0);
        assertEquals("Delhi", text(match, R.id.source_name));
        assertEquals("Mumbai", text(match, R.id.dest_name));
        assertEquals("Coastal Cargo Links", text(match, R.id.cl_bus_name));
        match.findViewById(R.id.btnApply).performClick();
        Dialog dialog = dialogWith(R.id.btnSubmit);
        // When applying to a match, the dialog hides the route spinner, so no cities are asked
        // for.
        assertEquals(View.GONE, dialog.findViewById(R.id.spinner_select_origin).getVisibility());
        dialog.findViewById(R.id.chkBhk1).performClick();
        type(dialog, R.id.editbhk1, "1");
        // In this dialog the date field takes free text, and the server stores it as the
        // application comment.
        type(dialog, R.id.editdate, "Room for one more 1 BHK on the 19th");
        dialog.findViewById(R.id.btnSubmit).performClick();
        Host.idleUntil(screen::isFinishing);
        assertEquals("Applied to the requirement of Coastal Cargo Links", ShadowToast.getTextOfLatestToast());
        JsonObject application = last(server, "match_applications", "client_id", "101");
        // 9301 is the seed id of the matched requirement, so the application points at the row
        // that was tapped.
        assertEquals("9301", field(application, "mvr_id"));
        assertEquals("Room for one more 1 BHK on the 19th", field(application, "mvm_comment_appli"));
    }

    @Test
    public void dialogsNeedTheirFieldsAndTheServerItemsAndTwoCities() {
        AddRequirmentActivity screen = open();
        screen.findViewById(R.id.fab_add).performClick();
        Dialog requirement = dialogWith(R.id.btnAdd);
        // An empty add dialog only shows a toast and stays open.
        requirement.findViewById(R.id.btnAdd).performClick();
        assertEquals("Kindly Fill the Details", ShadowToast.getTextOfLatestToast());
        assertTrue(requirement.isShowing());
        requirement.dismiss();
        row(screen.findViewById(R.id.recycler_view), 0).findViewById(R.id.btnLoad).performClick();
        Dialog load = dialogWith(R.id.btnSubmit);
        load.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Kindly Fill Enter Reached Date Destination", ShadowToast.getTextOfLatestToast());
        Forms.pickTomorrow(load.findViewById(R.id.editdate));
        load.findViewById(R.id.btnSubmit).performClick();
        // This message appears only after the looper runs, so the test waits for it instead of
        // reading it at once.
        Host.idleUntil(() -> "Please choose what is to be moved".equals(ShadowToast.getTextOfLatestToast()));
        row(screen.findViewById(R.id.recycler_view), 0).findViewById(R.id.btnLoad).performClick();
        // Positions 0 and 0 pick the same city as both origin and destination.
        Dialog sameCity = fillRoute(0, 0);
        sameCity.findViewById(R.id.chkBhk1).performClick();
        type(sameCity, R.id.editbhk1, "1");
        Forms.pickTomorrow(sameCity.findViewById(R.id.editdate));
        sameCity.findViewById(R.id.btnSubmit).performClick();
        Host.idleUntil(() -> "Please choose two different cities".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // Only the seed's single load remains, so none of the three failed submissions stored one.
        assertEquals(1, server.records("vehicle_loads").size());
    }

    /** Opened from the drawer, until the vehicles, the matches and the cities are in. */
    private static AddRequirmentActivity open() {
        // launch runs the activity through onResume, which starts its loading requests.
        AddRequirmentActivity screen = Host.launch(new Intent(RuntimeEnvironment.getApplication(), AddRequirmentActivity.class));
        RecyclerView vehicles = screen.findViewById(R.id.recycler_view);
        RecyclerView matches = screen.findViewById(R.id.recyclerview_match);
        // Ready means both adapters have rows and the screen's private city list, read by
        // reflection, is non-empty. The dialogs' spinners need that list.
        Host.idleUntil(() -> vehicles.getAdapter().getItemCount() > 0 && matches.getAdapter().getItemCount() > 0
                && !((List<?>) ReflectionHelpers.getField(screen, "spinner_services_city")).isEmpty());
        return screen;
    }

    /** The dialog a row's button opened, with its origin and destination picked by position. */
    private static Dialog fillRoute(int origin, int destination) {
        // The dialog that is showing and holds the origin spinner, which is the one a row's button
        // just opened.
        Dialog dialog = dialogWith(R.id.spinner_select_origin);
        ((Spinner) dialog.findViewById(R.id.spinner_select_origin)).setSelection(origin);
        ((Spinner) dialog.findViewById(R.id.spinner_select_dest)).setSelection(destination);
        // Idling lets the selection callbacks run before the test ticks any checkbox.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout; the holder exists after the looper runs, hence
        // the wait below.
        list.scrollToPosition(position);
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
