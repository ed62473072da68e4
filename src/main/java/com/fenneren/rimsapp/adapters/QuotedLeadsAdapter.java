/*
 * Lists quoted leads and lets a text query narrow the list. The adapter keeps two references:
 * leadsDatasAll, the full list from the constructor, and leadsDatas, the list currently shown,
 * which starts as the same object. getFilter builds a Filter that matches against the full list;
 * its publishResults replaces leadsDatas and redraws. getItemCount and onBindViewHolder read only
 * leadsDatas, so counts and positions refer to the shown list. Holders look up their views with
 * findViewById and report card taps to the CustomItemClickListener.
 */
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

public class QuotedLeadsAdapter extends RecyclerView.Adapter<QuotedLeadsAdapter.MyViewHolder> implements Filterable {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    /**
     * Shown list. Filter results replace it, and getItemCount and onBindViewHolder read it.
     */
    private List<LeadsData> leadsDatas;
    /**
     * Full list. It is never reassigned, so each filtering pass starts from every lead.
     */
    private List<LeadsData> leadsDatasAll;
    private CustomItemClickListener customItemClickListener;

    public QuotedLeadsAdapter(List<LeadsData> leadsDatas, Context context, CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsDatas;
        // Both fields point at the same list until a filter result is published.
        this.leadsDatasAll = leadsDatas;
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
                // An empty query returns the full list.
                String charString = charSequence.toString().toLowerCase();
                List<LeadsData> resultList = leadsDatasAll;
                if (!charString.isEmpty()) {
                    // Keep leads whose type or date contains the query
                    ArrayList<LeadsData> filteredList = new ArrayList<>();
                    // The filter always runs over the full list, so rows come back when the query
                    // widens. The query is lowercased like the lead type and date.
                    for (LeadsData leadsData : leadsDatasAll) {
                        // A match on either field keeps the lead, and it is added once even when
                        // both fields match.
                        if (leadsData.getLeadType().toLowerCase().contains(charString) || leadsData.getLeadDate().toLowerCase().contains(charString)) {
                            filteredList.add(leadsData);
                        }
                    }
                    // The shown list is swapped only in publishResults, on the UI thread.
                    resultList = filteredList;
                }
                // FilterResults carries the chosen list from performFiltering, which Filter runs
                // off the UI thread, to publishResults.
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // values is the filtered list or, for an empty query, the full list.
                leadsDatas = (List<LeadsData>) filterResults.values;
                // Redraws every row, because both the list object and its size may have changed.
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
        /**
         * Quote area, which gets this holder as its click listener in bind.
         */
        private LinearLayout linearQuote;

        public MyViewHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused across binds. findViewById returns
            // null for an id that the row layout lacks.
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
         * Every field is cleared first and set only when valid, so a recycled holder does not show
         * values from an earlier lead.
         */
        public void bind(LeadsData leadsData, int position, CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");
            tvLeadNo.setText("");
            tvUsersName.setText("");
            tvShiftFrom.setText("");
            tvShiftTo.setText("");
            tvShiftType.setText("");
            tvLeadDate.setText("");
            tvLeadQuote.setText("");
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
            // Both listeners point to the holder, so a click can read the position at click time.
            card.setOnClickListener(this);
            linearQuote.setOnClickListener(this);
        }

        /**
         * Only the card id is mapped, to code 1 with the current adapter position. Clicks from any
         * other view fall through the switch.
         */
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
