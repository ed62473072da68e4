/*
 * Holds one filter card in a RecyclerView and toggles its selected state on tap. A tap runs
 * setChecked, which swaps the card's background between two drawables and writes the same state
 * into the SelectableleadFilter in selectedFilter. That field must be set before any tap. After
 * toggling, the holder first notifies the OnItemSelectedListener with the filter, then reports the
 * adapter position with code 15 to the CustomItemClickListener passed in.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.SelectableleadFilter;
import com.fenneren.rimsapp.utils.Logger;

public class SelectableFilterViewHolder extends RecyclerView.ViewHolder implements CustomItemClickListener {

    public static final int SINGLE_SELECTION = 1;

    public static final int MULTI_SELECTION = 2;

    private final OnItemSelectedListener itemSelectedListener;

    /**
     * Set from outside the holder, and read and changed by the click handler and setChecked.
     */
    SelectableleadFilter selectedFilter;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.filter_text)
    TextView filter_text;
    @BindView(R.id.cardFeature)
    CardView filter_rl;
    private final Context mcontext;
    private CustomItemClickListener listenr;

    SelectableFilterViewHolder(View view, OnItemSelectedListener itemSelectedListener, Context context, CustomItemClickListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        this.mcontext = context;
        this.itemSelectedListener = itemSelectedListener;
        this.listenr = listener;

        filter_rl.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a selected filter in a MULTI_SELECTION row is unchecked, and every other
                // tap checks it. For example, an already selected filter in a SINGLE_SELECTION row
                // stays checked when tapped again.
                if (selectedFilter.isSelected() && getItemViewType() == MULTI_SELECTION) {

                    setChecked(false);

                } else {

                    setChecked(true);
                }
                // The code passed is MULTI_SELECTION (2) whatever the row's view type is.
                itemSelectedListener.onItemSelected(selectedFilter, MULTI_SELECTION);
                // Uses the constructor's listener parameter rather than the listenr field. Both
                // refer to the same object.
                listener.onItemClickCallback(getAdapterPosition(),15);
            }
        });

    }

    /**
     * Sets the background first and then updates the model flag, so the card and selectedFilter
     * agree afterwards. It is public, so code outside the holder can set a row's look directly.
     */
    public void setChecked(boolean isChecked) {

        if (isChecked) {
            Logger.info("setChecked--","setChecked");
            filter_rl.setBackground(mcontext.getResources().getDrawable(R.drawable.green_line_background));
        } else {
            Logger.info("setCheckedNo--","setCheckedNo");

            filter_rl.setBackground(mcontext.getResources().getDrawable(R.drawable.dotted_background));
        }

        selectedFilter.setSelected(isChecked);
    }

    @Override
    public void onItemClickCallback(int position, int code) {

    }

    /**
     * Receives the filter after its selected flag has been updated, along with a code.
     */
    public interface OnItemSelectedListener {

        void onItemSelected(SelectableleadFilter selectedFilter, int code);

    }
}
