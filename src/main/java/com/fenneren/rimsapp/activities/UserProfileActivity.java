/*
 * Shows the signed-in client's profile, lets them fill in missing details through a dialog, take
 * and upload a new profile photo, open their documents and log out. getProfile sends a request
 * whose reply comes back through onSuccessResponse, picked out by ApiId, and setProfileData copies
 * it into the screen's fields and into documentsData. Each field with no value shows the
 * R.string.not_avilable text, and that exact text is the shared marker. resetName uses it to
 * choose which inputs the dialog shows, and continueUpdateProfile uses it to decide which screen
 * values it may send back. The dialog's input fields only exist after resetName has inflated it,
 * so verifyInput works only once that dialog has been built. For the photo, a MediaStore entry is
 * created in imageUri before the camera starts, the camera writes into it, and onActivityResult
 * uploads that file through Retrofit; the server's reply then sets the picture through SetUserPic.
 */
package com.fenneren.rimsapp.activities;

import android.Manifest;
import android.content.ContentValues;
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
import android.support.annotation.RequiresApi;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.interfaces.UploadImageInterface;
import com.fenneren.rimsapp.model.DocumentsData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Implements NetworkResponseListener so that each NetworkRequestHandler built with this activity
 * reports back through onSuccessResponse or onErrorResponse, which tell the calls apart by their
 * ApiId.
 */
public class UserProfileActivity extends BaseActivity implements NetworkResponseListener {
    /**
     * Request code for the camera intent; onActivityResult checks it before touching imageUri.
     */
    private static final int CAMERA_REQUEST = 1001;
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Request code for the camera permission prompt; onRequestPermissionsResult reacts only to
     * this code.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Used as the log tag and inside the analytics action text, which reads "UserProfileActivity::
     * Profile Image Update clicked" for this class.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Base address that SetUserPic puts in front of the documents folder and the stored picture
     * path.
     */
    private static final String SERVER_PATH = "http://media.example/";
    @BindView(R.id.btnChangeProfile)
    Button btnChangeProfile;
    @BindView(R.id.btnDocuments)
    Button btnDocuments;
    @BindView(R.id.editUserEmail)
    EditText editUserEmail;
    @BindView(R.id.editUserPan)
    EditText editUserPan;
    @BindView(R.id.editUserGst)
    EditText editUserGst;
    @BindView(R.id.editUserAdhar)
    EditText editUserAdhar;
    @BindView(R.id.editUserAddress)
    EditText editUserAddress;
    @BindView(R.id.gsteditUserAddress)
    EditText gsteditUserAddress;
    @BindView(R.id.editCompanyName)
    EditText editCompanyName;
    @BindView(R.id.editUserCity)
    EditText editUserCity;
    @BindView(R.id.editUserCountry)
    EditText editUserCountry;
    @BindView(R.id.editUserState)
    EditText editUserState;
    @BindView(R.id.editUserContact)
    EditText editUserContact;
    @BindView(R.id.ivUserProfile)
    ImageView ivUserProfile;
    /**
     * Inputs of the update dialog; they stay null until resetName inflates the dialog, and each
     * later call replaces them with the views of a new dialog.
     */
    EditText newAdhaarField;
    EditText newPanField;
    EditText newGstField;
    EditText newGstAddressField;
    EditText newAddressField;
    EditText companyUsernameField;
    EditText newEmailField;
    EditText usernameField;
    /**
     * Wrappers around the optional dialog inputs; resetName shows each one only when the matching
     * profile field still holds the not-available text.
     */
    RelativeLayout newPanLayout;
    RelativeLayout newAdhaarLayout;
    RelativeLayout newGstLayout;
    RelativeLayout newAddressLayout;
    RelativeLayout newGstAddressLayout;
    RelativeLayout newCompanyNameLayout;
    @BindView(R.id.progress_in_image)
    ProgressBar progress_in_image;
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUsercity_heading)
    TextView tvUsercity_heading;
    /**
     * Button inside the update dialog; resetName routes its clicks to this activity's onClick,
     * which calls verifyInput.
     */
    Button updateProfileButton;
    /**
     * Latest dialog created by resetName; it is cancelled when an update succeeds, when the
     * session expires and on any error response.
     */
    private AlertDialog updateDialog;
    /**
     * Created in initContext, given four document entries by each successful setProfileData call,
     * and passed to DocumentsListActivity as a serializable extra.
     */
    private ArrayList<DocumentsData> documentsData;
    AppAnalyzer appAnalyzer;

    private String selectedimagespath = "";
    /**
     * Content URI of the MediaStore row made before each camera launch; the camera writes the
     * photo into it, and onActivityResult then uploads it or deletes the row.
     */
    Uri imageUri;

    ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up each @BindView id
        // in the inflated views.
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);
        startMyActivtiy();
        // getProfile and saveAction both read context, which initContext assigns, so they depend
        // on that hook having run first.
        getProfile();
        saveAction("Profile check","0");
        // The analyzer is only needed on a profile-image tap, which cannot happen before onCreate
        // returns.
        appAnalyzer = new AppAnalyzer(this);

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each time this screen is destroyed, the whole app cache directory is wiped; any failure
        // is only printed.
        try {
            UserProfileActivity.trimCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the app's cache directory and, when every entry inside it goes, the directory
     * itself.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth first: each child is removed before its parent, and the method returns false
     * at the first failure, leaving the remaining entries in place. A null path or a path that
     * does not exist also gives false; a plain file is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // The directory can only be removed once it is empty, which the loop above has ensured
            // when it did not return early.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Records a user action on the server for analytics, and does nothing when offline. The reply
     * arrives with ApiId.SAVE_ACTION, which onSuccessResponse has no branch for, so it is dropped.
     */
    private void saveAction(String action, String enquiryNo) {
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            params.put("action", action);
            params.put("enq_id", enquiryNo);
            final NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.SAVE_ACTION, ApiURLS.ApiId.SAVE_ACTION, 1, params, null, false);
        }
    }

    @Override
    protected final void initContext() {
        // The list is created here so that setProfileData can append to it when the profile reply
        // arrives.
        documentsData = new ArrayList<>();
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initViews() {
        // Shows the stored username at first; setProfileData replaces it with the server's name
        // once the profile has loaded.
        tvUserName.setText(SharedPrefUtils.getInstance(context).getString("username"));
    }

    @Override
    protected final void setClickListeners() {
        // All four views route to this activity's onClick; the dialog's update button is wired
        // separately in resetName, because that button does not exist until the dialog is
        // inflated.
        btnDocuments.setOnClickListener(this);
        btnChangeProfile.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        ivUserProfile.setOnClickListener(this);
    }

    @Override
    protected final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar,true);
        setToolbarTitle("Profile");
        // The toolbar's back arrow closes the screen without saving anything.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Marked for API 23 because the image branch reaches openCameraGallery, which uses the runtime
     * permission calls added at that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.btnChangeProfile:
                Logger.info(TAG, "---btnUpdate---");
                // Opens the update dialog; nothing is sent until its own button is pressed.
                resetName();
                break;

            case R.id.btnUpdate_profile:
                // This id belongs to the dialog's button, wired in resetName, so this branch runs
                // only while a dialog is on screen.
                verifyInput();
                break;

            case R.id.btnDocuments:
                // The documents are passed as one serialized list; before the profile reply
                // arrives the list is still empty.
                Bundle b = new Bundle();
                b.putSerializable("documents", documentsData);
                startNewActivity(currentActivity, DocumentsListActivity.class, b);
                break;

            case R.id.ivUserProfile:
                // Logs the tap for analytics before the permission check, so it is recorded even
                // if the camera is never opened.
                Map<String, String> params = new HashMap<>();
                params.put("action", TAG + ":: Profile Image Update clicked");
                appAnalyzer.saveAnalytics(params);
                openCameraGallery();
                break;

            case R.id.tvLogout:
                performLogout();
                break;
        }
    }

    /**
     * Checks the dialog's inputs before sending. The email is optional but must be valid when
     * given: "abc" sets an error and stops, while an empty field passes. The name must pass
     * isValidString, otherwise an error is shown and nothing is sent.
     */
    private void verifyInput() {

        String mUsername = usernameField.getText().toString().trim();
        String mix = newEmailField.getText().toString().trim();
        if (!mix.isEmpty() && !CommonUtils.isValidEmail(mix)) {
            newEmailField.setError("Enter Valid Email");
            newEmailField.requestFocus();
            return;
        }
        if (!CommonUtils.isValidString(mUsername)) {
            usernameField.setError("Invalid Name");
            usernameField.requestFocus();
        } else {
            continueUpdateProfile(usernameField.getText().toString().trim(), newEmailField.getText().toString().trim(), newPanField.getText().toString().trim(),
                    newAdhaarField.getText().toString().trim(), newGstField.getText().toString().trim(), newGstAddressField.getText().toString().trim(),
                    newAddressField.getText().toString(), companyUsernameField.getText().toString().trim());
        }
    }


    /**
     * Builds the update request one field at a time, using this order: the dialog's value if it is
     * a valid string, otherwise the screen's current value unless it is the not-available text,
     * otherwise an empty string. For example, if the PAN input is left blank and editUserPan shows
     * a real number, that number is sent again; if it shows the placeholder, "" is sent.
     */
    private void continueUpdateProfile(String userName, String email, String pancard, String adharcard, String gst, String gst_address,
                                       String address, String bussiness_name) {

        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            // Screen text equal to this string is treated as "no value", so it is never sent to
            // the server as real data.
            String not_avilable = context.getResources().getString(R.string.not_avilable);

            if (CommonUtils.isValidString(userName)) {
                params.put("name", userName);
            } else if (!CommonUtils.isStringSame(usernameField.getText().toString().trim(), not_avilable)) {
                params.put("name", usernameField.getText().toString().trim());
            } else params.put("name", "");

            if (CommonUtils.isValidString(email)) {
                params.put("email", email);
            } else if (!CommonUtils.isStringSame(editUserEmail.getText().toString().trim(), not_avilable)) {
                params.put("email", editUserEmail.getText().toString().trim());
            } else params.put("email", "");

            if (CommonUtils.isValidString(pancard)) {
                params.put("pancard", pancard);
            } else if (!CommonUtils.isStringSame(editUserPan.getText().toString().trim(), not_avilable)) {
                params.put("pancard", editUserPan.getText().toString().trim());
            } else params.put("pancard", "");

            if (CommonUtils.isValidString(gst_address)) {
                params.put("gst_address", gst_address);
            } else if (!CommonUtils.isStringSame(gsteditUserAddress.getText().toString().trim(), not_avilable)) {
                params.put("gst_address", gsteditUserAddress.getText().toString().trim());
            } else params.put("gst_address", "");


            if (CommonUtils.isValidString(address)) {
                params.put("address", address);
            } else if (!CommonUtils.isStringSame(editUserAddress.getText().toString().trim(), not_avilable)) {
                params.put("address", editUserAddress.getText().toString().trim());
            } else params.put("address", "");

            if (CommonUtils.isValidString(bussiness_name)) {
                // The request keys are spelled "bussiness_name" and "aadhar"; the server reads
                // them exactly as written.
                params.put("bussiness_name", bussiness_name);
            } else if (!CommonUtils.isStringSame(editCompanyName.getText().toString().trim(), not_avilable)) {
                params.put("bussiness_name", editCompanyName.getText().toString().trim());
            } else params.put("bussiness_name", "");

            if (CommonUtils.isValidString(adharcard)) {
                params.put("aadhar", adharcard);
            } else if (!CommonUtils.isStringSame(editUserAdhar.getText().toString().trim(), not_avilable)) {
                params.put("aadhar", editUserAdhar.getText().toString().trim());
            } else params.put("aadhar", "");

            if (CommonUtils.isValidString(gst)) {
                params.put("gst", gst);
            } else if (!CommonUtils.isStringSame(editUserGst.getText().toString().trim(), not_avilable)) {
                params.put("gst", editUserGst.getText().toString().trim());
            } else params.put("gst", "");

            // Without a network, no request is made and a toast is shown instead; the dialog stays
            // open.
            final NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.UPDATE_USER_PROFILE, ApiURLS.ApiId.UPDATE_USER_PROFILE, 1, params, null, true);
        } else showToast(getString(R.string.no_internet), false);
    }


    private void getProfile() {
        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

            final NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            networkRequestHandler.getStringResponse(ApiURLS.USER_PROFILE, ApiURLS.ApiId.USER_PROFILE, 1, params, null, true);
        }
    }

    /**
     * Handles replies by ApiId, and ignores any id not listed here. For the profile and update
     * replies, a login flag of 0 means the session has expired; that check comes before the
     * success flags and ends in doLogout.
     */
    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        if (apiId == ApiURLS.ApiId.USER_PROFILE) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            int isLogin;
            String message;
            isLogin = jsonParser.getLogin();
            if (isLogin == 0) {
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else {
                // Data is read only when success is 1 and error is 0; any other pair shows the
                // server's message and leaves the screen as it is.
                if (success == 1 && error == 0) {
                    JSONObject jsonObject = jsonParser.getObjectData();
                    try {
                        // getJSONObject throws if "data" is missing; the catch then leaves every
                        // field unchanged.
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject != null && jsonObject.length() > 0) {
                            Logger.info(TAG, "==========DATA::" + jsonObject);
                            setProfileData(jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    message = jsonParser.getMessage();
                    showToast(message, false);
                }
            }
        } else if (apiId == ApiURLS.ApiId.UPDATE_USER_PROFILE) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            int isLogin;
            String message;
            isLogin = jsonParser.getLogin();
            if (isLogin == 0) {
                if (updateDialog != null && updateDialog.isShowing())
                    updateDialog.cancel();
                showToast(context.getResources().getString(R.string.session_expired), false);
                doLogout();
            } else {
                if (success == 1 && error == 0) {
                    if (updateDialog != null && updateDialog.isShowing())
                        updateDialog.cancel();
                    message = jsonParser.getMessage();

                    try {
                        JSONObject jsonObject = jsonParser.getObjectData();
                        if (jsonObject != null) {
                            // Any error while applying the returned fields is caught, so the
                            // server's message is still shown afterwards.
                            SetUpdatedProfileData(jsonObject);
                        }
                    } catch (Exception ec) {
                        ec.printStackTrace();
                    }
                    showToast(message, false);
                } else {
                    message = jsonParser.getMessage();
                    showToast(message, false);
                }
            }
        } else if (apiId == ApiURLS.ApiId.LOGOUT) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            String message = jsonParser.getMessage();
            if (success == 1 && error == 0) {
                showToast(message, false);
                doLogout();
            } else {
                showToast(message, false);
            }
        }
    }

    /**
     * Applies the update reply, which uses other key names than the profile load (cl_name,
     * cl_email1, adhar_card, cl_business_name, cl_address). A value is written only when it is a
     * valid string, so an empty reply field leaves the current text, including the placeholder, in
     * place.
     */
    private void SetUpdatedProfileData(JSONObject jsonObject) {

        if (CommonUtils.isValidString(jsonObject.optString("cl_name")))
            tvUserName.setText(jsonObject.optString("cl_name"));

        if (CommonUtils.isValidString(jsonObject.optString("cl_email1")))
            editUserEmail.setText(jsonObject.optString("cl_email1"));

        if (CommonUtils.isValidString(jsonObject.optString("pan_card")))
            editUserPan.setText(jsonObject.optString("pan_card"));

        if (CommonUtils.isValidString(jsonObject.optString("adhar_card")))
            editUserAdhar.setText(jsonObject.optString("adhar_card"));

        if (CommonUtils.isValidString(jsonObject.optString("gst")))
            editUserGst.setText(jsonObject.optString("gst"));


        if (CommonUtils.isValidString(jsonObject.optString("cl_business_name")))
            editCompanyName.setText(jsonObject.optString("cl_business_name"));


        if (CommonUtils.isValidString(jsonObject.optString("cl_address")))
            editUserAddress.setText(jsonObject.optString("cl_address"));
        if (CommonUtils.isValidString(jsonObject.optString("gst_address")))
            gsteditUserAddress.setText(jsonObject.optString("gst_address"));

    }

    /**
     * Fills every profile field with its value or the not-available text; later, resetName and
     * continueUpdateProfile treat that text as an empty field. optString gives "" for a missing
     * key, but getString throws. For example, a reply without "state" stops at that line, so
     * state, city, name, PAN, GST and the documents keep their earlier values.
     */
    private void setProfileData(JSONObject jsonObject) {
        try {
            // The picture path is shown and stored here; SetUserPic also stores it, so the
            // preference is written twice with the same value.
            if (CommonUtils.isValidString(jsonObject.optString("profile_pic"))) {
                SetUserPic(jsonObject.optString("profile_pic"));
                SharedPrefUtils.getInstance(context).putString("user_pic",jsonObject.optString("profile_pic"));
            }

            if (CommonUtils.isValidString(jsonObject.optString("address")))
                editUserAddress.setText(jsonObject.optString("address"));
            else editUserAddress.setText(context.getResources().getString(R.string.not_avilable));

            if (CommonUtils.isValidString(jsonObject.optString("adhar")))
                editUserAdhar.setText(jsonObject.optString("adhar"));
            else editUserAdhar.setText(context.getResources().getString(R.string.not_avilable));

            if (CommonUtils.isValidString(jsonObject.optString("gst_address")))
                gsteditUserAddress.setText(jsonObject.optString("gst_address"));
            else gsteditUserAddress.setText(context.getResources().getString(R.string.not_avilable));
            if (CommonUtils.isValidString(jsonObject.optString("business_name")))
                editCompanyName.setText(jsonObject.optString("business_name"));
            else editCompanyName.setText(context.getResources().getString(R.string.not_avilable));

            if (CommonUtils.isValidString(jsonObject.optString("email")))
                editUserEmail.setText(jsonObject.optString("email"));
            else editUserEmail.setText(context.getResources().getString(R.string.not_avilable));

            if (CommonUtils.isValidString(jsonObject.optString("mobile")))
                editUserContact.setText(jsonObject.optString("mobile"));
            else editUserContact.setText(context.getResources().getString(R.string.not_avilable));

            if (CommonUtils.isValidString(jsonObject.getString("country")))
                editUserCountry.setText(jsonObject.getString("country"));
            else editUserCountry.setText(context.getResources().getString(R.string.not_avilable));

            if (CommonUtils.isValidString(jsonObject.getString("state")))
                editUserState.setText(jsonObject.getString("state"));
            else editUserState.setText(context.getResources().getString(R.string.not_avilable));

            if (CommonUtils.isValidString(jsonObject.getString("city")))
                editUserCity.setText(jsonObject.getString("city"));
            else editUserCity.setText(context.getResources().getString(R.string.not_avilable));

            // The city fills both the editable field and the heading under the name.
            if (CommonUtils.isValidString(jsonObject.getString("city")))
                tvUsercity_heading.setText(jsonObject.getString("city"));
            else tvUsercity_heading.setText(context.getResources().getString(R.string.not_avilable));

            if (CommonUtils.isValidString(jsonObject.getString("name")))
                tvUserName.setText(jsonObject.getString("name"));
            else tvUserName.setText(context.getResources().getString(R.string.not_avilable));

            if (CommonUtils.isValidString(jsonObject.getString("pan_card")))
                editUserPan.setText(jsonObject.getString("pan_card"));
            else editUserPan.setText(context.getResources().getString(R.string.not_avilable));

            if (CommonUtils.isValidString(jsonObject.optString("gst")))
                editUserGst.setText(jsonObject.optString("gst"));
            else editUserGst.setText(context.getResources().getString(R.string.not_avilable));


            // All four getString calls come before the first add, so if one of these picture keys
            // is missing, none of the four documents is appended. Each successful load appends
            // them again in the fixed order PAN, Aadhaar, company registration, others.
            DocumentsData panCardData = new DocumentsData();
            panCardData.setDocumentImage(jsonObject.getString("pancard_pic"));
            panCardData.setDocumentName("Pan Card");
            DocumentsData aadhaarCardData = new DocumentsData();
            aadhaarCardData.setDocumentImage(jsonObject.getString("adhar_pic"));
            aadhaarCardData.setDocumentName("Aadhaar Card");
            DocumentsData companyRegData = new DocumentsData();
            companyRegData.setDocumentImage(jsonObject.getString("registration_pic"));
            companyRegData.setDocumentName("Company\nRegisteration");
            DocumentsData others = new DocumentsData();
            others.setDocumentImage(jsonObject.getString("other_pic"));
            others.setDocumentName("Others");
            documentsData.add(panCardData);
            documentsData.add(aadhaarCardData);
            documentsData.add(companyRegData);
            documentsData.add(others);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * For any failed request, closes an open update dialog and shows the code; errorCode 500, for
     * example, shows "Server Responded with 500 Error".
     */
    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String strErrorMessage, int errorCode) {
        if (updateDialog != null && updateDialog.isShowing())
            updateDialog.cancel();
        showToast(MessageFormat.format("Server Responded with {0} Error", errorCode), false);
    }


    /**
     * Inflates a new update dialog on every call and points the dialog field references at its
     * views. It pre-fills name, email, company, address and GST address from the screen unless the
     * screen shows the placeholder. It shows the PAN, Aadhaar, GST, address, GST address and
     * company inputs only while that value is still missing, so a value that is already set cannot
     * be changed here.
     */
    private void resetName() {

        Logger.info(TAG, "---resetName---");

        AlertDialog.Builder passwordalert = new AlertDialog.Builder(this);
        View formLayout = getLayoutInflater().inflate(R.layout.update_profile, null);
        passwordalert.setView(formLayout);
        companyUsernameField = formLayout.findViewById(R.id.editCompanyUsername);
        newAddressField = formLayout.findViewById(R.id.editUserNewAddress);
        newGstAddressField = formLayout.findViewById(R.id.editUserNewGstAddress);
        newGstField = formLayout.findViewById(R.id.editUserNewGST);
        newEmailField = formLayout.findViewById(R.id.editUserNewEmail);
        usernameField = formLayout.findViewById(R.id.editUsername);
        updateProfileButton = formLayout.findViewById(R.id.btnUpdate_profile);
        newPanField = formLayout.findViewById(R.id.editUserNewPan);
        newAdhaarField = formLayout.findViewById(R.id.editUserNewAdhaar);
        newGstField = formLayout.findViewById(R.id.editUserNewGST);
        newPanLayout = formLayout.findViewById(R.id.relativeNewPan);
        newAdhaarLayout = formLayout.findViewById(R.id.relativeNewAdhaar);
        newGstLayout = formLayout.findViewById(R.id.relativeNewGST);
        newAddressLayout = formLayout.findViewById(R.id.relativeNewAddress);
        newGstAddressLayout = formLayout.findViewById(R.id.relativeNewGstAddress);
        newCompanyNameLayout = formLayout.findViewById(R.id.relativeNewcompanyName);
        String not_avilable = context.getResources().getString(R.string.not_avilable);
        // A pre-fill needs both a valid string and text other than the placeholder; otherwise the
        // dialog input stays empty and continueUpdateProfile falls back to the screen value.
        if (CommonUtils.isValidString(editUserEmail.getText().toString().trim()) && !CommonUtils.isStringSame(editUserEmail.getText().toString(), not_avilable))
            newEmailField.setText(editUserEmail.getText().toString().trim());
        if (CommonUtils.isValidString(editCompanyName.getText().toString().trim()) && !CommonUtils.isStringSame(editCompanyName.getText().toString(), not_avilable))
            companyUsernameField.setText(editCompanyName.getText().toString().trim());
        if (CommonUtils.isValidString(editUserAddress.getText().toString().trim()) && !CommonUtils.isStringSame(editUserAddress.getText().toString(), not_avilable))
            newAddressField.setText(editUserAddress.getText().toString().trim());
        if (CommonUtils.isValidString(gsteditUserAddress.getText().toString().trim()) && !CommonUtils.isStringSame(gsteditUserAddress.getText().toString(), not_avilable))
            newGstAddressField.setText(gsteditUserAddress.getText().toString().trim());
        if (CommonUtils.isValidString(tvUserName.getText().toString().trim()) && !CommonUtils.isStringSame(tvUserName.getText().toString(), not_avilable))
            usernameField.setText(tvUserName.getText().toString());


        // If editUserPan shows the not-available text, the new-PAN input is shown; if it shows a
        // real number, the input is hidden and the PAN is resent unchanged.
        if (CommonUtils.isStringSame(editUserPan.getText().toString(), not_avilable))
            newPanLayout.setVisibility(View.VISIBLE);

        else newPanLayout.setVisibility(View.GONE);

        if (CommonUtils.isStringSame(editUserAdhar.getText().toString(), not_avilable))
            newAdhaarLayout.setVisibility(View.VISIBLE);
        else newAdhaarLayout.setVisibility(View.GONE);

        if (CommonUtils.isStringSame(editUserGst.getText().toString(), not_avilable))
            newGstLayout.setVisibility(View.VISIBLE);
        else newGstLayout.setVisibility(View.GONE);

        if (CommonUtils.isStringSame(editUserAddress.getText().toString(), not_avilable))
            newAddressLayout.setVisibility(View.VISIBLE);
        else newAddressLayout.setVisibility(View.GONE);

        if (CommonUtils.isStringSame(gsteditUserAddress.getText().toString(), not_avilable))
            newGstAddressLayout.setVisibility(View.VISIBLE);
        else newGstAddressLayout.setVisibility(View.GONE);

        if (CommonUtils.isStringSame(editCompanyName.getText().toString(), not_avilable))
            newCompanyNameLayout.setVisibility(View.VISIBLE);
        else newCompanyNameLayout.setVisibility(View.GONE);


        // The button goes to onClick, and so to verifyInput. The dialog is kept in updateDialog so
        // that the response handlers can close it.
        updateProfileButton.setOnClickListener(this);
        passwordalert.setTitle("Update Profile");
        updateDialog = passwordalert.create();
        updateDialog.show();


    }


    /**
     * Offline, this does nothing. With no stored client id, it logs out locally without a server
     * call. Otherwise it asks the server to end the session, and the LOGOUT reply in
     * onSuccessResponse finishes the job.
     */
    private void performLogout() {

        if (CommonUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(context).getString("clientid"))) {
                params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                params.put("service_id", SharedPrefUtils.getInstance(currentActivity).getString("service_selected"));
                final NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
                networkRequestHandler.getStringResponse(ApiURLS.LOGOUT, ApiURLS.ApiId.LOGOUT, 1, params, null, true);
            } else doLogout();
        }
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false tells the caller that the menu item was not handled here.
        return false;
    }

    /**
     * Without the camera permission, it requests it, and onRequestPermissionsResult repeats the
     * capture steps if the user agrees. With it, a MediaStore row is inserted to get a content
     * URI, which is passed as EXTRA_OUTPUT so that the camera saves the full-size photo there
     * instead of returning a small thumbnail.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void openCameraGallery() {

        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    MY_CAMERA_PERMISSION_CODE);
        } else {
            // The toast also appears when the permission was already held, so it shows on every
            // capture.
            showToast("camera permission granted",false);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From the Camera");
            imageUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, CAMERA_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_PERMISSION_CODE) {
            // grantResults can be empty when the prompt is interrupted, so the length check comes
            // before the index.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showToast("camera permission granted",false);
                // These capture steps copy openCameraGallery's, so any change to the stored title,
                // description or output URI must be made in both places.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From the Camera");
                imageUri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, CAMERA_REQUEST);

            } else {
                showToast("camera permission denied",false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled capture removes the empty MediaStore entry; any other request code only
        // logs. The preview is set from the stored URI once the upload has started.
        if ((requestCode == CAMERA_REQUEST) && (resultCode == RESULT_OK)) {
            // If finding the file path or building the upload throws, the preview below is skipped
            // and a failure toast is shown instead.
            try {
                uploadFile(imageUri, "My Image");
                ivUserProfile.setImageURI(imageUri);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("File upload failed",false);
            }
        } else {
            // The row is deleted only for a camera request that did not return OK, and the URI is
            // cleared so that it cannot be reused.
            if (requestCode == CAMERA_REQUEST && imageUri != null) {
                getContentResolver().delete(imageUri, null, null);
                imageUri = null;
            }
            Logger.info(TAG, "-----No image found");
        }
    }

    /**
     * Turns the content URI into a file path, then sends the file as the multipart part "file"
     * together with the client id, session id and file type "5" as text parts. The scalars
     * converter gives the raw reply as a String, which JsonParser reads. On success, the returned
     * "data" path becomes the new picture through SetUserPic.
     */
    private void uploadFile(Uri fileUri, String desc) {
        File file = new File(getRealPathFromURI(fileUri));
        String filePath = String.valueOf(file);

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image*//*"), file);

        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        RequestBody description =
                RequestBody.create(MediaType.parse("text/plain"), desc);

        RequestBody clientId =
                RequestBody.create(MediaType.parse("text/plain"), SharedPrefUtils.getInstance(context).getString("clientid"));
        RequestBody session_id =
                RequestBody.create(MediaType.parse("text/plain"), SharedPrefUtils.getInstance(context).getString("session_id"));
        RequestBody username =
                RequestBody.create(MediaType.parse("text/plain"), "app");
        RequestBody file_type =
                RequestBody.create(MediaType.parse("text/plain"), "5");

        // finally, execute the request
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // A new Retrofit instance is built for each upload, with BASE_URL_LMP as its base URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiURLS.BASE_URL_LMP)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        UploadImageInterface service = retrofit.create(UploadImageInterface.class);

        Call<String> call = service.uploadFile(fileBody, clientId, session_id, file_type);
        // The call runs asynchronously, and Retrofit on Android delivers its callbacks on the main
        // thread, so the views can be updated inside them.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // The progress bar is hidden on any HTTP reply, whether or not the upload
                // succeeded.
                if (progress_in_image != null && progress_in_image.getVisibility() == View.VISIBLE)
                    progress_in_image.setVisibility(View.GONE);
                Logger.info("--response---", response.body());
                JsonParser jsonParser = new JsonParser(response.body());
                // This reply reads its result flag with getStatus, not getSuccess as the other
                // replies do.
                int success = jsonParser.getStatus();
                int error = jsonParser.getError();
                String message;
                int isLogin;
                isLogin = jsonParser.getLogin();
                if (isLogin == 0) {
                    showToast(context.getResources().getString(R.string.session_expired), false);
                    doLogout();
                } else {
                    if (success == 1 && error == 0) {
                        message = jsonParser.getMessage();
                        showToast("Image Uploaded",false);

                        try {
                            JSONObject jsonObject = jsonParser.getObjectResponse();
                            if (jsonObject != null) {
                                if (CommonUtils.isValidString(jsonObject.optString("data"))) {
                                    SetUserPic(jsonObject.optString("data"));
                                }
                            }
                        } catch (Exception ec) {
                            ec.printStackTrace();
                        }


                    } else {
                        message = jsonParser.getMessage();
                        showToast(message,false);
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure shows the exception message as a long toast; the preview
                // already set in onActivityResult stays.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Looks up the file path behind a MediaStore content URI by asking for its DATA column and
     * reading the first row. loadInBackground is called directly, so the query runs on the calling
     * thread.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Compresses the bitmap as a JPEG at quality 100 and Base64-encodes the bytes with the
     * URL-safe alphabet, which uses '-' and '_' in place of '+' and '/'. URL_SAFE alone leaves
     * line wrapping on.
     */
    private String getEncodedString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.URL_SAFE);
        return encodedImage;
    }

    /**
     * Starts a background task that prepares the image at imagePath and uploads it.
     */
    private void uploadImage(String imagePath) {
        new TransferUtilityAsync().execute(imagePath);
    }


    /**
     * Runs in three steps: onPreExecute shows the progress bar on the main thread, doInBackground
     * decodes the image, rotates it by its EXIF tag, compresses it and uploads it, and the upload
     * callbacks hide the bar again.
     */
    public class TransferUtilityAsync extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {
            String imagePath = (String) params[0];

            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inSampleSize = 2;
            // decodeFile returns null for a file it cannot read, and in that case the whole upload
            // block below is skipped.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

            if (bitmap != null) {
                try {
                    // apply the EXIF orientation
                    bitmap = rotateImage(bitmap, imagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("File upload failed",false);
                    // A failed EXIF read drops the bitmap, so nothing is uploaded.
                    bitmap = null;
                }
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Bitmap bitmap2 = null;
            File file = new File(imagePath);
            if (bitmap != null) {
                // Recompresses to JPEG at quality 80, so the upload is usually smaller than the
                // camera's original file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                byte[] byteArray = stream.toByteArray();
                bitmap2 = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));


                Logger.info(TAG, ":==bitmap:== " + bitmap);
                String bytesizeBmap = bitmap.getWidth() + " " + bitmap.getHeight();
                String bytesizeBmap2 = bitmap2.getWidth() + " " + bitmap2.getHeight();

                byte[] data = stream.toByteArray();
                Logger.info(TAG, "bitmapdata length " + data.length);

                try {
                    // overwrite the original file with the recompressed image
                    FileOutputStream fOut = new FileOutputStream(file);
                    // Writing the rotated pixels back means the uploaded file is upright;
                    // Bitmap.compress writes no EXIF orientation, so viewers will not rotate it a
                    // second time.
                    fOut.write(data);

                    fOut.flush();

                    fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.info(TAG, "Filename " + file.getName());

                Logger.info(TAG, "Filename " + file.getName());

                // create RequestBody instance from file
                RequestBody requestFile = RequestBody.create(MediaType.parse("image*//*"), file);


                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", file.getName(), requestFile);


                RequestBody description =
                        RequestBody.create(MediaType.parse("text/plain"), file.getName());

                RequestBody clientId =
                        RequestBody.create(MediaType.parse("text/plain"), SharedPrefUtils.getInstance(context).getString("clientid"));
                RequestBody session_id =
                        RequestBody.create(MediaType.parse("text/plain"), SharedPrefUtils.getInstance(context).getString("session_id"));
                RequestBody username =
                        RequestBody.create(MediaType.parse("text/plain"), "app");
                RequestBody file_type =
                        RequestBody.create(MediaType.parse("text/plain"), "5");

                // finally, execute the request
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(ApiURLS.BASE_URL_LMP)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .build();

                UploadImageInterface service = retrofit.create(UploadImageInterface.class);

                Call<String> call = service.uploadFile(body, clientId, session_id, file_type);
                // enqueue returns at once, so doInBackground finishes and returns null before the
                // upload completes; the result is handled in the callbacks.
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (progress_in_image != null && progress_in_image.getVisibility() == View.VISIBLE)
                            progress_in_image.setVisibility(View.GONE);
                        Logger.info("--response---", response.body());
                        JsonParser jsonParser = new JsonParser(response.body());
                        int success = jsonParser.getStatus();
                        int error = jsonParser.getError();
                        String message;
                        int isLogin;
                        isLogin = jsonParser.getLogin();
                        if (isLogin == 0) {
                            showToast(context.getResources().getString(R.string.session_expired), false);
                            doLogout();
                        } else {
                            if (success == 1 && error == 0) {
                                message = jsonParser.getMessage();
                                showToast("Image Uploaded",false);

                                try {
                                    JSONObject jsonObject = jsonParser.getObjectResponse();
                                    if (jsonObject != null) {
                                        if (CommonUtils.isValidString(jsonObject.optString("data"))) {
                                            SetUserPic(jsonObject.optString("data"));
                                        }
                                    }
                                } catch (Exception ec) {
                                    ec.printStackTrace();
                                }


                            } else {
                                message = jsonParser.getMessage();
                                showToast(message,false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A failed upload shows a toast and hides the progress bar that
                        // onPreExecute made visible.
                        showToast("File upload failed",false);
                        if (progress_in_image != null && progress_in_image.getVisibility() == View.VISIBLE)
                            progress_in_image.setVisibility(View.GONE);
                    }
                });


            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the spinner is visible for the
            // whole preparation.
            progress_in_image.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

        }
    }

    /**
     * Saves a valid path in preferences, then loads the picture from the server's documents folder
     * with Picasso. The default profile image is shown while it loads and also if loading fails.
     * The image request is made even when the path is empty.
     */
    private void SetUserPic(String path) {
        if (CommonUtils.isValidString(path)) {
            SharedPrefUtils.getInstance(context).putString("user_pic",path);
        }

        Picasso.with(context).load(SERVER_PATH + "scripts/files/clients_docks/" + path).placeholder(R.drawable.profile_user).error(R.drawable.profile_user).into(ivUserProfile);

    }

    /**
     * Reads the EXIF orientation, defaulting to NORMAL when the tag is absent, and turns only the
     * three pure rotations into an angle. Mirrored orientations fall through with angle 0, which
     * leaves an identity matrix. For example, a 4000x3000 image tagged ROTATE_90 comes back as
     * 3000x4000.
     */
    public Bitmap rotateImage(Bitmap source, String file_path) throws IOException {
        Logger.info(TAG, "rotate---0");
        ExifInterface ei = new ExifInterface(file_path);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        int angle = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                Logger.info(TAG, "rotate---90");
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                Logger.info(TAG, "rotate---180");
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                Logger.info(TAG, "rotate ---270");
                break;
        }
        Matrix matrix = new Matrix();
        if (angle != 0) {
            matrix.postRotate(angle);
        }

        // The filter flag smooths the pixels when the bitmap is rotated; with angle 0 the result
        // has the same size and content as the source.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
