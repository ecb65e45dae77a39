package com.rentafen.car.carpurchase.bean;

/**
 * Test-drive request: who, how to reach them and in which province and city.
 */
public class DriveCommitBean {
    private String userName;
    private String phone;
    private long provinceCode;
    private String provinceName;
    private long cityCode;
    private String cityName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceCode(long provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityCode(long cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
