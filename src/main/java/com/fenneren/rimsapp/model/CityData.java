package com.fenneren.rimsapp.model;

/**
 * One city of the city spinner: its name and id as received.
 */
public class CityData {

    private String cityName, cityId;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
