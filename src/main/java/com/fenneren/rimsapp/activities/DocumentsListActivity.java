/*
 * Shows the documents passed in the starting intent as a two-column grid, and lets the user either
 * open an item's images or pick a gallery image to upload for that item. A picked image is sent as
 * a multipart request carrying the file, the stored client and session ids, and the item's 1-based
 * slot number. On a successful reply, the returned "data" string replaces that item's image value
 * and the grid refreshes. The field position carries the slot from the pick through
 * onActivityResult to the upload and its reply handler, so only the latest pick is tracked. The
 * internal cache directory is wiped when the activity is destroyed.
 */
package com.fenneren.rimsapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.DocumentsListAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.UploadImageInterface;
import com.fenneren.rimsapp.model.DocumentsData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DocumentsListActivity extends BaseActivity implements CustomItemClickListener {
    AppAnalyzer analyzer;
    /**
     * Deserialized from the intent and edited in place by SetImageReceived; the adapter is built
     * on this same list, so notifyDataSetChanged shows the edits.
     */
    private List<DocumentsData> documentsData;
    private DocumentsListAdapter documentsListAdapter;
    private RecyclerView recycler_view;
    private final String TAG = getClass().getSimpleName();
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * 1-based slot of the item whose image is being replaced, set in openCameraGallery; 0 until
     * the first pick. It is sent to the server as the file type and mapped back to a list index on
     * reply.
     */
    private int position = 0;
    int uploadCount = 1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_documents_list);
        startMyActivtiy();
        init();
        // Reads the list serialized under "documents"; the start intent must carry extras, because
        // getExtras() is dereferenced directly.
        this.documentsData = (List) getIntent().getExtras().getSerializable("documents");
        if (this.documentsData != null) {
            setDocumentsData();
        }
        // On Android 6.0 and later, without storage read permission the activity closes and opens
        // this app's system settings page instead, so the user can grant the permission before
        // returning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup failures are only logged, so destroying the activity never fails because of the
        // cache.
        try {
            trimCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the whole internal cache directory, itself included, along with any compressed
     * images written there.
     */
    public static void trimCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first recursive delete: each child is removed before its parent, and the first child
     * that fails stops the walk and returns false, leaving the rest in place. A null or
     * nonexistent path returns false.
     */
    public static boolean deleteDir(File file) {
        if (file != null && file.isDirectory()) {
            // If listing fails, list() returns null and this loop throws; trimCache catches that.
            for (String child : file.list()) {
                if (!deleteDir(new File(file, child))) {
                    return false;
                }
            }
            return file.delete();
        }
        // Plain files inside the directory are deleted as well
        if (file != null && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    /**
     * The adapter gets this activity as its click listener, so taps on grid items arrive in
     * onItemClickCallback.
     */
    private void setDocumentsData() {
        Logger.info(this.TAG, "Setting list data");
        this.documentsListAdapter = new DocumentsListAdapter(this.documentsData, this.context, this);
        this.recycler_view.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 2);
        this.recycler_view.setLayoutManager(gridLayoutManager);
        this.recycler_view.setAdapter(this.documentsListAdapter);
        this.documentsListAdapter.notifyDataSetChanged();
    }

    private void init() {
        this.analyzer = new AppAnalyzer(this.context);
    }

    /**
     * Supplies the context and currentActivity that init, the adapter and the upload code read.
     */
    @Override
    protected final void initContext() {
        this.context = this;
        this.currentActivity = this;
    }

    @Override
    protected final void initViews() {
        this.recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected final void initToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(this.toolbar, true);
        setToolbarTitle("Documents");
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DocumentsListActivity.this.finish();
            }
        });
    }

    @Override
    public void onItemClickCallback(int position, int type) {
        // type selects the action: 1 opens the item's images, 2 picks a new image to upload for
        // the item at position.
        if (type == 1) {
            Bundle bundle = new Bundle();
            try {
                // The item's image value is a comma-separated string, so "a.jpg,b.jpg" becomes the
                // list [a.jpg, b.jpg]. Any exception here, such as a null image value, is logged
                // and the tap does nothing.
                bundle.putStringArrayList("images", new ArrayList<>(Arrays.asList(this.documentsData.get(position).getDocumentImage().split(","))));
                startNewActivity(this.currentActivity, ShowImages.class, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            Map hashMap = new HashMap();
            hashMap.put("action", this.TAG + ":: openCameraGallery");
            this.analyzer.saveAnalytics(hashMap);
            openCameraGallery(position);
        }
    }

    private void openCameraGallery(int position) {
        // Request code 100 is the value onActivityResult checks before uploading.
        startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
        // Stored 1-based; see return_actual_position
        this.position = position + 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only acts on request 100 with RESULT_OK and a returned intent. A cancelled pick
        // leaves the list unchanged.
        if (requestCode != 100 || resultCode != RESULT_OK || data == null) {
            return;
        }
        uploadFile(data.getData(), "My Image");
    }

    private void uploadFile(Uri uri, String title) {
        // Turns the content URI into a file path through the MediaStore "_data" column; without a
        // path the upload stops with a failure toast.
        String realPath = getRealPathFromURI(uri);
        if (realPath == null) {
            showToast("File upload failed", false);
            return;
        }
        File file = new File(realPath);
        RequestBody image = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), image);
        RequestBody clientId = RequestBody.create(MediaType.parse("text/plain"), SharedPrefUtils.getInstance(this.context).getString("clientid"));
        RequestBody sessionId = RequestBody.create(MediaType.parse("text/plain"), SharedPrefUtils.getInstance(this.context).getString("session_id"));
        // The slot goes as plain text, e.g. the second grid item (index 1) is sent as "2".
        RequestBody fileType = RequestBody.create(MediaType.parse("text/plain"), "" + this.position);
        // The scalars converter hands the reply body over as the String it is.
        new Retrofit.Builder().baseUrl(ApiURLS.BASE_URL_LMP).addConverterFactory(ScalarsConverterFactory.create()).build().create(UploadImageInterface.class).uploadFile(filePart, clientId, sessionId, fileType).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The login flag is checked first: 0 means the session expired and logs the user
                // out, whatever the status. Otherwise status 1 with error 0 is success, and any
                // other combination shows the server's message.
                DocumentsListActivity.this.cancelProgressDialog();
                Logger.info("--response---", response.body());
                JsonParser jsonParser = new JsonParser(response.body());
                int status = jsonParser.getStatus();
                int error = jsonParser.getError();
                int login = jsonParser.getLogin();
                if (login == 0) {
                    DocumentsListActivity.this.showToast(DocumentsListActivity.this.context.getResources().getString(R.string.session_expired), false);
                    DocumentsListActivity.this.doLogout();
                } else if (status == 1 && error == 0) {
                    try {
                        JSONObject objectResponse = jsonParser.getObjectResponse();
                        // An empty or missing "data" value counts as no result: neither a toast
                        // nor a list update happens.
                        if (objectResponse != null && CommonUtils.isValidString(objectResponse.optString("data"))) {
                            DocumentsListActivity.this.showToast("Image Uploaded", false);
                            DocumentsListActivity.this.SetImageReceived(objectResponse);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DocumentsListActivity.this.showToast(jsonParser.getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Shows the network error text from the throwable.
                Toast.makeText(DocumentsListActivity.this.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private String getRealPathFromURI(Uri uri) {
        // loadInBackground is called directly, so the query runs on the calling thread; the first
        // row's "_data" column supplies the path.
        Cursor cursor = new CursorLoader(this, uri, new String[]{"_data"}, null, null, null).loadInBackground();
        int column = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        String path = cursor.getString(column);
        cursor.close();
        return path;
    }

    private void uploadImage(String path) {
        new TransferUtilityAsync().execute(path);
    }

    /**
     * Only slots 1 to 4 are applied, mapping to list indexes 0 to 3; other slots are ignored. For
     * example, slot 3 sets index 2. Errors such as a list shorter than the slot are logged.
     */
    private void SetImageReceived(JSONObject response) {
        if (CommonUtils.isValidString(response.optString("data"))) {
            try {
                if (this.position > 0 && this.position <= 4) {
                    this.documentsData.get(return_actual_position(this.position)).setDocumentImage(response.optString("data"));
                    this.documentsListAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onPreExecute shows the progress dialog on the UI thread. doInBackground prepares a
     * compressed copy of the image and starts the upload, and the dialog is cancelled in the
     * upload callbacks rather than in onPostExecute.
     */
    public class TransferUtilityAsync extends AsyncTask<String, Void, Void> {
        public TransferUtilityAsync() {
        }

        @Override
        protected void onPreExecute() {
            DocumentsListActivity.this.showProgressDialog(DocumentsListActivity.this.context, "Uploading Image", "Uploading Image", false, false);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... paths) {
            String path = paths[0];
            // A null result means the file could not be decoded as an image; bitmap then stays
            // null and no upload is started.
            Bitmap decoded = BitmapFactory.decodeFile(path);
            Bitmap bitmap = null;
            if (decoded != null) {
                try {
                    bitmap = DocumentsListActivity.this.rotateImage(decoded, path);
                } catch (IOException e) {
                    e.printStackTrace();
                    DocumentsListActivity.this.showToast("File upload failed", false);
                }
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            File file = new File(path);
            Logger.info(DocumentsListActivity.this.TAG, "Filename file_name " + file.getName());
            if (bitmap != null) {
                // The external cache is used when available; getExternalCacheDir returns null when
                // shared storage is not mounted, so the internal cache is the fallback.
                File externalCacheDir = DocumentsListActivity.this.context.getExternalCacheDir();
                if (externalCacheDir == null) {
                    externalCacheDir = DocumentsListActivity.this.context.getCacheDir();
                }
                String folderPath = externalCacheDir.getAbsolutePath() + "/ImageCompressor";
                File folder = new File(folderPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Re-decodes the file downsampled toward 500x500 and encodes it as JPEG at quality
                // 80 into memory.
                DocumentsListActivity.decodeImageFromFiles(path, 500, 500).compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                // The file name is the current Date's toString text plus ".jpg".
                File compressed = new File(folder, new Date() + ".jpg");
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                Logger.info(DocumentsListActivity.this.TAG, "bitmapdata length " + byteArray.length);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(compressed);
                    fileOutputStream.write(byteArray);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    DocumentsListActivity.this.cancelProgressDialog();
                    DocumentsListActivity.this.showToast("File upload failed", false);
                }
                Logger.info(DocumentsListActivity.this.TAG, "Filename sapce " + file.getTotalSpace());
                RequestBody image = RequestBody.create(MediaType.parse("image*//*"), compressed);
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", compressed.getName(), image);
                RequestBody clientId = RequestBody.create(MediaType.parse("text/plain"), SharedPrefUtils.getInstance(DocumentsListActivity.this.context).getString("clientid"));
                RequestBody sessionId = RequestBody.create(MediaType.parse("text/plain"), SharedPrefUtils.getInstance(DocumentsListActivity.this.context).getString("session_id"));
                // Same request shape as uploadFile, with the compressed file as the "file" part.
                RequestBody fileType = RequestBody.create(MediaType.parse("text/plain"), "" + DocumentsListActivity.this.position);
                new Retrofit.Builder().baseUrl(ApiURLS.BASE_URL_LMP).addConverterFactory(ScalarsConverterFactory.create()).build().create(UploadImageInterface.class).uploadFile(filePart, clientId, sessionId, fileType).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Handled like uploadFile's reply: login flag first, then status and
                        // error, and the returned "data" goes to SetImageReceived.
                        DocumentsListActivity.this.cancelProgressDialog();
                        Logger.info("--response---", response.body());
                        JsonParser jsonParser = new JsonParser(response.body());
                        int status = jsonParser.getStatus();
                        int error = jsonParser.getError();
                        int login = jsonParser.getLogin();
                        if (login == 0) {
                            DocumentsListActivity.this.showToast(DocumentsListActivity.this.context.getResources().getString(R.string.session_expired), false);
                            DocumentsListActivity.this.doLogout();
                        } else if (status == 1 && error == 0) {
                            try {
                                JSONObject objectResponse = jsonParser.getObjectResponse();
                                if (objectResponse != null && CommonUtils.isValidString(objectResponse.optString("data"))) {
                                    DocumentsListActivity.this.showToast("Image Uploaded", false);
                                    DocumentsListActivity.this.SetImageReceived(objectResponse);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            DocumentsListActivity.this.showToast(jsonParser.getMessage(), false);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Unlike uploadFile's handler, this one also closes the progress dialog
                        // opened in onPreExecute.
                        DocumentsListActivity.this.cancelProgressDialog();
                                DocumentsListActivity.this.showToast("File upload failed", false);
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Reads the EXIF orientation tag and maps rotate-90, rotate-180 and rotate-270 to degrees;
     * every other value, including mirrored ones, gives 0 and an unrotated copy. For example, a
     * 400x300 bitmap tagged rotate-90 comes back 300x400. ExifInterface throws IOException when
     * the file cannot be read.
     */
    public Bitmap rotateImage(Bitmap bitmap, String path) throws IOException {
        Logger.info(this.TAG, "rotate---0");
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = 0;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            degrees = 180;
            Logger.info(this.TAG, "rotate---180");
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            degrees = 90;
            Logger.info(this.TAG, "rotate---90");
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            degrees = 270;
            Logger.info(this.TAG, "rotate ---270");
        }
        Matrix matrix = new Matrix();
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        // createBitmap with filtering on applies the matrix, producing a new bitmap whose sides
        // swap for 90 and 270.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A bounds-only pass reads the dimensions without allocating pixels, then a second decode
     * applies the sample size. For example, a 4000x3000 file with 500x500 gives sample size 4 (2
     * still leaves 1000x750 halved; 4 would halve to 500x375), so the result is 1000x750. If the
     * bounds cannot be read, the loop does not run and the final decode returns whatever
     * BitmapFactory gives for that path.
     */
    public static Bitmap decodeImageFromFiles(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Largest power-of-two sample size that keeps both sides at least the requested size
        while (options.outWidth / sampleSize / 2 >= width && options.outHeight / sampleSize / 2 >= height) {
            sampleSize *= 2;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, decodeOptions);
    }

    /**
     * Reverses the +1 applied in openCameraGallery, turning a slot back into a list index.
     */
    private int return_actual_position(int position) {
        return position - 1;
    }

    /**
     * No extra click listeners; the toolbar sets its own and the adapter reports grid taps.
     */
    @Override
    protected final void setClickListeners() {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Returns false, so no navigation menu item is handled here.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        return false;
    }
}
