/*
 * Runs the guest dashboard under Robolectric for client 101. setUp creates the local backend,
 * signs the client in and starts the screen. Each test then clicks a card, list row, banner,
 * button or bottom link and checks what opens or what is shown. The title and the card counts come
 * from the backend's data for that client, so tests wait on Host.idleUntil before reading views
 * that fill in later.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.Dashboards.assertOpens;
import static com.fenneren.rimsapp.activities.Dashboards.row;
import static com.fenneren.rimsapp.activities.Dashboards.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guest dashboard, which the host starts (nothing in the app does) for a signed-in client. */
@RunWith(RobolectricTestRunner.class)
public class GuestUserDashboardTest {

    /**
     * A new screen is assigned in setUp before each test, so no test works on another test's
     * screen.
     */
    private GuestUserDashboard screen;

    @Before
    public void setUp() {
        // The backend is created first because signIn takes it; the dashboard is started only
        // after client 101 is signed in.
        LocalBackend server = Host.server();
        Host.signIn(server, "101");
        screen = start(GuestUserDashboard.class);
    }

    /**
     * Reads the text of a view on this screen; the cast throws ClassCastException if the id names
     * a view that is not a TextView.
     */
    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServiceCountsButtonsAndName() {
        // Waits for the client's name in the title before reading the cards. The first two cards
        // are then expected to show counts 5 and 2.
        Host.idleUntil(() -> text(R.id.text_title).equals("Shree Packers"));
        RecyclerView cards = screen.findViewById(R.id.recycler_cards);
        assertEquals("5", ((TextView) row(cards, 0).findViewById(R.id.text_feature_count)).getText().toString());
        assertEquals("2", ((TextView) row(cards, 1).findViewById(R.id.text_feature_count)).getText().toString());
        assertEquals("Book Tempo", text(R.id.btn_book_tempo));
        assertEquals("Add Enquiry", text(R.id.btn_add_enquiry));
    }

    @Test
    public void bannerOpensItsPage() {
        ViewPager banners = screen.findViewById(R.id.bannerSlider);
        // The pager must hold more than one child before the second banner (index 1) can be
        // clicked.
        Host.idleUntil(() -> banners.getChildCount() > 1);
        banners.getChildAt(1).performClick();
        assertOpens(WebviewActivity.class, "url", "https://www.client-portal.example/movers-plans");
    }

    @Test
    public void tilesAndButtonsOpenTheirScreens() {
        // CALL_PHONE is granted so the fourth tile's tap can be read directly as the next started
        // intent with a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        RecyclerView cards = screen.findViewById(R.id.recycler_cards);
        Class<?>[] opens = {RecentLeadsActivity.class, ClientsListActivity.class, PlansListActivity.class};
        // Tiles 0 to 2 pair with opens[i] by index, so reordering either the tiles or the array
        // breaks the match.
        for (int i = 0; i < opens.length; i++) {
            row(cards, i).findViewById(R.id.cardFeature).performClick();
            assertOpens(opens[i]);
        }
        // Tile 3 starts a call rather than a screen. Its intent is read directly and its data
        // compared with the support_number string.
        row(cards, 3).findViewById(R.id.cardFeature).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:" + screen.getString(R.string.support_number), call.getDataString());
        // The action list's first two rows and the two buttons follow. Row 1 must carry the extra
        // type "P".
        RecyclerView list = screen.findViewById(R.id.recycler_action_listing);
        row(list, 0).findViewById(R.id.cardFeature).performClick();
        assertOpens(RecentLeadsActivity.class);
        row(list, 1).findViewById(R.id.cardFeature).performClick();
        assertOpens(PostedEnquiriesList.class, "type", "P");
        screen.findViewById(R.id.btn_book_tempo).performClick();
        assertOpens(PostEnquiryActivity.class);
        screen.findViewById(R.id.btn_add_enquiry).performClick();
        assertOpens(OtherEnquiryActivity.class);
    }

    @Test
    public void bottomBarOpensProfileMailsNotificationsAndSupport() {
        Class<?>[] opens = {UserProfileActivity.class, MailsActivity.class, NotificationActivity.class, SupportActivity.class};
        int[] links = {R.id.linearProfile, R.id.linearMails, R.id.linearNotification, R.id.linearSupport};
        // links[i] and opens[i] are parallel arrays and must keep the same length and order.
        for (int i = 0; i < links.length; i++) {
            screen.findViewById(links[i]).performClick();
            assertOpens(opens[i]);
        }
    }
}
