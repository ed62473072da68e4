/*
 * Shows lead rows in a RecyclerView and filters them by typed text against each lead's type and
 * date. The adapter keeps two lists: leadsDatas is what it shows, and leadsDatasFull is the source
 * for every filter pass. getFilter returns a Filter that builds a result from leadsDatasFull in
 * performFiltering. publishResults then makes that result the shown list and refreshes the rows.
 * Each MyViewHolder binds its views through ButterKnife and fills text and status labels in bind.
 * Taps on two of its layouts go to the shared listener with the row position and action code 1 or
 * 3.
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
import android.widget.RelativeLayout;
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

public class PackageHistoryLeadAdapter extends RecyclerView.Adapter<PackageHistoryLeadAdapter.MyViewHolder> implements Filterable {
    /**
     * Tag for Logger calls, taken from the runtime class's simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    /**
     * The list the adapter currently shows. getItemCount and onBindViewHolder read it, and
     * publishResults replaces it after each filter pass.
     */
    private List<LeadsData> leadsDatas;
    /**
     * Every filter pass reads from this list. It starts as the same list object the caller passed
     * in.
     */
    private List<LeadsData> leadsDatasFull;
    private CustomItemClickListener customItemClickListener;


    /**
     * Both lists are set to the given reference, so until the first filter runs the adapter shows
     * every lead passed in.
     */
    public PackageHistoryLeadAdapter(List<LeadsData> leadsDatas, Context context, CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsDatas;
        this.leadsDatasFull = leadsDatas;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Logger.info(TAG, "===::onCreateViewHolder()");
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // parent. RecyclerView attaches the row itself later.
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.row_all_leads_newdesign, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position is handed on, but click handling reads getAdapterPosition at tap time
        // instead.
        holder.bind(leadsDatas.get(position), position, customItemClickListener);

    }


    @Override
    public int getItemCount() {
        // Counts the shown list, so after filtering this is the number of matches.
        return leadsDatas.size();
    }

    @Override
    public Filter getFilter() {
        // Each call makes a new Filter. Every instance reads leadsDatasFull and writes leadsDatas
        // of this same adapter.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // The constraint is lowercased once here. A null constraint throws at toString.
                String charString = constraint.toString().toLowerCase();
                // The default result is the full list reference itself, returned when the text is
                // empty.
                List<LeadsData> result = leadsDatasFull;

                // An empty constraint restores the full list, so clearing the text brings back
                // rows that were filtered out.
                if (!charString.isEmpty()) {

                    // For the constraint "Loc", charString is "loc". A lead typed "Local" is
                    // added; a lead typed "Domestic" whose date has no "loc" in it is left out.
                    ArrayList<LeadsData> filteredList = new ArrayList<>();

                    // Each pass searches the full list, so filters do not narrow cumulatively.
                    for (LeadsData leadsData : leadsDatasFull) {

                        // Both the stored values and the constraint are lowercased, so matching
                        // ignores case. A null lead type or date throws here.
                        if (leadsData.getLeadType().toLowerCase().contains(charString) ||
                                leadsData.getLeadDate().toLowerCase().contains(charString)) {
                            filteredList.add(leadsData);
                        }
                    }

                    // The adapter's list is swapped only in publishResults, on the UI thread.
                    result = filteredList;
                }

                // Only values is set on the result, and publishResults reads only values.
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Makes the filter result the list the adapter shows. From here on, getItemCount
                // and onBindViewHolder read the filtered rows.
                leadsDatas = (ArrayList<LeadsData>) results.values;

                // Rebinds every visible row, so the list shows the new contents.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds one lead row; text fields and the type label are cleared when the lead has no value
     * for them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * These fields are null until ButterKnife.bind in the constructor fills them from the
         * row's views with the same ids.
         */
        @BindView(R.id.card)
        CardView card;
        @BindView(R.id.customer_name)
        TextView customer_name;
        @BindView(R.id.from_location)
        TextView from_location;
        @BindView(R.id.to)
        TextView to;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.tvLeadNo)
        TextView tvLeadNo;
        @BindView(R.id.call_customer_layout)
        RelativeLayout call_customer_layout;
        @BindView(R.id.view_lead_layout)
        RelativeLayout view_lead_layout;
        @BindView(R.id.banner)
        LinearLayout banner;
        @BindView(R.id.quote)
        TextView quote;
        @BindView(R.id.quote_layout)
        LinearLayout quote_layout;


        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView. bind and onClick rely on them being set.
            ButterKnife.bind(this, itemView);
        }


        /**
         * Each text view gets the lead's value when it passes CommonUtils.isValidString, and an
         * empty string otherwise. That way a reused holder never keeps an earlier lead's text.
         */
        public void bind(LeadsData leadsData, int position, CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");
            if (CommonUtils.isValidString(leadsData.getLeadNo())) {
                tvLeadNo.setText(leadsData.getLeadNo());
            } else {
                tvLeadNo.setText("");
            }
            if (CommonUtils.isValidString(leadsData.getName())) {
                customer_name.setText(leadsData.getName());
            } else {
                customer_name.setText("");
            }
            if (CommonUtils.isValidString(leadsData.getShiftFrom())) {
                from_location.setText(leadsData.getShiftFrom());
            } else {
                from_location.setText("");
            }
            if (CommonUtils.isValidString(leadsData.getShiftTo())) {
                to.setText(leadsData.getShiftTo());
            } else {
                to.setText("");
            }
            // The date is shown only when both the lead type and the date pass the check. A lead
            // with a date but no valid type gets an empty date.
            if (CommonUtils.isValidString(leadsData.getLeadType()) && CommonUtils.isValidString(leadsData.getLeadDate())) {
                date.setText(leadsData.getLeadDate());
            } else {
                date.setText("");
            }
            // A status other than "0" counts as set. The called check runs after the scheduled
            // one, so a lead with both shows "CALLED" in green, and a lead with neither no label.
            type.setText("");
            // The label's text and background are reset before the status checks because holders
            // are reused. Without this, a row could keep an earlier lead's label and color.
            type.setBackground(null);
            if (CommonUtils.isValidString(leadsData.getScheduledStatus())) {
                if (!CommonUtils.isStringSame("0", leadsData.getScheduledStatus())) {
                    type.setText("SCHEDULED");
                    type.setBackgroundColor(context.getResources().getColor(R.color.color_orange));
                }
            }
            if (CommonUtils.isValidString(leadsData.getCalledStatus())) {
                if (!CommonUtils.isStringSame("0", leadsData.getCalledStatus())) {
                    type.setText("CALLED");
                    type.setBackgroundColor(context.getResources().getColor(R.color.color_green_lead));
                }
            }
            // The banner is shown again on every bind and hidden only for quoted leads.
            banner.setVisibility(View.VISIBLE);
            // The quote text and background are reset for the same reason, before the quoted check
            // decides whether to fill them.
            quote.setText("");
            quote.setBackground(null);
            if (CommonUtils.isValidString(leadsData.getQuotedStatus())) {
                if (!CommonUtils.isStringSame("0", leadsData.getQuotedStatus())) {
                    banner.setVisibility(View.GONE);
                    quote.setText("QUOTED");
                    quote.setBackgroundColor(context.getResources().getColor(R.color.gray));
                }
            }
            // Listeners are set to the holder on every bind, so onClick tells the two layouts
            // apart by view id.
            view_lead_layout.setOnClickListener(this);
            call_customer_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // view_lead_layout reports code 1 and call_customer_layout reports code 3. Other ids
            // are ignored. getAdapterPosition can be RecyclerView.NO_POSITION while the adapter
            // has pending changes.
            switch (view.getId()) {
                case R.id.view_lead_layout:
                    // customItemClickListener here is the adapter's field, the same object
                    // onBindViewHolder passes to bind.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
                case R.id.call_customer_layout:
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 3);
                    break;
            }
        }
    }
}
