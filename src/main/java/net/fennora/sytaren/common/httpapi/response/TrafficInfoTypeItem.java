package net.fennora.sytaren.common.httpapi.response;

import androidx.annotation.NonNull;

/** One traffic-information type offered by the server in the update-check answer: its id and name. */
public class TrafficInfoTypeItem {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        return "TrafficInfoTypeItem{" + id + ", " + name + "}";
    }
}
