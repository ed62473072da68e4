/*
 * Shows current package records in a RecyclerView, one row_viewcurrentpackage row per
 * ViewCurrentPackageModel, and turns button taps into callbacks to the host. onCreateViewHolder
 * inflates a row and binds its views through ButterKnife. onBindViewHolder hands the model at a
 * position to MyViewHolder.bind, which fills the text fields and decides from status, dates,
 * duration and balance which request buttons appear and what label each one carries. On a tap,
 * onClick sends the button's current label with the adapter position to DataItemClickListener,
 * then the position with code 1 to CustomItemClickListener, so the host tells actions apart by
 * label.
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
import com.fenneren.rimsapp.interfaces.DataItemClickListener;
import com.fenneren.rimsapp.model.ViewCurrentPackageModel;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ViewCurrentPackageAdapter extends RecyclerView.Adapter<ViewCurrentPackageAdapter.MyViewHolder> {

    private final String TAG = getClass().getSimpleName();

    /**
     * Held by reference as passed in; getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    private List<ViewCurrentPackageModel> leadsDatas;
    private Context context;
    private CustomItemClickListener customItemClickListener;
    private DataItemClickListener dataItemClickListener;

    public ViewCurrentPackageAdapter(List<ViewCurrentPackageModel> leadsDatas, Context context, CustomItemClickListener customItemClickListener, DataItemClickListener dataItemClickListener) {
        this.leadsDatas = leadsDatas;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
        this.dataItemClickListener = dataItemClickListener;

    }


    @Override
    public ViewCurrentPackageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");

        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are built for it.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.row_viewcurrentpackage, parent, false);

        return new ViewCurrentPackageAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewCurrentPackageAdapter.MyViewHolder holder, int position) {

        // A recycled holder goes through bind in full each time, which resets every field and
        // button for the new item.
        holder.bind(leadsDatas.get(position), position, customItemClickListener, dataItemClickListener);
    }

    @Override
    public int getItemCount() {
        return leadsDatas.size();
    }


    /**
     * Non-static inner class, so onClick reaches the adapter's two listener fields directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.cl_name)
        TextView cl_name;
        @BindView(R.id.pkg_name)
        TextView pkg_name;
        @BindView(R.id.group_name)
        TextView group_name;
        @BindView(R.id.pkg_duration_name)
        TextView pkg_duration_name;
        @BindView(R.id.lead_count_name)
        TextView lead_count_name;
        @BindView(R.id.lead_send_name)
        TextView lead_send_name;
        @BindView(R.id.pkg_type_name)
        TextView pkg_type_name;
        @BindView(R.id.cl_bus)
        TextView cl_bus;
        @BindView(R.id.active_days_name)
        TextView active_days_name;
        @BindView(R.id.btnaction)
        Button btnaction;
        @BindView(R.id.btnaction1)
        Button btnaction1;
        @BindView(R.id.btnaction2)
        Button btnaction2;
        @BindView(R.id.start_date_name)
        TextView start_date_name;
        @BindView(R.id.btnother)
        Button btnother;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Fields with no valid model value are cleared and the request buttons are hidden before
         * the checks run, so a recycled row shows only this item's data.
         */
        public void bind(ViewCurrentPackageModel nuserModel, int position, CustomItemClickListener customItemClickListener, DataItemClickListener datapass) {
            Logger.info(TAG, "===::binding view");
            btnaction.setVisibility(View.GONE);
            btnaction1.setVisibility(View.GONE);
            btnaction2.setVisibility(View.GONE);
            if (CommonUtils.isValidString(nuserModel.getClient_name())) {
                cl_name.setText(nuserModel.getClient_name());
            } else {
                cl_name.setText("");
            }
            if (CommonUtils.isValidString(nuserModel.getBus_name())) {
                cl_bus.setText(nuserModel.getBus_name());
            } else {
                cl_bus.setText("");
            }
            if (CommonUtils.isValidString(nuserModel.getPkg_name())) {
                pkg_name.setText(nuserModel.getPkg_name());
            } else {
                pkg_name.setText("");
            }
            if (CommonUtils.isValidString(nuserModel.getGroup())) {
                group_name.setText(nuserModel.getGroup());
            } else {
                group_name.setText("");
            }
            if (CommonUtils.isValidString(nuserModel.getPkg_duration())) {
                pkg_duration_name.setText(nuserModel.getPkg_duration());
            } else {
                pkg_duration_name.setText("");
            }
            if (CommonUtils.isValidString(nuserModel.getLead_count())) {
                lead_count_name.setText(nuserModel.getLead_count());
            } else {
                lead_count_name.setText("");
            }
            if (CommonUtils.isValidString(nuserModel.getLead_send())) {
                lead_send_name.setText(nuserModel.getLead_send());
            } else {
                lead_send_name.setText("");
            }
            if (CommonUtils.isValidString(nuserModel.getPkg_type())) {
                pkg_type_name.setText(nuserModel.getPkg_type());
            } else {
                pkg_type_name.setText("");
            }
            if (CommonUtils.isValidString(nuserModel.getActive_days())) {
                active_days_name.setText(nuserModel.getActive_days());
            }else{
                // Unlike the other fields, a missing active-days value shows placeholder text
                // instead of a blank.
                active_days_name.setText("Not Available");
            }
            if (CommonUtils.isValidString(nuserModel.getStart_date())) {
                start_date_name.setText(nuserModel.getStart_date());
            } else {
                start_date_name.setText("");
            } // due_date compare with current date

            // Today's date as yyyy-MM-dd; with fixed-width year, month and day in that order, a
            // plain string compareTo gives date order, so an earlier date compares below a later
            // one.
            Date dates = Calendar.getInstance().getTime();
            String d1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dates);

            // d2 is the expiry date and d3 the due date; the string comparisons below mean earlier
            // or later only when these use the same yyyy-MM-dd form.
            String d2 = nuserModel.getPackage_expire_date();
            String d3 = nuserModel.getDue_date();
            String status = nuserModel.getCp_status();

            // missing dates or fields simply leave the button hidden
            try {

                // Shown when the due date is before today, status is "0" and the balance is any
                // string other than "0", so a balance such as "0.00" counts as nonzero.
                if (d3.compareTo(d1) < 0 && status.equals("0") &&
                        !((nuserModel.getBalance_amount()).equals("0"))) {
                    btnaction.setVisibility(View.VISIBLE);
                    btnaction.setText("Request Increse Due Date");
                }

            } catch (NullPointerException e) {
            }

            try {
                // Shown when the expiry date is before today, status is "0" and the duration is
                // exactly "unlimited", which is matched case-sensitively.
                if (d2.compareTo(d1) < 0 && status.equals("0") && nuserModel.getPkg_duration().equals("unlimited")
                        ) {
                    btnaction1.setVisibility(View.VISIBLE);
                    btnaction1.setText("Request Increse Expiry Date");
                }

            } catch (NullPointerException e) {
            }
            // Unlike the two checks above, this block has no catch, so its comparisons are written
            // to tolerate a null status or duration.
            if (CommonUtils.isValidString(nuserModel.getFloat_require())) {

                // The fake-lead request needs all three: status "0", duration "monthly" and
                // float_require "1".
                if ("0".equals(status) && "monthly".equals(nuserModel.getPkg_duration()) &&
                        nuserModel.getFloat_require().equals("1")) {
                    btnaction2.setVisibility(View.VISIBLE);
                    btnaction2.setText("Request Fake Lead");
                }
            }

            // btnaction is shared by three rules that cannot clash: the due-date rule needs a
            // balance other than "0", this one needs "0", and the next one needs status "1" where
            // the first two need "0".
            if ("monthly".equals(nuserModel.getPkg_duration()) && "0".equals(nuserModel.getBalance_amount())
                    && ("0".equals(nuserModel.getCp_status()))) {
                btnaction.setVisibility(View.VISIBLE);
                btnaction.setText("Activate Package");
            }
            if ("1".equals(nuserModel.getCp_status()) && "monthly".equals(nuserModel.getPkg_duration())) {
                btnaction.setVisibility(View.VISIBLE);
                btnaction.setText("Request Category Lead Change");
            }

            // Listeners are set on every bind, hidden buttons included; each call replaces the
            // previous listener, so recycling does not stack them.
            btnaction.setOnClickListener(this);
            btnaction1.setOnClickListener(this);
            btnaction2.setOnClickListener(this);
            btnother.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // bind never hides btnother or changes its label, so it can be tapped on every row and
            // sends whatever label it already has.
            switch (v.getId()) {
                case R.id.btnaction:
                    // The label text is the action key the host receives, so renaming a label in
                    // bind changes what the host sees; getAdapterPosition is
                    // RecyclerView.NO_POSITION (-1) while a row is being removed.
                    dataItemClickListener.onDataClickCallback(getAdapterPosition(),btnaction.getText().toString());
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
                case R.id.btnaction1:
                    dataItemClickListener.onDataClickCallback(getAdapterPosition(),btnaction1.getText().toString());
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
                case R.id.btnaction2:
                    dataItemClickListener.onDataClickCallback(getAdapterPosition(),btnaction2.getText().toString());
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
                case R.id.btnother:
                    dataItemClickListener.onDataClickCallback(getAdapterPosition(),btnother.getText().toString());
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
            }
        }
    }

}
