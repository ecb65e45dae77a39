package com.quariria.key.business.bean;

/** Custom data for the vehicle: the bytes, the vehicle, and whether they go encrypted. */
public class QuaririaVehicleCustomData {
    private String vin;
    private byte[] customData;
    private boolean cipher;

    public String getVin() { return vin; }

    public void setVin(String vin) { this.vin = vin; }

    public byte[] getCustomData() { return customData; }

    public void setCustomData(byte[] customData) { this.customData = customData; }

    public boolean isCipher() { return cipher; }

    public void setCipher(boolean cipher) { this.cipher = cipher; }

    /** True without a vehicle or without bytes to send. */
    public boolean isInvalid() {
        return vin == null || vin.isEmpty() || customData == null || customData.length == 0;
    }
}
