/*
 * Shows a list of wallet transactions in a RecyclerView, one row per model, and reports taps on a
 * row's payment button. onCreateViewHolder inflates the row layout, and the holder binds its view
 * fields in its constructor. onBindViewHolder then hands the model at that position to the
 * holder's bind, which fills each text field with the model's value or a "Not Available"
 * placeholder. The list is kept as given, so any change to it appears only after the adapter is
 * notified. Button taps go to the listener passed to the constructor.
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
import com.fenneren.rimsapp.model.WalletHistoryModel;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.MyViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Stored as passed, not copied; getItemCount and onBindViewHolder read it directly, so it must
     * not be null.
     */
    private List<WalletHistoryModel> leadsDatas;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    public WalletHistoryAdapter(List<WalletHistoryModel> leadsbeen, Context context, CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsbeen;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG,"===::onCreateViewHolder()");
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving attachment to the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.row_wallethistory, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // bind does not read its listener parameter; onClick reaches the adapter's own field
        // through the inner class, and that field is the same object passed here.
        holder.bind(leadsDatas.get(position),position,customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return leadsDatas.size();
    }

    /**
     * Non-static, so it can read the adapter's TAG and listener; it also acts as the click
     * listener for its own payment button.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.amount_name)
        TextView amount_name;
        @BindView(R.id.date_name)
        TextView date_name;
        @BindView(R.id.mode_name)
        TextView mode_name;
        @BindView(R.id.added_name)
        TextView added_name;
        @BindView(R.id.type_name)
        TextView type_name;
        @BindView(R.id.bank_name)
        TextView bank_name;
        @BindView(R.id.id_name)
        TextView id_name;
        @BindView(R.id.btnPaymentWallet)
        Button btnPaymentWallet;
        @BindView(R.id.client_name)
        TextView client_name;
        @BindView(R.id.note_name)
        TextView note_name;
        @BindView(R.id.sptamount_name)
        TextView sptamount_name;
        @BindView(R.id.status_name)
        TextView status_name;
        @BindView(R.id.service_name)
        TextView service_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the row view; this must happen before bind, which
            // uses those fields without checks.
            ButterKnife.bind(this, itemView);
        }
        public void bind(WalletHistoryModel lead, int position,CustomItemClickListener customItemClickListener){
            Logger.info(TAG, "===::binding view");
            // Every text field follows the same rule: a value that passes
            // CommonUtils.isValidString is shown, and anything else shows "Not Available". Only
            // the amount gets a prefix, so "250" is shown as "Rs. 250".
            if (CommonUtils.isValidString(lead.getAmount())){
                amount_name.setText("Rs. "+lead.getAmount());
            }
            else{
                amount_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(lead.getTxn_date())){
                date_name.setText(lead.getTxn_date());
            }
            else{
                date_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(lead.getTxn_mode())){
                mode_name.setText(lead.getTxn_mode());
            }
            else{
                mode_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(lead.getAdded_mode())){
                added_name.setText(lead.getAdded_mode());
            }
            else{
                added_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(lead.getTxn_type())){
                type_name.setText(lead.getTxn_type());
            }
            else{
                type_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(lead.getBank_name())){
                bank_name.setText(lead.getBank_name());
            }
            else{
                bank_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(lead.getTxn_Id())){
                id_name.setText(lead.getTxn_Id());
            }
            else{
                id_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(lead.getNote())){
                note_name.setText(lead.getNote());
            }
            else{
                note_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(lead.getSupport_client())){
                client_name.setText(lead.getSupport_client());
            }
            else{
                client_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(lead.getSupport_amount())){
                sptamount_name.setText(lead.getSupport_amount());
            }
            else{
                sptamount_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(lead.getPayment_status())){
                status_name.setText(lead.getPayment_status());
            }
            else{
                status_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(lead.getService())){
                service_name.setText(lead.getService());
            }
            else{
                service_name.setText("Not Available");
            }
            // The button is shown only when app_add_status is exactly "0"; any other value hides
            // it. A null status also hides it.
            if("0".equals(lead.getApp_add_status())){
                btnPaymentWallet.setVisibility(View.VISIBLE);
            }
            else{
                btnPaymentWallet.setVisibility(View.GONE);
            }
            // Set on every bind, including when the button is hidden, so a recycled holder keeps
            // responding for whichever row it shows next.
            btnPaymentWallet.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the payment button is handled; clicks from any other id are ignored.
            switch (view.getId()){
                case R.id.btnPaymentWallet:
                    // getAdapterPosition gives the row's current position rather than the one it
                    // was bound at, and it can be RecyclerView.NO_POSITION (-1) while a change is
                    // waiting for layout. The 1 is passed to the listener as-is.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(),1);
                    break;
            }
        }
    }
}
