/*
 * Shows competitor entries as rows with a business name and a "since" value. It uses the
 * row_client layout and the same CompetitorData list as the other competitor adapters. Each bind
 * writes getCompBname into tvCompetitor and getCompSince into tvSince, and each is checked with
 * CommonUtils.isValidString first.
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
import com.fenneren.rimsapp.model.CompetitorData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class CompetitorAdapter2 extends RecyclerView.Adapter<CompetitorAdapter2.MyViewHolder> {
    private final String TAG=getClass().getSimpleName();
    private Context context;
    private List<CompetitorData> competitorDatas;
    private CustomItemClickListener customItemClickListener;


    public CompetitorAdapter2(List<CompetitorData> competitorDatas, Context context, CustomItemClickListener customItemClickListener) {
        this.competitorDatas = competitorDatas;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public CompetitorAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // The layout must hold both tvCompetitor and tvSince, because the holder's constructor
        // looks them up by those ids.
        View view = LayoutInflater.from(context).inflate(R.layout.row_client, parent, false);
        return new CompetitorAdapter2.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompetitorAdapter2.MyViewHolder holder, int position) {
        // bind reads only the record; position and the listener are passed but not used.
        holder.bind(competitorDatas.get(position), position, customItemClickListener);
    }



    @Override
    public int getItemCount() {
        return competitorDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tvCompetitor,tvSince;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvCompetitor=(TextView)itemView.findViewById(R.id.tvCompetitor);
            // Both views are found once per holder and reused each time a recycled row shows
            // another record.
            tvSince=(TextView)itemView.findViewById(R.id.tvSince);
        }

        public void bind(CompetitorData itemData, int position, final CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");

            // The business name is written only when valid, so stale text can stay on recycled rows.
            if (CommonUtils.isValidString(itemData.getCompBname())) {
                tvCompetitor.setText(itemData.getCompBname());
            }
            // An invalid since value clears tvSince, so unlike the name, this field never shows an
            // earlier record's text.
            if (CommonUtils.isValidString(itemData.getCompSince())) {
                tvSince.setText(itemData.getCompSince());
            } else {
                tvSince.setText("");
            }


        }

    }
}
