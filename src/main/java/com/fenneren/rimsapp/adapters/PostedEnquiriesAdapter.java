/*
 * Shows posted enquiries (LeadsData) as card rows with from, to, type and date texts.
 * onCreateViewHolder inflates one row per holder, and onBindViewHolder passes the record at that
 * position to MyViewHolder.bind. Taps on the card reach the CustomItemClickListener with the
 * adapter position and code 1.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class PostedEnquiriesAdapter extends RecyclerView.Adapter<PostedEnquiriesAdapter.MyViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    /**
     * Caller's list, kept as the same reference and indexed on each bind. getItemCount reports its
     * size directly.
     */
    private List<LeadsData> leadsDatas;
    private CustomItemClickListener customItemClickListener;

    public PostedEnquiriesAdapter(List<LeadsData> leadsDatas, Context context,
                                  CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsDatas;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Logger.info(TAG, "===::onCreateViewHolder()");

        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.row_enquiry_new2, parent, false);
        MyViewHolder holder = new MyViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bind(leadsDatas.get(position));
    }

    @Override
    public int getItemCount() {

        return leadsDatas.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvShiftFrom)
        TextView tvShiftFrom;
        @BindView(R.id.tvShiftTo)
        TextView tvShiftTo;
        @BindView(R.id.tvShiftType)
        TextView tvShiftType;
        @BindView(R.id.tvLeadDate)
        TextView tvLeadDate;
        @BindView(R.id.tvShiftTohead)
        TextView tvShiftTohead;
        @BindView(R.id.card)
        CardView card;

        public MyViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the row; this must happen before bind reads them.
            ButterKnife.bind(this, view);
        }

        /**
         * Fields are written when valid and cleared otherwise, so a recycled row shows no old
         * text. tvShiftTohead is bound but never set.
         */
        public void bind(LeadsData leadsData) {
            Logger.info(TAG, "===::binding view");
            if (CommonUtils.isValidString(leadsData.getShiftFrom())) {
                tvShiftFrom.setText(leadsData.getShiftFrom());
            } else {
                tvShiftFrom.setText("");
            }
            if (CommonUtils.isValidString(leadsData.getShiftTo())) {
                tvShiftTo.setText(leadsData.getShiftTo());
            } else {
                tvShiftTo.setText("");
            }
            if (CommonUtils.isValidString(leadsData.getLeadType())) {
                tvShiftType.setText(leadsData.getLeadType());
            } else {
                tvShiftType.setText("");
            }
            if (CommonUtils.isValidString(leadsData.getLeadDate())) {
                tvLeadDate.setText(leadsData.getLeadDate());
            } else {
                tvLeadDate.setText("");
            }
            // The listener is set on each bind, and the holder handles the click itself so it can
            // read its current position.
            card.setOnClickListener(this);
        }

        /**
         * Reads getAdapterPosition at click time. The card id maps to code 1 and the tvLeadQuote
         * id to code 2; any other id is ignored.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.card: {
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
                }

                case R.id.tvLeadQuote: {
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 2);
                    break;
                }

            }
        }
    }


}
