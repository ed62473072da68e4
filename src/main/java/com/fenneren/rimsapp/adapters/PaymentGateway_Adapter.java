/*
 * Shows payment gateway options as cards, each with a name and a logo that Picasso loads.
 * MyViewHolder binds its three views through ButterKnife. bind sets the upper-cased name and
 * starts the logo load. A tap on the card reports the row position to the shared listener with
 * code 1.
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
import com.fenneren.rimsapp.model.PayGatewayModel;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PaymentGateway_Adapter extends RecyclerView.Adapter<PaymentGateway_Adapter.MyViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    /**
     * The rows shown, used as given. The adapter never replaces this list.
     */
    private List<PayGatewayModel> paymentModels;
    private CustomItemClickListener customItemClickListener;


    public PaymentGateway_Adapter(List<PayGatewayModel> paymentModels, Context context, CustomItemClickListener customItemClickListener) {
        this.paymentModels = paymentModels;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Logger.info(TAG, "===::onCreateViewHolder()");
        // The row is inflated against the parent without being attached; RecyclerView attaches it.
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.paymentgateway_row, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position is passed on, but onClick reads getAdapterPosition at tap time.
        holder.bind(paymentModels.get(position), position, customItemClickListener);

    }


    @Override
    public int getItemCount() {
        return paymentModels.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.image_logo)
        ImageView image_logo;
        @BindView(R.id.gateway_name)
        TextView gateway_name;
        @BindView(R.id.card_gateway)
        CardView card_gateway;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * The name is upper-cased for display; when it is invalid the name is cleared.
         */
        public void bind(PayGatewayModel paymentModel, int position, CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");
            if (CommonUtils.isValidString(paymentModel.getGateway_name()))
                gateway_name.setText(paymentModel.getGateway_name().toUpperCase());
            else
                gateway_name.setText("");

            // The request URL is logged only when the stored URL passes the check.
            if (CommonUtils.isValidString(paymentModel.getUrl())) {
                Logger.info("--time--", paymentModel.getUrl() + "?random=" + System.currentTimeMillis());
            }

            // The current time in milliseconds is appended as a query parameter, so "logo.png"
            // becomes "logo.png?random=123456". Each bind therefore asks for a new URL, and an
            // image cached under an earlier URL is not reused.
            Picasso.with(context).load(paymentModel.getUrl() + "?random=" + System.currentTimeMillis()).
                    into(image_logo);

            // Only the card gets a listener, so every tap in onClick comes from card_gateway.
            card_gateway.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Always sends code 1 with the tap-time position, whatever view was clicked.
            customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
        }
    }
}
