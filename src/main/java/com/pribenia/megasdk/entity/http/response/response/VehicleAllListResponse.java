/*
 * Reads a reply whose data is a JSON array of vehicle info entries. The list starts as null and
 * stays null when data is absent, so callers must check it before iterating.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

import java.util.List;

public class VehicleAllListResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    public List<MegaVehicleInfo> vehicleInfoList=null;

}
