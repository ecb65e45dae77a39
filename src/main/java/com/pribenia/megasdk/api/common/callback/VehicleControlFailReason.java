/*
 * Carries four strings about a failed vehicle command, bound by Gson annotations to command_id,
 * command_type, fail_reason and fail_reason_type. MegaException embeds this object's toString
 * output, from JsonUtils2.toJson, in its own toString. The constructor stores all four values as
 * given, nulls included.
 */
package com.pribenia.megasdk.api.common.callback;

import app.util.JsonUtils2;

import com.google.gson.annotations.SerializedName;

public class VehicleControlFailReason {
    @SerializedName("command_id")
    public String commandId;
    @SerializedName("command_type")
    public String commandType;
    @SerializedName("fail_reason")
    public String failReason;
    @SerializedName("fail_reason_type")
    public String failReasonType;

    public VehicleControlFailReason(String commandId, String commandType, String failReason, String failReasonType) {
        this.commandId = commandId;
        this.commandType = commandType;
        this.failReason = failReason;
        this.failReasonType = failReasonType;
    }

    @Override
    public String toString() {
        return JsonUtils2.toJson(this);
    }
}
