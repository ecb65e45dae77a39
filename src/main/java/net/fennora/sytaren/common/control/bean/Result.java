package net.fennora.sytaren.common.control.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * The car's result of a control action ("result" of an invoke-action answer): device, service,
 * action, status and description.
 */
public class Result {
    private String did;
    private int siid;
    private int aiid;
    private int status;
    private String description;

    public String getDid() {
        return did;
    }

    public int getSiid() {
        return siid;
    }

    public int getAiid() {
        return aiid;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    @Nullable
    public static Result parseJson(@NonNull JSONObject jsonObject) {
        Result result = new Result();
        result.did = jsonObject.optString("did");
        result.siid = jsonObject.optInt("siid");
        result.aiid = jsonObject.optInt("aiid");
        result.status = jsonObject.optInt("status");
        result.description = jsonObject.optString("description");
        return result;
    }
}
