/*
 * Shows a list of LoadModel entries in a RecyclerView, one row_loadlist row each, and reports taps
 * on a row's apply button. The adapter keeps the caller's list by reference, the context used for
 * inflation and a click listener. onCreateViewHolder inflates a row and wraps it in a
 * MyViewHolder, onBindViewHolder hands the item at the position to bind, and the holder's onClick
 * calls the listener with the row's adapter position and the code 5. Changes to the list appear
 * only after the owner notifies the adapter.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.LoadModel;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class LoadAdapter extends RecyclerView.Adapter<LoadAdapter.MyViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * This is the same list the caller passed in, read by getItemCount and onBindViewHolder. It
     * must not be null, and its size must not change without a notify call.
     */
    private List<LoadModel> leadsDatas;
    private Context context;
    /**
     * Receives apply-button taps. MyViewHolder.onClick reads it through the enclosing adapter
     * instance.
     */
    private CustomItemClickListener customItemClickListener;

    public LoadAdapter(List<LoadModel> leads, Context context, CustomItemClickListener itemClickListener) {
        this.leadsDatas = leads;
        this.context = context;
        this.customItemClickListener = itemClickListener;
    }

    @Override
    public LoadAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // inflate the layout
        View mView = LayoutInflater.from(context).inflate(R.layout.row_loadlist, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(LoadAdapter.MyViewHolder holder, final int position) {
        // The position passed here is the position at bind time. Clicks use getAdapterPosition
        // instead, so a tap made after rows have moved still reports the holder's current place.
        holder.bind(leadsDatas.get(position), position, customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return leadsDatas.size();
    }

    /**
     * This is an inner (non-static) class, so onClick can reach the adapter's
     * customItemClickListener field. The listener parameter of bind is not stored.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.source_name)
        TextView source_name;
        @BindView(R.id.dest_name)
        TextView dest_name;
        @BindView(R.id.bhk1_name)
        TextView bhk1_name;
        @BindView(R.id.bhk2_name)
        TextView bhk2_name;
        @BindView(R.id.bhk3_name)
        TextView bhk3_name;
        @BindView(R.id.car_name)
        TextView car_name;
        @BindView(R.id.bike_name)
        TextView bike_name;
        @BindView(R.id.other_name)
        TextView other_name;
        @BindView(R.id.created_date_name)
        TextView created_date_name;
        @BindView(R.id.reached_date_name)
        TextView reached_date_name;
        @BindView(R.id.cl_bus_name)
        TextView cl_bus_name;
        @BindView(R.id.bottomContainer5)
        LinearLayout bottomContainer5;
        @BindView(R.id.bottomContainer6)
        LinearLayout bottomContainer6;
        @BindView(R.id.btnApply)
        Button btnApply;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Sets text on every text view on each call and uses a placeholder when a value fails
         * CommonUtils.isValidString. Source, destination and date fields fall back to "Not
         * Available", and the counts fall back to "0". The position and listener parameters are
         * not used.
         */
        public void bind(LoadModel item, int position, CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");
            if (CommonUtils.isValidString(item.getSource())) {
                source_name.setText(item.getSource());
            }else {
                source_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(item.getDestination())) {
                dest_name.setText(item.getDestination());
            }else {
                dest_name.setText("Not Available");
            }
            // Counts arrive as strings and are shown as given, with no parsing. A missing count
            // reads as 0.
            if (CommonUtils.isValidString(item.getCount_1bhk())) {
                bhk1_name.setText(item.getCount_1bhk());
            }else {
                bhk1_name.setText("0");
            }

            if (CommonUtils.isValidString(item.getCount_2bhk())) {
                bhk2_name.setText(item.getCount_2bhk());
            }else {
                bhk2_name.setText("0");
            }
            if (CommonUtils.isValidString(item.getCount_3bhk())) {
                bhk3_name.setText(item.getCount_3bhk());
            }else {
                bhk3_name.setText("0");
            }
            if (CommonUtils.isValidString(item.getCount_car())) {
                car_name.setText(item.getCount_car());
            }else {
                car_name.setText("0");
            }
            if (CommonUtils.isValidString(item.getCount_bike())) {
                bike_name.setText(item.getCount_bike());
            }else {
                bike_name.setText("0");
            }
            if (CommonUtils.isValidString(item.getCreated_date())) {
                created_date_name.setText(item.getCreated_date());
            }else {
                created_date_name.setText("Not Available");
            }

            if (CommonUtils.isValidString(item.getReached_date())) {
                reached_date_name.setText(item.getReached_date());
            }else{
                reached_date_name.setText("Not Available");
            }
            // The containers are shown for a row with a bus name and hidden otherwise, so a reused
            // holder does not keep an older row's visibility.
            if (CommonUtils.isValidString(item.getBus_name())) {
                bottomContainer5.setVisibility(View.VISIBLE);
                bottomContainer6.setVisibility(View.VISIBLE);
                cl_bus_name.setText(item.getBus_name());
            }else{
                bottomContainer5.setVisibility(View.GONE);
                bottomContainer6.setVisibility(View.GONE);
                cl_bus_name.setText("Not Available");
            }

            // other_name gets the placeholder on every bind, because no field of the item feeds
            // it.
            other_name.setText("Not Available");

            // The holder itself is the listener, so the same object is registered again on each
            // bind.
            btnApply.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the apply button's id is handled. Any other view id leads to no action.
            switch (view.getId()) {
                case R.id.btnApply:
                    // The position is read at tap time and is RecyclerView.NO_POSITION (-1) if the
                    // row was removed before the tap is handled. It is passed with the fixed code
                    // 5.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 5);
                    break;

            }
        }
    }

}
