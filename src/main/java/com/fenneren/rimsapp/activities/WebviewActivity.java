/*
 * Shows a web page inside a WebView, taking the address and an optional toolbar title from the
 * starting intent's "url" and "title" extras. initViews reads both extras and starts loading, and
 * initToolbar then uses the stored title, falling back to a fixed default when the title is not a
 * valid string. The inner client keeps link clicks inside the same WebView and shows the progress
 * bar while such a navigation loads.
 */
package com.fenneren.rimsapp.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.utils.CommonUtils;

public class WebviewActivity extends BaseActivity {

    @BindView(R.id.webView)
     WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Filled from the intent in initViews and read by initToolbar, so the passed title only
     * appears if initViews has run first.
     */
    private  String   title="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first; Android rejects a feature request made after the content is set.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_webview);

        ButterKnife.bind(this);
        startMyActivtiy();
    }

    @Override
    protected final void initContext() {
        this.context = this;
    }

    @Override
    protected final void initViews() {
        if (getIntent()!=null){
            String url= getIntent().getStringExtra("url");
            title= getIntent().getStringExtra("title");
            // The client and JavaScript setting are applied before loadUrl, so the first page
            // already loads under both.
            webView.setWebViewClient(new myWebClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);

        }else {
            showToast("Unable to load screen",false);
            finish();
        }
    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        // A missing or invalid title extra falls through to the fixed default title.
        if(CommonUtils.isValidString(title)){
            setToolbarTitle(title); }   else{
        setToolbarTitle("Cargo Hub");
    }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected final void setClickListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    public class myWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        /**
         * Loads the requested address in this same view and returns true, so the system does not
         * hand the link to another app; the bar shown here is hidden again in onPageFinished.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);

            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

    }
}
