/*
 * Holds one vehicle's calibration text keyed by VIN, and converts it between plain and encrypted
 * form through the shared ResponseDecryptor singleton. toEncrypt and toDecrypt leave this object
 * untouched. Each returns either a new instance with both fields passed through encrypt or
 * decrypt, or null, so callers must check the result before use.
 */
package com.quariria.key.components.implementation.db.bean;

import android.text.TextUtils;

import com.quariria.key.components.dependence.database.annotation.PrimaryKey;
import com.quariria.key.crypto.ResponseDecryptor;

public class CalibrateData {
    @PrimaryKey
    private String vin;

    private String calibrateData;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCalibrateData() {
        return calibrateData;
    }

    public void setCalibrateData(String calibrateData) {
        this.calibrateData = calibrateData;
    }

    @Override
    public String toString() {
        return "CalibrateData: " +
                "vin = " + getVin() +
                " calibrateData = " + getCalibrateData();
    }

    public CalibrateData toEncrypt(){
        CalibrateData calibrateData = null;
        // Both fields must be non-empty. TextUtils.isEmpty treats null and "" alike, so a record
        // holding only a VIN returns null instead of a partly converted copy.
        if (!TextUtils.isEmpty(getVin()) && !TextUtils.isEmpty(getCalibrateData())) {
            calibrateData = new CalibrateData();
            calibrateData.setVin(ResponseDecryptor.getInstance().encrypt(getVin()));
            calibrateData.setCalibrateData(ResponseDecryptor.getInstance().encrypt(getCalibrateData()));
        }
        return calibrateData;
    }

    public CalibrateData toDecrypt(){
        CalibrateData calibrateData = null;
        if (!TextUtils.isEmpty(getVin()) && !TextUtils.isEmpty(getCalibrateData())) {
            calibrateData = new CalibrateData();
            calibrateData.setVin(ResponseDecryptor.getInstance().decrypt(getVin()));
            calibrateData.setCalibrateData(ResponseDecryptor.getInstance().decrypt(getCalibrateData()));
        }
        return calibrateData;
    }
}
