/*
 * Result of an update check that groups the client version, the client settings, lists of user
 * settings and traffic info types, car collection data and a picture URL. Every field starts null
 * and changes through its setter. toString prints all six fields, nesting each child object's own
 * toString.
 */
package net.fennora.sytaren.common.httpapi.response;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class CheckUpdateResponse {
    private ClientVersion client_version;
    private ClientSettings client_settings;

    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList instances.
     */
    private ArrayList<UserSettingsItem> user_settings;
    private ArrayList<TrafficInfoTypeItem> traffic_info_type;
    private CarCollections car_collections;
    private String pic_url;

    public ClientVersion getClient_version() {
        return client_version;
    }

    public ClientSettings getClient_settings() {
        return client_settings;
    }

    public ArrayList<UserSettingsItem> getUser_settings() {
        return user_settings;
    }

    public ArrayList<TrafficInfoTypeItem> getTraffic_info_type() {
        return traffic_info_type;
    }

    public CarCollections getCar_collections() {
        return car_collections;
    }

    public void setClient_version(ClientVersion client_version) {
        this.client_version = client_version;
    }

    public void setClient_settings(ClientSettings client_settings) {
        this.client_settings = client_settings;
    }

    public void setUser_settings(ArrayList<UserSettingsItem> user_settings) {
        this.user_settings = user_settings;
    }

    public void setTraffic_info_type(ArrayList<TrafficInfoTypeItem> traffic_info_type) {
        this.traffic_info_type = traffic_info_type;
    }

    public void setCar_collections(CarCollections car_collections) {
        this.car_collections = car_collections;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    /**
     * Each nested value prints through its own toString, and a null child prints as the bare word
     * null. pic_url is the only field printed inside quotes.
     */
    @NonNull
    @Override
    public String toString() {
        return "CheckUpdateResponse{" +
                "client_version=" + client_version +
                ", client_settings=" + client_settings +
                ", user_settings=" + user_settings +
                ", traffic_info_type=" + traffic_info_type +
                ", car_collections=" + car_collections +
                ", pic_url='" + pic_url + '\'' +
                '}';
    }
}
