/*
 * Shows competitor names in a RecyclerView, one row_competitor row for each CompetitorData entry.
 * onBindViewHolder passes each record to MyViewHolder.bind. bind writes getCompName into the
 * single TextView tvCompetitor, but only when the name passes CommonUtils.isValidString.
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

public class CompetitorAdapter extends RecyclerView.Adapter<CompetitorAdapter.MyViewHolder> {
    private final String TAG=getClass().getSimpleName();
    private Context context;
    private List<CompetitorData> competitorDatas;
    private CustomItemClickListener customItemClickListener;


    public CompetitorAdapter(List<CompetitorData> competitorDatas, Context context, CustomItemClickListener customItemClickListener) {
        this.competitorDatas = competitorDatas;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // The row layout must contain a TextView with id tvCompetitor, because the holder looks it
        // up by that id.
        View view = LayoutInflater.from(context).inflate(R.layout.row_competitor, parent, false);
        return new CompetitorAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // bind uses only the record; position and the listener are passed along but not read.
        holder.bind(competitorDatas.get(position), position, customItemClickListener);
    }



    @Override
    public int getItemCount() {
        return competitorDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvCompetitor;


        public MyViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused for every record that this holder later shows.
            tvCompetitor=(TextView)itemView.findViewById(R.id.tvCompetitor);
        }

        public void bind(CompetitorData itemData, int position, final CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");

                // There is no else branch, so an invalid name leaves the text the view already
                // had, either from the layout or from a record shown earlier in this recycled row.
                if (CommonUtils.isValidString(itemData.getCompName())) {
                    tvCompetitor.setText(itemData.getCompName());
                }



        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    }
}
