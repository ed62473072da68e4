/*
 * Not a class of any SDK: the list of places that the Places stand-ins answer from (the old
 * Places API here, com.google.android.gms.location.places, and the Places SDK 1.x stand-in in
 * com.google.android.libraries.places). Neither SDK is served in a version that fits the app's
 * support libraries, and the real ones ask Google's servers.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public final class StandInPlaces {

    public static final Place[] ALL = {
            new Place("stand-in-delhi", "New Delhi", "New Delhi, Delhi, India", new LatLng(28.6139, 77.2090), "IN"),
            new Place("stand-in-mumbai", "Mumbai", "Mumbai, Maharashtra, India", new LatLng(19.0760, 72.8777), "IN"),
            new Place("stand-in-pune", "Pune", "Pune, Maharashtra, India", new LatLng(18.5204, 73.8567), "IN"),
            new Place("stand-in-bengaluru", "Bengaluru", "Bengaluru, Karnataka, India", new LatLng(12.9716, 77.5946), "IN"),
            new Place("stand-in-chennai", "Chennai", "Chennai, Tamil Nadu, India", new LatLng(13.0827, 80.2707), "IN"),
            new Place("stand-in-kolkata", "Kolkata", "Kolkata, West Bengal, India", new LatLng(22.5726, 88.3639), "IN"),
            new Place("stand-in-gurugram", "Gurugram", "Gurugram, Haryana, India", new LatLng(28.4595, 77.0266), "IN"),
            new Place("stand-in-noida", "Noida", "Noida, Uttar Pradesh, India", new LatLng(28.5355, 77.3910), "IN"),
            new Place("stand-in-sydney", "Sydney", "Sydney, New South Wales, Australia", new LatLng(-33.8688, 151.2093), "AU"),
            new Place("stand-in-melbourne", "Melbourne", "Melbourne, Victoria, Australia", new LatLng(-37.8136, 144.9631), "AU"),
            new Place("stand-in-brisbane", "Brisbane", "Brisbane, Queensland, Australia", new LatLng(-27.4698, 153.0251), "AU"),
            new Place("stand-in-perth", "Perth", "Perth, Western Australia, Australia", new LatLng(-31.9505, 115.8605), "AU"),
    };

    private StandInPlaces() {
    }
}
