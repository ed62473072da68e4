/*
 * Shows a return-lead screen with two tabs, LEADS and FLOAT LEADS, each backed by its own fragment
 * in a ViewPager. onCreate records an analytics entry every time the activity is created.
 * initViews links the tab strip to the pager and then fills the pager's adapter, so the tab titles
 * come from the adapter's page titles. The back arrow closes the screen, and the tab and click
 * callbacks take no action.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.ViewPagerAdapter;
import com.fenneren.rimsapp.fragments.FakeLeadsFragment;
import com.fenneren.rimsapp.fragments.LeadsFragment;
import com.fenneren.rimsapp.utils.AppAnalyzer;

import java.util.HashMap;
import java.util.Map;

public class LeadReturnActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private String TAG = getClass().getSimpleName();
    private ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_return);
        startMyActivtiy();

        Map<String, String> analyticsData = new HashMap<>();
        // The action reads "LeadReturnActivity:: RETURN LEAD OPENED" and is logged on every
        // creation, including a re-creation.
        analyticsData.put("action", TAG + ":: RETURN LEAD OPENED");
        AppAnalyzer appAnalyzer = new AppAnalyzer(context);
        appAnalyzer.saveAnalytics(analyticsData);
    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initViews() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        // After this link, the tabs follow the pager's adapter, so setting the adapter next fills
        // in both tab titles.
        tabLayout.setupWithViewPager(viewpager);
        setupViewPager();

        // The activity registers itself for tab events, but its three tab callbacks are empty.
        tabLayout.addOnTabSelectedListener(this);
    }

    private void setupViewPager() {
        // Fragments are added in tab order: LEADS first, FLOAT LEADS second.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new LeadsFragment(), "LEADS");
        adapter.addFragment(new FakeLeadsFragment(), "FLOAT LEADS");
        viewpager.setAdapter(adapter);
    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Return Lead");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the screen.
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
