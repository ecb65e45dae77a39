package com.rentafen.car.carpurchase.bean;

/**
 * Body of an order transfer: the order and the new orderer with their ID, region and store.
 */
public class TransferOrderBodyBean {
    public String carOrderBaseId;
    public String orderUserName;
    public String phone;
    public String phoneCode;
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String identityNo;
    public int identityType;
    public Object dmsServiceShopId;
}
