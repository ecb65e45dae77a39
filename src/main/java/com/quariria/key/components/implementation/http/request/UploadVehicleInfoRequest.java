/*
 * Request for operation "06". It puts the vehicleInfo string into an UploadVehicleInfoBean and
 * stores BaseRequest.encryptParameter's result as parameters. It serializes itself with Gson,
 * which includes inherited fields.
 */
package com.quariria.key.components.implementation.http.request;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.http.bean.UploadVehicleInfoBean;

public class UploadVehicleInfoRequest extends BaseRequest {

    /**
     * 构造函数
     *
     * @param vehicleInfo vehicle info
     */
    public UploadVehicleInfoRequest(String vehicleInfo) {
        setParameters(encryptParameter(new UploadVehicleInfoBean().setVehicleInfo(vehicleInfo)));

    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public String initOperation() {
        return "06";
    }
}
