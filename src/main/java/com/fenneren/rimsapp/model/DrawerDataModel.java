package com.fenneren.rimsapp.model;

/**
 * One drawer entry: position id, icon URL and title. It is used as a HashMap key by identity.
 */
public class DrawerDataModel {

    private int id;
    private String url, name;

    public DrawerDataModel(int id, String url, String name) {
        this.id = id;
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
