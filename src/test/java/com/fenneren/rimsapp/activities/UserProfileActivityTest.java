/*
 * Covers the profile screen for client 101: reading the stored profile, the update dialog and its
 * checks, a camera photo uploaded as the profile picture, logout, and a session that no longer
 * exists. setUp also has Retrofit replies delivered on the main thread through Forms. Every test
 * opens the screen through open, which waits until the contact field is filled. Results are
 * checked on the screen, in shared preferences, and in the backend's client, profiles, uploads,
 * sessions and app_actions records.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.Forms.dialogWith;
import static com.fenneren.rimsapp.activities.Forms.field;
import static com.fenneren.rimsapp.activities.Forms.last;
import static com.fenneren.rimsapp.activities.Forms.text;
import static com.fenneren.rimsapp.activities.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.useraccess.SplashActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The profile screen: reading it, the update dialog, the photo from the camera, logout. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
        // Called after signIn and before any launch, so that every reply the screen receives in
        // these tests arrives on the main thread.
        Forms.retrofitRepliesOnTheMainThread();
    }

    @Test
    public void showsTheProfileWithPlaceholdersForWhatIsMissing() {
        UserProfileActivity screen = open();
        assertEquals("rakesh@shree-packers.example", text(screen, R.id.editUserEmail));
        assertEquals("ABCPS1234K", text(screen, R.id.editUserPan));
        // This client has no adhar value, so the field shows the not-available string rather than
        // an empty one.
        assertEquals(screen.getString(R.string.not_avilable), text(screen, R.id.editUserAdhar));
        assertEquals("Shree Packers", text(screen, R.id.editCompanyName));
        assertEquals("Delhi", text(screen, R.id.tvUsercity_heading));
        assertEquals("Delhi", text(screen, R.id.editUserState));
        assertEquals("9876543210", text(screen, R.id.editUserContact));
        // Opening the profile also records a Profile check action, which may land after the screen
        // fills, so the test waits for it.
        Host.idleUntil(() -> last(server, "app_actions", "action", "Profile check") != null);
    }

    @Test
    public void updateSavesTheDialogAndShowsTheReply() {
        UserProfileActivity screen = open();
        screen.findViewById(R.id.btnChangeProfile).performClick();
        Dialog dialog = dialogWith(R.id.btnUpdate_profile);
        // With a PAN already shown and no adhar, the dialog hides the new-PAN row and shows the
        // new-adhar row.
        assertEquals(View.GONE, dialog.findViewById(R.id.relativeNewPan).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.relativeNewAdhaar).getVisibility());
        assertEquals("Rakesh Sharma", text(dialog, R.id.editUsername));
        type(dialog, R.id.editUsername, "Rakesh Kumar Sharma");
        type(dialog, R.id.editUserNewAdhaar, "123412341234");
        dialog.findViewById(R.id.btnUpdate_profile).performClick();
        // The new name reaching the header is the signal that the reply has been applied.
        Host.idleUntil(() -> "Rakesh Kumar Sharma".equals(text(screen, R.id.tvUserName)));
        assertEquals("123412341234", text(screen, R.id.editUserAdhar));
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Rakesh Kumar Sharma", server.client("101").get("name").getAsString());
        assertEquals("123412341234", field(last(server, "profiles", "client_id", "101"), "adhar"));
        // The PAN already on file is carried into the new profiles record even though the dialog
        // never asked for it.
        assertEquals("ABCPS1234K", field(last(server, "profiles", "client_id", "101"), "pan_card"));
        // Reopening the screen shows the adhar as read back from the backend, not just the value
        // the dialog set.
        assertEquals("123412341234", text(open(), R.id.editUserAdhar));
    }

    @Test
    public void updateNeedsANameAndAValidEmail() {
        UserProfileActivity screen = open();
        screen.findViewById(R.id.btnChangeProfile).performClick();
        Dialog dialog = dialogWith(R.id.btnUpdate_profile);
        EditText email = dialog.findViewById(R.id.editUserNewEmail);
        email.setText("rakesh@");
        dialog.findViewById(R.id.btnUpdate_profile).performClick();
        // A bad email is flagged on its own field; clearing it lets the next click test the blank
        // name alone.
        assertEquals("Enter Valid Email", email.getError().toString());
        email.setText("");
        EditText name = dialog.findViewById(R.id.editUsername);
        name.setText(" ");
        dialog.findViewById(R.id.btnUpdate_profile).performClick();
        assertEquals("Invalid Name", name.getError().toString());
        // Neither error closes the dialog or changes the stored name.
        assertTrue(dialog.isShowing());
        assertEquals("Rakesh Sharma", server.client("101").get("name").getAsString());
    }

    @Test
    public void cameraPhotoIsUploadedAsTheProfilePicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Forms.MediaStoreStandIn.install();
        UserProfileActivity screen = open();
        screen.findViewById(R.id.ivUserProfile).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // The tap may start other activities for result first, so the loop skips them until it
        // reaches the camera capture intent.
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) {
            camera = shadowOf(screen).getNextStartedActivityForResult();
        }
        // A photo is written at the output Uri the camera intent carries before the OK result is
        // delivered.
        Forms.photoAt((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Host.idleUntil(() -> "Image Uploaded".equals(ShadowToast.getTextOfLatestToast()));
        String stored = field(last(server, "profiles", "client_id", "101"), "profile_pic");
        // The stored name must be the client id, then digits, then a fixed suffix; the string
        // itself is the message if the match fails.
        assertTrue(stored, stored.matches("101_[0-9]+_photo-1\\.jpg"));
        assertEquals(stored, SharedPrefUtils.getInstance(screen).getString("user_pic"));
        assertEquals("5", field(last(server, "uploads", "file", stored), "file_type"));
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheSplash() {
        UserProfileActivity screen = open();
        // The session id is read before logout so that its server record can be looked up
        // afterwards.
        String session = SharedPrefUtils.getInstance(screen).getString("session_id");
        screen.findViewById(R.id.tvLogout).performClick();
        assertEquals(SplashActivity.class.getName(), Host.started(10000).getComponent().getClassName());
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
        // Logout must remove the session record on the server and the client id from shared
        // preferences.
        assertNull(last(server, "sessions", "session_id", session));
        assertNull(SharedPrefUtils.getInstance(screen).getString("clientid"));
    }

    @Test
    public void aLostSessionLogsOut() {
        // Dropping the first session record before launch leaves the signed-in session unknown to
        // the server, so the screen is expected to go to the splash with the session-expired
        // toast.
        server.records("sessions").remove(0);
        Host.launch(intent());
        assertEquals(SplashActivity.class.getName(), Host.started(10000).getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.session_expired), ShadowToast.getTextOfLatestToast());
        // The lost session removes no client data.
        assertNotNull(server.client("101"));
    }

    static Intent intent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        // An empty bundle is attached, so the intent carries extras but no values.
        intent.putExtras(new Bundle());
        return intent;
    }

    /** Opened as the dashboards open it, until the profile is in. */
    static UserProfileActivity open() {
        UserProfileActivity screen = Host.launch(intent());
        // The contact field is the readiness condition: it stays empty until the profile reply has
        // been applied.
        Host.idleUntil(() -> !text(screen, R.id.editUserContact).isEmpty());
        return screen;
    }
}
