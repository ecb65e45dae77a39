package com.lanrifen.common.bean;

/**
 * The dealer shop found for the user's location: its id and name, and its province and city
 * (name and code).
 */
public class CorpChannelInfoVo {
    private boolean corpChannel;
    private int shopId;
    private String shopName;
    private String provinceName;
    private String provinceNumber;
    private String cityName;
    private String cityNumber;

    /** Whether the order comes through a company channel, whose city and shop are fixed. */
    public boolean isCorpChannel() {
        return corpChannel;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceNumber() {
        return provinceNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityNumber() {
        return cityNumber;
    }
}
