package com.fenneren.rimsapp.activities.useraccess;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.BaseActivity;
import com.fenneren.rimsapp.utils.Logger;

/**
 * Forced-update screen opened by the splash when the server reports a newer version; its only
 * action opens the app's store page.
 */
public class UpdateActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        startMyActivtiy();
    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void setClickListeners() {
        findViewById(R.id.btnUpdate).setOnClickListener(this);
    }

    @Override
    protected final void initToolbar() {

    }

    /**
     * The store app's market link first; without a store app, the same listing in a browser.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnUpdate) {
            Logger.info(TAG, "opening store page");
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }
}
