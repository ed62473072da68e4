/*
 * Shows raise-request records as rows with client, business, city, mobile, service, registration
 * date and an action button. onCreateViewHolder inflates the rows, and MyViewHolder.bind fills
 * each one with the record at its position. Button taps reach the CustomItemClickListener with the
 * adapter position and code 1. Each holder remembers the button's layout text, so a row whose
 * record has no action falls back to it.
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
import com.fenneren.rimsapp.model.RaiseRequestListModel;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class RaiseRequestListAdapter extends RecyclerView.Adapter<RaiseRequestListAdapter.MyViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    /**
     * Caller's list, indexed on each bind; getItemCount reports its size.
     */
    private List<RaiseRequestListModel> leadsDatas;
    private CustomItemClickListener customItemClickListener;

    public RaiseRequestListAdapter(List<RaiseRequestListModel> leadsDatas, Context context,
                                   CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsDatas;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Logger.info(TAG, "===::onCreateViewHolder()");

        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.row_raiserequestlist, parent, false);
        MyViewHolder holder = new MyViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bind(leadsDatas.get(position), position, customItemClickListener);
    }

    @Override
    public int getItemCount() {

        return leadsDatas.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.cl_name)
        TextView cl_name;
        @BindView(R.id.cl_bus)
        TextView cl_bus;
        @BindView(R.id.city_name)
        TextView city_name;
        @BindView(R.id.mobile_name)
        TextView mobile_name;
        @BindView(R.id.service_name)
        TextView service_name;
        @BindView(R.id.register_date_name)
        TextView register_date_name;
        @BindView(R.id.btnaction)
        Button btnaction;
        /**
         * Button text as inflated from the layout, captured before any bind can change it.
         */
        private final CharSequence defaultAction;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Read right after ButterKnife.bind, since btnaction is null before that. Reading it
            // later could pick up an earlier record's action text.
            defaultAction = btnaction.getText();
        }

        /**
         * Each field is overwritten on every bind, with an empty or default value when the record
         * has none. For example, a record with action "Pending" shows "Pending", and a following
         * record with no action shows the layout text again.
         */
        public void bind(RaiseRequestListModel leadsData, int position, CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");
            if (CommonUtils.isValidString(leadsData.getClient_name())) {
                cl_name.setText(leadsData.getClient_name());
            } else {
                cl_name.setText("");
            }
            if (CommonUtils.isValidString(leadsData.getBus_name())) {
                cl_bus.setText(leadsData.getBus_name());
            } else {
                cl_bus.setText("");
            }
            if (CommonUtils.isValidString(leadsData.getCity())) {
                city_name.setText(leadsData.getCity());
            } else {
                city_name.setText("");
            }
            if (CommonUtils.isValidString(leadsData.getMobile())) {
                mobile_name.setText(leadsData.getMobile());
            } else {
                mobile_name.setText("");
            }
            // Service is the only field with a fallback text; the other fields are left blank
            // when no value is given.
            if (CommonUtils.isValidString(leadsData.getService())) {

                service_name.setText(leadsData.getService());
            } else {
                service_name.setText("Not Available");

            }
            if (CommonUtils.isValidString(leadsData.getRegister_date())) {
                register_date_name.setText(leadsData.getRegister_date());
            } else {
                register_date_name.setText("");
            }
            if (CommonUtils.isValidString(leadsData.getAction())) {
                btnaction.setText(leadsData.getAction());
            } else {
                btnaction.setText(defaultAction);
            }
            // The holder handles the click itself so it can read the position at click time.
            btnaction.setOnClickListener(this);
        }

        /**
         * Only the button id maps to an action, code 1. getAdapterPosition gives the position when
         * the click happens, not the one passed to bind.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.btnaction: {
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
                }


            }
        }
    }


}
