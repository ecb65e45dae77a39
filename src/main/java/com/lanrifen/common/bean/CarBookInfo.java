/*
 * Carries the details entered or shown when booking a car: buyer identity, price figures, invite
 * code, region, company and service shop. The class computes nothing, so each getter returns
 * exactly what was last stored in its field. The price figures are kept twice in places, as a
 * number and as display text (spread and spreadString), and the two are set separately with no
 * link between them, so updating one never updates the other. Primitive ints and doubles read 0
 * until set, while the String fields read null.
 */
package com.lanrifen.common.bean;


public class CarBookInfo {
    public String carOrderBaseId;
    public String nickname;
    public String avatar;
    /**
     * Held as double, so amounts with fractions keep their cents when the field is written
     * directly.
     */
    public double originalPrice;
    /**
     * spreadString is a separate value, not formatted from this number, so both must be set for
     * the screen and the number to match.
     */
    public double spread;
    public String spreadString;
    public String scoreDescription;
    public String depositDescription;


    public String inviteCode;

    /**
     * As a primitive int, this and buyType read 0 until set, so a stored 0 looks the same as no
     * value.
     */
    public int releaseStatus;

    public int buyType;

    /**
     * Region codes and names are independent fields; setting a code does not look up or fill in
     * its name.
     */
    public String provinceCode;
    public String cityCode;
    public String provinceName;
    public String cityName;

    public String idCard;
    public String orderUsername;

    /**
     * The company name, type id and code are set one by one, and none of them is checked against
     * the others.
     */
    public String enterpriseName;
    public int carOrderTypeId;
    public String enterpriseCode;


    public String getAvatar() {
        return avatar;
    }

    public int getBuyType() {
        return buyType;
    }

    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }

    public int getCarOrderTypeId() {
        return carOrderTypeId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDepositDescription() {
        return depositDescription;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrderUsername() {
        return orderUsername;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getReleaseStatus() {
        return releaseStatus;
    }

    public String getScoreDescription() {
        return scoreDescription;
    }

    public double getSpread() {
        return spread;
    }

    public String getSpreadString() {
        return spreadString;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

    public void setCarOrderTypeId(int carOrderTypeId) {
        this.carOrderTypeId = carOrderTypeId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDepositDescription(String depositDescription) {
        this.depositDescription = depositDescription;
    }

    public void setEnterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderUsername(String orderUsername) {
        this.orderUsername = orderUsername;
    }

    /**
     * The int argument widens to the double field, so a price such as 199 is stored as 199.0 and a
     * fractional price cannot be passed through this setter.
     */
    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public void setScoreDescription(String scoreDescription) {
        this.scoreDescription = scoreDescription;
    }

    public void setSpread(double spread) {
        this.spread = spread;
    }

    public void setSpreadString(String spreadString) {
        this.spreadString = spreadString;
    }

    /**
     * Has a getter but no setter, so code writes the public field to change it.
     */
    public String dmsServiceShopId;

    /** The service shop chosen for the order, if any. */
    public String getDmsServiceShopId() {
        return dmsServiceShopId;
    }
}
