/*
 * Shows a vertical list of client complaints built from fixed sample records, not from server
 * data. onCreate binds the RecyclerView through ButterKnife and runs the base activity setup. init
 * then creates one list that both the adapter and SetData use, so rows appear once SetData fills
 * that list and notifies the adapter. The click, selection, navigation and network callbacks the
 * class declares are all empty, so tapping rows or items does nothing here.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.ClientComplaintAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.Client_Complaints_Data;
import com.fenneren.rimsapp.utils.ApiURLS;

import java.util.ArrayList;
import java.util.List;

public class Client_Complaints extends BaseActivity implements CustomItemClickListener,NetworkResponseListener,
        AdapterView.OnItemSelectedListener {
    @BindView(R.id.recycler_view_complaint)
    RecyclerView recycler_view_complaint;
    private List<Client_Complaints_Data>client_complaints_data;
    private  ClientComplaintAdapter clientComplaintAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client__complaints);
        // Binding must come before init, because init calls setLayoutManager on
        // recycler_view_complaint, which stays null until ButterKnife assigns it.
        ButterKnife.bind(this);
        startMyActivtiy();
        init();
    }

    @Override
    protected final void initViews() {
    }

    @Override
    protected final void setClickListeners() {
    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    private void init() {
        client_complaints_data=new ArrayList <>();
        // The adapter keeps this same list instance, so rows added to client_complaints_data show
        // once the adapter is notified; this activity is passed in as its item click listener.
        clientComplaintAdapter=new ClientComplaintAdapter (client_complaints_data,context,this);
        recycler_view_complaint.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view_complaint.setAdapter(clientComplaintAdapter);
        SetData();
    }

    @Override
    protected final void	initToolbar() {
        toolbar    = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Client Complaints");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation on the toolbar closes the screen.
                finish();
            }
        });
    }

    // Fills the list with fixed sample complaints
    public void SetData(){

        // Adds 20 rows whose ids run from 0 to 19; every other field is the same in each row.
        for(int i=0;i<20;i++) {
            Client_Complaints_Data clientComplaintsData = new Client_Complaints_Data(i,
                    "Amit Kumar",
                    "Haryana",
                    "amit plz collect ur appointment letter after 4 :00 pm",
                    "24-07-2018");
            client_complaints_data.add(clientComplaintsData);

        }
        // The adapter was created before these rows were added, so without this notify it would
        // keep showing an empty list.
        clientComplaintAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNothingSelected(AdapterView <?> adapterView) {

    }

    @Override
    public void onItemClickCallback(int pos, int subPos) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false reports the navigation item as not handled.
        return false;
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {

    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String errMsg, int statusCode) {

    }

    @Override
    public void onItemSelected(AdapterView <?> adapterView, View view, int i, long l) {

    }
}
