/*
 * Shows reviews for the stored client id in a vertical list. onCreate runs the base setup, then
 * init wires an empty reviews list into ReviewsAdapter, and getReviews asks the server for them.
 * onSuccessResponse turns the response's data array into ReviewData rows, appends them to that
 * same list and refreshes the adapter.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.ReviewsAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.ReviewData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewsActivity extends BaseActivity implements CustomItemClickListener, NetworkResponseListener {


    private String TAG = getClass().getSimpleName();
    /**
     * reviewsAdapter holds this same list, so adding to it and then calling notifyDataSetChanged
     * is how rows appear.
     */
    private List<ReviewData> reviews;
    private RecyclerView recycler_view;
    private ReviewsAdapter reviewsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews);

        startMyActivtiy();

        init();
        getReviews();
    }

    /**
     * recycler_view is assigned only in initViews, so this method must run after initViews has set
     * it.
     */
    private void init() {
        reviews = new ArrayList<>();
        reviewsAdapter = new ReviewsAdapter(reviews, context, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(reviewsAdapter);
    }

    private void setData() {
        // The loop starts at 1 and stops before 10, giving nine rows, "User 1" to "User 9".
        for (int i = 1; i < 10; i++) {
            ReviewData data = new ReviewData();
            data.setReviewPosterName("User " + i);
            data.setReviewDate("Date " + i);
            data.setReview("Review " + i);
            reviews.add(data);
        }
        reviewsAdapter.notifyDataSetChanged();


    }

    @Override
    protected final void initContext() {
        this.context = this;
        this.currentActivity = this;
    }

    @Override
    protected final void initViews() {
        recycler_view = findViewById(R.id.recycler_view);
    }

    @Override
    protected final void setClickListeners() {

    }

    @Override
    protected final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Reviews");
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
    public void onItemClickCallback(int pos, int id) {

    }

    @Override
    public void onClick(View v) {

    }

    private void getReviews() {
        // Without a connection nothing happens and no message is shown.
        if (CommonUtils.isNetworkAvailable(context)) {
            // The client id travels in the query string, and no parameter map is sent.
            String url = "reviews?clientid=" + SharedPrefUtils.getInstance(context).getString("clientid");
            new NetworkRequestHandler(context, this).getStringResponse(url, ApiURLS.ApiId.REVIEWS, 0, null, null, true);
        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        if (apiId == ApiURLS.ApiId.REVIEWS) {
            JsonParser jsonParser = new JsonParser(response);
            int success = jsonParser.getSuccess();
            int error = jsonParser.getError();
            String msg = jsonParser.getMessage();
            // The server message is toasted in both branches.
            if (success == 1 && error == 0) {
                JSONObject jsonObject = jsonParser.getObjectResponse();
                try {

                    setData(jsonObject.getJSONArray("data"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                testingToast(msg, false);
            } else {
                testingToast(msg, false);
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String error, int type) {

    }

    private void setData(JSONArray array) {
        // A row missing name, submit_date or message throws on getString and is skipped. The other
        // rows are still added.
        for (int i = 0; i < array.length(); i++) {
            ReviewData data = new ReviewData();
            JSONObject object = null;
            try {
                object = array.getJSONObject(i);
                data.setReviewPosterName(object.getString("name"));
                data.setReviewDate(object.getString("submit_date"));
                data.setReview(object.getString("message"));
                reviews.add(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The adapter is notified once after the whole array, including when the array is empty.
        reviewsAdapter.notifyDataSetChanged();
    }

}
