/*
 * Lists payee records in a RecyclerView, one row_viewpayee row per ViewPayeeModel, and reports
 * button taps to a CustomItemClickListener. onCreateViewHolder inflates a row and binds its views.
 * onBindViewHolder passes the model at a position to MyViewHolder.bind, which fills six text
 * fields, with "Not Available" for missing values, and shows the wallet, merge and view-payee
 * buttons only when the model has the matching ids. onClick maps the tapped button to a code (1
 * history, 2 wallet, 3 merge, 4 view payee) and sends it with the row's adapter position, so the
 * host tells actions apart by that number.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.ViewPayeeModel;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class ViewPayeeAdapter extends RecyclerView.Adapter<ViewPayeeAdapter.MyViewHolder> {

    private final String TAG = getClass().getSimpleName();

    /**
     * Held as given; the adapter reads it on every count and bind, so it must not be null.
     */
    private List<ViewPayeeModel> leadsDatas;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    public ViewPayeeAdapter(List<ViewPayeeModel> leadsDatas, Context context, CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsDatas;
        this.context = context;
        this.customItemClickListener = customItemClickListener;

    }


    @Override
    public ViewPayeeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");

        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row matching layout params.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.row_viewpayee, parent, false);

        return new ViewPayeeAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewPayeeAdapter.MyViewHolder holder, int position) {

        holder.bind(leadsDatas.get(position), position, customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return leadsDatas.size();
    }


    /**
     * Non-static inner class, so onClick reaches the adapter's customItemClickListener field.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.cl_name)
        TextView client_name;
        @BindView(R.id.bus_name)
        TextView bus_name;
        @BindView(R.id.phone_name)
        TextView phone_name;
        @BindView(R.id.city_name)
        TextView city_name;
        @BindView(R.id.credit_name)
        TextView credit_name;
        @BindView(R.id.debit_name)
        TextView debit_name;
        @BindView(R.id.btnHistory)
        Button btnHistory;
        @BindView(R.id.btnWallet)
        Button btnWallet;
        @BindView(R.id.btnMerge)
        Button btnMerge;

        @BindView(R.id.btnViewPayee)
        Button btnViewPayee;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(ViewPayeeModel nuserModel, int position, CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");
            // Every text field is set on each bind, with "Not Available" as the fallback, so no
            // value from a recycled row's earlier item survives.
            if (CommonUtils.isValidString(nuserModel.getClient_name())) {
                client_name.setText(nuserModel.getClient_name());
            }else{
                client_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(nuserModel.getClient_business())) {
                bus_name.setText(nuserModel.getClient_business());
            }else{
                bus_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(nuserModel.getClient_phone())) {
                phone_name.setText(nuserModel.getClient_phone());
            }else{
                phone_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(nuserModel.getClient_city())) {
                city_name.setText(nuserModel.getClient_city());
            }else{
                city_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(nuserModel.getCredit_amount())) {
                credit_name.setText(nuserModel.getCredit_amount());
            }else{
                credit_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(nuserModel.getDebit_amount())) {
                debit_name.setText(nuserModel.getDebit_amount());
            }else{
                debit_name.setText("Not Available");
            }
            // Wallet and merge buttons are shown only for an item with a wallet id and hidden
            // otherwise, so a recycled row does not keep them.
            if (CommonUtils.isValidString(nuserModel.getWallet_Id())) {
                btnWallet.setVisibility(View.VISIBLE);
                btnMerge.setVisibility(View.VISIBLE);
            } else {
                btnWallet.setVisibility(View.GONE);
                btnMerge.setVisibility(View.GONE);
            }
            // btnViewPayee shows only for a related id and, like the wallet buttons, is hidden
            // otherwise.
            if(CommonUtils.isValidString(nuserModel.getRelated_Id())) {
                btnViewPayee.setVisibility(View.VISIBLE);
            } else {
                btnViewPayee.setVisibility(View.GONE);
            }

            // btnHistory has no visibility rule, so it shows on every row; setting listeners on
            // each bind replaces the old ones rather than adding to them.
            btnHistory.setOnClickListener(this);
            btnWallet.setOnClickListener(this);
            btnMerge.setOnClickListener(this);
            btnViewPayee.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // These codes are the contract with the host, so changing a number changes which
            // action the host sees.
            switch (v.getId()) {
                case R.id.btnHistory:
                    // getAdapterPosition is read at tap time, so it reflects moves made since
                    // bind; it is RecyclerView.NO_POSITION (-1) while the row is being removed.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
                case R.id.btnWallet:
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 2);
                    break;
                case R.id.btnMerge:
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 3);
                    break;
                case R.id.btnViewPayee:
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 4);
                    break;
            }
        }
    }

}
