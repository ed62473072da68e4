/*
 * Shows dashboard features as cards with a title, a count and an icon, each built from a
 * DashboardFeaturesData. onCreateViewHolder inflates row_dashboard_features, and onBindViewHolder
 * passes the item to MyViewHolder.bind. A card tap looks up the tapped item's feature type and
 * forwards it as the action code to the CustomItemClickListener. Unlike bind, onClick reaches the
 * adapter's list through the enclosing instance. It therefore relies on that list still matching
 * the positions RecyclerView reports.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.DashboardFeaturesData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class DashboardFeatureAdapter extends RecyclerView.Adapter<DashboardFeatureAdapter.MyViewHolder> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Indexed both when binding and, on a tap, by the holder's current adapter position.
     */
    private List<DashboardFeaturesData> dashboardFeaturesData;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    public DashboardFeatureAdapter(List<DashboardFeaturesData> dashboardFeaturesData, Context context, CustomItemClickListener listener) {
        this.dashboardFeaturesData = dashboardFeaturesData;
        this.context = context;
        this.customItemClickListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvDashCount, tvDashTitle;
        private CardView cardFeature;
        private ImageView ivDashIcon;

        /**
         * Child views are found once here and reused each time the holder is rebound.
         */
        public MyViewHolder(View view) {
            super(view);
            tvDashCount = (TextView) view.findViewById(R.id.tvDashCount);
            tvDashTitle = (TextView) view.findViewById(R.id.tvDashTitle);
            cardFeature = (CardView) view.findViewById(R.id.cardFeature);
            ivDashIcon = (ImageView) view.findViewById(R.id.ivDashIcon);
        }

        /**
         * Initialize the views and send data to view.
         *
         * @param data             - data set
         * @param position         - item position
         */
        public void bind(final DashboardFeaturesData data, int position) {
            Logger.info(TAG, "===::binding view");
            if (CommonUtils.isValidString(data.getFeatureName())) {
                tvDashTitle.setText(data.getFeatureName());
            }

            if (CommonUtils.isValidString(data.getFeaturesCount())) {
                // Title and count are only written when valid, so an invalid value leaves the text
                // already shown.
                tvDashCount.setText(data.getFeaturesCount());
            }
            // The icon is applied on every bind, so a recycled holder's previous icon is replaced.
            ivDashIcon.setImageResource(data.getImageResource());

            cardFeature.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cardFeature:
                    // The tapped item's feature type picks the action: type 1 sends code 1, type 2
                    // sends code 2, and any other type sends no callback. For example, an item at
                    // position 4 with type 2 produces onItemClickCallback(4, 2).
                    switch (dashboardFeaturesData.get(getAdapterPosition()).getFeatureType()) {
                        // Pass the feature type on as the click action
                        case 1:
                            customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                            break;

                        case 2:
                            customItemClickListener.onItemClickCallback(getAdapterPosition(), 2);
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        View view = LayoutInflater.from(context).inflate(R.layout.row_dashboard_features, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // No listener is passed; clicks go through the adapter's field in onClick.
        holder.bind(dashboardFeaturesData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Zero items means no rows are created or bound.
        return dashboardFeaturesData.size();
    }

}
