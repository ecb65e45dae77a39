/*
 * Plain holder for one vehicle's owner, brand, series, model, plate and vin strings. Each getter
 * returns its field and each setter overwrites it with no checks, so null or empty values pass
 * through unchanged. Codes and display names are stored as separate fields, and nothing here keeps
 * a code in step with its name.
 */
package com.rentafen.car.telematics.model;

import com.meituan.robust.ChangeQuickRedirect;

public class VehicleInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String carOwnerName;// 车主姓名
    /**
     * The owner phone is stored as a string, so its formatting is kept exactly as given.
     */
    public String carOwnerPhone;
    public String carBrandCode;// 品牌编码
    public String carBrandName;// 品牌名称
    public String carModelCode;// 车型编码
    public String carModelName;// 车型名称
    public String carSeriesCode;// 车系编码
    public String carSeriesName;// 车系名称
    public String license;// 车牌号
    /**
     * vin is stored as given, with no length or character check.
     */
    public String vin;

    public String getCarBrandCode() {
        return carBrandCode;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public String getCarModelCode() {
        return carModelCode;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public String getCarOwnerPhone() {
        return carOwnerPhone;
    }

    public String getCarSeriesCode() {
        return carSeriesCode;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public String getLicense() {
        return license;
    }

    public String getVin() {
        return vin;
    }

    public void setCarBrandCode(String carBrandCode) {
        this.carBrandCode = carBrandCode;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public void setCarModelCode(String carModelCode) {
        this.carModelCode = carModelCode;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public void setCarOwnerPhone(String carOwnerPhone) {
        this.carOwnerPhone = carOwnerPhone;
    }

    public void setCarSeriesCode(String carSeriesCode) {
        this.carSeriesCode = carSeriesCode;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
