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

    public void setKeyId(String keyId) {
        this.keyId = keyId;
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

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getKpre() {
        return kpre;
    }

    public void setKpre(String kpre) {
        this.kpre = kpre;
    }

    public String getRecMobileNo() {
        return recMobileNo;
    }

    public void setRecMobileNo(String recMobileNo) {
        this.recMobileNo = recMobileNo;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getOwnerMobileNo() {
        return ownerMobileNo;
    }

    public void setOwnerMobileNo(String ownerMobileNo) {
        this.ownerMobileNo = ownerMobileNo;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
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

    public void setParkingLat(String parkingLat) {
        this.parkingLat = parkingLat;
    }

    public String getParkingLng() {
        return parkingLng;
    }

    public void setParkingLng(String parkingLng) {
        this.parkingLng = parkingLng;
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
