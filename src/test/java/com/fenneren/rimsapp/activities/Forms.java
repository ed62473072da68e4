package com.fenneren.rimsapp.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import retrofit2.Retrofit;

/** What the profile, enquiry and vehicle tests share: forms, pickers, the camera and gallery, the server's lists. */
final class Forms {

    private Forms() {
    }

    /**
     * Retrofit hands its replies to the main thread only on Android, which it tells by the VM
     * name; the host's JVM names itself otherwise. OkHttp, which reads the same name, is settled
     * first, so that only Retrofit takes the Android side.
     */
    static void retrofitRepliesOnTheMainThread() {
        String vm = System.getProperty("java.vm.name");
        okhttp3.internal.platform.Platform.get();
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** The showing dialog that holds the view, once there is one. */
    static Dialog dialogWith(int viewId) {
        Dialog[] found = new Dialog[1];
        Host.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                found[0] = d.isShowing() && d.findViewById(viewId) != null ? d : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the date field and sets tomorrow in the picker it opens. */
    static void pickTomorrow(View dateField) {
        dateField.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        picker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types into a place field and taps the first Places suggestion; the screen's geocoder, if it
     * has one, answers the place's state. Robolectric runs a Filter on the thread that starts it,
     * and the Places await refuses the main thread, so the field's filter is run from a worker
     * thread, as on a device.
     */
    static void pickPlace(Activity screen, AutoCompleteTextView field, String typed, String state) throws Exception {
        Host.idleUntil(() -> ReflectionHelpers.getField(field.getAdapter(), "mGoogleApiClient") != null);
        if (state != null) {
            Address address = new Address(Locale.getDefault());
            address.setAdminArea(state);
            Geocoder geocoder = ReflectionHelpers.getField(screen, "mGeocoder");
            shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        }
        field.requestFocus();
        field.setText(typed, false);
        Filter filter = ((Filterable) field.getAdapter()).getFilter();
        Thread worker = new Thread(() -> filter.filter(typed));
        worker.start();
        worker.join();
        Host.idleUntil(() -> field.getAdapter().getCount() > 0);
        if (!field.isPopupShowing()) {
            field.showDropDown();
        }
        ListPopupWindow suggestions = ReflectionHelpers.getField(field, "mPopup");
        Host.idleUntil(() -> suggestions.getListView().getChildCount() > 0);
        suggestions.performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The device's media store as far as the screens use it: an entry added for the camera, and
     * the file of each entry (its _data path), which holds an image once the camera or gallery has
     * written it.
     */
    public static final class MediaStoreStandIn extends ContentProvider {

        private int entries;

        static void install() {
            Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, ++entries);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor entry = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            entry.addRow(new Object[] {file(uri).getPath()});
            return entry;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static File file(Uri entry) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo-" + ContentUris.parseId(entry) + ".jpg");
    }

    /** The camera's part: it writes its photo to the media entry the screen gave it (EXTRA_OUTPUT). */
    static void photoAt(Uri entry) throws IOException {
        try (OutputStream out = new FileOutputStream(file(entry))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** An image in the device's gallery, as the image picker returns it. */
    static Uri galleryImage() throws IOException {
        Uri entry = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        photoAt(entry);
        return entry;
    }

    /** The last record of the server's list whose key holds the value, or null. */
    static JsonObject last(LocalBackend server, String list, String key, String value) {
        JsonObject found = null;
        for (JsonElement e : server.records(list)) {
            JsonObject o = e.getAsJsonObject();
            found = o.has(key) && value.equals(o.get(key).getAsString()) ? o : found;
        }
        return found;
    }

    static String field(JsonObject record, String key) {
        return record == null || !record.has(key) ? null : record.get(key).getAsString();
    }
}
