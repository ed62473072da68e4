/*
 * Tests MailsActivity for client 101: the list shows two mails, newest first, each with a subject
 * and a one-letter mark, and tapping the first starts MailDetailsActivity. That started intent is
 * then launched, and the details screen's WebView must have been given HTML that holds the mail's
 * body.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.LeadLists.awaitRows;
import static com.fenneren.rimsapp.activities.LeadLists.intent;
import static com.fenneren.rimsapp.activities.LeadLists.row;
import static com.fenneren.rimsapp.activities.LeadLists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The client's mails, newest first; one opens with its body. */
@RunWith(RobolectricTestRunner.class)
public class MailsActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
    }

    @Test
    public void mailsAreListedAndOneOpensWithItsBody() {
        MailsActivity screen = Host.launch(intent(MailsActivity.class));
        RecyclerView list = awaitRows(screen.findViewById(R.id.recycler_view), 2);
        assertEquals("Your invoice for February", text(row(list, 0), R.id.tvMailSubject));
        // The first row's one-letter mark is expected to read A.
        assertEquals("A", text(row(list, 0), R.id.tvMailChar));
        assertEquals("Welcome to the portal", text(row(list, 1), R.id.tvMailSubject));

        row(list, 0).performClick();
        Intent open = Host.started(5000);
        assertEquals(MailDetailsActivity.class.getName(), open.getComponent().getClassName());
        // Host.started only hands back the intent; launching it here is what brings the details
        // screen up.
        MailDetailsActivity mail = Host.launch(open);
        WebView body = mail.findViewById(R.id.webView);
        // The body is matched in the data of the last loadDataWithBaseURL call, so its bold tags
        // are still there as markup.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Your invoice for <b>February</b> is attached."));
    }
}
