/*
 * Shows chat messages in a RecyclerView, with sent and received messages drawn from different row
 * layouts. getItemViewType turns each ChatData's msgType into one of two view types, and
 * onCreateViewHolder inflates row_chat_sent or row_chat_received to match. Both kinds of row share
 * the same MyViewHolder, which only writes the message text into the R.id.textView view that it
 * finds in either layout. The list is kept by reference and read on every call.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.ChatData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {
    /**
     * getItemViewType returns only these two values, so the two branches in onCreateViewHolder
     * cover every view type this adapter produces.
     */
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    private final String TAG=getClass().getSimpleName();
    private Context context;
    private List<ChatData> leadsDatas;
    private CustomItemClickListener customItemClickListener;

    public ChatAdapter(List<ChatData> leadsDatas, Context context, CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsDatas;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
        Logger.info(TAG,"-------------------INITIALIZED-------------------------------"+ leadsDatas.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder=null;
       // RecyclerView passes back the value from getItemViewType for this position, so the type
       // decides which layout the holder is built on.
       if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_sent, parent, false);
            Logger.info(TAG,"-------------------RETURNING V1-------------------------------"+viewType);
          myViewHolder=new MyViewHolder(view);
        } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_received, parent, false);
           Logger.info(TAG,"-------------------RETURNING V2-------------------------------"+viewType);
           myViewHolder=new MyViewHolder(view);
        }
        return myViewHolder;
    }
    @Override
    public int getItemViewType(int position) {
       Logger.info(TAG,"-------------------POSITION-------------------------------"+leadsDatas.get(position).getMsgType());
        // Only msgType 1 counts as sent. Any other value, for example 0 or 2, gets the received
        // layout.
        if (leadsDatas.get(position).getMsgType()==1) {
            return VIEW_TYPE_MESSAGE_SENT;
        } else  {
            return VIEW_TYPE_MESSAGE_RECEIVED;
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position and the listener are passed along, but bind reads only the message.
        holder.bind(leadsDatas.get(position), position, customItemClickListener);
    }

    @Override
    public int getItemCount() {
        Logger.info(TAG,"===::SIZE" +leadsDatas.size());
        return leadsDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textView;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Both chat layouts must contain a TextView with id textView, because this single
            // holder type looks it up in either one; without it, bind would have no view to write
            // to.
            textView=(TextView)itemView.findViewById(R.id.textView);
        }

        public void bind(ChatData itemData, int position, final CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");
           // The else branch clears the text, so a recycled row does not keep the previous
           // message's text when this message is invalid.
           if(CommonUtils.isValidString(itemData.getMessage())){
               textView.setText(itemData.getMessage());
           } else {
               textView.setText("");
           }
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    }
}
