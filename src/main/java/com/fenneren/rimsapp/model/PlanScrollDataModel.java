/*
 * Holds one plan line, a lead name, a lead count and a rate as strings plus an int id, and makes
 * it Parcelable so lists of these can pass between Android components. Equality and hashing rest
 * on the id alone, so collections treat entries with the same id as one item. PackagePlanData
 * keeps a list of these.
 */
package com.fenneren.rimsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanScrollDataModel implements Parcelable {

    private String lead_name, no_of_lead, rate;

    private int id;

    /**
     * Leaves the strings null and the id 0 until setters run.
     */
    public PlanScrollDataModel() {

    }

    public PlanScrollDataModel(String lead_name, String no_of_lead, String rate, int id) {
        this.lead_name = lead_name;
        this.no_of_lead = no_of_lead;
        this.rate = rate;
        this.id = id;
    }

    /**
     * Reads the three strings and then the int in the order writeToParcel writes them; changing
     * either side alone misaligns every field.
     */
    protected PlanScrollDataModel(Parcel in) {
        lead_name = in.readString();
        no_of_lead = in.readString();
        rate = in.readString();
        id = in.readInt();
    }

    public static final Creator<PlanScrollDataModel> CREATOR = new Creator<PlanScrollDataModel>() {
        @Override
        public PlanScrollDataModel createFromParcel(Parcel in) {
            return new PlanScrollDataModel(in);
        }

        @Override
        public PlanScrollDataModel[] newArray(int size) {
            return new PlanScrollDataModel[size];
        }
    };

    /**
     * Two entries with the same id count as equal even if name, count or rate differ. hashCode is
     * derived from the id alone, so hash-based sets and maps honour this equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            return((PlanScrollDataModel) obj).getId() == getId();
        }
    }

    @Override
    public int hashCode() {
        // Using the id itself as the hash means, for example, id 7 hashes to 7 whatever its name
        // or rate.
        return getId();
    }

    public String getLead_name() {
        return lead_name;
    }

    public void setLead_name(String lead_name) {
        this.lead_name = lead_name;
    }

    public String getNo_of_lead() {
        return no_of_lead;
    }

    public void setNo_of_lead(String no_of_lead) {
        this.no_of_lead = no_of_lead;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getId() {
        return id;
    }

    /**
     * Changing the id of an entry already held in a HashSet or HashMap changes its hash, so the
     * collection can no longer find it.
     */
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(lead_name);
        parcel.writeString(no_of_lead);
        parcel.writeString(rate);
        parcel.writeInt(id);
    }
}
