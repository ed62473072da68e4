package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for quoted leads with text filtering over lead type and date; views are found by hand
 * rather than through ButterKnife.
 */
public class QuotedLeadsAdapter extends RecyclerView.Adapter<QuotedLeadsAdapter.MyViewHolder> implements Filterable {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    private List<LeadsData> leadsDatas;
    private CustomItemClickListener customItemClickListener;

    public QuotedLeadsAdapter(List<LeadsData> leadsDatas, Context context, CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsDatas;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Logger.info(TAG, "===::onCreateViewHolder()");

        View v = LayoutInflater.from(context).inflate(R.layout.row_quoted_leads, parent, false);
        MyViewHolder holder = new MyViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bind(leadsDatas.get(position), position, customItemClickListener);
    }

    @Override
    public int getItemCount() {

        return leadsDatas.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query leaves the current list as it is and returns it unchanged.
                String charString = charSequence.toString();
                if (!charString.isEmpty()) {
                    // Keep leads whose type or date contains the query
                    ArrayList<LeadsData> filteredList = new ArrayList<>();
                    // The filter narrows the list that is currently shown, not a kept copy of the
                    // full list, so removed rows do not come back when the query widens. The lead
                    // type and date are lowercased but the query is not.
                    for (LeadsData leadsData : leadsDatas) {
                        if (leadsData.getLeadType().toLowerCase().contains(charString) || leadsData.getLeadDate().toLowerCase().contains(charString)) {
                            filteredList.add(leadsData);
                        }
                    }
                    // This swaps the list from the filtering thread, before publishResults runs on
                    // the UI thread.
                    leadsDatas = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = leadsDatas;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast assumes values is an ArrayList; that holds for a filtered result, but
                // for an empty query it is the original list, which may be some other List type.
                leadsDatas = (ArrayList<LeadsData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvLeadNo;
        private TextView tvUsersName;
        private TextView tvShiftFrom;
        private TextView tvShiftTo;
        private TextView tvShiftType;
        private TextView tvLeadDate;
        private TextView tvLeadQuote;
        private CardView card;
        private LinearLayout linearQuote;

        public MyViewHolder(View view) {
            super(view);
            tvLeadNo = view.findViewById(R.id.tvLeadNo);
            tvUsersName = view.findViewById(R.id.tvUsersName);
            tvShiftFrom = view.findViewById(R.id.tvShiftFrom);
            tvShiftTo = view.findViewById(R.id.tvShiftTo);
            tvShiftType = view.findViewById(R.id.tvShiftType);
            tvLeadDate = view.findViewById(R.id.tvLeadDate);
            tvLeadQuote = view.findViewById(R.id.tvLeadQuote);
            card = view.findViewById(R.id.card);
            linearQuote = view.findViewById(R.id.linearQuote);
        }

        /**
         * Every field is set only when valid, so a recycled holder may show values from an earlier
         * lead.
         */
        public void bind(LeadsData leadsData, int position, CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");
            if (CommonUtils.isValidString(leadsData.getLeadNo())) {
                tvLeadNo.setText(leadsData.getLeadNo());
            }
            if (CommonUtils.isValidString(leadsData.getName())) {
                tvUsersName.setText(leadsData.getName());
            }
            if (CommonUtils.isValidString(leadsData.getShiftFrom())) {
                tvShiftFrom.setText(leadsData.getShiftFrom());
            }
            if (CommonUtils.isValidString(leadsData.getShiftTo())) {
                tvShiftTo.setText(leadsData.getShiftTo());
            }
            if (CommonUtils.isValidString(leadsData.getLeadType())) {
                tvShiftType.setText(leadsData.getLeadType());
            }
            if (CommonUtils.isValidString(leadsData.getLeadDate())) {
                tvLeadDate.setText(leadsData.getLeadDate());
            }
            if (CommonUtils.isValidString(leadsData.getLeadQuote())) {
                tvLeadQuote.setText(leadsData.getLeadQuote());
            }
            card.setOnClickListener(this);
            // linearQuote shares this listener, but onClick only handles the card id, so quote
            // taps do nothing.
            linearQuote.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.card: {
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
                }
            }
        }
    }


}
