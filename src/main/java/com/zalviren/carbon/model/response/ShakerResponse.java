package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Shaker;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The users shaking in a room, as the backend writes them to the room's realtime node. Two
 * responses are equal when they hold equal shakers in the same order.
 */
public class ShakerResponse {
    @SerializedName("shakers")
    private List<Shaker> shakers = new ArrayList<>();

    public List<Shaker> getShakers() {
        return shakers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShakerResponse)) {
            return false;
        }
        return shakers.equals(((ShakerResponse) o).shakers);
    }

    @Override
    public int hashCode() {
        return shakers.hashCode();
    }

    @Override
    public String toString() {
        return "ShakerResponse{shakers=" + shakers + '}';
    }
}
