/*
 * Stand-in for the old Places API (com.google.android.gms.location.places), which the registry
 * does not serve. Restricts predictions to a country; all the stand-in's places are cities, so
 * the type filter leaves them all in.
 */
package com.google.android.gms.location.places;

public class AutocompleteFilter {

    final String country;

    private AutocompleteFilter(String country) {
        this.country = country;
    }

    public static class Builder {

        private String country;

        public Builder setTypeFilter(int typeFilter) {
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(country);
        }
    }
}
