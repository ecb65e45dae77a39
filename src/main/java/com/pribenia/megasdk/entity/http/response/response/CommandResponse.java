/*
 * Reads the immediate reply to a vehicle command request: its data object gives the command id,
 * target vehicle id, command type and status.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class CommandResponse extends BaseResponse {

    @SerializedName("data")
    public CommandInfo commandInfo;

    public static class CommandInfo {

        @SerializedName("command_id")
        public String commandId;

        @SerializedName("vehicle_id")
        public String vehicleId;

        /**
         * There is no annotation, so Gson's default naming reads this from the key status.
         */
        public String status;

        @SerializedName("command_type")
        public String commandType;

    }

}
