/*
 * Displays one mail passed in the launching intent as a Serializable under "mail", rendering its
 * body as HTML in a WebView. onCreate reads the extra and calls setData. Any exception while
 * rendering shows a toast and closes the screen. initToolbar sets the title "Mail", and its
 * navigation button finishes the activity.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.model.MailsData;
import com.fenneren.rimsapp.utils.Logger;

public class MailDetailsActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_details);
        startMyActivtiy();

        Bundle bundle = getIntent().getExtras();
        Logger.info(TAG, "STARTED");
        // Without extras nothing is loaded and the WebView stays empty.
        if (bundle != null) {
            Logger.info(TAG, "mail data received");
            MailsData mailsData = (MailsData) bundle.getSerializable("mail");
            assert mailsData != null;
            try {
                setData(mailsData);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("Unable to open message", false);
                finish();
            }

        }
    }

    private void setData(MailsData mailsData) {
        Logger.info(TAG, "setting mail data");
        Logger.info(TAG, "setting mail data::" + mailsData.getMailBody());

        WebView webView = findViewById(R.id.webView);
        // Scripts inside the mail body do not run.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setUserAgentString("Desktop");
        // The body is placed inside a minimal html and body wrapper. A null body would be
        // concatenated as the literal text "null".
        String html = "<html> <head></head> <body> \n" + mailsData.getMailBody() + "</body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onClick(View v) {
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

    }

    @Override
    protected final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Mail");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
