/*
 * Feeds a RecyclerView a list of received reviews, one row per item, inflated from the
 * row_received_reviews layout. onCreateViewHolder builds a holder whose ButterKnife-bound fields
 * point into that row. onBindViewHolder takes the item at the position and passes it to the
 * holder's bind, which writes the reviewer name, message, date, numeric rating text and rating
 * bar. The list is kept by reference and read on every count and bind, so its current contents
 * decide what is shown.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.ReceivedReviewsModel;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

import static com.fenneren.rimsapp.utils.CommonUtils.isValidString;

public class RecievedReviewAdapter extends RecyclerView.Adapter<RecievedReviewAdapter.MyViewHolder> {
    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Not copied; after changing this list the adapter must be notified, or RecyclerView keeps
     * showing the old rows and may ask for positions that no longer exist.
     */
    private List<ReceivedReviewsModel> receivedReviewsModels;
    private Context context;

    private CustomItemClickListener customItemClickListener;


    public RecievedReviewAdapter(List<ReceivedReviewsModel> receivedReviewsModels, Context context,
                                 CustomItemClickListener customItemClickListener) {
        this.receivedReviewsModels = receivedReviewsModels;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // Inflating against the parent with attachToRoot false applies the parent's layout params,
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_received_reviews, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so the index stays within the
        // list as long as the list is not changed without notifying.
        ReceivedReviewsModel receivedReviewsModel = receivedReviewsModels.get(position);

        holder.bind(receivedReviewsModel, position, customItemClickListener);

    }


    @Override
    public int getItemCount() {
        // Zero items gives an empty list on screen; a null list would fail here.
        return receivedReviewsModels.size();
    }


    /**
     * Non-static inner class, so it can use the adapter's TAG; its fields are filled by the
     * generated binding class.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.rate_value)
        TextView rate_value;
        @BindView(R.id.message)
        TextView message;
        @BindView(R.id.rating_bar)
        RatingBar rating_bar;

        public MyViewHolder(View view) {
            super(view);
            // Must run after super so the row view is available; it fills every @BindView field or
            // throws if one is missing.
            ButterKnife.bind(this, view);
        }

        public void bind(ReceivedReviewsModel receivedReviewsModel, final int position, final CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");

            // Name, message and date are cleared when they fail the check, so a recycled row
            // does not keep the text it showed before.
            if (isValidString(receivedReviewsModel.getName())) {
                name.setText(receivedReviewsModel.getName());
            } else {
                name.setText("");
            }
            if (isValidString(receivedReviewsModel.getMessage())) {
                message.setText(receivedReviewsModel.getMessage());
            } else {
                message.setText("");
            }
            if (isValidString(receivedReviewsModel.getDate())) {
                date.setText(receivedReviewsModel.getDate());
            } else {
                date.setText("");
            }
            // Unlike the three fields above, the rating text has no else branch, so when the check
            // fails the view keeps whatever text an earlier bind gave it.
            if (isValidString(String.valueOf(receivedReviewsModel.getValue()))) {
                rate_value.setText(String.valueOf(receivedReviewsModel.getValue()));
            }
            // The rating bar is set from the same value on every bind, so it is always refreshed
            // for the current item.
            rating_bar.setRating(receivedReviewsModel.getValue());


        }



    }

}
