/*
 * Pairs a KeySettingBean with a vehicle id behind plain getters and setters; both stay null until
 * set.
 */
package com.brinorix.digitalkey.bean;

import com.brinorix.icce.ble.bean.KeySettingBean;

public class UpdateKeySettingBody {
    private KeySettingBean keySetting;
    private String vehicleId;

    public void setKeySetting(KeySettingBean keySetting) {
        this.keySetting = keySetting;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public KeySettingBean getKeySetting() {
        return this.keySetting;
    }

    public String getVehicleId() {
        return this.vehicleId;
    }
}
