package net.fennora.sytaren.common.control.request;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the car for its controllable devices and their properties.
 */
public class GetDevices extends ControlRequest {

    public GetDevices(String requestId) {
        super(requestId);
    }

    @NonNull
    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("requestId", requestId);
            json.put("intent", getIntent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @NonNull
    @Override
    public String getIntent() {
        return "get-devices";
    }
}
