/*
 * Mutable request for a keyword search within a city. Each setter stores its value and returns
 * this so calls chain. pageNum starts at 10, and city and keyword stay null until set.
 */
package com.dalviren.map.api.model;

public class HPoiCitySearchOption {
    public String city;
    public String keyword;
    /**
     * Defaults to 10; setPageNum stores any int without range checks.
     */
    public int pageNum = 10;

    public HPoiCitySearchOption() {
    }

    public String getCity() {
        return this.city;
    }

    public HPoiCitySearchOption setCity(String city) {
        this.city = city;
        return this;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public HPoiCitySearchOption setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public HPoiCitySearchOption setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
