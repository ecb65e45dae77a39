package com.quariria.key.business.bean;

/** A digital key to share: receiver, validity window, key style (2 or 4), KPRE and optional parking spot. */
public class QuaririaSharedSecureKey {
    private String vin;
    private String licenseNumber;
    private String receiverMobile;
    private int style;
    private Long kpre;
    private byte[] kpreArray;
    private long startTimestamp;
    private long endTimestamp;
    private String latitude;
    private String longitude;
    private String ext;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public Long getKpre() {
        return kpre;
    }

    public void setKpre(Long kpre) {
        this.kpre = kpre;
    }

    public byte[] getKpreArray() {
        return kpreArray;
    }

    public void setKpreArray(byte[] kpreArray) {
        this.kpreArray = kpreArray;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "QuaririaSharedSecureKey{" + "vin=" + vin + ", " + "licenseNumber=" + licenseNumber + ", " + "receiverMobile=" + receiverMobile + ", " + "style=" + style + ", " + "kpre=" + (kpre == null ? "null" : "***") + ", " + "kpreArray=" + (kpreArray == null ? "null" : "***") + ", " + "startTimestamp=" + startTimestamp + ", " + "endTimestamp=" + endTimestamp + ", " + "latitude=" + latitude + ", " + "longitude=" + longitude + ", " + "ext=" + ext + "}";
    }
}
