/*
 * Lists competitors as rows that show the name in lower case and a coloured badge for the action
 * code. Each row comes from row_comp_new. bind turns the action code string into a label and a
 * background colour, read through the context passed to the constructor. It falls back to NO
 * ACTION on red. Codes are compared as exact strings, so only "0" to "4" match, and a value like
 * "01" or " 1" takes the fallback.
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

public class CompetitorAdapterList extends RecyclerView.Adapter<CompetitorAdapterList.MyViewHolder> {
    private final String TAG=getClass().getSimpleName();
    private Context context;
    private List<CompetitorData> competitorDatas;
    private CustomItemClickListener customItemClickListener;


    public CompetitorAdapterList(List<CompetitorData> competitorDatas, Context context, CustomItemClickListener customItemClickListener) {
        this.competitorDatas = competitorDatas;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        View view = LayoutInflater.from(context).inflate(R.layout.row_comp_new, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(competitorDatas.get(position), position, customItemClickListener);

    }



    @Override
    public int getItemCount() {
        return competitorDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Both ids must exist in row_comp_new, because they are looked up once in the constructor
         * and reused on every bind.
         */
        private TextView tvCompetitor, tvCompetitorAction;


        public MyViewHolder(View view) {
            super(view);
            tvCompetitor = (TextView) view.findViewById(R.id.tvCompetitor);
            tvCompetitorAction = (TextView) view.findViewById(R.id.tvCompetitorAction);

        }

        public void bind(CompetitorData itemData, int position, final CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");
            if (CommonUtils.isValidString(itemData.getCompName())) {
                // Lower-casing follows the device's default locale. An invalid name writes
                // nothing, so the view keeps its earlier text.
                tvCompetitor.setText(itemData.getCompName().toLowerCase());
            }

            // When compAction is invalid the badge shows NO ACTION on red.
            if (CommonUtils.isValidString(itemData.getCompAction())) {
                // For example, "3" sets SCHEDULED on color_orange, "0" sets DELIVERED on
                // color_green_lead, and "7" falls to the default branch.
                switch (itemData.getCompAction()) {
                    case "0":
                        tvCompetitorAction.setText("DELIVERED");
                        // Colours are resolved from the adapter's stored context on every bind, so
                        // that context must still be usable while rows are being bound.
                        tvCompetitorAction.setBackgroundColor(context.getResources().getColor(R.color.color_green_lead));
                        break;
                    case "1":
                        tvCompetitorAction.setText("OPENED");
                        tvCompetitorAction.setBackgroundColor(context.getResources().getColor(R.color.btn_background));
                        break;
                    case "2":
                        tvCompetitorAction.setText("QUOTED");
                        tvCompetitorAction.setBackgroundColor(context.getResources().getColor(R.color.icon_color));
                        break;
                    case "3":
                        tvCompetitorAction.setText("SCHEDULED");
                        tvCompetitorAction.setBackgroundColor(context.getResources().getColor(R.color.color_orange));
                        break;
                    case "4":
                        tvCompetitorAction.setText("CALLED");
                        tvCompetitorAction.setBackgroundColor(context.getResources().getColor(R.color.color_plan_list));
                        break;
                    // Any other valid code, for example "5", gets the same label and colour as an
                    // invalid one. Every branch sets both text and background, so the badge always
                    // replaces a recycled row's earlier state.
                    default:
                        tvCompetitorAction.setText("NO ACTION");
                        tvCompetitorAction.setBackgroundColor(context.getResources().getColor(R.color.red));
                }
            } else {
                tvCompetitorAction.setText("NO ACTION");
                tvCompetitorAction.setBackgroundColor(context.getResources().getColor(R.color.red));
            }
        }

        @Override
        public void onClick(View v) {
            // The switch has no cases, so any click that reaches this method does nothing.
            switch (v.getId()) {
            }
        }
    }
}
