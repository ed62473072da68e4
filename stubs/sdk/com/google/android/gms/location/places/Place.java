/*
 * Stand-in for the old Places API (com.google.android.gms.location.places), which the registry
 * does not serve. A place of the stand-ins' list (StandInPlaces); what the list does not know
 * (types, locale, website, viewport) is empty or null.
 */
package com.google.android.gms.location.places;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Place {

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;
    final String country;

    Place(String id, String name, String address, LatLng latLng, String country) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
        this.country = country;
    }

    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public List<Integer> getPlaceTypes() {
        return Collections.emptyList();
    }

    public Locale getLocale() {
        return null;
    }

    public Uri getWebsiteUri() {
        return null;
    }

    public LatLngBounds getViewport() {
        return null;
    }

    @Override
    public String toString() {
        return "Place{" + id + ", " + address + ", " + latLng + "}";
    }
}
