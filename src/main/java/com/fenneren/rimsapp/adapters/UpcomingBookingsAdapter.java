/*
 * Shows upcoming bookings as RecyclerView rows. Each row is filled from a LeadsData with the lead
 * number, user name, shift from and to, lead type and lead date. onBindViewHolder hands each row's
 * data to MyViewHolder.bind, which writes the six fields and makes the holder the click handler
 * for the card, the quote text and the call layout. Taps go to the CustomItemClickListener given
 * to the constructor, with the holder's current adapter position and a code: 1 for the card and 2
 * for either the call layout or the quote text.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class UpcomingBookingsAdapter extends RecyclerView.Adapter<UpcomingBookingsAdapter.MyViewHolder>{

    private final String TAG = getClass().getSimpleName();

    private List<LeadsData> leadsDatas;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    /**
     * Stores the list by reference, so getItemCount and each bind see its current contents. The
     * listener receives every tap from every row.
     */
    public UpcomingBookingsAdapter(List<LeadsData> leadsDatas,
                                   Context context,
                                   CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsDatas;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG,"===::onCreateViewHolder()");


        // attachToRoot is false so that RecyclerView attaches the inflated row itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_upcoming_bookings, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // bind receives position and the listener but uses neither. onClick reads the adapter's
        // listener field and the holder's own position.
        holder.bind(leadsDatas.get(position),position,customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return leadsDatas.size();
    }

    /**
     * Non-static inner class, so onClick reaches the adapter's customItemClickListener and bind
     * logs with the adapter's TAG.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private TextView tvLeadNo;
        private TextView tvUsersName;
        private TextView tvShiftFrom;
        private TextView tvShiftTo;
        private TextView tvShiftType;
        private TextView tvLeadDate;
        private TextView tvLeadQuote;
        private CardView card;
        private LinearLayout linearCall;

        /**
         * Each view is found once per holder. Every id must exist in row_upcoming_bookings with
         * the type it is cast to, otherwise the cast fails, or a null from findViewById makes bind
         * throw NullPointerException later.
         */
        public MyViewHolder(View view) {
            super(view);
            tvLeadNo = (TextView) view.findViewById(R.id.tvLeadNo);
            tvUsersName = (TextView) view.findViewById(R.id.tvUsersName);
            tvShiftFrom = (TextView) view.findViewById(R.id.tvShiftFrom);
            tvShiftTo = (TextView) view.findViewById(R.id.tvShiftTo);
            tvShiftType = (TextView) view.findViewById(R.id.tvShiftType);
            tvLeadDate = (TextView) view.findViewById(R.id.tvLeadDate);
            tvLeadQuote = (TextView) view.findViewById(R.id.tvLeadQuote);
            card = (CardView) view.findViewById(R.id.card);
            linearCall = (LinearLayout) view.findViewById(R.id.linearCall);
        }

        public void bind(LeadsData leadsData, int position,CustomItemClickListener customItemClickListener) {
            Logger.info(TAG,"===::binding view");

            // Each field is set only when its value is valid. Otherwise it is cleared, so text
            // from the previously bound lead does not stay on the recycled row.
            if(CommonUtils.isValidString(leadsData.getLeadNo())) {
                tvLeadNo.setText(leadsData.getLeadNo());
            } else {
                tvLeadNo.setText("");
            }

            if(CommonUtils.isValidString(leadsData.getName())){
                tvUsersName.setText(leadsData.getName());
            } else {
                tvUsersName.setText("");
            }

            if(CommonUtils.isValidString(leadsData.getShiftFrom())){
                tvShiftFrom.setText(leadsData.getShiftFrom());
            } else {
                tvShiftFrom.setText("");
            }
            if(CommonUtils.isValidString(leadsData.getShiftTo())){
                tvShiftTo.setText(leadsData.getShiftTo());
            } else {
                tvShiftTo.setText("");
            }
            // The lead type goes into the view named tvShiftType.
            if(CommonUtils.isValidString(leadsData.getLeadType())){
                tvShiftType.setText(leadsData.getLeadType());
            } else {
                tvShiftType.setText("");
            }
            if(CommonUtils.isValidString(leadsData.getLeadDate())){
                tvLeadDate.setText(leadsData.getLeadDate());
            } else {
                tvLeadDate.setText("");
            }

            // The three listeners are set again on each bind. Each call replaces the earlier
            // handler with the same holder, so handlers do not accumulate.
            card.setOnClickListener(this);
            tvLeadQuote.setOnClickListener(this);
            linearCall.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Only card, linearCall and tvLeadQuote have this holder as their listener, so these
            // three cases cover every tap it receives.
            switch (v.getId()) {

                // getAdapterPosition is read at tap time and can be NO_POSITION (-1) while an
                // update is pending.
                case R.id.card:
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
                // linearCall and tvLeadQuote both send code 2, so the receiver cannot tell the two
                // taps apart from the code alone.
                case R.id.linearCall:
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 2);
                    break;
                case R.id.tvLeadQuote:
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 2);
                    break;

            }

        }


    }
}
