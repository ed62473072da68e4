/*
 * Shows the leads still waiting for a review request in a vertical list, and lets the user ask a
 * customer for a review from a row. loadData calls getLeads, which posts the stored client and
 * session ids to the feedback-leads endpoint. onSuccessResponse routes each reply by its ApiId,
 * and setLeadsData turns every JSON entry into a PendingReviewsModel appended to the list the
 * adapter shares. A row click of type 1 sends that lead's ids through AskForReview, whose reply
 * comes back to the same onSuccessResponse under LEAD_FEEDBACK. setupListeners must have created
 * the list and adapter before a lead reply is parsed.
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
import com.fenneren.rimsapp.adapters.PendingReviewsAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.PendingReviewsModel;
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
 * this fragment to display pending review.
 */

public class PendingReviews extends BaseFragment implements
        AdapterView.OnItemSelectedListener , CustomItemClickListener ,NetworkResponseListener {

    /**
     * Backing list handed to the adapter. Rows are only appended, and click callbacks index into
     * it by adapter position.
     */
    private List<PendingReviewsModel> pendingReviewsModels;
    private PendingReviewsAdapter pendingReviewsAdapter;
    @BindView(R.id.no_data) TextView no_data;
    @BindView(R.id.recycler_view_pending) RecyclerView recycler_view;

    /**
     * Simple class name, used both as the log tag and as the prefix of every analytics action
     * string.
     */
    private String TAG = this.getClass().getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pending_reviews, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills no_data and recycler_view from the inflated view; setupListeners dereferences
        // recycler_view, so it depends on this bind having run first.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Records one analytics event, holding a single action entry, each time the hosting
        // activity is created.
        Map<String, String> data =  new HashMap<>();
        data.put("action", TAG + ":: PENDING LEAD REVIEWS OPEN");
        AppAnalyzer appAnalyzer = new AppAnalyzer(context);
        appAnalyzer.saveAnalytics(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "-PendingReviews on resume-");
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void setupListeners() {
        // List and adapter are created together so the adapter observes the same list that
        // setLeadsData fills; running this again drops any rows already loaded.
        pendingReviewsModels = new ArrayList<>();
        pendingReviewsAdapter = new PendingReviewsAdapter(pendingReviewsModels, context,this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(pendingReviewsAdapter);
    }

    @Override
    protected final void loadData() {
        getLeads();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onItemClickCallback(int position, int type) {
        switch (type) {
            case 1:
                // Type 1 is the only handled click. All four values must be valid strings, because
                // each becomes a request parameter; otherwise a toast is shown and nothing is
                // sent.
                if (CommonUtils.isValidString(pendingReviewsModels.get(position).getLeadId())
                        && CommonUtils.isValidString(pendingReviewsModels.get(position).getLeadMsgId())
                        && CommonUtils.isValidString(pendingReviewsModels.get(position).getLeadStatus())
                        && CommonUtils.isValidString(pendingReviewsModels.get(position).getCustomerNumber()))
                {
                    AskForReview(pendingReviewsModels.get(position).getLeadMsgId(),
                            pendingReviewsModels.get(position).getLeadId(),
                            pendingReviewsModels.get(position).getLeadStatus(),
                            pendingReviewsModels.get(position).getCustomerNumber());

                    Map<String, String> data =  new HashMap<>();
                    // The lead id is appended so the analytics entry identifies which lead was
                    // asked for a review.
                    data.put("action", TAG + ":: ASK REVIEW " + pendingReviewsModels.get(position).getLeadId());
                    AppAnalyzer appAnalyzer = new AppAnalyzer(context);
                    appAnalyzer.saveAnalytics(data);

                }
                else
                    showToast(context, "Unable to get details");
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String result) {
        if (apiId == ApiURLS.ApiId.FEEDBACK_LEADS){
            //--------------parse pending reviews---------------
            JsonParser parser = new JsonParser(result);
            // Login is checked first, so a session-expired reply shows only that toast even when
            // status and error look successful; rows are parsed only when status is 1 and error is
            // 0.
            int Status = parser.getStatus();
            int Error = parser.getError();
            int Login = parser.getLogin();
            if (Login == 0) {
                showToast(context, context.getResources().getString(R.string.session_expired));
            } else if (Status == 1 && Error == 0) {
                JSONObject object = parser.getObjectResponse();
                try {
                    // isNull is true for both a missing key and a JSON null, so either case falls
                    // through to the empty-state message. A data value that is not an array throws
                    // and is only logged.
                    JSONArray data = object.isNull("data") ? null : object.getJSONArray("data");
                    if (data != null && data.length() > 0) {
                        Logger.info("---data.length()--",String.valueOf(data.length()));
                        setLeadsData(data);

                    } else {
                        Logger.info("---elelele--","=elele");
                        no_data.setVisibility(View.VISIBLE);
                        no_data.setText("No Pending Reviews");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String message = parser.getMessage();
                showToast(context, message);
            }
        }
        else if (apiId == ApiURLS.ApiId.LEAD_FEEDBACK) {
            JsonParser parser = new JsonParser(result);
            // The success and error values are read but not used: unless the session expired, the
            // server's message is shown as it comes.
            parser.getSuccess();
            parser.getError();
            int Login = parser.getLogin();
            if (Login == 0) {
                showToast(context, context.getResources().getString(R.string.session_expired));
            } else {
                String message = parser.getMessage();
                showToast(context, message);
            }
        }
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String errorMessage, int code) {
        // Only the HTTP code is shown; for code 404 the toast reads "Server responded with 404
        // Error."
        showToast(context, MessageFormat.format("Server responded with {0} Error.", code));
    }

    /**
     * Maps the lead's message id to msg_id, lead id to enq_id, status to source and customer
     * number to phone, then adds the stored client and session ids. With no network nothing is
     * sent and nothing is shown.
     */
    private void AskForReview(String msg_id, String enq_id, String source,String phone) {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("msg_id", msg_id);
            params.put("enq_id", enq_id);
            params.put("source", source);
            params.put("phone", phone);
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));

            NetworkRequestHandler handler = new NetworkRequestHandler(context, this);
            handler.getStringResponse(ApiURLS.ASK_REVIEW, ApiURLS.ApiId.LEAD_FEEDBACK, 1,
                    params, null, true);
        }
    }
    private void getLeads() {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            // The fixed type value p is sent with every lead request. With no network the request
            // is skipped silently and the list stays empty.
            params.put("type", "p");

            NetworkRequestHandler handler = new NetworkRequestHandler(context, this);
            handler.getStringResponse(ApiURLS.FEEDBACK_LEADS, ApiURLS.ApiId.FEEDBACK_LEADS, 1,
                    params, null, true);
        }
    }

    /**
     * Each field is copied only when it holds a valid string, so absent or blank values leave the
     * model's defaults. An entry that throws JSONException is logged and skipped, and the loop
     * continues with the rest.
     */
    private void setLeadsData(JSONArray leads) {
        int size = leads.length();
        if (size > 0) {
            for (int i = 0; i < leads.length(); i++) {
                try {
                    final JSONObject object = leads.getJSONObject(i);
                    final PendingReviewsModel pendingReviewsModel = new PendingReviewsModel();
                    if (CommonUtils.isValidString(object.optString("name"))) {
                        pendingReviewsModel.setName(object.optString("name"));
                    }

                    if (CommonUtils.isValidString(object.optString("moving_from"))) {
                        pendingReviewsModel.setShiftFrom(object.optString("moving_from"));
                    }
                    if (CommonUtils.isValidString(object.optString("moving_to"))) {
                        pendingReviewsModel.setShiftTo(object.optString("moving_to"));
                    }

                    if (CommonUtils.isValidString(object.optString("enq_id"))) {
                        pendingReviewsModel.setLeadId(object.optString("enq_id"));
                    }
                    if (CommonUtils.isValidString(object.optString("phone"))) {
                        pendingReviewsModel.setCustomerNumber(object.optString("phone"));
                    }
                    if (object.has("msg_id")) {
                        if (CommonUtils.isValidString(object.optString("msg_id"))) {
                            pendingReviewsModel.setLeadMsgId(object.optString("msg_id"));
                        }
                    }

                    if (object.has("source")) {
                        if (CommonUtils.isValidString(object.optString("source"))) {
                            pendingReviewsModel.setLeadStatus(object.optString("source"));
                        }
                    }

                    // When date_updated is present but not a valid string it becomes "Not Found".
                    // When the key is absent, the date stays unset.
                    if (object.has("date_updated")) {
                        if (CommonUtils.isValidString(object.optString("date_updated"))) {
                            pendingReviewsModel.setLeadDate(CommonUtils.get_date(object.optString("date_updated")));
                        } else
                            pendingReviewsModel.setLeadDate("Not Found");
                    }

                    // leads are numbered in descending order
                    pendingReviewsModel.setLeadNo((size - i) + "");
                    // LeadNo counts down from the array size by index. With 3 entries they get 3,
                    // 2 and 1, and a skipped entry leaves a gap because numbering follows i, not
                    // the rows actually added.
                    pendingReviewsModels.add(pendingReviewsModel);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // One refresh after the whole array has been appended.
            pendingReviewsAdapter.notifyDataSetChanged();
        }
    }

}
