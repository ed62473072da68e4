/*
 * Holds one client entry as a pair of strings, an id and a business name, each set and read
 * through plain accessors.
 */
package com.fenneren.rimsapp.model;

public class ClientBussinessListModel {

    private String clId,cl_bussiness_name;


    public String getClId() {
        return clId;
    }

    public void setClId(String clId) {
        this.clId = clId;
    }

    public String getCl_bussiness_name() {
        return cl_bussiness_name;
    }

    public void setCl_bussiness_name(String cl_bussiness_name) {
        this.cl_bussiness_name = cl_bussiness_name;
    }
}
