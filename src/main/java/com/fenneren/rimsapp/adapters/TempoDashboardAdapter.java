/*
 * Shows dashboard tiles in a RecyclerView, each with an image loaded by Picasso and a line of text
 * inside a card. onCreateViewHolder inflates row_tempo_dashboard. onBindViewHolder passes the
 * TempoDashboardData at each position to MyViewHolder.bind, which fills the image and text and
 * makes the holder the card's click handler. A tap reports the holder's current adapter position
 * with code 1 to the CustomItemClickListener given to the constructor. The list is kept by
 * reference, so getItemCount follows its current size.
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
import com.fenneren.rimsapp.model.TempoDashboardData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TempoDashboardAdapter extends RecyclerView.Adapter<TempoDashboardAdapter.MyViewHolder>{

    private final String TAG = getClass().getSimpleName();

    private List<TempoDashboardData> dashboardFeaturesData;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    /**
     * The list, context and listener are kept as given. context is used both to inflate rows and
     * as the context for Picasso.
     */
    public TempoDashboardAdapter(List<TempoDashboardData> dashboardFeaturesData,
                                 Context context,
                                 CustomItemClickListener customItemClickListener) {
        this.dashboardFeaturesData = dashboardFeaturesData;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG,"===::onCreateViewHolder()");


        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_tempo_dashboard, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // bind receives position and the listener but ignores both. The click handler uses the
        // adapter's field and the holder's current position.
        holder.bind(dashboardFeaturesData.get(position),position,customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return dashboardFeaturesData.size();
    }

    /**
     * Non-static inner class, so it can read the adapter's context, TAG and
     * customItemClickListener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private ImageView ivService;
        private TextView tvFeatureExtra;
        private CardView cardFeature;

        /**
         * The views are found once per holder here, so bind only sets content on them.
         */
        public MyViewHolder(View view) {
            super(view);
            ivService = (ImageView) view.findViewById(R.id.ivService);
            tvFeatureExtra = (TextView) view.findViewById(R.id.tvFeatureExtra);
            cardFeature = (CardView) view.findViewById(R.id.cardFeature);
        }

        public void bind(TempoDashboardData dashboardFeaturesData, int position,CustomItemClickListener customItemClickListener) {
            Logger.info(TAG,"===::binding view");

            // With no valid image URL any pending load is cancelled and the image view is cleared.
            if(CommonUtils.isValidString(dashboardFeaturesData.getServiceImage())) {
                // Picasso loads asynchronously, and a new load into the same ImageView replaces
                // any request still pending for it, so a recycled row ends up with its own image.
                Picasso.with(context).load(dashboardFeaturesData.getServiceImage()).into(ivService);
            } else {
                Picasso.with(context).cancelRequest(ivService);
                ivService.setImageDrawable(null);
            }

            // Likewise, invalid text clears the text on a reused row.
            if(CommonUtils.isValidString(dashboardFeaturesData.getServiceText())){
                tvFeatureExtra.setText(dashboardFeaturesData.getServiceText());
            } else {
                tvFeatureExtra.setText("");
            }

            // Setting the listener on each bind replaces the earlier one with the same holder.
            cardFeature.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.cardFeature:
                    // getAdapterPosition can be NO_POSITION (-1) when the tap comes while an
                    // update is pending, and that value goes to the listener unchanged.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;

            }

        }

    }
}
