/*
 * Holds one client row of the raise-request list: name, registration date, business name, city,
 * service, action and mobile. All are Strings as set, unvalidated.
 */
package com.fenneren.rimsapp.model;

/**
 * One client row of the raise-request list.
 */
public class RaiseRequestListModel {

    /**
     * Each field is null until its setter runs. The mobile value is stored exactly as given, with
     * no format check.
     */
    private String client_name, register_date, bus_name, city, service, action, mobile;

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getRegister_date() {
        return register_date;
    }

    public void setRegister_date(String register_date) {
        this.register_date = register_date;
    }

    public String getBus_name() {
        return bus_name;
    }

    public void setBus_name(String bus_name) {
        this.bus_name = bus_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
