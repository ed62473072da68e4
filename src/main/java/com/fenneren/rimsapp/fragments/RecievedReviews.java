/*
 * Shows the reviews received so far in a vertical list; every click and selection callback is
 * empty. loadData calls getReviews, which posts the stored client and session ids to the rating
 * endpoint, or finishes the host activity when no valid client id is stored. The reply arrives in
 * onSuccessResponse under GET_RATING. SetRatingData then appends one ReceivedReviewsModel per
 * entry to the list the adapter shares, which setupListeners creates.
 */
package com.fenneren.rimsapp.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.RecievedReviewAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.ReceivedReviewsModel;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * this fragment to display recieved review.
 */

public class RecievedReviews extends BaseFragment implements
        AdapterView.OnItemSelectedListener ,CustomItemClickListener, NetworkResponseListener {

    private List<ReceivedReviewsModel> receivedReviewsModels;
    private RecievedReviewAdapter recievedReviewAdapter;
    @BindView(R.id.no_data) TextView no_data;
    @BindView(R.id.recycler_view_received) RecyclerView recycler_view;

    /**
     * Simple class name, used as the log tag and as the prefix of the analytics action string.
     */
    private String TAG = this.getClass().getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recieved_leads, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills no_data and recycler_view from this fragment's inflated view.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "-RecievedReviews on resume-");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Map<String, String> data =  new HashMap<>();
        data.put("action", TAG + ":: RECIEVED REVIEWS OPEN");
        AppAnalyzer appAnalyzer = new AppAnalyzer(context);
        appAnalyzer.saveAnalytics(data);
    }

    @Override
    protected final void initViews() {
        // Looks the list up again among the host activity's views, replacing the bound reference
        // with whatever view carries that id there.
        recycler_view = (RecyclerView) currentActivity.findViewById(R.id.recycler_view_received);
    }

    @Override
    protected final void setupListeners() {
        // The adapter is given this same list, so rows appended by SetRatingData appear once it is
        // notified.
        receivedReviewsModels = new ArrayList<>();
        recievedReviewAdapter = new RecievedReviewAdapter(receivedReviewsModels, context,this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(recievedReviewAdapter);
    }

    @Override
    protected final void loadData() {
        getReviews();
    }

    @Override
    public void onClick(View view) {}


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {}

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}

    @Override
    public void onItemClickCallback(int position, int type) {}

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String result) {
        if (apiId == ApiURLS.ApiId.GET_RATING) {
            JsonParser parser = new JsonParser(result);
            int Status = parser.getStatus();
            int Error = parser.getError();
            int Login = parser.getLogin();
            // A session-expired reply shows only that toast. Rows are parsed only when status is 1
            // and error is 0; otherwise the server's message is shown.
            if (Login == 0) {
                    showToast(context, context.getResources().getString(R.string.session_expired));
            } else if (Status == 1 && Error == 0) {
                JSONObject object = parser.getObjectResponse();
                try {
                    // getJSONArray throws when data is missing or is not an array, and the catch
                    // then shows the same empty-state message as an empty array.
                    JSONArray data = object.getJSONArray("data");
                    if (data != null && data.length() > 0) {
                        SetRatingData(data);
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                        no_data.setText("No Reviews Available");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    no_data.setVisibility(View.VISIBLE);
                    no_data.setText("No Reviews Available");
                }

            } else {
                    String message = parser.getMessage();
                    showToast(context, message);
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String errorMessage, int code) {
        showToast(context, MessageFormat.format("Server responded with {0} Error.", code));
    }

    private void getReviews() {
        if (CommonUtils.isNetworkAvailable(context)) {
            // Without a valid stored client id the host activity is closed and no request is sent.
            // Without network nothing happens at all.
            if (CommonUtils.isValidString(SharedPrefUtils.getInstance(context).getString("clientid"))) {
                HashMap<String, String> params = new HashMap<>();
                params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

                NetworkRequestHandler handler = new NetworkRequestHandler(context, this);
                handler.getStringResponse(ApiURLS.GET_RATING, ApiURLS.ApiId.GET_RATING, 1,
                        params, null, true);
            } else
                currentActivity.finish();
        }
    }

    /**
     * Text fields are copied only when they hold a valid string. A missing or invalid rating
     * becomes 0.0F, so every added model carries a numeric value.
     */
    private void SetRatingData(JSONArray ratedata) {
        int size = ratedata.length();
        if (size > 0) {

            for (int i = 0; i < ratedata.length(); i++) {
                try {
                    final JSONObject object = ratedata.getJSONObject(i);
                    final ReceivedReviewsModel receivedReviewsModel = new ReceivedReviewsModel();

                    if (CommonUtils.isValidString(object.optString("id"))) {
                        receivedReviewsModel.setId(object.optString("id"));
                    }

                    if (CommonUtils.isValidString(object.optString("name"))) {
                        receivedReviewsModel.setName(object.optString("name"));
                    }

                    if (CommonUtils.isValidString(object.optString("date_updated"))) {
                        receivedReviewsModel.setDate(CommonUtils.get_date(object.optString("date_updated")));
                    }

                    if (CommonUtils.isValidString(object.optString("message"))) {
                        receivedReviewsModel.setMessage(object.optString("message"));
                    }

                    if (CommonUtils.isValidString(object.optString("rating"))) {
                        receivedReviewsModel.setValue(CommonUtils.get_rating_from_string(object.optString("rating")));
                    } else {
                        receivedReviewsModel.setValue(0.0F);
                    }
                    receivedReviewsModels.add(receivedReviewsModel);
                    // The adapter is refreshed after each appended row rather than once at the
                    // end.
                    recievedReviewAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Any exception, including one from the date or rating conversion, ends the
                    // whole loop: rows already added stay, and later entries are dropped.
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

}
