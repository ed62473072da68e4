/*
 * Shows a list of HelpCenterModel entries as tappable cards in a RecyclerView, each with a title
 * and a right arrow. Rows are inflated in onCreateViewHolder and filled by the holder's bind,
 * which onBindViewHolder calls. A tap on the card reports the row's current position, with action
 * code 1, to the listener given to the constructor.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.HelpCenterModel;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class Help_Center_Adapter extends RecyclerView.Adapter<Help_Center_Adapter.MyViewHolder> {

    private final String TAG = getClass().getSimpleName();
    private List<HelpCenterModel> helpCenterModels;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    @Override
    public Help_Center_Adapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Logger.info(TAG,"===::onCreateViewHolder()");
        View view= LayoutInflater.from(context).inflate(R.layout.help_center_row,parent,false);
        return new Help_Center_Adapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Help_Center_Adapter.MyViewHolder holder, final int position) {

        // The position is passed so that bind can decide whether to show the arrow.
        holder.bind(helpCenterModels.get(position),position,customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return helpCenterModels.size();
    }

    public Help_Center_Adapter(List<HelpCenterModel> helpCenterModels, Context context, CustomItemClickListener customItemClickListener) {
        this.helpCenterModels = helpCenterModels;
        this.context=context;
        this.customItemClickListener=customItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.help_name)
        TextView help_name;
        @BindView(R.id.card_help)
        CardView card_help;
        @BindView(R.id.icon_right)
        ImageView icon_right;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }

        public void bind(HelpCenterModel helpCenterModel, int position, CustomItemClickListener customItemClickListener) {

            Logger.info(TAG,"===::binding view");

            // With no valid help type, the title keeps the text it had before.
            if(CommonUtils.isValidString(helpCenterModel.getHelp_type())) {
                help_name.setText(helpCenterModel.getHelp_type());
            }

            card_help.setOnClickListener(this);

            // The entry at position 7 shows no arrow
            if(position == 7 ){

                icon_right.setVisibility(View.GONE);
            } else {

                icon_right.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {

            // There is no view id check here. Any view that has this holder as its listener
            // reports code 1, and bind only sets it on card_help.
            customItemClickListener.onItemClickCallback(getAdapterPosition(),1);
        }
    }
}
