/*
 * Shows a list of reviews, one row per item from row_review, with poster name, date and review
 * body. Unlike the ButterKnife adapters, the holder looks up its views with findViewById once in
 * its constructor. bind writes name and date as plain text and parses the review body as HTML,
 * then makes the holder the click listener of the card and the reply view. onClick reports the
 * holder's current adapter position to the adapter's listener with code 1 for a card tap and code
 * 2 for a reply tap.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.ReviewData;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

import static com.fenneren.rimsapp.utils.CommonUtils.isValidString;

public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.MyViewHolder> {
    private final String TAG = getClass().getSimpleName();

    /**
     * Held by reference and read on every count and bind; changes need an adapter notify call.
     */
    private List<ReviewData> leadsDatas;
    private Context context;

    private CustomItemClickListener customItemClickListener;


    public ReviewsAdapter(List<ReviewData> leadsDatas, Context context,
                          CustomItemClickListener customItemClickListener) {
        this.leadsDatas = leadsDatas;
        this.context = context;
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        // attachToRoot false: the parent supplies layout params, RecyclerView attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.row_review, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position stays below getItemCount, so the get is in range while the list is unchanged.
        ReviewData leadsData = leadsDatas.get(position);

        holder.bind(leadsData, position, customItemClickListener);

    }


    @Override
    public int getItemCount() {
        return leadsDatas.size();
    }


    /**
     * Inner class, so onClick uses the adapter's listener field and the holder can use TAG.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvReview,tvUserName,tvReviewDate,tvReviewReply,tvReviewMore;
        private CardView card;

        public MyViewHolder(View view) {
            super(view);

            // Lookups run once per holder, not per bind; findViewById returns null when an id is
            // not in the layout, with no error at this point.
            tvUserName = view.findViewById(R.id.tvUserName);
            tvReviewDate = view.findViewById(R.id.tvReviewDate);
            tvReview = view.findViewById(R.id.tvReview);
            tvReviewMore = view.findViewById(R.id.tvReviewMore);
            tvReviewReply = view.findViewById(R.id.tvReviewReply);

            card = view.findViewById(R.id.card);

        }

        public void bind(ReviewData leadsData, final int position, final CustomItemClickListener customItemClickListener) {
            Logger.info(TAG, "===::binding view");

            // Name and date are cleared when the check fails, so a recycled row does not show
            // values from an earlier item.
            if (isValidString(leadsData.getReviewPosterName())) {
                tvUserName.setText(leadsData.getReviewPosterName());
            } else {
                tvUserName.setText("");
            }
            if (isValidString(leadsData.getReviewDate())) {
                tvReviewDate.setText(leadsData.getReviewDate());
            } else {
                tvReviewDate.setText("");
            }
            // The review body is parsed as HTML, so markup in it becomes styled text instead of
            // showing as tags.
            if (isValidString(leadsData.getReview())) {

                // The two-argument fromHtml exists only from API 24 (N); older releases need the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Legacy mode keeps the older separation of block elements, so text looks the
                    // same on both branches.
                    tvReview.setText(Html.fromHtml(leadsData.getReview(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tvReview.setText(Html.fromHtml(leadsData.getReview()));
                }

            } else {
                tvReview.setText("");
            }

            // Both listeners are reset on every bind, replacing those from the holder's previous
            // item.
            card.setOnClickListener(this);
            tvReviewReply.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The view id tells which tap happened; other ids are ignored.
            switch (v.getId()) {
                case R.id.card:
                    // Code 1: the whole card was tapped; the position is read now, not the one
                    // given to bind.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
                case R.id.tvReviewReply:
                    // Code 2: the reply view was tapped, kept apart from the card tap by its own
                    // code.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 2);
                    break;
            }
        }
    }

}
