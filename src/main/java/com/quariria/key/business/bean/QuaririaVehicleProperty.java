/*
 * Chainable holder of a vehicle's identifiers, model, peripheral type, key certificate and secure
 * key policy. isValid checks the global BLE name type from SDKConfigManager as well as the VIN, so
 * the same object can pass or fail depending on SDK configuration. getDescription builds a
 * one-line log summary in which the identifiers are passed through DKString.captchaString.
 */
package com.quariria.key.business.bean;

import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.security.cert.model.CertificateInfo;
import com.quariria.key.tools.DKString;
import com.quariria.key.util.TextUtils;

/**
 * vehicle 属性
 */

public class QuaririaVehicleProperty {
    //车机的厂商标识
    private String ven;

    //车架号
    private String vin;

    private String bleId;

    private String vehicleModel;

    /**
     * Stays 1 unless setPeripheralType is called.
     */
    private int peripheralType = 1;

    private CertificateInfo certificateInfo;

    /**
     * Stays 1 unless setVehicleSecureKeyPolicy is called.
     */
    private int vehicleSecureKeyPolicy = 1;


    /**
     * @return 车钥匙证书
     */
    public CertificateInfo getCertificateInfo() {
        return certificateInfo;
    }

    public QuaririaVehicleProperty setCertificateInfo(CertificateInfo certificateInfo) {
        this.certificateInfo = certificateInfo;
        return this;
    }

    /**
     * @return VIN车架号
     */
    public String getVin() {
        return vin;
    }

    public QuaririaVehicleProperty setVin(String vin) {
        this.vin = vin;
        return this;
    }

    public String getVen() {
        return ven;
    }

    public QuaririaVehicleProperty setVen(String ven) {
        this.ven = ven;
        return this;
    }

    public String getBleId() {
        return bleId;
    }

    public QuaririaVehicleProperty setBleId(String bleId) {
        this.bleId = bleId;
        return this;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public QuaririaVehicleProperty setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
        return this;
    }

    public int getPeripheralType() {
        return peripheralType;
    }

    public QuaririaVehicleProperty setPeripheralType(int peripheralType) {
        this.peripheralType = peripheralType;
        return this;
    }


    public QuaririaVehicleProperty setVehicleSecureKeyPolicy(int vehicleSecureKeyPolicy) {
        this.vehicleSecureKeyPolicy = vehicleSecureKeyPolicy;
        return this;
    }

    public int getVehicleSecureKeyPolicy() {
        return vehicleSecureKeyPolicy;
    }

    /**
     * Any name type outside 1 to 4 fails even when the VIN is set; for example type 0 with a VIN
     * gives false.
     */
    public boolean isValid() {
        // 蓝牙名称类型合法的可选值：1,2,3,4
        int bleNameType = SDKConfigManager.getBleNameType();
        if (bleNameType != 1
                && bleNameType != 2
                && bleNameType != 3
                && bleNameType != 4) {
            return false;
        }
        // Uses the project's own TextUtils rather than the Android one.
        return TextUtils.isNotEmpty(getVin());
    }

    public String getDescription() {
        StringBuilder builder = new StringBuilder();
        // VIN, VEN and BLE id go through captchaString, while the model is appended as is.
        builder.append("Vin").append(" = ").append(DKString.captchaString(getVin())).append(", ");
        builder.append("Ven").append(" = ").append(DKString.captchaString(getVen())).append(", ");
        builder.append("BleId").append(" = ").append(DKString.captchaString(getBleId())).append(", ");
        builder.append("Model").append(" = ").append(getVehicleModel());
        return builder.toString();
    }
}
