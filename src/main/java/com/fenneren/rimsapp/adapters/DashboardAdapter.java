/*
 * Lists dashboard features as cards, each showing a feature name and a count from
 * DashboardFeaturesData. Rows are inflated from row_dashboard in onCreateViewHolder and filled by
 * MyViewHolder.bind. Tapping a card reports the holder's adapter position, with action code 1, to
 * the CustomItemClickListener given to the constructor. The list is read by reference, so changes
 * to it need a notify call before the rows refresh.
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
import com.fenneren.rimsapp.model.DashboardFeaturesData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.MyViewHolder> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Rows are indexed into this list by RecyclerView position.
     */
    private List<DashboardFeaturesData> dashboardFeaturesData;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    public DashboardAdapter(List<DashboardFeaturesData> dashboardFeaturesData, Context context, CustomItemClickListener listener) {
        this.dashboardFeaturesData = dashboardFeaturesData;
        this.context = context;
        this.customItemClickListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvFeature, tvFeatureExtra;
        private CardView cardFeature;

        public MyViewHolder(View view) {
            super(view);
            tvFeature = (TextView) view.findViewById(R.id.tvFeature);
            tvFeatureExtra = (TextView) view.findViewById(R.id.tvFeatureExtra);
            cardFeature = (CardView) view.findViewById(R.id.cardFeature);
        }

        /**
         * Initialize the views and send data to view.
         *
         * @param data             - data set
         * @param position         - item position
         * @param customClickLiener - Custom click listener
         */
        public void bind(final DashboardFeaturesData data, int position, CustomItemClickListener customClickLiener) {
            Logger.info(TAG, "===::binding view");
            // An invalid value leaves the TextView's current text in place instead of setting it.
            if (CommonUtils.isValidString(data.getFeatureName())) {
                tvFeature.setText(data.getFeatureName());
            }

            if (CommonUtils.isValidString(data.getFeaturesCount())) {
                tvFeatureExtra.setText(data.getFeaturesCount());
            }

            // The holder is registered as the card's listener, so taps are handled in onClick by
            // view id.
            cardFeature.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cardFeature:
                    // getAdapterPosition is read at tap time, so the listener gets the row's
                    // current position rather than the one passed to bind; while an update is
                    // pending it can be RecyclerView.NO_POSITION (-1), and that value is passed on
                    // as is.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.row_dashboard, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The adapter's listener is passed to bind, but clicks reach it through the field in
        // onClick.
        holder.bind(dashboardFeaturesData.get(position), position, customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return dashboardFeaturesData.size();
    }

}
