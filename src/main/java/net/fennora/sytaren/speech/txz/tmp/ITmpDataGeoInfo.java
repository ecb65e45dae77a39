package net.fennora.sytaren.speech.txz.tmp;

/**
 * A position fix with its address, given to the voice engine.
 */
public class ITmpDataGeoInfo {
    private ITmpDataLocation location;
    private String country;
    private String province;
    private String city;
    private int city_code;
    private int ad_code;
    private String street;
    private String street_num;
    private String address_detail;

    public ITmpDataGeoInfo() {
    }

    public ITmpDataLocation getLocation() {
        return location;
    }

    public void setLocation(ITmpDataLocation location) {
        this.location = location;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_code(int city_code) {
        this.city_code = city_code;
    }

    public void setAd_code(int ad_code) {
        this.ad_code = ad_code;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreet_num(String street_num) {
        this.street_num = street_num;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    @Override
    public String toString() {
        return "ITmpDataGeoInfo{location=" + location + ", country='" + country + "', province='" + province
                + "', city='" + city + "', city_code=" + city_code + ", ad_code=" + ad_code + ", street='" + street
                + "', street_num='" + street_num + "', address_detail='" + address_detail + "'}";
    }
}
