/*
 * Stand-in for the old Places API (com.google.android.gms.location.places), which the registry
 * does not serve. The predictions of one query, with the query's status.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Iterator;
import java.util.List;

public class AutocompletePredictionBuffer implements Result, Iterable<AutocompletePrediction> {

    private final Status status;
    private final List<AutocompletePrediction> predictions;

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
        this.status = status;
        this.predictions = predictions;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return predictions.size();
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return predictions.iterator();
    }

    /** The predictions are not to be used after this. */
    public void release() {
        predictions.clear();
    }
}
