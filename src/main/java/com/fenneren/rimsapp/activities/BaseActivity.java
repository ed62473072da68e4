/*
 * Shared base for the app's screens. It fixes the setup order through four abstract hooks and
 * gives helpers for toasts, alerts, the toolbar, fragments, activity launches, a progress dialog,
 * permissions and logout. Subclasses call setContentView and then startMyActivtiy, which runs
 * initContext, initViews, setClickListeners and initToolbar in that order. initContext sets the
 * public context and currentActivity fields, which several helpers read, such as showToast,
 * ShowAlert and doLogout. onDestroy closes the progress dialog and records a closing analytics
 * entry.
 */
package com.fenneren.rimsapp.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.useraccess.SplashActivity;
import com.fenneren.rimsapp.interfaces.AppConstants;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, AppConstants{

    /**
     * A single dialog, reused by showProgressDialog and cancelProgressDialog and dismissed in
     * onDestroy.
     */
    public ProgressDialog pdialog;
    private String TAG = this.getClass().getSimpleName();
    public Context context;
    public Activity currentActivity;
    public Bundle bundle;
    public Typeface myTypeface;
    public Dialog customDialog;
    private final String FONT = "fonts/avanti_regular.ttf";
    public Toolbar toolbar;
    /**
     * Requested together by askForPermission, with PERMISSION_ALL as the request code.
     */
    private String[] PERMISSIONS = {"android.permission.ACCESS_NETWORK_STATE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE"};
    private int PERMISSION_ALL = 1;

    /**
     * Must be called after setContentView, since initViews and initToolbar look views up in the
     * layout; initContext comes first because the log line and later hooks read context.
     */
    public void startMyActivtiy(){
        // init context and other required variables
        initContext();
        //initializing views
        initViews();

        //set clicklisteners
        setClickListeners();

        // initialize toolbar
        initToolbar();

        Logger.info(TAG,"Activity is initialized for context :: "+context);

    }

    /**
     * this function is used to hide the keyboard of the currently focused view
     */
    protected final void hideKeyboard(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * These toolbar helpers need an action bar in place, for example from setToolBar; without one,
     * getSupportActionBar can return null.
     */
    public void showHomeButton(){
        Logger.info(TAG,"showing home button");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    public void setToolbarTitle(String title){
        Logger.info(TAG,"setting home title");
        getSupportActionBar().setTitle(title);
    }

    public void removeHomeButton(){
        Logger.info(TAG,"removing home button");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    /**
     * Installs the toolbar as the action bar; with show true it also enables the up arrow, as
     * showHomeButton does.
     */
    public void setToolBar(Toolbar toolbar, boolean show){
        this.setSupportActionBar(toolbar);
        if (show) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    public void showToast(String message, boolean isLong){
        Logger.info(TAG,"showing toast");
        // Uses the context field, so initContext must have run.
        Toast.makeText(context,message,isLong? Toast.LENGTH_LONG:Toast.LENGTH_SHORT).show();
    }

    public void ShowAlert(String title,String message , String confrmButText,
                          int alertType){
        Logger.info(TAG,"showing alert");
        // alertType is passed straight to SweetAlertDialog as its dialog type.
        new SweetAlertDialog(context, alertType)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText(confrmButText)
                .show();
    }

    /**
     * Only writes a log line and shows nothing; message and isLong are not used.
     */
    public void testingToast(String message, boolean isLong){
        Logger.info(TAG,"showing testing toast");
    }


    /**
     * This method adds or replaces fragment in given container id via fragment manager
     * @param container current container id
     * @param fragment fragment that needs to add to container
     */
    public void switchFragment(int container, Fragment fragment,
                               boolean isAddToBackstack, boolean isAdd, String tag){
        Logger.info(TAG,"switching fragment");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // With isAdd false the fragment replaces whatever the container holds, and with true it is
        // added on top. One tag names both the fragment and its back stack entry, which
        // popFragment relies on.
        if (!isAdd)
            transaction.replace(container,fragment,tag);
        else
            transaction.add(container,fragment,tag);
        if (isAddToBackstack)
            transaction.addToBackStack(tag);

        // commit schedules the transaction, so the fragment is not yet attached when this returns.
        transaction.commit();

    }



    public void popFragment(String tag){
        Logger.info(TAG,"pop up fragment");
        if( getSupportFragmentManager().getBackStackEntryCount() >= 0 )
            getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    protected abstract void initViews();
    protected abstract void initToolbar();
    protected abstract void setClickListeners();
    protected abstract void initContext();


    public void startNewActivity(Activity currentActivity, Class newActivity){
        Logger.info(TAG,"starting new_lead activity ::"+newActivity);
        Intent intent = new Intent(currentActivity,newActivity);
        startActivity(intent);
    }

    public void startNewActivity(Activity currentActivity,
                                 Class newActivity, Bundle bundle1){
        Logger.info(TAG,"starting new_lead activity ::"+newActivity);
        Intent intent = new Intent(currentActivity,newActivity);
        if (bundle1!=null)
            intent.putExtras(bundle1);
        startActivity(intent);
    }

    public void startNewActivity(Activity currentActivity,
                                 Class newActivity, Bundle bundle1, boolean isForResult,
                                 int requestCode, boolean withAnimation, int animationType){
        Logger.info(TAG,"starting new_lead activity ::"+newActivity);
        Intent intent = new Intent(currentActivity,newActivity);
        if (bundle1!=null)
            intent.putExtras(bundle1);
        // Four cases: a plain start, a start followed by an animation, a for-result start followed
        // by an animation, and a plain for-result start. requestCode is used only when isForResult
        // is true.
        if (!isForResult && !withAnimation)
            startActivity(intent);

        else if (!isForResult && withAnimation){
            startActivity(intent);
            // overridePendingTransition must follow the start call to apply. animationType 2 and 1
            // pick one of two animation pairs, and any other value keeps the default transition.
            if (animationType==2)
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            else if (animationType == 1)
                overridePendingTransition(R.anim.anim_slide_up, R.anim.anim_stopping_exiting_activity);
        }
        else if (isForResult && withAnimation){
            startActivityForResult(intent,requestCode);
            if (animationType==2)
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            else if (animationType == 1)
                overridePendingTransition(R.anim.anim_slide_up, R.anim.anim_stopping_exiting_activity);
        }
        else
            startActivityForResult(intent,requestCode);

    }


    /// function to start progress dialog

    public void showProgressDialog(Context context,
                                   String title, String message, boolean isCancelable,boolean setTitle ){
        Logger.info(TAG,"showing progress dialog");
        // The dialog is created once, with the first context passed; later calls reuse it and
        // ignore their context argument.
        if(pdialog ==null){
            pdialog = new ProgressDialog(context);
        }
        // Without setTitle, the title from an earlier call stays.
        if (setTitle)
            pdialog.setTitle(title);
        pdialog.setMessage(message);

        // Cancelable is set on every call, so each call gets the behaviour it asks for.
        pdialog.setCancelable(isCancelable);

        if(!pdialog.isShowing())
            pdialog.show();
    }
    public void cancelProgressDialog(){
        Logger.info(TAG,"cancelling progress dialog");
        if( pdialog !=null && pdialog.isShowing()){
            pdialog.cancel();
        }
    }

    public void askForPermission(){
        Logger.info(TAG,"asking for permissions");
        // Asks only when at least one permission is missing; the system then prompts for those not
        // yet granted.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
    }

    public void hideStatusBar(){
        Logger.info(TAG,"hiding status bar");
        // requestWindowFeature must be called before setContentView, so this has to run early in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        Logger.info("Base Activity","checking permissions");
        // Below Android M, or with a null context or array, this returns true without checking;
        // otherwise it stops at the first permission not granted.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    public void doLogout() {

        Logger.info("-ogogo-", "--doing logout--");
        Intent intent = new Intent();
        intent.setAction("com.logout");

        // On Jelly Bean and later, the task's activities are finished, stored preferences are
        // cleared and the splash screen is started. ActivityCompat.finishAffinity then runs on
        // every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
            SharedPrefUtils.getInstance(context).clearAll();
            startNewActivity(currentActivity, SplashActivity.class);
        }
        ActivityCompat.finishAffinity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        if (pdialog != null && pdialog.isShowing())
            pdialog.dismiss();
        super.onDestroy();
        HashMap<String,String> params = new HashMap<>();
        // Records an action named after the concrete class, for example "ChatHistoryActivity::
        // CLOSED".
        params.put("action",context.getClass().getSimpleName()+":: CLOSED");
        new AppAnalyzer(context).saveAnalytics(params);
    }
}
