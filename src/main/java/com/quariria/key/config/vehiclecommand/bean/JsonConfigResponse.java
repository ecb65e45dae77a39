/*
 * Response model holding a success flag, a message and a list of vehicle items; getAppId reads the
 * app id of the first item.
 */
package com.quariria.key.config.vehiclecommand.bean;

import java.util.ArrayList;

public class JsonConfigResponse {

    private String msg;
    private boolean success;
    private ArrayList<VehicleItemBean> data;

    public JsonConfigResponse() {
    }

    /**
     * Returns "" when the response failed, has no items, or its first item is null; otherwise the
     * first item's app id, which may itself be null.
     */
    public String getAppId() {
        if (!isSuccess()) {
            return "";
        }
        if (getData().isEmpty()) {
            return "";
        }
        if (getData().get(0) == null) {
            return "";
        }

        return getData().get(0).getAppId();
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ArrayList<VehicleItemBean> getData() {
        // Returns a fresh empty list when data is unset, so callers can test isEmpty without a
        // null check, but anything added to that list is not stored.
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(ArrayList<VehicleItemBean> data) {
        this.data = data;
    }
}
