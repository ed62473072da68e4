/*
 * Holds a help-center entry, an int id and a type string, and makes it Parcelable so Android can
 * pass it between components; writeToParcel and the Parcel constructor must keep the same field
 * order, id first then type.
 */
package com.fenneren.rimsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HelpCenterModel implements Parcelable {

    private int id;
    private String help_type;

    public HelpCenterModel(int id, String help_type) {
        this.id = id;
        this.help_type = help_type;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping them would misread the
     * int and the string.
     */
    protected HelpCenterModel(Parcel in) {
        id = in.readInt();
        help_type = in.readString();
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<HelpCenterModel> CREATOR = new Creator<HelpCenterModel>() {
        @Override
        public HelpCenterModel createFromParcel(Parcel in) {
            return new HelpCenterModel(in);
        }

        @Override
        public HelpCenterModel[] newArray(int size) {
            return new HelpCenterModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHelp_type() {
        return help_type;
    }

    public void setHelp_type(String help_type) {
        this.help_type = help_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(help_type);

    }
}
