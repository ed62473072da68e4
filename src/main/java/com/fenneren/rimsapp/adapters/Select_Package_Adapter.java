/*
 * Shows packages, one row per item from row_service_select, each with a name on a tappable card.
 * onBindViewHolder passes the item at the position to the holder's bind, which writes the package
 * name and makes the holder the card's click listener. A card tap reaches onClick, which reports
 * the holder's current adapter position with code 1 to the listener given to the adapter. The list
 * is held by reference and read on every count and bind, so the caller must notify the adapter
 * after changing it.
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
import com.fenneren.rimsapp.model.Package_Model;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

import static com.fenneren.rimsapp.utils.CommonUtils.isValidString;

public class Select_Package_Adapter extends RecyclerView.Adapter<Select_Package_Adapter.MyViewHolder> {
    /**
     * Log tag from the runtime class's simple name.
     */
    private final String TAG = getClass().getSimpleName();

    private List<Package_Model> packages;
    private Context context;

    private CustomItemClickListener customItemClickListener;


    public Select_Package_Adapter(List<Package_Model> packages, Context context,
                                  CustomItemClickListener customItemClickListener) {
        this.packages = packages;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // attachToRoot false: parent layout params apply, RecyclerView attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.row_service_select, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position is below getItemCount, so the get is in range while the list is unchanged.
        Package_Model packageObject = packages.get(position);

        holder.bind(packageObject, position, customItemClickListener);

    }


    @Override
    public int getItemCount() {
        return packages.size();
    }


    /**
     * Inner class, so onClick reaches the adapter's listener field.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.service_name)
        TextView service_name;
        @BindView(R.id.card_service)
        CardView card_service;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(Package_Model packageObject, final int position, final CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");

            // The name is cleared on a recycled row when this check fails.
            if (isValidString(packageObject.getPackage_name())) {
                service_name.setText(packageObject.getPackage_name());
            } else {
                service_name.setText("");
            }

            // Registered on every bind; the holder itself is the listener, so recycled rows reuse
            // it.
            card_service.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // Only the card's id is handled; any other id is ignored.
            switch (v.getId()) {
                case R.id.card_service:
                    // Code 1 with the position read at tap time, which follows inserts and
                    // removals since bind.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);

                    break;
            }
        }
    }

}
