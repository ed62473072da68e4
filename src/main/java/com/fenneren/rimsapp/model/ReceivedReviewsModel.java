/*
 * Holds one received review: reviewer name, date, message and a float rating. id can be set but
 * not read back here.
 */
package com.fenneren.rimsapp.model;

/**
 * One review received from a customer; value is the rating.
 */
public class ReceivedReviewsModel {

    private String id, name, date, message;
    /**
     * The rating defaults to 0f until setValue runs, so an unset review reads as a zero rating.
     */
    private float value;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
