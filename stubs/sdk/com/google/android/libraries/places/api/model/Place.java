/*
 * Stand-in for the Places SDK 1.x (com.google.android.libraries.places), AndroidX-only in the
 * versions served. A selected place; the name is there when Field.NAME was asked for.
 */
package com.google.android.libraries.places.api.model;

public class Place {

    public enum Field {
        ID, NAME
    }

    private final String name;

    public Place(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
