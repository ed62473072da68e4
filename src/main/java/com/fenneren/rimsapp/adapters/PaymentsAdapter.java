/*
 * Shows a list of payments in a RecyclerView. Each holder is inflated from row_payment, and each
 * bind passes the model at that position to the holder, which writes amount, date, package name
 * and status into its four bound text views. The adapter keeps the list, context and click
 * listener it was given, and reads that list on every count and bind, so the list's current size
 * and order are what the view shows. Status text and colour come from a fixed mapping of the codes
 * "1" and "0".
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.PaymentModel;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class PaymentsAdapter extends RecyclerView.Adapter<PaymentsAdapter.MyViewHolder> {

    private final String TAG = getClass().getSimpleName();

    private Context context;
    /**
     * Held by reference, so changes made to this list elsewhere show here once the adapter is
     * notified.
     */
    private List<PaymentModel> leadsDatas;
    private CustomItemClickListener customItemClickListener;

    public PaymentsAdapter(List<PaymentModel> leadsDatas, Context context, CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsDatas;
        this.context = context;
        this.customItemClickListener = customItemClickListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // attachToRoot is false, so the row takes its layout params from parent while RecyclerView
        // adds the view itself.
        View row = LayoutInflater.from(context).inflate(R.layout.row_payment, parent, false);
        return new MyViewHolder(row);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(leadsDatas.get(position), position, customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return leadsDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvPayAmount)
        TextView tvPayAmount;

        @BindView(R.id.tvdate)
        TextView tvdate;

        @BindView(R.id.package_name)
        TextView package_name;

        @BindView(R.id.package_status)
        TextView package_status;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each text is set from its value when that is a valid string, and is cleared otherwise.
         */
        public void bind(PaymentModel model, int position, CustomItemClickListener listener) {
            Logger.info(TAG, "===::binding view");
            String price = "", date = "";

            if (CommonUtils.isValidString(model.getAmount())) {
                // For example, amount 500, mode cash and purpose rent give "Rs. 500 paid cash for
                // rent"; only the amount is checked before the sentence is built.
                price = "Rs. " + model.getAmount() + " paid " + model.getPayment_mode() + " for " + model.getPayment_for();
            }
            tvPayAmount.setText(price);

            if (CommonUtils.isValidString(model.getDate())) {
                date = model.getDate();
            }
            tvdate.setText(date);

            if (CommonUtils.isValidString(model.getPackage_name()))
                package_name.setText(model.getPackage_name());
            else
                package_name.setText("");

            // The text is cleared first so a recycled row never shows an old status; the colour is
            // set only in the branches below, so with no valid status the row keeps its earlier
            // colour.
            package_status.setText("");
            // The status is trimmed before it is compared with "1" and "0"; a value matching
            // neither is shown unchanged, untrimmed, in the btn_background colour.
            if (CommonUtils.isValidString(model.getStatus()))
                if (CommonUtils.isStringSame(model.getStatus().trim(), "1")) {
                    package_status.setText("Success");
                    package_status.setTextColor(context.getResources().getColor(R.color.accepted_color));
                } else if (CommonUtils.isStringSame(model.getStatus().trim(), "0")) {
                    package_status.setText("Pending");
                    package_status.setTextColor(context.getResources().getColor(R.color.rejected_color));
                } else {
                    package_status.setText(model.getStatus());
                    package_status.setTextColor(context.getResources().getColor(R.color.btn_background));
                }
        }

        @Override
        public void onClick(View v) {
            // The second argument tells the listener which part was tapped: 2 for the lead detail
            // view and 1 for the card. Other ids do nothing.
            switch (v.getId()) {
                case R.id.tvLeadDetail:
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 2);
                    break;

                case R.id.card:
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;

            }
        }
    }
}
