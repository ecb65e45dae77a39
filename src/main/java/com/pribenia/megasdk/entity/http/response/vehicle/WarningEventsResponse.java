package com.pribenia.megasdk.entity.http.response.vehicle;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.api.vehicle.entity.control.WarningEvent;

import java.util.List;

public class WarningEventsResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        public List<WarningEvent> warnings;
    }
}
