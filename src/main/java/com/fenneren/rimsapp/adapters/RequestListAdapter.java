/*
 * Shows a list of requests, one row per item from row_requestlist, each with client, business,
 * city, status, reason, service, date added, comment and a delete control. onBindViewHolder passes
 * the item at the position to the holder's bind, which fills the text fields and registers the
 * holder as the delete control's click listener. A tap on delete goes to onClick, which reports
 * the holder's current adapter position with code 1 to the listener given to the adapter. The list
 * is held by reference, so the caller owns it and must notify the adapter after changing it.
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
import com.fenneren.rimsapp.model.RequestListModel;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

import static com.fenneren.rimsapp.utils.CommonUtils.isValidString;

public class RequestListAdapter extends RecyclerView.Adapter<RequestListAdapter.MyViewHolder> {
    /**
     * Log tag from the runtime class's simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Read on every count and bind; position indexes here line up with the positions reported to
     * the listener.
     */
    private List<RequestListModel> leadsDatas;
    private Context context;

    /**
     * The listener onClick actually calls; the one passed to bind is the same object but is only a
     * local there.
     */
    private CustomItemClickListener customItemClickListener;


    public RequestListAdapter(List<RequestListModel> leadsDatas, Context context,
                              CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsDatas;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still used
        // for layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.row_requestlist, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position is below getItemCount, so the get stays in range while the list matches what
        // the adapter last reported.
        RequestListModel leadsData = leadsDatas.get(position);

        holder.bind(leadsData, position, customItemClickListener);

    }


    @Override
    public int getItemCount() {
        return leadsDatas.size();
    }


    /**
     * Inner rather than static so onClick can reach the adapter's listener field and TAG.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.cl_name)
        TextView cl_name;
        @BindView(R.id.cl_bus)
        TextView cl_bus;
        @BindView(R.id.city_name)
        TextView city_name;
        @BindView(R.id.req_status_name)
        TextView req_status_name;
        @BindView(R.id.reason_name)
        TextView reason_name;
        @BindView(R.id.service_name)
        TextView service_name;
        @BindView(R.id.date_added_name)
        TextView date_added_name;
        @BindView(R.id.comment_name)
        TextView comment_name;
        @BindView(R.id.btndelete)
        TextView btndelete;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Called on every bind, including when a recycled holder is reused for a different item.
         */
        public void bind(RequestListModel leadsData, final int position, final CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");

            // A field that fails the check is cleared, so a recycled view holder never keeps the
            // text from a previously bound item.
            if (isValidString(leadsData.getClient_name())) {
                cl_name.setText(leadsData.getClient_name());
            } else {
                cl_name.setText("");
            }
            if (isValidString(leadsData.getBus_name())) {
                cl_bus.setText(leadsData.getBus_name());
            } else {
                cl_bus.setText("");
            }
            if (isValidString(leadsData.getCity())) {
                city_name.setText(leadsData.getCity());
            } else {
                city_name.setText("");
            }
            if (isValidString(leadsData.getRequest_status())) {
                req_status_name.setText(leadsData.getRequest_status());
            } else {
                req_status_name.setText("");
            }
            if (isValidString(leadsData.getReason())) {
                reason_name.setText(leadsData.getReason());
            } else {
                reason_name.setText("");
            }
            // Service is the only field given a fallback text, so it never keeps stale text from a
            // recycled row.
            if (isValidString(leadsData.getService())) {
                service_name.setText(leadsData.getService());
            } else {
                service_name.setText("Not Available");
            }
            if (isValidString(leadsData.getDate_added())) {
                date_added_name.setText(leadsData.getDate_added());
            } else {
                date_added_name.setText("");
            }
            if (isValidString(leadsData.getComment())) {
                comment_name.setText(leadsData.getComment());
            } else {
                comment_name.setText("");
            }

            // Registering on each bind replaces any earlier listener; the holder itself handles
            // the tap, so no per-item object is created.
            btndelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the delete control is routed here; any other id falls out of the switch with no
            // effect.
            switch (v.getId()) {
                case R.id.btndelete:
                    // getAdapterPosition is read at tap time, so it reflects inserts and removals
                    // since bind; RecyclerView returns NO_POSITION (-1) when the holder is not
                    // bound to a current item.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
            }
        }
    }

}
