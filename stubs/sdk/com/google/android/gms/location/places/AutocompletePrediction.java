/*
 * Stand-in for the old Places API (com.google.android.gms.location.places), which the registry
 * does not serve. One prediction: a place of the list and its full text (the address).
 */
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public class AutocompletePrediction {

    private final Place place;

    AutocompletePrediction(Place place) {
        this.place = place;
    }

    public String getPlaceId() {
        return place.getId();
    }

    /** The stand-in marks no matched parts, so the style is not applied. */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return place.getAddress();
    }
}
