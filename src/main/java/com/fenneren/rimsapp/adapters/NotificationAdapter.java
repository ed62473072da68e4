/*
 * Lists NotificationData entries in a RecyclerView, one row_notification card each, showing a
 * title, a message and a time. The holder looks up its views with findViewById in its own
 * constructor rather than through a binding class. onBindViewHolder hands the item at the position
 * to bind. A card tap calls the adapter's listener with the row's adapter position and the code 1.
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
import com.fenneren.rimsapp.model.NotificationData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Kept by reference from the constructor. The adapter sees changes to it only after it is
     * notified.
     */
    private List<NotificationData> notificationDatas;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    public NotificationAdapter(List<NotificationData> customers, Context context, CustomItemClickListener itemClickListener) {
        this.notificationDatas = customers;
        this.context = context;
        this.customItemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // inflate the layout
        View mView = LayoutInflater.from(context).inflate(R.layout.row_notification, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.bind(notificationDatas.get(position), position, customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return notificationDatas.size();
    }

    /**
     * This is an inner class, so onClick reads the adapter's listener field. The listener
     * parameter of bind is not used.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvNotificationTitle, tvNotificationDesc, tvNotificationTime;
        private CardView card;

        public MyViewHolder(View view) {
            super(view);
            // The casts assume row_notification holds views of these types under these ids.
            // findViewById returns null for a missing id, and bind would then throw on that field.
            tvNotificationTitle = (TextView) view.findViewById(R.id.tvNotificationTitle);
            tvNotificationDesc = (TextView) view.findViewById(R.id.tvNotificationDesc);
            tvNotificationTime = (TextView) view.findViewById(R.id.tvNotificationTime);
            card = (CardView) view.findViewById(R.id.card);
        }

        /**
         * Fields are only set when valid; empty fields are cleared so a recycled holder shows no older text.
         */
        public void bind(NotificationData item, int position, CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");
            if (CommonUtils.isValidString(item.getNotificationTitle())){
                tvNotificationTitle.setText(item.getNotificationTitle());
            } else {
                tvNotificationTitle.setText("");
            }
            if (CommonUtils.isValidString(item.getNotificationMessage())){
                tvNotificationDesc.setText(item.getNotificationMessage());
            } else {
                tvNotificationDesc.setText("");
            }
            if (CommonUtils.isValidString(item.getEnquiryTime())){
                tvNotificationTime.setText(item.getEnquiryTime());
            } else {
                tvNotificationTime.setText("");
            }
            // Registered again on each bind with the holder as the listener.
            card.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.card:
                    // The position is read at tap time and is passed with the code 1, the same
                    // code the MailsAdapter and NonPremiumLeadsAdapter card rows send.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;

            }
        }
    }

}
