package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * Fills an AutoCompleteTextView from place autocomplete predictions; the list is replaced on each
 * filter run instead of going through ArrayAdapter's own storage.
 */
public class PlaceArrayAdapter extends ArrayAdapter<PlaceArrayAdapter.PlaceAutocomplete> implements Filterable {
    private static final String TAG = "PlaceArrayAdapter";
    private ArrayList<PlaceAutocomplete> mResultList;
    private GoogleApiClient mGoogleApiClient;
    private LatLngBounds mBounds;
    private AutocompleteFilter mPlaceFilter;

    /**
     * Constructor
     *
     * @param context       Context
     * @param resource      Layout resource
     * @param bounds        Used to specify the search bounds
     * @param filter        Used to specify place types
     */
    public PlaceArrayAdapter(Context context, int resource, LatLngBounds bounds,
                             AutocompleteFilter filter) {
        super(context, resource);
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    /**
     * Sets the client used for queries; it is cleared when the client is not connected.
     */
    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        // Only a connected client is kept; with none, getPredictions returns null and the dropdown
        // empties.
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            mGoogleApiClient = null;
        } else {
            mGoogleApiClient = googleApiClient;
        }
    }

    @Override
    public int getCount() {
        // Zero before the first query or after a failed one, when mResultList is null.
        return mResultList != null ? mResultList.size() : 0;
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        // Only valid while getCount is above zero; a null list throws here.
        return mResultList.get(position);
    }

    /**
     * Runs an autocomplete query for the given text and returns the predictions,
     * or null when there is no client or the query fails.
     */
    private ArrayList<PlaceAutocomplete> getPredictions(CharSequence constraint) {
        if (mGoogleApiClient != null) {
            PendingResult<AutocompletePredictionBuffer> result =
                    Places.GeoDataApi.getAutocompletePredictions(mGoogleApiClient, constraint.toString(),
                            mBounds, mPlaceFilter);

            AutocompletePredictionBuffer autocompletePredictions = result.await(80, TimeUnit.SECONDS);

            final Status status = autocompletePredictions.getStatus();
            if (!status.isSuccess()) {

                // This runs on the filter's worker thread, so the toast is posted to the main thread.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), "Error: " + status.toString(), Toast.LENGTH_SHORT).show());
                // The buffer is released on both paths so its data is not kept after use.
                autocompletePredictions.release();
                return null;
            }

            Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
            // Predictions are copied into PlaceAutocomplete objects before release, because the
            // buffer's items cannot be used afterwards.
            ArrayList<PlaceAutocomplete> resultList = new ArrayList<>(autocompletePredictions.getCount());
            while (iterator.hasNext()) {
                AutocompletePrediction prediction = iterator.next();
                resultList.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getFullText(null)));
            }
            // Buffer release
            autocompletePredictions.release();
            return resultList;
        }

        return null;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint != null) {
                    // The list is built on the worker thread and handed to mResultList on the
                    // main thread in publishResults, where getCount and getItem read it.
                    ArrayList<PlaceAutocomplete> resultList = getPredictions(constraint);
                    if (resultList != null) {
                        results.values = resultList;
                        results.count = resultList.size();
                    }
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (constraint != null && results != null) {
                    mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                }
                // An empty or failed result invalidates the list so the dropdown closes, rather
                // than showing stale rows.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    /**
     * Holds the place id and description of an autocomplete prediction.
     */
    public class PlaceAutocomplete {

        public CharSequence placeId;
        public CharSequence description;

        PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        @Override
        public String toString() {
            // AutoCompleteTextView shows and inserts this text, so description must not be null.
            return description.toString();
        }
    }

}
