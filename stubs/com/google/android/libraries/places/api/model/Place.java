// Stand-in for the Places SDK's Place (not served here): a chosen place's id, name and address,
// carried in a result Intent.
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * Holds a place's id, name and address, any of them null, and writes and reads them through a
 * Parcel in that order; Field lists only three values.
 */
public final class Place implements Parcelable {

    public enum Field {
        ID,
        NAME,
        ADDRESS
    }

    private final String id;
    private final String name;
    private final String address;

    private Place(String id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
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
        public Place createFromParcel(Parcel in) {
            return new Place(in.readString(), in.readString(), in.readString());
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    public static final class Builder {
        private String id;
        private String name;
        private String address;

        public Builder setId(@Nullable String id) {
            this.id = id;
            return this;
        }

        public Builder setName(@Nullable String name) {
            this.name = name;
            return this;
        }

        public Builder setAddress(@Nullable String address) {
            this.address = address;
            return this;
        }

        public Place build() {
            return new Place(id, name, address);
        }
    }
}
