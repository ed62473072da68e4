/*
 * Plain holder for one vehicle entry: name, number, date, id and status. Each is kept as the
 * String it was set with, with no parsing or checks.
 */
package com.fenneren.rimsapp.model;

/**
 * Plain holder for one vehicle of the requirement list; all fields are Strings as received.
 */
public class AddRequirementModel {

    /**
     * Each field stays null until its setter runs, so a getter on an unset field returns null.
     */
    private String veh_name, veh_num, date, id, status;

    public String getVeh_name() {
        return veh_name;
    }

    public void setVeh_name(String veh_name) {
        this.veh_name = veh_name;
    }

    public String getVeh_num() {
        return veh_num;
    }

    public void setVeh_num(String veh_num) {
        this.veh_num = veh_num;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
