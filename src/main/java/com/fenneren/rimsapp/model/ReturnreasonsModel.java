package com.fenneren.rimsapp.model;

/**
 * One entry of a reasons spinner, filled once through the constructor.
 */
public class ReturnreasonsModel {

    private String id, name;

    public ReturnreasonsModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
