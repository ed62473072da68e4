/*
 * Shows a list of plan records as card rows, each with a name, price, lead count, duration and an
 * icon. onCreateViewHolder inflates one row per holder, and onBindViewHolder hands the record at
 * that position to MyViewHolder.bind. The holder reports clicks to the CustomItemClickListener
 * given to the constructor, passing the adapter position and an action code. The holder's view
 * fields are filled through ButterKnife when it is constructed.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.PackagePlanData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.util.List;

public class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.MyViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    /**
     * Caller's list, kept as the same reference. Each bind indexes into it and getItemCount
     * reports its size.
     */
    private List<PackagePlanData> leadsDatas;
    private CustomItemClickListener customItemClickListener;
    private SelectableViewHolder.OnItemSelectedListener listener;

    public PlansAdapter(SelectableViewHolder.OnItemSelectedListener listener, List<PackagePlanData> leadsDatas, Context context, CustomItemClickListener customItemClickListener) {
        this.listener = listener;
        this.leadsDatas = leadsDatas;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Logger.info(TAG, "===::onCreateViewHolder()");

        View v = LayoutInflater.from(context).inflate(R.layout.row_plan_new, parent, false);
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

    /**
     * The position doubles as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes each position its own view type, so a holder created for
     * position 3 is only reused for position 3.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.plan_name)
        TextView plan_name;
        @BindView(R.id.no_of_leads)
        TextView no_of_leads;
        @BindView(R.id.package_price)
        TextView package_price;

        @BindView(R.id.plan_type)
        TextView plan_type;
        @BindView(R.id.card)
        CardView card;
        @BindView(R.id.reload)
        Button reload;
        @BindView(R.id.alert_image)
        ImageView alert_image;
        @BindView(R.id.recycler_view_plan_scroll)
        RecyclerView recycler_view_plan_scroll;

        public MyViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

        }

        /**
         * Name and icon are written only when valid; otherwise the view keeps whatever it showed
         * before. Price, leads and duration fall back to an N/A text instead.
         */
        public void bind(PackagePlanData leadsData, int position, CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");

            if (CommonUtils.isValidString(leadsData.getPlanName())) {
                plan_name.setText(leadsData.getPlanName());
            }
            if (CommonUtils.isValidString(leadsData.getPlanPrice())) {
                // MessageFormat inserts the price string as is, so "499" gives "Price With Tax
                // :499 Rs.".
                package_price.setText(MessageFormat.format("Price With Tax :{0} Rs.", leadsData.getPlanPrice()));
            } else {
                package_price.setText(String.format("Price With Tax :N/A"));
            }
            if (CommonUtils.isValidString(leadsData.getPlanLeads())) {
                no_of_leads.setText(String.format("Total Leads :%s", leadsData.getPlanLeads()));
            } else {
                no_of_leads.setText("Total Leads : N/A");
            }
            if (CommonUtils.isValidString(leadsData.getPlanDuration())) {

                // The label comes from the plan_duration string resource, so a duration of "12"
                // gives "<label>: 12".
                plan_type.setText(String.format("%s: %s", context.getResources().getString(R.string.plan_duration), leadsData.getPlanDuration()));
            } else {
                plan_type.setText(String.format("%s: %s", context.getResources().getString(R.string.plan_duration), "N/A"));

            }
            if (CommonUtils.isValidString(leadsData.getPlan_icon())) {
                // Picasso loads the icon from the value given and places it into alert_image
                // asynchronously.
                Picasso.with(context).load(leadsData.getPlan_icon()).into(alert_image);
            }
            reload.setOnClickListener(this);
        }

        /**
         * Maps the clicked view's id to an action code: 1 for the card and 2 for reload. Any other
         * id does nothing. getAdapterPosition is read at click time, so it reflects moves made
         * after binding.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.card: {
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
                }

                case R.id.reload: {
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 2);
                    break;
                }

            }
        }
    }


}
