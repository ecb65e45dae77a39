package com.pribenia.megasdk.entity.http.response.vehicle;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleModelInfo;

public class MegaVehicleModelInfoResponse extends BaseResponse {

    @SerializedName("data")
    public MegaVehicleModelInfo data;
}
