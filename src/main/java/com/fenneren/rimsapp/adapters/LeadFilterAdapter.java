/*
 * Shows a list of SelectableleadFilter entries in a RecyclerView, inflating one row_lead_filter
 * card per entry. Each SelectableFilterViewHolder gets both listeners. On every bind the holder
 * receives its entry and takes its check state from that entry's selected flag, so a row's tick
 * comes from the model and not from the recycled view.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.SelectableleadFilter;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

/**
 * One selectable filter card per SelectableleadFilter; the holder reports taps to both listeners
 * (code 15 to the click listener).
 */
public class LeadFilterAdapter extends RecyclerView.Adapter<SelectableFilterViewHolder> {

    private final String TAG = getClass().getSimpleName();
    /**
     * Kept by reference, not copied. Changes the caller makes to this list reach the screen only
     * after the adapter is notified.
     */
    private List<SelectableleadFilter> filters;
    private Context context;
    private SelectableFilterViewHolder.OnItemSelectedListener itemSelectedListener;
    private CustomItemClickListener customItemClickListener;

    public LeadFilterAdapter(List<SelectableleadFilter> filters, Context context,
                             SelectableFilterViewHolder.OnItemSelectedListener itemSelectedListener,
                             CustomItemClickListener customItemClickListener) {
        this.filters = filters;
        this.context = context;
        this.itemSelectedListener = itemSelectedListener;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public SelectableFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches rows itself.
        View row = LayoutInflater.from(context).inflate(R.layout.row_lead_filter, parent, false);
        return new SelectableFilterViewHolder(row, itemSelectedListener, context, customItemClickListener);
    }

    @Override
    public void onBindViewHolder(SelectableFilterViewHolder holder, int position) {
        // Holders are reused for other positions, so the entry and the check state are both reset
        // on every bind. Without setChecked, a recycled row would keep the tick of the row it
        // showed before.
        holder.selectedFilter = filters.get(position);
        holder.setChecked(holder.selectedFilter.isSelected());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return filters.size();
    }
}
