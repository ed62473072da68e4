/*
 * Hosts two review tabs, RECEIVED and PENDING, each a fragment in a ViewPager linked to a
 * TabLayout. onCreate binds the views, runs the base setup and saves a screen-opened analytics
 * event. initViews connects the tabs to the pager and installs the fragment adapter. The tab
 * callbacks and click handlers are empty, so switching tabs relies entirely on the pager and tab
 * layout themselves.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.ViewPagerAdapter;
import com.fenneren.rimsapp.fragments.PendingReviews;
import com.fenneren.rimsapp.fragments.RecievedReviews;
import com.fenneren.rimsapp.utils.AppAnalyzer;

import java.util.HashMap;
import java.util.Map;

public class ReviewsNewActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.viewpager_reviews)
    ViewPager viewpager_reviews;
    @BindView(R.id.tabs_review)
    TabLayout tabs_review;

    private String TAG = getClass().getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews_new);
        // Must run before initViews uses tabs_review and viewpager_reviews, which are null until
        // bound.
        ButterKnife.bind(this);
        startMyActivtiy();
        Map<String, String> parameters = new HashMap<>();
        // The logged action is the class's simple name followed by ":: REVIEWS SCREEN OPENED".
        parameters.put("action", TAG + ":: REVIEWS SCREEN OPENED");
        new AppAnalyzer(context).saveAnalytics(parameters);
    }


    @Override
    protected final void initContext() {
        this.context = this;
        this.currentActivity = this;
    }

    @Override
    protected final void initViews() {
        // The adapter is set only after linking. TabLayout listens for the pager's adapter changes
        // and builds its tabs from the page titles when the adapter arrives.
        tabs_review.setupWithViewPager(viewpager_reviews);
        setupViewPager();
        tabs_review.addOnTabSelectedListener(this);
    }

    private void setupViewPager() {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of addFragment sets the tab order: RECEIVED is at position 0 and PENDING at
        // position 1.
        adapter.addFragment(new RecievedReviews(), "RECEIVED");
        adapter.addFragment(new PendingReviews(), "PENDING");
        viewpager_reviews.setAdapter(adapter);

    }


    @Override
    protected final void setClickListeners() {

    }

    @Override
    protected final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Your Reviews");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
