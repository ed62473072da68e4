/*
 * Shows client businesses, one row per item from row_client_bussiness_list, each with a name, a
 * checkbox and a card. onBindViewHolder hands the item at the position to the holder's bind, which
 * writes the name and makes the holder the click listener of both card and checkbox. onClick then
 * forwards the holder's current adapter position to the adapter's listener. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.ClientBussinessListModel;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

import static com.fenneren.rimsapp.utils.CommonUtils.isValidString;

/**
 * Lists client businesses. A tap on the card or its checkbox is reported to the listener with
 * code 2, which picks that business.
 */
public class Select_Client_Bussiness_Adapter extends RecyclerView.Adapter<Select_Client_Bussiness_Adapter.MyViewHolder> {
    /**
     * Log tag from the runtime class's simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Despite the name, holds client-business models; read on every count and bind.
     */
    private List<ClientBussinessListModel> services;
    private Context context;

    private CustomItemClickListener customItemClickListener;


    public Select_Client_Bussiness_Adapter(List<ClientBussinessListModel> services, Context context,
                                           CustomItemClickListener customItemClickListener) {
        this.services = services;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // attachToRoot false: parent layout params apply, RecyclerView attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.row_client_bussiness_list, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position is below getItemCount, so this get stays within the list.
        ClientBussinessListModel packageObject = services.get(position);

        holder.bind(packageObject, position, customItemClickListener);

    }


    @Override
    public int getItemCount() {
        return services.size();
    }


    /**
     * Inner class, so onClick can call the adapter's listener field.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.cl_bussiness_name)
        TextView cl_bussiness_name;
        @BindView(R.id.card_service)
        CardView card_service;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Bind writes only the name; the checkbox's checked state is not set here, so a recycled
         * row keeps whatever state the box had.
         */
        public void bind(ClientBussinessListModel packageObject, final int position, final CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");

            // When the name fails the check, the row's text is cleared.
            if (isValidString(packageObject.getCl_bussiness_name())) {
                cl_bussiness_name.setText(packageObject.getCl_bussiness_name());
            } else {
                cl_bussiness_name.setText("");
            }

            // The checkbox takes its own taps, so it gets the card's listener and picks the
            // business the same way.
            card_service.setOnClickListener(this);
            checkbox.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Checkbox and card fall through to the same case, so both report the same code.
                case R.id.checkbox:
                case R.id.card_service:
                    // The position is read at tap time and may be NO_POSITION (-1) if the holder
                    // is no longer bound.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 2);

                    break;
            }
        }
    }

}
