/*
 * Holds a package's name and id and makes them Parcelable; writeToParcel writes the name then the
 * id, and the Parcel constructor reads them back in the same order.
 */
package com.fenneren.rimsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Package_Model implements Parcelable
{
    private  String package_name;
    private String package_id;

    protected Package_Model(Parcel in) {
        package_name = in.readString();
        package_id = in.readString();
    }

    /**
     * Leaves both fields null until their setters run.
     */
    public Package_Model() {

    }

    /**
     * CREATOR is the hook Android uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Package_Model> CREATOR = new Creator<Package_Model>() {
        @Override
        public Package_Model createFromParcel(Parcel in) {
            return new Package_Model(in);
        }

        @Override
        public Package_Model[] newArray(int size) {
            return new Package_Model[size];
        }
    };

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(package_name);
        dest.writeString(package_id);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The text built here includes only package_name, so the id does not appear in this output.
     */
    @Override
    public String toString() {
        return "Package_Model{" +
                ", package_name='" + package_name + '\'' +
                '}';
    }
}
