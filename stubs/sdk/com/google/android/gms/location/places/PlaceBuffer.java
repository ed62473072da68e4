/*
 * Stand-in for the old Places API (com.google.android.gms.location.places), which the registry
 * does not serve. The places of one lookup, with the lookup's status.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PlaceBuffer implements Result {

    private final Status status;
    private List<Place> places;

    PlaceBuffer(Status status, List<Place> places) {
        this.status = status;
        this.places = places;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public Place get(int position) {
        return places.get(position);
    }

    public Iterator<Place> singleRefIterator() {
        return places.iterator();
    }

    /** Lets the places go; the buffer holds none afterwards. */
    public void release() {
        places = Collections.emptyList();
    }
}
