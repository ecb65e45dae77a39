/*
 * Holds one last_update string, used as the car_collections part of CheckUpdateResponse, with a
 * toString that prints it quoted.
 */
package net.fennora.sytaren.common.httpapi.response;

import androidx.annotation.NonNull;

public class CarCollections {
    private String last_update;

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public String getLast_update() {
        return last_update;
    }

    @NonNull
    @Override
    public String toString() {
        return "CarCollections{" +
                "last_update='" + last_update + '\'' +
                '}';
    }
}
