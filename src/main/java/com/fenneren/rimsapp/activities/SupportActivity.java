/*
 * Shows the support menu: rows that open other screens, a terms page, a call button and payment
 * history. initViews looks up each view by id, and setClickListeners sends their taps to the
 * single onClick. onClick picks the action from the tapped view's id. Calling the support number
 * needs the CALL_PHONE permission, and without it a tap requests the permission instead of
 * dialling.
 */
package com.fenneren.rimsapp.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.payment.PaymentHistoryActivity;
import com.fenneren.rimsapp.utils.Logger;

public class SupportActivity extends BaseActivity {


    private TextView tvSupport, tvHelp, tvHelplineNumber, tvTermsAndCond, tvReview, tvRefer, tvCalNow;
    private RelativeLayout relativeRefer, relativeReview, relativeSupport, relativeHelp, relativeTAC, relativeHelpline, relativeMakePayment, relativePaymentHistory;
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_activity);

        startMyActivtiy();
    }

    @Override
    protected final void initContext() {
        this.context = this;
        this.currentActivity = this;
    }

    @Override
    protected final void initViews() {
        tvSupport = findViewById(R.id.tvSupport);
        tvHelp = findViewById(R.id.tvHelp);
        tvHelplineNumber = findViewById(R.id.tvHelplineNumber);
        tvTermsAndCond = findViewById(R.id.tvTermsAndCond);
        tvReview = findViewById(R.id.tvReview);
        tvRefer = findViewById(R.id.tvRefer);
        tvCalNow = findViewById(R.id.tvCalNow);
        relativeRefer = findViewById(R.id.relativeRefer);
        relativeReview = findViewById(R.id.relativeReview);
        relativeSupport = findViewById(R.id.relativeSupport);
        relativeHelp = findViewById(R.id.relativeHelp);
        relativeTAC = findViewById(R.id.relativeTAC);
        relativeHelpline = findViewById(R.id.relativeHelpline);
        relativeMakePayment = findViewById(R.id.relativeMakePayment);
        relativePaymentHistory = findViewById(R.id.relativePaymentHistory);
    }

    @Override
    protected final void setClickListeners() {
        // Passing this works because the activity is a View.OnClickListener. A view not registered
        // here never reaches onClick.
        tvCalNow.setOnClickListener(this);
        relativeRefer.setOnClickListener(this);
        relativeReview.setOnClickListener(this);
        relativeSupport.setOnClickListener(this);
        relativeHelp.setOnClickListener(this);
        relativeTAC.setOnClickListener(this);
        relativeHelpline.setOnClickListener(this);
        relativePaymentHistory.setOnClickListener(this);
    }

    @Override
    protected final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Support");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        // An id with no matching case leaves the switch with no action.
        switch (view.getId()) {
            case R.id.relativeSupport:
                startNewActivity(currentActivity, SupportSupportActivity.class);
                break;
            case R.id.relativeRefer:
                startNewActivity(currentActivity, ReferActivity.class);
                break;
            case R.id.relativeReview:
                startNewActivity(currentActivity, ReviewsActivity.class);
                break;
            // Help and make-payment are matched but perform no action.
            case R.id.relativeHelp:
                break;
            case R.id.relativeTAC:
                // WebviewActivity receives the page address in its "url" extra.
                Intent intent1 = new Intent(currentActivity, WebviewActivity.class);
                intent1.putExtra("url", "http://www.portal.example/disclaimer");
                startActivity(intent1);
                break;
            case R.id.relativeMakePayment:
                break;
            case R.id.relativePaymentHistory:
                startNewActivity(currentActivity, PaymentHistoryActivity.class);
                break;
            case R.id.tvCalNow:
                intent = new Intent(Intent.ACTION_CALL);
                // The number comes from the support_number string resource. ACTION_CALL places the
                // call directly instead of opening the dialer.
                intent.setData(Uri.parse("tel:" + getString(R.string.support_number)));
                // When the permission is missing, the call is not started, and the user has to tap
                // again after granting it.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    askForPermission();
                } else startActivity(intent);
                break;
            case R.id.tvLogout:
                Logger.info(TAG, "Doing logout");
                doLogout();
                break;

        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }


}
