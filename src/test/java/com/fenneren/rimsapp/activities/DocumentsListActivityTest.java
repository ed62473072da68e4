/*
 * Checks DocumentsListActivity as reached from the user profile's Documents button. The grid holds
 * four documents, and only those still missing show an upload icon. The Others card opens
 * ShowImages, and a gallery pick is uploaded for Aadhaar. Every test goes through fromProfile,
 * which waits for the fourth cell, so the local row helper can read laid-out cells without
 * waiting. The upload test stands in for the media store and the gallery result, then reads the
 * backend's profiles and uploads tables to see what was stored.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.Forms.field;
import static com.fenneren.rimsapp.activities.Forms.last;
import static com.fenneren.rimsapp.activities.Forms.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The documents grid reached from the profile: the documents, their images, an upload from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsListActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
        // Storage read permission is granted up front so picking an image needs no permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Forms.retrofitRepliesOnTheMainThread();
    }

    @Test
    public void gridShowsTheProfilesDocumentsAndWhichAreStillToUpload() {
        RecyclerView grid = fromProfile().findViewById(R.id.recycler_view);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Pan Card", text(row(grid, 0), R.id.tvDocumentName));
        assertEquals("Aadhaar Card", text(row(grid, 1), R.id.tvDocumentName));
        // The label carries a line break, as the grid shows it.
        assertEquals("Company\nRegisteration", text(row(grid, 2), R.id.tvDocumentName));
        assertEquals("Others", text(row(grid, 3), R.id.tvDocumentName));
        // Pan Card is already uploaded, so its upload icon is hidden; Aadhaar still needs an
        // upload.
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.imageUpload).getVisibility());
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.imageUpload).getVisibility());
    }

    @Test
    public void aDocumentsImagesOpenInTheGallery() {
        RecyclerView grid = fromProfile().findViewById(R.id.recycler_view);
        row(grid, 3).findViewById(R.id.cardFeature).performClick();
        ShowImages gallery = Host.next();
        assertEquals(Arrays.asList("101_shop.jpg", "101_truck.jpg"), gallery.getIntent().getStringArrayListExtra("images"));
        ViewGroup view = gallery.findViewById(R.id.scroll_gallery_view);
        // Two thumbnails, one per image name in the extra.
        assertEquals(2, ((ViewGroup) ((ViewGroup) view.getChildAt(1)).getChildAt(0)).getChildCount());
    }

    @Test
    public void anImagePickedFromTheGalleryIsUploadedForTheDocument() throws Exception {
        Forms.MediaStoreStandIn.install();
        DocumentsListActivity screen = fromProfile();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        row(grid, 1).findViewById(R.id.imageUpload).performClick();
        // Other screens may have been started for a result before the picker; they are skipped
        // until the ACTION_PICK intent turns up.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        while (!Intent.ACTION_PICK.equals(picker.intent.getAction())) {
            picker = shadowOf(screen).getNextStartedActivityForResult();
        }
        Uri image = Forms.galleryImage();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
        Host.idleUntil(() -> "Image Uploaded".equals(ShadowToast.getTextOfLatestToast()));
        String stored = field(last(server, "profiles", "client_id", "101"), "adhar_pic");
        // Stored names are the client id, an underscore, digits, then _photo-1.jpg.
        assertTrue(stored, stored.matches("101_[0-9]+_photo-1\\.jpg"));
        // The upload for Aadhaar is recorded with file_type "2".
        assertEquals("2", field(last(server, "uploads", "file", stored), "file_type"));
        // The icon hides only once the grid reflects the upload, so the test waits for it.
        Host.idleUntil(() -> row(grid, 1).findViewById(R.id.imageUpload).getVisibility() == View.GONE);
    }

    /** The profile's Documents button, once the profile is in. */
    private static DocumentsListActivity fromProfile() {
        UserProfileActivityTest.open().findViewById(R.id.btnDocuments).performClick();
        DocumentsListActivity screen = Host.next();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // Waits until the fourth cell has a view holder, since the row helper below does not wait.
        Host.idleUntil(() -> grid.findViewHolderForAdapterPosition(3) != null);
        return screen;
    }

    /**
     * Relies on fromProfile having laid out all four cells.
     */
    private static View row(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
