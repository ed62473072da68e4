/*
 * Shows a list of Services_Model as RecyclerView rows, each row showing a service name inside a
 * card. onCreateViewHolder inflates row_service_select for each new holder. onBindViewHolder
 * passes the model at each position to MyViewHolder.bind, which writes the name and makes the
 * holder the card's click handler. A tap on the card reports the holder's current adapter position
 * with code 1 to the CustomItemClickListener given to the constructor. The list is kept by
 * reference, so its contents when a row is bound decide what that row shows.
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
import com.fenneren.rimsapp.model.Services_Model;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class Select_Service_Adapter extends
        RecyclerView.Adapter<Select_Service_Adapter.MyViewHolder> {

    private final String TAG = getClass().getSimpleName();
    private List<Services_Model> services;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    /**
     * All three arguments are stored as given. services must be non-null before RecyclerView first
     * calls getItemCount, and customItemClickListener is called on every card tap.
     */
    public Select_Service_Adapter(
            List<Services_Model> services,
            Context context,
            CustomItemClickListener customItemClickListener) {
        this.services = services;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        Logger.info(TAG,"===::onCreateViewHolder()");

        // attachToRoot is false so that RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_service_select, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // bind receives position and the listener but uses neither. The click handler reads the
        // holder's own adapter position and the adapter's listener field instead.
        holder.bind(services.get(position),position,customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * Non-static inner class, so onClick and the log call reach the adapter's
     * customItemClickListener and TAG.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        @BindView(R.id.service_name)
        TextView service_name;
        @BindView(R.id.card_service)
        CardView card_service;

        public MyViewHolder(View view) {
            super(view);
            // Fills service_name and card_service by id through the matching _ViewBinding class.
            // It throws if either view is missing from the row layout.
            ButterKnife.bind(this, view);
        }

        public void bind(Services_Model services_model, int position,CustomItemClickListener customItemClickListener) {
            Logger.info(TAG,"===::binding view");
            // Only a valid name is written; otherwise the row's text is cleared.
            if(CommonUtils.isValidString(services_model.getService_name())){
                service_name.setText(services_model.getService_name());
            }else{
                service_name.setText("");
            }
            // The listener is set again on each bind, which replaces the earlier one with the same
            // holder, so handlers do not pile up.
            card_service.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.card_service:
                    // The position is read at tap time rather than taken from bind, so a row moved
                    // since binding reports its current index. It can be RecyclerView.NO_POSITION
                    // (-1) while an update is pending, and the listener receives that value
                    // unchanged.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
            }
        }
    }
}
