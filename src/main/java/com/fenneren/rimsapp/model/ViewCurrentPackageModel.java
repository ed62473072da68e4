/*
 * Carries one current-package row as sixteen strings: client and business names, package name,
 * type, group and duration, start, due and expiry dates, a balance amount, float_require,
 * cp_status, lead_count, lead_send, active days and an action. It has no logic; each field has one
 * getter and one setter that store and return the value unchanged.
 */
package com.fenneren.rimsapp.model;

public class ViewCurrentPackageModel {

    /**
     * Amounts, counts and dates are all strings, so any arithmetic needs parsing first; for
     * example, lead_count "50" and lead_send "40" give 10 remaining only after Integer.parseInt on
     * each, and compared as text "100" sorts before "50".
     */
    private String client_name, bus_name, start_date, pkg_name, group, balance_amount, float_require,
            due_date, cp_status, package_expire_date, pkg_type, pkg_duration, lead_count, lead_send,
            active_days, action;

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getBus_name() {
        return bus_name;
    }

    public void setBus_name(String bus_name) {
        this.bus_name = bus_name;
    }

    public String getPkg_duration() {
        return pkg_duration;
    }

    public void setPkg_duration(String pkg_duration) {
        this.pkg_duration = pkg_duration;
    }

    public String getLead_count() {
        return lead_count;
    }

    public void setLead_count(String lead_count) {
        this.lead_count = lead_count;
    }

    public String getLead_send() {
        return lead_send;
    }

    public void setLead_send(String lead_send) {
        this.lead_send = lead_send;
    }

    public String getPkg_type() {
        return pkg_type;
    }

    public void setPkg_type(String pkg_type) {
        this.pkg_type = pkg_type;
    }

    public String getActive_days() {
        return active_days;
    }

    public void setActive_days(String active_days) {
        this.active_days = active_days;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * The amount is kept exactly as set, with no currency or decimal handling.
     */
    public String getBalance_amount() {
        return balance_amount;
    }

    public void setBalance_amount(String balance_amount) {
        this.balance_amount = balance_amount;
    }

    public String getFloat_require() {
        return float_require;
    }

    public void setFloat_require(String float_require) {
        this.float_require = float_require;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public String getCp_status() {
        return cp_status;
    }

    public void setCp_status(String cp_status) {
        this.cp_status = cp_status;
    }

    /**
     * No relation between start_date, due_date and package_expire_date is checked; each is set on
     * its own.
     */
    public String getPackage_expire_date() {
        return package_expire_date;
    }

    public void setPackage_expire_date(String package_expire_date) {
        this.package_expire_date = package_expire_date;
    }
}
