package com.quariria.key.compat.stone.business.bean;

/** A digital key as the key server lists it (own or shared). */
public class VirtualkeyBean {
    private String keyId;
    private String vin;
    private String licenseNo;
    private String kpre;
    private String recMobileNo;
    private String ownerUserId;
    private String ownerMobileNo;
    private long startDate;
    private long endDate;
    private long createDate;
    private int style;
    private int status;
    private String parkingLat;
    private String parkingLng;
    private String ext;

    public String getKeyId() {
        return keyId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getKpre() {
        return kpre;
    }

    public String getRecMobileNo() {
        return recMobileNo;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public String getOwnerMobileNo() {
        return ownerMobileNo;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getParkingLat() {
        return parkingLat;
    }

    public String getParkingLng() {
        return parkingLng;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "VirtualkeyBean{" + "keyId=" + keyId + ", " + "vin=" + vin + ", " + "licenseNo=" + licenseNo + ", " + "kpre=" + (kpre == null ? "null" : "***") + ", " + "recMobileNo=" + recMobileNo + ", " + "ownerUserId=" + ownerUserId + ", " + "ownerMobileNo=" + ownerMobileNo + ", " + "startDate=" + startDate + ", " + "endDate=" + endDate + ", " + "createDate=" + createDate + ", " + "style=" + style + ", " + "status=" + status + ", " + "parkingLat=" + parkingLat + ", " + "parkingLng=" + parkingLng + ", " + "ext=" + ext + "}";
    }
}
