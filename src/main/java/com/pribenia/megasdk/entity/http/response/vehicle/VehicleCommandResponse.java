package com.pribenia.megasdk.entity.http.response.vehicle;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class VehicleCommandResponse extends BaseResponse {

    @SerializedName("data")
    public CommandData data;

    public CommandData getData() {
        return data;
    }

    public static class CommandData {
        @SerializedName("command_id")
        public String commandId;

        @SerializedName("vehicle_id")
        public String vehicleId;

        public String status;

        @SerializedName("command_type")
        public String commandType;

        public String getCommandId() {
            return commandId;
        }
    }
}
