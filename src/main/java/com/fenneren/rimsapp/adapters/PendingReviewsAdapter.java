/*
 * Lists pending reviews in a RecyclerView. Each holder is made from row_pending_reviews, and each
 * bind copies the customer name, the from and to locations, the lead date and the lead number of
 * the model at that position into the row. Tapping the ask_layout area of a row reports that row's
 * adapter position to the shared item click listener with code 1. The list is read live, so
 * changes to it show only after the adapter is notified.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.PendingReviewsModel;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class PendingReviewsAdapter extends RecyclerView.Adapter<PendingReviewsAdapter.MyViewHolder> {

    private final String TAG = getClass().getSimpleName();

    private Context context;
    private List<PendingReviewsModel> pendingReviewsModels;
    private CustomItemClickListener customItemClickListener;

    public PendingReviewsAdapter(List<PendingReviewsModel> pendingReviewsModels, Context context, CustomItemClickListener customItemClickListener) {
        this.pendingReviewsModels = pendingReviewsModels;
        this.context = context;
        this.customItemClickListener = customItemClickListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // The row is inflated against parent without being attached, because RecyclerView adds the
        // view itself.
        View row = LayoutInflater.from(context).inflate(R.layout.row_pending_reviews, parent, false);
        return new MyViewHolder(row);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(pendingReviewsModels.get(position), position, customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return pendingReviewsModels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.customer_name)
        TextView customer_name;

        @BindView(R.id.from_location)
        TextView from_location;

        @BindView(R.id.to_location)
        TextView to_location;

        @BindView(R.id.date)
        TextView date;

        @BindView(R.id.ask_layout)
        RelativeLayout ask_layout;

        @BindView(R.id.tvLeadNo)
        TextView tvLeadNo;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Name, locations and date are set when present and cleared otherwise; the lead number is
         * always written.
         */
        public void bind(PendingReviewsModel model, int position, CustomItemClickListener listener) {
            Logger.info(TAG, "===::binding view");

            if (CommonUtils.isValidString(model.getName()))
                customer_name.setText(model.getName());
            else
                customer_name.setText("");

            if (CommonUtils.isValidString(model.getShiftFrom()))
                from_location.setText(model.getShiftFrom());
            else
                from_location.setText("");

            if (CommonUtils.isValidString(model.getLeadDate()))
                date.setText(model.getLeadDate());
            else
                date.setText("");

            if (CommonUtils.isValidString(model.getShiftTo()))
                to_location.setText(model.getShiftTo());
            else
                to_location.setText("");

            // String.valueOf turns the lead number into text whatever its value, so this field
            // needs no check like the four above.
            tvLeadNo.setText(String.valueOf(model.getLeadNo()));

            // A view holds one click listener, so setting the same holder again on each bind
            // replaces the earlier one rather than adding more.
            ask_layout.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current place in the adapter rather than the
            // position passed to bind, so it follows items that have moved. Code 1 is the only
            // code this holder sends.
            customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
        }
    }
}
