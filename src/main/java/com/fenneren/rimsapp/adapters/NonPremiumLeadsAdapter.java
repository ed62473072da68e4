/*
 * Lists LeadsData entries in a RecyclerView and filters them by a search string. Two fields start
 * out as the same list: allLeadsDatas is the full set that filtering reads, and leadsDatas is what
 * the adapter shows. performFiltering builds a new list of matches from allLeadsDatas, and
 * publishResults swaps that list into leadsDatas and refreshes the view. bind fills each row with
 * the customer's name shortened, and a card tap calls the listener with the adapter position and
 * the code 1.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class NonPremiumLeadsAdapter extends RecyclerView.Adapter<NonPremiumLeadsAdapter.MyViewHolder> implements Filterable {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * The list currently shown. Each filter result replaces it, so getItemCount and
     * onBindViewHolder follow the last filter that was published.
     */
    private List<LeadsData> leadsDatas;
    /**
     * The full set that every filter pass starts from, so a new query is matched against all
     * leads, not only against the last result.
     */
    private List<LeadsData> allLeadsDatas;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    public NonPremiumLeadsAdapter(List<LeadsData> leads, Context context, CustomItemClickListener itemClickListener) {
        this.leadsDatas = leads;
        this.allLeadsDatas = leads;
        this.context = context;
        this.customItemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // inflate the layout
        View mView = LayoutInflater.from(context).inflate(R.layout.row_non_premium_lead_new, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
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
            protected FilterResults performFiltering(CharSequence constraint) {
                // constraint must not be null, because toString is called on it directly.
                String search = constraint.toString();
                List<LeadsData> result = allLeadsDatas;
                // An empty query gives the full list; any other query filters the full list.
                if(!search.isEmpty()){
                    ArrayList<LeadsData> filterList = new ArrayList<>();

                    // Matches keep the order they have in the full list. For example, the query
                    // "Ab" matches a lead type containing "Ab" but not one containing only "ab",
                    // while a date containing "aB" matches because both sides are lower-cased.
                    // getLeadType and getLeadDate must not return null here.
                    for(LeadsData leadsData : allLeadsDatas){
                        // The lead type is matched with case intact, while the date and the query
                        // are both lower-cased first.
                        if(leadsData.getLeadType().contains(search) || leadsData.getLeadDate().toLowerCase().contains(search.toLowerCase())){
                            filterList.add(leadsData);
                        }
                    }
                    // The field itself is updated in publishResults on the main thread.
                    result = filterList;
                }

                // values holds either the full list itself or the new filtered list. count is not
                // set.
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // performFiltering only ever stores a List of LeadsData in values.
                leadsDatas = (List<LeadsData>)results.values;
                // A full refresh is used because the new list may differ from the old one
                // anywhere.
                notifyDataSetChanged();
            }
        };
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.card)
        CardView card;
        @BindView(R.id.from_location)
        TextView tvShiftFrom;
        @BindView(R.id.to)
        TextView tvShiftTo;
        @BindView(R.id.date)
        TextView tvLeadDate;
        @BindView(R.id.image_type)
        ImageView tvShiftType;
        @BindView(R.id.tvLeadNo)
        TextView tvLeadNo;
        @BindView(R.id.customer_name)
        TextView customer_name;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Fields without a valid value are cleared, so a recycled holder does not show the previous row's values.
         */
        public void bind(LeadsData item, int position, CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");
            if (CommonUtils.isValidString(item.getLeadNo())) {
                tvLeadNo.setText(item.getLeadNo());
            } else {
                tvLeadNo.setText("");
            }
            if (CommonUtils.isValidString(item.getName())) {
                // The name is split on single spaces and only the first word is shown in full. A
                // second word is replaced with "xxxxx" and any later words are dropped, so "Aa Bb
                // Cc" shows as "Aa xxxxx" and a one-word name shows unchanged.
                String[] name = item.getName().split(" ");
                if (name.length > 1) {
                    name[1] = "xxxxx";
                    customer_name.setText(String.format("%s %s", name[0], name[1]));
                }else {
                    customer_name.setText(name[0]);
                }
            } else {
                customer_name.setText("");
            }
            if (CommonUtils.isValidString(item.getShiftFrom())) {
                tvShiftFrom.setText(item.getShiftFrom());
            } else {
                tvShiftFrom.setText("");
            }
            if (CommonUtils.isValidString(item.getShiftTo())) {
                tvShiftTo.setText(item.getShiftTo());
            } else {
                tvShiftTo.setText("");
            }
            // The date is shown only when the lead type is also valid. A valid date with no valid
            // type leaves the field empty.
            if (CommonUtils.isValidString(item.getLeadType()) && CommonUtils.isValidString(item.getLeadDate())) {
                tvLeadDate.setText(item.getLeadDate());
            } else {
                tvLeadDate.setText("");
            }
            // Registered again on each bind. The holder is the listener, and onClick reads the
            // adapter's listener field.
            card.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.card:
                    // The position is read at tap time and is passed with the fixed code 1.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;

            }
        }
    }

}
