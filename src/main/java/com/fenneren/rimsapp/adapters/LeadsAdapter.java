/*
 * Shows leads in a RecyclerView, filters them by text on lead type and lead date, and adapts each
 * row to the screen it appears on. The row layout is chosen from the context's class name and the
 * per-row controls from the listener's class name, so ongoing, completed and total lead screens
 * each get different call and feedback controls. ButterKnife fills the holder's views. bind writes
 * the text, the status labels and a call-due message, and onClick reports the adapter position
 * with action code 10, 11 or 12. Filtering swaps the displayed list and keeps a reference to the
 * list passed in.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LeadsAdapter extends RecyclerView.Adapter<LeadsAdapter.MyViewHolder> implements Filterable {

    /**
     * This is the list currently shown, and publishResults replaces it after each filter run.
     */
    private List<LeadsData> leadsDatas;
    /**
     * This is the source for filtering. It starts as the same instance as leadsDatas, so every
     * query searches the list given to the constructor.
     */
    private List<LeadsData> leadsDatasFull;
    private Context context;
    private CustomItemClickListener customItemClickListener;
    private final String TAG = getClass().getSimpleName();

    public LeadsAdapter(List<LeadsData> leadsData, Context context, CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsData;
        this.leadsDatasFull = leadsData;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Logs under the context's class name rather than TAG.
        Logger.info(context.getClass().getSimpleName(), "===::onCreateViewHolder()");
        View itemView;
        // The small row design is used only when the context's simple class name equals
        // UserDashboardLatestActivity, ignoring case. Any other context gets
        // row_all_leads_newdesign, so renaming that activity switches it to the larger layout.
        if (context.getClass().getSimpleName().equalsIgnoreCase("UserDashboardLatestActivity")) {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.row_all_leads_small_design, parent, false);
            return new MyViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.row_all_leads_newdesign, parent, false);
            return new MyViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(leadsDatas.get(position), position, customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return leadsDatas.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query returns the full list.
                String s = charSequence.toString().toLowerCase();
                // Both the query and the fields are lowercased, so matching ignores case. For
                // example, the query ab matches the text xAbY.
                List<LeadsData> list = leadsDatasFull;
                if (!s.isEmpty()) {
                    list = new ArrayList<>();
                    for (LeadsData newItem : leadsDatasFull) {
                        // A lead matches when the query appears anywhere in its lead type or lead
                        // date text, so both getters must return non-null strings for every item.
                        if (newItem.getLeadType().toLowerCase().contains(s) || newItem.getLeadDate().toLowerCase().contains(s)) {
                            list.add(newItem);
                        }
                    }
                    // Each query filters the full list; the result is applied on the UI thread
                    // in publishResults.
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = list;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast works because performFiltering always stores a filtered list or the
                // original list.
                leadsDatas = (List<LeadsData>) filterResults.values;
                // The whole list is redrawn because the filter gives no per-item changes.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so ids shift when filtering drops items.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView reuses a holder only for the
        // same position. onCreateViewHolder does not look at the type and picks its layout from
        // the context alone.
        return position;
    }

    /**
     * The fields are package-private so the binding class in this package can assign them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.type)
        TextView type;

        @BindView(R.id.quote)
        TextView quote;

        @BindView(R.id.customer_name)
        TextView customer_name;

        @BindView(R.id.from_location)
        TextView from_location;

        @BindView(R.id.to)
        TextView to;

        @BindView(R.id.date)
        TextView date;

        @BindView(R.id.tvLeadNo)
        TextView tvLeadNo;

        @BindView(R.id.call_customer_layout)
        RelativeLayout call_customer_layout;

        @BindView(R.id.view_lead_layout)
        RelativeLayout view_lead_layout;

        @BindView(R.id.banner)
        LinearLayout banner;

        @BindView(R.id.quote_layout)
        LinearLayout quote_layout;

        @BindView(R.id.card)
        CardView card;

        @BindView(R.id.schedule)
        TextView schedule;

        @BindView(R.id.called)
        TextView called;

        @BindView(R.id.icon_type)
        ImageView icon_type;

        @BindView(R.id.feedback_box)
        RelativeLayout feedback_box;

        @BindView(R.id.add_feedback_button)
        TextView add_feedback_button;

        @BindView(R.id.call_status_layout)
        LinearLayout call_status_layout;

        @BindView(R.id.tv_call_status_by_user)
        TextView tv_call_status_by_user;

        @BindView(R.id.tv_call_feedback_by_user)
        TextView tv_call_feedback_by_user;

        public MyViewHolder(View view) {
            super(view);
            // This looks up LeadsAdapter$MyViewHolder_ViewBinding and fills every @BindView field.
            // A missing id fails here, so both row layouts must contain all twenty views.
            ButterKnife.bind(this, view);
        }

        /**
         * These dates live on the holder and are reset on each bind. A failed parse leaves the
         * value null.
         */
        Date followUpDate,leadDate,today;
        /**
         * The screen-specific parts run first, keyed on the listener's simple class name, followed
         * by the shared text fields, the status labels and the click listeners. The names are
         * compared exactly, so a renamed or subclassed fragment gets none of these branches.
         */
        public void bind(LeadsData leadsData, int position, CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");

            // Only ongoing leads show the call-due text. It is chosen from the follow-up date when
            // that date is valid, and otherwise from the lead date.
            if(customItemClickListener.getClass().getSimpleName().equals("OngoingLeadsFragment")){
                call_status_layout.setVisibility(View.VISIBLE);
                Date currentDate = Calendar.getInstance().getTime();
                // Lead and follow-up dates must be in dd-MMM-yyyy form with English month names,
                // and any other form leaves the parsed date null.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                // Formatting today and parsing it back drops the time of day, so both sides of the
                // difference sit at the start of a day and the result counts whole days.
                String formattedCurrentDate = dateFormat.format(currentDate);
                leadDate = null;
                today = null;
                try {
                   leadDate = dateFormat.parse(leadsData.getLeadDate());
                    today = dateFormat.parse(formattedCurrentDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if(CommonUtils.isValidString(leadsData.getFollow_up_date())){
                    followUpDate = null;
                    try {
                        followUpDate = dateFormat.parse(leadsData.getFollow_up_date());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    //difference in milliseconds to days
                    int differenceInDays = (followUpDate == null || today == null) ? -1 : (int) ((followUpDate.getTime()-today.getTime()) / (1000 * 60 * 60 * 24));

                    // For example, a follow-up two days after today gives 172,800,000 ms divided
                    // by 86,400,000, which is 2, so the row shows Call Later. A past date gives a
                    // negative value and a failed parse gives -1, and both show Not Mentioned.
                    if(differenceInDays == 0){
                        tv_call_status_by_user.setText("Call Today");
                    } else if(differenceInDays == 1){
                        tv_call_status_by_user.setText("Call Tomorrow");
                    } else if(differenceInDays > 1){
                        tv_call_status_by_user.setText("Call Later");
                    } else {
                        tv_call_status_by_user.setText("Not Mentioned");
                    }

                } else {
                    //difference in milliseconds to days
                    int differenceInDays = (leadDate == null || today == null) ? -1 : (int) ((leadDate.getTime()-today.getTime()) / (1000 * 60 * 60 * 24));

                    // This uses the same mapping as above, measured from the lead date: 0 shows
                    // Call Today, 1 shows Call Tomorrow, above 1 shows Call Later, and below 0 or
                    // an unparsed date shows Not Mentioned.
                    if(differenceInDays == 0){
                        tv_call_status_by_user.setText("Call Today");
                    } else if(differenceInDays == 1){
                        tv_call_status_by_user.setText("Call Tomorrow");
                    } else if(differenceInDays > 1){
                        tv_call_status_by_user.setText("Call Later");
                    } else {
                        tv_call_status_by_user.setText("Not Mentioned");
                    }
                }
            }

            if(customItemClickListener.getClass().getSimpleName().equals("CompletedLeadsFragment")){
                call_customer_layout.setVisibility(View.GONE);
                // Completed leads hide the call action. The feedback box appears only when
                // feedback_status is "0", and is hidden again when the row is rebound to another.
                if (leadsData.getFeedback_status().equals("0"))
                {
                    feedback_box.setVisibility(View.VISIBLE);
                } else {
                    feedback_box.setVisibility(View.GONE);
                }
            }

            // Total leads also hide the call action, but the feedback box keeps whatever
            // visibility it had.
            if(customItemClickListener.getClass().getSimpleName().equals("TotalLeadsFragment")){
                call_customer_layout.setVisibility(View.GONE);
            }

            // These four fields are written only when valid, so an invalid value leaves the text
            // from this holder's previous bind in place.
            if (CommonUtils.isValidString(leadsData.getLeadNo())) {
                tvLeadNo.setText(leadsData.getLeadNo());
            }

            if (CommonUtils.isValidString(leadsData.getName())) {
                customer_name.setText(leadsData.getName());
            }

            if (CommonUtils.isValidString(leadsData.getShiftFrom())) {
                from_location.setText(leadsData.getShiftFrom());
            }

            if (CommonUtils.isValidString(leadsData.getShiftTo())) {
                to.setText(leadsData.getShiftTo());
            }

            // Any valid leads action loads the same success.png from the image base URL into
            // icon_type through Picasso, and the action text itself is not displayed.
            if (CommonUtils.isValidString(leadsData.getLeadsAction())) {
                Picasso.with(context).load(ApiURLS.BASE_URL_IMAGE+"success.png").into(icon_type);

            }

            // The feedback text is cleared when missing, unlike the four fields above.
            if (CommonUtils.isValidString(leadsData.getCall_feedback())) {
                tv_call_feedback_by_user.setText(leadsData.getCall_feedback());

            } else {
                tv_call_feedback_by_user.setText("");
            }

            // The lead date is shown as received, without reformatting.
            if (CommonUtils.isValidString(leadsData.getLeadDate())) {
                date.setText(leadsData.getLeadDate());
            }

            // Any status other than "0" hides the banner and shows its label. The three checks are
            // independent, so more than one label can show. A rebound row starts from the banner
            // shown and no labels.
            banner.setVisibility(View.VISIBLE);
            schedule.setText("");
            schedule.setBackground(null);
            called.setText("");
            called.setBackground(null);
            quote.setText("");
            quote.setBackground(null);
            // For example, scheduled 1, called 0 and quoted 2 hide the banner and show SCHEDULED
            // on orange and QUOTED on gray, with the called label left blank.
            if (CommonUtils.isValidString(leadsData.getScheduledStatus())) {
                if (!CommonUtils.isStringSame("0", leadsData.getScheduledStatus())) {
                    banner.setVisibility(View.GONE);
                    schedule.setText("SCHEDULED");
                    schedule.setBackgroundColor(context.getResources().getColor(R.color.color_orange));
                }
            }

            if (CommonUtils.isValidString(leadsData.getCalledStatus())) {
                if (!CommonUtils.isStringSame("0", leadsData.getCalledStatus())) {
                    banner.setVisibility(View.GONE);
                    called.setText("CALLED");
                    called.setBackgroundColor(context.getResources().getColor(R.color.color_green_lead));
                }
            }

            if (CommonUtils.isValidString(leadsData.getQuotedStatus())) {
                if (!CommonUtils.isStringSame("0", leadsData.getQuotedStatus())) {
                    banner.setVisibility(View.GONE);
                    quote.setText("QUOTED");
                    quote.setBackgroundColor(context.getResources().getColor(R.color.gray));
                }
            }

            // The holder serves as the listener for all three views, and onClick tells them apart
            // by id.
            view_lead_layout.setOnClickListener(this);
            call_customer_layout.setOnClickListener(this);
            add_feedback_button.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.view_lead_layout:
                    // Code 10 is sent for view_lead_layout, 11 for call_customer_layout and 12 for
                    // add_feedback_button. The listener gives the codes their meaning and receives
                    // the position current at tap time.
                    customItemClickListener.onItemClickCallback(this.getAdapterPosition(), 10);
                    break;
                case R.id.call_customer_layout:
                    customItemClickListener.onItemClickCallback(this.getAdapterPosition(), 11);
                    break;
                case R.id.add_feedback_button:
                    customItemClickListener.onItemClickCallback(this.getAdapterPosition(), 12);
                    break;
                default:
                    break;
            }
        }
    }
}
