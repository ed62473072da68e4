/*
 * Shows dashboard feature tiles, each with a name, a count and an icon, in a RecyclerView, and
 * reports a tile tap to a listener. Unlike the annotated holders of the other adapters, this
 * holder looks up its views with findViewById in its constructor. onBindViewHolder passes the
 * DashboardFeaturesData at each position to bind, which fills the tile and sets the card's click
 * listener.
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

public class LatestDashboardAdapter extends RecyclerView.Adapter<LatestDashboardAdapter.MyViewHolder> {

    private final String TAG = getClass().getSimpleName();
    private List<DashboardFeaturesData> dashboardFeaturesData;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    @Override
    public LatestDashboardAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Logger.info(TAG,"===::onCreateViewHolder()");
        View view= LayoutInflater.from(context).inflate(R.layout.row_dashboard_1,parent,false);
        return new LatestDashboardAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LatestDashboardAdapter.MyViewHolder holder, final int position) {

        holder.bind(dashboardFeaturesData.get(position),position,customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return dashboardFeaturesData.size();
    }

    public LatestDashboardAdapter(List<DashboardFeaturesData> dashboardFeaturesData, Context context, CustomItemClickListener customItemClickListener) {
        this.dashboardFeaturesData = dashboardFeaturesData;
        this.context=context;
        this.customItemClickListener=customItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * Looked up once per holder and reused on every bind.
         */
        private TextView text_feature_name,text_feature_count;
        private CardView cardFeature;
        private ImageView image_feature_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null for an id missing from the layout, and the first use in
            // bind would then throw.
            text_feature_name=itemView.findViewById(R.id.text_feature_name);
            text_feature_count=itemView.findViewById(R.id.text_feature_count);
            cardFeature=itemView.findViewById(R.id.cardFeature);
            image_feature_icon=itemView.findViewById(R.id.image_feature_icon);

        }

        public void bind(DashboardFeaturesData leadsData, int position, CustomItemClickListener customItemClickListener) {

            Logger.info(TAG,"===::binding view");

            if(CommonUtils.isValidString(leadsData.getFeatureName())) {
                text_feature_name.setText(leadsData.getFeatureName());
            }
            // The count is handled as a string. It is shown only when valid; otherwise the
            // previous text stays.
            if(CommonUtils.isValidString(leadsData.getFeaturesCount())) {
                text_feature_count.setText(leadsData.getFeaturesCount());
            }

            // 0 is never a valid Android resource id, so a zero image resource leaves the current
            // icon unchanged.
            if(leadsData.getImageResource()!=0) {
                image_feature_icon.setImageResource(leadsData.getImageResource());
            }

            cardFeature.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Logger.debug("tag","Clicked::");
            // Only the card's id reports a tap, and it does so with the current adapter position.
            // The two debug logs mark entering onClick and a matched card tap.
            switch (view.getId())
            {
                case R.id.cardFeature:
                    Logger.debug("tag","Clicked2::");
                    // Action code 1, sent through the adapter's listener field. The bind parameter
                    // of the same name is not used.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(),1);
                    break;
            }
        }
    }
}
