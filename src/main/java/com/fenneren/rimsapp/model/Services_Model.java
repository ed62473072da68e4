/*
 * Holds a service's id and name and makes them Parcelable, writing the id then the name and
 * reading them back in that order; toString prints both fields.
 */
package com.fenneren.rimsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Services_Model implements Parcelable
{

    private String service_id,service_name ;


    /**
     * Field order must match writeToParcel; both are strings, so a swap would not fail but would
     * quietly trade the id and the name.
     */
    protected Services_Model(Parcel in) {
        service_id = in.readString();
        service_name = in.readString();

    }

    public static final Creator<Services_Model> CREATOR = new Creator<Services_Model>() {
        @Override
        public Services_Model createFromParcel(Parcel in) {
            return new Services_Model(in);
        }

        @Override
        public Services_Model[] newArray(int size) {
            return new Services_Model[size];
        }
    };

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    /**
     * Leaves both fields null until their setters run.
     */
    public Services_Model() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(service_id);
        dest.writeString(service_name);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * For id "3" and name "Packing" this returns Services_Model{service_id='3',
     * service_name='Packing'}.
     */
    @Override
    public String toString() {
        return "Services_Model{" +
                "service_id='" + service_id + '\'' +
                ", service_name='" + service_name + '\'' +
                '}';
    }
}
