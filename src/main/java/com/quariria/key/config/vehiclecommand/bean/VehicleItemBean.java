/*
 * One vehicle model's configuration: its app id, model, command list, body-status parsing rule and
 * SDK config list, filled from JSON by Gson.
 */
package com.quariria.key.config.vehiclecommand.bean;

import com.google.gson.annotations.SerializedName;
import com.quariria.key.config.vehicleinfo.convert.Regulation;

import java.util.ArrayList;

public class VehicleItemBean {

    private String appId;
    private String model;//车型
    private ArrayList<CommandBean> commandList;
    /**
     * The JSON key "vehicleStatus" fills this field, so the parsing Regulation arrives under a
     * different name than the getter suggests.
     */
    @SerializedName(value = "vehicleStatus")
    private Regulation vehicleInfo;

    private ArrayList<SDKConfigBean> sdkList;

    public VehicleItemBean() {
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * A missing command list reads as a new empty list, never null.
     */
    public ArrayList<CommandBean> getCommandList() {
        return commandList == null ? new ArrayList<>() : commandList;
    }

    public void setCommandList(ArrayList<CommandBean> commandList) {
        this.commandList = commandList;
    }

    public Regulation getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(Regulation vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    /**
     * Unlike getCommandList, this returns null when the list is absent.
     */
    public ArrayList<SDKConfigBean> getSdkList() {
        return sdkList;
    }

    public void setSdkList(ArrayList<SDKConfigBean> sdkList) {
        this.sdkList = sdkList;
    }
}
