package com.pribenia.megasdk.entity.http.response.vehicle;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleDetailInfo;

public class MegaVehicleProfileResponse extends BaseResponse {

    @SerializedName("data")
    public MegaVehicleDetailInfo data;
}
