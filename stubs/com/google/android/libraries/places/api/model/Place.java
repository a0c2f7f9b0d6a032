// Stand-in for the Google Places SDK (com.google.android.libraries.places:places), which is not
// served: the Place that PlacesHelper and the place picker read from a result intent.
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Place implements Parcelable {

    public enum Field {
        ID, NAME, ADDRESS
    }

    private final String id;
    private final String name;
    private final String address;

    public Place(String id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            return new Place(source.readString(), source.readString(), source.readString());
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
