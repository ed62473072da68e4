/*
 * Holds one client complaint. The constructor sets it once, and the getters read back name, state,
 * message and date.
 */
package com.fenneren.rimsapp.model;

/**
 * One client complaint row, filled once through the constructor.
 */
public class Client_Complaints_Data {

    private int id;
    private String name, state, message, date;

    /**
     * Arguments are stored as given; null values pass straight through to the getters.
     */
    public Client_Complaints_Data(int id, String name, String state, String message, String date) {
        this.id = id;
        this.name = name;
        this.state = state;
        this.message = message;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
