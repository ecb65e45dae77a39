package com.dalviren.map.api.model;

/** A located position with its address parts, as the map SDK's location result gives them. */
public class HLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String addr;
    private final String country;
    private final String countryCode;
    private final String city;
    private final String citycode;
    private final String district;
    private final String street;
    private final String locationdescribe;

    private HLocation(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        radius = b.radius;
        addr = b.addr;
        country = b.country;
        countryCode = b.countryCode;
        city = b.city;
        citycode = b.citycode;
        district = b.district;
        street = b.street;
        locationdescribe = b.locationdescribe;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getRadius() { return radius; }
    public String getAddr() { return addr; }
    public String getCountry() { return country; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getAddress() { return addr; }
    /** The place in words, for logs and labels. */
    public String getDescription() { return locationdescribe != null ? locationdescribe : addr; }
    public String describe() { return getDescription() + " (" + latitude + ", " + longitude + ")"; }

    public static final class Builder {
        private double latitude;
        private double longitude;
        private float radius;
        private String addr;
        private String country;
        private String countryCode;
        private String city;
        private String citycode;
        private String district;
        private String street;
        private String locationdescribe;

        public Builder latitude(double v) { latitude = v; return this; }
        public Builder longitude(double v) { longitude = v; return this; }
        public Builder radius(float v) { radius = v; return this; }
        public Builder addr(String v) { addr = v; return this; }
        public Builder country(String v) { country = v; return this; }
        public Builder countryCode(String v) { countryCode = v; return this; }
        public Builder city(String v) { city = v; return this; }
        public Builder citycode(String v) { citycode = v; return this; }
        public Builder district(String v) { district = v; return this; }
        public Builder street(String v) { street = v; return this; }
        public Builder locationdescribe(String v) { locationdescribe = v; return this; }

        public HLocation build() {
            return new HLocation(this);
        }
    }
}
