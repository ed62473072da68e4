/*
 * Stand-in for the old Places API (com.google.android.gms.location.places), which the registry
 * does not serve. Answers from the stand-ins' list of places (StandInPlaces) instead of Google's
 * servers; the results come as the real play-services PendingResults, already complete.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoDataApi {

    GeoDataApi() {
    }

    /**
     * Places whose name or address contains the query (ignoring case), within the filter's
     * country. The bounds only bias the real service's ranking, so they change nothing here.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                  LatLngBounds bounds, AutocompleteFilter filter) {
        String text = query.trim().toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Place place : StandInPlaces.ALL) {
            boolean inCountry = filter == null || filter.country == null || filter.country.equalsIgnoreCase(place.country);
            boolean matches = place.getName().toString().toLowerCase(Locale.ROOT).contains(text)
                    || place.getAddress().toString().toLowerCase(Locale.ROOT).contains(text);
            if (inCountry && !text.isEmpty() && matches) {
                predictions.add(new AutocompletePrediction(place));
            }
        }
        return PendingResults.immediatePendingResult(new AutocompletePredictionBuffer(Status.RESULT_SUCCESS, predictions));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String placeId) {
        for (Place place : StandInPlaces.ALL) {
            if (place.getId().equals(placeId)) {
                List<Place> found = new ArrayList<>();
                found.add(place);
                return PendingResults.immediatePendingResult(new PlaceBuffer(Status.RESULT_SUCCESS, found));
            }
        }
        return PendingResults.immediatePendingResult(new PlaceBuffer(
                new Status(CommonStatusCodes.ERROR, "No place with id " + placeId), new ArrayList<Place>()));
    }
}
