/*
 * Holds one lead row, with a name, a count and a rate, and toggles the row's selected state when
 * its layout is tapped. setChecked changes the background drawable and all three text colors
 * together, and writes the flag into the SelectableItem in selectedItem, which must be set before
 * any tap. After each toggle the OnItemSelectedListener receives that item. Unlike
 * SelectableFilterViewHolder, this holder reports no position or code.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.model.SelectableItem;

public class SelectableViewHolder extends RecyclerView.ViewHolder {

    public static final int SINGLE_SELECTION = 1;

    public static final int MULTI_SELECTION = 2;

    private Context mcontext;

    private OnItemSelectedListener itemSelectedListener;

    /**
     * Supplied from outside the holder, and read and changed on each tap.
     */
    SelectableItem selectedItem;
    @BindView(R.id.lead_details_ll)
    LinearLayout lead_details_ll;
    @BindView(R.id.leads_one_rate)
    TextView leads_one_rate;
    @BindView(R.id.leads_count)
    TextView leads_count;
    @BindView(R.id.leads_name)
    TextView leads_name;
    SelectableViewHolder(View view, OnItemSelectedListener itemSelectedListener, Context context) {
        super(view);
        ButterKnife.bind(this, view);
        this.mcontext = context;
        this.itemSelectedListener = itemSelectedListener;

        // Looks up the same id that ButterKnife.bind has just used to fill this field.
        lead_details_ll = (LinearLayout) view.findViewById(R.id.lead_details_ll);

        lead_details_ll.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected item in a MULTI_SELECTION row is unchecked, and every other tap
                // checks it. As a result, a tap in a SINGLE_SELECTION row never clears the
                // selection.
                if (selectedItem.isSelected() && getItemViewType() == MULTI_SELECTION) {

                    setChecked(false);

                } else {

                    setChecked(true);
                }
                itemSelectedListener.onItemSelected(selectedItem);
            }
        });

    }

    /**
     * Both branches set the same four views, so the row always shows one whole state. Checked
     * gives a blue background with colorPrimaryDark text, and unchecked gives a dotted background
     * with border_color text. The model flag is updated last.
     */
    public void setChecked(boolean isChecked) {

        if (isChecked) {
            lead_details_ll.setBackground(mcontext.getResources().getDrawable(R.drawable.blue_background));
            leads_count.setTextColor(mcontext.getResources().getColor(R.color.colorPrimaryDark));
            leads_one_rate.setTextColor(mcontext.getResources().getColor(R.color.colorPrimaryDark));
            leads_name.setTextColor(mcontext.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            lead_details_ll.setBackground(mcontext.getResources().getDrawable(R.drawable.dotted_background));
            leads_count.setTextColor(mcontext.getResources().getColor(R.color.border_color));
            leads_one_rate.setTextColor(mcontext.getResources().getColor(R.color.border_color));
            leads_name.setTextColor(mcontext.getResources().getColor(R.color.border_color));
        }

        selectedItem.setSelected(isChecked);
    }

    /**
     * Called after the item's flag has changed, so selectedItem.isSelected() already gives the new
     * state.
     */
    public interface OnItemSelectedListener {

        void onItemSelected(SelectableItem selectedItem);

    }
}
