/*
 * Shows a list of complaints in a RecyclerView, one card per ComplaintData entry.
 * onCreateViewHolder inflates the row_complaint layout, and MyViewHolder caches its three text
 * views and the card. onBindViewHolder then hands the item at that position to the holder's bind,
 * which fills the texts. The adapter keeps the list reference it was given rather than a copy.
 * getItemCount and binding therefore read whatever that list holds at the time, so the caller must
 * notify the adapter after changing it.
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
import com.fenneren.rimsapp.model.ComplaintData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.MyViewHolder> {
    /**
     * Taken from the runtime class, so log lines read "ComplaintsAdapter"; a subclass would log
     * under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Backs every row; RecyclerView positions index it directly.
     */
    private List<ComplaintData> competitorDatas;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    public ComplaintsAdapter(List<ComplaintData> competitorDatas, Context context, CustomItemClickListener listener) {
        this.competitorDatas = competitorDatas;
        this.context = context;
        this.customItemClickListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvComplaint, tvRefNo,tvComplaintSTatus;
        private CardView card;

        /**
         * Views are looked up once per holder and reused for every item this holder is later bound
         * to.
         */
        public MyViewHolder(View view) {
            super(view);
            tvComplaint = (TextView) view.findViewById(R.id.tvComplaint);
            tvRefNo = (TextView) view.findViewById(R.id.tvRefNo);
            tvComplaintSTatus = (TextView) view.findViewById(R.id.tvComplaintSTatus);
            card = (CardView) view.findViewById(R.id.card);
        }

        /**
         * Initialize the views and send data to view.
         *
         * @param data             - data set
         * @param position         - item position
         * @param customClickLiener - Custom click listener
         */
        public void bind(final ComplaintData data, int position, CustomItemClickListener customClickLiener) {
            Logger.info(TAG, "===::binding view");
            // Each text is set only when the value passes isValidString; otherwise the view is
            // cleared so a recycled holder does not keep the previous item's text.
            if (CommonUtils.isValidString(data.getComplaint())) {
                tvComplaint.setText(data.getComplaint());
            } else {
                tvComplaint.setText("");
            }

            if (CommonUtils.isValidString(data.getRefNo())) {
                tvRefNo.setText(data.getRefNo());
            } else {
                tvRefNo.setText("");
            }
            if (CommonUtils.isValidString(data.getComplaintSTatus())) {
                tvComplaintSTatus.setText(data.getComplaintSTatus());
            } else {
                tvComplaintSTatus.setText("");
            }

            // The holder itself is the card's listener, so taps arrive in onClick below with the
            // card's id; setting the same object again on each rebind replaces nothing.
            card.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.card:
                    break;
            }
        }
    }

    @Override
    public ComplaintsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.row_complaint, parent, false);

        return new ComplaintsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ComplaintsAdapter.MyViewHolder holder, final int position) {
        // RecyclerView only asks for positions below getItemCount(), so get(position) stays in
        // range as long as list changes are notified.
        holder.bind(competitorDatas.get(position), position, customItemClickListener);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and no bind calls.
        return competitorDatas.size();
    }

}
