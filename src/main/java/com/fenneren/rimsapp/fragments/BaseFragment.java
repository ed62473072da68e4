/*
 * Runs a fixed setup sequence for fragments once the host activity exists and offers small shared
 * helpers. onActivityCreated stores the activity as both context and currentActivity, then calls
 * initViews, setupListeners and loadData in that order, so subclasses can find views and use the
 * context inside those hooks. The helpers show toasts, drive a single reused progress dialog, and
 * start activities through the stored activity.
 */
package com.fenneren.rimsapp.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.fenneren.rimsapp.interfaces.AppConstants;
import com.fenneren.rimsapp.utils.Logger;

public abstract class BaseFragment extends Fragment implements
        View.OnClickListener, AppConstants {

    public Context context;
    public Activity currentActivity;
    private final String TAG = this.getClass().getSimpleName();
    public ProgressDialog pdialog;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context and currentActivity stay null until this runs, and every helper below that
        // launches or builds UI depends on them.
        currentActivity = getActivity();
        context = getActivity();
        // Order matters: setupListeners attaches listeners to views found by initViews, and
        // loadData may use both.
        initViews();
        setupListeners();
        loadData();
        Logger.info(TAG, "creating fragmnet for :: " + context);
    }

    protected abstract void initViews();
    protected abstract void setupListeners();
    protected abstract void loadData();

    public void showToast(Context mcontext, String message) {
        Toast.makeText(mcontext, message, Toast.LENGTH_SHORT).show();
    }

    public void progressDialog(Context mContext, String title, String message, boolean cancelabale, boolean showTitle) {
        // The dialog is created lazily on first use and reused after that, so later calls only
        // update its text and show it if it is hidden.
        if(pdialog==null) {
            pdialog = new ProgressDialog(mContext);
        }
        if(showTitle) {
            pdialog.setTitle(title);
        }
        pdialog.setMessage(message);
        // Passing true leaves the dialog's current cancelable setting unchanged instead of setting
        // it back to cancelable.
        if(!cancelabale){
            pdialog.setCancelable(false);
        }
        if(!pdialog.isShowing())
            pdialog.show();
    }

    /**
     * pdialog is only assigned by progressDialog, so that method must have been called before this
     * one.
     */
    public void cancelProgressDialog() {
        pdialog.cancel();
    }

    public void startNewActivity(Class clss){
        Intent i=new Intent(currentActivity,clss);
        currentActivity.startActivity(i);
    }

    public void startNewActivity(Class clss,Bundle bundle){
        Intent intent=new Intent(currentActivity,clss);
        intent.putExtras(bundle);
        currentActivity.startActivity(intent);
    }
}
