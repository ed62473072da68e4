/*
 * Shows selectable plan items in a RecyclerView and keeps their selection state in the items
 * themselves. Each row is a SelectableViewHolder inflated from row_plan_slider and handed this
 * adapter. onBindViewHolder fills in the name, count and rate and sets the holder's checked state
 * from the item. When a selection is reported, onItemSelected enforces single selection unless
 * multi selection is on, redraws every row, and then forwards the item to the outer listener.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.PlanScrollDataModel;
import com.fenneren.rimsapp.model.SelectableItem;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Binds rows from mValues and sizes them from childlistdata, which the constructor makes a
 * read-only view of the same list, so the two always have the same length.
 */
public class PlanChildListAdapter extends RecyclerView.Adapter implements SelectableViewHolder.OnItemSelectedListener {
    private String TAG;
    public interface OnItemSelectedListener {
        void onItemSelected(SelectableItem item);
    }
    private List<PlanScrollDataModel> childlistdata;
    private Context                      context;
    private CustomItemClickListener      customItemClickListener;

    /**
     * The outer listener is told about each selection after this adapter has applied its
     * single-selection rule.
     */
    private SelectableViewHolder.OnItemSelectedListener listener;
    private List<SelectableItem> mValues;
    /**
     * Fixed at construction. It decides both the view type reported and whether onItemSelected
     * clears other selections.
     */
    private boolean isMultiSelectionEnabled;

    public PlanChildListAdapter(SelectableViewHolder.OnItemSelectedListener listener, List<SelectableItem> items,
                                Context context, CustomItemClickListener customItemClickListener, boolean isMultiSelectionEnabled) {
        this.listener = listener;
        this.mValues = items;
        // The explicit type argument compiles because SelectableItem is a subtype of
        // PlanScrollDataModel.
        this.childlistdata = Collections.<PlanScrollDataModel>unmodifiableList(items);
        this.context = context;
        this.customItemClickListener = customItemClickListener;
        this.isMultiSelectionEnabled = isMultiSelectionEnabled;
    }

    @Override
    public SelectableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");

        View row = LayoutInflater.from(context).inflate(R.layout.row_plan_slider, parent, false);
        return new SelectableViewHolder(row, this,context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // The cast holds because onCreateViewHolder makes only SelectableViewHolder
                    // instances, whatever the view type.
                    SelectableViewHolder itemRowHolder = (SelectableViewHolder) holder;
                    SelectableItem curItem = mValues.get(position);
                    if (CommonUtils.isValidString(curItem.getLead_name()))
                        itemRowHolder.leads_name.setText(curItem.getLead_name());
                    else
                        itemRowHolder.leads_name.setText("");
                    if (CommonUtils.isValidString(curItem.getNo_of_lead()))
                        itemRowHolder.leads_count.setText(curItem.getNo_of_lead());
                    else
                        itemRowHolder.leads_count.setText("");
                    if (CommonUtils.isValidString(curItem.getRate()))
                        itemRowHolder.leads_one_rate.setText(curItem.getRate());
                    else
                        itemRowHolder.leads_one_rate.setText("");
                  // The holder keeps the item it shows. Its checked state is reset from the item's
                  // flag on every bind, so a recycled row does not keep an earlier row's check.
                  itemRowHolder.selectedItem = curItem;
                    itemRowHolder.setChecked(itemRowHolder.selectedItem.isSelected());
    }

    @Override
    public int getItemViewType(int position) {
        // 2 for multiple selection, 1 for single selection
        return isMultiSelectionEnabled ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return childlistdata.size();
    }

    /*return a list containing all the selected SelectableItems*/
    private List<PlanScrollDataModel> getSelectedItems() {
        // Builds a fresh list of the items whose flag is set, in list order; it is empty when none
        // are.
        List<PlanScrollDataModel> selectedItems = new ArrayList<>();
        for (SelectableItem cur : mValues) {
            if (cur.isSelected())
                selectedItems.add(cur);
        }
        return selectedItems;
    }

    @Override
    public void onItemSelected(SelectableItem item) {
        // Worked case: items A, B and C with B selected, and the user selects C, so C arrives
        // selected. The loop clears B and keeps C, leaving only C selected. If C arrives
        // deselected, nothing is set to true, so no item stays selected.
        if(!isMultiSelectionEnabled) {
            //if single selection mode this forces deselection of items different from the selected one
            for (SelectableItem i : mValues) {
                if (!i.equals(item) && i.isSelected())
                    i.setSelected(false);
                else if(i.equals(item) && item.isSelected())
                    i.setSelected(true);
            }
            // Every row is redrawn because any of them may have lost its check.
            notifyDataSetChanged(); //notify adapter to refresh items' UI
        }

        // The outer listener is the one handed to the constructor, and may be null.
        if (listener != null)
            listener.onItemSelected(item);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when it moves.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.lead_details_ll)
        LinearLayout lead_details_ll;

        @BindView(R.id.leads_name)
        TextView leads_name;

        @BindView(R.id.leads_count)
        TextView leads_count;

        @BindView(R.id.leads_one_rate)
        TextView leads_one_rate;




        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Unlike onBindViewHolder, this sets a text only when its value is valid and never clears
         * it, so an invalid value leaves what the view showed before.
         */
        public void bind(PlanScrollDataModel model, int position, CustomItemClickListener listener) {
            Logger.info(TAG, "===::binding view");

            if (CommonUtils.isValidString(model.getLead_name()))
                leads_name.setText(model.getLead_name());

            if (CommonUtils.isValidString(model.getNo_of_lead()))
                leads_count.setText(model.getNo_of_lead());
            if (CommonUtils.isValidString(model.getRate()))
                leads_one_rate.setText(model.getRate());




            // Registering the holder here sends taps on lead_details_ll to onClick.
            lead_details_ll.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.lead_details_ll:
                    // Code 12 marks a tap on the details area; the log line after it lists every
                    // selected item in the whole list, not just this row.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 12);
                    Logger.info("--getSelectedItems()",getSelectedItems().toString());
                    break;

            }
        }
    }
}
