/*
 * Lists leads in a RecyclerView with the row_lead_return_newdesign layout, showing lead number,
 * customer name, shift-from and shift-to places and a formatted lead date. onBindViewHolder passes
 * the entry at each position to MyViewHolder.bind, which fills the row and registers the holder as
 * the card's click listener. A tap on the card calls the shared CustomItemClickListener with the
 * current adapter position and action code 1. The list is kept by reference and read on every bind
 * and count.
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

public class LeadReturnAdapter extends RecyclerView.Adapter<LeadReturnAdapter.MyViewHolder> {

    /**
     * This is the same list instance the caller passed, and its size is the item count.
     */
    private List<LeadsData> leadsDatas;
    private Context context;
    private CustomItemClickListener customItemClickListener;
    private final String TAG = getClass().getSimpleName();

    public LeadReturnAdapter(List<LeadsData> leadsData, Context context, CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsData;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // attachToRoot is false, and RecyclerView attaches the row when it lays it out.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.row_lead_return_newdesign, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(leadsDatas.get(position), position, customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return leadsDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvLeadNo;
        private TextView customer_name;
        private TextView from_location;
        private TextView to_heading;
        private TextView date;
        private CardView card;

        public MyViewHolder(View view) {
            super(view);
            tvLeadNo = view.findViewById(R.id.tvLeadNo);
            customer_name = view.findViewById(R.id.customer_name);
            from_location = view.findViewById(R.id.from_location);
            to_heading = view.findViewById(R.id.to);
            // The view with id to is stored in to_heading, which bind fills with the shift-to
            // value.
            date = view.findViewById(R.id.date);
            card = view.findViewById(R.id.card);
        }

        public void bind(LeadsData userData, int position, CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");
            // Each field is set only when its value is valid. A missing field is cleared, so a
            // recycled row does not show the previous lead's text.
            if (CommonUtils.isValidString(userData.getLeadNo())) {
                tvLeadNo.setText(userData.getLeadNo());
            } else {
                tvLeadNo.setText("");
            }

            if (CommonUtils.isValidString(userData.getName())) {
                customer_name.setText(userData.getName());
            } else {
                customer_name.setText("");
            }
            if (CommonUtils.isValidString(userData.getShiftFrom())) {
                from_location.setText(userData.getShiftFrom());
            } else {
                from_location.setText("");
            }

            if (CommonUtils.isValidString(userData.getShiftTo())) {
                to_heading.setText(userData.getShiftTo());
            } else {
                to_heading.setText("");
            }

            // The date shows only when both the lead type and the lead date are valid, so a valid
            // date with no lead type still leaves the field empty. The raw lead date passes
            // through CommonUtils.get_date before display.
            if (CommonUtils.isValidString(userData.getLeadType()) && CommonUtils.isValidString(userData.getLeadDate())) {
                date.setText(CommonUtils.get_date(userData.getLeadDate()));
            } else {
                date.setText("");
            }

            // The listener is registered on every bind, and setting the same holder again replaces
            // the earlier one.
            card.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.card:
                    // The position is read when the card is tapped, so it follows moves made after
                    // the row was bound.
                    customItemClickListener.onItemClickCallback(this.getAdapterPosition(), 1);
                    break;
                default:
                    break;
            }
        }
    }
}
