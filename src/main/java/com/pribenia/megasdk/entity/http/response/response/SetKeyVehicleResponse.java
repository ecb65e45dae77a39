/*
 * Reads a reply whose data object carries only vehicle_id, mapped to vehicleId; Gson ignores any
 * other keys inside data.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class SetKeyVehicleResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("vehicle_id")
        public String vehicleId;
    }

}
