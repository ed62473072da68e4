/*
 * Lists MailsData entries in a RecyclerView, one row_mail card per mail, showing the sender, the
 * sender's first letter, the subject and the date. onBindViewHolder passes the item at the
 * position to the holder's bind. A tap on the card calls the adapter's listener with the row's
 * adapter position and the code 1. The list is kept by reference and never copied.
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
import com.fenneren.rimsapp.model.MailsData;
import com.fenneren.rimsapp.utils.CommonUtils;

import java.util.List;

public class MailsAdapter extends RecyclerView.Adapter<MailsAdapter.MyViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * This is the same list reference the caller passed in, read here for the item count and for
     * each item.
     */
    private List<MailsData> leadsDatas;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    public MailsAdapter(List<MailsData> leads, Context context, CustomItemClickListener itemClickListener) {
        this.leadsDatas = leads;
        this.context = context;
        this.customItemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // inflate the layout
        View mView = LayoutInflater.from(context).inflate(R.layout.row_mail, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.bind(leadsDatas.get(position), position, customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return leadsDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.tvMailChar)
        TextView tvMailChar;
        @BindView(R.id.tvMailEmail)
        TextView tvMailEmail;
        @BindView(R.id.tvMailSubject)
        TextView tvMailSubject;
        @BindView(R.id.tvMailDate)
        TextView tvMailDate;
        @BindView(R.id.card)
        CardView card;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Fields are only set when valid; an empty field is cleared so a recycled holder does not
         * keep the previous row's text.
         */
        public void bind(MailsData item, int position, CustomItemClickListener customItemClickListener) {
            if (CommonUtils.isValidString(item.getFromId())){
                tvMailEmail.setText(item.getFromId());
                // The initial is the sender's first character in upper case, so a sender "sales"
                // shows "S". substring(0,1) needs at least one character.
                tvMailChar.setText(item.getFromId().substring(0,1).toUpperCase());
            } else {
                tvMailEmail.setText("");
                tvMailChar.setText("");
            }
            if (CommonUtils.isValidString(item.getSubject())){
                tvMailSubject.setText(item.getSubject());
            } else {
                tvMailSubject.setText("");
            }
            if (CommonUtils.isValidString(item.getMailDate())){
                tvMailDate.setText(item.getMailDate());
            } else {
                tvMailDate.setText("");
            }
            // Registered again on each bind with the holder as the listener. onClick reads the
            // adapter's field, not the bind parameter.
            card.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the card's id leads to a callback.
            switch (view.getId()) {
                case R.id.card:
                    // getAdapterPosition gives the row's current place, or
                    // RecyclerView.NO_POSITION if the row has been removed.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
            }
        }
    }

}
