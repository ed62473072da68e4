/*
 * Feeds data messages to MyFirebaseMessagingService by calling onMessageReceived, then reads the
 * posted notification through the shadow NotificationManager. push builds a map of title, body and
 * a JSON "data" string carrying type, id and msg_id, and post delivers any map and returns the
 * notification at index 0. tap launches NotificationReceiver with the intent saved in the
 * notification's content intent. The receiver must finish, and the screen it starts, if any, is
 * returned. The tests cover title, body and channel, a message without a data part, opening a
 * lead, and the screen for each type from 1 to 10.
 */
package com.fenneren.rimsapp.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.LeadDetailsActivity;
import com.fenneren.rimsapp.activities.NotificationReceiver;
import com.fenneren.rimsapp.activities.RequestHistoryActivity;
import com.fenneren.rimsapp.activities.ReviewsNewActivity;
import com.fenneren.rimsapp.activities.new_design_package.UserDashboardLatestActivity;
import com.fenneren.rimsapp.payment.PaymentHistoryActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A data message pushed to the device: its notification, and the screen a tap on it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private LocalBackend server;
    /**
     * Its shadow lists the posted notifications, and the channel checks query it directly.
     */
    private final NotificationManager manager = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        server = Host.server();
    }

    /** The host's part: Firebase hands the message to the app's service. Returns the posted notification. */
    private Notification push(String title, String body, String type, String id, String msgId) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("body", body);
        // For type "1", id "2001" and msg_id "3001" this yields
        // {"type":"1","id":"2001","msg_id":"3001"}.
        data.put("data", "{\"type\":\"" + type + "\",\"id\":\"" + id + "\",\"msg_id\":\"" + msgId + "\"}");
        return post(data);
    }

    private Notification post(Map<String, String> data) {
        // Each message gets a newly created service, sent from a topic path as Firebase would
        // deliver it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("/topics/clients", data));
        // Returns the entry at index 0 of all the notifications posted so far.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** The user taps the notification: the screen that the receiver starts, or null. */
    private static Intent tap(Notification notification) {
        // The receiver is an activity started with the intent that the notification's
        // PendingIntent holds. It must finish at once rather than stay on screen.
        NotificationReceiver receiver = Host.launch(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(receiver.isFinishing());
        // Waits up to one second; null means the receiver started nothing.
        return Host.started(1000);
    }

    @Test
    public void dataMessageIsPostedWithItsTitleAndBodyOnTheAppsChannel() {
        Notification n = push("New lead", "Anil Verma is moving from Delhi to Jaipur", "1", "2001", "3001");
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("New lead", shadowOf(n).getContentTitle());
        assertEquals("Anil Verma is moving from Delhi to Jaipur", shadowOf(n).getContentText());
        assertNotNull(manager.getNotificationChannel(n.getChannelId()));
        // The notification's channel must exist and have high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(n.getChannelId()).getImportance());
    }

    /** A data message without its "data" part is still posted. */
    @Test
    public void dataMessageWithoutItsDataPartIsStillPosted() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Welcome");
        data.put("body", "Your account is ready");
        // With no "data" entry, the title alone still produces a notification.
        assertEquals("Welcome", shadowOf(post(data)).getContentTitle());
    }

    @Test
    public void tapOnALeadNotificationOpensThatLead() {
        Host.givePaidPackage(server, "101", "1");
        // A signed-in paid client, so the lead screen opened by the tap can load the lead.
        Host.signIn(server, "101");
        Intent open = tap(push("New lead", "Anil Verma is moving from Delhi to Jaipur", "1", "2001", "3001"));
        assertEquals("2001", open.getStringExtra("id"));
        assertEquals("3001", open.getStringExtra("msg_id"));
        LeadDetailsActivity lead = Host.launch(open);
        // The phone field fills only after the lead screen loads lead 2001 from the server, so the
        // test waits on that text before checking the origin.
        Host.idleUntil(() -> "9811122233".equals(((TextView) lead.findViewById(R.id.phone)).getText().toString()));
        assertEquals("Delhi", ((TextView) lead.findViewById(R.id.ShiftFrom)).getText().toString());
    }

    @Test
    public void eachTypeOpensItsScreenWithTheMessagesExtras() {
        // Entry type - 1 is the screen expected for that type. Types 7 and 8 are null and expect
        // no screen. For example, type 6 expects PaymentHistoryActivity.
        Class<?>[] screens = {LeadDetailsActivity.class, LeadDetailsActivity.class, UserDashboardLatestActivity.class,
            UserDashboardLatestActivity.class, ReviewsNewActivity.class, PaymentHistoryActivity.class, null, null,
            UserDashboardLatestActivity.class, RequestHistoryActivity.class};
        for (int type = 1; type <= screens.length; type++) {
            // Every type is pushed and tapped with the same id and msg_id, so only the type
            // decides the screen.
            Intent open = tap(push("Update", "Something new", String.valueOf(type), "2001", "3001"));
            if (screens[type - 1] == null) {
                assertNull("type " + type, open);
                continue;
            }
            assertEquals("type " + type, screens[type - 1].getName(), open.getComponent().getClassName());
            // Each screen opened gets the type as well as id and msg_id as string extras.
            assertEquals(String.valueOf(type), open.getStringExtra("type"));
            assertEquals("2001", open.getStringExtra("id"));
            assertEquals("3001", open.getStringExtra("msg_id"));
        }
    }
}
