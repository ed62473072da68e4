/*
 * Shows a history of leads in a RecyclerView, one row_lead_history row per entry, with lead
 * number, user name and lead date. onBindViewHolder passes the entry at each position to
 * MyViewHolder.bind, which writes the three texts and makes the holder the click listener for both
 * the card and the detail view. Either tap reports the current adapter position to the shared
 * CustomItemClickListener with action code 1, so the listener cannot tell the two taps apart. The
 * list is kept by the reference given to the constructor.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class LeadsHistoryAdapter extends RecyclerView.Adapter<LeadsHistoryAdapter.MyViewHolder> {

    private List<LeadsData> leadsDatas;
    private Context context;
    private CustomItemClickListener customItemClickListener;
    private final String TAG = getClass().getSimpleName();

    public LeadsHistoryAdapter(List<LeadsData> leadsData, Context context, CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsData;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.row_lead_history, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(leadsDatas.get(position), position, customItemClickListener);
    }

    @Override
    public int getItemCount() {
        // The count is the size of the caller's list, so after the caller changes it, a notify
        // call is needed before the RecyclerView shows the change.
        return leadsDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvLeadNo;
        private TextView tvUsersName;
        private TextView tvLeadDate;
        /**
         * In bind, tvLeadDetail takes a click listener but no text.
         */
        private TextView tvLeadDetail;
        private CardView card;

        public MyViewHolder(View view) {
            super(view);
            tvLeadNo = view.findViewById(R.id.tvLeadNo);
            tvUsersName = view.findViewById(R.id.tvUsersName);
            tvLeadDate = view.findViewById(R.id.tvLeadDate);
            tvLeadDetail = view.findViewById(R.id.tvLeadDetail);
            card = view.findViewById(R.id.card);
        }

        public void bind(LeadsData userData, int position, CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");
            // Fields are set when their values are valid and cleared for missing values, so
            // recycled rows do not keep old text.
            if (CommonUtils.isValidString(userData.getLeadNo())) {
                tvLeadNo.setText(userData.getLeadNo());
            } else {
                tvLeadNo.setText("");
            }

            if (CommonUtils.isValidString(userData.getName())) {
                tvUsersName.setText(userData.getName());
            } else {
                tvUsersName.setText("");
            }
            if (CommonUtils.isValidString(userData.getLeadDate())) {
                // The date is shown as the raw string, with no reformatting.
                tvLeadDate.setText(userData.getLeadDate());
            } else {
                tvLeadDate.setText("");
            }

            // Both views are registered on every bind. The holder is the shared listener, so each
            // registration replaces the earlier one rather than adding to it.
            card.setOnClickListener(this);
            tvLeadDetail.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Card and detail taps send the same code 1, with the position read at tap time.
                case R.id.card:
                    customItemClickListener.onItemClickCallback(this.getAdapterPosition(), 1);
                    break;
                case R.id.tvLeadDetail:
                    customItemClickListener.onItemClickCallback(this.getAdapterPosition(), 1);
                    break;
                default:
                    break;
            }
        }
    }
}
