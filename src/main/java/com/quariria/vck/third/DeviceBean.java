/*
 * Plain serializable holder for one vehicle's Bluetooth key data; toString renders every field as
 * JSON through Gson.
 */
package com.quariria.vck.third;

import com.google.gson.Gson;

import java.io.Serializable;

public class DeviceBean implements Serializable {
    public String companyId;
    public String macAddress;
    public String serviceUUID;
    public String vin;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
