package net.fennora.sytaren.common.control.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.control.bean.Action;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the car to run a control action on one of its devices.
 */
public class InvokeAction extends ControlRequest {

    @Nullable
    private Action action;

    public InvokeAction(String requestId) {
        super(requestId);
    }

    public void setAction(@Nullable Action action) {
        this.action = action;
    }

    @NonNull
    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("requestId", requestId);
            json.put("intent", getIntent());
            if (action != null) {
                json.put("action", action.toJSONObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @NonNull
    @Override
    public String getIntent() {
        return "invoke-action";
    }
}
