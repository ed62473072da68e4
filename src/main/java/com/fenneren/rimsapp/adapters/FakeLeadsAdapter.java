/*
 * Shows a list of LeadsData as cards in a RecyclerView and reports a tap on a card back to a
 * listener. onCreateViewHolder inflates one row layout into a MyViewHolder, whose constructor
 * binds its view fields. onBindViewHolder then hands the lead at that position to the holder's
 * bind, which fills or clears every field and wires the card's click. The list, context and
 * listener are given once in the constructor and shared by all holders. The context is used both
 * to inflate rows and to read the status badge colours.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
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
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class FakeLeadsAdapter extends RecyclerView.Adapter<FakeLeadsAdapter.MyViewHolder> {

    private final String TAG = getClass().getSimpleName();
    /**
     * Kept by reference from the constructor, not copied. Changes to the caller's list appear only
     * after the adapter is notified of them.
     */
    private List<LeadsData> leadsDatas;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    @Override
    public FakeLeadsAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Logger.info(TAG,"===::onCreateViewHolder()");
        // Inflating against the parent with attachToRoot false lets the row take its layout params
        // from the RecyclerView, while the RecyclerView does the attaching itself.
        View view= LayoutInflater.from(context).inflate(R.layout.row_fake_lead_new_design,parent,false);
        return new FakeLeadsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FakeLeadsAdapter.MyViewHolder holder, final int position) {

        // bind does not use the position or the listener passed here. Clicks read the position
        // again at tap time and use the adapter's own listener field.
        holder.bind(leadsDatas.get(position),position,customItemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list given to the constructor makes this throw.
        return leadsDatas.size();
    }

    public FakeLeadsAdapter(List<LeadsData> leadsDatas, Context context, CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsDatas;
        this.context=context;
        this.customItemClickListener=customItemClickListener;
    }

    /**
     * Non-static inner class, so it reads the adapter's context, TAG and click listener directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tvLeadNo)
        TextView tvLeadNo;
        @BindView(R.id.customer_name)
        TextView customer_name;
        @BindView(R.id.from_location)
        TextView from_location;
        @BindView(R.id.from_heading)
        TextView from_heading;
        @BindView(R.id.to)
        TextView to_heading;
        @BindView(R.id.to_layout)
        RelativeLayout to_layout;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.type)
        TextView tvLeadReturnStatus;
        @BindView(R.id.comment_by_sales)
        TextView comment_by_sales;
        @BindView(R.id.comment_container)
        LinearLayout comment_container;
        @BindView(R.id.card)
        CardView card;
        @BindView(R.id.return_date)
        TextView return_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields above through the matching binding class, so it must run
            // before bind touches any of them.
            ButterKnife.bind(this,itemView);

        }

        /**
         * Fields whose value is not a valid string are cleared, so a recycled row keeps no text
         * from an earlier lead. The "to" block, the status badge and the comment block are also
         * reset on every bind.
         */
        public void bind(LeadsData leadsData, int position, CustomItemClickListener customItemClickListener) {

            Logger.info(TAG,"===::binding view");

            if(CommonUtils.isValidString(leadsData.getLeadNo())) {
                tvLeadNo.setText(leadsData.getLeadNo());
            } else {
                tvLeadNo.setText("");
            }
            if(CommonUtils.isValidString(leadsData.getName())) {
                customer_name.setText(leadsData.getName());
            } else {
                customer_name.setText("");
            }
            if(CommonUtils.isValidString(leadsData.getShiftFrom())) {
                from_location.setText(leadsData.getShiftFrom());
            } else {
                from_location.setText("");
            }
            // When the "to" block is hidden, to_heading keeps its old text. That text is only seen
            // again after a lead with a destination has overwritten it.
            if(CommonUtils.isValidString(leadsData.getShiftTo())) {
                to_layout.setVisibility(View.VISIBLE);
                to_heading.setText(leadsData.getShiftTo());
            }
            else{
                to_layout.setVisibility(View.GONE);
            }
            if(CommonUtils.isValidString(leadsData.getLeadDate())) {
                // Both dates are shown after formatting by CommonUtils.get_date rather than as the
                // raw string.
                date.setText(CommonUtils.get_date(leadsData.getLeadDate()));
            } else {
                date.setText("");
            }
            if(CommonUtils.isValidString(leadsData.getReturn_date())) {
                return_date.setText(CommonUtils.get_date(leadsData.getReturn_date()));
            } else {
                return_date.setText("");
            }
            // The exact text "HouseHold Storage" switches the heading to "Storage location"; any
            // other type reads "Moving From". With no type the heading is cleared.
            if(CommonUtils.isValidString(leadsData.getLeadType())){
                if(leadsData.getLeadType().equals("HouseHold Storage")){
                    from_heading.setText("Storage location");
                }
                else{
                    from_heading.setText("Moving From");
                }
            } else {
                from_heading.setText("");
            }
            // Exactly one text and one colour are set on every path. The message "Lead Added"
            // gives "APPROVED" on green. "Not Fake Lead" keeps that text on the rejected colour.
            // Any other message is shown as is on the title colour. No message gives "IN PROCESS"
            // on orange.
            if(CommonUtils.isValidString(leadsData.getMessage())){

                if(CommonUtils.isStringSame("Lead Added", leadsData.getMessage())) {
                    tvLeadReturnStatus.setText("APPROVED");
                    tvLeadReturnStatus.setBackgroundColor(context.getResources().getColor(R.color.color_green_lead));
                }
                else if(CommonUtils.isStringSame("Not Fake Lead",leadsData.getMessage())) {
                    tvLeadReturnStatus.setText(leadsData.getMessage());
                    tvLeadReturnStatus.setBackgroundColor(context.getResources().getColor(R.color.rejected_color));
                }
                else{
                    tvLeadReturnStatus.setText(leadsData.getMessage());
                    tvLeadReturnStatus.setBackgroundColor(context.getResources().getColor(R.color.title_text_color));
                }

            }else {
                tvLeadReturnStatus.setText("IN PROCESS");
                tvLeadReturnStatus.setBackgroundColor(context.getResources().getColor(R.color.color_orange));
            }
            // The sales comment block appears only when a called status is present. It is hidden
            // otherwise, so a recycled row does not show an earlier lead's comment.
            if(CommonUtils.isValidString(leadsData.getCalledStatus())){
                comment_container.setVisibility(View.VISIBLE);
                comment_by_sales.setText(leadsData.getCalledStatus());
            }else {
                comment_container.setVisibility(View.GONE);
            }
            // The holder itself is the listener, and setting it on each bind replaces the one set
            // before.
            card.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Only the card's id is handled; taps on other views do nothing. The position is read
            // at tap time, and RecyclerView returns NO_POSITION (-1) from getAdapterPosition while
            // the holder's position is not known.
            switch (v.getId())
            {
                case R.id.card:
                    // Action code 1, sent through the adapter's listener field rather than the
                    // parameter given to bind.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(),1);
                    break;
            }
        }
    }
}
