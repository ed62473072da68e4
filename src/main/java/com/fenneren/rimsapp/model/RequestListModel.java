/*
 * Holds one request or complaint ticket of the client: its client, business, city and service
 * details, status, reason, comment and ids. Every value is a String kept as set. pkg_id has a
 * setter only.
 */
package com.fenneren.rimsapp.model;

/**
 * One request or complaint ticket of the client.
 */
public class RequestListModel {

    /**
     * request_status is text, so checks on it compare strings; an unset status is null.
     */
    private String client_name, date_added, bus_name, city, request_status, reason, service, id, comment, pkg_id;

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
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

    public String getRequest_status() {
        return request_status;
    }

    public void setRequest_status(String request_status) {
        this.request_status = request_status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }
}
