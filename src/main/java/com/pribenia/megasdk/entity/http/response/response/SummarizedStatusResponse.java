/*
 * Reads a reply whose data object is a full vehicle status, the same type that command results
 * carry as additional_info.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class SummarizedStatusResponse extends BaseResponse {

    @SerializedName("data")
    public MegaVehicleStatus vehicleStatus;

}
