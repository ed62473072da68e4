/*
 * Feeds a RecyclerView with dashboard feature cards, one per entry in the supplied list, each
 * showing a name and an icon. onCreateViewHolder inflates row_dashboard_2, and onBindViewHolder
 * passes the entry at that position to the holder's bind. A tap on the card goes to the shared
 * CustomItemClickListener with the holder's current adapter position and action code 1. The list
 * is kept by the reference given to the constructor, so any change to it needs a notify call
 * before the RecyclerView shows it.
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

public class LatestDashboardAdapter2 extends RecyclerView.Adapter<LatestDashboardAdapter2.MyViewHolder> {

    /**
     * The item count is this list's size, and every bind reads from it.
     */
    private List<DashboardFeaturesData> dashboardFeaturesData;
    private Context context;
    private CustomItemClickListener customItemClickListener;
    private final String TAG = getClass().getSimpleName();

    public LatestDashboardAdapter2(List<DashboardFeaturesData> dashboardFeatures, Context context, CustomItemClickListener customItemClickListener) {
        this.dashboardFeaturesData = dashboardFeatures;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // attachToRoot is false because RecyclerView adds the row to its parent itself, and the
        // inflater comes from the context given to the constructor.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.row_dashboard_2, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(dashboardFeaturesData.get(position), position, customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return dashboardFeaturesData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView text_feature_name;
        private CardView cardFeature;
        private ImageView image_feature_icon;

        public MyViewHolder(View view) {
            super(view);
            text_feature_name = view.findViewById(R.id.text_feature_name);
            cardFeature = view.findViewById(R.id.cardFeature);
            image_feature_icon = view.findViewById(R.id.image_feature_icon);
        }

        /**
         * Clicks are handled through onClick, which uses the outer adapter's listener field.
         */
        public void bind(DashboardFeaturesData userData, int position, CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");
            if (CommonUtils.isValidString(userData.getFeatureName())) {
                text_feature_name.setText(userData.getFeatureName());
            }

            // A resource id of 0 means no icon, so setImageResource is skipped for it.
            if (userData.getImageResource() != 0) {
                image_feature_icon.setImageResource(userData.getImageResource());
            }

            // The holder itself is the listener, so setting it again on a rebind replaces the
            // earlier registration rather than adding one.
            cardFeature.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cardFeature:
                    // The position is read at tap time rather than captured in bind, so the
                    // reported index reflects inserts or removals made after binding.
                    customItemClickListener.onItemClickCallback(this.getAdapterPosition(), 1);
                    break;
                default:
                    break;
            }
        }
    }
}
