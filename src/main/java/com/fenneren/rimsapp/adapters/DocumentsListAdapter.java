/*
 * Lists a client's documents as cards, each with a name, a thumbnail and an upload button. bind
 * checks whether a row has a document image. If so, it picks one file name from the
 * comma-separated image field and loads it with Picasso from a fixed server folder. If not, it
 * shows a placeholder and makes the upload button visible. Card taps send action 1 and upload taps
 * send action 2, each with the holder's current adapter position.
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

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.DocumentsData;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DocumentsListAdapter extends RecyclerView.Adapter<DocumentsListAdapter.MyViewHolder> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Documents backing the rows, indexed by RecyclerView position.
     */
    private List<DocumentsData> dashboardFeaturesData;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    public DocumentsListAdapter(List<DocumentsData> dashboardFeaturesData, Context context, CustomItemClickListener listener) {
        this.dashboardFeaturesData = dashboardFeaturesData;
        this.context = context;
        this.customItemClickListener = listener;
        Logger.info(TAG, "===::Creating adapter for document adapter()");
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvDocumentName;
        private ImageView ivDocument;
        private CardView cardFeature;
        private ImageView imageUpload;

        public MyViewHolder(View view) {
            super(view);
            tvDocumentName = (TextView) view.findViewById(R.id.tvDocumentName);
            ivDocument = (ImageView) view.findViewById(R.id.ivDocument);
            cardFeature = (CardView) view.findViewById(R.id.cardFeature);
            imageUpload = (ImageView) view.findViewById(R.id.imageUpload);
        }

        /**
         * Initialize the views and send data to view.
         *
         * @param data              - data set
         * @param position          - item position
         * @param customClickLiener - Custom click listener
         */
        public void bind(final DocumentsData data, int position, CustomItemClickListener customClickLiener) {
            Logger.info(TAG, "===::binding view");
            //A valid image means the document was uploaded,
            //otherwise it still has to be uploaded.
            if (CommonUtils.isValidString(data.getDocumentImage())) {
                try {
                    String str = null;
                    // The document named "Others" shows the last comma-separated entry, while
                    // every other document shows the first. For "a.jpg,b.jpg,c.jpg", count is 3
                    // and the index is 2, giving "c.jpg" for Others and "a.jpg" otherwise. A value
                    // with no comma yields itself in both cases, and a trailing comma adds no
                    // empty entry because split drops trailing empties. A null document name
                    // throws here and lands in the catch below.
                    if (data.getDocumentName().equals("Others")) {
                        Integer count = data.getDocumentImage().split(",").length;

                        str = data.getDocumentImage().split(",")[count - 1];

                    } else {
                        str = data.getDocumentImage().split(",")[0];
                    }
                    // The chosen file name is appended to a fixed base path, and the placeholder
                    // shows while loading and on error. Loading into the same ImageView supersedes
                    // any earlier pending request for it.
                    Picasso.with(context)
                            .load("http://docs.portal.example/scripts/files/clients_docks/" + str)
                            .placeholder(R.drawable.docplaceholder)
                            .error(R.drawable.docplaceholder)
                            .into(ivDocument);

                    // Once an image exists, the upload button is hidden at every position except
                    // 3; at position 3 its visibility stays as it was.
                    if (position != 3) {
                        //hide here
                        if (imageUpload.getVisibility() == View.VISIBLE) {
                            //If visible make it gone by setting it "View.GONE"
                            imageUpload.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    // Any exception here skips the rest of the image branch, but bind continues,
                    // so the name and listeners are still set.
                    e.printStackTrace();
                }
            } else {
                //Document not uploaded means user has to upload.
                Picasso.with(context).cancelRequest(ivDocument);
                // The pending request is cancelled first, so that a load started for this holder's
                // previous item cannot later replace this placeholder.
                ivDocument.setImageResource(R.drawable.docplaceholder);
                // Show the image upload option for this document.
                if (imageUpload.getVisibility() == View.GONE) {
                    //If gone make it visible by setting it "View.VISIBLE"
                    imageUpload.setVisibility(View.VISIBLE);
                }
            }

            // An invalid name leaves the text already shown on this holder.
            if (CommonUtils.isValidString(data.getDocumentName())) {
                tvDocumentName.setText(data.getDocumentName());
            }

            // Both views share the holder as listener; onClick tells them apart by id.
            cardFeature.setOnClickListener(this);
            imageUpload.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cardFeature:
                    // Card taps report action 1 and upload taps report action 2, using the
                    // position at tap time, which can be -1 while an update is pending.
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                    break;
                case R.id.imageUpload:
                    customItemClickListener.onItemClickCallback(getAdapterPosition(), 2);
                    break;
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info(TAG, "===::onCreateViewHolder()");
        View view = LayoutInflater.from(context).inflate(R.layout.row_document, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position is passed on because bind uses it to decide the upload button's visibility.
        holder.bind(dashboardFeaturesData.get(position), position, customItemClickListener);
    }

    @Override
    public int getItemCount() {
        return dashboardFeaturesData.size();
    }

}
