/*
 * Shows leads in three tabs (total, ongoing and completed), each a fragment hosted in a ViewPager
 * that is linked to a TabLayout. onCreate reads the lead count, type, category and optional
 * package id from the intent extras, records an analytics entry, and builds the screen through the
 * setup hooks this class overrides. The tab, filter and click callbacks have empty bodies, so
 * switching tabs is handled by the ViewPager alone.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.LeadFilterAdapter;
import com.fenneren.rimsapp.adapters.LeadsAdapter;
import com.fenneren.rimsapp.adapters.SelectableFilterViewHolder;
import com.fenneren.rimsapp.adapters.ViewPagerAdapter;
import com.fenneren.rimsapp.fragments.CompletedLeadsFragment;
import com.fenneren.rimsapp.fragments.OngoingLeadsFragment;
import com.fenneren.rimsapp.fragments.TotalLeadsFragment;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.LeadFilterModel;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.model.SelectableleadFilter;
import com.fenneren.rimsapp.utils.AppAnalyzer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllFragmentLeadsActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, SelectableFilterViewHolder.OnItemSelectedListener, CustomItemClickListener {
    private final String TAG = getClass().getSimpleName();
    private ViewPager viewpager;
    private String limit;
    private String leadType, leadCat;
    private String pck_id;
    private int position = -1;
    private final int FILTER_ACTIVITY = 12345;
    private AlertDialog dialog, filterDialog;
    private EditText editAmount;

    private List<LeadsData> leadsData;
    private LeadsAdapter leadsAdapter;
    private List<LeadFilterModel> leadFilterModels;
    private LeadFilterAdapter leadFilterAdapter;
    private AppAnalyzer appAnalyzer;
    private boolean Phone_available = true;
    private int comment_position=-1, fav_position=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_fragment_leads);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // getExtras is dereferenced without a check, so the launching intent has to carry extras.
        // Any of these keys that is absent leaves its field null.
        limit = extras.getString("count");
        leadType = extras.getString("leadType");
        leadCat = extras.getString("leadCat");
        // pck_id is read only when its key is present; otherwise it keeps its null default.
        if (extras.containsKey("pck_id")) {
            pck_id = extras.getString("pck_id");
        }
        startMyActivtiy();

        appAnalyzer = new AppAnalyzer(context);
        Map<String, String>  map = new HashMap<>();
        map.put("action",TAG+":: LEADS LISTING");
        appAnalyzer.saveAnalytics(map);

    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initViews() {
        TabLayout tabLayout = findViewById(R.id.tabs);
        viewpager = findViewById(R.id.viewpager);
        // With three pages and an offscreen limit of three, every fragment stays alive once
        // created, so switching tabs does not recreate the pages.
        viewpager.setOffscreenPageLimit(3);

        // The TabLayout takes its tabs from the adapter's page titles and follows adapter changes.
        // That is why attaching the adapter afterwards in setupViewPager still creates the tabs.
        tabLayout.setupWithViewPager(viewpager);
        setupViewPager();

        tabLayout.addOnTabSelectedListener(this);

    }

    private void setupViewPager() {
        // Fragments are added in tab order, and each string resource supplies the title of its
        // tab.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new TotalLeadsFragment(), context.getString(R.string.t_leads));
        adapter.addFragment(new OngoingLeadsFragment(), context.getString(R.string.o_leads));
        adapter.addFragment(new CompletedLeadsFragment(), context.getString(R.string.c_leads));
        viewpager.setAdapter(adapter);

    }

    private void init() {
    }

    @Override
    protected final void setClickListeners() {
    }

    @Override
    protected final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle(getResources().getString(R.string.app_name));

        // The navigation icon just finishes this activity, returning to whatever screen launched
        // it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemClickCallback(int position, int tag) {
    }

    @Override
    public void onItemSelected(SelectableleadFilter item, int position) {
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
