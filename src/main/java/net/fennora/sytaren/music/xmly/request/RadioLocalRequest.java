/*
 * Holds the parameters for the local radio listing: area code, IP, coordinates, device type,
 * requested fields and a paging window. The path is resolved against the inherited http device
 * host. The base class builds its URL from protocol, host and file alone, so none of these values
 * appear in that URL.
 */
package net.fennora.sytaren.music.xmly.request;

import androidx.annotation.NonNull;

public class RadioLocalRequest extends XMLYRequest {

    private String area_code;
    private String device_type = "android";
    private String fields;
    private String ip;
    /**
     * Latitude and longitude stay at 0.0 until their setters run.
     */
    private double latitude;
    private double longitude;
    /**
     * Paging starts at offset 0 with up to 100 items per page unless setOffset or setLimit change
     * it.
     */
    private int offset = 0;
    private int limit = 100;

    @File
    @NonNull
    @Override
    public String file() {
        return LOCAL_RADIOS;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getIp() {
        return ip;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
