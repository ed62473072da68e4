/*
 * Checks the help center's rows for two clients. Client 101 sees eight rows, including the tempo
 * enquiry row. Client 102, given a paid package first, sees seven, so every row after the missing
 * one moves up by one. Each tap checks the row's label, clicks its card, then takes the next
 * started intent; that intent is null when the row starts nothing.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.SupportScreens.nextIntent;
import static com.fenneren.rimsapp.activities.SupportScreens.rows;
import static com.fenneren.rimsapp.activities.SupportScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Help center: each row opens what its label names, with or without the tempo enquiry row. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

    /**
     * Created fresh in each setUp. open() signs the client in against it and reads the client's
     * country from it.
     */
    private LocalBackend server;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = Host.server();
        // CALL_PHONE is granted so the "Call Us" row yields an ACTION_CALL intent rather than
        // needing a permission prompt answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /** Opens the help center once the client's links are in; the row count it shows. */
    private int open(String clientId) {
        Host.signIn(server, clientId);
        HelpCenter help = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HelpCenter.class));
        list = help.findViewById(R.id.help_center_recycler_view);
        SharedPrefUtils prefs = SharedPrefUtils.getInstance(help);
        // The wait ends only when the toll_free preference matches the client's country:
        // "18001234567" for India, "1800123456" otherwise. The rows are therefore counted only
        // after the client's links have arrived.
        Host.idleUntil(() -> server.client(clientId).get("country").getAsString().equals("India")
                ? "18001234567".equals(prefs.getString("toll_free")) : "1800123456".equals(prefs.getString("toll_free")));
        return rows(list);
    }

    /**
     * The label is asserted before clicking, so a shifted row fails on its name instead of on the
     * screen it opens.
     */
    private Intent tap(int position, String label) {
        assertEquals(label, text(list, position, R.id.help_name));
        SupportScreens.row(list, position).findViewById(R.id.card_help).performClick();
        return nextIntent();
    }

    private void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void everyRowOpensWhatItsLabelNames() {
        // Client 101 keeps the tempo row, so there are 8 rows, from 0 "Call Us" to 7 "App Version
        // 5.5".
        assertEquals(8, open("101"));
        Intent call = tap(0, "Call Us");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18001234567", call.getDataString());
        assertOpens(AddOtherEnquiryActivity.class, tap(2, "Post New Enquiry"));
        assertEquals("P", tap(3, "Your Posted Enquiry").getStringExtra("type"));
        Intent tempo = tap(4, "Your Posted Tempo Enquiry");
        assertOpens(PostedEnquiriesList.class, tempo);
        assertEquals("T", tempo.getStringExtra("type"));
        Intent terms = tap(5, "Terms & Conditions");
        assertEquals("https://www.client-portal.example/terms", terms.getStringExtra("url"));
        assertEquals("About Us", tap(6, "About US").getStringExtra("title"));
        // The version row starts nothing, so tapping it leaves no next intent.
        assertNull(tap(7, "App Version 5.5"));
        // "Mail Us" comes back as a chooser. The actual send intent travels inside EXTRA_INTENT,
        // and its first EXTRA_EMAIL address is checked.
        Intent mail = tap(1, "Mail Us");
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@client-portal.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void rowsAfterTheAbsentTempoRowOpenTheirOwnPages() {
        // With package "15" given to client 102, the tempo row is absent and only 7 rows show.
        // "Terms & Conditions" then sits at 4, "About US" at 5 and the version at 6.
        Host.givePaidPackage(server, "102", "15");
        assertEquals(7, open("102"));
        Intent terms = tap(4, "Terms & Conditions");
        assertOpens(WebviewActivity.class, terms);
        assertEquals("Terms & Conditions", terms.getStringExtra("title"));
        Intent about = tap(5, "About US");
        assertEquals("https://www.client-portal.example/about-us", about.getStringExtra("url"));
        assertNull(tap(6, "App Version 5.5"));
    }
}
