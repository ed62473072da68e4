/*
 * Lists leads awaiting feedback in a RecyclerView, each row offering two actions that are reported
 * to a listener with distinct codes. onCreateViewHolder inflates the feedback row into a
 * MyViewHolder, and onBindViewHolder passes the lead at that position to bind. Taps on the two
 * action areas go through onClick to the adapter's listener. The view type is the position itself,
 * so each position gets a view type of its own.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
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
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class FeedbackLeadsAdapter extends RecyclerView.Adapter<FeedbackLeadsAdapter.MyViewHolder> {

    private final String TAG = getClass().getSimpleName();
    /**
     * Kept by reference from the constructor. A null list makes getItemCount throw.
     */
    private List<LeadsData> leadsDatas;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    @Override
    public FeedbackLeadsAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Logger.info(TAG,"===::onCreateViewHolder()");
        View view= LayoutInflater.from(context).inflate(R.layout.row_feedback_lead,parent,false);
        return new FeedbackLeadsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedbackLeadsAdapter.MyViewHolder holder, final int position) {

        holder.bind(leadsDatas.get(position),position,customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return leadsDatas.size();
    }

    public FeedbackLeadsAdapter(List<LeadsData> leadsDatas, Context context, CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsDatas;
        this.context=context;
        this.customItemClickListener=customItemClickListener;
    }

    /**
     * The id is the position, so a row's id changes when items are inserted or removed before it.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * With the position as the type, every row has its own view type. RecyclerView reuses a holder
     * only for a row of the same type, so a holder is only ever reused for the same position.
     * onCreateViewHolder ignores viewType and inflates the same layout for all of them.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.customer_name)
        TextView customer_name;
        @BindView(R.id.from_location)
        TextView from_location;
        @BindView(R.id.to)
        TextView to;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.write_feedback)
        RelativeLayout write_feedback;
        @BindView(R.id.ask_review)
        RelativeLayout ask_review;
        @BindView(R.id.card)
        CardView card;
        @BindView(R.id.tvLeadNo)
        TextView tvLeadNo;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Each text is set only when its value is a valid string; otherwise the view keeps
         * whatever text it already had. The lead date is shown raw, without CommonUtils.get_date.
         */
        public void bind(LeadsData leadsData, int position, CustomItemClickListener customItemClickListener) {

            Logger.info(TAG,"===::binding view");
            
            if(CommonUtils.isValidString(leadsData.getLeadNo())){
                tvLeadNo.setText(leadsData.getLeadNo());
            }
            if(CommonUtils.isValidString(leadsData.getName())){
                customer_name.setText(leadsData.getName());
            }
            if(CommonUtils.isValidString(leadsData.getShiftFrom())){
                from_location.setText(leadsData.getShiftFrom());
            }
            if(CommonUtils.isValidString(leadsData.getShiftTo())){
                to.setText(leadsData.getShiftTo());
            }  if(CommonUtils.isValidString(leadsData.getLeadDate())){
                date.setText(leadsData.getLeadDate());
            }
            // Both areas share this holder as their listener, and onClick tells them apart by view
            // id.
            ask_review.setOnClickListener(this);
            write_feedback.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // write_feedback reports action code 1 and ask_review reports code 2, each with the
            // holder's current adapter position. Taps on any other view do nothing. The listener
            // used is the adapter's field, not the bind parameter.
            switch (v.getId())
            {
                case R.id.write_feedback:
                    customItemClickListener.onItemClickCallback(getAdapterPosition(),1);
                    break;
                case R.id.ask_review:
                    customItemClickListener.onItemClickCallback(getAdapterPosition(),2);
                    break;
            }
        }
    }
}
