package com.brinorix.digitalkey.yf.bean;

import com.brinorix.icce.VehicleKey;

public class VehicleKeyInfo {
    private VehicleKey vehicleKey;
    private String dk;
    private int type;

    public VehicleKey getVehicleKey() {
        return vehicleKey;
    }

    public String getDk() {
        return dk;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public VehicleKeyInfo(VehicleKey vehicleKey, String dk, int type) {
        this.vehicleKey = vehicleKey;
        this.dk = dk;
        this.type = type;
    }

    @Override
    public String toString() {
        return "VehicleKeyInfo{" + "vehicleKey=" + vehicleKey + ", " + "dk=" + dk + ", " + "type=" + type + "}";
    }
}
