/*
 * Lists past package plans in a RecyclerView, with no filtering. onCreateViewHolder inflates a
 * plan row, and MyViewHolder binds its views through ButterKnife. bind writes the price, lead
 * count and duration of each PackagePlanData, clearing any field that is missing. Taps on four
 * views in the row go to the shared listener with the row position and a code from 1 to 4 that
 * tells which view was tapped.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.PackagePlanData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class PackagePlanHistoryAdapter extends RecyclerView.Adapter<PackagePlanHistoryAdapter.MyViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    /**
     * The list shown as given. The adapter never replaces it, so changes to it appear only after
     * the adapter is notified.
     */
    private List<PackagePlanData> leadsDatas;
    private CustomItemClickListener customItemClickListener;

    public PackagePlanHistoryAdapter(List<PackagePlanData> leadsDatas, Context context, CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsDatas;
        this.context = context;
        this.customItemClickListener = customItemClickListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // The row is inflated against the parent without being attached; RecyclerView attaches it.
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.row_previous_plan_new, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position is passed on, but onClick uses getAdapterPosition at tap time.
        holder.bind(leadsDatas.get(position), position, customItemClickListener);
    }


    @Override
    public int getItemCount() {
        // The row count is the length of the list as passed in.
        return leadsDatas.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvPackageLeads)
        TextView tvPackageLeads;
        @BindView(R.id.tvPlanPrice)
        TextView tvPlanPrice;
        @BindView(R.id.tvLeadCount)
        TextView tvLeadCount;
        @BindView(R.id.tvPackageDuration)
        TextView tvPackageDuration;
        @BindView(R.id.tvLeadDetail)
        TextView tvLeadDetail;
        @BindView(R.id.ll_layout)
        LinearLayout ll_layout;
        @BindView(R.id.rl_invoice)
        RelativeLayout rl_invoice;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Text is set for valid fields and cleared when a field is missing; tvPackageLeads is
         * clickable but never filled here.
         */
        public void bind(PackagePlanData leadsData, int position, CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");

            // A price of "499" is shown as "499 Rupees".
            if (CommonUtils.isValidString(leadsData.getPlanPrice())) {
                tvPlanPrice.setText(String.format("%s Rupees", leadsData.getPlanPrice()));
            } else {
                tvPlanPrice.setText("");
            }
            if (CommonUtils.isValidString(leadsData.getPlanLeads())) {
                // A lead count of "12" is shown as "12 Leads Received".
                tvLeadCount.setText(String.format("%s Leads Received", leadsData.getPlanLeads()));
            } else {
                tvLeadCount.setText("");
            }

            if (CommonUtils.isValidString(leadsData.getPlanDuration())) {
                // The duration is shown exactly as stored, with no added unit.
                tvPackageDuration.setText(leadsData.getPlanDuration());
            } else {
                tvPackageDuration.setText("");
            }
            // All four views share the holder as their listener, so onClick sorts them by view id.
            tvLeadDetail.setOnClickListener(this);
            tvPackageLeads.setOnClickListener(this);
            ll_layout.setOnClickListener(this);
            rl_invoice.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The codes are ll_layout 1, tvLeadDetail 2, tvPackageLeads 3 and rl_invoice 4. Any
            // other id does nothing.
            switch (view.getId()) {
                case R.id.ll_layout:
                    // customItemClickListener resolves to the adapter's field, not to bind's
                    // parameter.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
                case R.id.rl_invoice:
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 4);
                    break;
                case R.id.tvLeadDetail:
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 2);
                    break;
                case R.id.tvPackageLeads:
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 3);
                    break;
            }
        }
    }
}
