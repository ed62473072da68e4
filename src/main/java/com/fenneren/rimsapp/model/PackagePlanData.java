/*
 * Carries one package plan: its name, id, duration, lead count, price and status as strings, a
 * list of PlanScrollDataModel entries, and package id, icon, name and url strings. It holds data
 * only, with a getter and setter per field and no check between fields.
 */
package com.fenneren.rimsapp.model;

import java.util.ArrayList;

public class PackagePlanData {

    private String planName, planId, planDuration, planLeads, planPrice, planStatus;
    /**
     * The list is stored by reference: the setter keeps the caller's ArrayList and the getter
     * hands that same list back, so changes made through either side show up in both. It is null
     * until set.
     */
    private ArrayList<PlanScrollDataModel> planScrollDataModels;
    /**
     * These fields are separate from planId and planName; setting one pair does not fill the
     * other.
     */
    private String Package_id,Plan_icon,package_name,package_url;

    public String getPackage_url() {
        return package_url;
    }

    public void setPackage_url(String package_url) {
        this.package_url = package_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public ArrayList<PlanScrollDataModel> getPlanScrollDataModels() {
        return planScrollDataModels;
    }

    public void setPlanScrollDataModels(ArrayList<PlanScrollDataModel> planScrollDataModels) {
        this.planScrollDataModels = planScrollDataModels;
    }

    public String getPackage_id()
    {
        return Package_id;
    }

    public void setPackage_id(String package_id)
    {
        Package_id = package_id;
    }

    public String getPlan_icon()
    {
        return Plan_icon;
    }

    public void setPlan_icon(String plan_icon)
    {
        Plan_icon = plan_icon;
    }

    public String getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(String planStatus) {
        this.planStatus = planStatus;
    }

    public String getPlanDuration() {
        return planDuration;
    }

    public void setPlanDuration(String planDuration) {
        this.planDuration = planDuration;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanLeads() {
        return planLeads;
    }

    public void setPlanLeads(String planLeads) {
        this.planLeads = planLeads;
    }

    public String getPlanPrice() {
        return planPrice;
    }

    public void setPlanPrice(String planPrice) {
        this.planPrice = planPrice;
    }


}
