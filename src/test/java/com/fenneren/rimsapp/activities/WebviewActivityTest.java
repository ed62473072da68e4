/*
 * Opens the web page screen with a url and a title extra, the way other screens start it, and
 * checks that the WebView loaded that url under the action bar title.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.LeadLists.intent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web page screen, as the support and help screens open it with a url and a title. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    /**
     * Created before the test so the screen has a backend to use; the test itself never reads it.
     */
    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    @Test
    public void thePageOfTheUrlOpensUnderItsTitle() {
        String url = "https://www.client-portal.example/terms";
        WebviewActivity screen = Host.launch(intent(WebviewActivity.class).putExtra("url", url).putExtra("title", "Terms"));
        WebView page = screen.findViewById(R.id.webView);
        // The Robolectric shadow of the WebView reports the last url passed to loadUrl.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals("Terms", screen.getSupportActionBar().getTitle());
    }
}
